/*
 * Binds the order detail screen's views into the fields of ThreeOrderDetailActivity and routes
 * clicks on four of them to its onViewClicked method. bind looks up each view by id through the
 * Finder, casts it to the field's type and stores it on the target. For clickable views it also
 * keeps the View in the returned InnerUnbinder. A later unbind uses those kept views to remove the
 * listeners, then nulls every bound field. unbind works once per bind; a second call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/**
 * Typed on T so the same binder serves ThreeOrderDetailActivity and its subclasses, which all
 * carry the same package-visible fields.
 */
public class ThreeOrderDetailActivity$$ViewBinder<T extends ThreeOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {

    // Going through the protected createUnbinder lets a subclass binder return its own
    // InnerUnbinder with extra views to release.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming this description when the layout has no view
    // with the id, so a layout change that drops one of these ids stops the screen from opening.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The raw View is kept here so unbind can remove the listener without reading it back from the
    // target field.
    unbinder.titleBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat click instead of calling
    // doClick twice, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);

      }
    });
    // Views with no click handler are only found, cast and assigned, so they get no entry in the
    // unbinder.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvOrderDayNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_day_num, "field 'tvOrderDayNum'"), R.id.tv_order_day_num, "field 'tvOrderDayNum'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel' and method 'onViewClicked'");
    target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    unbinder.tvOrderStatusLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);

      }
    });
    target.llGoodsContainer = finder.castView(finder.findRequiredView(source, R.id.ll_goods_container, "field 'llGoodsContainer'"), R.id.ll_goods_container, "field 'llGoodsContainer'");
    target.tvOrderTotalAmount = finder.castView(finder.findRequiredView(source, R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'"), R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'");
    target.tvPeisongAmount = finder.castView(finder.findRequiredView(source, R.id.tv_peisong_amount, "field 'tvPeisongAmount'"), R.id.tv_peisong_amount, "field 'tvPeisongAmount'");
    target.tvTipAmount = finder.castView(finder.findRequiredView(source, R.id.tv_tip_amount, "field 'tvTipAmount'"), R.id.tv_tip_amount, "field 'tvTipAmount'");
    target.rlGoodsInfo = finder.castView(finder.findRequiredView(source, R.id.rl_goods_info, "field 'rlGoodsInfo'"), R.id.rl_goods_info, "field 'rlGoodsInfo'");
    target.tvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.tvReceiveAddress = finder.castView(finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'"), R.id.tv_receive_address, "field 'tvReceiveAddress'");
    target.tvReceiveName = finder.castView(finder.findRequiredView(source, R.id.tv_receive_name, "field 'tvReceiveName'"), R.id.tv_receive_name, "field 'tvReceiveName'");
    target.tvReceivePhoneNum = finder.castView(finder.findRequiredView(source, R.id.tv_receive_phone_num, "field 'tvReceivePhoneNum'"), R.id.tv_receive_phone_num, "field 'tvReceivePhoneNum'");
    target.tvPlaceOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'"), R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
    target.tvDeliveryTime = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'"), R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.rlShouhuoInfo = finder.castView(finder.findRequiredView(source, R.id.rl_shouhuo_info, "field 'rlShouhuoInfo'"), R.id.rl_shouhuo_info, "field 'rlShouhuoInfo'");
    target.tvDeliveryWay = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_way, "field 'tvDeliveryWay'"), R.id.tv_delivery_way, "field 'tvDeliveryWay'");
    target.tvDeliveryPerson = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_person, "field 'tvDeliveryPerson'"), R.id.tv_delivery_person, "field 'tvDeliveryPerson'");
    target.tvDeliveryPhoneNum = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_phone_num, "field 'tvDeliveryPhoneNum'"), R.id.tv_delivery_phone_num, "field 'tvDeliveryPhoneNum'");
    // The field tvShopInfoTag is bound from the id tv_tag12, so renaming either side requires
    // updating this line.
    target.tvShopInfoTag = finder.castView(finder.findRequiredView(source, R.id.tv_tag12, "field 'tvShopInfoTag'"), R.id.tv_tag12, "field 'tvShopInfoTag'");
    view = finder.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = finder.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'");
    unbinder.ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);

      }
    });
    // The target field keeps the spelling ivLocaiton while the id and the unbinder field use
    // iv_location and ivLocationView; all three must stay in step with the activity.
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocaiton' and method 'onViewClicked'");
    target.ivLocaiton = finder.castView(view, R.id.iv_location, "field 'ivLocaiton'");
    unbinder.ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);

      }
    });
    // vDevider is declared as a plain View, so no castView step is needed.
    target.vDevider = finder.findRequiredView(source, R.id.v_devider, "field 'vDevider'");
    target.rlDeliveryInfo = finder.castView(finder.findRequiredView(source, R.id.rl_delivery_info, "field 'rlDeliveryInfo'"), R.id.rl_delivery_info, "field 'rlDeliveryInfo'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    target.trlRefresh = finder.castView(finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'"), R.id.trl_refresh, "field 'trlRefresh'");
    // The caller must keep this unbinder to release the bindings; nothing else holds it.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the four listener-bearing views from one bind call, and releases them in
   * unbind.
   */
  protected static class InnerUnbinder<T extends ThreeOrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null value then marks the bindings as
     * cleared.
     */
    private T target;

    View titleBackView;

    View tvOrderStatusLabelView;

    View ivCallPhoneView;

    View ivLocationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes unbind one-shot: a second call throws instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after unbind(target) finishes, so a subclass override still sees the target.
      target = null;
    }

    /**
     * Removes each listener before nulling the matching field; the anonymous listeners capture the
     * target, so leaving them set would keep it reachable from the views.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.tvOrderDayNum = null;
      target.tvOrderNum = null;
      tvOrderStatusLabelView.setOnClickListener(null);
      target.tvOrderStatusLabel = null;
      target.llGoodsContainer = null;
      target.tvOrderTotalAmount = null;
      target.tvPeisongAmount = null;
      target.tvTipAmount = null;
      target.rlGoodsInfo = null;
      target.tvDistance = null;
      target.tvReceiveAddress = null;
      target.tvReceiveName = null;
      target.tvReceivePhoneNum = null;
      target.tvPlaceOrderTime = null;
      target.tvDeliveryTime = null;
      target.rlShouhuoInfo = null;
      target.tvDeliveryWay = null;
      target.tvDeliveryPerson = null;
      target.tvDeliveryPhoneNum = null;
      target.tvShopInfoTag = null;
      ivCallPhoneView.setOnClickListener(null);
      target.ivCallPhone = null;
      ivLocationView.setOnClickListener(null);
      target.ivLocaiton = null;
      target.vDevider = null;
      target.rlDeliveryInfo = null;
      target.multiStateView = null;
      target.trlRefresh = null;
    }
  }
}
