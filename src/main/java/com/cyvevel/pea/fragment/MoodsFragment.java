/*
 * Shows a single ranked list of items in a RecyclerView, fed by ItemsViewModel's moods data.
 * onCreate injects dependencies, onCreateView builds the list, adapter and pull-to-refresh, and
 * onActivityCreated swaps in the provider's view model, requests data and observes results. Each
 * result stops the refresh spinners, replaces the list on page 1 or appends to it otherwise, and
 * switches the empty view between loading, content, empty and error. Item and coupon taps index
 * into the same items list the adapter shows.
 */
package com.cyvevel.pea.fragment;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.santalu.emptyview.EmptyView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvevel.pea.MyAdapter;
import com.cyvevel.pea.PeaApp;
import com.cyvevel.pea.R;
import com.cyvevel.pea.binding.ItemDataBindingComponent;
import com.cyvevel.pea.di.Injectable;
import com.cyvevel.pea.pojo.Item;
import com.cyvevel.pea.pojo.Status;
import com.cyvevel.pea.util.AliBaiChuanUtils;
import com.cyvevel.pea.util.GoodsItemClickHandlerUtils;
import com.cyvevel.pea.viewmodel.ItemsViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoodsFragment extends Fragment implements Injectable,MyAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView mIvBack;
    private TextView titleView;
    /**
     * Owned by the fragment and handed to the adapter. Click positions index into it, so it must
     * stay the list the adapter displays.
     */
    private List<Item> items;

    @Inject
    ItemsViewModel viewModel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private RefreshLayout refreshLayout;
    private EmptyView emptyView;

    // Dependency binding for DataBinding
    DataBindingComponent dataBindingComponent = new ItemDataBindingComponent(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any observer or click can touch it, so later code never meets a null
        // list.
        items = new ArrayList<>();

        // Inject the dependencies
        ((PeaApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    private void initOnClick() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moods, container, false);
        mIvBack = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_top_title);
        titleView.setText("人气排行");
        initOnClick();

        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        emptyView = view.findViewById(R.id.empty_view);

        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's content
        // changes.
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new MyAdapter(getActivity(),dataBindingComponent);

        ((MyAdapter) mAdapter).setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull only requests data. The observer set in onActivityCreated ends the refresh
        // animation when a result arrives.
        refreshLayout.setOnRefreshListener(l -> {
            viewModel.fetchMoodsData();
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));

        return view;
    }

    /**
     * Retry path for the error view: it shows loading and fetches again, and the observer decides
     * the final state.
     */
    private void reload() {
        emptyView.showLoading();
        viewModel.fetchMoodsData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // can use ViewModelProviders class to create ViewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ItemsViewModel.class);
        // The injected viewModel has just been replaced by the provider's instance scoped to this
        // fragment, so this fetch and the observer below both use that instance.
        viewModel.fetchMoodsData();
        emptyView.error().setOnClickListener((v) -> reload());
        emptyView.showLoading();
        // Observing with the fragment as owner ties delivery to the fragment's lifecycle, not to
        // its view's.
        viewModel.getMoodsItems().observe(this, resource -> {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (resource.status == Status.SUCCESS) {
                emptyView.showContent();
                // Page 1 means a fresh load, so old items are dropped. For example, page 1 with 20
                // items leaves 20, while a later page of 20 on top of that gives 40.
                if (resource.data.getPage() == 1) {
                    items.clear();
                }
                items.addAll(resource.data.getData().getItems());
                // Content is shown first and is then overridden by the empty state when nothing
                // has accumulated.
                if (items.isEmpty()) {
                    emptyView.showEmpty();
                }
                ((MyAdapter) mAdapter).setItems(items);

            } else {
                // On failure with items already shown, the list is kept and no error screen
                // appears. items cannot be null here because onCreate sets it.
                if (items == null || items.size() == 0) {
                    emptyView.showError();
                }
            }

            // Called on every result, including failures, after the list has been updated.
            mAdapter.notifyDataSetChanged();
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter, so it is valid only while items is the list the adapter
        // was given.
        GoodsItemClickHandlerUtils.clickItem(items.get(position));
    }

    @Override
    public void onCouponClick(View view, int position) {
        AliBaiChuanUtils.acceptCouponFromItemID(items.get(position).getItemId());
    }
}
