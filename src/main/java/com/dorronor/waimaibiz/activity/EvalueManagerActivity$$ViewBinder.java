/*
 * Binds the views of an EvalueManagerActivity layout to the activity's fields and click handler,
 * and can undo the binding later. bind looks up each required id in source through the Finder,
 * casts the view and stores it on the target. Four of those views also get a debouncing click
 * listener that forwards to target.onClick. Their references are kept in the returned
 * InnerUnbinder, so unbind can detach those listeners and null the fields.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class EvalueManagerActivity$$ViewBinder<T extends EvalueManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click-bound view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description when the id is absent. A layout missing
    // any of these views therefore stops binding instead of leaving a null field.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    View view;
    // One lookup serves both the field and the click listener, and its description names both, so
    // a failure points at either use.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // Kept so unbind can clear this listener even after the target's llContent field has been
    // nulled.
    unbinder.llContentView = view;
    // DebouncingOnClickListener suppresses repeat clicks posted in quick succession, so a burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSatisfaction = finder.castView(finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'"), R.id.tv_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.ll_satisfaction, "field 'llSatisfaction' and method 'onClick'");
    target.llSatisfaction = finder.castView(view, R.id.ll_satisfaction, "field 'llSatisfaction'");
    unbinder.llSatisfactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = finder.castView(view, R.id.ll_status, "field 'llStatus'");
    unbinder.llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line is stored as a plain View with no cast, because the activity only uses it as the anchor
    // for its drop-downs.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    // title_back has no field. It is looked up only to attach the back-click listener, and its
    // reference lives only in the unbinder.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EvalueManagerActivity> implements Unbinder {
    /**
     * Non-null until unbind runs, then cleared so the unbinder no longer holds the activity.
     */
    private T target;

    View llContentView;

    View llSatisfactionView;

    View llStatusView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Follows the order of bind: each listener is removed before its matching field is cleared.
     * titleBackView has no field, so only its listener is removed.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.llNoData = null;
      target.listView = null;
      target.refreshLayout = null;
      target.tvContent = null;
      llContentView.setOnClickListener(null);
      target.llContent = null;
      target.tvSatisfaction = null;
      llSatisfactionView.setOnClickListener(null);
      target.llSatisfaction = null;
      target.tvStatus = null;
      llStatusView.setOnClickListener(null);
      target.llStatus = null;
      target.line = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
