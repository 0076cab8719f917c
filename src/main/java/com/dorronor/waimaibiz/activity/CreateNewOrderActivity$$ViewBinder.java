/*
 * Connects each view field of a CreateNewOrderActivity to its view in the layout, sends clicks and
 * tip text changes to the activity's handlers, and returns an unbinder that undoes this. bind
 * looks up every required view and casts it into the target's field. It also records the views
 * that carry listeners, and the tip watcher, in the unbinder. unbind later detaches those
 * listeners and nulls the fields, so bind must come first, and unbind may run only once.
 */
package com.dorronor.waimaibiz.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.xdj.view.SimpleMultiStateView;

public class CreateNewOrderActivity$$ViewBinder<T extends CreateNewOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook a subclass may override to supply its own InnerUnbinder;
    // the returned object collects the views whose listeners must be removed later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method so the error Butter Knife raises for a
    // missing required view says which binding failed.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the first one, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.etReceivePhoneNum = finder.castView(finder.findRequiredView(source, R.id.et_receive_phone_num, "field 'etReceivePhoneNum'"), R.id.et_receive_phone_num, "field 'etReceivePhoneNum'");
    target.etReceiveName = finder.castView(finder.findRequiredView(source, R.id.et_receive_name, "field 'etReceiveName'"), R.id.et_receive_name, "field 'etReceiveName'");
    target.etReceiveAddress = finder.castView(finder.findRequiredView(source, R.id.et_receive_address, "field 'etReceiveAddress'"), R.id.et_receive_address, "field 'etReceiveAddress'");
    target.etMark = finder.castView(finder.findRequiredView(source, R.id.et_mark, "field 'etMark'"), R.id.et_mark, "field 'etMark'");
    target.tflTag = finder.castView(finder.findRequiredView(source, R.id.tfl_tag, "field 'tflTag'"), R.id.tfl_tag, "field 'tflTag'");
    target.tvDeliveryAmount = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_amount, "field 'tvDeliveryAmount'"), R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
    view = finder.findRequiredView(source, R.id.et_tip_amount, "field 'etTipAmount' and method 'onTextChanged'");
    target.etTipAmount = finder.castView(view, R.id.et_tip_amount, "field 'etTipAmount'");
    unbinder.etTipAmountView = view;
    // The watcher is kept in the unbinder because removeTextChangedListener needs this exact
    // instance; only onTextChanged forwards to the activity, and the other two callbacks do
    // nothing.
    unbinder.etTipAmountViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etTipAmountViewTextWatcher);
    // The submit button and the back arrow both call target.onViewClicked, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.tv_create_order, "field 'tvCreateOrder' and method 'onViewClicked'");
    target.tvCreateOrder = finder.castView(view, R.id.tv_create_order, "field 'tvCreateOrder'");
    unbinder.tvCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBeiyongjin = finder.castView(finder.findRequiredView(source, R.id.tv_beiyongjin, "field 'tvBeiyongjin'"), R.id.tv_beiyongjin, "field 'tvBeiyongjin'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the three listener-carrying views and the watcher, which
   * the target's own fields cannot provide once they are nulled.
   */
  protected static class InnerUnbinder<T extends CreateNewOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View etTipAmountView;

    TextWatcher etTipAmountViewTextWatcher;

    View tvCreateOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call throws instead of touching views
      // that are already detached.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.etReceivePhoneNum = null;
      target.etReceiveName = null;
      target.etReceiveAddress = null;
      target.etMark = null;
      target.tflTag = null;
      target.tvDeliveryAmount = null;
      ((TextView) etTipAmountView).removeTextChangedListener(etTipAmountViewTextWatcher);
      // The watcher was removed from the view just above, using the saved instance, before this
      // reference is dropped.
      etTipAmountViewTextWatcher = null;
      target.etTipAmount = null;
      tvCreateOrderView.setOnClickListener(null);
      target.tvCreateOrder = null;
      target.tvBeiyongjin = null;
      target.multiStateView = null;
    }
  }
}
