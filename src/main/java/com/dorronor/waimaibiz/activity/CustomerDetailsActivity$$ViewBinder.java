/*
 * Binds the customer detail screen's views from the given source into the activity's fields, and
 * routes clicks on the right icon and the back button to the activity's onClick. bind looks up
 * each view by id, casts it to its field's type, and hands back an InnerUnbinder that remembers
 * the two clickable views. Calling unbind on that object nulls every bound field and detaches both
 * listeners, and it may be called only once.
 */
package com.dorronor.waimaibiz.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.NoScrollListView;

import me.xdj.view.SimpleMultiStateView;

public class CustomerDetailsActivity$$ViewBinder<T extends CustomerDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener below can be recorded on it
    // for later detaching.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.ivClientHead = finder.castView(finder.findRequiredView(source, R.id.iv_client_head, "field 'ivClientHead'"), R.id.iv_client_head, "field 'ivClientHead'");
    target.tvClientName = finder.castView(finder.findRequiredView(source, R.id.tv_client_name, "field 'tvClientName'"), R.id.tv_client_name, "field 'tvClientName'");
    target.tvClientPhone = finder.castView(finder.findRequiredView(source, R.id.tv_client_phone, "field 'tvClientPhone'"), R.id.tv_client_phone, "field 'tvClientPhone'");
    target.ivCall = finder.castView(finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'"), R.id.iv_call, "field 'ivCall'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvConsumeMoney = finder.castView(finder.findRequiredView(source, R.id.tv_consume_money, "field 'tvConsumeMoney'"), R.id.tv_consume_money, "field 'tvConsumeMoney'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.tvOrderNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'"), R.id.tv_order_number, "field 'tvOrderNumber'");
    // right_iv is looked up once and used both as a field and as a click source, so its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onClick'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
    // The view is kept on the unbinder so that unbind can remove the listener after the field
    // itself has been nulled.
    unbinder.rightIvView = view;
    // The debouncing listener passes each accepted click to the activity's onClick, which tells
    // the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    // The back button has no field on the activity, so the unbinder's reference is the only one
    // kept.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs, plus the clickable views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends CustomerDetailsActivity> implements Unbinder {
    private T target;

    View rightIvView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first call sets target to null after clearing the
     * bindings.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having filled rightIvView and titleBackView, since both are dereferenced here
     * without a null check.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.ivClientHead = null;
      target.tvClientName = null;
      target.tvClientPhone = null;
      target.ivCall = null;
      target.tvOrderNum = null;
      target.tvConsumeMoney = null;
      target.listView = null;
      target.refreshLayout = null;
      target.tvOrderNumber = null;
      rightIvView.setOnClickListener(null);
      target.rightIv = null;
      target.multiStateView = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
