/*
 * Shows the merchant's takeaway product categories, loaded from "biz/waimai/product/cate/all" into
 * a ListView through ProductCategoryManagerAdapter, and lets the user add, edit, open or
 * batch-delete them. The right title button switches between normal mode and batch mode. Batch
 * mode shows the bottom bar with select-all and delete, hides the add button and turns on row
 * checkboxes. The current mode is read back from that button's label rather than from a flag.
 * Deleting sends the selected cate_ids joined by commas to the delete endpoint, then leaves batch
 * mode and reloads. Results from the add or modify screen and from the sub-category screen trigger
 * a reload as well.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseDataModel;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ProductCategoryManagerAdapter;
import com.dorronor.waimaibiz.dialog.ManageDialog;
import com.dorronor.waimaibiz.dialog.TipDialog;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖分类管理页面
 */
public class ProductCategoryManagerActivity extends BaseActivity {

    /**
     * This is the log tag used when the category request fails.
     */
    public static final String TAG = ProductCategoryManagerActivity.class.getSimpleName();
    /**
     * This is the request code for AddOrModifyClassify in both add and modify use; any RESULT_OK
     * under it reloads the list.
     */
    private static final int REQUEST_CODE_ADD_OR_MODITY_CLASSIFY = 291;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.fm_add)
    FrameLayout fmAdd;
    private ManageDialog addProudctDialog;
    private ProductCategoryManagerAdapter adapter;
    private List<Item> items = new ArrayList<>();
    private TipDialog tipDialog;
    private boolean isEditorShow = true;
    boolean isAllselected = false;
    /**
     * Request code of the sub-category screen a row opens; its result reloads only when the
     * returned intent carries "repair" set to true.
     */
    public static int REQUEST_SUB_CATE_CODE = 0X000B4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_manager);
        // Binding must follow setContentView so the ids resolve, and initData runs after it
        // because it uses the bound fields at once.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.商品分类管理);
        adapter = new ProductCategoryManagerAdapter(this);
        lvMessage.setAdapter(adapter);
        // Row edits ("repair") and row taps ("sub") go to editClassify, which ignores a null model.
        adapter.setChangeListener((action, position, model) -> {
            editClassify(action, position, model);
        });
        //当所有选中状态改变之后
        adapter.setOnSelectAllChangedListener(isSelectAll -> {
            changeSelectAllBtnState(isSelectAll);
        });
        // The tap reads the adapter's current state and inverts it. For example, when every row is
        // selected, one tap clears all rows and shows checkbox_off_bg.
        llAllSelect.setOnClickListener(v -> {
            boolean isAllSelect = adapter.isSelecedAll();
            adapter.allSelecteOrNot(!isAllSelect);
            changeSelectAllBtnState(!isAllSelect);
        });
        rightTv.setVisibility(View.VISIBLE);
        // The 8dp gap is converted to pixels with the screen's display metrics. For example, at
        // density 2.0 it becomes 16px.
        rightTv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        rightTv.setTextColor(Color.parseColor("#14C0CC"));
        // Starting with the 批量管理 label puts the screen in normal mode, which
        // changViewsSteteOnRightClick relies on.
        changeRightTextVeiwState(getString(R.string.批量管理));
        requestData(true);
    }

    private void changeRightTextVeiwState(String str) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon gets an
        // explicit square 14dp on each side.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        Rect bounds = new Rect(0, 0, size, size);
        // The 批量管理 label gets btn_piliang, and any other label, in practice 取消, gets
        // btn_close_blue.
        Drawable drawable = getString(R.string.批量管理).equals(str) ? getResources().getDrawable(R.mipmap.btn_piliang) : getResources().getDrawable(R.mipmap.btn_close_blue);
        drawable.setBounds(bounds);
        rightTv.setText(str);
        rightTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void changeSelectAllBtnState(boolean isSelect) {
        if (isSelect)
            ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
        else
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
    }

    /**
     * 编辑该数据项
     */
    private void editClassify(String action, int position, ClassifyModel item) {
        if (item == null)
            return;
        // "sub" opens the sub-category screen for this cate_id. Every other action falls through
        // to the modify screen.
        if ("sub".equals(action)) {
            Intent intent = new Intent(this, SubclassCategoryManagerActivity.class).putExtra("cate_id", item.getCate_id());
            startActivityForResult(intent, REQUEST_SUB_CATE_CODE);
            return;
        }
        startActivityForResult(AddOrModifyClassify.getModifyIntent(this, item), REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);
    }

    /**
     * 发送请求得到所有的商品分类
     */
    public void requestData(boolean showDialog) {
        JSONObject jsonObject = new JSONObject();
        // The request body is always an empty JSON object ("{}").
        String params = jsonObject.toString();
        // With showDialog false no dialog is shown, but both callbacks still call dismiss.
        if (showDialog) ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/all", params, new HttpRequestCallbackWithGenericity<BaseResponse<BaseDataModel<ClassifyModel>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseDataModel<ClassifyModel>> data) {
                ProgressDialogUtil.dismiss();
                super.onSuccess(data);
                List<ClassifyModel> items = data.getData().getItems();
                // An empty or null list clears the rows, as after the last category is removed.
                if (items == null) items = new ArrayList<>();
                // setDatas replaces all rows with the server's list rather than appending to it.
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // On failure the error is only logged, so the list keeps whatever rows it showed
                // before.
                Log.e(TAG, "onFailure: " + msg);
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.tv_delete, R.id.fm_add, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:// 删除被选中的数据项
                deleteSelectedItems();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.fm_add:
                startActivityForResult(AddOrModifyClassify.getAddNewIntent(this), REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);

                break;
            case R.id.right_tv: // 批量操作按钮点击 完成、取消 取决于当前的字符串
                changViewsSteteOnRightClick();
                break;
        }
    }

    private void deleteSelectedItems() {
        List<ClassifyModel> selectedItem = adapter.getSelectedItem();
        // With nothing selected, the user sees a toast and no request is sent.
        if (selectedItem.size() == 0) {
            Toast.makeText(ProductCategoryManagerActivity.this, R.string.你还没有选中, Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are joined with commas, and the separator is skipped after the last one. For
        // example, cate_ids 3, 7 and 9 give "3,7,9".
        StringBuilder item_id = new StringBuilder("");
        for (int i = 0; i < selectedItem.size(); i++) {
            item_id.append(selectedItem.get(i).getCate_id());
            if (i != selectedItem.size() - 1) item_id.append(",");
        }
        requestdelete(item_id.toString(), selectedItem);
    }

    //根据右边按钮的完成或者取消 设置界面的状态
    private void changViewsSteteOnRightClick() {
        // The label's text is the only record of the mode, so the 批量管理 label means normal mode and
        // any other text means batch mode.
        String str = rightTv.getText().toString();
        // An empty label matches neither mode, so only an error toast is shown and nothing
        // changes.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
            return;
        }
        // Entering batch mode shows the bottom bar, hides the add button, switches the label to 取消
        // and turns on row checkboxes. The else branch reverses each of these steps.
        if (this.getString(R.string.批量管理).equals(str)) {
            llBottom.setVisibility(View.VISIBLE);
            fmAdd.setVisibility(View.GONE);
            changeRightTextVeiwState(this.getString(R.string.取消));
            adapter.setCheckboxStatus(true);
        } else {
            llBottom.setVisibility(View.GONE);
            fmAdd.setVisibility(View.VISIBLE);
            changeRightTextVeiwState(this.getString(R.string.批量管理));
            adapter.setCheckboxStatus(false);
        }
    }

    public void requestdelete(String item_id, List<ClassifyModel> items) {
        JSONObject object = new JSONObject();
        try {
            // If the put fails, the exception is only printed and the request is still sent.
            object.put("cate_id", item_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/delete", object.toString(), new HttpRequestCallbackWithGenericity<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ProductCategoryManagerActivity.this, getString(R.string.删除成功));
                lvMessage.clearChoices();
                // This toggles the mode by the current label, so a delete made from batch mode
                // returns the screen to normal mode before the rows are refreshed.
                changViewsSteteOnRightClick();
                // The deleted rows are removed locally at once, and then requestData reloads the
                // full list from the server.
                adapter.deleteSelectedItem(items);
                requestData(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the dialog is closed, so the selection and batch mode stay as
                // they were.
                ProgressDialogUtil.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sub-category result reloads only with RESULT_OK, a non-null intent and "repair" true,
        // so a plain back press keeps the current list.
        if (requestCode == REQUEST_SUB_CATE_CODE && resultCode == RESULT_OK && data != null) {
            boolean repair = data.getBooleanExtra("repair", false);
            if (repair) {
                requestData(true);
            }
        }
        // Any successful add or modify reloads the whole list, with the dialog shown.
        if (requestCode == REQUEST_CODE_ADD_OR_MODITY_CLASSIFY && resultCode == RESULT_OK) {
            requestData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
