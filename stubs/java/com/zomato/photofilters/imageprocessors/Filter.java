// Stand-in for com.zomato.photofilters.imageprocessors.Filter (photofilters library, not served
// by the registry): a colour filter. processFilter recomputes every pixel's red, green and
// blue from a 3x4 colour matrix (alpha is kept) and writes them back into the bitmap it was given,
// which must be mutable, and returns that bitmap.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    /** Rows red, green, blue; columns old red, old green, old blue, offset. */
    private final float[] matrix;

    /**
     * Takes a fixed matrix and has no addSubFilter or name, unlike the library's Filter, which
     * runs the list of sub-filters added to it.
     */
    public Filter(float[] matrix) {
        this.matrix = matrix;
    }

    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = matrix;
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            float r = (color >> 16) & 0xff;
            float g = (color >> 8) & 0xff;
            float b = color & 0xff;
            int newR = channel(m[0] * r + m[1] * g + m[2] * b + m[3]);
            int newG = channel(m[4] * r + m[5] * g + m[6] * b + m[7]);
            int newB = channel(m[8] * r + m[9] * g + m[10] * b + m[11]);
            pixels[i] = (color & 0xff000000) | (newR << 16) | (newG << 8) | newB;
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private static int channel(float value) {
        return value <= 0f ? 0 : value >= 255f ? 255 : Math.round(value);
    }
}
