/*
 * Loads one paged endpoint, supplied by a subclass through request(page), and publishes each
 * outcome as a Resource on a LiveData that getResource exposes to observers. init and
 * fetchFirstPageData both ask for page 1. fetchNextPageData builds on the page field, which only a
 * successful answer updates, so after a failed answer the same page is asked for again.
 */
package com.cyvevel.pea.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cyvevel.pea.api.BasePageAPIResponse;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages one endpoint: SUCCESS for HTTP 200 with body status 200, else ERROR. The next page is the
 * one after the last page answered.
 */
public abstract class PagedViewModel<T extends BasePageAPIResponse> extends ViewModel {

    private final MutableLiveData<Resource<T>> resource = new MutableLiveData<>();
    /**
     * Starts at 0, so a next-page call before any success asks for page 1; after a body reporting
     * page 3, it asks for page 4.
     */
    private int page;

    protected abstract Call<T> request(int page);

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
        request(p).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                if (response.code() == 200 && body != null && body.status == 200) {
                    page = body.getPage();
                    resource.setValue(new Resource<>(Status.SUCCESS, body, body.msg));
                } else {
                    resource.setValue(new Resource<>(Status.ERROR, null, body == null ? "" : body.msg));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                resource.setValue(new Resource<>(Status.ERROR, null, t.getMessage()));
            }
        });
    }

    public LiveData<Resource<T>> getResource() {
        return resource;
    }
}
