/*
 * Binds PriceDescDialog's vertical container field and attaches a debounced click on the close
 * view, which calls the dialog's onViewClicked with no arguments. The close view is kept only on
 * InnerUnbinder, since the dialog has no field for it. unbind clears the container field and the
 * close listener.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class PriceDescDialog$$ViewBinder<T extends PriceDescDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PriceDescDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_container_vertical, "field 'llContainerVertical'");
    target.llContainerVertical = finder.castView(view, R.id.ll_container_vertical, "field 'llContainerVertical'");
    // The close view is required only for its click method, so no field of the dialog is assigned.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PriceDescDialog> implements Unbinder {
    private T target;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llContainerVertical = null;

      // closeView is the only view whose listener needs removal.
      closeView.setOnClickListener(null);
    }
  }
}
