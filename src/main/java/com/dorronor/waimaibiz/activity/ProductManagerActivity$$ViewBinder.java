/*
 * Connects ProductManagerActivity's layout to the activity through ButterKnife's Finder. bind
 * stores the title_name view in titleName. It attaches a listener to each of three views
 * (title_back, ll_product_manager and ll_product_category_manager) that forwards clicks to
 * target.onClick. Only titleName becomes a field, so the returned InnerUnbinder keeps the three
 * clickable views itself. unbind clears the field and the listeners once, and a repeat call throws
 * IllegalStateException.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class ProductManagerActivity$$ViewBinder<T extends ProductManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A required lookup fails with the field named in its description if the layout lacks
    // title_name.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    View view;
    // The three clickable views bind only the method, so the unbinder's references are the only
    // way to detach their listeners later.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_product_manager, "method 'onClick'");
    unbinder.view2131689862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_product_category_manager, "method 'onClick'");
    unbinder.view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductManagerActivity> implements Unbinder {
    private T target;

    View view2131689797;

    View view2131689862;

    View view2131689878;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, a repeat call throws instead of clearing
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * unbind nulls the one field and removes the three listeners that bind attached.
     */
    protected void unbind(T target) {
      target.titleName = null;
      view2131689797.setOnClickListener(null);
      view2131689862.setOnClickListener(null);
      view2131689878.setOnClickListener(null);
    }
  }
}
