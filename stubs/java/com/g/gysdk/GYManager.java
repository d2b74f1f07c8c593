// Stand-in for the Getui one-key login SDK (not served): only the members this app calls.
package com.g.gysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.g.gysdk.cta.ELoginThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** No SIM here: pre-login works only for a number given with setLocalNumber. */
public class GYManager {
    private static final GYManager INSTANCE = new GYManager();
    private static final long TOKEN_LIFE_MS = 10 * 60 * 1000;

    private final Map<String, AuthRegisterViewConfig> registerViews = new HashMap<>();
    private String gyUid;
    private String localNumber;
    private boolean preLoginValid;
    private boolean authPageShowing;

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (gyUid == null) {
            gyUid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Stand-in only: the SIM's number, or null for no SIM. Starts over: no pre-login, page closed. */
    public void setLocalNumber(String mobile) {
        localNumber = mobile;
        preLoginValid = false;
        authPageShowing = false;
    }

    public boolean isPreLoginResultValid() {
        return preLoginValid;
    }

    public void ePreLogin(int timeoutMs, GyCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            preLoginValid = gyUid != null && !TextUtils.isEmpty(localNumber);
            if (preLoginValid) {
                callBack.onSuccess(new GYResponse(0, "pre-login ok", gyUid));
            } else {
                callBack.onFailed(new GYResponse(gyUid == null ? -2 : -1,
                        gyUid == null ? "not initialised" : "no local number", gyUid));
            }
        });
    }

    /** The user taps "login" on the auth page: a token for the pre-logged-in number. */
    public void eAccountLogin(ELoginThemeConfig config, GyCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!preLoginValid || authPageShowing) {
                callBack.onFailed(new GYResponse(-3, "pre-login invalid or auth page open", gyUid));
                return;
            }
            // The pre-login is used up; the page stays open until finishAuthActivity.
            preLoginValid = false;
            authPageShowing = true;
            try {
                JSONObject data = new JSONObject()
                        .put("token", "gy." + localNumber + "." + UUID.randomUUID().toString().replace("-", ""))
                        .put("expiredTime", System.currentTimeMillis() + TOKEN_LIFE_MS);
                callBack.onSuccess(new GYResponse(0, new JSONObject().put("data", data).toString(), gyUid));
            } catch (JSONException e) {
                callBack.onFailed(new GYResponse(-4, e.getMessage(), gyUid));
            }
        });
    }

    public String getGyUid() {
        return gyUid;
    }

    public void finishAuthActivity() {
        authPageShowing = false;
    }

    public void addRegisterViewConfig(String key, AuthRegisterViewConfig config) {
        registerViews.put(key, config);
    }
}
