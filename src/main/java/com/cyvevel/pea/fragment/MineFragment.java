/*
 * Drives the user's "mine" tab: it shows one of three headers depending on login state and user
 * kind, loads the user's profile and shows balance, fans, income and order sections as the
 * server's authority flags allow, and lists ad icons delivered over EventBus. Login, logout and
 * level-change events arrive through EventBus, which is registered in onCreate and unregistered in
 * onDestroy. Those events either mark the data stale for the next onResume or start a
 * pull-refresh. Loading goes through fetchUserInfo, whose callback stores the response in userInfo
 * and passes it to updateData. Dialogs submit an invitation code or an order number and report the
 * server's message.
 */
package com.cyvevel.pea.fragment;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.santalu.emptyview.EmptyView;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.R;
import com.cyvevel.pea.ad.AdsUtil;
import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.UserAuthorityData;
import com.cyvevel.pea.api.data.UserInfoApiResponse;
import com.cyvevel.pea.base.adapter.MineIconListAdapter;
import com.cyvevel.pea.base.event.AdsCallBackEvent;
import com.cyvevel.pea.base.event.UserDidLoginEvent;
import com.cyvevel.pea.base.event.UserDidLogoutEvent;
import com.cyvevel.pea.base.event.UserNeedRefreshEvent;
import com.cyvevel.pea.base.loopview.Ads;
import com.cyvevel.pea.base.user.User;
import com.cyvevel.pea.base.util.QQUtil;
import com.cyvevel.pea.base.views.SdBadgeTextView;
import com.cyvevel.pea.base.views.pullzoom.PullZoomScrollView;
import com.cyvevel.pea.di.Injectable;
import com.cyvevel.pea.util.CommonUtils;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.MTUtils;
import com.cyvevel.pea.util.PasteBoardDialogManager;
import com.cyvevel.pea.util.RouterUtils;
import com.cyvevel.pea.util.ScreenUtils;
import com.cyvevel.pea.util.ToastHelper;
import com.cyvevel.pea.viewmodel.UserInfoViewModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.collections4.MapUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound by ButterKnife in onCreateView, so every bound field is null until then, and the
 * three injected fields are filled during onCreate.
 */
public class MineFragment extends Fragment implements Injectable{

    @BindView(R.id.mine_service)
    LinearLayout mine_service;
    @BindView(R.id.mine_fans)
    LinearLayout mine_fans;
    @BindView(R.id.mine_balance)
    LinearLayout mine_balance;

    @BindView(R.id.rcy_icon_list)
    RecyclerView mRcyIconList;
    @BindView(R.id.ll_rcy_icon_list_title)
    LinearLayout ll_rcy_icon_list_title;
    @BindView(R.id.sp_rcy_icon_list)
    View topSpaceOfRcyIconList;

    /**
     * 图标列表适配器
     */
    private MineIconListAdapter mMineIconListAdapter;

    @BindView(R.id.mine_orders)
    LinearLayout mine_orders;
    @BindView(R.id.container_ptr_scroll_view)
    PullZoomScrollView mPullToRefreshScrollView;
    @BindView(R.id.ll_mine_header)
    View mLlHeader;
    @BindView(R.id.mine_cms)
    LinearLayout mine_cms;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.nologin_header)
    RelativeLayout nologin_header;
    @BindView(R.id.common_header)
    RelativeLayout commonHeader;
    @BindView(R.id.agent_header)
    RelativeLayout agentHeader;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    UserInfoViewModel userInfoViewModel;

    @Inject
    NetworkService networkService;

    /**
     * Last profile that loaded successfully, or null when logged out or before the first success;
     * refreshUI and the failure path both branch on it being null.
     */
    private UserInfoApiResponse userInfo;

    /**
     * Set by the login and logout events and consumed once by onResume, so a change while the tab
     * is hidden triggers exactly one reload when it is shown again.
     */
    private boolean needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PeaApp)getActivity().getApplication()).getAppComponent().inject(this);
        // The guard keeps a second register call from throwing if onCreate runs again on an
        // instance that is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initClick, because initClick calls refreshUI, which reads the
        // bound header and section views.
        ButterKnife.bind(this, view);
        initClick(view);
        return view;
    }

    /**
     * A single listener shared by all clickable rows, dispatching on view id; it is created with
     * the instance, so it exists by the time initClick attaches it.
     */
    private View.OnClickListener onClickListener = view -> {
        if(view.getId() == R.id.btn_login){
            //用户点击登录操作
            Log.d("click", "点击登录");
            RouterUtils.open("/user/login");
        }else if(view.getId() == R.id.mine_service){
            QQUtil.showQQActionSheet(MineFragment.this.getActivity());
        }else if(view.getId() == R.id.mine_fans){
            RouterUtils.open("/user/fans");
        }else if(view.getId() == R.id.mine_balance){
            //我的余额
            RouterUtils.open("/user/balance");
        }else if(view.getId() == R.id.ll_all_order){
            RouterUtils.open("/order/list");
        }else if(view.getId() == R.id.rl_wait_for_ship_receive){
            // Both order-list shortcuts build the same route as the all-orders row plus a cat
            // query parameter, for example "/order/list?cat=done".
            RouterUtils.open(String.format("%s?cat=wait_for_ship_receive", "/order/list"));
        }else if(view.getId() == R.id.rl_done){
            RouterUtils.open(String.format("%s?cat=done", "/order/list"));
        }else if(view.getId() == R.id.rl_submit_order){
            //粘贴订单号
            showSubmitOrder();
        }else if(view.getId() == R.id.ll_input_code_btn){
            showInputCode();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserDidLoginEvent event) {
        //下次显示时重新请求数据
        Log.d("event", "登录成功，刷新数据");
        // Only flags the data; the reload waits for onResume so that no request runs while the
        // fragment is not visible.
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserDidLogoutEvent event) {
        //下次显示时重新请求数据
        Log.d("event", "退出登录");
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserNeedRefreshEvent event) {
        //用户等级变更，执行刷新操作
        Log.d("event", "用户等级变更，执行刷新操作");
        //触发下拉刷新事件
        if(!mPullToRefreshScrollView.isRefreshing()){
            // Scrolls to the top first so the pull header is in view, then waits 200 ms for the
            // smooth scroll before switching the view into its refreshing state; the check above
            // keeps an ongoing refresh from being started again.
            mPullToRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
            mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshScrollView.setRefreshing();
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            fetchUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AdsCallBackEvent event){
        // Only ad results for the same id that fetchUserInfo passes to AdsUtil.startLoadAds are
        // used here.
        if (event.mId == 12) {
            onTabUpdate(event.mAds, event.mSubKey);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header block is the part that stretches when the view is pulled down.
        mPullToRefreshScrollView.setZoomView(mLlHeader);
        mPullToRefreshScrollView.getHeaderLayout().setAnimationDrawable(R.drawable.img_loading_black);
        mPullToRefreshScrollView.setOnRefreshListener(refreshView -> fetchUserInfo());
        // From Lollipop on, the pull header is pushed below the status bar as well as the 44 dp
        // top bar, so it sits under both rather than behind them.
        int statusBarOffset = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? ScreenUtils.getStatusBarHeight(getActivity()) : 0;
        //top bar height
        mPullToRefreshScrollView.getHeaderLayout().setMarginTop(statusBarOffset + CommonUtils.dip2px(44));

        // Replaces the injected view model with one obtained from the injected factory for this
        // fragment.
        userInfoViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserInfoViewModel.class);
        // Tapping the error state shows the spinner again and retries the same load.
        emptyView.error().setOnClickListener(view -> {
            emptyView.showLoading();
            fetchUserInfo();
        });
        // The content stays hidden until fetchUserInfo either finds the user logged out or gets a
        // status-200 profile; until then only emptyView is visible.
        mPullToRefreshScrollView.setVisibility(View.GONE);
        fetchUserInfo();

        // Icons are laid out in four columns; nested scrolling is off so the grid scrolls with the
        // outer pull-zoom view instead of on its own.
        mRcyIconList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mMineIconListAdapter = new MineIconListAdapter(this);
        mRcyIconList.setAdapter(mMineIconListAdapter);
        mRcyIconList.setNestedScrollingEnabled(false);
    }

    /**
     * Shows the icon grid with the given ads, replacing any previous entries, and shows the title
     * row only when a topic name is given; a null or empty list hides the grid, its spacer and its
     * title.
     */
    public void onTabUpdate(List<Ads> listFromNet, String topicName){
        if (MTUtils.isNotEmpty(listFromNet)) {
            if (!TextUtils.isEmpty(topicName)) {
                ((TextView)ll_rcy_icon_list_title.findViewById(R.id.tv_rcy_icon_list_title)).setText(topicName);
                ll_rcy_icon_list_title.setVisibility(View.VISIBLE);
            }else {
                ll_rcy_icon_list_title.setVisibility(View.GONE);
            }
            topSpaceOfRcyIconList.setVisibility(View.VISIBLE);
            mRcyIconList.setVisibility(View.VISIBLE);
            mMineIconListAdapter.clear();
            mMineIconListAdapter.addAll(listFromNet);
            mRcyIconList.setNestedScrollingEnabled(false);
        }else {//没有数据
            topSpaceOfRcyIconList.setVisibility(View.GONE);
            mRcyIconList.setVisibility(View.GONE);
            ll_rcy_icon_list_title.setVisibility(View.GONE);
        }
    }

    private void fetchUserInfo() {
        // Ads are requested on every load, logged in or not, and come back later through the
        // AdsCallBackEvent subscriber.
        AdsUtil.startLoadAds(networkService, String.valueOf(12));
        // Logged-out path: the old profile is dropped so refreshUI hides every data section and
        // shows the login header, and no profile request is made.
        if (!User.isUserLoggedIn()) {
            userInfo = null;
            refreshUI();
            mPullToRefreshScrollView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.showLoading();
        // The profile request goes through GlobalApp's network service, not the injected
        // networkService field.
        GlobalApp.getInstance().getNetworkService().userInfo().enqueue(new Callback<UserInfoApiResponse>() {
            @Override
            public void onResponse(Call<UserInfoApiResponse> call, Response<UserInfoApiResponse> response) {
                // An answer arriving after the screen has gone is dropped.
                if (!isAdded()) {
                    return;
                }
                // Ends the pull animation whether this load came from a pull or not, on success
                // and on failure alike.
                if (mPullToRefreshScrollView.isRefreshing()) {
                    mPullToRefreshScrollView.onRefreshComplete();
                }
                // Content is revealed only for a body with status 200. Any other answer is handled
                // like a failure.
                if (response.body() != null && response.body().status == 200) {
                    mPullToRefreshScrollView.setVisibility(View.VISIBLE);
                    emptyView.showContent();
                    if (response.body() != null) {
                        UserInfoApiResponse userInfoResponse = response.body();
                        userInfo = userInfoResponse;
                        updateData(userInfoResponse);
                    }
                } else {
                    // Passes a null throwable; onFailure never reads it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<UserInfoApiResponse> call, Throwable t) {
                // After a failed load, an already loaded profile stays on screen and only a first
                // load that fails shows the error view.
                if (mPullToRefreshScrollView.isRefreshing()) {
                    mPullToRefreshScrollView.onRefreshComplete();
                }
                if (userInfo == null) {
                    emptyView.showError();
                } else {
                    emptyView.showContent();
                }
            }
        });
    }

    /**
     * Agents and bound users get the agent header with avatar, nick and invitation code; everyone
     * else gets the common header without the code. Empty fields leave whatever the view already
     * shows.
     */
    private void updateHeaderData(UserInfoApiResponse userInfoResponse) {
        if (User.isAgent() || User.isBoundUser()) {
            if (!TextUtils.isEmpty(userInfoResponse.avatar)) {
                // Loads the avatar cropped to a circle.
                Glide.with(getActivity()).load(userInfoResponse.avatar).apply(RequestOptions.circleCropTransform()).into((ImageView) agentHeader.findViewById(R.id.iv_avatar));
            }
            if (!TextUtils.isEmpty(userInfoResponse.nick)) {
                ((TextView)agentHeader.findViewById(R.id.tv_user_nick)).setText(userInfoResponse.nick);
            }
            if (!TextUtils.isEmpty(userInfoResponse.invitationCode)) {
                ((TextView)agentHeader.findViewById(R.id.tv_invitation_code)).setText(String.format("邀请码: %s", userInfoResponse.invitationCode));
            }
        }else {
            if (!TextUtils.isEmpty(userInfoResponse.avatar)) {
                Glide.with(getActivity()).load(userInfoResponse.avatar).apply(RequestOptions.circleCropTransform()).into((ImageView) commonHeader.findViewById(R.id.iv_avatar));
            }
            if (!TextUtils.isEmpty(userInfoResponse.nick)) {
                ((TextView)commonHeader.findViewById(R.id.tv_user_nick)).setText(userInfoResponse.nick);
            }
        }
    }

    private void updateData(UserInfoApiResponse userInfoResponse) {
        if (userInfoResponse != null) {
            // Compares the stored user type and relation and special id flags with the fresh
            // profile; any mismatch posts UserNeedRefreshEvent, which scrolls to the top and
            // starts a pull-refresh.
            if (User.getUserType() != userInfoResponse.userType || User.isBoundRelationId() != userInfoResponse.hasRelationId
                    || User.isBoundSpecialId() != userInfoResponse.hasSpecialId) {
                Log.d("user", "用户等级变更");
                EventBus.getDefault().post(new UserNeedRefreshEvent());
            }
            // The caller has already stored this response in userInfo, so refreshUI only redraws
            // the header and does not hide the sections.
            refreshUI();
            updateHeaderData(userInfoResponse);
            UserAuthorityData authorityData = userInfoResponse.authorityData;
            // Without authority data, the four sections keep the visibility they already had.
            if(authorityData != null) {
                if (authorityData.showBalance) {
                    mine_balance.setVisibility(View.VISIBLE);
                    ((TextView) mine_balance.findViewById(R.id.balance_value)).setText(converTo2Point(userInfoResponse.balanceMoney));
                } else {
                    mine_balance.setVisibility(View.GONE);
                }
                if (authorityData.showFans) {
                    mine_fans.setVisibility(View.VISIBLE);
                    ((TextView) mine_fans.findViewById(R.id.fans_value)).setText(String.valueOf(userInfoResponse.fansCount));
                } else {
                    mine_fans.setVisibility(View.GONE);
                }

                if(authorityData.showCms){
                    mine_cms.setVisibility(View.VISIBLE);
                    // Each income field is read as an int, with 0 when the map is null or the key
                    // is missing, and then divided by 100 for display.
                    Map incomeData = userInfoResponse.incomeData;
                    ((TextView)mine_cms.findViewById(R.id.tv_total_income)).setText(converTo2Point(MapUtils.getIntValue(incomeData, "totalIncome", 0)));
                    ((TextView)mine_cms.findViewById(R.id.tv_todayIncome)).setText(converTo2Point(MapUtils.getIntValue(incomeData, "todayIncome", 0)));
                    ((TextView)mine_cms.findViewById(R.id.tv_monthIncome)).setText(converTo2Point(MapUtils.getIntValue(incomeData, "monthIncome", 0)));
                }else{
                    mine_cms.setVisibility(View.GONE);
                }

                if(authorityData.showOrders){
                    mine_orders.setVisibility(View.VISIBLE);
                    ((SdBadgeTextView)mine_orders.findViewById(R.id.tv_badge_unship)).setSmallBadge(userInfoResponse.unShipCount, R.color.colorAccent, R.drawable.sd_badge_textview_bg_no_stroke);
                }else{
                    mine_orders.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Divides an int by 100 and drops trailing zeros. For example, 1234 becomes "12.34", 1250
     * becomes "12.5", and 1000 becomes "10", because toPlainString avoids the "1E+1" form.
     * Dividing an int by 100 never gives more than two decimals, so the exact divide and
     * setScale(2) never need rounding.
     */
    private String converTo2Point(int value){
        return new BigDecimal(value).divide(new BigDecimal(100)).setScale(2).stripTrailingZeros().toPlainString();
    }

    private void initClick(View view){
        refreshUI();
        // The input-code button sits inside the common header, so it is looked up there; the other
        // rows are looked up from the root view.
        commonHeader.findViewById(R.id.ll_input_code_btn).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_login).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_service).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_fans).setOnClickListener(onClickListener);
        view.findViewById(R.id.mine_balance).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_all_order).setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_wait_for_ship_receive).setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_done).setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_submit_order).setOnClickListener(onClickListener);
    }

    /**
     * Picks the header for the current login state and, when no profile is loaded, hides the four
     * data sections so no stale values show after logout.
     */
    private void refreshUI(){
        refreshHeader();
        if (userInfo == null) {
            mine_balance.setVisibility(View.GONE);
            mine_fans.setVisibility(View.GONE);
            mine_cms.setVisibility(View.GONE);
            mine_orders.setVisibility(View.GONE);
        }
    }

    private void refreshHeader(){
        // All three headers are hidden first, so exactly one ends up visible.
        nologin_header.setVisibility(View.GONE);
        commonHeader.setVisibility(View.GONE);
        agentHeader.setVisibility(View.GONE);

        if (User.isUserLoggedIn()) {
            if (User.isAgent() || User.isBoundUser()) {
                agentHeader.setVisibility(View.VISIBLE);
            }else {
                commonHeader.setVisibility(View.VISIBLE);

                // Non-agent logged-in users always get the invitation-code entry row.
                commonHeader.findViewById(R.id.ll_input_code).setVisibility(View.VISIBLE);
            }
        }else {
            nologin_header.setVisibility(View.VISIBLE);
        }

        // The copy button is wired whenever the user is an agent or bound; when clicked, it copies
        // only if a profile with a non-empty invitation code has been loaded.
        if (User.isAgent() || User.isBoundUser()) {
            agentHeader.findViewById(R.id.btn_cp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.invitationCode)) {
                        PasteBoardDialogManager.getInstance().cpText(userInfo.invitationCode);
                        ToastHelper.showToast("复制成功");
                    }
                }
            });
        }
    }

    private void showInputCode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请输入邀请码");
        // The fragment's root is passed only for layout parameters; with false the input view is
        // not attached to it, and the dialog takes it through setView.
        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_text_input, (ViewGroup) getView(), false);

        final EditText text = viewInflated.findViewById(R.id.input);
        text.setHint("请输入邀请码");
        text.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(viewInflated);

        builder.setPositiveButton("确定", (dialog, which) -> {
            String input = text.getText().toString().trim();
            // Input is trimmed first, so whitespace alone counts as empty; the toast appears while
            // the standard alert button still closes the dialog.
            if (TextUtils.isEmpty(input)) {
                ToastHelper.showToast("邀请码不能为空");
                return;
            }
            beginSubmitCode(input);
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void beginSubmitCode(String input) {
        // The loading state covers the content until either callback runs; both callbacks return
        // to content, so a failure leaves no trace beyond that.
        emptyView.showLoading();
        networkService.submitCode(input).enqueue(new Callback<UserInfoApiResponse>() {
            @Override
            public void onResponse(Call<UserInfoApiResponse> call, Response<UserInfoApiResponse> response) {
                emptyView.showContent();
                // The message is shown only for an HTTP 200 answer; a level change is checked only
                // when the body's own status is also 200, and unlike updateData only the user type
                // is compared.
                if (response.code() == 200) {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                        GlobalApp.getInstance().showAlertMsg(response.body().msg);
                    }
                    if (response.body() != null && response.body().status == 200) {
                        UserInfoApiResponse userInfoResponse = response.body();
                        if (User.getUserType() != userInfoResponse.userType) {
                            Log.d("user", "用户等级变更");
                            EventBus.getDefault().post(new UserNeedRefreshEvent());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoApiResponse> call, Throwable t) {
                emptyView.showContent();
            }
        });
    }

    /**
     * Works like the invitation-code dialog, but sends the pasted order number to
     * beginSubmitOrder.
     */
    private void showSubmitOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请粘贴淘宝订单号");
        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_text_input, (ViewGroup) getView(), false);

        final EditText text = viewInflated.findViewById(R.id.input);
        text.setHint("长按粘贴淘宝订单号");
        text.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(viewInflated);

        builder.setPositiveButton("确定", (dialog, which) -> {
            String input = text.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastHelper.showToast("订单号不能为空");
                return;
            }
            beginSubmitOrder(input);
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void beginSubmitOrder(String input) {
        emptyView.showLoading();
        // Only the server's message is surfaced; a successful submission causes no profile reload
        // here.
        networkService.submitOrder(input).enqueue(new Callback<BaseAPIResponse>() {
            @Override
            public void onResponse(Call<BaseAPIResponse> call, Response<BaseAPIResponse> response) {
                emptyView.showContent();
                if (response.code() == 200) {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                        GlobalApp.getInstance().showAlertMsg(response.body().msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseAPIResponse> call, Throwable t) {
                emptyView.showContent();
            }
        });
    }

    /**
     * Wired by ButterKnife during bind in onCreateView, not by initClick.
     */
    @OnClick(R.id.mine_setting)
    public void rightSettingClick(){
        RouterUtils.open("/user/setting");
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the fragment receives events for its whole
        // life, including while its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
