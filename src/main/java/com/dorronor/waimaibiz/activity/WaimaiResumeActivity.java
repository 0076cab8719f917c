/*
 * Shows a pickup order handed over in the launching Intent and lets the merchant redeem it.
 * initData copies the order's number, time, code, contact, phone and note into the views, fills
 * the product list through a CommonAdapter, adds up per-item packaging charges and shows each
 * discount row only for an amount above zero. The order field it stores is what onClick reads
 * later: confirm posts the order's spend_number to biz/quan/set through requestCode, and a success
 * reply closes the screen. With no data extra the views keep their layout defaults and confirm
 * does nothing.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Order;
import com.biz.httputils.mode.ProductList;
import com.biz.httputils.mode.Waimai;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.CommonAdapter;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaimaiResumeActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rb_open)
    RadioButton rbOpen;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.ll_no_scroll_list_view)
    NoScrollListView llNoScrollListView;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.ll_package_price)
    LinearLayout llPackagePrice;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_hong_bag)
    TextView tvHongBag;
    @BindView(R.id.tv_man_jian)
    TextView tvManJian;

    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.tv_youhui_price)
    TextView tvYouhuiPrice;
    /**
     * All taken from the Data extra in initData; order stays null when that extra is absent.
     */
    private Waimai waimaiInfo;
    private Data waimaiTicketData;
    private List<ProductList> waimaiResultList = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private Order order;
    private NumberFormatUtils nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_resume);
        ButterKnife.bind(this);
        initData();


    }

    private void initData() {
        titleName.setText(R.string.自提单信息确认);
        nf = NumberFormatUtils.getInstance();
        // Reads the serialized order payload passed by the caller under the "data" key; when it is
        // absent the order stays null and the screen is left unfilled.
        waimaiTicketData = (Data) getIntent().getSerializableExtra("data");
        if (waimaiTicketData != null) {
            waimaiResultList = waimaiTicketData.product_list;
            waimaiInfo = waimaiTicketData.waimai;
            order = waimaiInfo.order;
            //自提单号
            tvOrderNum.setText(order.order_id);
            String orderTime = Utils.convertDate(order.dateline, "yyyy-MM-dd HH:mm");
            tvOrderTime.setText(orderTime);
            // This spend_number is the same value that confirm later sends for redemption.
            tvCode.setText(order.spend_number);
            tvName.setText(order.contact);
            tvMobile.setText(order.mobile);
            tvNote.setText(order.intro);


            // The adapter gets the list before the list view receives the adapter, so the first
            // layout pass already has the products.
            commonAdapter = new CommonAdapter(this, "ziti");
            commonAdapter.setResult(waimaiResultList);
            llNoScrollListView.setAdapter(commonAdapter);

            // Packaging total is the sum of package_price times product_number over products whose
            // package_price is non-empty; items without one add nothing. Example: prices "1.5" and
            // "2" with quantities "2" and "1" give 1.5*2 + 2*1 = 5.0.
            double packge_price_total = 0;

            for (int i = 0; i < waimaiResultList.size(); i++) {
                if (!TextUtils.isEmpty(waimaiResultList.get(i).package_price)) {
                    double price = Double.parseDouble(waimaiResultList.get(i).package_price);
                    double product_number = Integer.parseInt(waimaiResultList.get(i).product_number);
                    packge_price_total = packge_price_total + price * product_number;
                }
            }
            // The packaging row and its amount are shown together only for a positive total; a
            // total of 0, including an empty product list, hides both.
            if (packge_price_total > 0) {
                llPackagePrice.setVisibility(View.VISIBLE);
                tvPackagePrice.setVisibility(View.VISIBLE);
                tvPackagePrice.setText(nf.format(packge_price_total));
            } else {
                llPackagePrice.setVisibility(View.GONE);
                tvPackagePrice.setVisibility(View.GONE);
            }


            // A minus sign is prepended to the formatted coupon value, and this row is filled
            // whatever the coupon amount is.
            tvYouhuiPrice.setText("-" + nf.format(order.coupon));//优惠券

            tvTotalAmount.setText(nf.format(order.total_price));//总价
            tvActualAmount.setText(nf.format(order.amount));//应付价


        }
        // Without a payload order is still null here, so the three optional discount rows keep
        // their layout visibility.
        if (order == null) {
            return;
        }

        //首单立减
        if (TextUtils.isEmpty(order.first_youhui) || !(Double.parseDouble(order.first_youhui) > 0.0)) {
            tvFirst.setVisibility(View.GONE);
        } else {
            tvFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(getString(R.string.首单立减) + nf.format(order.first_youhui));
        }

        if (TextUtils.isEmpty(order.hongbao) || !(Double.parseDouble(order.hongbao) > 0.0)) {
            tvHongBag.setVisibility(View.GONE);
        } else {
            //红包
            tvHongBag.setVisibility(View.VISIBLE);
            tvHongBag.setText(getString(R.string.红包抵扣) + nf.format(order.hongbao));
        }

        //满减优惠
        if (!TextUtils.isEmpty(order.order_youhui) && Double.parseDouble(order.order_youhui) > 0.0) {
            tvManJian.setVisibility(View.VISIBLE);
            tvManJian.setText(getString(R.string.满减优惠) + nf.format(order.order_youhui));
        } else {
            tvManJian.setVisibility(View.GONE);
        }
    }

    /**
     * Back and cancel both just close the screen; only confirm talks to the server.
     */
    @OnClick({R.id.title_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // order is null when no payload arrived, so there is no code to redeem and the tap
                // is ignored.
                if (order != null) {
                    requestCode("biz/quan/set", order.spend_number);
                }
                break;
        }
    }


    /**
     * Posts {"code": spend_number} to the given protocol. A progress dialog is shown while the
     * request runs and is dismissed on both success and failure. A refusal shows the server's
     * message; on it or a failure the screen stays open and the user can retry.
     */
    public void requestCode(String protocol, String spend_number) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If spend_number is null, org.json's put removes the key instead of storing it, so
            // the request body becomes an empty object.
            jsonObject.put("code", spend_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(protocol, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The dialog is closed before either branch so it never stays up over a toast or a
                // finishing activity.
                ProgressDialogUtil.dismiss();
                // Only an error field equal to "0" counts as success; any other value, null
                // included, is treated as a refusal.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(WaimaiResumeActivity.this, response.message);
                    return;
                }
                ToastUtil.show(WaimaiResumeActivity.this, getString(R.string.核销成功));
                finish();
            }

            @Override
            public void onFailure(int errorType, String message) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


}
