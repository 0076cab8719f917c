/*
 * Connects the views of ProductCategoryManagerActivity's layout to the activity's fields and its
 * click handler through ButterKnife's Finder. bind looks up each required view in source, casts it
 * and stores it in the matching target field. Four views (title_back, right_tv, fm_add and
 * tv_delete) also get a listener that forwards to target.onClick. The InnerUnbinder it returns
 * keeps those four views so that unbind can later remove their listeners and null the fields.
 * unbind may succeed only once, because a second call throws IllegalStateException.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class ProductCategoryManagerActivity$$ViewBinder<T extends ProductCategoryManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text names the field and method in the error ButterKnife raises when the
    // layout lacks this id, so a missing view fails at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is kept on the unbinder so its listener can be cleared in unbind without going
    // through the target's field, which is nulled there.
    unbinder.view2131689797 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its reset is posted
    // back to the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.ivSelectBg = finder.castView(finder.findRequiredView(source, R.id.iv_select_bg, "field 'ivSelectBg'"), R.id.iv_select_bg, "field 'ivSelectBg'");
    target.llAllSelect = finder.castView(finder.findRequiredView(source, R.id.ll_all_select, "field 'llAllSelect'"), R.id.ll_all_select, "field 'llAllSelect'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.lvMessage = finder.castView(finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'"), R.id.lv_message, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    unbinder.view2131689893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fm_add, "field 'fmAdd' and method 'onClick'");
    target.fmAdd = finder.castView(view, R.id.fm_add, "field 'fmAdd'");
    unbinder.view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_delete binds only the click method and gets no field on the target, so the unbinder's
    // reference is the only way to reach it again.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    unbinder.view2131689876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own InnerUnbinder that releases extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProductCategoryManagerActivity> implements Unbinder {
    private T target;

    View view2131689797;

    View view2131689893;

    View view2131689877;

    View view2131689876;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released, so a second unbind fails loudly instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This mirrors bind: it detaches the four listeners through the kept views and nulls each
     * field, leaving no view reference on the activity.
     */
    protected void unbind(T target) {
      view2131689797.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.ivSelectBg = null;
      target.llAllSelect = null;
      target.llBottom = null;
      target.lvMessage = null;
      view2131689893.setOnClickListener(null);
      target.rightTv = null;
      view2131689877.setOnClickListener(null);
      target.fmAdd = null;
      view2131689876.setOnClickListener(null);
    }
  }
}
