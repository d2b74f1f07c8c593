/*
 * Null-safe emptiness check: a null list counts as empty.
 */
package com.cyvevel.pea.util;

import java.util.List;

public class MTUtils {

    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }
}
