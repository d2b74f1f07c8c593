// Stand-in for the old SmartRefreshLayout library (not served): only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A spinner shown while refreshing. */
public class WaterDropHeader extends ProgressBar implements RefreshHeader {
    public WaterDropHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
