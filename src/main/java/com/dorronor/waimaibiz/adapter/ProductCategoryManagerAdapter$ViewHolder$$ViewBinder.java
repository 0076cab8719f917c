/*
 * Finds the four views of a category row by id, casts each one to its field's type and stores it
 * in the holder. The unbinder it returns later sets those same four fields to null, once. Each
 * lookup passes a quoted field description, which the finder uses to name the field when it
 * reports a lookup problem.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class ProductCategoryManagerAdapter$ViewHolder$$ViewBinder<T extends ProductCategoryManagerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, through the overridable createUnbinder, and keeps
    // the target until unbind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.iv_modify, "field 'ivModify'");
    target.ivModify = finder.castView(view, R.id.iv_modify, "field 'ivModify'");
    view = finder.findRequiredView(source, R.id.tv_display_setting, "field 'tvDisplaySetting'");
    target.tvDisplaySetting = finder.castView(view, R.id.tv_display_setting, "field 'tvDisplaySetting'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductCategoryManagerAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call sets target to null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind set, so the holder no longer keeps the row's views.
     */
    protected void unbind(T target) {
      target.checkbox = null;
      target.tvCategory = null;
      target.ivModify = null;
      target.tvDisplaySetting = null;
    }
  }
}
