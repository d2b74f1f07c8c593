// Stand-in for Huawei AppGallery Connect config (not served): only the members this app calls.
package com.huawei.agconnect.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AGConnectServicesConfig {
    static final String STAND_IN_APP_ID = "100000001";
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context.getApplicationContext());
    }

    /** A path such as "client/app_id", read from the app's meta-data; the app id has a stand-in default. */
    public String getString(String path) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(path) != null) {
                return String.valueOf(meta.get(path));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "client/app_id".equals(path) ? STAND_IN_APP_ID : null;
    }
}
