/*
 * Lets FilterThumbAdapter pass the tapped thumbnail's filter back to the editor without depending
 * on the editor's class.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background.filters;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Told which filter the user tapped in the effects strip.
 */
public interface FilterCallback {
    void onFilterApplied(Filter filter);
}
