/*
 * Turns one order item into a status code and a list of buttons the merchant can press on that
 * order. updateData stores the item and, unless it equals the held one, runs updateStatus to map
 * order_status, online_pay, p_order_id, staff and refund_status onto one STATUS constant, then
 * updateOperations to rebuild the shared operations list for that status. Each OrderOperation
 * carries a label, a color, a background and a click listener that sends a SanfangApiHolder
 * request for the current order. Each listener shows the result as a toast and, on success, tells
 * the registered OnOperationSuccessListener. Toasts, progress dialogs and tip dialogs go through
 * the weakly held context and are skipped once it is gone.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.dialog.SetTipDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SanfangOrderStatusHolder {
    /**
     * Starts at 0, which matches no STATUS constant, so until updateStatus assigns one,
     * updateOperations adds no buttons.
     */
    private int currentStatus;
    /**
     * Every click listener reads this field when it is pressed, not when the button is built, so
     * it acts on whatever item is held at that moment.
     */
    Item data;
    /**
     * Held weakly so the holder does not keep a screen alive; each use calls get() and does
     * nothing when it returns null.
     */
    private WeakReference<Context> contextReference;
    /**
     * One list for the holder's lifetime: getOperations hands out this same object, and
     * updateOperations clears and refills it, so a caller keeping the reference sees the new
     * buttons after a status change.
     */
    private ArrayList<OrderOperation> operations = new ArrayList<>();
    /**
     * Optional; when null, a successful request only shows its toast.
     */
    private OnOperationSuccessListener listener;

    /**
     * 订单取消
     */
    public static final int STATUS_ORDER_CANCLE = 291;

    /**
     * 等待接单等操作( 接单 & 弃单)
     */
    public static final int STATUS_ORDER_WAITING_RECEIVE = 292;

    /**
     * 已接单未申请配送(商家可以 配送 & 取消 & 确定送达）
     */
    public static final int STATUS_ORDER_RECEIVED_NOT_DELIVERY = 293;

    /**
     * 已支付，申请了配送，但是无人接单
     */
    public static final int STATUS_ORDER_RECEIVED_DELIVERY_ZERO_STAFF = 294;

    /**
     * 已支付，申请了配送，也有人接单
     */
    public static final int STATUS_ORDER_RECEIVED_DELIVERY_HAVE_STAFF = 295;

    /**
     * 申请退款 商家操作项 (取消订单、 拒绝退款、 同意退款)
     */
    public static final int STATUS_USER_APPLY_REFUND = 296;



    /**
     * 配送员开始配送（配送中），可以取消订单
     */
    public static final int STATUS_ORDER_NORMAL_STAFF_START_DELIVERY = 297;


    /**
     * 配送员开始配送(配送中)，用户申请退款
     */
    public static final int STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND = 304;

    /**
     * 配送完成，无退款
     */
    public static final int STATUS_ORDER_NORMAL_DELIVERY_COMPLETE = 305;

    /**
     * 配送完成，用户申请退款
     */
    public static final int STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND = 306;

    /**
     * 订单完成
     */
    public static final int STATUS_ORDER_COMPLETE = 307;

    /**
     * 拒绝退款
     */
    public static final int STATUS_ORDER_REFUSE_REFUND = 308;

    /**
     * 已接单未申请配送，非在线支付
     */
    public static final int STATUS_ORDER_RECEIVED_NOT_DELIVERY_DAOFU = 309;


    /**
     * An item equal to the held one, by Item's equals, only replaces the reference and keeps the
     * status and buttons. Any other item, including the first, runs updateStatus and then
     * updateOperations, in that order because the buttons are chosen from the freshly computed
     * status.
     */
    public void updateData(Item data) {
        if (this.data != null && this.data.equals(data)) {
            // update
            this.data = data;
        } else {
            this.data = data;
            updateStatus();
            updateOperations();
        }
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Returns the live list, so its contents change whenever updateOperations runs.
     */
    public ArrayList<OrderOperation> getOperations() {
        return operations;
    }

    /**
     * Clears first so buttons from the previous status never linger. Statuses with no case here,
     * such as STATUS_ORDER_COMPLETE, and the cancelled status leave the list empty.
     */
    private void updateOperations() {
        operations.clear();
        switch (currentStatus) {
            // This case has no break: after its builder adds cancel and confirm-delivered, control
            // falls into the cancelled case, whose break ends the switch without adding more.
            case STATUS_ORDER_RECEIVED_NOT_DELIVERY_DAOFU:
                buildOptionsForReceiveNotDeliveryDaofu();
            case STATUS_ORDER_CANCLE:
                break;
            case STATUS_ORDER_WAITING_RECEIVE:
                buildOptionsForWaitingReceive();
                break;
            case STATUS_ORDER_RECEIVED_NOT_DELIVERY:
                buildOptionsForReceiveNotDelivery();
                break;

            case STATUS_ORDER_RECEIVED_DELIVERY_ZERO_STAFF:
                buildOptionsForDeliveryZeroStaff();
                break;
            case STATUS_ORDER_RECEIVED_DELIVERY_HAVE_STAFF:
                buildOptionsForDeliveryHaveStaff();
                break;
            case STATUS_USER_APPLY_REFUND:
                buildOptionsForUserApplyRefund();
                break;
            case STATUS_ORDER_NORMAL_STAFF_START_DELIVERY:
                buildOptionsForStaffStartDelivery();
                break;
            case STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND:
                buildOptionsForStartDeliveryButRefund();
                break;
            case STATUS_ORDER_NORMAL_DELIVERY_COMPLETE:
                buildOptionsForDeliveryComplete();
                break;
            case STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND:
                buildOptionsForDeliveryCompleteButRefund();
                break;
            case STATUS_ORDER_REFUSE_REFUND:
                buildOptionsForRefuseRefund();
                break;
        }
    }

    /**
     * Delivered with no refund request: cancelling is the only button offered.
     */
    private void buildOptionsForDeliveryComplete() {
        OrderOperation cancleOrder = getOrderCancleOperation();
        operations.add(cancleOrder);
    }

    /**
     * Pay-on-delivery order taken but not sent out: unlike the online-paid case it offers no
     * delivery request, only cancel and confirm-delivered.
     */
    private void buildOptionsForReceiveNotDeliveryDaofu() {
        OrderOperation cancleOrder = getOrderCancleOperation();
        OrderOperation complete = getOrderDeliveryCompleteOperation();
        operations.add(cancleOrder);
        operations.add(complete);
    }

    /**
     * While a courier is delivering with no refund request, only cancelling remains.
     */
    private void buildOptionsForStaffStartDelivery() {
        OrderOperation cancleOrder = getOrderCancleOperation();
        operations.add(cancleOrder);
    }

    private void buildOptionsForRefuseRefund() {
        // 拒绝退款
        OrderOperation cancleOrder = getOrderCancleOperation();
        operations.add(cancleOrder);
    }

    private void buildOptionsForDeliveryCompleteButRefund() {
        // 已经配送完成，但是用户申请退款
        OrderOperation cancleOrder = getOrderCancleOperation();
        OrderOperation refuseRefund = getDisagreeRefundOperation();
        OrderOperation agreeRefund = getAgreeRefundOperation();

        // Same three buttons in the same order as the other two refund builders: cancel, refuse
        // refund, agree refund.
        operations.add(cancleOrder);
        operations.add(refuseRefund);
        operations.add(agreeRefund);
    }

    private void buildOptionsForStartDeliveryButRefund() {
        // 配送员在配送途中，但是用户申请退款
        OrderOperation cancleOrder = getOrderCancleOperation();
        OrderOperation refuseRefund = getDisagreeRefundOperation();
        OrderOperation agreeRefund = getAgreeRefundOperation();

        operations.add(cancleOrder);
        operations.add(refuseRefund);
        operations.add(agreeRefund);
    }

    private void buildOptionsForUserApplyRefund() {
        // 用户申请退款
        OrderOperation cancleOrder = getOrderCancleOperation();
        OrderOperation refuseRefund = getDisagreeRefundOperation();
        OrderOperation agreeRefund = getAgreeRefundOperation();

        operations.add(cancleOrder);
        operations.add(refuseRefund);
        operations.add(agreeRefund);
    }

    private void buildOptionsForDeliveryHaveStaff() {
        // 申请配送并有人接单 取消订单操作
        OrderOperation cancleOrder = getOrderCancleOperation();
        operations.add(cancleOrder);
    }

    private void buildOptionsForDeliveryZeroStaff() {
        // 申请配送但无人接单 取消订单 & 取消配送 & 追加小费
        OrderOperation cancleOrder = getOrderCancleOperation();
        OrderOperation cancleDelivery = getCancleDeliveryOptions();
        OrderOperation addTip = getAddTipOpration();
        operations.add(cancleOrder);
        operations.add(cancleDelivery);
        operations.add(addTip);
    }

    private void buildOptionsForReceiveNotDelivery() {
        // 没有人申请配送
        OrderOperation cancleOrder = getOrderCancleOperation();
        // Only this online-paid branch gets the delivery request button; its click first asks the
        // server for the minimum delivery fee.
        OrderOperation apply = getOrderApplyDeliveryOperation();
        OrderOperation complete = getOrderDeliveryCompleteOperation();
        operations.add(cancleOrder);
        operations.add(apply);
        operations.add(complete);
    }

    /**
     * Waiting orders get two buttons, reject then accept, with reject built inline in a grey
     * style.
     */
    private void buildOptionsForWaitingReceive() {
        // 1. 弃单
        OrderOperation qiDan = new OrderOperation();
        qiDan.operationTextRes = R.string.弃单;
        qiDan.textColor = Color.parseColor("#666666");
        qiDan.backgroundRes = R.drawable.bg_btn_qidan;
        // Rejecting sends the same orderCancle request as the cancel button, with no loading
        // dialog; only the label and style differ.
        qiDan.listener = v -> SanfangApiHolder.getInstance().orderCancle(data.order_id, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onFaluire(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BizResponse response) {
                showToast(response.data.msg);
                notifyOperationSuccess();
            }
        });

        // 2. 接单
        OrderOperation jiedan = getOrderAcceptOperation();

        operations.add(qiDan);
        operations.add(jiedan);
    }

    /**
     * Opens SetTipDialog seeded with the order's freight; on confirm the entered text goes to
     * addTip, with a loading dialog shown by startRequest and dismissed by afterRequest.
     */
    @NonNull
    private OrderOperation getAddTipOpration() {
        OrderOperation addTip = new OrderOperation();
        addTip.operationTextRes = R.string.追加小费2;
        addTip.textColor = Color.WHITE;
        addTip.backgroundRes = R.drawable.bg_btn_jiedan;
        addTip.listener = v -> {
            // Checked at click time, since the screen may be gone by the time the button is
            // pressed.
            if (contextReference.get() == null) {
                return;
            }
            SetTipDialog dialog = new SetTipDialog(contextReference.get(), data.freight);
            dialog.setOnBtnClickListener(new SetTipDialog.OnBtnClickListener() {
                // Closing the dialog this way sends no request.
                @Override
                public void cancle() {

                }

                @Override
                public void confirm(String content) {
                    // The text from the dialog is passed as entered; no parsing or range check
                    // happens here.
                    SanfangApiHolder.getInstance().addTip(data.order_id, content, new SanfangApiHolder.SanfangApiResult() {
                        @Override
                        public void onSuccessResult(String msg) {
                            showToast(msg);
                            notifyOperationSuccess();
                        }

                        @Override
                        public void onFaluairResult(String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void startRequest() {
                            showLoading();
                        }

                        @Override
                        public void afterRequest() {
                            dismissLoading();
                        }
                    });
                }
            });
            dialog.show();
        };
        return addTip;
    }


    /**
     * Confirms delivery for the current order with no loading dialog; the success toast takes its
     * text from response.data.msg.
     */
    @NonNull
    private OrderOperation getOrderDeliveryCompleteOperation() {
        OrderOperation complete;
        complete = new OrderOperation();
        complete.operationTextRes = R.string.确认送达;
        complete.textColor = Color.WHITE;
        complete.backgroundRes = R.drawable.bg_btn_jiedan;
        complete.listener = v -> SanfangApiHolder.getInstance().confirmDeliveryComplete(data.order_id, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onFaluire(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BizResponse response) {
                showToast(response.data.msg);
                notifyOperationSuccess();
            }
        });
        return complete;
    }

    /**
     * Two-step flow: the click shows a loading dialog and fetches the delivery amount, a request
     * that takes no order id. When that returns, it dismisses the loading and opens a tip dialog
     * seeded with min_pei; only confirming that dialog sends applyDelivery.
     */
    @NonNull
    private OrderOperation getOrderApplyDeliveryOperation() {
        OrderOperation peisong;
        peisong = new OrderOperation();
        peisong.operationTextRes = R.string.申请配送;
        peisong.textColor = Color.parseColor("#999999");
        peisong.backgroundRes = R.drawable.bg_btn_peisong;
        peisong.listener = v -> {
            // Shown here by hand because SanfangResponseResult has no start or end hook; both
            // callbacks below dismiss it before anything else.
            showLoading();

            SanfangApiHolder.getInstance().getOrderDeliveryAmount(new SanfangApiHolder.SanfangResponseResult() {
                @Override
                public void onFaluire(String msg) {
                    dismissLoading();
                    showToast(msg);
                }

                @Override
                public void onSuccess(BizResponse response) {
                    dismissLoading();
                    String minTip = response.data.min_pei;

                    // An empty or null min_pei ends the flow silently: no toast and no dialog.
                    if (TextUtils.isEmpty(minTip)) {
                        return;
                    }

                    SetTipDialog dialog = getSetTipDialog(minTip);
                    // Null when the context has been released, in which case nothing is shown.
                    if (dialog == null){
                        return;
                    }
                    dialog.show();
                }
            });
        };
        return peisong;
    }

    /**
     * Returns null when the context has been released; otherwise a dialog the caller must still
     * show, whose confirm sends applyDelivery with the entered text.
     */
    @Nullable
    final SetTipDialog getSetTipDialog(@NonNull String minTip) {
        if (contextReference.get() == null) {
            return null;
        }
        SetTipDialog dialog = new SetTipDialog(contextReference.get(), minTip);
        dialog.setOnBtnClickListener(new SetTipDialog.OnBtnClickListener() {
            @Override
            public void cancle() {

            }

            @Override
            public void confirm(String content) {
                // data.order_id is read when the merchant confirms, not when the dialog was built.
                SanfangApiHolder.getInstance().applyDelivery(data.order_id, content, new SanfangApiHolder.SanfangApiResult() {
                    @Override
                    public void onSuccessResult(String msg) {
                        showToast(msg);
                        notifyOperationSuccess();
                    }

                    @Override
                    public void onFaluairResult(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void startRequest() {
                        showLoading();
                    }

                    @Override
                    public void afterRequest() {
                        dismissLoading();
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Used by every builder except the waiting one. Each call builds a fresh object, so each list
     * holds its own instance and listener.
     */
    @NonNull
    private OrderOperation getOrderCancleOperation() {
        OrderOperation cancleOrder;
        cancleOrder = new OrderOperation();
        cancleOrder.operationTextRes = R.string.取消订单;
        cancleOrder.textColor = Color.parseColor("#999999");
        cancleOrder.backgroundRes = R.drawable.bg_btn_peisong;
        cancleOrder.listener = v -> SanfangApiHolder.getInstance().orderCancle(data.order_id, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onFaluire(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BizResponse response) {
                showToast(response.data.msg);
                notifyOperationSuccess();
            }
        });
        return cancleOrder;
    }

    /**
     * Grey text on bg_btn_peisong, the same look as cancel and cancel-delivery, while agree,
     * accept, add-tip and confirm-delivered use white on bg_btn_jiedan.
     */
    @NonNull
    private OrderOperation getDisagreeRefundOperation() {
        OrderOperation refuseRefund;
        refuseRefund = new OrderOperation();
        refuseRefund.operationTextRes = R.string.拒绝退款;
        refuseRefund.textColor = Color.parseColor("#999999");
        refuseRefund.backgroundRes = R.drawable.bg_btn_peisong;
        refuseRefund.listener = v -> SanfangApiHolder.getInstance().disagreeRefund(data.order_id, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onFaluire(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BizResponse response) {
                showToast(response.data.msg);
                notifyOperationSuccess();
            }
        });
        return refuseRefund;
    }

    /**
     * Sends cancleDelivery for the current order; only the zero-staff builder adds this button.
     */
    private OrderOperation getCancleDeliveryOptions() {
        OrderOperation cancleDelivery = new OrderOperation();
        cancleDelivery.operationTextRes = R.string.取消配送;
        cancleDelivery.textColor = Color.parseColor("#999999");
        cancleDelivery.backgroundRes = R.drawable.bg_btn_peisong;
        cancleDelivery.listener = v -> SanfangApiHolder.getInstance().cancleDelivery(data.order_id, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onFaluire(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BizResponse response) {
                showToast(response.data.msg);
                notifyOperationSuccess();
            }
        });
        return cancleDelivery;
    }

    @NonNull
    private OrderOperation getAgreeRefundOperation() {
        OrderOperation agree;
        agree = new OrderOperation();
        agree.operationTextRes = R.string.同意退款;
        agree.textColor = Color.WHITE;
        agree.backgroundRes = R.drawable.bg_btn_jiedan;
        agree.listener = v -> SanfangApiHolder.getInstance().agreeRefund(data.order_id, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onFaluire(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BizResponse response) {
                showToast(response.data.msg);
                notifyOperationSuccess();
            }
        });
        return agree;
    }

    /**
     * Unlike the other single-request buttons, accepting uses SanfangApiResult, so a loading
     * dialog covers the request through startRequest and afterRequest.
     */
    @NonNull
    private OrderOperation getOrderAcceptOperation() {
        OrderOperation jiedan = new OrderOperation();
        jiedan.operationTextRes = R.string.接单;
        jiedan.textColor = Color.WHITE;
        jiedan.backgroundRes = R.drawable.bg_btn_jiedan;
        jiedan.listener = v -> {
            SanfangApiHolder.getInstance().orderAccept(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String msg) {
                    showToast(msg);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String msg) {
                    showToast(msg);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });
        };
        return jiedan;
    }

    /**
     * Keeps only a weak reference to the context and sets no data, so getOperations stays empty
     * until updateData is called.
     */
    public SanfangOrderStatusHolder(Context context) {
        contextReference = new WeakReference<>(context);
    }

    /**
     * Does nothing once the context is gone, so callbacks that arrive after the screen closes show
     * no toast.
     */
    final void showToast(String msg) {
        if (contextReference.get() != null) {
            ToastUtil.show(contextReference.get(), msg);
        }
    }

    /**
     * Checks the conditions top to bottom and keeps the first match; if none matches, or data is
     * null, currentStatus keeps its previous value. Example: order_status "2", online_pay "1",
     * p_order_id "0", refund_status "0" gives STATUS_ORDER_RECEIVED_NOT_DELIVERY. With
     * refund_status "1" instead, every earlier "2" branch fails on refund_status and the result is
     * STATUS_USER_APPLY_REFUND.
     */
    private void updateStatus() {
        if (data == null) return;

        if ("-1".equals(data.order_status)) {
            currentStatus = STATUS_ORDER_CANCLE;
        } else if ("0".equals(data.order_status)) {
            currentStatus = STATUS_ORDER_WAITING_RECEIVE;
        } else if ("2".equals(data.order_status) && "1".equals(data.online_pay)
                && "0".equals(data.p_order_id) && "0".equals(data.refund_status)) {
            currentStatus = STATUS_ORDER_RECEIVED_NOT_DELIVERY;
        } else if ("2".equals(data.order_status) && !"1".equals(data.online_pay)
                && "0".equals(data.p_order_id) && "0".equals(data.refund_status)) {
            currentStatus = STATUS_ORDER_RECEIVED_NOT_DELIVERY_DAOFU;
        } else if ("2".equals(data.order_status) && "1".equals(data.online_pay)
                && Utils.parseInt(data.p_order_id) > 0 && data.staff != null && "0".equals(data.staff.staff_id) && "0".equals(data.refund_status)) {
            currentStatus = STATUS_ORDER_RECEIVED_DELIVERY_ZERO_STAFF;
        } else if ("2".equals(data.order_status) && "1".equals(data.online_pay)
                && Utils.parseInt(data.p_order_id) > 0 && data.staff != null && Utils.parseInt(data.staff.staff_id) > 0 && "0".equals(data.refund_status)) {
            currentStatus = STATUS_ORDER_RECEIVED_DELIVERY_HAVE_STAFF;
        } else if ("2".equals(data.order_status) && "1".equals(data.refund_status)) {
            currentStatus = STATUS_USER_APPLY_REFUND;
        } else if ("3".equals(data.order_status) && "0".equals(data.refund_status)) {
            currentStatus = STATUS_ORDER_NORMAL_STAFF_START_DELIVERY;
        } else if ("3".equals(data.order_status) && "1".equals(data.refund_status)) {
            currentStatus = STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND;
        } else if ("4".equals(data.order_status) && "0".equals(data.refund_status)) {
            currentStatus = STATUS_ORDER_NORMAL_DELIVERY_COMPLETE;
        } else if ("4".equals(data.order_status) && "1".equals(data.refund_status)) {
            currentStatus = STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND;
        } else if ("8".equals(data.order_status)) {
            currentStatus = STATUS_ORDER_COMPLETE;
        } else if ("-1".equals(data.refund_status) && ("2".equals(data.order_status)
                || "3".equals(data.order_status) || "4".equals(data.order_status)
                || "0".equals(data.order_status))) {
            currentStatus = STATUS_ORDER_REFUSE_REFUND;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnOperationSuccessListener(OnOperationSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one button: resource ids for label and background, a resolved color int, and the click
     * action.
     */
    public static class OrderOperation {
        @StringRes
        public int operationTextRes;

        @ColorInt
        public int textColor;
        @DrawableRes
        public int backgroundRes;
        public View.OnClickListener listener;
    }

    /**
     * Skipped when the context is gone.
     */
    final void showLoading() {
        if (contextReference.get() == null) {
            return;
        }
        ProgressDialogUtil.showProgressDialog(contextReference.get());
    }

    /**
     * Calls ProgressDialogUtil.dismiss without checking the context, unlike showLoading.
     */
    final void dismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * Called only from success callbacks, after the toast; failures show a toast and never reach
     * the listener.
     */
    final void notifyOperationSuccess() {
        if (listener != null) {
            listener.OnOperationSuccess();
        }
    }

    /**
     * The single argument-free callback tells the owner only that some operation succeeded, not
     * which one.
     */
    public interface OnOperationSuccessListener {
        void OnOperationSuccess();
    }
}
