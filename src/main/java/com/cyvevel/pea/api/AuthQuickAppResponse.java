/*
 * Login reply adding user id, type, new-user flag, data and invite-skip flag.
 */
package com.cyvevel.pea.api;

public class AuthQuickAppResponse extends BaseAPIResponse{

    public int userId;
    public int userType;
    public boolean isNewUser;

    public String data;
    public boolean skipInputInvite;
}
