/*
 * Copies plain text labelled "text" to the system clipboard through one shared instance;
 * GlobalApp's application must be set before use.
 */
package com.cyvevel.pea.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class PasteBoardDialogManager {

    private static final PasteBoardDialogManager sInstance = new PasteBoardDialogManager();

    public static PasteBoardDialogManager getInstance() {
        return sInstance;
    }

    public void cpText(String text) {
        ClipboardManager clipboard = (ClipboardManager) GlobalApp.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
