/*
 * Stand-in for MultiImageSelector of the multi-image-selector library (me.nereo.multi_image_selector), which no
 * package registry serves: starts MultiImageSelectorActivity for a result, which returns the chosen local image
 * paths in the "select_result" extra. Own code written from the app's callers.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    private boolean multi;
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Allows up to count images; without it one image is picked. */
    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
