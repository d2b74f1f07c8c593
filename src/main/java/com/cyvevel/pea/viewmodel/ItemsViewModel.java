/*
 * Uses the paged base for one unpaged list: each request ignores the page, and the two public
 * methods only rename the base's first-page fetch and its resource.
 */
package com.cyvevel.pea.viewmodel;

import android.arch.lifecycle.LiveData;

import com.cyvevel.pea.api.ItemResponse;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.pojo.Resource;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * The moods ranking (/moods/items), whose request takes no page.
 */
public class ItemsViewModel extends PagedViewModel<ItemResponse> {

    private final NetworkService networkService;

    @Inject
    public ItemsViewModel(NetworkService networkService) {
        this.networkService = networkService;
    }

    @Override
    protected Call<ItemResponse> request(int page) {
        // The page is ignored, so a next-page fetch would load the same list again.
        return networkService.getMoodsItems();
    }

    public void fetchMoodsData() {
        fetchFirstPageData();
    }

    public LiveData<Resource<ItemResponse>> getMoodsItems() {
        return getResource();
    }
}
