/*
 * Starts the photo flow: a button opens a chooser for any image, and a successful result is
 * decoded into the static selectedImage before Categories_Activity opens. The bitmap lives in a
 * static field, so it outlives this screen and any later pick replaces it.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Home screen: the user picks a photo from the gallery. It becomes the photo both editors place,
 * then the categories open.
 */
public class HomeActivity extends Activity {
    /**
     * Request code of the gallery picker in onActivityResult.
     */
    static final int RESULT_LOAD_IMAGE = 1;
    /**
     * The photo the editors read when they open.
     */
    public static Bitmap selectedImage;
    Button pickPhotoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        pickPhotoButton = (Button) findViewById(R.id.pick_photo);
        pickPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No app-open ad when the user comes back from the gallery.
                AppOpenManager.shouldShowAd = false;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), RESULT_LOAD_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no URI does nothing, so the previous selectedImage, if
        // any, stays.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // decodeStream returns null for data it cannot decode, and the categories still
                // open with a null selectedImage. An exception while opening the stream skips
                // startActivity and is only printed.
                selectedImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                startActivity(new Intent(HomeActivity.this, Categories_Activity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
