/*
 * Turns an exception into user feedback by rethrowing it to sort it by type, choosing a string
 * resource for network, timeout and parse failures, and showing that resource as a toast. An
 * ApiError carrying a session or user error code calls config.onLogout and then opens a modal
 * dialog on the current activity whose confirm button calls config.onLogin. The static
 * mAlertDialog allows at most one such dialog at a time. setConfig can replace config, which
 * supplies the login and logout hooks and the activity.
 */
package com.cyvevel.pea.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.R;
import com.cyvevel.pea.util.ToastHelper;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;


public class HandlerExceptionUtils {

    public static void handleException(Exception e) {
        int errorRes = R.string.error_json;
        try {
            // Rethrowing lets the catch clauses dispatch by type. ApiError, UnknownHostException
            // and SocketTimeoutException are all IOExceptions, so each must be caught before the
            // final Exception clause.
            throw e;
        } catch (UnknownHostException e1) {
            errorRes = R.string.error_no_net;
        } catch (SocketTimeoutException | ConnectTimeoutException e1) {
            errorRes = R.string.error_timeout;
        }  catch (JsonParseException | NullPointerException e1) {
            errorRes = R.string.error_json;
        }  catch (ApiError e1) {
            if (TextUtils.equals(ApiError.SESSION_ERROR, e1.err_code) || TextUtils.equals(ApiError.USER_ERROR, e1.err_code)) {
                config.onLogout();
                Context currentActivity = config.getCurrentActivity();
                // Without an activity no dialog can be built, so the same message is shown as a
                // toast instead.
                if (currentActivity == null) {
                    ToastHelper.showToast(R.string.error_account);
                    return;
                }
                // Dismisses any earlier dialog so that repeated session errors leave only one on
                // screen.
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }

                mAlertDialog = new AlertDialog.Builder(currentActivity)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage(R.string.error_account)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                config.onLogin();
                                mAlertDialog = null;
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAlertDialog = null;
                            }
                        })
                        .show();
                // Registered after show() and fires on every dismissal, including button clicks,
                // so the reference is always cleared for the next error.
                mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mAlertDialog = null;
                    }
                });
                return;
            } else {
                // Prefers err_msg, then message, and falls back to error_common only when both are
                // empty.
                if (!TextUtils.isEmpty(e1.err_msg)) {
                    ToastHelper.showToast(e1.err_msg);
                    return;
                } else if (!TextUtils.isEmpty(e1.message)) {
                    ToastHelper.showToast(e1.message);
                    return;
                } else {
                    errorRes = R.string.error_common;
                }
            }
        } catch (Exception e1) {
            String message = e1.getMessage();

            if (!TextUtils.isEmpty(message)) {
                // Messages containing these texts show nothing at all. Any other exception not
                // caught above ends in error_unknown.
                if (message.contains("Socket closed")) {
                    return;
                } else if (message.contains("Canceled")) {
                    return;
                }
            }
            errorRes = R.string.error_unknown;
        }

        ToastHelper.showToast(errorRes);
    }

    private static AlertDialog mAlertDialog;


    /**
     * The default config only resolves the current activity through PeaApp. Its login and logout
     * hooks take no action until setConfig replaces them.
     */
    public static Config config = new Config() {
        @Override
        public void onLogin() {
            Context currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
        }

        @Override
        public void onLogout() {
        }

        @Override
        public Context getCurrentActivity() {
            return PeaApp.getCurrentActivity();
        }
    };

    public static void setConfig(Config config) {
        HandlerExceptionUtils.config = config;
    }

    public interface Config {
        void onLogin();

        void onLogout();

        Context getCurrentActivity();
    }
}
