/*
 * Connects each view field of OrderAdapter.ViewHolderSecond, the holder OrderAdapter uses for rows
 * whose source is not "waimai", to the matching view in that row, and clears those fields later.
 * bind looks each id up in the source through ButterKnife's Finder, casts the view to the field's
 * type and assigns it, then returns an InnerUnbinder that holds the target. unbind on that object
 * nulls the same fields once. itemView is not among the bound fields, because the holder's
 * constructor sets it itself. Any layout used with this holder must contain every id listed.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/**
 * Works for ViewHolderSecond and its subclasses, touching only the fields declared in
 * ViewHolderSecond.
 */
public class OrderAdapter$ViewHolderSecond$$ViewBinder<T extends OrderAdapter.ViewHolderSecond> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first but returned only after every lookup has succeeded; createUnbinder is
    // protected so a subclass can provide its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair raises an error naming the quoted field when the id is missing from the source, or
    // when the view found cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.rl_order_header_tuikuan, "field 'rlOrderHeaderTuikuan'");
    target.rlOrderHeaderTuikuan = finder.castView(view, R.id.rl_order_header_tuikuan, "field 'rlOrderHeaderTuikuan'");
    view = finder.findRequiredView(source, R.id.tv_refund_time, "field 'tvRefundTime'");
    target.tvRefundTime = finder.castView(view, R.id.tv_refund_time, "field 'tvRefundTime'");
    view = finder.findRequiredView(source, R.id.tv_refund_text, "field 'tvRefundText'");
    target.tvRefundText = finder.castView(view, R.id.tv_refund_text, "field 'tvRefundText'");
    view = finder.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle'");
    target.llOrderTitle = finder.castView(view, R.id.ll_order_title, "field 'llOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_day_num, "field 'tvOrderDayNum'");
    target.tvOrderDayNum = finder.castView(view, R.id.tv_order_day_num, "field 'tvOrderDayNum'");
    view = finder.findRequiredView(source, R.id.tv_order_type_tag, "field 'tvOrderTypeTag'");
    target.tvOrderTypeTag = finder.castView(view, R.id.tv_order_type_tag, "field 'tvOrderTypeTag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // Ids such as tv_order_status_label, tv_distance and tv_order_num also appear in the other row
    // binder; each lookup searches only within its own source, so the two layouts can reuse them.
    view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    view = finder.findRequiredView(source, R.id.rl_order_address_info, "field 'rlOrderAddressInfo'");
    target.rlOrderAddressInfo = finder.castView(view, R.id.rl_order_address_info, "field 'rlOrderAddressInfo'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'");
    target.tvReceiveAddress = finder.castView(view, R.id.tv_receive_address, "field 'tvReceiveAddress'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    // The id tv_delivery_time feeds the field spelled tvDeliveryTiem; searches by the field name
    // must use that spelling.
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTiem'");
    target.tvDeliveryTiem = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTiem'");
    view = finder.findRequiredView(source, R.id.ll_order_product_info, "field 'llOrderProductInfo'");
    target.llOrderProductInfo = finder.castView(view, R.id.ll_order_product_info, "field 'llOrderProductInfo'");
    view = finder.findRequiredView(source, R.id.ll_expand_btn, "field 'llExpandBtn'");
    target.llExpandBtn = finder.castView(view, R.id.ll_expand_btn, "field 'llExpandBtn'");
    view = finder.findRequiredView(source, R.id.tv_expand_or_close, "field 'tvExpandOrClose'");
    target.tvExpandOrClose = finder.castView(view, R.id.tv_expand_or_close, "field 'tvExpandOrClose'");
    view = finder.findRequiredView(source, R.id.iv_expand_or_close, "field 'ivExpandOrClose'");
    target.ivExpandOrClose = finder.castView(view, R.id.iv_expand_or_close, "field 'ivExpandOrClose'");
    view = finder.findRequiredView(source, R.id.ll_product_container, "field 'llProductContainer'");
    target.llProductContainer = finder.castView(view, R.id.ll_product_container, "field 'llProductContainer'");
    view = finder.findRequiredView(source, R.id.ll_price_info, "field 'llPriceInfo'");
    target.llPriceInfo = finder.castView(view, R.id.ll_price_info, "field 'llPriceInfo'");
    // The field name mixes camel case and an underscore, unlike its id tv_delivery_amount.
    view = finder.findRequiredView(source, R.id.tv_delivery_amount, "field 'tvDelivery_amount'");
    target.tvDelivery_amount = finder.castView(view, R.id.tv_delivery_amount, "field 'tvDelivery_amount'");
    view = finder.findRequiredView(source, R.id.tv_tip_amount, "field 'tvTipAmount'");
    target.tvTipAmount = finder.castView(view, R.id.tv_tip_amount, "field 'tvTipAmount'");
    view = finder.findRequiredView(source, R.id.rl_order_info, "field 'rlOrderInfo'");
    target.rlOrderInfo = finder.castView(view, R.id.rl_order_info, "field 'rlOrderInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
    target.tvPlaceOrderTime = finder.castView(view, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone'");
    target.ivCallPhone = finder.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'");
    // flOperation is the area that the adapter hides as a whole, while llOperationContainer inside
    // it holds the buttons added at bind time.
    view = finder.findRequiredView(source, R.id.fl_operation, "field 'flOperation'");
    target.flOperation = finder.castView(view, R.id.fl_operation, "field 'flOperation'");
    view = finder.findRequiredView(source, R.id.ll_operation_container, "field 'llOperationContainer'");
    target.llOperationContainer = finder.castView(view, R.id.ll_operation_container, "field 'llOperationContainer'");
    view = finder.findRequiredView(source, R.id.ll_true_pay, "field 'llTruePay'");
    target.llTruePay = finder.castView(view, R.id.ll_true_pay, "field 'llTruePay'");
    view = finder.findRequiredView(source, R.id.tv_true_pay, "field 'tvTruePay'");
    target.tvTruePay = finder.castView(view, R.id.tv_true_pay, "field 'tvTruePay'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    // Returned only on full success; an exception earlier leaves the fields assigned up to that
    // point.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target until unbind runs; a null target means the bindings have been cleared.
   */
  protected static class InnerUnbinder<T extends OrderAdapter.ViewHolderSecond> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise null fields of a holder that may
      // since have been bound again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference both allows the holder to be collected and makes the guard above
      // fire on any repeat call.
      target = null;
    }

    /**
     * Nulls each field that bind set, in the same order, and is overridable so a subclass can
     * clear extra fields.
     */
    protected void unbind(T target) {
      target.rlOrderHeaderTuikuan = null;
      target.tvRefundTime = null;
      target.tvRefundText = null;
      target.llOrderTitle = null;
      target.tvOrderDayNum = null;
      target.tvOrderTypeTag = null;
      target.tvName = null;
      target.tvOrderStatusLabel = null;
      target.rlOrderAddressInfo = null;
      target.tvDistance = null;
      target.tvReceiveAddress = null;
      target.tvPayType = null;
      target.tvDeliveryTiem = null;
      target.llOrderProductInfo = null;
      target.llExpandBtn = null;
      target.tvExpandOrClose = null;
      target.ivExpandOrClose = null;
      target.llProductContainer = null;
      target.llPriceInfo = null;
      target.tvDelivery_amount = null;
      target.tvTipAmount = null;
      target.rlOrderInfo = null;
      target.tvOrderNum = null;
      target.tvPlaceOrderTime = null;
      target.tvMark = null;
      target.ivCallPhone = null;
      target.flOperation = null;
      target.llOperationContainer = null;
      target.llTruePay = null;
      target.tvTruePay = null;
      target.ivLocation = null;
    }
  }
}
