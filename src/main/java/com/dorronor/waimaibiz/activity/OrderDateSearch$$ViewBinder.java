/*
 * Binds the three OrderDateSearch views into its fields by id and sends clicks on the title_back
 * view to the activity's onClick. The returned InnerUnbinder keeps that back view so it can later
 * null the fields and remove the listener.
 */
package com.dorronor.waimaibiz.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class OrderDateSearch$$ViewBinder<T extends OrderDateSearch> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can hold the back view found below. Every lookup is the
    // required form, so each id here must be present in the bound layout.
    InnerUnbinder unbinder = createUnbinder(target);
    target.tableLayout = finder.castView(finder.findRequiredView(source, R.id.tableLayout, "field 'tableLayout'"), R.id.tableLayout, "field 'tableLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    unbinder.titleBackView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // DebouncingOnClickListener hands the click to doClick, which forwards the view so onClick can
    // switch on its id.
    unbinder.titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderDateSearch> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is an error: target is cleared after the first call, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three fields are nulled on the target; the back view's listener is removed through
     * the reference this unbinder kept.
     */
    protected void unbind(T target) {
      target.tableLayout = null;
      target.viewPager = null;
      target.titleName = null;

      titleBackView.setOnClickListener(null);
    }
  }
}
