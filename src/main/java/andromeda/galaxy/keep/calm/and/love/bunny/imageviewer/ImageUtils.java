/*
 * Decodes an image stream downsampled to fit a texture limit. decodeSampled first reads only the
 * bounds, then picks a power-of-two sample size, rewinds the stream and decodes again with that
 * size.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils
{
    /**
     * Texture limits in pixels; a value of zero or less means unknown, and 1024 is used instead.
     */
    static int maxTextureWidth;
    static int maxTextureHeight;
    
    private static int computeSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int maxWidth;
        if (ImageUtils.maxTextureWidth > 0) {
            maxWidth = ImageUtils.maxTextureWidth;
        }
        else {
            maxWidth = 1024;
        }
        int maxHeight;
        if (ImageUtils.maxTextureHeight > 0) {
            maxHeight = ImageUtils.maxTextureHeight;
        }
        else {
            maxHeight = 1024;
        }
        int width = reqWidth;
        // The requested size is replaced only when the limit is below 1024; e.g. a limit of 2048
        // keeps a 1024 request, while a limit of 512 lowers it to 512.
        if (1024 > maxWidth) {
            width = maxWidth;
        }
        int height = reqHeight;
        if (1024 > maxHeight) {
            height = maxHeight;
        }
        int sampleSize = 1;
        // Doubles the sample size until both sides fit; e.g. 3000x2000 against 1024 tries 1 and 2,
        // then stops at 4, which gives 750x500.
        while (outHeight / sampleSize > height || outWidth / sampleSize > width) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
    
    public static Bitmap decodeSampled(final InputStream inputStream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        options.inSampleSize = computeSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // reset returns the stream to its mark; if that fails, the warning is logged and the
            // second decode reads from wherever the first one stopped.
            inputStream.reset();
        }
        catch (IOException ex) {
            Log.w("ImageUtils", "Attempt to reset image stream failed: " + ex);
        }
        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
