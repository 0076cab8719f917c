/*
 * Shows the detail of one advance order, fetched from the server by the order_id extra, and lets
 * the merchant cancel it, request delivery, open its log page, read price notes and print it.
 * onCreate binds the views and calls initData, which sets up pull-to-refresh, the failure page's
 * retry button and the request for refusal reasons. onResume starts a refresh, and the refresh
 * listener calls request. request's success callback fills every section and stores logLink,
 * priceInfo and the print handler that later clicks use. onClick dispatches the bound buttons; the
 * two action buttons go through requestChange, which on success opens OrderDetailActivity and
 * finishes this screen. The class also builds a cancel popup that takes a reason from the refuse
 * list or typed text, and a cloud-print path that starts in getInfo.
 */
package com.dorronor.waimaibiz.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PriceItemModel;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderLogsAdapter;
import com.dorronor.waimaibiz.adapter.ProductAdapter;
import com.dorronor.waimaibiz.adapter.gridleAdapter;
import com.dorronor.waimaibiz.dialog.PriceDescDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.BtPrintUtil;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.NoScrollListView;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 预约单详情页
 */
public class AdvanceOrderDetailActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_oder_num)
    TextView tvOderNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.ll_package_price)
    LinearLayout llPackagePrice;
    @BindView(R.id.tv_send_amount)
    TextView tvSendAmount;//配送费
    @BindView(R.id.ll_send_amount)
    LinearLayout llSendAmount;
    @BindView(R.id.ll_product_info)
    LinearLayout llProductInfo;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;//支付方式 1在线支付 0货到付款
    @BindView(R.id.tv_name)
    TextView tvName;//客户名字
    @BindView(R.id.tv_mobile)
    TextView tvMobile;//客户手机号
    @BindView(R.id.tv_distance)
    TextView tvDistance;//距离
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;//下单时间
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;//配送时间
    @BindView(R.id.tv_note)
    TextView tvNote;//备注
    @BindView(R.id.tv_send_type)
    TextView tvSendType;//配送方式  1第三方  0 自己送
    @BindView(R.id.tv_income)
    TextView tvIncome;//今日收入
    @BindView(R.id.tv_expected_income)
    TextView tvExpectedIncome;//预计收入
    @BindView(R.id.tv_addr)
    TextView tvAddr;//客户地址
    @BindView(R.id.lv_log)
    NoScrollListView lvLog;//操作记录
    @BindView(R.id.right_tv)
    TextView rightTv;//打印
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_receive_address)
    ImageView ivReceiveAddress;
    @BindView(R.id.iv_customer_call)
    ImageView ivCustomerCall;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_userStatus)
    TextView tvUserStatus;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;//取餐号
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;
    @BindView(R.id.layout)
    LinearLayout Toplayout;
    @BindView(R.id.iv_price_desc) //价格说明
            ImageView ivPriceDesc;

    /**
     * Kept in a field so the popup's own click handlers can dismiss it. Each call to
     * showCancelPupwindows replaces it with a new popup.
     */
    private PopupWindow CancelPopuwindow;

    private String orderId;
    private int orderStatus;
    private ProductAdapter productAdapter;
    private OrderLogsAdapter orderLogsAdapter;
    private BluetoothService btService;
    /**
     * Set from the last successful detail response. Before that it is null, and the order schedule
     * click passes a null url extra.
     */
    private String logLink;
    private int type;
    /**
     * Colour strings for basket tags, parsed with Color.parseColor; baskets cycle through them by
     * index.
     */
    private String[] colorList;
    private LayoutInflater mInflater;
    private boolean cloudSelected = false;
    private boolean bluSelected = false;
    @BindView(R.id.iv_huodao)
    ImageView ivDaiShou;

    /**
     * Null until a detail response arrives, so the price dialog opened before then receives null.
     */
    private List<List<PriceItemModel>> priceInfo;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    private NumberFormatUtils nf;
    /**
     * Filled by requestRefuse when the activity is created. The cancel popup's grid shows these
     * entries and reads the chosen one back by position.
     */
    private ArrayList<String> refuse = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order_detail);
        ButterKnife.bind(this);
        initData();
        // colorList and mInflater are set after initData, but request is first called from the
        // refresh started in onResume, so both are set before any detail response is rendered.
        colorList = getResources().getStringArray(R.array.color_list);
        mInflater = LayoutInflater.from(this);
    }

    private void requestRefuse() {
        // Fetches the configurable refusal reasons. A failure is ignored, which leaves refuse
        // empty and the cancel grid with no choices.
        HttpRequestUtil.httpRequest("biz/waimai/app/config", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                if (bizResponse.error.equals("0")) {
                    refuse.addAll(bizResponse.data.refuse);
                }
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }


    private void initData() {
        nf = NumberFormatUtils.getInstance();
        requestRefuse();
        // btService stays null when MainActivity has no live instance, and the print handler built
        // after a load then receives null.
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        // Every request on this screen sends this order_id. type falls back to -1 when the extra
        // is absent.
        orderId = getIntent().getStringExtra("order_id");
        type = getIntent().getIntExtra("type", -1);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // A pull, or startRefresh in onResume, reloads the detail with isReload false. Load-more
        // is disabled just below, so onLoadMore has nothing to do.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                request("biz/waimai/order/detail", orderId, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setEnableLoadmore(false);

        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View view) {
                // STATE_FAIL is set after a failed load; its layout must contain R.id.button
                // or the click binding throws.
                if (viewState == MultiStateView.STATE_FAIL) {//加载失败页
                    View button = view.findViewById(R.id.button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            request("biz/waimai/order/detail", orderId, true);
                        }
                    });
                }
            }
        });
        // Starts in the loading state, so the content stays hidden until the first response picks
        // either the content or the failure page.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);//加载中

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means that returning from the map, web or dialer screens
        // reloads the order.
        refreshLayout.startRefresh();
    }

    @OnClick({R.id.title_back, R.id.tv_two, R.id.tv_one, R.id.ll_order_schedule, R.id.iv_price_desc})
    public void onClick(View view) {
        // tv_one and tv_two both go through requestChange with different endpoints. Their third
        // argument only chooses the success toast.
        switch (view.getId()) {

            case R.id.tv_one:
                requestChange("biz/waimai/order/cancel", orderId, "cancel");
                break;
            case R.id.tv_two:
                requestChange("biz/waimai/order/apply_delivery", orderId, "eatout");
                break;
            case R.id.title_back:
                this.finish();
                break;
            case R.id.ll_order_schedule:
                // logLink comes from the most recent detail response.
                Intent intent = new Intent(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", logLink);
                startActivity(intent);
                break;
            case R.id.iv_price_desc:
                showPriceDialog();
                break;
        }
    }

    private void showPriceDialog() {
        // The dialog receives priceInfo exactly as stored by the last detail response.
        new PriceDescDialog(this)
                .setData(priceInfo)
                .show();
    }

    /**
     * Fetches the order detail and renders it. The refresh listener and the failure page's retry
     * button both call it with the detail endpoint.
     */
    public void request(String url, final String orderId, final boolean isReload) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-zero error shows the server's message and the failure page instead of the detail.
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                if (!"0".equals(bizResponse.error)) {
                    refreshLayout.finishRefreshing();
                    multiStateView.setViewState(MultiStateView.STATE_FAIL);//加载失败
                    ToastUtil.show(AdvanceOrderDetailActivity.this, bizResponse.message);
                    return;
                }
                // Final because the dial, map and print listeners set below capture data, so each
                // of them acts on the response that installed it.
                final Data data = bizResponse.data;
                logLink = data.log_link;
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);//显示内容
                tvOderNum.setText(data.order_id);//订单编号
                tvStatus.setText(data.order_status_label);//订单状态
                // Cleared first so each refresh rebuilds the product list instead of appending to
                // the previous one.
                llProduct.removeAllViews();
                List<BasketInfo> products = data.products;
                for (int i = 0; i < products.size(); i++) {
                    //商品列表
                    int index = i % colorList.length;
                    BasketInfo basketInfo = products.get(i);
                    View basket = getBasketView(Color.parseColor(colorList[index]), basketInfo.getBasket_title(), llProduct);
                    if (products.size() > 1) {
                        //如果只有一个 则不显示
                        llProduct.addView(basket);
                    }
                    List<ProductInfo> product = basketInfo.getProduct();
                    // Product rows go straight into llProduct after their basket header, so the
                    // list is flat: header, its rows, next header, and so on.
                    for (int j = 0; j < product.size(); j++) {
                        ProductInfo productInfo = product.get(j);
                        View view = getProductView(productInfo, llProduct);
                        llProduct.addView(view);
                    }
                }
                // The package fee row appears only for a non-empty value above zero. For example,
                // "0" or "0.00" hides it, while "1.5" shows it formatted by nf.
                if (!TextUtils.isEmpty(data.package_price) && Double.parseDouble(data.package_price) > 0) {
                    llPackagePrice.setVisibility(View.VISIBLE);
                    tvPackagePrice.setText(nf.format(data.package_price));//打包费
                } else {
                    llPackagePrice.setVisibility(View.GONE);
                }
                // Same rule for the delivery fee, read from freight.
                if (!TextUtils.isEmpty(data.freight) && Double.parseDouble(data.freight) > 0) {
                    llSendAmount.setVisibility(View.VISIBLE);
                    tvSendAmount.setText(nf.format(data.freight));//配送费
                } else {
                    llSendAmount.setVisibility(View.GONE);
                }

                // The cash-on-delivery badge needs both conditions: third-party delivery (pei_type
                // "1") and an order not paid online (online_pay "0").
                if ("1".equals(data.pei_type) && "0".equals(data.online_pay)) {
                    ivDaiShou.setVisibility(View.VISIBLE);
                } else {
                    ivDaiShou.setVisibility(View.GONE);
                }
                // amount also fills tvTodayAmount further down.
                tvIncome.setText(nf.format(data.amount));//今日收入
                tvExpectedIncome.setText(nf.format(data.yuji_price));//预计收入
                // Stored for the price description dialog opened from iv_price_desc.
                priceInfo = data.infos;
                //显示优惠信息
                List<DiscountInfoBean> youhui = data.youhui;
                initDiscountInfo(youhui);
                Data.StaffModel staff = data.staff;
                // With no staff, the courier name and phone keep their existing text, which may
                // come from an earlier response.
                if (staff != null) {
                    tvSendName.setText(staff.getName());
                    tvSendPhone.setText(staff.getMobile());
                }
                // Any online_pay other than "1", including null, shows pay on delivery and also
                // sets the user-status label. The online branch leaves that label as it was.
                if ("1".equals(data.online_pay)) {
                    tvPayType.setText(R.string.在线支付);
                } else {
                    tvPayType.setText(R.string.货到付款);
                    tvUserStatus.setText("用户需支付");
                }
                tvName.setText(data.contact);//客户名字
                tvMobile.setText(data.mobile);//客户电话
                tvDayNum.setText("#" + data.day_num);//取餐号
                // When house is present it is appended directly to addr, with no separator.
                if (TextUtils.isEmpty(data.house)) {
                    tvAddr.setText(data.addr);//客户地址
                } else {
                    tvAddr.setText(data.addr + data.house);//客户地址
                }


                tvDistance.setText(data.juli);//距离
                // The order time is formatted by Utils.convertDate using the pattern yyyy-MM-dd
                // HH:mm.
                String orderTime = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(orderTime);//下单时间
                tvSendTime.setText(data.pei_time_label);//配送时间
                // These listeners are replaced on each successful load, so a tap always uses the
                // latest response's mobile number and coordinates.
                ivCustomerCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.dialPhone(AdvanceOrderDetailActivity.this, getString(R.string.你确定要拨打客户电话吗), data.mobile);
                    }
                });
                ivReceiveAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The map screen is chosen by the app-wide MAP setting. Both map
                        // activities receive lat and lng as given in the response.
                        if (MyApplication.MAP.equals(Api.GAODE)) {
                            intent.setClass(AdvanceOrderDetailActivity.this, ShopMapActivity.class);
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                            intent.setClass(AdvanceOrderDetailActivity.this, ShopMapActivityGMS.class);
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        }
                        startActivity(intent);
                    }
                });
                if (TextUtils.isEmpty(data.intro)) {
                    tvNote.setText(R.string.无);//备注
                } else {
                    tvNote.setText(data.intro);//备注
                }
                // A new logs adapter is created and attached on each load, replacing the previous
                // one.
                orderLogsAdapter = new OrderLogsAdapter(AdvanceOrderDetailActivity.this);
                lvLog.setAdapter(orderLogsAdapter);
                orderLogsAdapter.setDatas(data.logs);
                orderLogsAdapter.notifyDataSetChanged();
                tvTodayAmount.setText(nf.format(data.amount));
                // pei_type "3" means self-pickup. Besides the label, it hides the distance row and
                // overwrites the address text set above, so this branch must stay after the
                // address code. Values outside "0" to "3" leave tvSendType unchanged.
                if ("0".equals(data.pei_type)) {
                    tvSendType.setText(getString(R.string.自己送));
                } else if ("1".equals(data.pei_type)) {
                    tvSendType.setText(getString(R.string.第三方送));
                } else if ("2".equals(data.pei_type)) {
                    tvSendType.setText(getString(R.string.第三方代购及配送));
                } else if ("3".equals(data.pei_type)) {//自提
                    tvSendType.setText("自提");
                    tvAddress.setText("自提地址");
                    llDistance.setVisibility(View.GONE);
                    tvAddr.setText("店内自提");//客户地址
                }


                // The print action is shown only after a detail has loaded, because
                // PrintUtils.Print needs data.
                rightTv.setVisibility(View.VISIBLE);
                // Built with the btService obtained in initData, which may be null.
                final BtPrintUtil printUtil = new BtPrintUtil(btService);
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrintUtils.Print(AdvanceOrderDetailActivity.this,printUtil, orderId, data);
                    }
                });

            }

            @Override
            public void onFailure(int errorCode, String msg) {

                // A transport failure shows no toast, unlike a non-zero server error in onSuccess.
                refreshLayout.finishRefreshing();
                // The failure page inflated for STATE_FAIL gets a retry button that reloads with
                // isReload true.
                multiStateView.setViewState(MultiStateView.STATE_FAIL);//加载失败
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });
    }

    public void getInfo(String url) {
        // Posts an empty JSON object to url. For each returned item whose status is "1", it
        // cloud-prints the order with the copy count stored in Hawk under that plat_id, which
        // defaults to 1.
        JSONObject jsonObject = new JSONObject();
        String postContent = jsonObject.toString();
        HttpRequestUtil.httpRequest(url, postContent, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                if (bizResponse.error.equals("0")) {
                    List<Item> mData = bizResponse.data.items;
                    for (int j = 0; j < mData.size(); j++) {
                        if (mData.get(j).status.equals("1")) {
                            int num = Hawk.get(mData.get(j).plat_id, 1);
                            cloudPrint(mData.get(j).plat_id, num);
                        }
                    }
                } else {
                    ToastUtil.show(AdvanceOrderDetailActivity.this, bizResponse.message);
                }
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    //有云打印
    private void cloudPrint(String plat_id, int num) {
        // Posts order_id, the copy count and the printer id. The server's message is toasted
        // whatever it reports, and a transport failure is silent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("num", num);
            jsonObject.put("plat_id", plat_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/printer/printorder", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ToastUtil.show(AdvanceOrderDetailActivity.this, bizResponse.message);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 服务端返回的优惠信息
     */
    private void initDiscountInfo(List<DiscountInfoBean> youhui) {
        // Cleared before the empty check, so a response with no discounts also removes the
        // discount rows from a previous load.
        llYouhui.removeAllViews();
        if (youhui == null || youhui.size() == 0) {
            return;
        }
        for (DiscountInfoBean info : youhui) {
            View view = mInflater.inflate(R.layout.item_discount_info_layout, llYouhui, false);
            TextView tvDiscountName = (TextView) view.findViewById(R.id.tv_discount_name);
            TextView tvDiscountPrice = (TextView) view.findViewById(R.id.tv_discount_price);
            tvDiscountName.setText(info.getTitle());
            // Each discount appears as a deduction: the amount is parsed with Utils.parseDouble,
            // formatted by NumberFormatUtils, and prefixed with a minus sign.
            tvDiscountPrice.setText(String.format("-%s", NumberFormatUtils.getInstance().format(Utils.parseDouble(info.getAmount()))));
            llYouhui.addView(view);
        }
    }

    @BindView(R.id.ll_youhui)
    LinearLayout llYouhui;

    private View getProductView(ProductInfo info, ViewGroup root) {
        LinearLayout view;
        // Inflated with attach false, so root only supplies layout parameters; the caller adds the
        // row itself.
        view = (LinearLayout) mInflater.inflate(R.layout.adapter_product, root, false);
        TextView tvClassify = (TextView) view.findViewById(R.id.tv_selected_classify);
        TextView tvProductNum = (TextView) view.findViewById(R.id.tv_product_num);
        TextView tvProductPrice = (TextView) view.findViewById(R.id.tv_product_price);
        tvClassify.setText(info.product_name);//商品名称
        tvProductNum.setText(String.format("x%s", info.product_number));//商品数量
        double product_price = Utils.parseDouble(info.product_price);//单个商品总价（未乘数量）
        int product_number = Utils.parseInt(info.product_number);
        // The line total is unit price times quantity. For example, price "2.5" with number "3"
        // gives 7.5 before formatting.
        tvProductPrice.setText(nf.format(product_price * product_number));//单个商品总价（已乘数量）
        return view;
    }

    private View getBasketView(@ColorInt int color, String title, ViewGroup root) {
        // Returned unattached, so the caller decides whether to show the basket header; request
        // adds it only when there are two or more baskets.
        View view = mInflater.inflate(R.layout.item_basket_layout, root, false);
        View v_tag = view.findViewById(R.id.v_tag);
        TextView tvBasketTitle = (TextView) view.findViewById(R.id.tv_name);
        v_tag.setBackgroundColor(color);
        tvBasketTitle.setText(title);
        return view;
    }

    private void showCancelPupwindows(final String orderId) {
        View cancelView;
        // Each call inflates a new popup view and a new adapter over refuse, so the selection and
        // typed text start empty every time.
        cancelView = LayoutInflater.from(this).inflate(R.layout.layout_cancel_order, null);
        CancelPopuwindow = new PopupWindow(cancelView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        CancelPopuwindow.setContentView(cancelView);
        CancelPopuwindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup closes it.
        CancelPopuwindow.setBackgroundDrawable(new BitmapDrawable());
        CancelPopuwindow.setFocusable(true);
        CancelPopuwindow.setClippingEnabled(false);
        // Tapping the popup's root layout dismisses it, the same as the cancel button.
        final LinearLayout mCancelPup = (LinearLayout) cancelView.findViewById(R.id.CancelLayout);
        mCancelPup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != CancelPopuwindow && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });

        TextView textView_cancel = (TextView) cancelView.findViewById(R.id.btnCancel);
        textView_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != CancelPopuwindow && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });
        final GridView gridView = (GridView) cancelView.findViewById(R.id.grid);
        final gridleAdapter mAdapter = new gridleAdapter(refuse, this);
        gridView.setAdapter(mAdapter);
        // A tap only records the position in the adapter and redraws the grid; the chosen reason
        // is read when the confirm button is pressed.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setPostionFlag(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        final EditText mResoneditText = (EditText) cancelView.findViewById(R.id.edit_Text);


        if (null != CancelPopuwindow && !CancelPopuwindow.isShowing()) {
            // Shown centred over the screen, with Toplayout serving only as the anchor view.
            CancelPopuwindow.showAtLocation(Toplayout, Gravity.CENTER, 0, 0);
        }
        TextView mbtn_true = (TextView) cancelView.findViewById(R.id.btn_true);
        mbtn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != CancelPopuwindow && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
                // Confirm needs either typed text or a selected reason; the code treats a position
                // flag of -1 as no selection.
                if (TextUtils.isEmpty(mResoneditText.getText()) && mAdapter.getPostionFlag() == -1) {
                    ToastUtil.show(AdvanceOrderDetailActivity.this, "请选择理由或输入内容");
                } else {
                    // 未选择理由时只使用输入的内容
                    String selected = mAdapter.getPostionFlag() == -1 ? "" : refuse.get(mAdapter.getPostionFlag());
                    // Typed text comes first and the chosen reason follows, with no separator
                    // between them.
                    String reason = mResoneditText.getText().toString() + selected;
                    ProgressDialogUtil.showProgressDialog(AdvanceOrderDetailActivity.this);
                    requestCancelOrder(reason, orderId);
                }
            }
        });

    }

    /**
     * Sends order_id and reason to the cancel endpoint. On success it reloads the detail through
     * request using the activity's orderId field; on a server error it toasts the message.
     */
    private void requestCancelOrder(String reason, final String orderId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            jsonObject.put("reason", reason);
            HttpRequestUtil.httpRequest("biz/waimai/order/cancel", jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse bizResponse) {
                    // Closes the progress dialog opened by the popup's confirm button. onFailure
                    // does the same, but goLogin does not.
                    ProgressDialogUtil.dismiss();
                    if (bizResponse.error.equals("0")) {
                        ToastUtil.show(AdvanceOrderDetailActivity.this, "弃单成功！");
                        request("biz/waimai/order/detail", AdvanceOrderDetailActivity.this.orderId, false);
                    } else {
                        ToastUtil.show(AdvanceOrderDetailActivity.this, bizResponse.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void goLogin() {
                    Utils.goLogin(AdvanceOrderDetailActivity.this);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is only logged, and the progress
            // dialog opened before this call stays up.
            e.printStackTrace();
        }
    }

    //操作按钮
    public void requestChange(String url, final String orderId, final String type) {
        // Only order_id is sent. The type parameter never reaches the server; it only selects the
        // success toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postContent = jsonObject.toString();
        // The dialog is dismissed in onSuccess and onFailure but not in goLogin.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, postContent, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // A refused action shows the server's message; success starts a refresh, shows a
                // success toast, then opens OrderDetailActivity with type 2 and closes this screen.
                ProgressDialogUtil.dismiss();
                if (!"0".equals(bizResponse.error)) {
                    ToastUtil.show(AdvanceOrderDetailActivity.this, bizResponse.message);
                    return;
                }
                refreshLayout.startRefresh();
                if ("cancel".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("eatout".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.出餐成功), R.mipmap.ic_success);
                }
                Intent intent = new Intent();
                intent.setClass(AdvanceOrderDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                // OrderDetailActivity receives the same order_id, with type set to 2.
                intent.putExtra("type", 2);
                startActivity(intent);
                AdvanceOrderDetailActivity.this.finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AdvanceOrderDetailActivity.this);
            }
        });

    }

}
