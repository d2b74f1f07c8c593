/*
 * Shows one commerce type's orders as a paged list with pull-to-refresh, load-more and an optional
 * configurable header banner. onCreate reads cat and commerce from the arguments and injects
 * dependencies. onCreateView binds the views, hooking refresh to the first page and load-more to
 * the next. onActivityCreated hands cat and commerce to the view model, calls init, and observes
 * results. Each successful result resets or extends the groups list, restyles the header from its
 * map and records whether more pages exist, and tapping the header opens the map's target URL.
 */
package com.cyvevel.pea.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.santalu.emptyview.EmptyView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.R;
import com.cyvevel.pea.adapter.OrdersAdapter;
import com.cyvevel.pea.api.data.CellData;
import com.cyvevel.pea.pojo.Status;
import com.cyvevel.pea.util.CommonUtils;
import com.cyvevel.pea.util.urlhandler.URLHandler;
import com.cyvevel.pea.viewmodel.OrdersViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.collections4.MapUtils;

public class OrdersPageFragment extends Fragment {

    private OrdersAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Last header map received, kept so a tap on the header can read its target.
     */
    Map headerTitleData;
    @BindView(R.id.my_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.empty_view) EmptyView emptyView;
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
    @BindView(R.id.tv_header_title) TextView headerTitleView;

    @Inject
    OrdersViewModel viewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Groups of cells accumulated across pages: page 1 replaces them and later pages append.
     */
    private List<List<CellData>> items;
    private String cat;
    private String commerce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        // Arguments are read without a null check, so this fragment must be created with a bundle,
        // as OrdersFragment does. cat is null when the parent's commerce did not match this page.
        cat = getArguments().getString("cat");
        commerce = getArguments().getString("commerce", "tb");
        ((PeaApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_orders_page, container, false);
        ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new OrdersAdapter(this, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Reassigns the same view that ButterKnife bound just above.
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(l -> {
            viewModel.fetchFirstPageData();
        });
        // Load-more asks for the next page, and the observer ends the spinner and decides whether
        // further loading stays enabled.
        refreshLayout.setOnLoadmoreListener(l -> {
            viewModel.fetchNextPageData();
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // can use ViewModelProviders class to create ViewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(OrdersViewModel.class);
        // Both fields are assigned before init, so anything init does with them sees this page's
        // values.
        viewModel.cat = cat;
        viewModel.commerce = commerce;
        viewModel.init();

        emptyView.error().setOnClickListener((v) -> reload());
        emptyView.showLoading();
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // the bound views used below are never touched after that.
        viewModel.getResource().observe(getViewLifecycleOwner(), resource -> {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            // A success that carries no data falls into the error branch.
            if (resource.status == Status.SUCCESS && resource.data != null) {
                emptyView.showContent();
                if (resource.data != null && resource.data.getPage() == 1) {
                    items.clear();
                }
                // The header is refreshed on every successful page, so a later page without a
                // header map hides it.
                refreshHeaderData(resource.data.getHeaderTitle());

                // Null groups leave the list unchanged; for example, page 2 with null groups keeps
                // the page 1 items.
                if (resource.data.getGroups() != null) {
                    items.addAll(resource.data.getGroups());
                }

                if (items.isEmpty()) {
                    emptyView.showEmpty();
                }
                mAdapter.setItems(items);

                // When the result reports no more pages, load-more shows its no-more state.
                // Otherwise the state is reset, which matters when a refresh follows an exhausted
                // list.
                if (!resource.data.isHasMore()) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.resetNoMoreData();
                }
            } else {
                if (items == null || items.size() == 0) {
                    emptyView.showError();
                }
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    private void reload() {
        emptyView.showLoading();
        viewModel.fetchFirstPageData();
    }

    /**
     * Hides the header when the map is null or its height is missing or 0. Otherwise the height is
     * treated as dp and converted with dip2px before the other keys style the view.
     */
    private void refreshHeaderData(Map headerTitleData) {
        this.headerTitleData = headerTitleData;
        if (headerTitleData == null) {
            headerTitleView.setVisibility(View.GONE);
        } else {
            headerTitleView.setVisibility(View.VISIBLE);

            float height = MapUtils.getFloatValue(headerTitleData, "height", 0);
            if (height == 0) {
                headerTitleView.setVisibility(View.GONE);
            } else {
                headerTitleView.setHeight(CommonUtils.dip2px(height));

                // Colour strings go to Color.parseColor, which throws IllegalArgumentException on
                // an unrecognised format, so values must look like #RRGGBB.
                String titleFontColor = MapUtils.getString(headerTitleData, "text_color", "");
                if (!TextUtils.isEmpty(titleFontColor)) {
                    headerTitleView.setTextColor(Color.parseColor(titleFontColor));
                }
                // The font size defaults to 12 and is applied in the TextView's default
                // scaled-pixel unit.
                float titleFontSize = MapUtils.getFloatValue(headerTitleData, "font_size", 12);
                headerTitleView.setTextSize(titleFontSize);

                // Empty content leaves the previous text in place rather than clearing it.
                String content = MapUtils.getString(headerTitleData, "content", "");
                if (!TextUtils.isEmpty(content)) {
                    headerTitleView.setText(content);
                }

                String bgColor = MapUtils.getString(headerTitleData, "a_bg_color");
                if (!TextUtils.isEmpty(bgColor)) {
                    headerTitleView.setBackgroundColor(Color.parseColor(bgColor));
                }

                // A value of 0 or a missing key gives left alignment, 1 gives centre and 2 gives
                // right. Any other value keeps the previous gravity.
                int textAlignment = MapUtils.getIntValue(headerTitleData, "textAlignment", 0);
                if (textAlignment == 0) {
                    headerTitleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                } else if (textAlignment == 1) {
                    headerTitleView.setGravity(Gravity.CENTER);
                } else if (textAlignment == 2) {
                    headerTitleView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                }
            }
        }
    }

    @OnClick(R.id.tv_header_title)
    public void clickHeaderTitle() {
        // Does nothing until a header map has arrived. With no target key, an empty string is
        // passed to openURL.
        if (headerTitleData != null) {
            String url = MapUtils.getString(headerTitleData, "target", "");
            URLHandler.getInstance().openURL(url);
        }
    }
}
