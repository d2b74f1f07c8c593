package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BaseAPIResponse;

import java.util.List;
import java.util.Map;

public class OrdersApiResponse extends BaseAPIResponse {
    private int page;
    private boolean hasMore;
    private Map headerTitle;
    // one group of header/goods/footer cells per order
    private List<List<CellData>> groups;

    public int getPage() {
        return page;
    }

    public Map getHeaderTitle() {
        return headerTitle;
    }

    public List<List<CellData>> getGroups() {
        return groups;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
