package me.xdj.view;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int msv_contentView = 2130772480;
        public static final int msv_emptyView = 2130772477;
        public static final int msv_failView = 2130772479;
        public static final int msv_loadingView = 2130772478;
        public static final int msv_viewState = 2130772481;
    }

    public static final class id {
        private id() {
        }

        public static final int content = 2131689610;
        public static final int empty = 2131689611;
        public static final int fail = 2131689612;
        public static final int loading = 2131689613;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131230788;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] msv_SimpleMultiStateView = new int[]{2130772477, 2130772478, 2130772479, 2130772480, 2130772481};
        public static final int msv_SimpleMultiStateView_msv_contentView = 3;
        public static final int msv_SimpleMultiStateView_msv_emptyView = 0;
        public static final int msv_SimpleMultiStateView_msv_failView = 2;
        public static final int msv_SimpleMultiStateView_msv_loadingView = 1;
        public static final int msv_SimpleMultiStateView_msv_viewState = 4;
    }
}
