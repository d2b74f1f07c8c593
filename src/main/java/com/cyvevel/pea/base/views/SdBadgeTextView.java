/*
 * A TextView used as a count badge; setSmallBadge sets the text, colours and background from
 * resource ids and toggles visibility.
 */
package com.cyvevel.pea.base.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A small count badge: "99+" above 99, gone at 0.
 */
public class SdBadgeTextView extends TextView {

    public SdBadgeTextView(Context context) {
        super(context);
    }

    public SdBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmallBadge(int count, int colorRes, int bgRes) {
        // Negative counts are hidden like zero, and the earlier text and colours are left
        // untouched.
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        // For example, 5 shows "5" and 100 shows "99+".
        setText(count > 99 ? "99+" : String.valueOf(count));
        // colorRes is a colour resource id resolved through ContextCompat, not a raw colour value.
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
        setBackgroundResource(bgRes);
        setVisibility(View.VISIBLE);
    }
}
