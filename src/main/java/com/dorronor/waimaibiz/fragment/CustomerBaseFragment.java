package com.dorronor.waimaibiz.fragment;

import android.support.v4.app.Fragment;

import com.biz.httputils.listener.HttpRequestCallback;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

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
        // This runs on every hint change, false ones included, and can come before the view
        // exists, so lazyLoad must check both visibility and readiness.
        lazyLoad();
    }

    /**
     * Loads the page's data; implementations return early until the page is visible and ready.
     */
    protected abstract void lazyLoad();

    /**
     * A request shown behind the progress dialog: a network failure closes the dialog and says
     * 网络异常！ while the page is still added; "101" closes it and goes to login.
     */
    protected abstract class ProgressCallback extends HttpRequestCallback {
        @Override
        public void onFailure(int code, String msg) {
            // The dialog is dismissed before the isAdded check, so leaving the page still closes
            // the shared dialog.
            ProgressDialogUtil.dismiss();
            if (!isAdded()) {
                return;
            }
            // getActivity() is null once the page is detached, which is why the isAdded test comes
            // first.
            ToastUtil.show(getActivity(), "网络异常！");
        }

        @Override
        public void goLogin() {
            ProgressDialogUtil.dismiss();
            Utils.goLogin(getActivity());
        }
    }
}
