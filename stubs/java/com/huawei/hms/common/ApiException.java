// Stand-in for the Huawei HMS SDK (not served): only the members this app calls.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
