/*
 * A loading header that centres a single ImageView. setAnimationDrawable puts the drawable in it,
 * refreshing starts it and reset stops it, but only if it is an AnimationDrawable.
 */
package com.cyvevel.pea.base.views.pullzoom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Header of PullZoomScrollView: an image whose animation runs while refreshing.
 */
public class DefaultZoomLoadingLayout extends LoadingLayout {
    /**
     * Final and added in the constructor, so the overrides never see it null.
     */
    private final ImageView imageView;

    public DefaultZoomLoadingLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setAnimationDrawable(int drawableRes) {
        // Takes a drawable resource id; any kind of drawable is accepted, animated or not.
        imageView.setImageResource(drawableRes);
    }

    @Override
    public void refreshing() {
        Drawable drawable = imageView.getDrawable();
        // A static drawable is left as is, and the type check avoids a ClassCastException.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void reset() {
        Drawable drawable = imageView.getDrawable();
        // Mirrors refreshing, so an animation started there halts once the header resets.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
