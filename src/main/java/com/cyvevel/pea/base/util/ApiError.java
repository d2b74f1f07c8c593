/*
 * Error body of an API response, filled by Gson from the serialized names; it extends IOException
 * so it can be thrown as an I/O failure.
 */
package com.cyvevel.pea.base.util;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;


public class ApiError extends IOException{
    /**
     * HandlerExceptionUtils treats both codes as a lost session.
     */
    public static final String SESSION_ERROR = "2";
    public static final String USER_ERROR = "100";

    @SerializedName("err_code")
    public String err_code;

    @SerializedName("err_msg")
    public String err_msg;

    @SerializedName("success")
    public boolean success = true;

    @SerializedName("message")
    public String message;
}
