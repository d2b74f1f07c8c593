/*
 * Helpers for reaching customer service through the chat app named by PACKAGENAME_QQ: checking
 * whether a package is installed, opening a chat with a number through the mqqwpa URI, and showing
 * a dialog whose call button opens that chat. The number is read from the "login_customer" map in
 * ConfigManager each time the dialog is built.
 */
package com.cyvevel.pea.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.dialog.LoginServiceCallDialog;
import com.cyvevel.pea.util.GlobalApp;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;


public final class QQUtil {
    public static final String PACKAGENAME_QQ = "com.tencent.mobileqq";

    /**
     * An empty name returns false without a lookup. A package that is not installed makes
     * getApplicationInfo throw NameNotFoundException, which also yields false.
     */
    public static boolean checkApkInstalled(Context ctx, String packagename){
        if(TextUtils.isEmpty(packagename)){
            return false;
        }
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(packagename, 0);
            return (info != null);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when no activity handles the mqqwpa scheme. FLAG_ACTIVITY_NEW_TASK is needed
     * because callers such as showQQActionSheet pass the application context rather than an
     * activity.
     */
    public static boolean openQQChat(Context ctx, String qqNumber) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ctx.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void showQQActionSheet(final Context ctx) {
        final LoginServiceCallDialog dialog = new LoginServiceCallDialog(ctx);

        String qq = "";
        Object serverCfg = ConfigManager.getInstance().configForKey("login_customer");

        // If the config entry is missing or is not a map, qq stays empty and the dialog still
        // opens.
        if (serverCfg != null && serverCfg instanceof Map) {
            qq = MapUtils.getString((Map) serverCfg, "qq", "");
            // isEmpty also covers a null result, so qq is never null.
            if (TextUtils.isEmpty(qq)) {
                qq = "";
            }
        }

        // A final copy is needed so the anonymous listener can capture the number.
        final String qqNumber = qq;
        dialog.init().setTitle("客服QQ").setSureText(qq).setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQUtil.openQQChat(GlobalApp.getApp(), qqNumber);
                dialog.dismiss();
            }
        }).show();
    }
}
