/*
 * Receives WeChat SDK callbacks both when it is first created and when an intent arrives at a
 * running instance, passing each intent to the application's IWXAPI, which calls onReq or onResp.
 * The activity closes after any request, any response, or an intent the SDK does not accept. Only
 * a SendAuth response with ERR_OK is forwarded, and it carries just its code.
 */
package com.cyvevel.pea.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.base.event.AuthEvent;
import com.cyvevel.pea.util.GlobalApp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here; a granted login turns into an AuthEvent for LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent matching the intent being handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent WeChat did not send has nothing to deliver.
        if (!((PeaApp) GlobalApp.getApp()).wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new AuthEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
