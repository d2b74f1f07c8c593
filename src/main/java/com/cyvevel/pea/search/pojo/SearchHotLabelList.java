/*
 * Carries only what BaseAPIResponse holds; it adds no fields of its own.
 */
package com.cyvevel.pea.search.pojo;

import com.cyvevel.pea.api.BaseAPIResponse;

public class SearchHotLabelList extends BaseAPIResponse {
}
