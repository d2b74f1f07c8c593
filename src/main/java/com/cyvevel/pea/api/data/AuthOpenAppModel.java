/*
 * Reply to the open-app auth call, adding uid, token, session, relation and special id flags, a
 * link and the user type.
 */
package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BaseAPIResponse;

/**
 * 短授权的新模型
 */
public class AuthOpenAppModel extends BaseAPIResponse {


    public int uid;
    public String token;
    public String session;
    public boolean hasRelationId;
    public boolean hasSpecialId;
    public String link;
    public int userType;
}
