/*
 * Shows goods from one network request in a pull-to-refresh list. Subclasses supply request(page),
 * title() and optionally pages(). An inner PagedViewModel forwards each page to request, and its
 * resource LiveData drives show, which merges each answer into the items list the adapter
 * displays. onCreateView must run before onActivityCreated, which uses emptyView and starts the
 * first fetch. Item and coupon taps read items by adapter position.
 */
package com.cyvevel.pea.fragment;

import android.databinding.DataBindingComponent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.santalu.emptyview.EmptyView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.cyvevel.pea.MyAdapter;
import com.cyvevel.pea.R;
import com.cyvevel.pea.api.ItemResponse;
import com.cyvevel.pea.binding.ItemDataBindingComponent;
import com.cyvevel.pea.pojo.Item;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;
import com.cyvevel.pea.util.AliBaiChuanUtils;
import com.cyvevel.pea.util.GoodsItemClickHandlerUtils;
import com.cyvevel.pea.viewmodel.PagedViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A tab page listing goods from one endpoint, with pull to refresh and, where the endpoint
 * pages, load-more. Subclasses give the request and the title.
 */
public abstract class GoodsListFragment extends Fragment implements MyAdapter.OnItemClickListener {
    /**
     * Cleared on page 1 and appended on later pages by show; click handlers index into it by
     * position.
     */
    private final List<Item> items = new ArrayList<>();
    private MyAdapter mAdapter;
    private RefreshLayout refreshLayout;
    private EmptyView emptyView;
    /**
     * A plain field created with each fragment instance; its request forwards every page to the
     * subclass's request(page).
     */
    private final PagedViewModel<ItemResponse> viewModel = new PagedViewModel<ItemResponse>() {
        @Override
        protected Call<ItemResponse> request(int page) {
            return GoodsListFragment.this.request(page);
        }
    };

    /**
     * Passed to MyAdapter when the view is created.
     */
    DataBindingComponent dataBindingComponent = new ItemDataBindingComponent(this);

    protected abstract Call<ItemResponse> request(int page);

    protected abstract String title();

    /**
     * Whether request(page) honours the page; if not, load-more is off.
     */
    protected boolean pages() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        ((TextView) view.findViewById(R.id.tv_top_title)).setText(title());
        emptyView = view.findViewById(R.id.empty_view);

        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyAdapter(getActivity(), dataBindingComponent);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setItems(items);
        recyclerView.setAdapter(mAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh always restarts from the first page, while load-more asks the view model for the
        // next one.
        refreshLayout.setOnRefreshListener(l -> viewModel.fetchFirstPageData());
        refreshLayout.setOnLoadmoreListener(l -> viewModel.fetchNextPageData());
        // Subclasses whose request ignores the page turn load-more off here, so only refresh
        // fetches.
        refreshLayout.setEnableLoadmore(pages());
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retrying from the error view shows loading again and restarts from page 1.
        emptyView.error().setOnClickListener(v -> {
            emptyView.showLoading();
            viewModel.fetchFirstPageData();
        });
        emptyView.showLoading();
        // Observed with the fragment as lifecycle owner before the first fetch, so results arrive
        // in show.
        viewModel.getResource().observe(this, this::show);
        viewModel.fetchFirstPageData();
    }

    /**
     * Page 1 replaces the list, later pages append. A failure shows the error view only when
     * nothing is listed.
     */
    private void show(Resource<ItemResponse> resource) {
        // Both spinners stop whichever request finished, since one resource stream serves refresh
        // and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Any status but SUCCESS ends here; rows already listed stay visible and only an empty
        // list shows the error view.
        if (resource.status != Status.SUCCESS) {
            if (items.isEmpty()) {
                emptyView.showError();
            }
            return;
        }
        ItemResponse body = resource.data;
        // Worked case: after 3 pages of 20 rows a refresh answering page 1 with 20 rows leaves 20
        // rows, not 80.
        if (body.getPage() == 1) {
            items.clear();
        }
        // A missing data block or item list adds nothing, so a first page can end with the empty
        // view.
        if (body.getData() != null && body.getData().getItems() != null) {
            items.addAll(body.getData().getItems());
        }
        if (items.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
        // Without more data load-more is blocked until a later answer reports more and resets it.
        if (body.isHasMore()) {
            refreshLayout.resetNoMoreData();
        } else {
            refreshLayout.finishLoadmoreWithNoMoreData();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        GoodsItemClickHandlerUtils.clickItem(items.get(position));
    }

    @Override
    public void onCouponClick(View view, int position) {
        // Coupon acceptance runs asynchronously; AliBaiChuanUtils handles its answer.
        AliBaiChuanUtils.acceptCouponFromItemID(items.get(position).getItemId());
    }
}
