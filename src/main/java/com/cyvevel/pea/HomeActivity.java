/*
 * Hosts the main screen, with two bottom tab bars whose clicks go to switchFragment: a five-tab
 * bar that includes VIP, shown only for logged-in users who are not common users, and a four-tab
 * common bar without it. switchFragment sets the status bar look, marks the chosen tab in both
 * bars through changeTag, and shows that tab's fragment by class name through MyFragmentManager.
 * The tab-to-fragment-name map and the current tab survive a restart through the saved state, and
 * onCreate removes the old fragments before showing the tab again. EventBus login, logout and
 * refresh events show or hide the VIP bar, and intent data URLs are routed both at creation and on
 * new intents.
 */
package com.cyvevel.pea;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevel.pea.base.BaseActivity;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.base.event.BootSuccessEvent;
import com.cyvevel.pea.base.event.UserDidLoginEvent;
import com.cyvevel.pea.base.event.UserDidLogoutEvent;
import com.cyvevel.pea.base.event.UserRefreshFinishEvent;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.fragment.MineFragment;
import com.cyvevel.pea.fragment.NineNineFragment;
import com.cyvevel.pea.fragment.TwoNineNineFragment;
import com.cyvevel.pea.fragment.VIPFragment;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.MyFragmentManager;
import com.cyvevel.pea.util.RouterUtils;
import com.cyvevel.pea.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 Home界面的Activity
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private MyFragmentManager mFragmentManager;
    /**
     * Tab types double as indexes into mTabBars, in VIP-bar order; VIP is 2, so types above it sit
     * one slot lower in the common bar.
     */
    private static final int TYPE_TAB_HOME = 0;
    private static final int TYPE_TAB_MOODS = 1;
    private static final int TYPE_TAB_VIP = 2;
    private static final int TYPE_TAB_TwoNineNine = 3;
    private static final int TYPE_TAB_MINE = 4;

    /**
     * Sizes mTabBars and bounds the loops in initView and changeTag, so it must equal the number
     * of tab types.
     */
    public static final int TAB_COUNT = 5;

    /**
     * Sizes mCTabBars, which has no VIP slot.
     */
    public static final int COMMON_TAB_COUNT = 4;

    private LinearLayout bottomNavigationView;

    private LinearLayout vipBottomNavigationView;
    private int mCurSelectedTabType;
    private long mExtTime;                  // 记录用户点击返回键的时间
    private View[] mTabBars = new View[TAB_COUNT];
    private View[] mCTabBars = new View[COMMON_TAB_COUNT];

    /**
     * Filled lazily by switchFragmentByTabAndAction and written to the saved state, so a restarted
     * activity knows which fragments to remove.
     */
    private HashMap<Integer, String> mTabFragmentNameMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the theme applies before any view is
        // inflated.
        super.setTheme(R.style.Theme_Pea);
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_home);
        getSwipeBackLayout().setEnableGesture(false);
        bottomNavigationView = findViewById(R.id.navigation);
        vipBottomNavigationView = findViewById(R.id.navigation_vip_view);
        // configNavigationView and initView read both bars, so they run only after the
        // findViewById calls.
        configNavigationView();
        // Must exist before removeOldFragments and switchFragment, which both use it.
        mFragmentManager = new MyFragmentManager(this);
        initView();
        if (savedInstanceState != null) {
            mCurSelectedTabType = savedInstanceState.getInt("selected_tab_type");
            // Null when the key is absent, which the next check replaces with an empty map.
            mTabFragmentNameMap = (HashMap<Integer, String>) savedInstanceState.getSerializable("fragment_name_map");
            if (mTabFragmentNameMap == null) {
                mTabFragmentNameMap = new HashMap<>();
            }
            // Removes every fragment recorded before the restart, so the saved tab is shown again
            // from a clean state.
            removeOldFragments();
        } else {
            // The "tab" extra picks the first tab and defaults to home; for example, an extra of 4
            // opens the Mine tab.
            mCurSelectedTabType = getIntent().getIntExtra("tab", TYPE_TAB_HOME);
        }
        switchFragment(mCurSelectedTabType, null);
        jumpToSomeWhereIfNeeded(getIntent());
        // Posted on every creation, including restores from saved state.
        EventBus.getDefault().post(new BootSuccessEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jumpToSomeWhereIfNeeded(intent);
    }

    /**
     * Does nothing without an intent or a data URI; otherwise it rewrites the scheme and hands the
     * URL to RouterUtils.
     */
    private void jumpToSomeWhereIfNeeded(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }

        String url = intent.getData().toString().replace("shengdouapp://", "shengdou://");
        RouterUtils.open(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExtTime starts at 0, so the first press always shows the toast; a second press
            // within 2000 ms finishes, for example presses at 10000 and 11500 ms, which are 1500
            // ms apart.
            if ((System.currentTimeMillis() - mExtTime) > 2000) {
                ToastHelper.showToast(R.string.press_back_twice);
                mExtTime = System.currentTimeMillis();
            } else {
                ToastHelper.closeToast();
                if (!isFinishing()) {
                    finish();
                }
            }
            // Consuming back stops the default handling from closing the activity on the first
            // press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换fragment
     * @param type 类型
     */
    public void switchFragment(int type, Bundle args) {
        // Replaced with an empty bundle so the fragment manager always gets a non-null one.
        if (args == null) {
            args = new Bundle();
        }
        // Every tab except Mine uses the white theme color.
        switch (type) {
            case TYPE_TAB_HOME:
                GlobalApp.setWhiteThemeColor(this);
                break;
            case TYPE_TAB_MOODS:
                GlobalApp.setWhiteThemeColor(this);
                break;
            case TYPE_TAB_TwoNineNine:
                GlobalApp.setWhiteThemeColor(this);
                break;
            case TYPE_TAB_VIP:
                GlobalApp.setWhiteThemeColor(this);
                break;
            case TYPE_TAB_MINE:
                // The status bar is recolored only on API 23 and above; on older versions the Mine
                // tab leaves it as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.theme_color));
                        // This call replaces all UI flags with LAYOUT_FULLSCREEN alone, so content
                        // draws behind the status bar.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }

                break;
        }

        // Selection and fragment come first; the current type is recorded last, and that value is
        // what onSaveInstanceState stores.
        changeTag(type);
        switchFragmentByTabAndAction(type, "", args);
        mCurSelectedTabType = type;
    }

    private void switchFragmentByTabAndAction(int tabType, String action, Bundle args) {
        // A map restored from saved state already holds names, and those are reused; an unknown
        // type puts nothing, so get passes null on.
        if (!mTabFragmentNameMap.containsKey(tabType)) {
            switch (tabType) {
                case TYPE_TAB_HOME:
                    mTabFragmentNameMap.put(tabType, HomeFragment.class.getName());
                    break;
                case TYPE_TAB_MOODS:
                    mTabFragmentNameMap.put(tabType, NineNineFragment.class.getName());
                    break;
                case TYPE_TAB_TwoNineNine:
                    mTabFragmentNameMap.put(tabType, TwoNineNineFragment.class.getName());
                    break;
                case TYPE_TAB_VIP:
                    mTabFragmentNameMap.put(tabType, VIPFragment.class.getName());
                    break;
                case TYPE_TAB_MINE:
                    mTabFragmentNameMap.put(tabType, MineFragment.class.getName());
                    break;
            }
        }
        mFragmentManager.switchFragmentWithCache(mTabFragmentNameMap.get(tabType), args);
    }

    /**
     * Both bars use the same view ids, so each lookup is scoped to its own container; one onClick
     * serves both bars.
     */
    private void initView() {
        mTabBars[TYPE_TAB_HOME] = vipBottomNavigationView.findViewById(R.id.tab_home);
        mTabBars[TYPE_TAB_MOODS] = vipBottomNavigationView.findViewById(R.id.tab_dashboard);
        mTabBars[TYPE_TAB_VIP] = vipBottomNavigationView.findViewById(R.id.tab_vip);
        mTabBars[TYPE_TAB_TwoNineNine] = vipBottomNavigationView.findViewById(R.id.tab_299);
        mTabBars[TYPE_TAB_MINE] = vipBottomNavigationView.findViewById(R.id.tab_mine);

        mCTabBars[0] = bottomNavigationView.findViewById(R.id.tab_home);
        mCTabBars[1] = bottomNavigationView.findViewById(R.id.tab_dashboard);
        mCTabBars[2] = bottomNavigationView.findViewById(R.id.tab_299);
        mCTabBars[3] = bottomNavigationView.findViewById(R.id.tab_mine);

        for (int index = 0; index < TAB_COUNT; index++) {
            mTabBars[index].setOnClickListener(this);
        }


        for (int index = 0; index < COMMON_TAB_COUNT; index++) {
            mCTabBars[index].setOnClickListener(this);
        }
    }

    /**
     * 移除所有的fragment
     */
    private void removeOldFragments() {
        if (mTabFragmentNameMap.isEmpty()) {
            return;
        }

        for (Map.Entry<Integer, String> entry : mTabFragmentNameMap.entrySet()) {
            if (entry == null) {
                continue;
            }

            mFragmentManager.removeFragment(entry.getValue());
        }
    }

    /**
     * For type 3, mTabBars[3] and mCTabBars[2] are selected and all others cleared; for VIP, no
     * common tab stays selected.
     */
    private void changeTag(int type) {
        for (int index = 0; index < TAB_COUNT; index++) {
            if (index == type) {
                mTabBars[index].setSelected(true);
                if (index < TYPE_TAB_VIP) {
                    mCTabBars[index].setSelected(true);
                }
                else if (index > TYPE_TAB_VIP) {
                    // VIP (2) has no common-bar slot; above it the common bar is one slot lower:
                    // type 3 selects mCTabBars[2] and type 4 selects mCTabBars[3].
                    mCTabBars[index - 1].setSelected(true);
                }


            } else {
                mTabBars[index].setSelected(false);
                // VIP has no common-bar slot, so it is skipped when clearing.
                if (index != TYPE_TAB_VIP) {
                    if (index < TYPE_TAB_VIP) {
                        mCTabBars[index].setSelected(false);
                    }
                    else {
                        mCTabBars[index - 1].setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * All three user events re-run configNavigationView on the main thread, since it changes view
     * visibility and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRefreshFinishEvent event) {
        configNavigationView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserDidLoginEvent event) {
        configNavigationView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserDidLogoutEvent event) {
        configNavigationView();
    }

    private void configNavigationView() {
        // Registration happens before the bars are found, so an event can arrive while this field
        // is still null.
        if (vipBottomNavigationView == null) {
            return;
        }

        // The VIP bar is visible only for a logged-in user who is not a common user, and hidden in
        // every other case.
        if (User.isUserLoggedIn() && !User.isCommonUser()) {
            vipBottomNavigationView.setVisibility(View.VISIBLE);
            TextView vipTextView = vipBottomNavigationView.findViewById(R.id.tab_vip_text);
            if (vipTextView != null) {
                // The tab title comes from the config key "middle_tab_title", with "VIP会员" as the
                // fallback.
                vipTextView.setText(ConfigManager.getInstance().configStringForKey("middle_tab_title", "VIP会员"));
            }
        }
        else{
            vipBottomNavigationView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putSerializable("fragment_name_map", mTabFragmentNameMap);
        outState.putInt("selected_tab_type", mCurSelectedTabType);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Either bar's tab with the same id maps to the same tab type.
        switch (v.getId()) {
            case R.id.tab_home:
                switchFragment(TYPE_TAB_HOME, null);
                break;
            case R.id.tab_dashboard:
                switchFragment(TYPE_TAB_MOODS, null);
                break;
            case R.id.tab_299:
                switchFragment(TYPE_TAB_TwoNineNine, null);
                break;
            case R.id.tab_vip:
                switchFragment(TYPE_TAB_VIP, null);
                break;
            case R.id.tab_mine:
                switchFragment(TYPE_TAB_MINE, null);
                break;
        }
    }
}
