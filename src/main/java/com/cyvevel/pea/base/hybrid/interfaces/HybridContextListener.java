package com.cyvevel.pea.base.hybrid.interfaces;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * What a web page may ask of the screen that shows it.
 */
public interface HybridContextListener {
    void showLoading(String text);

    void dismissLoading();

    void setMenuGroupVisible(boolean visible);

    void showCustomMenuItem(String text, View.OnClickListener listener);

    void disablePullToRefresh();

    void openFileChooser(ValueCallback<Uri> uploadMsg);

    void hybridRefresh();
}
