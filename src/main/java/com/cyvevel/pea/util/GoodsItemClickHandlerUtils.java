package com.cyvevel.pea.util;

import com.cyvevel.pea.pojo.Item;
import com.cyvevel.pea.util.urlhandler.URLHandler;

public class GoodsItemClickHandlerUtils {

    /**
     * Opens the goods row's link (a web page or an app route).
     */
    public static void clickItem(Item item) {
        URLHandler.openURLString(item.getTarget());
    }
}
