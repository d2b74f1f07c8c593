/*
 * Fans list answer, carrying only the base status and message fields.
 */
package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BaseAPIResponse;

public class FansApiResponse extends BaseAPIResponse {
}
