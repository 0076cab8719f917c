/*
 * Finds each view the activity binds by id, casts it to the field's type and stores it on the
 * activity. Six views also get a debouncing click listener that forwards to target.onClick. Those
 * six views are kept on an InnerUnbinder, which bind returns. Calling unbind on it once clears the
 * activity's fields and removes the listeners, and a second call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.RoundImageView;

/**
 * Binds the activity's annotated views and routes the six clickable views to onClick. Every
 * listed id must exist in the layout, or binding throws.
 */
public class ShopBasicInfoActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.ShopBasicInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view that gets a listener can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is not in the source, and the description string names the
    // field in that error; castView then casts to the field's declared type.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    // One lookup serves both the field and the click listener, so the same view instance is cast,
    // recorded on the unbinder and given the listener.
    View view = finder.findRequiredView(source, R.id.iv_shop_tag, "field 'ivShopTag' and method 'onClick'");
    target.ivShopTag = finder.castView(view, R.id.iv_shop_tag, "field 'ivShopTag'");
    unbinder.ivShopTagView = view;
    // A debouncing listener drops clicks that arrive while an earlier debounced click is still
    // pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceMobile = finder.castView(finder.findRequiredView(source, R.id.tv_service_mobile, "field 'tvServiceMobile'"), R.id.tv_service_mobile, "field 'tvServiceMobile'");
    target.tvShopCate = finder.castView(finder.findRequiredView(source, R.id.tv_shop_cate, "field 'tvShopCate'"), R.id.tv_shop_cate, "field 'tvShopCate'");
    // Lookup goes by the id, et_shop_address, even though the field is named tvShopAddress.
    target.tvShopAddress = finder.castView(finder.findRequiredView(source, R.id.et_shop_address, "field 'tvShopAddress'"), R.id.et_shop_address, "field 'tvShopAddress'");
    target.tvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'"), R.id.tv_pay_type, "field 'tvPayType'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.etDeclare = finder.castView(finder.findRequiredView(source, R.id.et_declare, "field 'etDeclare'"), R.id.et_declare, "field 'etDeclare'");
    target.tbZiti = finder.castView(finder.findRequiredView(source, R.id.tb_ziti, "field 'tbZiti'"), R.id.tb_ziti, "field 'tbZiti'");
    target.tbZeroZiti = finder.castView(finder.findRequiredView(source, R.id.tb_zero_ziti, "field 'tbZeroZiti'"), R.id.tb_zero_ziti, "field 'tbZeroZiti'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.ll_order_time, "field 'llOrderTime' and method 'onClick'");
    target.llOrderTime = finder.castView(view, R.id.ll_order_time, "field 'llOrderTime'");
    unbinder.llOrderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_commit has no field on the activity, so its view is kept only on the unbinder, where
    // unbind needs it to remove the listener.
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_type, "method 'onClick'");
    unbinder.llPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_time, "method 'onClick'");
    unbinder.llSendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind and the six views whose click listeners must be detached.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.ShopBasicInfoActivity> implements Unbinder {
    private T target;

    View ivShopTagView;

    View llOrderTimeView;

    View btCommitView;

    View titleBackView;

    View llPayTypeView;

    View llSendTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the null check and the clearing of target always run; subclasses change the
     * per-field work by overriding unbind(T) instead.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled on the target. The four views that have no field, such as bt_commit, only
     * get their listener removed.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvShopName = null;
      ivShopTagView.setOnClickListener(null);
      target.ivShopTag = null;
      target.tvServiceMobile = null;
      target.tvShopCate = null;
      target.tvShopAddress = null;
      target.tvPayType = null;
      target.tvSendTime = null;
      target.etDeclare = null;
      target.tbZiti = null;
      target.tbZeroZiti = null;
      target.tvOrderTime = null;
      llOrderTimeView.setOnClickListener(null);
      target.llOrderTime = null;
      btCommitView.setOnClickListener(null);
      titleBackView.setOnClickListener(null);
      llPayTypeView.setOnClickListener(null);
      llSendTimeView.setOnClickListener(null);
    }
  }
}
