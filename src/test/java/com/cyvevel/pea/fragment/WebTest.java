/*
 * Checks WebActivity opened through the "/base/web" route, WeChat picture sharing through
 * ShareUtils, and how HandlerExceptionUtils turns exceptions into toasts or a dialog. The web test
 * calls the activity's hybrid methods one by one: loading, menu, pull refresh, file chooser, image
 * saving with its permission request, and lifecycle listeners. It records callback order in calls.
 * The sharing test fakes an installed WeChat package by copying the SDK's expected signature. The
 * exception test swaps the handler's config and puts it back after.
 */
package com.cyvevel.pea.fragment;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvevel.pea.*;
import com.cyvevel.pea.activity.WebActivity;
import com.cyvevel.pea.base.hybrid.LifeCycle;
import com.cyvevel.pea.base.util.*;
import com.cyvevel.pea.util.RouterUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.util.*;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends PeaTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so calls starts empty in each.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void webPageAndForwardedCalls() throws Exception {
        String url = backend.baseUrl() + "page/order_help";
        Activity from = startActivity(Activity.class, null);
        // Title and URL go in as encoded query parameters; the activity shows the title and loads
        // the URL.
        RouterUtils.open("/base/web?title=" + Uri.encode("订单帮助") + "&url=" + Uri.encode(url));
        var c = Robolectric.buildActivity(WebActivity.class, nextStartedActivity(from)).setup();
        WebActivity web = c.get();
        WebView wv = web.findViewById(R.id.web_view);
        assertEquals("订单帮助", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());

        web.showLoading("加载中");
        assertTrue(web.findViewById(R.id.ll_web_loading).isShown());
        web.dismissLoading();
        web.setMenuGroupVisible(true);
        assertFalse(web.findViewById(R.id.ll_web_loading).isShown());
        assertTrue(web.findViewById(R.id.ll_web_menu_group).isShown());
        web.showCustomMenuItem("分享", v -> calls.add("menu"));
        web.findViewById(R.id.tv_web_custom_menu).performClick();

        RefreshLayout pull = (RefreshLayout) web.findViewById(R.id.web_refresh_layout);
        assertTrue(pull.autoRefresh());
        web.hybridRefresh();
        // Two reloads: one from the pull refresh and one from hybridRefresh; the first load is not
        // a reload.
        assertEquals(2, shadowOf(wv).getReloadInvocations());
        // Finishing the page ends the refresh; after disablePullToRefresh, autoRefresh returns
        // false.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        web.disablePullToRefresh();
        assertFalse(pull.isRefreshing() || pull.autoRefresh());

        // A one-slot array lets the lambda store the picked Uri; starting at Uri.EMPTY makes a
        // missing callback fail the assert.
        Uri[] picked = {Uri.EMPTY};
        web.openFileChooser(u -> picked[0] = u);
        // Answers the chooser started for a result with RESULT_OK and a content Uri.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/1")));
        assertEquals("content://f/1", picked[0].toString());

        web.saveImgWithCheck(url, "a.png");
        var ask = shadowOf(web).getLastRequestedPermission();
        var declared = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Every permission the activity asks for must be declared in the app's manifest.
        assertTrue(declared.containsAll(Arrays.asList(ask.requestedPermissions)));
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // 0 is PackageManager.PERMISSION_GRANTED, so the pending save of a.png goes ahead.
        web.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
        File dir = web.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        web.saveImgsWithCheck(new JSONArray().put(url).put(url), "b.png");
        // A single image keeps the given name; a list saves b.png as b_1.png and b_2.png.
        waitUntil("saved", () -> new File(dir, "a.png").length() > 0 && new File(dir, "b_1.png").exists() && new File(dir, "b_2.png").exists());

        web.addListener(new LifeCycle() {
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onDestroy() { calls.add("destroy"); }
        });
        c.pause().resume().pause().stop().destroy();
        // "menu" comes from the earlier click; stop produces no entry because the listener has no
        // stop callback.
        assertEquals("[menu, pause, resume, pause, destroy]", calls.toString());
    }

    @Test
    public void sharePicToWechat() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShareUtils.sharePicToWechat(bmp, 2);
        // Without a WeChat package installed, sharing starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Reads the signature the WeChat SDK checks, so the fake package below passes that check.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
        for (int scene = 2; scene >= 0; scene -= 2) {
            ShareUtils.sharePicToWechat(bmp, scene);
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            // Scenes 2 and 0 travel as 2 / 2 = 1 and 0 / 2 = 0 in the request extra.
            assertEquals(scene / 2, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        }
    }

    @Test
    public void exceptionMessages() {
        // Each case pairs an exception with its expected toast, given as a string resource id or
        // as literal text; an ApiError shows its err_msg or message, and error_common when both
        // are unset.
        Object[][] cases = {{new UnknownHostException(), R.string.error_no_net}, {new SocketTimeoutException(), R.string.error_timeout},
                {new NullPointerException(), R.string.error_json}, {new Exception(), R.string.error_unknown},
                {new ApiError() {{ err_msg = "失败"; }}, "失败"}, {new ApiError() {{ message = "重试"; }}, "重试"},
                {new ApiError(), R.string.error_common}};
        for (Object[] k : cases) {
            HandlerExceptionUtils.handleException((Exception) k[0]);
            assertEquals(k[1] instanceof String ? k[1] : app.getString((Integer) k[1]), ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        HandlerExceptionUtils.handleException(new IOException("Canceled"));
        // An IOException with the message "Canceled" shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        Activity current = startActivity(Activity.class, null);
        HandlerExceptionUtils.Config old = HandlerExceptionUtils.config;
        HandlerExceptionUtils.setConfig(new HandlerExceptionUtils.Config() {
            public void onLogin() {}
            public void onLogout() { calls.add("logout"); }
            public Activity getCurrentActivity() { return current; }
        });
        HandlerExceptionUtils.handleException(new ApiError() {{ err_code = SESSION_ERROR; }});
        // The old config is restored before the asserts, so a failing assert cannot leave the
        // swapped config in place.
        HandlerExceptionUtils.setConfig(old);
        assertEquals("[logout]", calls.toString());
        // A session error logs out and shows the account error in an alert on the config's current
        // activity.
        assertEquals(app.getString(R.string.error_account), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
