/*
 * Launches the app and leaves one PNG per screen. It builds Splash, taps letsgo as a first-time
 * user and lets 6 s of main-looper time pass. It then builds whatever activity the application was
 * asked to start, using that same intent. show() idles the looper before drawing so the window
 * reflects work already posted, and the shots counter numbers the files in the order the screens
 * were visited.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app the way Android does (SampleApplication, then the
 * launcher activity Splash) and walks it as a first-time user to Home, printing each screen's name
 * and writing a screenshot of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getSimpleName());
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        show(splash);
        splash.findViewById(R.id.letsgo).performClick();
        // The 6 s cover Splash's delayed handoff, and the plain idle() then runs anything those
        // tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is loaded by name from the intent, so the walk follows whatever Splash started
        // rather than a fixed activity.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show(home);
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out can be 0×0 and createBitmap throws on a zero size, so each side
        // is at least 1.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        // ++shots numbers the screens in visiting order, e.g. 1-Splash.png then
        // 2-HomeActivity.png, under a path relative to the working directory.
        File file = new File(dir, (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + file + ")");
    }
}
