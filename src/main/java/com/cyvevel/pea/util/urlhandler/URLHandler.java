/*
 * Routes a link string through one shared instance: http and https links become a web route
 * carrying the encoded link, and any other string goes to RouterUtils unchanged.
 */
package com.cyvevel.pea.util.urlhandler;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvevel.pea.util.RouterUtils;

/**
 * Web pages open in WebActivity; anything else is an app link for RouterUtils.
 */
public class URLHandler {

    private static final URLHandler sInstance = new URLHandler();

    public static URLHandler getInstance() {
        return sInstance;
    }

    public static void openURLString(String url) {
        getInstance().openURL(url);
    }

    public void openURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Encoding keeps the link's own ? and & inside the url parameter instead of splitting
            // them into route parameters.
            RouterUtils.open("/base/web?url=" + Uri.encode(url));
        } else {
            RouterUtils.open(url);
        }
    }
}
