/*
 * Encodes bitmaps with GifEncoder into memory and reads the bytes back with javax.imageio's GIF
 * reader. The checks cover the header, the frame count, the size, the pixel colours, the per-frame
 * delay and the looping extension. The encoder is used in the order start, then addFrame once per
 * frame, then finish. A second test checks that an off-palette colour is mapped to the nearest
 * palette colour. The last test drives both editors' GIF save through the save dialog and the
 * background tasks, then inspects the file handed to SaveActivity.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The GIF the editors write, read back by the JVM's own GIF reader. */
@RunWith(RobolectricTestRunner.class)
public class GifEncoderTest {

    @Test
    public void writesEveryFrameLosslessForPaletteColoursWithDelayAndLoop() throws Exception {
        // Noise in the cube's colours, so the LZW table fills and is cleared many times.
        Random random = new Random(7);
        // At 300 × 200 each frame has 60,000 pixels, plenty to fill the compression table
        // repeatedly.
        int w = 300, h = 200;
        // The pixel arrays are kept so that each decoded frame can be compared with what went in.
        int[][] frames = new int[3][w * h];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(out);
        for (int[] pixels : frames) {
            // Each channel is one of 0, 51, …, 255, six levels giving 216 colours. Because * binds
            // tighter than <<, each level is multiplied before it is shifted into place.
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = 0xFF000000 | random.nextInt(6) * 51 << 16 | random.nextInt(6) * 51 << 8 | random.nextInt(6) * 51;
            encoder.addFrame(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        }
        encoder.finish();

        byte[] gif = out.toByteArray();
        // A GIF89a header is needed for the graphic-control and application extensions checked
        // below.
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(gif)));
        // Passing true makes the reader scan the whole stream to count frames, so a truncated or
        // extra frame shows up here.
        assertEquals(3, reader.getNumImages(true));
        for (int f = 0; f < 3; f++) {
            BufferedImage image = reader.read(f);
            assertEquals(w, image.getWidth());
            assertEquals(h, image.getHeight());
            // Every seventh pixel is sampled, with i % w and i / w turning the index into x and y.
            // For example, i 307 maps to (7, 1).
            for (int i = 0; i < w * h; i += 7)
                assertEquals(frames[f][i], image.getRGB(i % w, i / w));
            Element meta = (Element) reader.getImageMetadata(f).getAsTree("javax_imageio_gif_image_1.0");
            Element control = (Element) meta.getElementsByTagName("GraphicControlExtension").item(0);
            // The GIF delay unit is a hundredth of a second, so 10 means 100 ms per frame.
            assertEquals("10", control.getAttribute("delayTime"));
        }
        // The looping application extension is expected in the first frame's metadata, identified
        // by the standard ID and code below.
        Element loop = (Element) ((Element) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0"))
                .getElementsByTagName("ApplicationExtension").item(0);
        assertEquals("NETSCAPE", loop.getAttribute("applicationID"));
        assertEquals("2.0", loop.getAttribute("authenticationCode"));
    }

    @Test
    public void otherColoursGoToTheNearestPaletteColour() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(out);
        // Off the cube, 0x1A (26) is 25 from 51 but 26 from 0, 0x80 (128) is 25 from 153, and 0xF0
        // (240) is 15 from 255. That gives 0x3399FF, while white is already in the cube and stays
        // unchanged.
        encoder.addFrame(Bitmap.createBitmap(new int[]{0xFF1A80F0, 0xFFFFFFFF}, 2, 1, Bitmap.Config.ARGB_8888));
        encoder.finish();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(0xFF3399FF, image.getRGB(0, 0));
        assertEquals(0xFFFFFFFF, image.getRGB(1, 0));
    }

    @Test
    public void editorsSaveTheChosenAnimationAsAnimatedGif() throws Exception {
        // Granting the permission lets the save write its file to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Portrait saves with the watermark, landscape without it (after the rewarded ad).
        Class<?>[] editors = {MainActivity.class, Landscape_MainActivity.class};
        // Index e picks the matching editor, expected folder and dialog button from these parallel
        // arrays.
        String[] folders = {"Acme_Waterfall", "Example_Waterfall"};
        int[] buttons = {R.id.show_watermark, R.id.keep_going};
        for (int e = 0; e < 2; e++) {
            Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            HomeActivity.selectedImage = photo;
            // pos is 0 for the portrait editor and 16 for the landscape one.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), editors[e]).putExtra("pos", 16 * e).putExtra("isFrames", false);
            Activity editor = Robolectric.buildActivity(editors[e].asSubclass(Activity.class), open).setup().get();
            shadowOf(getMainLooper()).idle();
            editor.findViewById(R.id.gif).performClick();
            editor.findViewById(R.id.iv_gif_star).performClick(); // color_2: 8 frames
            editor.findViewById(R.id.savebtn).performClick();
            shadowOf(getMainLooper()).idle();
            // The button pressed decides whether the watermark is kept, per the comment above.
            ShadowDialog.getLatestDialog().findViewById(buttons[e]).performClick();

            Intent next = null;
            // Polling up to 300 times at 100 ms gives the background work 30 seconds to finish and
            // start SaveActivity.
            for (int i = 0; i < 300 && next == null; i++) { // capture and encode run as AsyncTasks
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
                next = shadowOf(editor).getNextStartedActivity();
            }
            assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
            // The saved file's path arrives in the "ss" extra.
            File gif = new File(next.getStringExtra("ss"));
            assertEquals(folders[e], gif.getParentFile().getName());
            // The name must be "gif_", eight digits, and three underscore-separated two-digit
            // groups, ending in ".gif".
            assertTrue(gif.getName(), gif.getName().matches("gif_\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.gif"));
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(gif));
            assertEquals(8, reader.getNumImages(true));
            View rl = editor.findViewById(R.id.rl);
            // Frames are captured at the size of the rl view, so the GIF's size must match it.
            assertEquals(rl.getWidth(), reader.getWidth(0));
            assertEquals(rl.getHeight(), reader.getHeight(0));
            // The overlay plays while the frames are taken 100 ms apart, so the GIF moves.
            java.util.Set<java.util.List<Integer>> pictures = new java.util.HashSet<>();
            for (int f = 0; f < 8; f++) {
                BufferedImage image = reader.read(f);
                java.util.List<Integer> pixels = new java.util.ArrayList<>();
                for (int p : image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()))
                    pixels.add(p);
                // Identical frames collapse into one entry in the set, so more than one entry
                // means the animation really changes.
                pictures.add(pixels);
            }
            assertTrue(pictures.size() + " different frames", pictures.size() > 1);
        }
    }
}
