package com.cyvevel.pea.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cyvevel.pea.api.ItemResponse;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ranking (moods) feed. Each fetch posts its result to the same LiveData.
 */
public class ItemsViewModel extends ViewModel {
    private final NetworkService networkService;
    private final MutableLiveData<Resource<ItemResponse>> moodsItems = new MutableLiveData<>();

    @Inject
    public ItemsViewModel(NetworkService networkService) {
        this.networkService = networkService;
    }

    public void fetchMoodsData() {
        networkService.getMoodsItems().enqueue(new Callback<ItemResponse>() {
            @Override
            public void onResponse(Call<ItemResponse> call, Response<ItemResponse> response) {
                ItemResponse body = response.body();
                if (response.code() == 200 && body != null && body.status == 200) {
                    moodsItems.setValue(new Resource<>(Status.SUCCESS, body, ""));
                } else {
                    moodsItems.setValue(new Resource<>(Status.ERROR, null, body == null ? "" : body.msg));
                }
            }

            @Override
            public void onFailure(Call<ItemResponse> call, Throwable t) {
                moodsItems.setValue(new Resource<>(Status.ERROR, null, t.getMessage()));
            }
        });
    }

    public LiveData<Resource<ItemResponse>> getMoodsItems() {
        return moodsItems;
    }
}
