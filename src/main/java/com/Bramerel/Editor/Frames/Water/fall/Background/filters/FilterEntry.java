/*
 * Pairs a filter with the bitmap that FilterStore.process reads and then overwrites; both fields
 * are public and start out null.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One item of the effects strip: a filter and its image. The editor puts the photo in image,
 * FilterStore.process replaces it with the filtered thumbnail.
 */
public class FilterEntry {
    public Bitmap image;
    public Filter filter;
}
