/*
 * A ViewModel that forwards quick-auth requests to the repository and exposes the LiveData that
 * comes back.
 */
package com.cyvevel.pea.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.cyvevel.pea.api.AuthQuickAppResponse;
import com.cyvevel.pea.pojo.Resource;
import com.cyvevel.pea.repository.AuthQuickAppRepository;

import javax.inject.Inject;

public class AuthQuickAppViewModel extends ViewModel {
    private LiveData<Resource<AuthQuickAppResponse>> resource;
    private AuthQuickAppRepository authQuickAppRepository;

    @Inject
    public AuthQuickAppViewModel(AuthQuickAppRepository authQuickAppRepository) {
        this.authQuickAppRepository = authQuickAppRepository;
    }

    public void authQuick(String authCode, String userId) {
        // getResource returns null until authQuick has run once. Because the repository always
        // returns its one LiveData, later calls leave the reference unchanged.
        this.resource = authQuickAppRepository.authQuick(authCode, userId);
    }

    public LiveData<Resource<AuthQuickAppResponse>> getResource() {
        return resource;
    }
}
