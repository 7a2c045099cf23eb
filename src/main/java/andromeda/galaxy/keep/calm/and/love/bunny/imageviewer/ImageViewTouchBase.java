/*
 * Keeps two matrices: baseMatrix fits the rotated bitmap centred in the view and is rebuilt from
 * the view size, while suppMatrix holds the user's zoom and pan and survives refits. The displayed
 * matrix is always base followed by supp. A bitmap set before the view has a width waits in
 * onLayoutRunnable until the next layout, and a later size change refits only the base, keeping
 * the zoom. After each move, zoomTo and scrollBy apply the correction from getCenter to keep the
 * image in bounds.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Fits its bitmap into the view, then applies a zoom and pan on top of that fit. getScale() is the
 * zoom: 1 shows the whole bitmap fitted.
 */
public class ImageViewTouchBase extends ImageView {
    static final float MAX_ZOOM = 4.0f;
    /**
     * Created on the thread that builds the view, so runnables that subclasses post to it run on
     * that thread.
     */
    final Handler handler = new Handler();
    RotatedBitmap rotatedBitmap = new RotatedBitmap(null, 0);
    private final Matrix baseMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    private final float[] values = new float[9];
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final Runnable runnable = this.onLayoutRunnable;
        if (runnable != null) {
            // Cleared before running, so a pending bitmap is applied only once.
            this.onLayoutRunnable = null;
            runnable.run();
        } else if (changed && this.rotatedBitmap.bitmap != null) {
            fitBaseMatrix();
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Shows bitmap turned by rotation degrees, fitted to the view; reset also drops the zoom and
     * pan. Before the view has a size, it is kept and applied once the view is laid out.
     */
    void setRotatedBitmap(final Bitmap bitmap, final int rotation, final boolean reset) {
        if (getWidth() <= 0) {
            this.onLayoutRunnable = new ImageRestoreRunnable(this, new RotatedBitmap(bitmap, rotation), reset);
            return;
        }
        super.setImageBitmap(bitmap);
        this.rotatedBitmap = new RotatedBitmap(bitmap, rotation);
        fitBaseMatrix();
        if (reset) {
            this.suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void fitBaseMatrix() {
        final RotatedBitmap rotated = this.rotatedBitmap;
        // Fits the whole rotated bitmap: a 2000x1000 bitmap in a 1000x1000 view gives min(0.5,
        // 1.0) = 0.5.
        final float scale = Math.min(getWidth() / (float) rotated.rotatedWidth, getHeight() / (float) rotated.rotatedHeight);
        this.baseMatrix.reset();
        // The order matters: move the bitmap's centre to the origin, rotate about it, scale, then
        // move it to the view's centre.
        this.baseMatrix.postTranslate(-rotated.width / 2.0f, -rotated.height / 2.0f);
        this.baseMatrix.postRotate(rotated.getRotation());
        this.baseMatrix.postScale(scale, scale);
        this.baseMatrix.postTranslate(getWidth() / 2.0f, getHeight() / 2.0f);
    }

    private Matrix getImageViewMatrix() {
        final Matrix matrix = new Matrix(this.baseMatrix);
        matrix.postConcat(this.suppMatrix);
        return matrix;
    }

    float getScale() {
        this.suppMatrix.getValues(this.values);
        // suppMatrix is only scaled uniformly and translated here, so its X scale is the zoom over
        // the fit.
        return this.values[Matrix.MSCALE_X];
    }

    float getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * Zooms to scale about (centerX, centerY), then moves the image back inside the view.
     */
    void zoomTo(final float scale, final float centerX, final float centerY) {
        // The factor is relative: at zoom 2, asking for 3 posts 1.5.
        final float deltaScale = scale / getScale();
        this.suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        final RectF center = getCenter();
        panBy(center.left, center.top);
    }

    void panBy(final float dx, final float dy) {
        this.suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Pans by (x, y), but no further than keeps the image inside the view.
     */
    void scrollBy(final float x, final float y) {
        panBy(x, y);
        final RectF center = getCenter();
        panBy(center.left, center.top);
    }

    /**
     * The offset, in left and top, that brings the image back: centred on an axis where it is
     * smaller than the view, its edges flush with the view's where it is larger.
     */
    RectF getCenter() {
        final Bitmap bitmap = this.rotatedBitmap.bitmap;
        if (bitmap == null) {
            return new RectF();
        }
        final RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return new RectF(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()), 0, 0);
    }

    private static float offset(final float start, final float end, final int size) {
        if (end - start < size) {
            // Smaller than the view: start 100, end 300 and size 1000 give (1000 - 200) / 2 - 100
            // = 300, which moves the image to start at 400.
            return (size - (end - start)) / 2.0f - start;
        } else if (start > 0) {
            // Larger than the view, a gap at the leading edge is pulled back flush; the next
            // branch does the same for the trailing edge.
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0.0f;
    }
}
