/*
 * Holds one Matrix that maps the drawable into the view, and pushes it to the view with
 * setImageMatrix after each change. fitImage resets it to a centred fit, the scale gesture and
 * setZoom scale on top of that fit, and drags translate it. Every change ends in keepInBounds,
 * which centres a picture smaller than the view or pulls its edges back. zoom is the factor over
 * the fitted size, so it is reset to 1 or reapplied whenever the matrix is fitted again.
 */
package in.dortavik.timelybills.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for a full-screen photo: the picture is fitted to the view, pinch zooms it (1x to
 * 4x) and a drag moves the zoomed picture. setZoom sets the zoom; 1 shows the whole picture.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    /**
     * Used by the image view only because the constructor sets the MATRIX scale type.
     */
    private final Matrix imageMatrix = new Matrix();
    private final PointF lastTouch = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new total zoom is clamped, and only the ratio is applied to the matrix. For
                // example, at zoom 3.5 a pinch factor of 1.5 asks for 5.25, which is clamped to 4,
                // so the matrix is scaled by 4/3.5, about 1.14, around the fingers' focus.
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** Sets the zoom around the view's centre; 1 fits the whole picture. */
    public void setZoom(float scale) {
        // Starting from a fresh fit makes the zoom absolute instead of multiplying it onto the
        // current one; any pan is lost.
        fitImage();
        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        imageMatrix.postScale(newZoom, newZoom, getWidth() / 2f, getHeight() / 2f);
        zoom = newZoom;
        keepInBounds();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (imageMatrix == null) {
            // Called from the super constructor (android:src), before the fields are set.
            return;
        }
        // A new picture starts unzoomed and fitted to its own size.
        zoom = 1f;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits again to the new size and keeps the current zoom. Before the first layout the width
        // is 0 and fitImage leaves the identity matrix, so the first real size lands here too.
        setZoom(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked even while the switch
        // below handles the same moves.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger, no pinch in progress and a zoom above 1x; at 1x the
                // fitted picture has nothing hidden to show.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > MIN_ZOOM) {
                    imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    keepInBounds();
                }
                // Updated on every move, panned or not, so the next pan step starts from where the
                // finger is now instead of jumping.
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Every lift counts as a click, including one that ends a drag or a pinch.
                performClick();
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so the later move and up events arrive here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        imageMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // The smaller ratio fits both sides. For example, a 2000x1000 picture in a 1000x1000
            // view gets 0.5, is drawn 1000x500 and is moved down 250 px to centre it.
            float scale = Math.min(getWidth() / dw, getHeight() / dh);
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        setImageMatrix(imageMatrix);
    }

    /** Stops the picture from being dragged away from the view's edges. */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            setImageMatrix(imageMatrix);
            return;
        }
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The picture's drawn size comes from the matrix scale entries, since the matrix is only
        // ever scaled and translated.
        float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float dx = correction(values[Matrix.MTRANS_X], width, getWidth());
        float dy = correction(values[Matrix.MTRANS_Y], height, getHeight());
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    /**
     * Gives the shift for one axis. Content no larger than the view is centred. Otherwise a gap at
     * the start (trans > 0) or at the end is closed. For example, with a view of 1000 and content
     * of 1500 at trans -600, the content ends at 900, so it moves 100 toward the end.
     */
    private static float correction(float trans, float content, float view) {
        if (content <= view) {
            return (view - content) / 2f - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans + content < view) {
            return view - (trans + content);
        }
        return 0;
    }
}
