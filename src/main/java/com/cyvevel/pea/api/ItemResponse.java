package com.cyvevel.pea.api;

import com.cyvevel.pea.pojo.Item;

import java.util.List;

public class ItemResponse extends BaseAPIResponse {
    private int page;
    private boolean hasMore;
    private Data data;

    public int getPage() {
        return page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Item> items;

        public List<Item> getItems() {
            return items;
        }
    }
}
