package com.cyvevel.pea.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.cyvevel.pea.api.NetworkService;

import javax.inject.Inject;

/**
 * Held by MineFragment; the fragment fetches user info itself, so this has no members to call.
 */
public class UserInfoViewModel extends ViewModel {
    private final NetworkService networkService;

    @Inject
    public UserInfoViewModel(NetworkService networkService) {
        this.networkService = networkService;
    }
}
