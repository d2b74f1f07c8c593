/*
 * Shows the user's balance and paged balance records. The view model's resource LiveData, observed
 * from onActivityCreated, drives the screen: page 1 clears the list and sets the balance header,
 * every successful page appends its records, and the footer follows hasMore. Pull-to-refresh asks
 * for the first page and load-more asks for the next one. A click on ll_can_use_money calls
 * withdraw, which can show a server message or ask the user to bind an Alipay account.
 */
package com.cyvevel.pea.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.santalu.emptyview.EmptyView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.R;
import com.cyvevel.pea.adapter.BalanceAdapter;
import com.cyvevel.pea.api.ApiResponse;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.BalanceApiResponse;
import com.cyvevel.pea.binding.ItemDataBindingComponent;
import com.cyvevel.pea.pojo.BalanceRecordItem;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;
import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.ToastHelper;
import com.cyvevel.pea.util.urlhandler.URLHandler;
import com.cyvevel.pea.viewmodel.BalanceViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.MapUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Holds every record loaded so far across pages and is passed to the adapter by setItems; it
     * is created in onCreate, so it is non-null when the observer first runs.
     */
    private List<BalanceRecordItem> items;

    /**
     * The injected instance is replaced in onActivityCreated by the one from ViewModelProviders.
     * The refresh lambdas read this field only when they fire, so they use the replacement.
     */
    @Inject
    BalanceViewModel viewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    NetworkService networkService;

    private LinearLayoutManager mLayoutManager;
    private BalanceAdapter mAdapter;

    DataBindingComponent dataBindingComponent = new ItemDataBindingComponent(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection follows in this method, before onCreateView and onActivityCreated use
        // viewModel, viewModelFactory and networkService.
        items = new ArrayList<>();

        ((PeaApp) GlobalApp.getApp()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        ButterKnife.bind(this, view);

        mRecyclerView.setHasFixedSize(true);

        /// 创建线性布局
        mLayoutManager = new LinearLayoutManager(getActivity());
        /// 给 RecyclerView 设置布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        /// 创建适配器，并且设置
        mAdapter = new BalanceAdapter(this, getActivity(), dataBindingComponent);
        mRecyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(l -> viewModel.fetchFirstPageData());
        refreshLayout.setOnLoadmoreListener(l -> viewModel.fetchNextPageData());

        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));

        return view;

    }

    /**
     * Called from the error view's click; the observer later switches the view to content or back
     * to error.
     */
    private void reload() {
        emptyView.showLoading();
        viewModel.fetchFirstPageData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initOnClick();

        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(BalanceViewModel.class);
        viewModel.init();

        emptyView.error().setOnClickListener(v -> reload());
        emptyView.showLoading();

        viewModel.getResource().observe(this, (Resource<BalanceApiResponse> listResource) -> {

            // Both spinners are stopped whatever the status, so a failed page never leaves the
            // header or footer spinning.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();

            // Example: page 1 brings 10 records with hasMore true, so items is cleared, the
            // balance is set, 10 records are added and no-more-data is reset. Page 2 then brings
            // 10 more and items holds 20. If page 2 fails instead, the first 10 stay on screen.
            if (Status.SUCCESS == listResource.status && listResource.data != null) {
                emptyView.showContent();

                if(listResource.data != null && listResource.data.getPage() == 1){
                    // 首页数据，需刷新
                    items.clear();
                    mAdapter.setItem(listResource.data.getBalance());
                }

                if(listResource.data.getRecords() != null){
                    items.addAll(listResource.data.getRecords());
                }

                // The adapter gets the same list object each time; notifyDataSetChanged below
                // redraws it.
                mAdapter.setItems(items);

                if(!listResource.data.isHasMore()){
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }else{
                    refreshLayout.resetNoMoreData();
                }
            } else {
                // The error view appears only when nothing has been loaded yet; otherwise earlier
                // pages stay visible after a failed request.
                if (items == null || items.size() == 0) {
                    emptyView.showError();
                }
            }
            // Runs after every emission, failures included.
            mAdapter.notifyDataSetChanged();
        });
    }

    private void initOnClick() {
        mIvBack.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_can_use_money) {
            this.withdraw();
        }
    }

    /**
     * The url is opened only from the positive button; it is null when the response data has no
     * "target" key, because MapUtils.getString returns null then.
     */
    private void goBindAlipay(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("需要先绑定支付宝账号哦");
        builder.setPositiveButton("去绑定", (dialog, which) -> {
            URLHandler.openURLString(url);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.cancel();
        });
        builder.show();
    }

    /**
     * The loading view covers the request and both callbacks restore the content view. A non-200
     * HTTP code or an empty body ends silently; otherwise any message is shown first.
     */
    private void withdraw() {
        emptyView.showLoading();
        networkService.withdraw().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                emptyView.showContent();
                if (response.code() != 200) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(response.body().msg)) {
                    GlobalApp.getInstance().showAlertMsg(response.body().msg);
                }
                // This 202 is the status field in the response body, separate from the HTTP 200
                // checked above.
                if (response.body().status == 202) {
                    String target = MapUtils.getString(response.body().data, "target");
                    goBindAlipay(target);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                emptyView.showContent();
                ToastHelper.showToast("网络异常，请稍后重试");
            }
        });
    }
}
