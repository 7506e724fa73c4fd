/*
 * Runs the eraser screen under Robolectric the way the editors open it. The photo comes either
 * from a static field or from an intent captured from the landscape editor, and the looper is
 * drained so the views are laid out. Finger touches go through the layout, and each result is read
 * as the alpha of the view's final bitmap at fractional coordinates, so the checks hold at any
 * fitted size. Undo and redo wait for their worker thread before the looper is drained, and
 * Restore replaces the view, so the view reference has to be read again afterwards.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The eraser, started as the editors start it. */
@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {

    /**
     * Set by start and read by every helper below, so each test calls open or start before it
     * touches or reads the view.
     */
    EraserActivity eraser;
    ViewGroup layout;
    EraserView view;

    /** Left half red (two close shades), right half blue; 200 x 200 scaled to fit the screen. */
    static Bitmap photo() {
        // The bitmap is ARGB_8888, so erased pixels can carry zero alpha.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The left 100 columns alternate the two reds by (x + y) parity, so (0,0) gets 0xFFC80000
        // and (1,0) gets 0xFFD21414. The right 100 columns are pure blue.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                photo.setPixel(x, y, x >= 100 ? Color.BLUE : (x + y) % 2 == 0 ? 0xFFC80000 : 0xFFD21414);
        return photo;
    }

    void open() {
        // The eraser gets its photo through this static field rather than the intent, so the field
        // must be set before start builds the activity.
        MainActivity.eraserBitmap = photo();
        start(null);
    }

    void start(Intent intent) {
        // setup runs create, start and resume, and idling then runs the posted layout work so the
        // view has a real width and height.
        eraser = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        layout = eraser.findViewById(R.id.main_rel);
        // The EraserView is expected at child index 1 of the main layout.
        view = (EraserView) layout.getChildAt(1);
    }

    /** A touch at view point (x, y), sent to the layout as a finger would. */
    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event is given to the layout, so the view point is shifted by the view's left and
        // top into layout coordinates.
        MotionEvent e = MotionEvent.obtain(t, t, action, view.getLeft() + x, view.getTop() + y, 0);
        layout.dispatchTouchEvent(e);
        e.recycle();
    }

    int alphaAt(float fx, float fy) {
        Bitmap b = view.getFinalBitmap();
        // fx and fy are fractions of the bitmap's size, so fx 0.5 on a 600-pixel-wide bitmap reads
        // column 300, whatever scale the view uses.
        return Color.alpha(b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight())));
    }

    void clickAndWait(int id) throws InterruptedException {
        eraser.findViewById(id).performClick();
        Thread.sleep(700); // undo/redo run from a worker thread that holds its dialog 500 ms
        // Draining after the sleep delivers what the worker posted back to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void manualEraseUndoRedoAndSaveHandsTheCutOutBack() throws Exception {
        open();
        int w = view.getWidth(), h = view.getHeight();
        // The 200-pixel photo is scaled up to the screen, and because it is square, width and
        // height stay within one pixel of each other.
        assertTrue(w > 200 && Math.abs(w - h) <= 1); // fitted to the screen, aspect kept

        // Zoom mode: a drag pans the layout and erases nothing.
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(MotionEvent.ACTION_MOVE, w / 2f + 30, h / 2f);
        touch(MotionEvent.ACTION_UP, w / 2f + 30, h / 2f);
        // No mode is chosen yet, so the drag has to move the layout itself.
        assertNotEquals(0f, layout.getTranslationX(), 0.01f);
        assertEquals(255, alphaAt(0.5f, 0.5f));

        // Manual: the stroke erases offset px above the finger, from 20% to 80% of the width.
        eraser.findViewById(R.id.iv_Manual).performClick();
        // The stroke erases getOffset() pixels above the finger, so this touch clears row 0.1·h.
        // For example, with h 600 and offset 100 the finger is at 160 and the erased row is 60.
        float y = 0.1f * h + view.getOffset();
        touch(MotionEvent.ACTION_DOWN, 0.2f * w, y);
        touch(MotionEvent.ACTION_MOVE, 0.8f * w, y);
        touch(MotionEvent.ACTION_UP, 0.8f * w, y);
        // The stroke covers 0.2 to 0.8 of the width, so 0.5 and 0.75 on that row are cleared while
        // row 0.6 below is untouched.
        assertEquals(0, alphaAt(0.5f, 0.1f));
        assertEquals(0, alphaAt(0.75f, 0.1f));
        assertEquals(255, alphaAt(0.5f, 0.6f));

        clickAndWait(R.id.iv_Undo);
        assertEquals(255, alphaAt(0.5f, 0.1f));
        clickAndWait(R.id.iv_Redo);
        assertEquals(0, alphaAt(0.5f, 0.1f));

        eraser.findViewById(R.id.iv_save_erase).performClick();
        assertTrue(eraser.isFinishing());
        // Save writes the result into both editors' static bitmaps at view size, so the erased row
        // at h/10 and the blue right half are both checked in view pixels.
        for (Bitmap saved : new Bitmap[]{MainActivity.selectBitmap, Landscape_MainActivity.baseBitmap}) {
            assertEquals(w, saved.getWidth());
            assertEquals(0, Color.alpha(saved.getPixel(w / 2, h / 10)));
            assertEquals(Color.BLUE, saved.getPixel(w * 3 / 4, h / 2));
        }
    }

    @Test
    public void autoErasesTheTappedColourRegionOnlyAndRestoreBringsItBack() throws Exception {
        open();
        int w = view.getWidth(), h = view.getHeight();
        // A single tap in Auto mode on the red half starts a colour-region erase, with no drag
        // needed.
        eraser.findViewById(R.id.iv_Auto).performClick();
        touch(MotionEvent.ACTION_DOWN, 0.25f * w, 0.1f * h + view.getOffset());
        touch(MotionEvent.ACTION_UP, 0.25f * w, 0.1f * h + view.getOffset());
        // Both red shades lie within the threshold: the whole red half goes, blue stays.
        assertEquals(0, alphaAt(0.05f, 0.05f));
        assertEquals(0, alphaAt(0.4f, 0.95f));
        assertEquals(255, alphaAt(0.75f, 0.5f));

        // Undo must bring back the whole region the tap removed, not just one pixel.
        clickAndWait(R.id.iv_Undo);
        assertEquals(255, alphaAt(0.25f, 0.5f));
        clickAndWait(R.id.iv_Redo);
        assertEquals(0, alphaAt(0.25f, 0.5f));

        eraser.findViewById(R.id.iv_Restore).performClick();
        // Restore puts a new view at index 1, so the old reference would read stale pixels.
        view = (EraserView) layout.getChildAt(1);
        assertEquals(255, alphaAt(0.25f, 0.5f));
    }

    @Test
    public void landscapeEditorOpensTheEraserAndShowsItsCutOut() throws Exception {
        // The landscape editor takes its photo from this static field, so it must be set before
        // the editor is built.
        HomeActivity.selectedImage = photo();
        ActivityController<Landscape_MainActivity> editor = Robolectric.buildActivity(Landscape_MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Landscape_MainActivity.class).putExtra("pos", 16)).setup();
        editor.get().findViewById(R.id.erase_new).performClick();
        // The intent is captured rather than launched, and start then builds the eraser from it,
        // as the editor would.
        Intent started = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), started.getComponent().getClassName());
        // The editor is stopped while the eraser runs, and its restart and resume at the end are
        // what make it show the saved cut-out.
        editor.pause().stop();
        start(started);
        int w = view.getWidth(), h = view.getHeight();
        eraser.findViewById(R.id.iv_Auto).performClick();
        // The tap at 0.75 of the width hits the blue half, so Auto removes the blue side this
        // time.
        touch(MotionEvent.ACTION_DOWN, 0.75f * w, 0.1f * h + view.getOffset());
        touch(MotionEvent.ACTION_UP, 0.75f * w, 0.1f * h + view.getOffset());
        eraser.findViewById(R.id.iv_save_erase).performClick();

        editor.restart().resume();
        ImageView photoView = editor.get().findViewById(R.id.bg_frame);
        Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        // Coordinates come from the eraser view's size, so the editor's shown bitmap is expected
        // to have those same dimensions.
        assertEquals(0, Color.alpha(shown.getPixel(w * 3 / 4, h / 2)));
        assertEquals(255, Color.alpha(shown.getPixel(w / 4, h / 2)));
    }
}
