/*
 * Connects WithdrawActivity to its layout. bind stores each found view in the matching activity
 * field and sends taps on the back button, the set-account row and the confirm button to the
 * activity's onClick. The InnerUnbinder it returns remembers those three views so unbind can null
 * the fields and remove the listeners, and it can be used once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before wiring so each clickable view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.<TextView>castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.<TextView>castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.<TextView>castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.<TextView>castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_account_info, "field 'tvAccountInfo'");
    target.tvAccountInfo = finder.<TextView>castView(view, R.id.tv_account_info, "field 'tvAccountInfo'");
    view = finder.findRequiredView(source, R.id.et_draw_money, "field 'etDrawMoney'");
    target.etDrawMoney = finder.<EditText>castView(view, R.id.et_draw_money, "field 'etDrawMoney'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_precent, "field 'tvWithdrawPrecent'");
    target.tvWithdrawPrecent = finder.<TextView>castView(view, R.id.tv_withdraw_precent, "field 'tvWithdrawPrecent'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.<EditText>castView(view, R.id.et_password, "field 'etPassword'");
    // multiStateView is bound like the plain views; the retry button inside its fail layout is not
    // bound here, because the activity wires it when that layout is inflated.
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = finder.<SimpleMultiStateView>castView(view, R.id.multi_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the back and confirm views, the set-account row is not kept on the activity; onClick
    // tells the three apart by view id.
    view = finder.findRequiredView(source, R.id.ll_set_account, "method 'onClick'");
    unbinder.llSetAccountView = view;
    // Debouncing ignores a tap that arrives before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WithdrawActivity> implements Unbinder {
    /**
     * Nulled after unbinding; this is what makes a second unbind fail.
     */
    private T target;

    View titleBackView;
    View llSetAccountView;
    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than clearing an activity that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields and listeners bind set up; detaching the listeners drops the
     * views' references to the target captured by the anonymous listeners.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvAmount = null;
      target.tvDesc = null;
      target.tvBankName = null;
      target.tvAccountInfo = null;
      target.etDrawMoney = null;
      target.tvWithdrawPrecent = null;
      target.etPassword = null;
      target.multiStateView = null;

      titleBackView.setOnClickListener(null);
      llSetAccountView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}
