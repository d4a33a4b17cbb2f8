/*
 * Turns a bitmap that still carries its one-pixel nine-patch border into a NinePatchDrawable by
 * building the chunk from the border markers while the app runs. createDrawable and
 * createDrawableWithResources decode the stream, build the chunk with createNinePatchChunk, check
 * it with NinePatch.isNinePatchChunk, crop the border off and read the padding back from the
 * chunk. The chunk is a 32-byte header holding the three counts and four padding ints, followed by
 * the x divs, the y divs and one int per region, all little-endian. Only pixels equal to exact
 * opaque black, 0xFF000000, count as markers.
 */
package mobi.zendanix.integrate.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 实现了9.patch的读取
 */

public class NinePatchUtils {

    /**
     * Width of the marker border removed from each side, so a 12x12 source becomes a 10x10 image.
     */
    private static final int WRAPPED_FLAG = 1;

    /**
     * 从输入流中获取9.patch图片的Drawable对象
     * 
     * @param inputStream
     * @return
     */
    public static Drawable createDrawable(InputStream inputStream) {

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The chunk has to be built from the undecoded border before cropping, because the markers
        // live in that border.
        byte[] byteChunk = createNinePatchChunk(bitmap);
        boolean isNinePatch = NinePatch.isNinePatchChunk(byteChunk);
        if (isNinePatch) {
            Bitmap outBm = Bitmap.createBitmap(bitmap, WRAPPED_FLAG, WRAPPED_FLAG,
                    bitmap.getWidth() - WRAPPED_FLAG - WRAPPED_FLAG, bitmap.getHeight() - WRAPPED_FLAG - WRAPPED_FLAG);
            // Only the cropped copy is used from here on, so the source bitmap is freed.
            bitmap.recycle();
            Rect padding = new Rect();
            readPadding(byteChunk, padding);

            return new NinePatchDrawable(outBm, byteChunk, padding, null);
        } else {
            // When the chunk check fails, the full bitmap is used as is, border included.
            return new BitmapDrawable(bitmap);
        }
    }

    public static Drawable createDrawableWithResources(Context context, InputStream inputStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        byte[] byteChunk = createNinePatchChunk(bitmap);
        boolean isNinePatch = NinePatch.isNinePatchChunk(byteChunk);
        if (isNinePatch) {
            Bitmap outBm = Bitmap.createBitmap(bitmap, WRAPPED_FLAG, WRAPPED_FLAG,
                    bitmap.getWidth() - WRAPPED_FLAG - WRAPPED_FLAG, bitmap.getHeight() - WRAPPED_FLAG - WRAPPED_FLAG);
            bitmap.recycle();
            Rect padding = new Rect();
            readPadding(byteChunk, padding);
            // Passing Resources lets the drawable take its density from the context instead of the
            // default.
            return new NinePatchDrawable(context.getResources(), outBm, byteChunk, padding, null);
        } else {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    /**
     * Reads left, right, top and bottom from offsets 12, 16, 20 and 24, where fillPadding stored
     * them.
     */
    public static void readPadding(byte[] data, Rect padding) {
        padding.left = readInt(data, 12);
        padding.right = readInt(data, 16);
        padding.top = readInt(data, 20);
        padding.bottom = readInt(data, 24);
    }

    public static byte[] createNinePatchChunk(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] row;
        int prevColor;
        int x, y;
        int colorNum = 0, divNum = 0, yDivNum = 0;

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Zero header that is filled in at the end; the divs follow from offset 32.
        for (int i = 0; i < 32; i++) {
            buffer.write(0);
        }

        row = new int[width - 2];
        // Reads the top row from x=1 to x=width-2, skipping both corner pixels.
        bitmap.getPixels(row, 0, width, 1, 0, width - 2, 1);
        prevColor = 0;
        boolean startWithColor = (row[0] == 0xFF000000);
        boolean endWithColor = (row[row.length - 1] == 0xFF000000);
        // Records each index where the color changes; prevColor starts at 0, so a black first
        // pixel records index 0. For a 10-pixel row black at 3..6, the divs are 3 and 7, and
        // colorNum becomes 3.
        for (x = 0; x < row.length; x++) {
            if (prevColor != row[x]) {
                divNum++;
                writeInt(buffer, x);
                prevColor = row[x];
            }
        }

        // A stretch that runs to the end has no closing change, so row.length is written as its
        // end.
        if (endWithColor) {
            divNum++;
            writeInt(buffer, row.length);
        }

        colorNum = divNum + 1;

        // Regions are one more than the divs, less one for each end that starts or ends black:
        // black at 0..4 gives divs 0 and 5, so colorNum is 2.
        if (startWithColor) {
            colorNum--;
        }
        if (endWithColor) {
            colorNum--;
        }

        row = new int[height - 2];
        // Reads the left column from y=1 to y=height-2 with a stride of 1.
        bitmap.getPixels(row, 0, 1, 0, 1, 1, height - 2);
        startWithColor = (row[0] == 0xFF000000);
        endWithColor = (row[row.length - 1] == 0xFF000000);

        prevColor = 0;
        for (y = 0; y < row.length; y++) {
            if (prevColor != row[y]) {
                yDivNum++;
                writeInt(buffer, y);
                prevColor = row[y];
            }
        }

        if (endWithColor) {
            yDivNum++;
            writeInt(buffer, row.length);
        }

        int colorSectionNum = yDivNum + 1;
        if (startWithColor) {
            colorSectionNum--;
        }

        if (endWithColor) {
            colorSectionNum--;
        }

        // One int of value 1 is written for every region in the grid of colorNum by
        // colorSectionNum.
        for (int i = 0; i < colorNum * colorSectionNum; i++) {
            writeInt(buffer, 1);
        }

        byte[] chunk = buffer.toByteArray();

        // Each count is stored in a single byte.
        chunk[0] = 0x01;
        chunk[1] = (byte) divNum;
        chunk[2] = (byte) yDivNum;
        chunk[3] = (byte) (colorNum * colorSectionNum);

        fillPadding(bitmap, chunk);

        return chunk;
    }

    /**
     * Uses the bottom row for left and right padding and the right column for top and bottom; a
     * side with no black pixel keeps the header's zero.
     */
    private static void fillPadding(Bitmap bitmap, byte[] data) {
        int x = 0;
        int y = 0;

        int[] pixels;

        pixels = new int[bitmap.getWidth() - 2];
        bitmap.getPixels(pixels, 0, pixels.length, 1, bitmap.getHeight() - 1, pixels.length, 1);
        for (x = 0; x < pixels.length; x++) {
            if (0xFF000000 == pixels[x]) {
                writeIntAt(data, 12, x);
                break;
            }
        }
        for (x = pixels.length - 1; x >= 0; x--) {
            if (0xFF000000 == pixels[x]) {
                // Right padding is counted from the end: in a 10-pixel row whose last black pixel
                // is at 7, it is 10-7-1=2.
                writeIntAt(data, 16, pixels.length - x - 1);
                break;
            }
        }

        pixels = new int[bitmap.getHeight() - 2];
        bitmap.getPixels(pixels, 0, 1, bitmap.getWidth() - 1, 0, 1, pixels.length);
        for (y = 0; y < pixels.length; y++) {
            if (0xFF000000 == pixels[y]) {
                writeIntAt(data, 20, y);
                break;
            }
        }
        for (y = pixels.length - 1; y >= 0; y--) {
            if (0xFF000000 == pixels[y]) {
                writeIntAt(data, 24, pixels.length - y - 1);
                break;
            }
        }
    }

    /**
     * Writes val low byte first, so 7 becomes 07 00 00 00.
     */
    private static void writeInt(OutputStream buffer, int val) {
        try {
            buffer.write(val & 0xFF);
            buffer.write((val >> 8) & 0xFF);
            buffer.write((val >> 16) & 0xFF);
            buffer.write((val >> 24) & 0xFF);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeIntAt(byte[] data, int offset, int val) {
        data[offset] = (byte) val;
        data[offset + 1] = (byte) (val >> 8);
        data[offset + 2] = (byte) (val >> 16);
        data[offset + 3] = (byte) (val >> 24);
    }

    private static int readInt(byte[] data, int offset) {
        // Rebuilds a little-endian int from four bytes as writeIntAt laid them out.
        return data[offset] | (data[offset + 1] << 8) | (data[offset + 2] << 16) | (data[offset + 3] << 24);
    }
}
