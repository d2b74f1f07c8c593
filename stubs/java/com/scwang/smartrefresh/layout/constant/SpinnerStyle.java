// Stand-in for the old SmartRefreshLayout library (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind
}
