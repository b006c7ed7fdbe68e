/*
 * Declares a single operation that turns an Android Bitmap into a byte array.
 */
package app.image;

import android.graphics.Bitmap;

public interface BitmapEncoder {
  byte[] encode(Bitmap bitmap);
}
