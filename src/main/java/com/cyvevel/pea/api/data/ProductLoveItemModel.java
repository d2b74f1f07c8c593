/*
 * One product card in the paged home lists. @SerializedName maps snake_case JSON keys such as
 * item_id onto camelCase fields, and fields without it use their own name as the key. Prices and
 * counts are kept as strings.
 */
package com.cyvevel.pea.api.data;

import com.google.gson.annotations.SerializedName;

public class ProductLoveItemModel {
    @SerializedName("item_id")
    public String itemId;
    public String cover;
    public String commission;
    public String title;
    @SerializedName("image_name")
    public String imageName;

    public int commerce;
    public String target;
    @SerializedName("origin_price")
    public String originPrice;
    @SerializedName("origin_price_str")
    public String originPriceStr;
    @SerializedName("sale_num")
    public String saleNum;
    public String price;
    @SerializedName("price_str")
    public String priceStr;
    public String coupon;
    public String couponUrl;

}
