/*
 * Wires a BusinessHoursSettingActivity to its layout. bind looks up five views by id and stores
 * them in the activity's fields, then finds four clickable views and sends each click to the
 * activity's onViewClicked. The clickable views are kept in an InnerUnbinder that is returned to
 * the caller, so unbind can later null the activity's fields and detach the four listeners. bind
 * must run after the layout is set, because findRequiredView throws for any id the source does not
 * contain.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

public class BusinessHoursSettingActivity$$ViewBinder<T extends BusinessHoursSettingActivity> implements ViewBinder<T> {
  /**
   * source is where the views are searched for (the activity itself when called through
   * ButterKnife.bind(this)); target is the object whose fields are filled.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvTimeSet = finder.castView(finder.findRequiredView(source, R.id.tv_time_set, "field 'tvTimeSet'"), R.id.tv_time_set, "field 'tvTimeSet'");
    target.tvDeliveryTime = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'"), R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    // Click-only views are held by the unbinder rather than the activity, because unbind needs
    // them to remove the listeners.
    unbinder.titleBack = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap reaches onViewClicked once.
    unbinder.titleBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.llTimeSet = finder.findRequiredView(source, R.id.ll_time_set, "method 'onViewClicked'");
    unbinder.llTimeSet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.llDeliveryTime = finder.findRequiredView(source, R.id.ll_delivery_time, "method 'onViewClicked'");
    unbinder.llDeliveryTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.llOrderTime = finder.findRequiredView(source, R.id.ll_order_time, "method 'onViewClicked'");
    unbinder.llOrderTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessHoursSettingActivity> implements Unbinder {
    private T target;

    View titleBack;

    View llTimeSet;

    View llDeliveryTime;

    View llOrderTime;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of touching the views again; target is nulled after
      // the first call to record that state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every one of the four click views was set in bind, so none of them is null here; subclasses
     * can override this method to clear further bindings.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvTimeSet = null;
      target.tvDeliveryTime = null;
      target.tvOrderTime = null;
      target.multiStateView = null;

      titleBack.setOnClickListener(null);
      llTimeSet.setOnClickListener(null);
      llDeliveryTime.setOnClickListener(null);
      llOrderTime.setOnClickListener(null);
    }
  }
}
