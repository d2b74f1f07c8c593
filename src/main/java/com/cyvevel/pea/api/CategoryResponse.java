/*
 * Category call answer, adding nothing to the base status and message.
 */
package com.cyvevel.pea.api;

public class CategoryResponse extends BaseAPIResponse {
}
