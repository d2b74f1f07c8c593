/*
 * Status code and message shared by the reply types that extend it.
 */
package com.cyvevel.pea.api;

public class BaseAPIResponse {

    public int status;
    public String msg;
}
