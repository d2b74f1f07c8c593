/*
 * Paged view model whose every page request goes to NetworkService.balanceInfo with the page
 * number the base class passes.
 */
package com.cyvevel.pea.viewmodel;

import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.BalanceApiResponse;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * Pages /balance/info.
 */
public class BalanceViewModel extends PagedViewModel<BalanceApiResponse> {

    private final NetworkService networkService;

    /**
     * Built by injection with the network service from the app's dependency graph.
     */
    @Inject
    public BalanceViewModel(NetworkService networkService) {
        this.networkService = networkService;
    }

    @Override
    protected Call<BalanceApiResponse> request(int page) {
        return networkService.balanceInfo(page);
    }
}
