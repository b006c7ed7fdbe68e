package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import j1.d_2;

import java.security.MessageDigest;

import p1.h_2;

/**
 * Rotates a bitmap by a fixed angle about its centre.
 */
public class RotateTransformation extends h_2 {

    private float rotateRotationAngle = 0f;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(("rotate" + rotateRotationAngle).getBytes());
    }

    @Override
    protected Bitmap c(d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {

        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }
}
