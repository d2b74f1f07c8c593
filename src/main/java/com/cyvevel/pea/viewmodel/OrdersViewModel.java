/*
 * Paged view model whose requests send the page together with the current cat and commerce values.
 */
package com.cyvevel.pea.viewmodel;

import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.api.data.OrdersApiResponse;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * Pages /order/list for one commerce and an optional cat.
 */
public class OrdersViewModel extends PagedViewModel<OrdersApiResponse> {

    private final NetworkService networkService;

    /**
     * Both are public and read at each request, so set them before fetching; a change applies from
     * the next request on.
     */
    public String cat;
    public String commerce;

    @Inject
    public OrdersViewModel(NetworkService networkService) {
        this.networkService = networkService;
    }

    @Override
    protected Call<OrdersApiResponse> request(int page) {
        return networkService.orders(page, cat, commerce);
    }
}
