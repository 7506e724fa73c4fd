/*
 * Adds text and stickers in the portrait MainActivity and in Landscape_MainActivity by clicking
 * their buttons and dialogs. Each test then checks the views placed in the R.id.rl layout and the
 * static slot arrays MainActivity.textItemView and Landscape_MainActivity.controlledItems. click()
 * and drag() idle the main looper afterwards so posted work has run before the asserts, and
 * lastChild() reads what was added most recently. Text covers fonts, the colour slider, swatches,
 * empty input and the 20-slot limit; stickers cover placing, resizing, removing and hiding
 * controls on save.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10 text and J11 stickers in both editors, driven through their buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /**
     * The photo reaches the editor through the static HomeActivity.selectedImage field, not the
     * intent, so it is set before building; pos is 0 for MainActivity and 16 for the other editor.
     * The looper is idled so work posted during setup has run.
     */
    private static Activity open(Class<? extends Activity> editor) {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        HomeActivity.selectedImage = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("pos", editor == MainActivity.class ? 0 : 16).putExtra("isFrames", false);
        Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Idles after the click so dialog dismissals and other posted work are finished before
     * anything is asserted.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A finger pressed at (x, y) of the view, moved by (dx, dy) and lifted. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // One timestamp serves all three events. step[1] is 0 for the press and 1 for the move and
        // lift, so drag(item, 20, 20, 100, 50) presses at (20, 20) and moves and lifts at (120,
        // 70). Each event is recycled once dispatched.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], x + step[1] * dx, y + step[1] * dy, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the newest child of rl when it has the type, else null; an empty rl gives
     * getChildAt(-1), which is null, so it also yields null.
     */
    private static <T extends View> T lastChild(Activity a, Class<T> type) {
        ViewGroup rl = a.findViewById(R.id.rl);
        View last = rl.getChildAt(rl.getChildCount() - 1);
        return type.isInstance(last) ? type.cast(last) : null;
    }

    @Test
    public void portraitTextGetsTypedTextFontAndSliderColourAndMoves() {
        MainActivity a = (MainActivity) open(MainActivity.class);
        click(a.findViewById(R.id.textbtn));
        Dialog d = ShadowDialog.getLatestDialog();
        // A font before any text only asks for it.
        click(d.findViewById(R.id.f4));
        assertEquals("Please enter the text", ShadowToast.getTextOfLatestToast());
        assertNull(a.typeface);

        EditText input = d.findViewById(R.id.editText);
        input.setText("Hello");
        // With text present, the same font button sets the activity's typeface and applies that
        // very object to the input.
        click(d.findViewById(R.id.f4));
        assertNotNull(a.typeface);
        assertSame(a.typeface, input.getTypeface());

        // The colour tab: the input starts in the first seed, the right end of the bar is the last.
        click(d.findViewById(R.id.color_btn));
        assertEquals(View.VISIBLE, d.findViewById(R.id.color_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.font_layout).getVisibility());
        assertEquals(Color.WHITE, input.getCurrentTextColor());
        View bar = d.findViewById(R.id.colorSlider);
        // Pressed at (1, 1) and dragged a full bar width to the right, so the move and lift land
        // on the bar's right end.
        drag(bar, 1, 1, bar.getWidth(), 0);
        assertEquals(Color.BLACK, input.getCurrentTextColor());

        click(d.findViewById(R.id.save));
        assertFalse(d.isShowing());
        TextItemView item = lastChild(a, TextItemView.class);
        // The saved text is both the newest child of rl and slot 0 of the static textItemView
        // array.
        assertSame(item, MainActivity.textItemView[0]);
        assertEquals("Hello", item.text);
        assertEquals(Color.BLACK, item.textPaint.getColor());
        assertSame(a.typeface, item.textPaint.getTypeface());

        // A drag moves it; a tap selects it (item 0) and shows its controls.
        drag(item, 20, 20, 100, 50);
        assertEquals(100f, item.getTranslationX(), 0.5f);
        assertEquals(50f, item.getTranslationY(), 0.5f);
        // Hiding the controls and setting the index to -1 first means the values asserted next can
        // only come from the tap.
        item.setControlItemsHidden(true);
        a.selectedTextIndex = -1;
        drag(item, 20, 20, 0, 0);
        assertEquals(0, a.selectedTextIndex);
        assertFalse(item.controlsHidden);
    }

    @Test
    public void portraitEmptyTextPlacesNothing() {
        MainActivity a = (MainActivity) open(MainActivity.class);
        click(a.findViewById(R.id.textbtn));
        Dialog d = ShadowDialog.getLatestDialog();
        // Saving with the input left empty keeps the dialog open and leaves slot 0 empty.
        click(d.findViewById(R.id.save));
        assertEquals("Please enter the text", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertNull(lastChild(a, TextItemView.class));
        assertNull(MainActivity.textItemView[0]);
        click(d.findViewById(R.id.cancel));
        assertFalse(d.isShowing());
    }

    @Test
    public void landscapeTextDialogPlacesTextInSwatchColour() {
        Activity a = open(Landscape_MainActivity.class);
        click(a.findViewById(R.id.textbtn));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.textinput)).setText("Hi");
        click(d.findViewById(R.id.color2));
        click(d.findViewById(R.id.textdone));
        assertFalse(d.isShowing());
        TextItemView item = lastChild(a, TextItemView.class);
        assertSame(item, Landscape_MainActivity.controlledItems[0]);
        assertEquals("Hi", item.text);
        assertEquals(Color.RED, item.textPaint.getColor());

        // Twenty texts fill every slot; the next one is refused.
        for (int i = 1; i <= 20; i++) {
            click(a.findViewById(R.id.textbtn));
            d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.textinput)).setText("Hi " + i);
            click(d.findViewById(R.id.textdone));
        }
        assertNotNull(Landscape_MainActivity.controlledItems[19]);
        assertEquals("No more texts can be added", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi 19", lastChild(a, TextItemView.class).text);
    }

    @Test
    public void stickersArePlacedResizedRemovedAndSavedWithoutControls() {
        // The save at the end of each pass runs with write-storage permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Class<? extends Activity> editor : new Class[]{MainActivity.class, Landscape_MainActivity.class}) {
            Activity a = open(editor);
            StickerView[] placed = new StickerView[2];
            for (int i = 0; i < 2; i++) {
                click(a.findViewById(R.id.stickerbtn));
                Dialog d = ShadowDialog.getLatestDialog();
                RecyclerView grid = d.findViewById(R.id.stickers_recycler_view);
                // The picker lists 34 stickers; position i is clicked, so the two passes place the
                // first and the second sticker.
                assertEquals(34, grid.getAdapter().getItemCount());
                click(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sticker_image));
                assertFalse(d.isShowing());
                placed[i] = lastChild(a, StickerView.class);
                assertNotNull(placed[i]);
            }
            StickerView kept = placed[0];
            // r is the left padding. Pressing r in from the bottom-right corner and dragging by
            // (40, 40) grows the width by 40, e.g. from 200 to 240.
            int size = kept.getWidth(), r = kept.getPaddingLeft();
            drag(kept, size - r, size - r, 40, 40);
            assertEquals(size + 40, kept.getWidth());
            drag(kept, size / 2f, size / 2f, 30, 0);
            // A tap r in from the top-left corner takes the second sticker out of its parent,
            // while the first one keeps its controls shown.
            drag(placed[1], r, r, 0, 0);
            assertNull(placed[1].getParent());
            assertFalse(kept.controlsHidden);

            // Saving through the show_watermark choice hides the kept sticker's controls but
            // leaves it in rl.
            click(a.findViewById(R.id.savebtn));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.show_watermark));
            assertTrue(kept.controlsHidden);
            assertSame(a.findViewById(R.id.rl), kept.getParent());
        }
    }
}
