/*
 * Shows one order's details, loaded by the order id carried in the launching Intent. onCreate
 * binds the views, sets up the loading/fail state container and pull-to-refresh, then asks
 * SanfangApiHolder for the order. On success the response is kept in data, bindData fills the
 * views and content is shown; on failure a toast and the fail state appear, and both paths end the
 * refresh animation. The fail view's retry button and pull-to-refresh both call initData again.
 * Click handling reads data and view tags set by bindData, so the status link, map and call
 * actions do nothing until a load succeeds.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.SanfangApiHolder;
import com.dorronor.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

public class ThreeOrderDetailActivity extends AppCompatActivity {
    /**
     * Extra key shared by buildIntent and initData; both must use the same string.
     */
    private static final String INTENT_PARAM_ORDERID = "orderId";
    /**
     * Null until the first successful load, and replaced on each later one; getLookPathIntent and
     * showCallPhoneDialog return early while it is null.
     */
    private Data data;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_order_day_num)
    TextView tvOrderDayNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_status_label)
    TextView tvOrderStatusLabel;
    @BindView(R.id.ll_goods_container)
    LinearLayout llGoodsContainer;
    @BindView(R.id.tv_order_total_amount)
    TextView tvOrderTotalAmount;
    @BindView(R.id.tv_peisong_amount)
    TextView tvPeisongAmount;
    @BindView(R.id.tv_tip_amount)
    TextView tvTipAmount;
    @BindView(R.id.rl_goods_info)
    RelativeLayout rlGoodsInfo;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_receive_phone_num)
    TextView tvReceivePhoneNum;
    @BindView(R.id.tv_place_order_time)
    TextView tvPlaceOrderTime;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.rl_shouhuo_info)
    RelativeLayout rlShouhuoInfo;
    @BindView(R.id.tv_delivery_way)
    TextView tvDeliveryWay;
    @BindView(R.id.tv_delivery_person)
    TextView tvDeliveryPerson;
    @BindView(R.id.tv_delivery_phone_num)
    TextView tvDeliveryPhoneNum;
    @BindView(R.id.tv_tag12)
    TextView tvShopInfoTag;
    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.iv_location)
    ImageView ivLocaiton;
    @BindView(R.id.v_devider)
    View vDevider;
    @BindView(R.id.rl_delivery_info)
    RelativeLayout rlDeliveryInfo;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    /**
     * Callers should start the screen with this intent so the order id sits under the key initData
     * reads.
     */
    public static Intent buildIntent(@NonNull String orderId, @NonNull Context context) {
        Intent intent = new Intent(context, ThreeOrderDetailActivity.class);
        intent.putExtra(INTENT_PARAM_ORDERID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView, since
        // initView uses the bound fields.
        setContentView(R.layout.activity_three_order_detail);
        ButterKnife.bind(this);
        initView();
        initData();
        titleName.setText(R.string.订单详情);
        // Shows the loading state once setup is done; the request's callbacks later switch it to
        // content or fail.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void initData() {
        // If the extra is missing, the id is null and is passed to getOrderDetail unchanged.
        String orderId = getIntent().getStringExtra(INTENT_PARAM_ORDERID);
        SanfangApiHolder.getInstance().getOrderDetail(orderId, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onSuccess(BizResponse response) {
                // Stored before bindData runs so later clicks work with the order now on screen.
                data = response.data;
                bindData(response.data);
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                trlRefresh.finishRefreshing();
            }

            @Override
            public void onFaluire(String msg) {
                Toast.makeText(ThreeOrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
                trlRefresh.finishRefreshing();
            }
        });

    }

    private void bindData(Data data) {
        // Prefixes the day's sequence number, e.g. day_num 7 shows as "#7".
        tvOrderDayNum.setText("#" + data.day_num);
        tvOrderNum.setText(data.order_id);
        tvOrderStatusLabel.setText(data.order_status_label);
        // The log link rides on the view's tag, and onViewClicked reads it back when the label is
        // tapped.
        tvOrderStatusLabel.setTag(data.log_link);

        setProductInfo(data);

        tvOrderTotalAmount.setText(getFormatPrice(data.total_price));
        tvPeisongAmount.setText(getFormatPrice(data.pei_amount));
        tvTipAmount.setText(getFormatPrice(data.tip));

        tvReceiveName.setText(data.contact);

        tvReceivePhoneNum.setText(data.mobile);
        // An empty mobile sets a null listener, so a refresh that drops the number also removes
        // the earlier dial action.
        tvReceivePhoneNum.setOnClickListener(TextUtils.isEmpty(data.mobile) ? null : v -> Utils.dialPhone(ThreeOrderDetailActivity.this, getString(R.string.你确定要拨打客户电话吗), data.mobile));
        tvReceiveAddress.setText(data.addr);
        tvDistance.setText(data.juli);
        // dateline is rendered through Utils.convertDate using the given pattern.
        tvPlaceOrderTime.setText(Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm:ss"));
        tvDeliveryTime.setText(data.pei_time_label);
        // Only the exact string "1" selects the first label; any other value, including null,
        // gives the second.
        tvDeliveryWay.setText("1".equals(data.pei_type)?"第三方配送":"自己配送");
        // The else branch blanks the staff fields and clears the tag, so a refresh with no staff
        // leaves no old values behind.
        if (data.staff != null) {
            tvDeliveryPhoneNum.setText(data.staff.getMobile());
            ivCallPhone.setTag(data.staff.getMobile());
            tvDeliveryPerson.setText(data.staff.getName());
        } else {
            tvDeliveryPhoneNum.setText("");
            ivCallPhone.setTag(null);
            tvDeliveryPerson.setText("");
        }
    }

    private void setProductInfo(Data data) {
        List<BasketInfo> products = data.products;
        // A null or empty product list hides the products header tag and the divider, then returns
        // without touching llGoodsContainer.
        if (products == null || products.size() == 0) {
            tvShopInfoTag.setVisibility(View.GONE);
            vDevider.setVisibility(View.GONE);
            return;
        }
        tvShopInfoTag.setVisibility(View.VISIBLE);
        vDevider.setVisibility(View.VISIBLE);
        // Only the first basket's products are listed; any other baskets are not shown.
        List<ProductInfo> product = products.get(0).getProduct();
        View view;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clears the old rows first, so reloading does not add duplicates.
        llGoodsContainer.removeAllViews();
        for (int i = 0; i < product.size(); i++) {
            ProductInfo info = product.get(i);
            // Inflating with the parent but attachToRoot false gives the row the container's
            // layout params; addView below attaches it.
            view = inflater.inflate(R.layout.item_product_layout, llGoodsContainer, false);
            ((TextView) view.findViewById(R.id.tv_product_name)).setText(info.product_name);
            ((TextView) view.findViewById(R.id.tv_product_num)).setText("x" + info.product_number);
            llGoodsContainer.addView(view);
        }
    }

    private void initView() {
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
        // The fail view is inflated only when first shown, so the retry listener is attached in
        // this callback rather than up front.
        multiStateView.setOnInflateListener((viewState, inflatedView) -> {
            if (viewState == MultiStateView.STATE_FAIL) {
                // Retry shows loading again and re-sends the request; the callbacks in initData
                // then move to content or fail.
                inflatedView.findViewById(R.id.button).setOnClickListener(v -> {
                    multiStateView.setViewState(MultiStateView.STATE_LOADING);
                    initData();
                });
            }
        });


        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(0xff745d5c);
        trlRefresh.setHeaderView(sinaRefreshView);
        // Only pull-down refresh is used; load-more is off in both its manual and automatic forms.
        trlRefresh.setEnableLoadmore(false);
        trlRefresh.setAutoLoadMore(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The refresh animation ends in the onSuccess or onFaluire callback of the request
                // started here.
                initData();
            }
        });

    }

    /**
     * Formats the price with NumberFormatUtils, then sets only the first character (span 0 to 1)
     * to 12sp. applyDimension converts 12sp with the screen's scaled density, e.g. 12 × 3.0 = 36
     * px.
     */
    private SpannableString getFormatPrice(String price) {
        String formatPrice = NumberFormatUtils.getInstance().format(price);
        SpannableString spannableString = new SpannableString(formatPrice);
        spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Also wired through the view binder, which attaches a debouncing listener for each of these
     * four ids.
     */
    @OnClick({R.id.title_back, R.id.iv_call_phone, R.id.tv_order_status_label, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_order_status_label:
                // The tag is set by bindData; before the first load it is null and the click does
                // nothing.
                String url = (String) view.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(ThreeOrderDetailActivity.this, IdentifyWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.iv_location:
                // A null intent means no order has loaded yet, so the tap is ignored.
                Intent mapIntent = getLookPathIntent();
                if (mapIntent == null) {
                    return;
                }
                startActivity(mapIntent);
                break;
            case R.id.iv_call_phone:
                showCallPhoneDialog();
                break;

        }
    }

    @Nullable
    private Intent getLookPathIntent() {
        if (data == null) {
            return null;
        }
        Intent intent = new Intent();
        // MyApplication.MAP picks which map activity opens; both branches pass the order's lat and
        // lng under the same keys.
        if (MyApplication.MAP.equals(Api.GAODE)) {
            intent.setClass(ThreeOrderDetailActivity.this, ShopMapActivity.class);
            intent.putExtra("lat", data.lat);
            intent.putExtra("lng", data.lng);
        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
            intent.setClass(ThreeOrderDetailActivity.this, ShopMapActivityGMS.class);
            intent.putExtra("lat", data.lat);
            intent.putExtra("lng", data.lng);
        }
        return intent;
    }

    private void showCallPhoneDialog() {
        // Requires the customer's mobile. The staff number is optional: when it is missing, the
        // dialog gets null for it and only the customer number.
        if (data == null || TextUtils.isEmpty(data.mobile)) {
            return;
        }
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this);
        Data.StaffModel staff = this.data.staff;
        if (staff == null || TextUtils.isEmpty(staff.getMobile())) {
            callPhoneDialog.setPhonenum(null, data.mobile);
        } else {
            callPhoneDialog.setPhonenum(staff.getMobile(), data.mobile);
        }
        callPhoneDialog.show();
    }
}
