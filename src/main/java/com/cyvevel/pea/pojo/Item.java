/*
 * Holds one goods row as parsed by Gson: item_id and origin_price map from snake_case keys, the
 * other fields by their own names. Prices and coupon stay strings; target is the link a row tap
 * opens, and itemId is what coupon acceptance sends.
 */
package com.cyvevel.pea.pojo;

import com.google.gson.annotations.SerializedName;

public class Item {
    @SerializedName("item_id")
    private String itemId;
    private String title;
    private String cover;
    private String price;
    @SerializedName("origin_price")
    private String originPrice;
    private String coupon;
    private String target;
    private String commerce;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getTarget() {
        return target;
    }

    public String getCommerce() {
        return commerce;
    }
}
