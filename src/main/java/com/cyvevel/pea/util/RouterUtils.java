package com.cyvevel.pea.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvevel.pea.base.core.SDActivityLifeCycle;

public class RouterUtils {

    /**
     * Opens "/path?k=v" or "scheme://host/path?k=v": the path is the route, each query parameter a
     * string extra. The route starts from the current activity.
     */
    public static void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Postcard postcard = ARouter.getInstance().build(uri.getPath());
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        postcard.navigation(SDActivityLifeCycle.getInstance().getCurrentActivity());
    }
}
