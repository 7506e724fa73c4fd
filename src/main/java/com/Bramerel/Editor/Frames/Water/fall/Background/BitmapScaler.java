/*
 * Resizes a bitmap to fit a box through one static helper. The helper returns a new scaled bitmap,
 * or the bitmap it was given if scaling throws.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Bitmap;

public class BitmapScaler {

    /**
     * Scales to fit inside maxWidth x maxHeight with the aspect ratio kept, by the same rule as
     * the editors' scaleToFit. On an exception the original bitmap is returned unscaled.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float targetWidth = maxWidth;
            float targetHeight = maxHeight;
            if (height != maxHeight || width != maxWidth) {
                // The smaller ratio makes the tighter side fill the box. For example, 2000x1000
                // into 1000x1000 gives min(0.5, 1.0) = 0.5, so the result is 1000x500.
                float ratio = Math.min(targetWidth / width, targetHeight / height);
                targetWidth = width * ratio;
                targetHeight = height * ratio;
            }
            // The casts truncate, so fractional sizes round down. An exact match still goes
            // through createScaledBitmap at its own size.
            return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, true);
        } catch (Exception e) {
            return bitmap;
        }
    }
}
