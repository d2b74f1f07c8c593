/*
 * Starts the app's process-wide services when Android creates the application. onCreate builds the
 * Dagger component and injects this object, publishes it through the static application field and
 * GlobalApp, and adds ARouter route groups before ARouter.init. It then starts analytics, crash
 * reporting, WeChat and the trade SDKs, and at most one vendor push channel chosen by device
 * brand. The static helpers getApp, isAppOnForeground and getCurrentActivity let code without a
 * Context reach the running app and its top activity. The last two read SDActivityLifeCycle, which
 * is registered at the very end of onCreate.
 */
package com.cyvevel.pea;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.g.gysdk.GYManager;
import com.handmark.pulltorefresh.library.config.PtrConfig;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.core.SDActivityLifeCycle;
import com.cyvevel.pea.base.user.UserManager;
import com.cyvevel.pea.base.util.Consts;
import com.cyvevel.pea.base.views.pullzoom.DefaultZoomLoadingLayout;
import com.cyvevel.pea.di.AppComponent;
import com.cyvevel.pea.di.DaggerAppComponent;
import com.cyvevel.pea.receiver.GYReceiver;
import com.cyvevel.pea.thirdpartyintegration.push.PushUtils;
import com.cyvevel.pea.util.AppUtils;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.Rom;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeaApp  extends Application implements HasActivityInjector {

    /**
     * Built once in onCreate, so getAppComponent returns null before that; BalanceFragment calls
     * it from its own onCreate and so depends on Application.onCreate having already run.
     */
    private AppComponent appComponent;
    public IWXAPI wxApi;

    /**
     * Null until onCreate assigns it; the static helpers and the HMS token thread read it through
     * getApp or directly.
     */
    public static Application application;
    /**
     * Written by PeaApp_MembersInjector during appComponent.inject, so activityInjector returns
     * null if asked before that call; the field is package-visible so that class can assign it.
     */
    @Inject DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    public static  Application getApp(){
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any SDK starts, so callbacks and threads started below that call getApp
        // never see null.
        application = this;

        // The null check keeps a component that is already present; in the shown code only this
        // block assigns it.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .application(this)
                    .build();
        }
        // Must come after the component is built and before any activity asks activityInjector for
        // the dispatching injector.
        appComponent.inject(this);

        GlobalApp.getInstance().setApplication(this);

        // The OAID arrives through a callback, possibly after onCreate returns, so code that reads
        // GlobalApp.oaid early may find no value yet.
        UMConfigure.getOaid(this, (oaid)->{GlobalApp.getInstance().oaid = oaid;
        });

        // The returned instance is discarded; the call only forces the ConfigManager singleton
        // into existence at startup.
        ConfigManager.getInstance();

        //加载完毕时的底部提示文字
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "已经到底了，不挑几件好货么?";

        registerRoutes();
        ARouter.init(this); // 尽可能早，推荐在Application中初始化

        // Registers UserManager on the bus, so that UserNeedRefreshEvent refreshes the user.
        UserManager.getSingleton();

        initGYManager();

        CrashReport.initCrashReport(getApplicationContext());

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // The same app id is used to create and to register the API; other code reaches it through
        // the public wxApi field.
        wxApi = WXAPIFactory.createWXAPI(this, Consts.getWXAppId(), true);
        wxApi.registerApp(Consts.getWXAppId());

        // On success the taoke parameters are set before baichuanSdkBootSuccess becomes true, so
        // code that checks the flag can rely on them; on failure the flag is never set and only a
        // log entry records code and msg.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                AlibcTaokeParams taokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");//此处为您的备案pid
                AlibcTradeSDK.setTaokeParams(taokeParams);
                GlobalApp.getInstance().baichuanSdkBootSuccess = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                //初始化失败，失败原因：code + msg，可以Toast提示
                Log.e("baichuan sdk init err", "error code: " + code +" msg:" + msg);
            }
        });

        try {
            // The outcome is only logged, and any exception thrown by the call is caught and
            // dropped, so a failure here never stops the rest of onCreate.
            KeplerApiManager.asyncInitSdk(this,"YOUR_KEPLER_APP_KEY","YOUR_KEPLER_APP_SECRET", new AsyncInitListener() {
                @Override
                public void onSuccess() {
                    Log.i("Kepler", "Kepler asyncInitSdk onSuccess ");
                    //初始化成功
                }

                @Override
                public void onFailure() {
                    Log.i("Kepler", "Kepler asyncInitSdk onFailure ");
                    //初始化失败
                }
            });
        }
        catch (Exception ex) {
        }

        // Checked in the order Huawei, MIUI, Oppo, so only the first match registers; a device
        // matching none gets no vendor push registration here.
        if (AppUtils.isHuawei()) {
            initHuaWei();
        }else if (Rom.isMiui()) {
            initMiPush();
        } else if (AppUtils.isOppo()){
            initOppoPush();
        }

        PtrConfig.initialize(PtrConfig
                .newBuilder()
                .setLoadingLayoutCls(DefaultZoomLoadingLayout.class));

        // Registered last, so activities are tracked only from here on; isAppOnForeground on API
        // 21+ and getCurrentActivity depend on this tracking.
        registerActivityLifecycleCallbacks(SDActivityLifeCycle.getInstance());
    }

    /**
     * ARouter finds its generated route groups by scanning dex files, which a JVM host has none of,
     * so the app's and ARouter's own groups are handed to it here.
     */
    private void registerRoutes() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        new ARouter$$Root$$arouterapi().loadInto(groups);
        // Every group class is created through its no-argument constructor. A single exception
        // ends the whole loop with just a log entry, and because HashMap order is arbitrary, which
        // groups were already added at that point cannot be predicted.
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
        } catch (Exception e) {
            Log.e("ARouter", "route registration failed", e);
        }
    }

    /**
     * The receiver is registered for one action, a fixed prefix plus the app id, before
     * GYManager.init runs, so broadcasts sent during init can already reach it.
     */
    private void initGYManager() {
        BroadcastReceiver receiver = new GYReceiver();
        //动态注册广播接收器
        String action = "com.getui.gy.action." + "YOUR_GY_APP_ID";
        registerReceiver(receiver, new IntentFilter(action));
        GYManager.getInstance().init(getApplicationContext());
    }

    private void initOppoPush() {
        // Only onRegister acts: it passes the returned registration id to PushUtils.updateToken
        // under "oppo" without checking the result code i; the other callbacks ignore their
        // arguments.
        HeytapPushManager.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {
            @Override
            public void onRegister(int i, String s) {
                PushUtils.updateToken("oppo",s);
            }

            @Override
            public void onUnRegister(int i) {

            }

            @Override
            public void onSetPushTime(int i, String s) {

            }

            @Override
            public void onGetPushStatus(int i, int i1) {

            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {

            }
        });
    }

    /**
     * On API 21 and up the answer comes from SDActivityLifeCycle; on older versions it compares
     * this package with the package of the top activity in the most recent task, and it returns
     * false when no task is reported.
     */
    public static boolean isAppOnForeground() {
        //返回当前App是否是处于前台
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return SDActivityLifeCycle.getInstance().isForground();
        } else {
            // Reads the static application field directly, so it needs onCreate to have run first.
            ActivityManager activityManager = (ActivityManager) PeaApp.application.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks != null && tasks.size() > 0) {
                String topActivityClassName = tasks.get(0).topActivity.getPackageName();
                if (TextUtils.equals(PeaApp.application.getPackageName(),
                        topActivityClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Activity getCurrentActivity(){
        return SDActivityLifeCycle.getInstance().getCurrentActivity();
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Registration happens only in the main process, as decided by shouldInit, but the logger
     * below is installed in every process that reaches this method.
     */
    private void initMiPush() {
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            public void log(String content, Throwable t) {
                Log.d("MiPushRevicer", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("MiPushRevicer", content);
            }
        };
        Logger.setLogger(this, newLogger);
    }

    private void initHuaWei() {
        // The token is fetched on a separate thread. It goes to the backend only when it is
        // non-empty, tagged "huawei" with the flag 1, and both the server reply and any network
        // failure are ignored.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The HMS app id is read from the AGConnect configuration under the key
                    // "client/app_id".
                    String appId = AGConnectServicesConfig.fromContext(getApp()).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(getApp()).getToken(appId, "HCM");
                    Log.i("HUAWEI PUSH", "get token:" + token);
                    if(!TextUtils.isEmpty(token)) {
                        GlobalApp.getInstance().getNetworkService().pushTokenUpdate(token, "huawei", 1).enqueue(new Callback<BaseAPIResponse>() {
                            @Override
                            public void onResponse(Call<BaseAPIResponse> call, Response<BaseAPIResponse> response) {

                            }

                            @Override
                            public void onFailure(Call<BaseAPIResponse> call, Throwable t) {

                            }
                        });
                    }
                } catch (ApiException e) {
                    Log.e("HUAWEI PUSH", "get token failed, " + e);
                }
            }
        }.start();
    }

    /**
     * Returns true only when a running process has both this pid and the application's main
     * process name. For example, in a secondary process whose name differs from processName it
     * returns false, and MiPush is not registered there.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
