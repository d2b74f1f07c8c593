/*
 * Exposes the quick-auth network call as LiveData of Resource. One MutableLiveData is made per
 * repository and, with @Singleton, shared by every authQuick caller. Each call queues a request
 * and returns that same object. The object later gets SUCCESS with the body, or ERROR with a null
 * body.
 */
package com.cyvevel.pea.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.cyvevel.pea.api.AuthQuickAppResponse;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.pojo.Status;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class AuthQuickAppRepository {

    /**
     * The same object is reused across calls, so observers of one request also receive the results
     * of later requests.
     */
    final MutableLiveData<Resource<AuthQuickAppResponse>> liveData;
    private final NetworkService networkService;

    @Inject
    public AuthQuickAppRepository(NetworkService networkService) {
        this.networkService = networkService;
        this.liveData = new MutableLiveData<>();
    }

    public LiveData<Resource<AuthQuickAppResponse>> authQuick(String authCode, String userId) {
        networkService.authQuick(authCode, userId).enqueue(new Callback<AuthQuickAppResponse>() {
            @Override
            public void onResponse(Call<AuthQuickAppResponse> call, Response<AuthQuickAppResponse> response) {
                // Only an exact 200 counts as success, and any other code becomes ERROR. A SUCCESS
                // can still carry a null body.
                if (response.code() != 200) {
                    liveData.setValue(new Resource<>(Status.ERROR, null, ""));
                } else {
                    liveData.setValue(new Resource<>(Status.SUCCESS, response.body(), ""));
                }
            }

            @Override
            public void onFailure(Call<AuthQuickAppResponse> call, Throwable error) {
                liveData.setValue(new Resource<>(Status.ERROR, null, ""));
            }
        });

        // Returned before the callback runs, so until the reply arrives the value is unset or
        // holds an earlier result.
        return liveData;
    }
}
