/*
 * setMediaContent ignores its argument; only setMediaImage changes the shown image.
 */
package com.adivery.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for the Adivery SDK's media view: shows the ad's image. */
public class AdiveryNativeAdMediaView extends ImageView {
    public AdiveryNativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView setMediaImage(Drawable image) {
        setImageDrawable(image);
        return this;
    }

    public View setMediaContent(Object mediaContent) {
        return this;
    }
}
