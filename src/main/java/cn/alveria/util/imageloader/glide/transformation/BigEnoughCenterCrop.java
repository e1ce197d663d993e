/*
 * Center-crops a bitmap only when its pixel area exceeds the target area times maxAreaRatio. For
 * example, with a 100x100 target at ratio 2, a 200x150 source (30000 > 20000) is cropped, while a
 * 120x120 source (14400) is returned unchanged.
 */
package cn.alveria.util.imageloader.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class BigEnoughCenterCrop extends CenterCrop {
    private float maxAreaRatio = 2f;

    public BigEnoughCenterCrop(Context context, float maxAreaRatio) {
        super(context);
        this.maxAreaRatio = maxAreaRatio;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
            int outHeight) {
        if (toTransform.getWidth() * toTransform.getHeight()
                > outWidth * outHeight * maxAreaRatio) {
            return super.transform(pool, toTransform, outWidth, outHeight);
        }
        return toTransform;
    }

    /**
     * The ratio is part of the id, so crops with different ratios are cached separately.
     */
    @Override public String getId() {
        return "cn.alveria.util.imageloader.glide.transformation.BigEnough2CenterCrop"
                + maxAreaRatio;
    }
}
