/*
 * Binds SetSendTimeActivity's title, right-hand text, list and click handling to its layout. Each
 * required view is found by id and cast to its field type. right_tv, title_back and bt_keep each
 * get a debouncing listener that forwards to target.onClick, and each is saved on the
 * InnerUnbinder. unbind nulls the three fields and detaches those listeners, and a second call
 * throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class SetSendTimeActivity$$ViewBinder<T extends SetSendTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    View view;
    // right_tv is both a field and a click target, so one lookup serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_keep has no field on this activity, only the route to onClick.
    view = finder.findRequiredView(source, R.id.bt_keep, "method 'onClick'");
    unbinder.btKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

  protected static class InnerUnbinder<T extends SetSendTimeActivity> implements Unbinder {
    private T target;

    View rightTvView;

    View titleBackView;

    View btKeepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target here is what makes a repeat unbind throw.
      target = null;
    }

    /**
     * The listener views come from the unbinder because title_back and bt_keep have no fields on
     * the activity.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.rightTv = null;
      target.listView = null;
      rightTvView.setOnClickListener(null);
      titleBackView.setOnClickListener(null);
      btKeepView.setOnClickListener(null);
    }
  }
}
