/*
 * Binds the entries returned by FilterStore.process to filter_item views in a RecyclerView. Each
 * bind shows the entry's thumbnail and sets a new click listener that captures that entry. A
 * recycled holder therefore reports the filter of its current position through FilterCallback.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Bramerel.Editor.Frames.Water.fall.Background.R;

import java.util.List;

/**
 * The effects strip: one thumbnail per filter. A tap hands that filter to the editor.
 */
public class FilterThumbAdapter extends RecyclerView.Adapter<FilterThumbAdapter.ThumbHolder> {
    /**
     * Kept as given, not copied; the adapter reads it by position and by size.
     */
    private final List<FilterEntry> entries;
    private final FilterCallback callback;

    public FilterThumbAdapter(List<FilterEntry> entries, FilterCallback callback) {
        this.entries = entries;
        this.callback = callback;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        final FilterEntry entry = entries.get(position);
        holder.thumbnail.setImageBitmap(entry.image);
        // Each bind replaces the holder's previous listener, so an old entry never leaks into a
        // reused view.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFilterApplied(entry.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does no view search.
         */
        ImageView thumbnail;

        ThumbHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }
}
