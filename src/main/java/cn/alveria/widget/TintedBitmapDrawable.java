/*
 * Decodes a bitmap resource and draws it through a SRC_IN colour filter, so every visible pixel
 * takes the tint while the bitmap's alpha shape is kept.
 */
package cn.alveria.widget;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap resource drawn in one colour (toolbar icons).
 */
public class TintedBitmapDrawable extends BitmapDrawable {

    public TintedBitmapDrawable(Resources resources, int resId, int tint) {
        super(resources, BitmapFactory.decodeResource(resources, resId));
        setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
    }
}
