/*
 * Shows a WebView under a title bar with a back button, a loading overlay, a menu group and a
 * custom menu item, all inside a RefreshLayout whose pull reloads the page. Requests from the page
 * go straight to these views. File picks go out as a GET_CONTENT activity and come back through
 * onActivityResult. Image saves pass a storage-permission check and may wait for
 * onRequestPermissionsResult. Registered LifeCycle listeners hear resume and pause after the
 * fragment's own handling, and destroy before the WebView is torn down. The view methods need
 * onCreateView to have run first.
 */
package com.cyvevel.pea.base.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.hybrid.LifeCycle;
import com.cyvevel.pea.base.hybrid.LifeCycleListener;
import com.cyvevel.pea.base.hybrid.interfaces.HybridCommonListener;
import com.cyvevel.pea.base.hybrid.interfaces.HybridContextListener;
import com.cyvevel.pea.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A web page under a title bar, with pull to refresh. Arguments: title, url, defautlRefresh.
 */
public class WebViewFragment extends Fragment implements HybridContextListener, LifeCycleListener, HybridCommonListener {
    /**
     * Request codes that keep the file-pick result and the storage-permission result apart.
     */
    private static final int REQUEST_FILE = 1;
    private static final int REQUEST_STORAGE = 2;

    private WebView webView;
    private RefreshLayout refreshLayout;
    private View loadingView;
    private TextView loadingText;
    private View menuGroup;
    private TextView customMenu;
    /**
     * The page's pending upload callback; it is set by openFileChooser and cleared once answered.
     */
    private ValueCallback<Uri> uploadMsg;
    /**
     * Kept in registration order; duplicates are allowed, and remove drops the first match.
     */
    private final List<LifeCycle> lifeCycles = new ArrayList<>();
    // Images waiting for the storage permission.
    private JSONArray pendingImgs;
    /**
     * The file name that goes with pendingImgs, used when the permission result arrives.
     */
    private String pendingName;

    /**
     * Keeps args itself, so the caller may fill it afterwards.
     */
    public static WebViewFragment getInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // The arguments must be non-null and hold title and url; a null bundle throws on the next
        // line.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_web_title)).setText(args.getString("title"));
        // Back walks the page history first and finishes the activity only when there is none.
        view.findViewById(R.id.tv_web_back).setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        });
        loadingView = view.findViewById(R.id.ll_web_loading);
        loadingText = view.findViewById(R.id.tv_web_loading);
        menuGroup = view.findViewById(R.id.ll_web_menu_group);
        view.findViewById(R.id.tv_web_menu_refresh).setOnClickListener(v -> hybridRefresh());
        customMenu = view.findViewById(R.id.tv_web_custom_menu);

        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Ends the refresh spinner after every page load, whether a pull started it or not.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.finishRefresh();
            }
        });
        // Must be assigned before loadUrl below, because onPageFinished calls it.
        refreshLayout = view.findViewById(R.id.web_refresh_layout);
        // The reload's finishRefresh comes later, from onPageFinished.
        refreshLayout.setOnRefreshListener(l -> webView.reload());
        // A missing defautlRefresh key leaves pull to refresh on.
        refreshLayout.setEnableRefresh(args.getBoolean("defautlRefresh", true));
        // Loaded last, so the client and the refresh layout are wired before any callback fires.
        webView.loadUrl(args.getString("url"));
        return view;
    }

    @Override
    public void showLoading(String text) {
        loadingText.setText(text);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setMenuGroupVisible(boolean visible) {
        menuGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCustomMenuItem(String text, View.OnClickListener listener) {
        customMenu.setText(text);
        customMenu.setOnClickListener(listener);
        customMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void disablePullToRefresh() {
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.uploadMsg = uploadMsg;
        // Any MIME type, openable content only; the result returns through onActivityResult with
        // REQUEST_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result with no callback pending, are ignored.
        if (requestCode == REQUEST_FILE && uploadMsg != null) {
            // A cancelled pick still answers the page, with null.
            uploadMsg.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            // Cleared so that a later result cannot answer the same callback twice.
            uploadMsg = null;
        }
    }

    @Override
    public void hybridRefresh() {
        webView.reload();
    }

    @Override
    public void addListener(LifeCycle listener) {
        lifeCycles.add(listener);
    }

    @Override
    public void removeListener(LifeCycle listener) {
        lifeCycles.remove(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Iterates over a copy so a listener can remove itself during its callback without a
        // ConcurrentModificationException.
        for (LifeCycle l : new ArrayList<>(lifeCycles)) {
            l.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifeCycle l : new ArrayList<>(lifeCycles)) {
            l.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Listeners run while the WebView is still alive; it is destroyed only after them.
        for (LifeCycle l : new ArrayList<>(lifeCycles)) {
            l.onDestroy();
        }
        // Null if the view was never created.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void saveImgWithCheck(String url, String fileName) {
        // A one-element array, so the saved file takes fileName unchanged.
        saveImgsWithCheck(new JSONArray().put(url), fileName);
    }

    @Override
    public void saveImgsWithCheck(JSONArray array, String fileName) {
        // If permission is already granted, saving starts at once; otherwise the request is
        // parked.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImgs(array, fileName);
        } else {
            // Only one request is parked at a time; a newer one replaces an older one still
            // waiting.
            pendingImgs = array;
            pendingName = fileName;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores other request codes, and results that arrive with nothing parked.
        if (requestCode == REQUEST_STORAGE && pendingImgs != null) {
            // An empty grantResults, as after a cancelled dialog, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImgs(pendingImgs, pendingName);
            } else {
                ToastHelper.showToast("没有存储权限，图片未保存");
            }
            // Cleared on both outcomes, so a later result cannot save the same images again.
            pendingImgs = null;
        }
    }

    /**
     * Downloads into the app's pictures folder off the main thread. One image takes fileName;
     * several take fileName_1, fileName_2, ... (before any extension).
     */
    private void saveImgs(JSONArray array, String fileName) {
        // Resolved on the calling thread, and the thread keeps only the application context, not
        // the fragment.
        Context context = getContext().getApplicationContext();
        // Lets the worker thread post its result toast back to the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Without an external pictures directory, nothing is downloaded and the failure toast
            // shows.
            boolean ok = dir != null;
            // Stops at the first failed download, and files already saved stay on disk.
            for (int i = 0; ok && i < array.length(); i++) {
                String name = fileName;
                if (array.length() > 1) {
                    int dot = fileName.lastIndexOf('.');
                    // For example, "a.b.png" with 2 images gives "a.b_1.png" and "a.b_2.png";
                    // "pic" gives "pic_1" and "pic_2".
                    name = dot < 0 ? fileName + "_" + (i + 1) : fileName.substring(0, dot) + "_" + (i + 1) + fileName.substring(dot);
                }
                // A missing array entry becomes an empty string, whose URL fails with an
                // IOException and counts as a failure.
                ok = download(array.optString(i), new File(dir, name));
            }
            // An effectively final copy of ok for the posted lambda.
            boolean saved = ok;
            main.post(() -> ToastHelper.showToast(saved ? "图片已保存" : "图片保存失败"));
        }).start();
    }

    /**
     * Returns true only when the whole body has been copied and the rename succeeds.
     */
    private static boolean download(String url, File file) {
        // Written aside and renamed, so a finished name is always a whole file.
        File tmp = new File(file.getPath() + ".tmp");
        // Declared outside the try so that finally can disconnect it on every path.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes both streams before the rename; for HTTP error statuses,
            // getInputStream throws IOException.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            return tmp.renameTo(file);
        } catch (IOException e) {
            // Removes the partial temporary file when the connection or the copy fails.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
