/*
 * Holds a list of FansItem entries behind a getter and setter, and the list stays null until it is
 * set.
 */
package com.cyvevel.pea.api.data;

import com.cyvevel.pea.pojo.FansItem;

import java.util.List;

public class FansResponseData {
    private List<FansItem> items;

    public List<FansItem> getItems() {
        return items;
    }

    public void setItems(List<FansItem> items) {
        this.items = items;
    }
}
