/*
 * Connects WaimaiResumeActivity to its layout. bind looks up each view by id, stores it in the
 * matching activity field and routes taps on the back, cancel and confirm views to the activity's
 * single onClick. The returned InnerUnbinder keeps those three clickable views, because the
 * activity has no fields for them, so that unbind can later null every bound field and detach the
 * listeners. bind must run after the layout is set, as WaimaiResumeActivity does by calling
 * ButterKnife.bind right after setContentView, and each binding can be unbound only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.NoScrollListView;

public class WaimaiResumeActivity$$ViewBinder<T extends WaimaiResumeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind when the id is absent from the layout, and castView
    // fails on a view of the wrong type. The description string only names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.<TextView>castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.<LinearLayout>castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = finder.<RadioButton>castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.<TextView>castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.<TextView>castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.<TextView>castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.<TextView>castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.<TextView>castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.<TextView>castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.ll_no_scroll_list_view, "field 'llNoScrollListView'");
    target.llNoScrollListView = finder.<NoScrollListView>castView(view, R.id.ll_no_scroll_list_view, "field 'llNoScrollListView'");
    view = finder.findRequiredView(source, R.id.tv_package_price, "field 'tvPackagePrice'");
    target.tvPackagePrice = finder.<TextView>castView(view, R.id.tv_package_price, "field 'tvPackagePrice'");
    view = finder.findRequiredView(source, R.id.ll_package_price, "field 'llPackagePrice'");
    target.llPackagePrice = finder.<LinearLayout>castView(view, R.id.ll_package_price, "field 'llPackagePrice'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.<TextView>castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = finder.<TextView>castView(view, R.id.tv_first, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.tv_hong_bag, "field 'tvHongBag'");
    target.tvHongBag = finder.<TextView>castView(view, R.id.tv_hong_bag, "field 'tvHongBag'");
    view = finder.findRequiredView(source, R.id.tv_man_jian, "field 'tvManJian'");
    target.tvManJian = finder.<TextView>castView(view, R.id.tv_man_jian, "field 'tvManJian'");
    view = finder.findRequiredView(source, R.id.tv_actual_amount, "field 'tvActualAmount'");
    target.tvActualAmount = finder.<TextView>castView(view, R.id.tv_actual_amount, "field 'tvActualAmount'");
    view = finder.findRequiredView(source, R.id.tv_youhui_price, "field 'tvYouhuiPrice'");
    target.tvYouhuiPrice = finder.<TextView>castView(view, R.id.tv_youhui_price, "field 'tvYouhuiPrice'");
    // Click targets are only looked up, not stored on the activity; the shared onClick receives
    // the tapped view and tells the three apart by id.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous tap's handling has
    // finished, so one quick double press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook for subclasses that need their own InnerUnbinder; the default just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WaimaiResumeActivity> implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second call is detected.
     */
    private T target;

    /**
     * Kept only so unbind can clear their click listeners.
     */
    View titleBackView;
    View cancelView;
    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching the fields of an activity that was already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind assigned and removes the three listeners, so the views no longer
     * reach the activity through the anonymous listeners that capture target. This list must stay
     * in step with bind.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.llBottom = null;
      target.rbOpen = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvCode = null;
      target.tvDate = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvNote = null;
      target.llNoScrollListView = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvTotalAmount = null;
      target.tvFirst = null;
      target.tvHongBag = null;
      target.tvManJian = null;
      target.tvActualAmount = null;
      target.tvYouhuiPrice = null;

      titleBackView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}
