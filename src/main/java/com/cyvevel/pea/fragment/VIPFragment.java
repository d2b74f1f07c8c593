package com.cyvevel.pea.fragment;

import com.cyvevel.pea.api.ItemResponse;
import com.cyvevel.pea.base.config.ConfigManager;
import com.cyvevel.pea.util.GlobalApp;

import retrofit2.Call;

/**
 * The VIP tab: the sales list, one page only, titled like the VIP tab.
 */
public class VIPFragment extends GoodsListFragment {
    @Override
    protected Call<ItemResponse> request(int page) {
        return GlobalApp.getInstance().getNetworkService().getSalesItems();
    }

    @Override
    protected String title() {
        return ConfigManager.getInstance().configStringForKey("middle_tab_title", "VIP会员");
    }

    @Override
    protected boolean pages() {
        return false;
    }
}
