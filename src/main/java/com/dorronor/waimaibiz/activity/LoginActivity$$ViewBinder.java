/*
 * Binds the login screen's two input fields and three clickable views to `LoginActivity`. Each
 * clickable view gets a listener that forwards clicks to `target.onClick`. The unbinder keeps the
 * clickable views so `unbind` can remove their listeners and null every bound field.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * All five ids must exist in `source`, because `findRequiredView` fails on a missing id. The two
   * input fields are assigned first, and they get no listener.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.etLoginUserName = finder.castView(finder.findRequiredView(source, R.id.et_login_user_name, "field 'etLoginUserName'"), R.id.et_login_user_name, "field 'etLoginUserName'");
    target.etLoginUserPwd = finder.castView(finder.findRequiredView(source, R.id.et_login_user_pwd, "field 'etLoginUserPwd'"), R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    // `view` is reused for each clickable lookup. The unbinder stores each one before its listener
    // is attached, so exactly the views that got a listener are later cleared.
    View view;
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onClick'");
    target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'");
    unbinder.shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    unbinder.forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View loginView;

    View shopView;

    View forgetPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * `target` is nulled after the first call, so calling `unbind` again throws
     * `IllegalStateException`.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled. The two input fields only have their
     * references cleared.
     */
    protected void unbind(T target) {
      target.etLoginUserName = null;
      target.etLoginUserPwd = null;
      loginView.setOnClickListener(null);
      target.btLogin = null;
      shopView.setOnClickListener(null);
      target.tvShop = null;
      forgetPasswordView.setOnClickListener(null);
      target.tvForgetPassword = null;
    }
  }
}
