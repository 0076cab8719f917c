/*
 * Connects the views of AddOrModifyClassify's layout to that activity's fields and sends clicks on
 * eight of them to its single onViewClicked method. bind looks up each view by id in source, casts
 * it into the matching target field and, for clickable views, also keeps the view in an
 * InnerUnbinder and attaches a debouncing click listener. The returned Unbinder undoes this: it
 * removes those listeners and nulls every bound field. It works only once, because a second unbind
 * throws.
 */
package com.dorronor.waimaibiz.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

/**
 * T is bounded by AddOrModifyClassify so that bind can assign the activity's package-private
 * fields and call onViewClicked directly.
 */
public class AddOrModifyClassify$$ViewBinder<T extends AddOrModifyClassify> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as it is found; createUnbinder is the hook that decides which unbinder class
        // is used.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The description string is only used to build the error message if the view with this id
        // is absent from source, since findRequiredView does not accept a missing view.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.titleBackView = view;
        // Every clickable view gets its own listener, but all of them forward to the same
        // onViewClicked, which tells the views apart by id; the debouncing base class drops a
        // click that follows too closely on an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        unbinder.rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two text inputs have no click handler, so they are bound in one expression and not
        // stored in the unbinder.
        target.etClassfyName = finder.castView(finder.findRequiredView(source, R.id.et_classfy_name, "field 'etClassfyName'"), R.id.et_classfy_name, "field 'etClassfyName'");
        target.etSortNum = finder.castView(finder.findRequiredView(source, R.id.et_sort_num, "field 'etSortNum'"), R.id.et_sort_num, "field 'etSortNum'");
        view = finder.findRequiredView(source, R.id.tv_custom_display, "field 'tvCustomDisplay' and method 'onViewClicked'");
        target.tvCustomDisplay = finder.castView(view, R.id.tv_custom_display, "field 'tvCustomDisplay'");
        unbinder.tvCustomDisplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_no_display, "field 'tvNoDisplay' and method 'onViewClicked'");
        target.tvNoDisplay = finder.castView(view, R.id.tv_no_display, "field 'tvNoDisplay'");
        unbinder.tvNoDisplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_all_display, "field 'tvAllDisplay' and method 'onViewClicked'");
        target.tvAllDisplay = finder.castView(view, R.id.tv_all_display, "field 'tvAllDisplay'");
        unbinder.tvAllDisplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        unbinder.tvStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        unbinder.tvEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onViewClicked'");
        target.bt_save = finder.castView(view, R.id.bt_save, "field 'bt_save'");
        unbinder.btSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining three views are bound only as fields; bt_save above keeps its odd field
        // name because the code assigns it under that name.
        target.textView17 = finder.castView(finder.findRequiredView(source, R.id.textView17, "field 'textView17'"), R.id.textView17, "field 'textView17'");
        target.constraintLayout = finder.castView(finder.findRequiredView(source, R.id.constraintLayout, "field 'constraintLayout'"), R.id.constraintLayout, "field 'constraintLayout'");
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        // The caller must keep this unbinder and call unbind when the views go away, or the target
        // keeps references to them.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the clickable views separately because unbind nulls the target's fields and still
     * needs the views to detach their listeners.
     */
    protected static class InnerUnbinder<T extends AddOrModifyClassify> implements Unbinder {
        /**
         * Nulled after the first unbind; a null value is how a repeated call is detected.
         */
        private T target;

        View titleBackView;

        View rightTvView;

        View tvCustomDisplayView;

        View tvNoDisplayView;

        View tvAllDisplayView;

        View tvStartTimeView;

        View tvEndTimeView;

        View btSaveView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and fails instead of clearing the bindings
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Set to null only after the fields are cleared, so an exception inside unbind(target)
            // leaves the unbinder able to try again.
            target = null;
        }

        /**
         * For each clickable view the listener is removed before its field is nulled; the listener
         * closures hold the target, so leaving them attached would keep the activity reachable
         * from the view.
         */
        protected void unbind(final T target) {
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            rightTvView.setOnClickListener(null);
            target.rightTv = null;
            target.etClassfyName = null;
            target.etSortNum = null;
            tvCustomDisplayView.setOnClickListener(null);
            target.tvCustomDisplay = null;
            tvNoDisplayView.setOnClickListener(null);
            target.tvNoDisplay = null;
            tvAllDisplayView.setOnClickListener(null);
            target.tvAllDisplay = null;
            tvStartTimeView.setOnClickListener(null);
            target.tvStartTime = null;
            tvEndTimeView.setOnClickListener(null);
            target.tvEndTime = null;
            btSaveView.setOnClickListener(null);
            target.bt_save = null;
            target.textView17 = null;
            target.constraintLayout = null;
            target.titleName = null;
        }
    }
}
