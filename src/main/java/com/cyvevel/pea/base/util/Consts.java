/*
 * App-wide constants: preference keys for version and first launch, an argument key for fragment
 * type, and the getWXAppId value.
 */
package com.cyvevel.pea.base.util;


public final class Consts {

    public static String getWXAppId(){
        return "YOUR_WX_APP_ID";
    }

    public static final String PREF_KEY_VERSION_NAME = "version_name";
    public static final String PREF_KEY_VERSION_CODE = "version_code";
    public static final String PREF_KEY_FIRST_LAUNCH = "first_launch";

    public static final String FRAGMENT_TYPE_KEY = "fragment_key";
}
