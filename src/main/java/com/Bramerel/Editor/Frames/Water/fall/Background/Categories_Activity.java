/*
 * Hosts one category list at a time in fragment_container under four tab buttons. onCreate gives
 * each button a listener that calls showCategory with the button's index, then opens the category
 * named by the intent's extra. showCategory swaps the fragment, records the choice back into the
 * intent, and updates which tabs are enabled.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The four categories (portrait backgrounds, portrait frames, landscape backgrounds, landscape
 * frames), one list at a time, chosen with the tab buttons.
 */
public class Categories_Activity extends FragmentActivity {
    /**
     * Indexed by category number. The order matches the category numbers tested in showCategory.
     */
    Button[] tabButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        tabButtons = new Button[]{
                (Button) findViewById(R.id.tab_portrait_bgs),
                (Button) findViewById(R.id.tab_portrait_frames),
                (Button) findViewById(R.id.tab_landscape_bgs),
                (Button) findViewById(R.id.tab_landscape_frames)};
        for (int i = 0; i < tabButtons.length; i++) {
            // A final copy of the loop index lets the anonymous listener capture it, so each
            // listener keeps its own category.
            final int category = i;
            tabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(category);
                }
            });
        }
        // With no extra, category 0, portrait backgrounds, opens.
        showCategory(getIntent().getIntExtra("category", 0));
    }

    void showCategory(int category) {
        // Kept in the intent: after a download the fragment restarts this screen with it, and the
        // same list opens again.
        getIntent().putExtra("category", category);
        Fragment fragment;
        // Category 0, and any value outside 1 to 3, falls to the else branch, so an unknown extra
        // shows PortraitBackgroundFragment.
        if (category == 1) {
            fragment = WaterfallFrameFragment.newInstance();
        } else if (category == 2) {
            fragment = BackgroundFragment.newInstance();
        } else if (category == 3) {
            fragment = LandscapeFramesFragment.newInstance();
        } else {
            fragment = PortraitBackgroundFragment.newInstance();
        }
        // replace removes the previous list's fragment, so the container never holds two lists.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        // The shown category's tab is disabled.
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setEnabled(i != category);
        }
    }
}
