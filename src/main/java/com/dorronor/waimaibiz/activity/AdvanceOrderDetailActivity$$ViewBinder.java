/*
 * Binds AdvanceOrderDetailActivity's annotated view fields to the views found in a layout source,
 * and routes clicks from five views to the activity's single onClick method. bind looks up each id
 * through the Finder, casts the view to the field's type and assigns it. Views that get a click
 * listener are also stored in an InnerUnbinder, which bind returns. Calling that unbinder once
 * nulls every bound field and removes those five listeners; a second call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.NoScrollListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.xdj.view.SimpleMultiStateView;

/**
 * Generic over T, a subtype of the activity, so a subclass can reuse these bindings. The
 * activity's fields have no access modifier, and this binder is in the same package, so it can
 * assign them directly.
 */
public class AdvanceOrderDetailActivity$$ViewBinder<T extends AdvanceOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is bound. createUnbinder is protected so a subclass binder can return its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the id and a description twice. findRequiredView uses the description in
    // its error when the id is missing from the source, and castView uses it when the view cannot
    // be cast to the field's type.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.tvTodayAmount = finder.castView(finder.findRequiredView(source, R.id.tv_today_amount, "field 'tvTodayAmount'"), R.id.tv_today_amount, "field 'tvTodayAmount'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.tvOderNum = finder.castView(finder.findRequiredView(source, R.id.tv_oder_num, "field 'tvOderNum'"), R.id.tv_oder_num, "field 'tvOderNum'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.llProduct = finder.castView(finder.findRequiredView(source, R.id.ll_product, "field 'llProduct'"), R.id.ll_product, "field 'llProduct'");
    target.tvPackagePrice = finder.castView(finder.findRequiredView(source, R.id.tv_package_price, "field 'tvPackagePrice'"), R.id.tv_package_price, "field 'tvPackagePrice'");
    target.llPackagePrice = finder.castView(finder.findRequiredView(source, R.id.ll_package_price, "field 'llPackagePrice'"), R.id.ll_package_price, "field 'llPackagePrice'");
    target.tvSendAmount = finder.castView(finder.findRequiredView(source, R.id.tv_send_amount, "field 'tvSendAmount'"), R.id.tv_send_amount, "field 'tvSendAmount'");
    target.llSendAmount = finder.castView(finder.findRequiredView(source, R.id.ll_send_amount, "field 'llSendAmount'"), R.id.ll_send_amount, "field 'llSendAmount'");
    target.llProductInfo = finder.castView(finder.findRequiredView(source, R.id.ll_product_info, "field 'llProductInfo'"), R.id.ll_product_info, "field 'llProductInfo'");
    target.tvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'"), R.id.tv_pay_type, "field 'tvPayType'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
    target.tvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
    target.tvSendType = finder.castView(finder.findRequiredView(source, R.id.tv_send_type, "field 'tvSendType'"), R.id.tv_send_type, "field 'tvSendType'");
    target.tvIncome = finder.castView(finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'"), R.id.tv_income, "field 'tvIncome'");
    target.tvExpectedIncome = finder.castView(finder.findRequiredView(source, R.id.tv_expected_income, "field 'tvExpectedIncome'"), R.id.tv_expected_income, "field 'tvExpectedIncome'");
    target.tvAddr = finder.castView(finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
    target.lvLog = finder.castView(finder.findRequiredView(source, R.id.lv_log, "field 'lvLog'"), R.id.lv_log, "field 'lvLog'");
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    // view is reused for each view that also gets a listener, because that view must be both cast
    // into its field and kept in the unbinder.
    View view;
    // The description names both the field and the onClick method, so an error for a missing
    // tv_two view reports both bindings.
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onClick'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    unbinder.tvTwoView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once. The anonymous class captures target,
    // which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onClick'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    unbinder.tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCustomerCall = finder.castView(finder.findRequiredView(source, R.id.iv_customer_call, "field 'ivCustomerCall'"), R.id.iv_customer_call, "field 'ivCustomerCall'");
    target.ivReceiveAddress = finder.castView(finder.findRequiredView(source, R.id.iv_receive_address, "field 'ivReceiveAddress'"), R.id.iv_receive_address, "field 'ivReceiveAddress'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvUserStatus = finder.castView(finder.findRequiredView(source, R.id.tv_userStatus, "field 'tvUserStatus'"), R.id.tv_userStatus, "field 'tvUserStatus'");
    target.tvDayNum = finder.castView(finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'"), R.id.tv_day_num, "field 'tvDayNum'");
    target.llDistance = finder.castView(finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'"), R.id.ll_distance, "field 'llDistance'");
    target.Toplayout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'Toplayout'"), R.id.layout, "field 'Toplayout'");
    view = finder.findRequiredView(source, R.id.iv_price_desc, "field 'ivPriceDesc' and method 'onClick'");
    target.ivPriceDesc = finder.castView(view, R.id.iv_price_desc, "field 'ivPriceDesc'");
    unbinder.ivPriceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDaiShou = finder.castView(finder.findRequiredView(source, R.id.iv_huodao, "field 'ivDaiShou'"), R.id.iv_huodao, "field 'ivDaiShou'");
    target.tvSendName = finder.castView(finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'"), R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendPhone = finder.castView(finder.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone'"), R.id.tv_send_phone, "field 'tvSendPhone'");
    target.llYouhui = finder.castView(finder.findRequiredView(source, R.id.ll_youhui, "field 'llYouhui'"), R.id.ll_youhui, "field 'llYouhui'");
    // title_back and ll_order_schedule have no field in the activity, so only a listener is
    // attached, and the view is kept just so unbind can remove it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_schedule, "method 'onClick'");
    unbinder.llOrderScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The binder keeps no state of its own. Everything needed to release the views lives in the
    // returned unbinder.
    return unbinder;
  }

  /**
   * Overridable factory. The base version ties the unbinder to the same target that bind fills.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five views that received click listeners. The view fields are
   * package-private so bind, in the enclosing class, can set them.
   */
  protected static class InnerUnbinder<T extends AdvanceOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a repeated call is detected.
     */
    private T target;

    View tvTwoView;

    View tvOneView;

    View ivPriceDescView;

    View titleBackView;

    View llOrderScheduleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so every unbind goes through the already-cleared check; subclasses extend
     * unbind(T) instead.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) finishes, so a later call sees null and throws instead
      // of touching the activity again.
      target = null;
    }

    /**
     * Each stored view has its listener set to null next to its field, so the view stops holding a
     * reference to the activity through the anonymous listener.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.refreshLayout = null;
      target.tvTodayAmount = null;
      target.llBottom = null;
      target.tvOderNum = null;
      target.tvStatus = null;
      target.llProduct = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvSendAmount = null;
      target.llSendAmount = null;
      target.llProductInfo = null;
      target.tvPayType = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvDistance = null;
      target.tvOrderTime = null;
      target.tvSendTime = null;
      target.tvNote = null;
      target.tvSendType = null;
      target.tvIncome = null;
      target.tvExpectedIncome = null;
      target.tvAddr = null;
      target.lvLog = null;
      target.rightTv = null;
      tvTwoView.setOnClickListener(null);
      target.tvTwo = null;
      tvOneView.setOnClickListener(null);
      target.tvOne = null;
      target.ivCustomerCall = null;
      target.ivReceiveAddress = null;
      target.multiStateView = null;
      target.tvAddress = null;
      target.tvUserStatus = null;
      target.tvDayNum = null;
      target.llDistance = null;
      target.Toplayout = null;
      ivPriceDescView.setOnClickListener(null);
      target.ivPriceDesc = null;
      target.ivDaiShou = null;
      target.tvSendName = null;
      target.tvSendPhone = null;
      target.llYouhui = null;
      titleBackView.setOnClickListener(null);
      llOrderScheduleView.setOnClickListener(null);
    }
  }
}
