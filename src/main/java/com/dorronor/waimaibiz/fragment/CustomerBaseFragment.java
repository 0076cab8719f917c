package com.dorronor.waimaibiz.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the list pages held in view pagers: a page loads lazily, once it is shown and resumed.
 */
public abstract class CustomerBaseFragment extends Fragment {
    /**
     * Set from the pager's visibility hint. A page outside a pager never gets a hint and counts as
     * visible; a pager sets false on its off-screen pages before they resume.
     */
    protected boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    /**
     * Loads the page's data; implementations return early until the page is visible and ready.
     */
    protected abstract void lazyLoad();
}
