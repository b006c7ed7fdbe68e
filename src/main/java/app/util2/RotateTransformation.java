/*
 * Glide transformation that rotates each loaded bitmap by an angle fixed at construction.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RotateTransformation extends BitmapTransformation {

    private float rotateRotationAngle = 0f;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The angle is part of the cache key, so results rotated by 90 and by 180 degrees are
        // cached separately.
        messageDigest.update(("rotate" + rotateRotationAngle).getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // The whole source is rotated with filtering and outWidth and outHeight are ignored, so a
        // 100 by 50 image turned 90 degrees comes out 50 by 100.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }
}
