/*
 * Connects an OrderMangerFragment to the views of an inflated layout through ButterKnife. bind
 * looks up each required view by id and casts it into the matching fragment field. For the eight
 * clickable views, it also installs a listener that forwards to target.onClick and records the
 * view in an InnerUnbinder, which bind returns. Calling that unbinder's unbind removes those
 * listeners and nulls every field bind set. It works once: a second call finds target cleared and
 * throws.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/**
 * Binds the fragment's fields to the views from fragment_order_manager. It wires the eight
 * clickable views to target.onClick and keeps those views so their listeners can be cleared later.
 */
public class OrderMangerFragment$$ViewBinder<T extends OrderMangerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found; a subclass can supply its own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted description when the id is absent, so
    // a layout missing any of these views stops binding there; castView converts the found View to
    // the field's declared type.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.ll_receive_order, "field 'llReceiveOrder' and method 'onClick'");
    target.llReceiveOrder = finder.castView(view, R.id.ll_receive_order, "field 'llReceiveOrder'");
    unbinder.receiveOrderView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeats, before
    // reaching the fragment's single onClick, which tells sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_order, "field 'llSendOrder' and method 'onClick'");
    target.llSendOrder = finder.castView(view, R.id.ll_send_order, "field 'llSendOrder'");
    unbinder.sendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_order, "field 'llTakeOrder' and method 'onClick'");
    target.llTakeOrder = finder.castView(view, R.id.ll_take_order, "field 'llTakeOrder'");
    unbinder.takeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reminder_order, "field 'llReminderOrder' and method 'onClick'");
    target.llReminderOrder = finder.castView(view, R.id.ll_reminder_order, "field 'llReminderOrder'");
    unbinder.reminderOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back_order, "field 'llBackOrder' and method 'onClick'");
    target.llBackOrder = finder.castView(view, R.id.ll_back_order, "field 'llBackOrder'");
    unbinder.backOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPage = finder.castView(finder.findRequiredView(source, R.id.view_page, "field 'viewPage'"), R.id.view_page, "field 'viewPage'");
    // The view with id title_back goes into the field ivScan and is recorded as titleBackView.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(view, R.id.title_back, "field 'ivScan'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_second_tv, "field 'rightSecondTv' and method 'onClick'");
    target.rightSecondTv = finder.castView(view, R.id.right_second_tv, "field 'rightSecondTv'");
    unbinder.rightSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six views below are display-only, so they get fields but no listener and are not
    // recorded on the unbinder.
    target.tvReceiveNum = finder.castView(finder.findRequiredView(source, R.id.tv_receive_num, "field 'tvReceiveNum'"), R.id.tv_receive_num, "field 'tvReceiveNum'");
    target.tvSendOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_send_order_num, "field 'tvSendOrderNum'"), R.id.tv_send_order_num, "field 'tvSendOrderNum'");
    target.tvTakeOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_take_order_num, "field 'tvTakeOrderNum'"), R.id.tv_take_order_num, "field 'tvTakeOrderNum'");
    target.tvReminderOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_reminder_order_num, "field 'tvReminderOrderNum'"), R.id.tv_reminder_order_num, "field 'tvReminderOrderNum'");
    target.tvBackOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_back_order_num, "field 'tvBackOrderNum'"), R.id.tv_back_order_num, "field 'tvBackOrderNum'");
    target.ivReadPoint = finder.castView(finder.findRequiredView(source, R.id.iv_read_point, "field 'ivReadPoint'"), R.id.iv_read_point, "field 'ivReadPoint'");
    return unbinder;
  }

  /**
   * Returning a subclass here lets a derived binder clear extra bindings by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding, plus its own reference to every view that got a click
   * listener, so listener removal does not depend on the target's fields still holding those
   * views.
   */
  protected static class InnerUnbinder<T extends OrderMangerFragment> implements Unbinder {
    private T target;

    View receiveOrderView;

    View sendOrderView;

    View takeOrderView;

    View reminderOrderView;

    View backOrderView;

    View titleBackView;

    View rightTvView;

    View rightSecondView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a second call throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the fragment be collected even if this unbinder is still held,
      // and arms the check above.
      target = null;
    }

    /**
     * Each clickable view loses its listener before its field is nulled; the anonymous listeners
     * capture target, so leaving them in place would keep the fragment reachable from the views.
     */
    protected void unbind(T target) {
      target.titleName = null;
      receiveOrderView.setOnClickListener(null);
      target.llReceiveOrder = null;
      sendOrderView.setOnClickListener(null);
      target.llSendOrder = null;
      takeOrderView.setOnClickListener(null);
      target.llTakeOrder = null;
      reminderOrderView.setOnClickListener(null);
      target.llReminderOrder = null;
      backOrderView.setOnClickListener(null);
      target.llBackOrder = null;
      target.viewPage = null;
      titleBackView.setOnClickListener(null);
      target.ivScan = null;
      rightTvView.setOnClickListener(null);
      target.rightTv = null;
      rightSecondView.setOnClickListener(null);
      target.rightSecondTv = null;
      target.tvReceiveNum = null;
      target.tvSendOrderNum = null;
      target.tvTakeOrderNum = null;
      target.tvReminderOrderNum = null;
      target.tvBackOrderNum = null;
      target.ivReadPoint = null;
    }
  }
}
