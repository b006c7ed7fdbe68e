/*
 * Shows an image with a square crop frame over it that the user can drag, and cuts the framed
 * region out of the bitmap. About 600 ms after construction, setFirstRect centres a square sized
 * to 80% of the shorter side of the fitted image. onTouchEvent moves that square while a press
 * that began inside it is held, and keeps it within the area from getImageBounds; onDraw strokes
 * it in red. getCroppedImage maps the shared cropRect from view coordinates back to bitmap pixels.
 * Each of these treats the displayed image as the drawable fitted by one uniform scale and centred
 * in the view.
 */
package in.dortavik.timelybills.crop.view;

import app.log.LogUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CropImageView extends AppCompatImageView {
    private static final Logger LOG = LoggerFactory.getLogger(CropImageView.class);
    /**
     * Crop frame in view coordinates. It stays empty until the delayed setup runs, and dragging
     * moves it without changing its size.
     */
    private Rect cropRect = new Rect();
    private Paint borderPaint = new Paint();
    /**
     * True only between a down event inside cropRect and the next up or cancel event; move events
     * are ignored otherwise.
     */
    private boolean dragging = false;
    private int screenWidth;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Any exception here is logged rather than thrown, so a failure leaves an empty crop frame
     * instead of breaking inflation.
     */
    private void init() {
        try{
            // Set up paint for crop border
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            borderPaint.setColor(Color.RED);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(5f);
            setFirstRect();
        }catch(Exception e){
            LogUtil.error(LOG,"init()...unknown exception: ",e);
        }

    }
    private void setFirstRect() {
        // Deferred by 600 ms because getWidth and getHeight are zero before layout. If no drawable
        // is set by the time it fires, the frame stays empty and nothing reschedules it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    Drawable drawable = getDrawable();
                    if (drawable == null) return;

                    // 1. Get image dimensions
                    int drawableWidth = drawable.getIntrinsicWidth();
                    int drawableHeight = drawable.getIntrinsicHeight();
                    LogUtil.debug(LOG,"drawableWidth: "+ drawableWidth);
                    LogUtil.debug(LOG,"drawableHeight: "+ drawableHeight);

                    int viewWidth = getWidth();
                    int viewHeight = getHeight();

                    // 2. Calculate scaling factor to fit the view
                    float scaleX = (float) viewWidth / drawableWidth;
                    float scaleY = (float) viewHeight / drawableHeight;
                    float scale = Math.min(scaleX, scaleY); // Choose the smaller scale so the whole image fits

                    // 3. Calculate visible width/height after scaling
                    int scaledWidth = (int) (drawableWidth * scale);
                    int scaledHeight = (int) (drawableHeight * scale);

                    // 4. Set crop area to fill the visible part (80% of min dimension)
                    int minSide = Math.min(scaledWidth, scaledHeight);
                    // Example: a 1000x500 image in an 800x600 view gives scaleX 0.8 and scaleY
                    // 1.2, so scale is 0.8 and the image shows as 800x400; minSide is 400, so
                    // cropSize is 320.
                    int cropSize = (int) (minSide * 0.8); // 80% of min dimension

                    // 5. Center the crop rectangle
                    int left = (viewWidth - cropSize) / 2;
                    int top = (viewHeight - cropSize) / 2;
                    int right = (viewWidth + cropSize) / 2;
                    int bottom = (viewHeight + cropSize) / 2;
                    cropRect.set(left, top, right, bottom);

                    // 6. Redraw
                    invalidate();

                }catch(Exception e){
                    LogUtil.error(LOG,"setFirstRect()...unknown exception: ",e);
                }

            }
        }, 600);
    }

    /**
     * Returns null when the drawable is not a BitmapDrawable, when the frame maps to nothing, or
     * when any step throws.
     */
    public Bitmap getCroppedImage() {
        try{
            Drawable drawable = getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                // Get the actual size of the image view
                LogUtil.debug(LOG,"Width: " + getWidth()+ ", Height: " + getHeight());

                // Calculate scale factor between image view and bitmap
                float scaleX = (float) bitmap.getWidth() / getWidth();
                float scaleY = (float) bitmap.getHeight() / getHeight();
                // Picks the larger of the two bitmap-to-view ratios, which is the common ratio
                // when they are equal. Example: a 2000x1000 bitmap in a 500x800 view gives 4.0 and
                // 1.25, so the scale is 4.0.
                float scale = Math.max(scaleX, scaleY);

                // Scale the crop rectangle to match bitmap coordinates
                Rect imageBounds = getImageBounds();
                int left = (int) ((cropRect.left - imageBounds.left) * scale);
                int top = (int) ((cropRect.top - imageBounds.top) * scale);
                int width = (int) (cropRect.width() * scale);
                int height = (int) (cropRect.height() * scale);

                // Ensure coordinates are within bitmap bounds
                left = Math.max(0, left);
                top = Math.max(0, top);
                int right = Math.min(left + width, bitmap.getWidth());
                int bottom = Math.min(top + height, bitmap.getHeight());

                // A frame that was never set always lands here: its negative offsets clamp to 0
                // and its width and height are 0.
                if (left == 0 && top == 0 && width == 0 && height == 0) {
                    return null;
                }
                LogUtil.debug(LOG,"Scaled - Left: " + left + ", Top: " + top + ", Width: " + width + ", Height: " + height);

                // Adjust width and height if they exceed bitmap bounds
                width = right - left;
                height = bottom - top;

                // A zero or negative width or height makes createBitmap throw; the catch below
                // then turns that into a null result.
                return Bitmap.createBitmap(bitmap, left, top, width, height);
            }
        }catch(Exception e){
            LogUtil.error(LOG,"onTouchEvent()...unknown exception: ",e);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try{
            // Skipped while the delayed setup has not yet produced a frame.
            if (!cropRect.isEmpty()) {
                canvas.drawRect(cropRect, borderPaint);
            }
        }catch(Exception e){
            LogUtil.error(LOG,"onDraw()...unknown exception: ",e);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try{
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The width serves as the side length because both setFirstRect and this method only
            // ever set squares.
            int size = cropRect.width(); // Square crop

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = cropRect.contains(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Update crop rect position while keeping square shape
                        int newLeft = x - size / 2;
                        int newTop = y - size / 2;
                        int newRight = newLeft + size;
                        int newBottom = newTop + size;

                        // Keep within the displayed image bounds
                        Rect imageBounds = getImageBounds();
                        // The size never changes. When the frame is wider or taller than the
                        // image, the later right or bottom check wins: a 320 frame in an image
                        // area spanning 100 to 400 ends at 80 to 400.
                        if (newLeft < imageBounds.left) {
                            newLeft = imageBounds.left;
                            newRight = newLeft + size;
                        }
                        if (newTop < imageBounds.top) {
                            newTop = imageBounds.top;
                            newBottom = newTop + size;
                        }
                        if (newRight > imageBounds.right) {
                            newRight = imageBounds.right;
                            newLeft = newRight - size;
                        }
                        if (newBottom > imageBounds.bottom) {
                            newBottom = imageBounds.bottom;
                            newTop = newBottom - size;
                        }

                        cropRect.set(newLeft, newTop, newRight, newBottom);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;
            }
        }catch(Exception e){
            LogUtil.error(LOG,"onTouchEvent()...unknown exception: ",e);
        }
        return true;
    }

    /**
     * Falls back to the whole view when there is no drawable or its intrinsic size is not
     * positive. Otherwise it uses the same fit as setFirstRect: a 1000x500 drawable in an 800x600
     * view gives 0,100 to 800,500.
     */
    private Rect getImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        int w = (int) (drawable.getIntrinsicWidth() * scale);
        int h = (int) (drawable.getIntrinsicHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

}
