// Stand-in for the forked handmark pull-to-refresh library (not served): only the members this app calls.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The header shown while refreshing; subclasses need a (Context) constructor. */
public abstract class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context) {
        super(context);
    }

    public abstract void setAnimationDrawable(int drawableRes);

    /** Called when a refresh starts. */
    public abstract void refreshing();

    /** Called when the refresh completes. */
    public abstract void reset();

    public void setMarginTop(int px) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin = px;
            setLayoutParams(lp);
        }
    }
}
