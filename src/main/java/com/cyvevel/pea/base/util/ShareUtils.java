/*
 * Shares a bitmap as an image message through the WeChat open SDK, using the wxApi held by the
 * application object. That object must be a PeaApp, otherwise the cast throws ClassCastException.
 */
package com.cyvevel.pea.base.util;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.util.GlobalApp;

public class ShareUtils {

    public static void sharePicToWechat(Bitmap bmp, int scene) {
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // scene 2 shares to the timeline, anything else to a chat
        if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        ((PeaApp) GlobalApp.getApp()).wxApi.sendReq(req);
    }

}
