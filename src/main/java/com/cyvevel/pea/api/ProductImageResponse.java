/*
 * Product image answer, using only the base status and message.
 */
package com.cyvevel.pea.api;

public class ProductImageResponse extends BaseAPIResponse {
}
