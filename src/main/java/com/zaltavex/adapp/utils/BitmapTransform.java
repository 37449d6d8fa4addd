/*
 * Picasso runs transform on each loaded bitmap and uses key to keep results for different bounds
 * apart in its cache.
 */
package com.zaltavex.adapp.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap down to fit within maxWidth x maxHeight, keeping its aspect ratio. Smaller
 * bitmaps pass unchanged.
 */
public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // For example, with bounds 300x200 and a 600x300 source, the scale is min(0.5, 0.667) =
        // 0.5, giving 300x150.
        double scale = Math.min((double) maxWidth / source.getWidth(), (double) maxHeight / source.getHeight());
        if (scale >= 1) {
            return source;
        }
        // Math.max keeps each side at least 1 pixel for very thin sources.
        int width = Math.max(1, (int) (source.getWidth() * scale));
        int height = Math.max(1, (int) (source.getHeight() * scale));
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso expects the source to be recycled when a new bitmap is returned; recycling is
        // skipped when createScaledBitmap hands back the same bitmap.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return maxWidth + "x" + maxHeight;
    }
}
