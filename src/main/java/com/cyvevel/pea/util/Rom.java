/*
 * Detects the ROM by reading a system property through reflection on the hidden SystemProperties
 * class.
 */
package com.cyvevel.pea.util;

import android.text.TextUtils;

public class Rom {

    /**
     * MIUI sets ro.miui.ui.version.name; other ROMs leave it empty.
     */
    public static boolean isMiui() {
        try {
            Object name = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty((String) name);
        } catch (Exception e) {
            // Any reflection failure is taken to mean the ROM is not MIUI.
            return false;
        }
    }
}
