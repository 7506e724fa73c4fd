// Stand-in for com.zomato.photofilters.FilterPack (photofilters library, not served by the
// registry): the ready-made filters offered in the editors' effects strip, each a colour matrix
// applied by Filter.processFilter.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public final class FilterPack {

    private FilterPack() {
    }

    /**
     * Gives seven unnamed colour-matrix filters, while the library's pack is built from tone
     * curves and other sub-filters and names each filter.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<Filter>();
        // Each row gives a new channel (red, green, blue) from the old red, green, blue, plus an
        // offset on the 0..255 scale.
        // Mono
        filters.add(new Filter(new float[]{
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f}));
        // Sepia
        filters.add(new Filter(new float[]{
                0.393f, 0.769f, 0.189f, 0f,
                0.349f, 0.686f, 0.168f, 0f,
                0.272f, 0.534f, 0.131f, 0f}));
        // Warm
        filters.add(new Filter(new float[]{
                1.15f, 0f, 0f, 10f,
                0f, 1.05f, 0f, 0f,
                0f, 0f, 0.85f, 0f}));
        // Cool
        filters.add(new Filter(new float[]{
                0.85f, 0f, 0f, 0f,
                0f, 1.05f, 0f, 0f,
                0f, 0f, 1.15f, 10f}));
        // Vivid: saturation 1.6 around the luminance (0.299, 0.587, 0.114).
        filters.add(new Filter(new float[]{
                1.4206f, -0.3522f, -0.0684f, 0f,
                -0.1794f, 1.2478f, -0.0684f, 0f,
                -0.1794f, -0.3522f, 1.5316f, 0f}));
        // Fade: lower contrast, lifted shadows.
        filters.add(new Filter(new float[]{
                0.75f, 0f, 0f, 45f,
                0f, 0.75f, 0f, 45f,
                0f, 0f, 0.75f, 45f}));
        // Invert
        filters.add(new Filter(new float[]{
                -1f, 0f, 0f, 255f,
                0f, -1f, 0f, 255f,
                0f, 0f, -1f, 255f}));
        return filters;
    }
}
