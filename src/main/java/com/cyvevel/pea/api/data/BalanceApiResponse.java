package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.pojo.BalanceRecordItem;

import java.util.List;
import java.util.Map;

public class BalanceApiResponse extends BaseAPIResponse {
    private int page;
    private boolean hasMore;
    // balance, canUseMoney, frozenMoney in hundredths
    private Map<String, Object> balance;
    private List<BalanceRecordItem> records;

    public int getPage() {
        return page;
    }

    public Map<String, Object> getBalance() {
        return balance;
    }

    public List<BalanceRecordItem> getRecords() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
