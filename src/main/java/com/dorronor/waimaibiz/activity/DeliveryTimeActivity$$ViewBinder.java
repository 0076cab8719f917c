/*
 * Connects a DeliveryTimeActivity to its layout: bind looks up each required view by id, stores
 * six of them in the activity's fields and routes clicks from three views to onViewClicked. It
 * returns an InnerUnbinder that keeps those three clickable views, so unbind can detach their
 * listeners and null the activity's fields. After that the target is dropped and a second unbind
 * throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

public class DeliveryTimeActivity$$ViewBinder<T extends DeliveryTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // binding in that error.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.ll_all_period, "field 'llAllPeriod'");
    target.llAllPeriod = finder.castView(view, R.id.ll_all_period, "field 'llAllPeriod'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.add_time, "field 'addTime' and method 'onViewClicked'");
    target.addTime = finder.castView(view, R.id.add_time, "field 'addTime'");
    // The same lookup serves both the field and the click, and the view is kept so unbind can
    // clear its listener.
    unbinder.addTimeView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_custom_time, "field 'tbCustomTime'");
    target.tbCustomTime = finder.castView(view, R.id.tb_custom_time, "field 'tbCustomTime'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    // title_back and bt_commit have no field on the activity; only the unbinder holds them, for
    // clearing their listeners.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that supplies the unbinder which bind fills in.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeliveryTimeActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View addTimeView;

    View btCommitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is nulled only after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes the three click listeners, so the views no longer call
     * back into the activity.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.llAllPeriod = null;
      target.multiStateView = null;
      addTimeView.setOnClickListener(null);
      target.addTime = null;
      target.tbCustomTime = null;
      target.tvMark = null;
      titleBackView.setOnClickListener(null);
      btCommitView.setOnClickListener(null);
    }
  }
}
