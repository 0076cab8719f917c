/*
 * Binds the print settings screen's views to the activity's fields, routes taps on the right-hand
 * title text and the back control to the activity's onClick, and returns an unbinder that undoes
 * both. bind looks up each view by id through the Finder, which fails on any missing required
 * view, so the layout must hold every id used here. The two clickable views are kept in the
 * unbinder so their listeners can be detached later. The unbinder works once; a second unbind
 * throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class PrintSetActivity$$ViewBinder<T extends PrintSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be stored in it as soon as it
        // is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.tbBluetoothPrint = finder.castView(finder.findRequiredView(source, R.id.tb_bluetooth_print, "field 'tbBluetoothPrint'"), R.id.tb_bluetooth_print, "field 'tbBluetoothPrint'");
        target.tbCloudPrint = finder.castView(finder.findRequiredView(source, R.id.tb_cloud_print, "field 'tbCloudPrint'"), R.id.tb_cloud_print, "field 'tbCloudPrint'");
        target.deviceLv = finder.castView(finder.findRequiredView(source, R.id.device_lv, "field 'deviceLv'"), R.id.device_lv, "field 'deviceLv'");
        target.lvCloud = finder.castView(finder.findRequiredView(source, R.id.lv_cloud, "field 'lvCloud'"), R.id.lv_cloud, "field 'lvCloud'");
        target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
        target.btSearch = finder.castView(finder.findRequiredView(source, R.id.bt_search, "field 'btSearch'"), R.id.bt_search, "field 'btSearch'");
        target.rlDevice = finder.castView(finder.findRequiredView(source, R.id.rl_device, "field 'rlDevice'"), R.id.rl_device, "field 'rlDevice'");
        View view;
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        unbinder.rightTvView = view;
        // The debouncing listener stops a rapid double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back control has no field on the activity; only its view is kept, so its listener
        // can be cleared on unbind.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to supply an unbinder that clears more state.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PrintSetActivity> implements Unbinder {
        private T target;

        View rightTvView;

        View titleBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first call sets target to null, so any later call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every bound field and detaches both click listeners; titleBackView only needs its
         * listener cleared because it has no field on the target.
         */
        protected void unbind(T target) {
            target.titleName = null;
            target.tbBluetoothPrint = null;
            target.tbCloudPrint = null;
            target.deviceLv = null;
            target.lvCloud = null;
            target.llNoData = null;
            target.btSearch = null;
            target.rlDevice = null;
            rightTvView.setOnClickListener(null);
            target.rightTv = null;
            titleBackView.setOnClickListener(null);
        }
    }
}
