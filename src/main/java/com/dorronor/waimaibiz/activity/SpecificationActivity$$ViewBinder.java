/*
 * Binds SpecificationActivity's title, list, bottom bar and refresh layout into the activity. It
 * also wires the bottom bar and the back button to the activity's onClick through debounced
 * listeners. The bottom bar is looked up once and serves both as the llBottom field and as a click
 * target. The returned InnerUnbinder holds the two clickable views in view2131689727 and
 * view2131689797 so that unbind can detach their listeners and null the four fields; a second
 * unbind throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SpecificationActivity$$ViewBinder<T extends SpecificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    // One local variable is needed because the same view is both assigned to a field and given a
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // Stored on the unbinder as well, so removing the listener does not depend on target.llBottom.
    unbinder.view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    unbinder.view2131689797 = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.view2131689797.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SpecificationActivity> implements Unbinder {
    private T target;

    View view2131689727;

    View view2131689797;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.listView = null;
      // This view and llBottom are the same view; the listener is cleared before the field is
      // nulled.
      view2131689727.setOnClickListener(null);
      target.llBottom = null;
      target.refreshLayout = null;
      view2131689797.setOnClickListener(null);
    }
  }
}
