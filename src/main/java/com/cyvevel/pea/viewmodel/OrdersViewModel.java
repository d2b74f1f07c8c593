package com.cyvevel.pea.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.OrdersApiResponse;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages /order/list for one commerce and an optional cat. The next page is the one after the last
 * page answered.
 */
public class OrdersViewModel extends ViewModel {

    private final NetworkService networkService;
    private final MutableLiveData<Resource<OrdersApiResponse>> resource = new MutableLiveData<>();
    private int page;

    public String cat;
    public String commerce;

    @Inject
    public OrdersViewModel(NetworkService networkService) {
        this.networkService = networkService;
    }

    public void init() {
        fetchFirstPageData();
    }

    public void fetchFirstPageData() {
        fetch(1);
    }

    public void fetchNextPageData() {
        fetch(page + 1);
    }

    private void fetch(int p) {
        networkService.orders(p, cat, commerce).enqueue(new Callback<OrdersApiResponse>() {
            @Override
            public void onResponse(Call<OrdersApiResponse> call, Response<OrdersApiResponse> response) {
                OrdersApiResponse body = response.body();
                if (response.code() == 200 && body != null && body.status == 200) {
                    page = body.getPage();
                    resource.setValue(new Resource<>(Status.SUCCESS, body, body.msg));
                } else {
                    resource.setValue(new Resource<>(Status.ERROR, null, body == null ? "" : body.msg));
                }
            }

            @Override
            public void onFailure(Call<OrdersApiResponse> call, Throwable t) {
                resource.setValue(new Resource<>(Status.ERROR, null, t.getMessage()));
            }
        });
    }

    public LiveData<Resource<OrdersApiResponse>> getResource() {
        return resource;
    }
}
