/*
 * Paged reply base holding the page size, page number and a more-pages flag.
 */
package com.cyvevel.pea.api;

/**
 * 有分页参数的
 */
public class BasePageAPIResponse extends  BaseAPIResponse{
    public Long pageSize;
    public Long page;
    public boolean hasMore;

    public int getPage() {
        // A null page yields 0, so callers need no null check.
        return page == null ? 0 : page.intValue();
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
