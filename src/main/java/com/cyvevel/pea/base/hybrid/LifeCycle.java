package com.cyvevel.pea.base.hybrid;

/**
 * Told of the web page fragment's lifecycle.
 */
public interface LifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
