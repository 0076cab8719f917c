/*
 * Binds OrderSearchActivity's search box, list, refresh layout and empty-state panel into its
 * fields by id, and routes clicks on the back and refresh views to the activity's single onClick.
 * The returned InnerUnbinder holds both clickable views so that unbind can clear the fields and
 * detach their listeners.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OrderSearchActivity$$ViewBinder<T extends OrderSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // These are required lookups, so each of these ids must exist in the layout that source
    // carries.
    InnerUnbinder unbinder = createUnbinder(target);
    target.etOrderNum = finder.castView(finder.findRequiredView(source, R.id.et_order_num, "field 'etOrderNum'"), R.id.et_order_num, "field 'etOrderNum'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    unbinder.ivBackView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both click views forward to the same onClick, which tells them apart by view id.
    unbinder.btRefreshView = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    unbinder.btRefreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderSearchActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View btRefreshView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled on the target, while listeners are removed through the views this unbinder
     * kept.
     */
    protected void unbind(T target) {
      target.etOrderNum = null;
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      ivBackView.setOnClickListener(null);
      btRefreshView.setOnClickListener(null);
    }
  }
}
