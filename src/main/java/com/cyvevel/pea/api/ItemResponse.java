/*
 * Paged goods answer whose nested data object holds the item list that the home feed requests page
 * by page.
 */
package com.cyvevel.pea.api;

import com.cyvevel.pea.pojo.Item;

import java.util.List;

public class ItemResponse extends BasePageAPIResponse {
    private Data data;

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
