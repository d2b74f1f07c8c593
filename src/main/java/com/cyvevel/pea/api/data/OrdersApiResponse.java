/*
 * Paged orders answer: a header title map and, for each order, a list of cells in the shape
 * OrdersAdapter binds row by row.
 */
package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BasePageAPIResponse;

import java.util.List;
import java.util.Map;

public class OrdersApiResponse extends BasePageAPIResponse {
    private Map headerTitle;
    // one group of header/goods/footer cells per order
    private List<List<CellData>> groups;

    public Map getHeaderTitle() {
        return headerTitle;
    }

    public List<List<CellData>> getGroups() {
        return groups;
    }
}
