/*
 * Holds one balance history row as read from the server: a title, a signed amount and a time
 * string.
 */
package com.cyvevel.pea.pojo;

public class BalanceRecordItem {
    private String title;
    // hundredths, negative for money out
    private int money;
    private String time;

    public String getTitle() {
        return title;
    }

    public int getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
