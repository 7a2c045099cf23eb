/*
 * Holds a bitmap with a rotation in degrees and caches the width and height of its bounding box
 * after rotation.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap {
	Bitmap bitmap;
	int rotatedWidth;
	int rotatedHeight;
	int height;
	int width;
    int rotation;
    
	public RotatedBitmap(Bitmap bitmap, int rotation) {
		// Reduced modulo 360; a negative input stays negative, for example -450 becomes -90.
		rotation = rotation % 360;
		this.rotation = rotation;
		setBitmap(bitmap);
	}

	public final int getRotation() {
		return rotation%360;
	}

	public final void setBitmap(Bitmap b) {
		this.bitmap = b;
		// A null bitmap keeps the previous sizes.
		if (this.bitmap != null) {
			this.width = b.getWidth();
			this.height = b.getHeight();
			recalculateBounds();
		}
	}

	final void recalculateBounds() {
		Matrix m = new Matrix();
		m.preTranslate(-width / 2, -height / 2);
		m.postRotate(rotation);
		m.postTranslate(width / 2, width / 2);
		RectF bounds = new RectF(0, 0, width, height);
		m.mapRect(bounds);
		// The box is axis-aligned, so for 90 degrees a 200 by 100 bitmap gives 100 by 200.
		rotatedWidth = (int) bounds.width();
		rotatedHeight = (int) bounds.height();
	}
}
