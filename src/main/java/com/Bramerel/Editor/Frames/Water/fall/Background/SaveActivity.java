/*
 * Activity that shows a saved picture decoded from the file path passed in the intent. On back it
 * sends the user either to the rating screen or to Home, depending on a stored flag, and finishes
 * itself in both cases.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture just saved; its path comes in extra "ss". Back opens the rating screen until
 * the app has been rated on the store page ("isRated" in "myPrefs"), then Home.
 */
public class SaveActivity extends Activity {
    /** Set by RateMe once it has opened Home. */
    public static boolean homeOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView savedImage = (ImageView) findViewById(R.id.saved_image);
        // decodeFile returns null for a path it cannot decode, which leaves the ImageView blank
        // instead of crashing.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("ss")));
    }

    @Override
    public void onBackPressed() {
        if (getSharedPreferences("myPrefs", MODE_PRIVATE).getBoolean("isRated", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, RateMe.class));
        }
        finish();
    }
}
