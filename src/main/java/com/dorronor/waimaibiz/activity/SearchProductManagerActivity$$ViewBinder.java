/*
 * Connects the search-product screen's view fields and click handlers to its layout, and records
 * what must be undone later. bind looks up each view by id, stores it in a field of the activity,
 * and sends four of the views' clicks to the activity's onClick. The views that received listeners
 * are kept in an InnerUnbinder, whose unbind() clears the listeners and nulls the fields. unbind()
 * can run once per bind call.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import com.dorronor.waimaibiz.R;

public class SearchProductManagerActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.SearchProductManagerActivity> implements butterknife.internal.ViewBinder<T> {
    /**
     * Order matters only for the reused local view. It must be read into the unbinder before the
     * next lookup overwrites it. findRequiredView fails with an exception naming the description
     * string if the id is absent, so every view listed here must exist in the layout passed as
     * source.
     */
    @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // right_tv is both a field and a click target, so it is looked up once and used for both
        // roles.
        view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
        target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
        unbinder.viewRightTv = view;
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // has been handled, so fast double taps reach onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // castView does an unchecked cast to the declared field type. A layout view of another
        // type fails here rather than later.
        target.llBottomOne = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_one, "field 'llBottomOne'"), R.id.ll_bottom_one, "field 'llBottomOne'");
        target.ivSelectBg = finder.castView(finder.findRequiredView(source, R.id.iv_select_bg, "field 'ivSelectBg'"), R.id.iv_select_bg, "field 'ivSelectBg'");
        target.llAllSelect = finder.castView(finder.findRequiredView(source, R.id.ll_all_select, "field 'llAllSelect'"), R.id.ll_all_select, "field 'llAllSelect'");
        target.llGroupStatus = finder.castView(finder.findRequiredView(source, R.id.ll_group_status, "field 'llGroupStatus'"), R.id.ll_group_status, "field 'llGroupStatus'");
        target.llBottomTwo = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_two, "field 'llBottomTwo'"), R.id.ll_bottom_two, "field 'llBottomTwo'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.tvShelveStatus = finder.castView(finder.findRequiredView(source, R.id.tv_shelve_status, "field 'tvShelveStatus'"), R.id.tv_shelve_status, "field 'tvShelveStatus'");
        target.etOrderNum = finder.castView(finder.findRequiredView(source, R.id.et_order_num, "field 'etOrderNum'"), R.id.et_order_num, "field 'etOrderNum'");
        target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
        // iv_back and the two views below are click targets only, so no field receives them and
        // the view is kept only for unbinding.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        unbinder.viewIvBack = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add_product, "method 'onClick'");
        unbinder.viewLlAddProduct = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_product_manager, "method 'onClick'");
        unbinder.viewLlProductManager = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The caller keeps this unbinder. Without it the click listeners cannot be removed.
        return unbinder;
    }

    /**
     * Kept as a separate protected method so a subclass can supply its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the click views until unbind. The target field doubles as the "already
     * unbound" flag.
     */
    protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.SearchProductManagerActivity> implements butterknife.Unbinder {
        private T target;

        /**
         * Kept because the activity has no field for three of these views, and right_tv's field is
         * nulled before its listener is cleared.
         */
        View viewRightTv;

        View viewIvBack;

        View viewLlAddProduct;

        View viewLlProductManager;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target null and throws, so unbind is not idempotent.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listener clearing uses the saved view references, not the target's fields, because most
         * of the click views were never stored on the target.
         */
        protected void unbind(T target) {
            viewRightTv.setOnClickListener(null);
            target.titleRight = null;
            target.llBottomOne = null;
            target.ivSelectBg = null;
            target.llAllSelect = null;
            target.llGroupStatus = null;
            target.llBottomTwo = null;
            target.listView = null;
            target.refreshLayout = null;
            target.tvShelveStatus = null;
            target.etOrderNum = null;
            target.llNoData = null;
            viewIvBack.setOnClickListener(null);
            viewLlAddProduct.setOnClickListener(null);
            viewLlProductManager.setOnClickListener(null);
        }
    }
}
