/*
 * Item detail answer, using only the base status and message fields.
 */
package com.cyvevel.pea.api;

public class ItemDetailResponse extends BaseAPIResponse {
}
