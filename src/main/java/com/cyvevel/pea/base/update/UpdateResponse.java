/*
 * Adds nothing to BaseAPIResponse; it only gives this response its own type.
 */
package com.cyvevel.pea.base.update;

import com.cyvevel.pea.api.BaseAPIResponse;

public class UpdateResponse extends BaseAPIResponse {
}
