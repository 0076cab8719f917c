/*
 * Connects OrderDetailActivity's view fields to the layout and routes four clicks to its onClick.
 * bind looks up each required view by id, casts it into the target's field, then hangs one
 * DebouncingOnClickListener on the back button, the right text and the two bottom buttons. The
 * returned InnerUnbinder keeps those four views so unbind can clear both the fields and the
 * listeners; unbind may run only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/**
 * Binds the order detail screen; back, print and the two action buttons share one debounced
 * onClick.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, naming the field in its message;
    // castView then casts the view to the field's type.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvAddr = finder.castView(finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.llProduct = finder.castView(finder.findRequiredView(source, R.id.ll_product, "field 'llProduct'"), R.id.ll_product, "field 'llProduct'");
    target.tvIncome = finder.castView(finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'"), R.id.tv_income, "field 'tvIncome'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
    target.lvLog = finder.castView(finder.findRequiredView(source, R.id.lv_log, "field 'lvLog'"), R.id.lv_log, "field 'lvLog'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.tvOne = finder.castView(finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'"), R.id.tv_one, "field 'tvOne'");
    target.tvTwo = finder.castView(finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'"), R.id.tv_two, "field 'tvTwo'");
    // right_tv, tv_one and tv_two are looked up again for clicks, and the views are kept on the
    // unbinder so their listeners can be removed later.
    unbinder.titleBackView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.rightTvView = finder.findRequiredView(source, R.id.right_tv, "method 'onClick'");
    unbinder.tvOneView = finder.findRequiredView(source, R.id.tv_one, "method 'onClick'");
    unbinder.tvTwoView = finder.findRequiredView(source, R.id.tv_two, "method 'onClick'");
    // One listener shared by all four views; being debounced, a quick second tap is dropped
    // instead of calling onClick twice.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    unbinder.titleBackView.setOnClickListener(listener);
    unbinder.rightTvView.setOnClickListener(listener);
    unbinder.tvOneView.setOnClickListener(listener);
    unbinder.tvTwoView.setOnClickListener(listener);
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private T target;

    View titleBackView;

    View rightTvView;

    View tvOneView;

    View tvTwoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and the four click listeners; the target is passed in because the
     * final unbind nulls its own reference right after.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.rightTv = null;
      target.refreshLayout = null;
      target.tvStatus = null;
      target.tvName = null;
      target.tvAddr = null;
      target.tvSendTime = null;
      target.llProduct = null;
      target.tvIncome = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.lvLog = null;
      target.llBottom = null;
      target.tvOne = null;
      target.tvTwo = null;
      titleBackView.setOnClickListener(null);
      rightTvView.setOnClickListener(null);
      tvOneView.setOnClickListener(null);
      tvTwoView.setOnClickListener(null);
    }
  }
}
