package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Toast_diaplay_Activity extends AppCompatActivity {
    RelativeLayout toastLayout;
    AnimationDrawable toastAnimation;
    TextView headingView, subHeadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toast_diaplay);
        ImageView imageView = (ImageView) findViewById(R.id.toast_anim_image);
        headingView = (TextView) findViewById(R.id.toast_heading);
        subHeadingView = (TextView) findViewById(R.id.toast_sub_heading);
        toastLayout = (RelativeLayout) findViewById(R.id.custom_toast_layout);
        //set animation drawable
        imageView.setBackgroundResource(R.drawable.toastanim);
        toastAnimation = (AnimationDrawable) imageView.getBackground();
        toastAnimation.start();

        // The Handler belongs to the UI thread, so finish() runs there 3000 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
        // Returning false leaves the touch unconsumed, but finish() has already been requested on
        // the first event the layout receives.
        toastLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                finish();
                return false;
            }
        });
    }
}
