/*
 * User profile reply from userInfo, submitCode and checkCode, carrying ids, profile, balance,
 * counts, permission flags and invitation code.
 */
package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BaseAPIResponse;

import java.util.Map;

public class UserInfoApiResponse extends BaseAPIResponse {

    public int userId;
    public int userType;
    public String avatar;
    public String nick;
    public boolean hasRelationId;
    public boolean hasSpecialId;

    public int balanceMoney;

    // 预估收益
    public Map<String,Object> incomeData;
    public int fansCount;
    public int unShipCount;
    public UserAuthorityData authorityData;
    public String invitationCode;
}
