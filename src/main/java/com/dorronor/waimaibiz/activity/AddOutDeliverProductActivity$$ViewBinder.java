/*
 * Wires AddOutDeliverProductActivity's layout. bind finds each view by id, fails when a required
 * one is missing, and stores the view in the target's field. For the five click targets it
 * installs a debounced listener that forwards to target.onClick. The InnerUnbinder keeps each
 * clickable view so that unbind can detach its listener and null the target's fields; bindings can
 * be cleared only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/**
 * Binds the product form; the five click targets share one debounced onClick.
 */
public class AddOutDeliverProductActivity$$ViewBinder<T extends AddOutDeliverProductActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that is both a field and a click target, so that view is looked up once
    // and used for both.
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
    unbinder.rightTvView = click(view, target);
    view = finder.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onClick'");
    target.ivAddPhoto = finder.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'");
    unbinder.ivAddPhotoView = click(view, target);
    target.etProductName = finder.castView(finder.findRequiredView(source, R.id.et_product_name, "field 'etProductName'"), R.id.et_product_name, "field 'etProductName'");
    target.etPrice = finder.castView(finder.findRequiredView(source, R.id.et_price, "field 'etPrice'"), R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.tv_classify, "field 'tvClassify' and method 'onClick'");
    target.tvClassify = finder.castView(view, R.id.tv_classify, "field 'tvClassify'");
    unbinder.tvClassifyView = click(view, target);
    target.etStock = finder.castView(finder.findRequiredView(source, R.id.et_stock, "field 'etStock'"), R.id.et_stock, "field 'etStock'");
    target.cbOnsale = finder.castView(finder.findRequiredView(source, R.id.cb_onsale, "field 'cbOnsale'"), R.id.cb_onsale, "field 'cbOnsale'");
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onClick'");
    target.btDelete = finder.castView(view, R.id.bt_delete, "field 'btDelete'");
    unbinder.btDeleteView = click(view, target);
    // title_back has no field, so only its view is kept, for detaching the listener on unbind.
    unbinder.titleBackView = click(finder.findRequiredView(source, R.id.title_back, "method 'onClick'"), target);
    return unbinder;
  }

  /**
   * Gives each view its own DebouncingOnClickListener, which drops taps that follow too quickly,
   * and returns the view for the unbinder.
   */
  private View click(View view, final T target) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return view;
  }

  /**
   * Subclass binders can override this to return their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddOutDeliverProductActivity> implements Unbinder {
    private T target;

    View rightTvView;

    View ivAddPhotoView;

    View tvClassifyView;

    View btDeleteView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is the bound flag: after the first unbind it is null, and a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches listeners and nulls the target's fields; the view references held by this unbinder
     * stay set.
     */
    protected void unbind(T target) {
      target.titleName = null;
      rightTvView.setOnClickListener(null);
      target.titleRight = null;
      ivAddPhotoView.setOnClickListener(null);
      target.ivAddPhoto = null;
      target.etProductName = null;
      target.etPrice = null;
      tvClassifyView.setOnClickListener(null);
      target.tvClassify = null;
      target.etStock = null;
      target.cbOnsale = null;
      btDeleteView.setOnClickListener(null);
      target.btDelete = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
