/*
 * Base status and message plus an untyped data map read by key lookups.
 */
package com.cyvevel.pea.api;

import java.util.Map;

public class ApiResponse extends BaseAPIResponse {
    public Map data;
}
