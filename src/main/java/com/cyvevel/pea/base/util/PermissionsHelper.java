/*
 * Shows a dialog titled with the given string resource, with one confirm button that only
 * dismisses it.
 */
package com.cyvevel.pea.base.util;

import android.content.Context;

import com.cyvevel.pea.base.dialog.HBBaseDialog;

public class PermissionsHelper {

    public static void showSettingPermissionsDialog(Context context, int permissionNameId) {
        new HBBaseDialog.Builder(context)
                .setTitle(context.getResources().getString(permissionNameId))
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

}
