/*
 * Connects AddAttributeActivity's layout to its fields and click handler, and undoes this on
 * unbind. bind looks up each view by id and fails when a required one is missing. The back and add
 * views get one shared debounced listener that forwards to target.onClick. The returned
 * InnerUnbinder keeps those two views so that unbind can detach the listener and null the fields.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/**
 * Binds the attribute screen; back and add share one debounced onClick.
 */
public class AddAttributeActivity$$ViewBinder<T extends AddAttributeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.etAttr = finder.castView(finder.findRequiredView(source, R.id.et_attr, "field 'etAttr'"), R.id.et_attr, "field 'etAttr'");
    unbinder.titleBackView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.btAddView = finder.findRequiredView(source, R.id.bt_add, "method 'onClick'");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    unbinder.titleBackView.setOnClickListener(listener);
    unbinder.btAddView.setOnClickListener(listener);
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddAttributeActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View btAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means the bindings were already cleared, so a
      // second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.listView = null;
      target.etAttr = null;
      titleBackView.setOnClickListener(null);
      btAddView.setOnClickListener(null);
    }
  }
}
