/*
 * Starts a WeChat login request through the application's shared IWXAPI, or shows a toast and
 * stops when the app is missing.
 */
package com.cyvevel.pea.wxapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.ToastHelper;

public class SharePlatformFactory {

    /**
     * Asks WeChat for a login code; the answer comes back through WXEntryActivity.
     */
    public static void authenticate() {
        IWXAPI wxApi = ((PeaApp) GlobalApp.getApp()).wxApi;
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.showToast("请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // LoginTest reads this scope back from the intent the SDK starts.
        req.scope = "snsapi_userinfo";
        req.state = "pea_login";
        wxApi.sendReq(req);
    }
}
