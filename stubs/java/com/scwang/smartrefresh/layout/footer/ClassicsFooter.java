// Stand-in for the old SmartRefreshLayout library (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

public class ClassicsFooter {
    /** Text a classic footer shows once everything is loaded. */
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";
}
