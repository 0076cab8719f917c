/*
 * Binds the activity's back button, title label and both printer lists to its fields by view id,
 * and routes back-button taps to the activity's onClick through a debouncing listener. bind must
 * run before those fields are used. The returned unbinder keeps the back-button view so unbind can
 * remove its listener and null each field.
 */
package com.dorronor.waimaibiz.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class PrintNewSetActivity$$ViewBinder<T extends PrintNewSetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept here because unbind nulls target.titleBack but still has to clear this view's click
    // listener.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.lvBlu = finder.castView(finder.findRequiredView(source, R.id.lv_blu, "field 'lvBlu'"), R.id.lv_blu, "field 'lvBlu'");
    target.lvCloud = finder.castView(finder.findRequiredView(source, R.id.lv_cloud, "field 'lvCloud'"), R.id.lv_cloud, "field 'lvCloud'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PrintNewSetActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a second call
      // throws instead of touching fields already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.lvBlu = null;
      target.lvCloud = null;
    }
  }
}
