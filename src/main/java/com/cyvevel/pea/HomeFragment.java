/*
 * Supplies the home feed to the shared goods list: each page calls getItems with 0, the page
 * number and null, and the tab title comes from a string resource.
 */
package com.cyvevel.pea;

import com.cyvevel.pea.api.ItemResponse;
import com.cyvevel.pea.fragment.GoodsListFragment;
import com.cyvevel.pea.util.GlobalApp;

import retrofit2.Call;

/**
 * The home tab: the home goods feed.
 */
public class HomeFragment extends GoodsListFragment {
    @Override
    protected Call<ItemResponse> request(int page) {
        return GlobalApp.getInstance().getNetworkService().getItems(0, page, null);
    }

    @Override
    protected String title() {
        return getString(R.string.home_tab_home);
    }
}
