/*
 * Paged balance answer: a loose map of account totals plus the record list, matching the header
 * map and records that BalanceAdapter takes.
 */
package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BasePageAPIResponse;
import com.cyvevel.pea.pojo.BalanceRecordItem;

import java.util.List;
import java.util.Map;

public class BalanceApiResponse extends BasePageAPIResponse {
    // balance, canUseMoney, frozenMoney in hundredths
    private Map<String, Object> balance;
    private List<BalanceRecordItem> records;

    public Map<String, Object> getBalance() {
        return balance;
    }

    public List<BalanceRecordItem> getRecords() {
        return records;
    }
}
