// Stand-in for the forked handmark pull-to-refresh library (not served): only the members this app calls.
package com.handmark.pulltorefresh.library.config;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/** Process-wide settings: the header class every PullToRefreshBase creates. */
public class PtrConfig {
    private static Class<? extends LoadingLayout> loadingLayoutCls;

    public static void initialize(Builder builder) {
        loadingLayoutCls = builder.loadingLayoutCls;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Class<? extends LoadingLayout> getLoadingLayoutCls() {
        return loadingLayoutCls;
    }

    public static class Builder {
        private Class<? extends LoadingLayout> loadingLayoutCls;

        public Builder setLoadingLayoutCls(Class<? extends LoadingLayout> cls) {
            loadingLayoutCls = cls;
            return this;
        }
    }
}
