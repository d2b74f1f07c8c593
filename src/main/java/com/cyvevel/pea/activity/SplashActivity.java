/*
 * Launch screen that decides when to leave for the next screen and whether to show a splash ad
 * before that. The flow starts once, guarded by hasSwitch, either in onCreate or just after the
 * window attaches. It may first request READ_PHONE_STATE, then fetches remote config; on a first
 * launch it shows a consent dialog before going on. With a valid config it starts the ad SDK and
 * asks the backend for an "app_start" ad position to load into mSplashContainer. Most failure
 * paths call switchFragment(TYPE_SPLASH), and a delayed MSG_GO_MAIN on the WeakHandler acts as a
 * fallback while the ad loads.
 */
package com.cyvevel.pea.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.notchtools.NotchTools;
import com.cyvevel.pea.HomeActivity;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.R;
import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.ad.NewAdResponse;
import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.dialog.FirstLoadDialog;
import com.cyvevel.pea.base.fragment.SplashFragment;
import com.cyvevel.pea.base.launch.AppLaunchManager;
import com.cyvevel.pea.base.util.Consts;
import com.cyvevel.pea.util.CommonUtils;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.MyFragmentManager;
import com.cyvevel.pea.util.PreferenceUtils;
import com.cyvevel.pea.util.ToastHelper;
import com.cyvevel.pea.util.ad.TTAdManagerHolder;
import com.cyvevel.pea.util.ad.WeakHandler;

import java.util.Map;

import permissions.dispatcher.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements WeakHandler.IHandler so messages sent through mHandler, such as the delayed
 * MSG_GO_MAIN, arrive in handleMsg.
 */
public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {

    /**
     * Created in onCreate; switchFragment relies on it, so it must not run before onCreate has set
     * this field.
     */
    private MyFragmentManager mFragmentManager;

    /**
     * 开屏动画
     */
    public final static int TYPE_SPLASH = 0;

    /**
     * 是否已经开始检查权限或切换页面
     */
    private boolean hasSwitch = false;

    /**
     * 开屏广告是否已经加载完成
     */
    private boolean mHasLoaded;

    /**
     * Built with this activity as its IHandler; onSplashAdLoad and onResume clear it with
     * removeCallbacksAndMessages(null) to cancel the pending fallback.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * In milliseconds, with two uses: the delay of the MSG_GO_MAIN fallback and the timeout handed
     * to the ad SDK's loadSplashAd.
     */
    private static final int AD_TIME_OUT = 5000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * 是否需要在onResume的时候强制切换页面
     */
    private boolean mForceGoMain;


    /**
     * Stays null unless initToutiaoSDK ran, which happens only after a config response with code
     * 200 and a body; loadSplashAd checks it for that reason.
     */
    private TTAdNative mTTAdNative;
    private LinearLayout mSplashContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 如果Task不是根部，并且是自己的页面，直接finish
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && !getIntent().getBooleanExtra("from_push", false)) {
            if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                // super.onCreate must still run before finishing early, because an Activity whose
                // onCreate skips it fails at launch.
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
        }
        super.onCreate(savedInstanceState);

        NotchTools.getFullScreenTools().fullScreenDontUseStatus(this);
        hideBottomUIMenu();

        setContentView(R.layout.activity_splash);

        mSplashContainer = findViewById(R.id.ll_main);

        mFragmentManager = new MyFragmentManager(this);

        // Runs before any permission check or config request.
        AppLaunchManager.executeModule(2, null);

        // 低版本或三星S7直接检查权限，其余等窗口附加后再检查
        hasSwitch = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isSamsungGalaxyS7()) {
            // Marking the flow as started here stops onAttachedToWindow from starting it a second
            // time.
            hasSwitch = true;
            checkPermissionOrSwitchFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the one used in checkPermissionOrSwitchFragment. "lastPermission"
        // is stored as 1 whatever grantResults hold, so the prompt is never shown again and the
        // flow goes on even after a denial.
        if (requestCode == 1) {
            PreferenceUtils.setInt(this, "lastPermission", 1);
            checkPermissionOrSwitchFragment();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!hasSwitch) {
            // The posted task runs after attachment has finished. It checks hasSwitch and
            // finishing again because the activity may have been finished in the meantime.
            // isDestroyed is queried only on API levels above 17.
            new Handler().post(() -> {
                if (!hasSwitch && !isFinishing()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                        return;
                    }
                    hasSwitch = true;
                    checkPermissionOrSwitchFragment();
                }
            });
        }
    }

    /**
     * 检查权限或切换页面
     */
    private void checkPermissionOrSwitchFragment() {
        // Asks only if all three hold: never asked before (lastPermission 0), API 23 or newer, and
        // not yet granted. Example: a first launch on API 26 without the grant sends a request;
        // the result handler then stores 1, so the repeat call goes to checkFirstLoad.
        if (PreferenceUtils.getInt(this, "lastPermission", 0) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            checkFirstLoad();
        }
    }

    /**
     * 启动首页
     */
    public void startAppActivity() {
        Intent intent = getIntent();
        // Copies the launching intent, extras and all (for example "from_push"), so HomeActivity
        // receives them. finish then removes the splash from the back stack.
        Intent appIntent = new Intent(intent);
        appIntent.setClass(this, HomeActivity.class);
        startActivity(appIntent);
        finish();
    }

    /**
     * 切换页面
     *
     * @param type 类型
     */
    public void switchFragment(int type, Bundle extra) {
        // Only TYPE_SPLASH is handled; other values and the extra bundle have no effect.
        if (type == TYPE_SPLASH) {
            mFragmentManager.switchFragment(SplashFragment.class.getName(), null);
        }
    }

    /**
     * 是否是三星S7
     */
    private boolean isSamsungGalaxyS7() {
        // All three must match exactly: API 24, manufacturer "samsung" and model "SM-G9300".
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N && "samsung".equals(Build.MANUFACTURER) && "SM-G9300".equals(Build.MODEL);
    }

    @Override
    public void onResume() {
        // mForceGoMain is set in onStop for a returning user. When the activity comes back to the
        // foreground, the pending fallback is dropped and the splash fragment is shown at once
        // instead of waiting on the ad.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            switchFragment(TYPE_SPLASH, null);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 判断是否已经进入过应用
        if (PreferenceUtils.getInt(this, Consts.PREF_KEY_VERSION_CODE, 0) > 0) {
            mForceGoMain = true;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // If any splash-ad callback has already set mHasLoaded, the timer does nothing, so
                // only one path triggers the switch.
                if (!mHasLoaded) {
                    switchFragment(TYPE_SPLASH, null);
                }
                break;
        }

    }

    /**
     * 检查是否第一次加载,第一次加载就弹出dialog 同意后加载开屏页
     */
    private void checkFirstLoad() {
        // A version code of 0 means a first launch; only that path reports the launch to the
        // backend and asks for consent.
        if (PreferenceUtils.getInt(this, Consts.PREF_KEY_VERSION_CODE, 0) > 0) {
            loadConfig();
        } else {
            NetworkService service = GlobalApp.getInstance().getNetworkService();
            if (service!=null){
                // The launch report is sent with no handling of its result, and it is skipped when
                // no network service exists yet.
                service.marketLaunch().enqueue(new Callback<BaseAPIResponse>() {
                    @Override
                    public void onResponse(Call<BaseAPIResponse> call, Response<BaseAPIResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseAPIResponse> call, Throwable t) {
                    }
                });
            }
            // The consent dialog appears only after the config call gets an HTTP response.
            // Agreeing continues with handleResponse on that same response, so the dialog must
            // stay tied to this callback.
            ConfigManager.getInstance().realtimeConfig(new Callback<Map<String,Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    FirstLoadDialog mFirstLoadDialog = FirstLoadDialog.getInstance();
                    mFirstLoadDialog.setOnItemClickListener(new FirstLoadDialog.OnItemClickListener() {
                        @Override
                        public void onAgree() {
                            handleResponse(response);
                        }
                    });
                    if (getSupportFragmentManager()!=null){
                        mFirstLoadDialog.show(getSupportFragmentManager(),"first");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    // On network failure, the splash fragment is shown with no ad and no consent
                    // dialog.
                    ToastHelper.showToast("网络异常，请稍后重试");
                    switchFragment(TYPE_SPLASH, null);
                }
            });
        }
    }

    /**
     * 加载远程配置
     */
    private void loadConfig() {
        ConfigManager.getInstance().realtimeConfig(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                ToastHelper.showToast("网络异常，请稍后重试");
                switchFragment(TYPE_SPLASH, null);
            }
        });
    }


    private void handleResponse(Response<Map<String, Object>> response){
        // The SDK starts only for a 200 response with a Map body, but loadAppStartAd runs either
        // way. Example: a 500 response skips initialization, so if the backend later returns a
        // position id, loadSplashAd finds mTTAdNative null and switches at once.
        if (response.code() == 200 && response.body() != null
                && response.body() instanceof Map) {
            // 初始化穿山甲SDK
            initToutiaoSDK();
        }
        loadAppStartAd();
    }

    /**
     * 初始化穿山甲SDK
     */
    private void initToutiaoSDK() {
        // 初始化穿山甲SDK
        TTAdManagerHolder.initToutiaoAdSDKFromConfig();
        // The native ad loader is read only after initialization; the fallback message queued just
        // after it fires 5000 ms later unless cancelled.
        mTTAdNative = GlobalApp.getTTAdNative();
        // 开个定时等待处理页面加载的情形
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
    }

    private void loadAppStartAd() {
        GlobalApp.getInstance().getNetworkService()
                .getAd("app_start").enqueue(new Callback<NewAdResponse>() {
            @Override
            public void onResponse(Call<NewAdResponse> call, Response<NewAdResponse> response) {
                // Three gates in order: HTTP 200 with a body, then status 200 with data, then
                // ad_info with a position id. If any one fails, the plain splash fragment is
                // shown.
                if (response.code()==200&&response.body()!=null){
                    NewAdResponse adObj = response.body();
                    if (adObj == null || adObj.status != 200 || adObj.getData() == null) {
                        switchFragment(SplashActivity.TYPE_SPLASH, null);
                        return;
                    }
                    NewAdResponse.AdDataInfo adInfo = adObj.getData().getAd_info();
                    if (adInfo == null || adInfo.getPosition_id() == null) {
                        switchFragment(SplashActivity.TYPE_SPLASH, null);
                        return;
                    }
                    loadSplashAd(adInfo.getPosition_id());
                }else{
                    switchFragment(SplashActivity.TYPE_SPLASH, null);
                }
            }

            @Override
            public void onFailure(Call<NewAdResponse> call, Throwable t) {
                LogUtils.e(t.getMessage());
                switchFragment(SplashActivity.TYPE_SPLASH, null);
            }
        });
    }

    private void loadSplashAd(String codeId){
        // 穿山甲SDK未初始化时直接切换页面
        if (mTTAdNative == null) {
            switchFragment(TYPE_SPLASH, null);
            return;
        }
        // The backend's position id serves as the SDK code id, and the accepted image size is the
        // full screen width and height of the app.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(CommonUtils.getWidth(PeaApp.getApp()), CommonUtils.getHeight(PeaApp.getApp()))
                .build();
        // Each load callback sets mHasLoaded, so a MSG_GO_MAIN that is still queued (onError and
        // onTimeout do not remove it) finds the flag and does nothing.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                mHasLoaded = true;
                switchFragment(TYPE_SPLASH, null);
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                switchFragment(TYPE_SPLASH, null);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                // Cancels the fallback timer. From here the ad decides when to leave, through
                // onAdSkip or onAdTimeOver; without an ad the splash is left at once.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    switchFragment(TYPE_SPLASH, null);
                    return;
                }
                //获取SplashView
                View splashView = ad.getSplashView();
                // Without a view, the splash fragment is shown right away, though the interaction
                // listener is still attached below.
                if (splashView!=null){
                    //将SplashView 添加到当前的视图中.
                    mSplashContainer.removeAllViews();
                    //把图片广告放在ViewGroup中
                    mSplashContainer.addView(splashView);
                }else{
                    switchFragment(TYPE_SPLASH, null);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping or reaching the end of the ad's display time are the two ways a
                        // shown ad hands control to the splash fragment.
                        switchFragment(TYPE_SPLASH, null);
                    }

                    @Override
                    public void onAdTimeOver() {
                        switchFragment(TYPE_SPLASH, null);
                    }
                });

                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }
}
