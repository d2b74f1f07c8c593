/*
 * Four flags saying which sections the user may be shown.
 */
package com.cyvevel.pea.api.data;

public class UserAuthorityData {

    public boolean showCms;
    public boolean showFans;
    public boolean showBalance;
    public boolean showOrders;

}
