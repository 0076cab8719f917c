/*
 * Loads one order's detail from the server, renders it, and then offers the buttons that fit the
 * order's state. onResume starts a pull refresh, and the refresh listener calls request with the
 * detail path. A successful reply reaches show, which fills the header, rebuilds the product rows,
 * feeds the log adapter and calls showActions. Each visible bottom button carries its action in
 * its view tag, and onClick hands that tag to act. act either opens a dialog or screen, or calls
 * request with the tag as the endpoint. A successful action call restarts the refresh, so the
 * detail and the buttons are reloaded from the server.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderLogsAdapter;
import com.dorronor.waimaibiz.dialog.BackDialog;
import com.dorronor.waimaibiz.dialog.RefuseDialog;
import com.dorronor.waimaibiz.utils.BtPrintUtil;
import com.dorronor.waimaibiz.utils.JudgeOrderStatus;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.NoScrollListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zj.btsdk.BluetoothService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情: the own order in the "order_id" extra, opened from the list whose status is the "type"
 * extra (1..8). Shows biz/waimai/order/detail and offers the actions that list offers for the
 * order's state; the print button prints it like AdvanceOrderDetailActivity.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.lv_log)
    NoScrollListView lvLog;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;

    /**
     * Order id from the "order_id" extra; it is sent as order_id with every request and passed on
     * to ReplyReminderActivity.
     */
    private String orderId;
    /**
     * List status from the "type" extra, or -1 when the extra is absent. Together with the loaded
     * order fields it picks the action code in showActions, and 4 always means the reminder
     * action.
     */
    private int type;
    /**
     * Last loaded detail, which is null until the first successful load. Printing is skipped while
     * it is null, and the refund and review-reply actions read from it.
     */
    private Data data;
    /**
     * Printer service taken from MainActivity.instance when that exists; otherwise it stays null
     * and is handed to BtPrintUtil as null.
     */
    private BluetoothService btService;
    private OrderLogsAdapter logsAdapter;
    private final NumberFormatUtils nf = NumberFormatUtils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        orderId = getIntent().getStringExtra("order_id");
        type = getIntent().getIntExtra("type", -1);
        // btService keeps its default null when MainActivity.instance is not set.
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        logsAdapter = new OrderLogsAdapter(this);
        lvLog.setAdapter(logsAdapter);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        refreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is used. The listener reloads the detail with no reply field.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The detail load shows no progress dialog, because the refresh header already
                // shows progress.
                request("biz/waimai/order/detail", null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after an action taken on another screen (reply, pickup verification).
        refreshLayout.startRefresh();
    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.tv_one, R.id.tv_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_tv:
                // data is null until the first detail load succeeds, so pressing print before that
                // does nothing.
                if (data != null) {
                    PrintUtils.Print(this, new BtPrintUtil(btService), orderId, data);
                }
                break;
            default:
                // tv_one and tv_two get their action string as a tag from setAction, which makes a
                // button visible only when that tag is non-null.
                act((String) view.getTag());
                break;
        }
    }

    /**
     * Sends {order_id, reply?} to path; the detail itself is loaded when path is the detail call.
     * Any action reply reloads the detail, a refusal is toasted.
     */
    private void request(String path, String reply) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
            // Only the refund refusal and the refund calls pass a reply; every other call sends
            // just the order id.
            if (reply != null) {
                object.put("reply", reply);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This flag decides both whether the blocking progress dialog appears and what a success
        // does.
        boolean isDetail = "biz/waimai/order/detail".equals(path);
        if (!isDetail) {
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequest(path, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are closed on every outcome, whichever one was actually showing.
                ProgressDialogUtil.dismiss();
                refreshLayout.finishRefreshing();
                // An error value of "0" means success. Any other value toasts the server's message
                // and leaves the current detail on screen.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(OrderDetailActivity.this, response.message);
                } else if (isDetail) {
                    show(response.data);
                } else {
                    // Restarting the refresh runs the detail request again, so the status, logs
                    // and buttons show the state after the action.
                    refreshLayout.startRefresh();
                }
            }

            // A failure only closes the indicators; the screen keeps its previous content.
            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void goLogin() {
                ProgressDialogUtil.dismiss();
                Utils.goLogin(OrderDetailActivity.this);
            }
        });
    }

    /**
     * Renders one detail response. Its numeric fields arrive as strings and are parsed with
     * Utils.parseInt and Utils.parseDouble before any arithmetic.
     */
    private void show(Data data) {
        this.data = data;
        tvStatus.setText("#" + data.day_num + "  " + data.order_status_label);
        tvName.setText(data.contact + "  " + data.mobile);
        // pei_type "3" is in-store pickup, so the line shows 店内自提 instead of the address.
        // Otherwise an empty house or a null juli adds no text.
        tvAddr.setText("3".equals(data.pei_type) ? "店内自提"
                : data.addr + (TextUtils.isEmpty(data.house) ? "" : data.house) + "  " + (data.juli == null ? "" : data.juli));
        tvSendTime.setText(data.pei_time_label);
        // Rows are rebuilt from scratch on every load, so a refresh does not duplicate them.
        llProduct.removeAllViews();
        for (BasketInfo basket : data.products) {
            for (ProductInfo product : basket.getProduct()) {
                int number = Utils.parseInt(product.product_number);
                // The line total is the unit price times the quantity. For example, price "12.5"
                // with number "2" shows "x2" and nf.format of 25.0.
                addRow(product.product_name, "x" + number, nf.format(Utils.parseDouble(product.product_price) * number));
            }
        }
        // The package fee and delivery fee rows appear only when their parsed value is above zero.
        if (Utils.parseDouble(data.package_price) > 0) {
            addRow(getString(R.string.餐盒), "", nf.format(data.package_price));
        }
        if (Utils.parseDouble(data.freight) > 0) {
            addRow(getString(R.string.配送费), "", nf.format(data.freight));
        }
        // youhui may be null. Each discount in it becomes a row whose amount is prefixed with a
        // minus sign.
        if (data.youhui != null) {
            for (DiscountInfoBean bean : data.youhui) {
                addRow(bean.getTitle(), "", "-" + nf.format(Utils.parseDouble(bean.getAmount())));
            }
        }
        // An online_pay value of "1" is labelled as online payment; any other value is labelled
        // cash on delivery.
        tvIncome.setText(getString(R.string.总计) + " " + nf.format(data.amount) + "  "
                + getString("1".equals(data.online_pay) ? R.string.在线支付 : R.string.货到付款));
        tvOrderNum.setText(data.order_id);
        tvOrderTime.setText(Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm"));
        tvNote.setText(TextUtils.isEmpty(data.intro) ? getString(R.string.无) : data.intro);
        logsAdapter.setDatas(data.logs);
        logsAdapter.notifyDataSetChanged();
        // The buttons depend on the freshly loaded status, so they are recomputed after every
        // load.
        showActions();
    }

    /**
     * Appends a name, quantity and price row. Inflating against llProduct with attachToRoot false
     * gives the row its layout params without attaching it, and addView then attaches it once.
     */
    private void addRow(String name, String number, String price) {
        View row = LayoutInflater.from(this).inflate(R.layout.adapter_product, llProduct, false);
        ((TextView) row.findViewById(R.id.tv_selected_classify)).setText(name);
        ((TextView) row.findViewById(R.id.tv_product_num)).setText(number);
        ((TextView) row.findViewById(R.id.tv_product_price)).setText(price);
        llProduct.addView(row);
    }

    /**
     * The buttons of the order's UI code (see JudgeOrderStatus); each button's tag is the action:
     * an endpoint to call with the order id, or a step with its own screen or dialog.
     */
    private void showActions() {
        // Both buttons are hidden and their tags cleared first. A code that sets only one button,
        // or none, therefore keeps no action from the previous load.
        setAction(tvOne, null, 0);
        setAction(tvTwo, null, 0);
        // type 4 skips JudgeOrderStatus and always yields code 0, the reminder reply.
        int code = type == 4 ? 0 : JudgeOrderStatus.results(type, data.order_status, data.refund_status, data.comment_info, data.pei_type);
        // Any code not listed here leaves both buttons hidden.
        switch (code) {
            case 0:
                setAction(tvTwo, "reminder", R.string.回复催单);
                break;
            case 101:
                setAction(tvOne, "refuse", R.string.拒绝);
                setAction(tvTwo, "back", R.string.退款);
                break;
            case 105:
                // Tags that start with "biz/" are endpoint paths, which act's default branch sends
                // with the order id; the other tags are named steps handled in act.
                setAction(tvOne, "biz/waimai/order/cancel", R.string.弃单);
                setAction(tvTwo, "biz/waimai/order/jiedan", R.string.接单);
                break;
            case 107:
                setAction(tvTwo, "eva_reply", R.string.回复评价);
                break;
            case 110:
                setAction(tvTwo, "biz/waimai/order/pei", R.string.开始配送);
                break;
            case 111:
                setAction(tvTwo, "biz/waimai/order/delivered", R.string.完成配送);
                break;
            case 113:
                // Code 113 uses the v3 qiang endpoint under the same 开始配送 label as code 110.
                setAction(tvTwo, "biz/v3/waimai/order/qiang", R.string.开始配送);
                break;
            case 114:
                setAction(tvTwo, "verifi", R.string.验证核销);
                break;
        }
        // Every case that shows a button shows tvTwo, so the bottom bar is visible exactly when
        // tvTwo is.
        llBottom.setVisibility(tvTwo.getVisibility());
    }

    /**
     * A null action hides the button. Text is applied only when the button is shown, so the 0
     * passed with a null action is never used as a resource id.
     */
    private void setAction(TextView button, String action, int text) {
        button.setTag(action);
        button.setVisibility(action == null ? View.GONE : View.VISIBLE);
        if (action != null) {
            button.setText(text);
        }
    }

    /**
     * Dispatches a button tag: named steps open a dialog or a screen, and any other tag is treated
     * as an endpoint path.
     */
    private void act(String action) {
        switch (action) {
            case "refuse":
                RefuseDialog refuseDialog = new RefuseDialog(this);
                refuseDialog.setOnNegativeListener(v -> refuseDialog.dismiss());
                refuseDialog.setOnPositiveListener(v -> {
                    // A refusal needs a reason. The dialog stays open, showing a toast, until a
                    // reason is entered.
                    if (TextUtils.isEmpty(refuseDialog.getContent())) {
                        ToastUtil.show(this, "请输入拒绝退款原因");
                    } else {
                        refuseDialog.dismiss();
                        request("biz/waimai/order/refund_refused", refuseDialog.getContent());
                    }
                });
                refuseDialog.show();
                break;
            case "back":
                BackDialog backDialog = new BackDialog(this);
                // The refund dialog is pre-filled with the order amount. Whatever the dialog
                // returns is then sent as the reply to the refund endpoint.
                backDialog.setContent(data.amount);
                backDialog.setOnNegativeListener(v -> backDialog.dismiss());
                backDialog.setOnPositiveListener(v -> {
                    backDialog.dismiss();
                    request("biz/waimai/order/refund", backDialog.getContent());
                });
                backDialog.show();
                break;
            case "reminder":
                startActivity(new Intent(this, ReplyReminderActivity.class).putExtra("order_id", orderId));
                break;
            case "eva_reply":
                // The eva_reply tag is set only for code 107, and it uses the comment id from the
                // loaded detail.
                startActivity(new Intent(this, EvaluationReplyActivity.class).putExtra("comment_id", data.comment_info.comment_id));
                break;
            case "verifi":
                // Pickup verification opens the code screen; on return, onResume reloads this
                // detail.
                startActivity(new Intent(this, ScanOrderActivity.class));
                break;
            default:
                // Endpoint actions send only the order id, and a success reloads the detail.
                request(action, null);
                break;
        }
    }
}
