/*
 * Holds one frame at a time. loadPixels renders the source bitmap into a width x height frame as
 * BGR bytes, and analyzePixels maps those bytes to palette indices. writePixels then
 * LZW-compresses the indices into length-prefixed sub-blocks on output. The LZW fields carry the
 * bit accumulator, the code size and the current sub-block across putCode calls within one
 * writePixels call. Each frame needs loadPixels, then analyzePixels, then the extension, palette
 * and pixel writes; analyzePixels drops pixels, so it runs once per loadPixels.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.IOException;
import java.io.OutputStream;

import app.async.MediaUtils;
import app.model2.GifParams;

/**
 * GIF89a frame writer driven by GifExportCoroutine: the caller writes the header, the logical
 * screen descriptor and the image descriptors; this class holds the state and writes the palette,
 * the looping and graphic control extensions and the LZW image data. Pixels are mapped to a fixed
 * 3-3-2 RGB palette of 256 entries.
 */
public class GifEncoder {
    public int width;
    public int height;
    public int transparentIndex;
    public int repeatCount = -1;
    /** Frame delay in hundredths of a second. */
    public int frameDelay;
    public boolean started;
    public OutputStream output;
    public Bitmap image;
    /** BGR bytes of the current frame. */
    public byte[] pixels;
    public byte[] indexedPixels;
    public int colorDepth;
    /** RGB palette bytes. */
    public byte[] colorTable;
    /**
     * Set by analyzePixels for each palette index any pixel mapped to; nothing shown clears it
     * between frames.
     */
    public boolean[] usedEntries = new boolean[256];
    public boolean firstFrame = true;
    public boolean sizeSet;
    public int sampleInterval = 10;

    /** Draws [image] as GifView shows it (fitted into the origin rect, cut to the crop frame) at width x height, and reads its pixels. */
    public void loadPixels(GifParams request) {
        Bitmap source = image;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RectF origin = request.getOriginRect();
        Matrix matrix = new Matrix();
        if (origin.isEmpty()) {
            // With no origin rect, the source is stretched to width x height without keeping its
            // aspect.
            matrix.setScale((float) width / source.getWidth(), (float) height / source.getHeight());
        } else {
            RectF crop = MediaUtils.cropRectToAspect(request.getCropMode(), origin);
            // The source is fitted into the origin rect and centred, moved so the crop's top-left
            // becomes (0, 0), then the crop is scaled to the output. For example, a 1000x500
            // source in a 400x400 origin gets a scale of 0.4 and is drawn at 400x200.
            float scale = Math.min(origin.width() / source.getWidth(), origin.height() / source.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(origin.centerX() - source.getWidth() * scale / 2f - crop.left,
                    origin.centerY() - source.getHeight() * scale / 2f - crop.top);
            matrix.postScale(width / crop.width(), height / crop.height());
        }
        new Canvas(frame).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The rendered frame replaces the source, so any later loadPixels draws from this frame.
        image = frame;
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        pixels = new byte[argb.length * 3];
        for (int i = 0, k = 0; i < argb.length; i++) {
            int c = argb[i];
            // The low byte of an ARGB int is blue, so the bytes come out as B, G, R; alpha is
            // dropped.
            pixels[k++] = (byte) (c & 0xff);
            pixels[k++] = (byte) ((c >> 8) & 0xff);
            pixels[k++] = (byte) ((c >> 16) & 0xff);
        }
    }

    /** Maps the pixels to palette indices and builds the color table. */
    public void analyzePixels() {
        if (colorTable == null) {
            colorTable = new byte[256 * 3];
            for (int i = 0; i < 256; i++) {
                // Each palette index is rrrgggbb, and each level is spread over 0 to 255: a red
                // level of 3 gives 3*255/7 = 109.
                colorTable[i * 3] = (byte) (((i >> 5) & 7) * 255 / 7);
                colorTable[i * 3 + 1] = (byte) (((i >> 2) & 7) * 255 / 7);
                colorTable[i * 3 + 2] = (byte) ((i & 3) * 255 / 3);
            }
        }
        int count = pixels.length / 3;
        indexedPixels = new byte[count];
        for (int i = 0, k = 0; i < count; i++) {
            int b = pixels[k++] & 0xff;
            int g = pixels[k++] & 0xff;
            int r = pixels[k++] & 0xff;
            // Each channel is rounded to the nearest level: white (255, 255, 255) gives 7<<5 |
            // 7<<2 | 3 = 255.
            int index = ((r * 7 + 127) / 255) << 5 | ((g * 7 + 127) / 255) << 2 | (b * 3 + 127) / 255;
            usedEntries[index] = true;
            indexedPixels[i] = (byte) index;
        }
        pixels = null;
        // With 7 here, writePixels uses an LZW minimum code size of max(2, 8) = 8, which covers
        // all 256 indices.
        colorDepth = 7;
    }

    /**
     * GIF stores 16-bit values little-endian, low byte first.
     */
    public void writeShort(int value) throws IOException {
        output.write(value & 0xff);
        output.write((value >> 8) & 0xff);
    }

    public void writePalette() throws IOException {
        output.write(colorTable, 0, colorTable.length);
        // Pads the table to 768 bytes; the built table is already that size, so nothing is added
        // to it.
        for (int i = colorTable.length; i < 3 * 256; i++) {
            output.write(0);
        }
    }

    /** NETSCAPE2.0 application extension: the animation loops repeatCount times, 0 for ever. */
    public void writeNetscapeExt() throws IOException {
        output.write(0x21);
        output.write(0xff);
        output.write(11);
        for (char c : "NETSCAPE2.0".toCharArray()) {
            output.write(c);
        }
        // A sub-block of 3 bytes: sub-block id 1, then the 16-bit loop count; the 0 after it ends
        // the extension.
        output.write(3);
        output.write(1);
        writeShort(repeatCount);
        output.write(0);
    }

    public void writeGraphicControlExtension() throws IOException {
        output.write(0x21);
        output.write(0xf9);
        // Block size 4: the packed flags, the 2-byte delay and the transparent index, followed by
        // a zero terminator.
        output.write(4);
        // No disposal method, no transparency.
        output.write(0);
        writeShort(frameDelay);
        output.write(transparentIndex);
        output.write(0);
    }

    // ---- LZW image data ----
    private final byte[] block = new byte[256];
    private int blockSize;
    private int accumulator;
    private int accumulatedBits;
    private int initBits;
    private int codeSize;
    private int nextCode;
    private boolean clearFlag;

    public void writePixels() throws IOException {
        int initCodeSize = Math.max(2, colorDepth + 1);
        output.write(initCodeSize);
        // Codes start one bit wider than the minimum code size: with 8, the clear code is 256, the
        // end code 257 and the first new code 258, all written in 9 bits.
        initBits = initCodeSize + 1;
        codeSize = initBits;
        int clearCode = 1 << initCodeSize;
        int endCode = clearCode + 1;
        nextCode = clearCode + 2;
        clearFlag = false;
        blockSize = 0;
        accumulator = 0;
        accumulatedBits = 0;
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        putCode(clearCode);
        byte[] data = indexedPixels;
        // Reads data[0] unconditionally, so indexedPixels must hold at least one pixel.
        int prefix = data[0] & 0xff;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xff;
            // A prefix code is below 4096 and c below 256, so prefix<<8 | c is unique for each
            // pair.
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            putCode(prefix);
            prefix = c;
            if (nextCode < 4096) {
                table.put(key, nextCode++);
            } else {
                // A full table of 4096 codes is emptied and a clear code is written, after which
                // the code size drops back to initBits.
                table.clear();
                nextCode = clearCode + 2;
                clearFlag = true;
                putCode(clearCode);
            }
        }
        putCode(prefix);
        putCode(endCode);
        if (accumulatedBits > 0) {
            // The leftover bits are padded to one final byte.
            putByte(accumulator & 0xff);
        }
        flushBlock();
        // A zero-length sub-block ends the image data.
        output.write(0);
    }

    private void putCode(int code) throws IOException {
        // GIF packs codes starting from the least significant bit, and each full byte goes out as
        // soon as 8 bits are ready.
        accumulator |= code << accumulatedBits;
        accumulatedBits += codeSize;
        while (accumulatedBits >= 8) {
            putByte(accumulator & 0xff);
            accumulator >>>= 8;
            accumulatedBits -= 8;
        }
        if (clearFlag) {
            codeSize = initBits;
            clearFlag = false;
        } else if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
            codeSize++;
        }
    }

    private void putByte(int b) throws IOException {
        block[blockSize++] = (byte) b;
        // Each sub-block gets a length byte and up to 254 data bytes.
        if (blockSize >= 254) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockSize > 0) {
            output.write(blockSize);
            output.write(block, 0, blockSize);
            blockSize = 0;
        }
    }
}
