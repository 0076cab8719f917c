/*
 * Binds the identity-verification screen's views to its activity and wires its click handling.
 * `bind` looks up each view by id in `source`, casts it, and assigns it to the matching field of
 * `target`. Four views get a listener that forwards every click to `target.onClick`. The unbinder
 * keeps those four views so that `unbind` can detach the listeners and null the fields again.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class IdentityVerifyActivity$$ViewBinder<T extends IdentityVerifyActivity> implements ViewBinder<T> {
  /**
   * `findRequiredView` fails when an id is missing from `source`, so the layout must contain all
   * nine ids used here. Fields are assigned in the order listed, and the unbinder is returned only
   * after all of them and all four listeners are set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.etIdCardNum = finder.castView(finder.findRequiredView(source, R.id.et_id_card_num, "field 'etIdCardNum'"), R.id.et_id_card_num, "field 'etIdCardNum'");
    target.ivMyPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_my_photo, "field 'ivMyPhoto'"), R.id.iv_my_photo, "field 'ivMyPhoto'");
    target.ivShopPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_shop_photo, "field 'ivShopPhoto'"), R.id.iv_shop_photo, "field 'ivShopPhoto'");
    // One local `view` is reused for the four clickable lookups. Each one is stored in the
    // unbinder before its listener is set, so `unbind` clears the listener on that same view
    // instance.
    View view;
    view = finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, R.id.bt_keep, "field 'btKeep'");
    unbinder.keepView = view;
    // `DebouncingOnClickListener` is the ButterKnife listener that filters rapid repeat clicks
    // before calling `doClick`. All four listeners send the click to the single `target.onClick`,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fL_add_my_photo, "field 'fLAddMyPhoto' and method 'onClick'");
    target.fLAddMyPhoto = finder.castView(view, R.id.fL_add_my_photo, "field 'fLAddMyPhoto'");
    unbinder.myPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_add_shop_photo, "field 'flAddShopPhoto' and method 'onClick'");
    target.flAddShopPhoto = finder.castView(view, R.id.fl_add_shop_photo, "field 'flAddShopPhoto'");
    unbinder.shopPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // `title_back` is bound only to the method, so `target` gets no field for it. The unbinder
    // still keeps the view so its listener can be removed.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to return its own `InnerUnbinder` subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends IdentityVerifyActivity> implements Unbinder {
    private T target;

    View keepView;

    View myPhotoView;

    View shopPhotoView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * `target` is set to null after the first call, so a second `unbind` throws
     * `IllegalStateException` instead of touching views twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared before its field is nulled. The back view has no field, so only its
     * listener is cleared.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.etName = null;
      target.etIdCardNum = null;
      target.ivMyPhoto = null;
      target.ivShopPhoto = null;
      keepView.setOnClickListener(null);
      target.btKeep = null;
      myPhotoView.setOnClickListener(null);
      target.fLAddMyPhoto = null;
      shopPhotoView.setOnClickListener(null);
      target.flAddShopPhoto = null;
      backView.setOnClickListener(null);
    }
  }
}
