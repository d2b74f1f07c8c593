/*
 * Screen reached through the "/base/web" route that hosts a single WebViewFragment built from the
 * intent's "title", "url" and "defautlRefresh" extras. Hybrid interface calls, such as loading
 * indicators, menus, refresh, file choosing, lifecycle listeners and image saving, all pass
 * straight to that fragment.
 */
package com.cyvevel.pea.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.base.hybrid.LifeCycle;
import com.cyvevel.pea.base.hybrid.LifeCycleListener;
import com.cyvevel.pea.base.hybrid.interfaces.HybridCommonListener;
import com.cyvevel.pea.base.hybrid.interfaces.HybridContextListener;
import com.cyvevel.pea.base.webview.WebViewFragment;
import com.cyvevel.pea.util.GlobalApp;

import org.json.JSONArray;

@Route(path = "/base/web")
public class WebActivity extends BaseActivity implements
        HybridContextListener, LifeCycleListener, HybridCommonListener {

    private WebViewFragment fragment;
    private View mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalApp.setWhiteThemeColor(this);
        setContentView(R.layout.activity_web);
        mMainView = findViewById(R.id.fragment_container);
        // The bundle goes to getInstance and is filled afterwards with the intent extras;
        // "defautlRefresh" defaults to true when the extra is missing.
        Bundle args = new Bundle();

        fragment = WebViewFragment.getInstance(args);
        args.putString("title", getIntent().getStringExtra("title"));
        args.putString("url", getIntent().getStringExtra("url"));
        args.putBoolean("defautlRefresh", getIntent().getBooleanExtra("defautlRefresh", true));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tagged with the fragment's simple class name. commitAllowingStateLoss avoids an
        // exception if state was already saved, and executePendingTransactions attaches the
        // fragment before onCreate returns.
        transaction.replace(R.id.fragment_container, fragment,
                fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void showLoading(String text) {
        // Each interface method delegates to fragment, which is assigned only in onCreate, so
        // calls must come after it.
        fragment.showLoading(text);
    }

    @Override
    public void dismissLoading() {
        fragment.dismissLoading();
    }

    @Override
    public void setMenuGroupVisible(boolean visible) {
        fragment.setMenuGroupVisible(visible);
    }

    @Override
    public void showCustomMenuItem(String text, View.OnClickListener listener) {
        fragment.showCustomMenuItem(text, listener);
    }

    @Override
    public void disablePullToRefresh() {
        fragment.disablePullToRefresh();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        fragment.openFileChooser(uploadMsg);
    }

    @Override
    public void hybridRefresh() {
        fragment.hybridRefresh();
    }

    @Override
    public void addListener(LifeCycle listener) {
        // Lifecycle listeners are kept by the fragment, so adding and removing them goes through
        // it like the other calls.
        fragment.addListener(listener);
    }

    @Override
    public void removeListener(LifeCycle listener) {
        fragment.removeListener(listener);
    }

    @Override
    public void saveImgWithCheck(String url, String fileName) {
        fragment.saveImgWithCheck(url, fileName);
    }

    @Override
    public void saveImgsWithCheck(JSONArray array, String fileName) {
        fragment.saveImgsWithCheck(array, fileName);
    }
}
