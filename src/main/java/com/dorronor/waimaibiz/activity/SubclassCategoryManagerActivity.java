/*
 * Lets a merchant list, add, rename and delete the child categories under one parent category,
 * whose id arrives as the "cate_id" intent extra. initData wires the list, the select-all row and
 * the adapter's "repair" callback, then requestData loads the children. Each successful create,
 * update or delete calls requestData again, which replaces items and leaves edit mode. Delete
 * reads the ListView's checked positions and uses them as indexes into items, so the checked state
 * and items must describe the same list. isRepair is set after a create or delete and is returned
 * to the caller under "repair" when the screen closes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.SubclassCategoryManagerAdapter;
import com.dorronor.waimaibiz.dialog.ManageDialog;
import com.dorronor.waimaibiz.dialog.TipDialog;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子级分类管理
 *
 */
public class SubclassCategoryManagerActivity extends BaseActivity {

    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.tv_editor)
    TextView tvEditor;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_parent_category)
    TextView tvParentCategory;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private SubclassCategoryManagerAdapter adapter;
    /**
     * Replaced wholesale by each successful load; delete maps checked list positions to entries of
     * this list by index.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Last loaded response; its father is shown as the parent category name.
     */
    private Data datas;

    /**
     * Parent category id from the launching intent; sent as parent_id when loading and creating
     * children.
     */
    String cate_id;

    /**
     * True means the next tap on tv_editor enters edit mode; showEditor sets it false and
     * showNoEditor sets it back to true.
     */
    private boolean isEditorShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subclass_category_manager);

        // Binding must happen before initData, which uses the bound views right away.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        titleName.setText(R.string.子级分类管理);
        // Pull-to-refresh is turned off, so reloads come only from explicit requestData calls.
        refreshLayout.setEnabled(false);
        // A missing extra leaves cate_id null, and JSONObject.put then leaves parent_id out of the
        // requests.
        cate_id = (String) getIntent().getSerializableExtra("cate_id");
        adapter = new SubclassCategoryManagerAdapter(this);
        lvMessage.setAdapter(adapter);
        adapter.setChangeListener(new SubclassCategoryManagerAdapter.OnChangeListener() {
            @Override
            public void change(String action, int position) {
                // position indexes the adapter's current list; only the "repair" action is
                // handled, opening the edit dialog prefilled with that row's title, order and id.
                Item item = adapter.getDatas().get(position);
                if ("repair".equals(action)) {
                    showaddDialog(getString(R.string.编辑子分类), item.title, item.orderby, item.cate_id);
                }
            }
        });
        //全选逻辑
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Item> datas = adapter.getDatas();
                // The state is toggled rather than read from the icon; the item click listener
                // re-syncs it after each row tap.
                isAllselected = !isAllselected;
                if (isAllselected) {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                    // Rows are checked through the ListView so that the checked positions read at
                    // delete time include them.
                    for (int i = 0; i < datas.size(); i++) {
                        lvMessage.setItemChecked(i, true);
                    }
                } else {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
                    for (int i = 0; i < datas.size(); i++) {
                        lvMessage.setItemChecked(i, false);
                    }

                }
            }
        });
        //判断当前选择的条目是否以及全选全选按钮的状体
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Item> datas = adapter.getDatas();
                SparseBooleanArray checkedItemPositions = lvMessage.getCheckedItemPositions();
                int mcount = 0;
                // The array can hold false entries for rows that were unchecked, so only true
                // values are counted. Example: with three rows, checking row 1, unchecking it and
                // then checking row 0 gives {0:true, 1:false}, a count of 1, so the rows are not
                // all selected.
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        mcount++;
                    }
                }
                if (mcount == datas.size()) {
                    isAllselected = true;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                } else {
                    isAllselected = false;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
                }
            }
        });
        //接口数据请求
        requestData("biz/waimai/product/cate/items", cate_id);
    }

    @OnClick({R.id.title_back, R.id.tv_editor, R.id.iv_add, R.id.tv_delete})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Tells the caller whether any create or delete succeeded, so it can decide whether to
            // refresh.
            case R.id.title_back:
                //通知是否刷新
                intent.putExtra("repair", isRepair);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_editor:
                if (isEditorShow) {
                    showEditor();
                } else {
                    showNoEditor();
                }
                break;
            case R.id.iv_add:
                showaddDialog(getString(R.string.添加子分类));
                break;
            case R.id.tv_delete:
                // This pass only checks that something is selected; the dialog's confirm handler
                // rebuilds the id list from the checked positions at the moment it is pressed.
                SparseBooleanArray checkedItemPositions = lvMessage.getCheckedItemPositions();
                String str = "";
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        // keyAt gives the checked row's position in items.
                        String cate_id = items.get(checkedItemPositions.keyAt(i)).cate_id;
                        // Each id is prepended with a trailing comma, so the string comes out in
                        // reverse position order and ends with a comma.
                        str = cate_id + "," + str;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", str);
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.show(this, getString(R.string.未选择需要删除的分类));
                    return;
                }
                showTipDialog(getString(R.string.商品一并删除));
                break;
        }
    }

    public void showNoEditor() {
        // Leaves edit mode: hides the bottom delete bar and has the adapter hide its checkboxes.
        // Row checks are not cleared here; showEditor clears them on the next entry.
        isEditorShow = true;
        llBottom.setVisibility(View.GONE);
        tvEditor.setText(getString(R.string.编辑));
        adapter.setCheckboxStatus(false);
        adapter.notifyDataSetChanged();
    }

    public void showEditor() {
        isEditorShow = false;
        ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        // Clears checks left from an earlier edit session, so a new session starts with nothing
        // selected.
        for (int i = 0; i < items.size(); i++) {
            lvMessage.setItemChecked(i, false);
        }
        llBottom.setVisibility(View.VISIBLE);
        tvEditor.setText(R.string.取消);
        adapter.setCheckboxStatus(true);
        adapter.notifyDataSetChanged();
    }

    private ManageDialog addProudctDialog;

    /**
     * 显示添加子分类dialog
     *
     * @param title
     */
    public void showaddDialog(String title) {

        // A new dialog is built on each call and kept in the field so its listeners can reach it.
        addProudctDialog = new ManageDialog(this, title);
        // Before a load has finished, or after it failed, datas is null and no parent name is shown.
        addProudctDialog.showTitle(datas == null ? null : datas.father);
        addProudctDialog.setHintContent("请输入二级分类");
        addProudctDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText nameEdit = (EditText) addProudctDialog.getNameEditText();
                String category = nameEdit.getText().toString();
                EditText sortEdit = (EditText) addProudctDialog.getSortEditText();
                String sort = sortEdit.getText().toString();
                // Both name and sort order are required; if either is empty, the dialog stays open
                // after the toast.
                if (TextUtils.isEmpty(category) || TextUtils.isEmpty(sort)) {
                    ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.请将信息补充完整));
                } else {
                    requestCreate("biz/waimai/product/cate/create", category, sort);
                    // Dismissed as soon as the request is sent, without waiting for the response.
                    addProudctDialog.dismiss();
                }
            }
        });
        addProudctDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProudctDialog.dismiss();
            }
        });
        addProudctDialog.setCancelable(false);
        addProudctDialog.show();
    }

    private TipDialog tipDialog;

    /**
     * 显示提示dialog
     *
     * @param content
     */
    public void showTipDialog(String content) {
        tipDialog = new TipDialog(this);
        tipDialog.setTitle("温馨提示");
        tipDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are gathered again here, so rows checked or unchecked while the dialog
                // was open are taken into account.
                SparseBooleanArray checkedItemPositions = lvMessage.getCheckedItemPositions();
                String str = "";
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        String cate_id = items.get(checkedItemPositions.keyAt(i)).cate_id;
                        str = cate_id + "," + str;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", str);
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.未选择需要删除的分类));
                    return;
                } else {
                    // substring drops the trailing comma. Example: rows 0 and 2 checked with ids
                    // "5" and "9" build "9,5,", which is sent as "9,5".
                    requestdelete("biz/v4/waimai/product/cate/delete", str.substring(0, str.length() - 1));
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }


    /**
     * Sends an update for one child category. For any error code other than "0", the server
     * message is toasted and nothing reloads; otherwise the list is reloaded. isRepair is left
     * unchanged.
     */
    public void requestPair(String url, String title, String orderby, String cate_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("orderby", orderby);
            jsonObject.put("cate_id", cate_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(SubclassCategoryManagerActivity.this, bizResponse.message);
                    return;
                }
                ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.修改成功));
                // Names the activity field because the parameter cate_id here is the edited
                // child's id, not the parent's.
                requestData("biz/waimai/product/cate/items", SubclassCategoryManagerActivity.this.cate_id);
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure only the progress dialog closes; the list stays as it was.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    public void requestData(String url, String cate_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", cate_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Leaving edit mode and re-setting the adapter come before the new data is
                // applied. ListView.setAdapter clears the checked positions, so old checks cannot
                // point into the new items list.
                showNoEditor();
                lvMessage.setAdapter(adapter);
                datas = bizResponse.data;
                // The parent name goes to the adapter and to the header text.
                adapter.setFather(datas.father);
                tvParentCategory.setText(datas.father);
                // items and the adapter hold the same list, so ListView positions and items
                // indexes match at delete time.
                items = datas.items;
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    private boolean isRepair = false;

    /**
     * Creates a child under cate_id. The success callback sets isRepair and reloads without
     * reading the response.
     */
    public void requestCreate(String url, String category, String sort) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", category);
            jsonObject.put("orderby", sort);
            jsonObject.put("parent_id", cate_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                isRepair = true;
                requestData("biz/waimai/product/cate/items", cate_id);

            }

            @Override
            public void onFailure(int i, String s) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Whether every row is currently checked; it drives the select-all toggle.
     */
    boolean isAllselected = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * str is the comma-joined id list, sent as the single cate_id value.
     */
    public void requestdelete(String url, String str) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cate_id", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(SubclassCategoryManagerActivity.this, bizResponse.message);
                    return;
                }
                // isRepair is set only when the error code is "0".
                isRepair = true;
                ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.删除成功));
                requestData("biz/waimai/product/cate/items", cate_id);
            }

            @Override
            public void onFailure(int i, String s) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Edit variant: prefills name and sort order, and on confirm sends an update for the given
     * child cate_id instead of a create.
     */
    public void showaddDialog(String title, String titledata, String sortdata, String cate_id) {
        addProudctDialog = new ManageDialog(this, title);
        addProudctDialog.setTextContent(titledata, sortdata);
        // This dialog is opened only from a row of the loaded list, which exists only after datas
        // has been set.
        addProudctDialog.showTitle(datas.father);
        addProudctDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText nameEdit = (EditText) addProudctDialog.getNameEditText();
                String category = nameEdit.getText().toString();
                EditText sortEdit = (EditText) addProudctDialog.getSortEditText();
                String sort = sortEdit.getText().toString();
                if (TextUtils.isEmpty(category) || TextUtils.isEmpty(sort)) {
                    ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.请将信息补充完整));
                } else {
                    requestPair("biz/v4/waimai/product/cate/update", category, sort, cate_id);
                    addProudctDialog.dismiss();
                }
            }
        });
        addProudctDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProudctDialog.dismiss();
            }
        });
        addProudctDialog.setCancelable(false);
        addProudctDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        //通知是否刷新
        intent.putExtra("repair", isRepair);
        setResult(RESULT_OK, intent);
        finish();
    }


}
