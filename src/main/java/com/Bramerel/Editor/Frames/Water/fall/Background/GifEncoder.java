/*
 * Produces a GIF89a stream frame by frame: start writes the signature, and the first addFrame (or
 * finish, if no frame came) writes the screen and colour table. Each addFrame then appends a
 * control block, a descriptor and LZW data, and finish writes the trailer. The LZW table, bit
 * buffer and sub-block buffer are fields reset per frame in compress, so one instance serves one
 * stream at a time. IOExceptions are printed and not passed on.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF89a that loops for ever: start(out), addFrame(bitmap) for every frame,
 * then finish(). Colours are reduced to a fixed 6x6x6 colour cube and each frame is LZW
 * compressed. The first frame sets the picture size.
 */
public class GifEncoder {

    /** Time each frame shows, in hundredths of a second. */
    private static final int FRAME_DELAY = 10;
    private static final int CLEAR = 256;
    private static final int END = 257;

    private OutputStream out;
    private boolean headerWritten;

    // LZW state: a hash table of (prefix code << 8 | pixel) -> code, and the bit writer.
    private final int[] hashKeys = new int[8192];
    /**
     * Open addressing uses -1 for an empty slot. At most 4096 - 258 = 3838 keys exist before a
     * clear, under half the 8192 slots, so a probe always ends.
     */
    private final int[] hashCodes = new int[8192];
    private int codeSize;
    private int nextCode;
    private int bitBuffer;
    private int bitCount;
    /**
     * Bytes are sent as GIF data sub-blocks of at most 255, each after its length byte.
     */
    private final byte[] block = new byte[255];
    private int blockLength;

    public void start(OutputStream os) {
        out = os;
        headerWritten = false;
        try {
            out.write("GIF89a".getBytes("US-ASCII"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addFrame(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            if (!headerWritten) {
                writeScreen(width, height);
                headerWritten = true;
            }
            // Graphic control extension: no disposal, no transparency, the frame delay.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(FRAME_DELAY);
            out.write(new byte[]{0, 0});
            // Image descriptor: the whole picture, global colour table, not interlaced.
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            // LZW minimum code size 8, which makes 256 the clear code, 257 the end code and 9 bits
            // the first width.
            out.write(8);
            compress(pixels);
            out.write(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void finish() {
        try {
            if (!headerWritten) {
                // With no frames the file still gets a 0 by 0 screen and a colour table. The
                // stream is flushed, not closed, so the caller closes it.
                writeScreen(0, 0);
                headerWritten = true;
            }
            out.write(0x3B);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Logical screen, the 256-entry colour table (the 216 cube colours, then black) and the loop block. */
    private void writeScreen(int width, int height) throws IOException {
        writeShort(width);
        writeShort(height);
        // 0xF7 means colour table present, 8-bit resolution and size field 7, so 2^(7+1) = 256
        // entries. Then come background index 0 and no aspect ratio.
        out.write(new byte[]{(byte) 0xF7, 0, 0});
        byte[] table = new byte[256 * 3];
        for (int i = 0; i < 216; i++) {
            table[i * 3] = (byte) (i / 36 * 51);
            table[i * 3 + 1] = (byte) (i / 6 % 6 * 51);
            table[i * 3 + 2] = (byte) (i % 6 * 51);
        }
        out.write(table);
        // NETSCAPE2.0 application extension: loop count 0 = repeat for ever.
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private static int colourIndex(int argb) {
        int r = ((argb >> 16) & 0xFF) * 5 + 127;
        int g = ((argb >> 8) & 0xFF) * 5 + 127;
        int b = (argb & 0xFF) * 5 + 127;
        // Each channel rounds to the nearest of six levels via (c*5 + 127) / 255: c = 128 gives
        // 767 / 255 = 3, which is level 153, and c = 255 gives 5. The three digits index the cube
        // that writeScreen writes.
        return r / 255 * 36 + g / 255 * 6 + b / 255;
    }

    /** LZW with 8-bit pixels: codes of 9 to 12 bits, a clear code whenever the table is full. */
    private void compress(int[] pixels) throws IOException {
        bitBuffer = 0;
        bitCount = 0;
        blockLength = 0;
        resetTable();
        writeCode(CLEAR);
        int prefix = colourIndex(pixels[0]);
        for (int i = 1; i < pixels.length; i++) {
            int pixel = colourIndex(pixels[i]);
            int key = prefix << 8 | pixel;
            // The top 13 bits of the 32-bit product give a slot from 0 to 8191.
            int slot = (key * 0x9E3779B1) >>> 19;
            while (hashKeys[slot] != -1 && hashKeys[slot] != key) {
                slot = (slot + 1) & 8191;
            }
            if (hashKeys[slot] == key) {
                prefix = hashCodes[slot];
                continue;
            }
            writeCode(prefix);
            // Codes 258 to 4095 are handed out. After that, a miss first writes the clear code at
            // the current 12-bit width, and only then does resetTable drop the width to 9,
            // matching how a decoder reads the clear.
            if (nextCode < 4096) {
                hashKeys[slot] = key;
                hashCodes[slot] = nextCode++;
            } else {
                writeCode(CLEAR);
                resetTable();
            }
            prefix = pixel;
        }
        writeCode(prefix);
        writeCode(END);
        // Leftover bits are zero-padded to a byte, then the last partial sub-block goes out.
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xFF);
        }
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
        }
    }

    private void resetTable() {
        Arrays.fill(hashKeys, -1);
        codeSize = 9;
        nextCode = END + 1;
    }

    /**
     * Writes a code with the current width. The width grows after the write once the codes
     * handed out no longer fit it, which is the point the decoder grows its width too.
     */
    private void writeCode(int code) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        if (code != CLEAR && nextCode > (1 << codeSize) - 1 && codeSize < 12) {
            codeSize++;
        }
    }

    private void writeByte(int value) throws IOException {
        block[blockLength++] = (byte) value;
        if (blockLength == 255) {
            out.write(255);
            out.write(block, 0, 255);
            blockLength = 0;
        }
    }
}
