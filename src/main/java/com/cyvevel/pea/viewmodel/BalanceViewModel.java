package com.cyvevel.pea.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.BalanceApiResponse;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages /balance/info. The next page is the one after the last page answered.
 */
public class BalanceViewModel extends ViewModel {

    private final NetworkService networkService;
    private final MutableLiveData<Resource<BalanceApiResponse>> resource = new MutableLiveData<>();
    private int page;

    @Inject
    public BalanceViewModel(NetworkService networkService) {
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
        networkService.balanceInfo(p).enqueue(new Callback<BalanceApiResponse>() {
            @Override
            public void onResponse(Call<BalanceApiResponse> call, Response<BalanceApiResponse> response) {
                BalanceApiResponse body = response.body();
                if (response.code() == 200 && body != null && body.status == 200) {
                    page = body.getPage();
                    resource.setValue(new Resource<>(Status.SUCCESS, body, body.msg));
                } else {
                    resource.setValue(new Resource<>(Status.ERROR, null, body == null ? "" : body.msg));
                }
            }

            @Override
            public void onFailure(Call<BalanceApiResponse> call, Throwable t) {
                resource.setValue(new Resource<>(Status.ERROR, null, t.getMessage()));
            }
        });
    }

    public LiveData<Resource<BalanceApiResponse>> getResource() {
        return resource;
    }
}
