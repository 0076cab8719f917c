/*
 * Binds the views of a BusinessHoursActivity layout to its fields and sends taps on three views to
 * its onViewClicked, then returns an Unbinder that undoes this. bind looks up each required view
 * by id in source through the Finder and casts it into the target's field. It keeps the three
 * clickable views in the InnerUnbinder, so unbind can detach their listeners later. unbind works
 * once: it clears its target reference, so a second call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

public class BusinessHoursActivity$$ViewBinder<T extends BusinessHoursActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.rvWeek = finder.castView(finder.findRequiredView(source, R.id.rv_week, "field 'rvWeek'"), R.id.rv_week, "field 'rvWeek'");
        target.llAllPeriod = finder.castView(finder.findRequiredView(source, R.id.ll_all_period, "field 'llAllPeriod'"), R.id.ll_all_period, "field 'llAllPeriod'");
        target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
        unbinder.titleBack = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        // All three views call the same target method, which tells them apart by the view id
        // passed in p0.
        unbinder.titleBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        unbinder.addTime = finder.findRequiredView(source, R.id.add_time, "method 'onViewClicked'");
        unbinder.addTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        unbinder.btCommit = finder.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
        unbinder.btCommit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the three clicked views, because the target has no fields for those
     * views.
     */
    protected static class InnerUnbinder<T extends BusinessHoursActivity> implements Unbinder {
        private T target;

        View titleBack;
        View addTime;
        View btCommit;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is cleared below, so a repeated unbind fails here instead of touching fields
            // that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);

            target = null;
        }

        /**
         * Nulls the four bound view fields and removes the click listeners, whose anonymous
         * classes hold the target.
         */
        protected void unbind(T target) {
            target.titleName = null;
            target.rvWeek = null;
            target.llAllPeriod = null;
            target.multiStateView = null;

            titleBack.setOnClickListener(null);
            addTime.setOnClickListener(null);
            btCommit.setOnClickListener(null);
        }
    }
}
