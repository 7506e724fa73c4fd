/*
 * Lists one category of pictures in a grid and turns a tap into an editor launch. The constructor
 * decides once which of the category's twelve pictures to show and fills two parallel lists:
 * editor positions and drawables. onBindViewHolder reads both by adapter index and sends the
 * position and isFrames to the portrait or landscape editor, as the landscape flag picks.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of one category: its four built-in pictures, then each of its eight downloaded pictures
 * whose MNYPF<position>.png exists. A tap opens the portrait or landscape editor with "pos" and
 * "isFrames".
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    /**
     * Per category (portrait backgrounds, portrait frames, landscape backgrounds, landscape
     * frames): the four built-in pictures, then the thumbnails of the eight downloadable ones, in
     * the order of their positions.
     */
    static final int[][] PICTURES = {
            {R.drawable.port_bgs_1, R.drawable.port_bgs_2, R.drawable.port_bgs_3, R.drawable.port_bgs_4,
                    R.drawable.port_bgs_e1_1, R.drawable.port_bgs_f1_1, R.drawable.port_bgs_g1_1, R.drawable.port_bgs_h1_1,
                    R.drawable.port_bgs_i1_1, R.drawable.port_bgs_j1_1, R.drawable.port_bgs_k1_1, R.drawable.port_bgs_l1_1},
            {R.drawable.port_frame_1, R.drawable.port_frame_2, R.drawable.port_frame_3, R.drawable.port_frame_4,
                    R.drawable.port_frame_e1_1, R.drawable.port_frame_f1_1, R.drawable.port_frame_g1_1, R.drawable.port_frame_h1_1,
                    R.drawable.port_frame_i1_1, R.drawable.port_frame_j1_1, R.drawable.port_frame_k1_1, R.drawable.port_frame_l1_1},
            {R.drawable.land_bgs_1, R.drawable.land_bgs_2, R.drawable.land_bgs_3, R.drawable.land_bgs_4,
                    R.drawable.land_bgs_e1_1, R.drawable.land_bgs_f1_1, R.drawable.land_bgs_g1_1, R.drawable.land_bgs_h1_1,
                    R.drawable.land_bgs_i1_1, R.drawable.land_bgs_j1_1, R.drawable.land_bgs_k1_1, R.drawable.land_bgs_l1_1},
            {R.drawable.land_frame_1, R.drawable.land_frame_2, R.drawable.land_frame_3, R.drawable.land_frame_4,
                    R.drawable.land_frame_e1_1, R.drawable.land_frame_f1_1, R.drawable.land_frame_g1_1, R.drawable.land_frame_h1_1,
                    R.drawable.land_frame_i1_1, R.drawable.land_frame_j1_1, R.drawable.land_frame_k1_1, R.drawable.land_frame_l1_1}
    };

    Context context;
    boolean landscape;
    boolean isFrames;
    /**
     * Both lists are filled together, so they always have the same length and one index gives a
     * matching position and thumbnail. Nothing changes them after the constructor.
     */
    List<Integer> positions = new ArrayList<>();
    List<Integer> pictures = new ArrayList<>();

    public FrameAdapter(Context context, boolean landscape, boolean isFrames) {
        this.context = context;
        this.landscape = landscape;
        this.isFrames = isFrames;
        // Positions as the editors read them: the built-in pictures start at 0, 8, 16 or 24, and
        // the eight downloaded ones follow them, e.g. portrait frames are 8-11 and MNYPF12-19.
        int category = (landscape ? 2 : 0) + (isFrames ? 1 : 0);
        int first = category * 8;
        // The editors look for the files under this folder of the same storage root.
        String downloadPath = "/Android/data/" + context.getPackageName() + "/Download";
        // From Android 10 the root is the app's external files folder, and before that it is the
        // shared external storage root. If getExternalFilesDir returns null, the joined path
        // starts with "null", no file matches and only the built-ins show.
        File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? context.getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        for (int i = 0; i < 12; i++) {
            // A file saved after this check shows only in a new adapter. Missing files leave no
            // gap in the grid, and each kept item still carries its own editor position.
            if (i < 4 || new File(root + downloadPath + "/MNYPF" + (first + i) + ".png").exists()) {
                positions.add(first + i);
                pictures.add(PICTURES[category][i]);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareImageView imageView = new SquareImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // setPadding takes pixels, so the six-pixel gap does not scale with screen density.
        imageView.setPadding(6, 6, 6, 6);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        final int position = positions.get(index);
        holder.imageView.setImageResource(pictures.get(index));
        // The listener is set again on every bind because holders are recycled. The captured
        // position is this bind's item, not the holder's earlier one.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, landscape ? Landscape_MainActivity.class : MainActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("isFrames", isFrames);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;

        ViewHolder(SquareImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
