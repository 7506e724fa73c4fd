/*
 * Holds a static list that the editor fills with clear and add. process then turns every image
 * into a filtered thumbnail and hands back a copy of the list for FilterThumbAdapter. The list
 * lives beyond any single editor until clear is called.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background.filters;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the effects strip, collected by the editor before the thumbnails are made.
 */
public class FilterStore {

    /**
     * Longer side of a thumbnail, in dp.
     */
    private static final int THUMB_SIZE_DP = 80;

    private static final List<FilterEntry> entries = new ArrayList<>();

    public static void clear() {
        entries.clear();
    }

    public static void add(FilterEntry entry) {
        entries.add(entry);
    }

    /**
     * Replaces each entry's image by a small copy of it under the entry's filter and returns the
     * entries in the order they were added.
     */
    public static List<FilterEntry> process(Context context) {
        // Example: at density 2 the thumbnail's longer side is 160 px.
        int size = (int) (THUMB_SIZE_DP * context.getResources().getDisplayMetrics().density);
        for (FilterEntry entry : entries) {
            Bitmap source = entry.image;
            // Scaling by the longer side keeps the aspect ratio: a 120 x 80 photo with size 160
            // gives a scale of 4/3 and a 160 x 107 thumbnail.
            float scale = (float) size / Math.max(source.getWidth(), source.getHeight());
            // Math.max(1, ...) keeps each side at least one pixel wide for very thin images.
            Bitmap thumb = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
            // The filter gets a mutable ARGB_8888 copy, and its output replaces the entry's image.
            // A second process call would therefore filter the thumbnail again, so clear and add
            // must come before each call.
            entry.image = entry.filter.processFilter(thumb.copy(Bitmap.Config.ARGB_8888, true));
        }
        // Returning a copy means a later clear leaves the list the adapter holds intact.
        return new ArrayList<>(entries);
    }
}
