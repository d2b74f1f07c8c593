/*
 * Keeps one lazily created, process-wide manager that caches the current User and keeps that user
 * in step with the server. The first getSingleton call creates the instance and registers it on
 * the default EventBus. After that, each UserNeedRefreshEvent sends a background user-info
 * request. A successful reply updates the cached user, persists it and posts
 * UserRefreshFinishEvent. The static helpers all go through the same cached User to read the login
 * state and to clear it on logout.
 */
package com.cyvevel.pea.base.user;

import android.text.TextUtils;
import android.util.Log;

import com.cyvevel.pea.api.data.UserInfoApiResponse;
import com.cyvevel.pea.base.event.UserNeedRefreshEvent;
import com.cyvevel.pea.base.event.UserRefreshFinishEvent;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManager {

    /**
     * volatile lets the double-checked locking in getSingleton see only a fully constructed
     * instance.
     */
    private static volatile UserManager singleton = null;
    private User currentUser;

    private UserManager() {
    }

    public static UserManager getSingleton() {
        if (singleton == null) {
            synchronized (UserManager.class) {
                if (singleton == null) {
                    singleton = new UserManager();
                    // Registration sits inside the lock with creation, so the subscriber is
                    // registered once.
                    EventBus.getDefault().register(singleton);
                }
            }
        }
        return singleton;
    }


    public static User currentUser() {
        return getSingleton().loadCurrentUser();
    }

    public static boolean isUserLoggedIn() {
        // A null or empty session key counts as logged out.
        return !TextUtils.isEmpty(currentUser().sessionKey);
    }

    public static void logout() {
        // Each currentUser() call returns the same cached object, so these writes reset it in
        // place before User.logout runs.
        currentUser().sessionKey = "";
        currentUser().userType = -1;
        currentUser().logout();
    }

    private User loadCurrentUser() {
        synchronized (UserManager.class) {
            // Preferences are read only on the first access. Later preference changes do not reach
            // this cache, and the defaults are an empty session key and type -1.
            if (currentUser == null) {
                currentUser = new User();
                currentUser.sessionKey = PreferenceUtils.getString(GlobalApp.getApp(), "PREF_KEY_SESSIONE", "");
                currentUser.userType = PreferenceUtils.getInt(GlobalApp.getApp(), "USER_LOGIN_TYPE", -1);
            }
            return currentUser;
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UserNeedRefreshEvent event) {
        // A logged-out user triggers no request and gets no finish event.
        if (TextUtils.isEmpty(currentUser().sessionKey)) {
            return;
        }
        GlobalApp.getInstance().getNetworkService().userInfo().enqueue(new Callback<UserInfoApiResponse>() {
            @Override
            public void onResponse(Call<UserInfoApiResponse> call, Response<UserInfoApiResponse> response) {
                // A non-200 HTTP code, a missing body or a network failure (onFailure is empty)
                // ends without any event.
                if (response.code() != 200 || response.body() == null) {
                    return;
                }
                if (response.body().status == 200) {
                    UserInfoApiResponse result = response.body();
                    User user = currentUser();
                    // Fields are copied and persisted only when the type or either flag differs;
                    // userId is updated only in that case. The finish event is still posted for
                    // every status-200 reply.
                    if (user.userType != result.userType || user.hasRelationId != result.hasRelationId || user.hasSpecialId != result.hasSpecialId) {
                        Log.d("user", "用户等级变更");
                        user.userId = result.userId;
                        user.userType = result.userType;
                        user.hasRelationId = result.hasRelationId;
                        user.hasSpecialId = result.hasSpecialId;
                        user.persist();
                    }
                    EventBus.getDefault().post(new UserRefreshFinishEvent());
                }
            }

            @Override
            public void onFailure(Call<UserInfoApiResponse> call, Throwable error) {

            }
        });
    }
}
