/*
 * Goods list tab for theme 1: every page comes from getThemeItems with theme 1, then 0, the page
 * and null, titled from the 9.9 tab string.
 */
package com.cyvevel.pea.fragment;

import com.cyvevel.pea.R;
import com.cyvevel.pea.api.ItemResponse;
import com.cyvevel.pea.util.GlobalApp;

import retrofit2.Call;

/**
 * The 9.9 tab: theme list 1.
 */
public class NineNineFragment extends GoodsListFragment {
    @Override
    protected Call<ItemResponse> request(int page) {
        return GlobalApp.getInstance().getNetworkService().getThemeItems(1, 0, page, null);
    }

    @Override
    protected String title() {
        return getString(R.string.home_tab_99);
    }
}
