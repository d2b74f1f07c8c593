/*
 * Keeps the logged-in user's session key, id, type and two binding flags in static fields backed
 * by shared preferences, and mirrors each change into the instance that UserManager.currentUser()
 * returns. The static getters load lazily: while a cached field still holds its unset value
 * (false, empty, 0 or below, -1), they re-read preferences, so the first read after a restart
 * restores the stored state. Each setter writes the field, then the preference, then the current
 * user instance, which keeps all three in step. logout clears all three places.
 */
package com.cyvevel.pea.base.user;

import android.text.TextUtils;

import com.cyvevel.pea.util.GlobalApp;
import com.cyvevel.pea.util.PreferenceUtils;


public class User {

    /**
     * Derived from the session key rather than set directly; only isUserLoggedIn and logout assign
     * it.
     */
    private static boolean sIsLogined ;
    private static String  sSessionKey ="";
    private static int sUserId ;
    /**
     * -1 marks the type as not yet loaded, and getUserType keeps reloading while it stays -1.
     */
    private static int sUserType = -1;
    private static boolean sHasSpecialId;
    private static boolean sHasRelationId;

    // The instance UserManager holds; the static setters keep it in step.
    public String sessionKey = "";
    public int userId;
    public int userType = -1;
    public boolean hasRelationId;
    public boolean hasSpecialId;

    /**
     * Goes through the static setters, so the values also land in UserManager.currentUser();
     * calling this on any other instance overwrites the current user's fields. The session key is
     * not written here; only setSession stores it.
     */
    public void persist() {
        setUserId(userId);
        setUserType(userType);
        setHasRelationId(hasRelationId);
        setHasSpecialId(hasSpecialId);
    }

    /**
     * All three type checks go through getUserType, so -1 (nothing stored) matches none of them.
     */
    public static boolean isCommonUser() {
        return getUserType() == 0;
    }

    public static boolean isBoundUser() {
        return getUserType() == 1;
    }

    public static boolean isAgent() {
        return getUserType() == 2;
    }

    public static boolean isBoundSpecialId(){
        // Only false triggers a reload, so a stored false is re-read from preferences on every
        // call.
        if(!sHasSpecialId){
            sHasSpecialId = PreferenceUtils.getBoolean(GlobalApp.getApp(), "PREF_KEY_HAS_SPECIAL_ID");
        }
        return sHasSpecialId;
    }

    public static boolean isBoundRelationId(){
        if(!sHasRelationId){
            sHasRelationId = PreferenceUtils.getBoolean(GlobalApp.getApp(), "PREF_KEY_HAS_RELATION_ID");
        }
        return sHasRelationId;
    }

    public static void setHasRelationId(boolean hasRelationId){
        sHasRelationId = hasRelationId;
        PreferenceUtils.setBoolean(GlobalApp.getApp(), "PREF_KEY_HAS_RELATION_ID", hasRelationId);
        UserManager.currentUser().hasRelationId = hasRelationId;
    }

    public static void setHasSpecialId(boolean hasSpecialId){
        sHasSpecialId = hasSpecialId;
        PreferenceUtils.setBoolean(GlobalApp.getApp(), "PREF_KEY_HAS_SPECIAL_ID", hasSpecialId);
        UserManager.currentUser().hasSpecialId = hasSpecialId;
    }

    public static void setUserId(int userId) {
        User.sUserId = userId;
        PreferenceUtils.setInt(GlobalApp.getApp(),"PREF_KEY_USER_ID",userId);
        UserManager.currentUser().userId = userId;
    }

    public static int getUserId() {
        // An id of 0 or below counts as unset, so preferences are read again on each call until a
        // positive id is cached.
        if(sUserId <= 0){
            sUserId = PreferenceUtils.getInt(GlobalApp.getApp(),"PREF_KEY_USER_ID");
        }
        return sUserId;
    }

    public static boolean isUserLoggedIn() {
        // setSession leaves sIsLogined unchanged, so after logout the flag stays false and the
        // next call here reads the newly stored key.
        if(!sIsLogined || TextUtils.isEmpty(sSessionKey)) {
            sSessionKey =  PreferenceUtils.getString(GlobalApp.getApp(), "PREF_KEY_SESSIONE");
            sIsLogined = !TextUtils.equals(sSessionKey,"");
        }
        return sIsLogined;
    }

    public static String getSession() {
        if(TextUtils.isEmpty(sSessionKey)) {
            sSessionKey = PreferenceUtils.getString(GlobalApp.getApp(), "PREF_KEY_SESSIONE");
        }
        return sSessionKey;
    }


    public static void setSession(String sessione) {
        User.sSessionKey = sessione;
        PreferenceUtils.setString(GlobalApp.getApp(), "PREF_KEY_SESSIONE",sSessionKey);
        UserManager.currentUser().sessionKey = sessione;
    }

    public static void setUserType(int type) {
        sUserType = type;
        PreferenceUtils.setInt(GlobalApp.getApp(), "USER_LOGIN_TYPE",sUserType);
        UserManager.currentUser().userType = type;
    }

    public static int getUserType() {
        // The -1 default keeps the sentinel when no type was stored, so the lookup repeats on
        // later calls.
        if(sUserType == -1) {
            sUserType = PreferenceUtils.getInt(GlobalApp.getApp(), "USER_LOGIN_TYPE",-1);
        }
        return sUserType;
    }

    public static void logout() {
        // Resets each field to the value its getter treats as unset, and removes the matching
        // preferences, so later reads find nothing and stay logged out.
        sIsLogined = false;
        sSessionKey = "";
        sUserId = 0;
        sUserType = -1;
        sHasSpecialId = false;
        sHasRelationId = false;
        PreferenceUtils.removeData(GlobalApp.getApp(),"PREF_KEY_SESSIONE");
        PreferenceUtils.removeData(GlobalApp.getApp(),"PREF_KEY_USER_ID");
        PreferenceUtils.removeData(GlobalApp.getApp(), "USER_LOGIN_TYPE");
        PreferenceUtils.removeData(GlobalApp.getApp(), "PREF_KEY_HAS_SPECIAL_ID");
        PreferenceUtils.removeData(GlobalApp.getApp(), "PREF_KEY_HAS_RELATION_ID");
        User user = UserManager.currentUser();
        user.sessionKey = "";
        user.userId = 0;
        user.userType = -1;
        user.hasSpecialId = false;
        user.hasRelationId = false;
    }

}
