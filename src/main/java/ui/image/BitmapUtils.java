/*
 * Extracts a Bitmap from a load result, through toBitmap forwarding to extractBitmap.
 */
package ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import ui.request.LoadResult;

public abstract class BitmapUtils {
   public static final Bitmap toBitmap(LoadResult loadResult) {
      return extractBitmap(loadResult);
   }

   /**
    * A drawable that is null or not a BitmapDrawable fails the instanceof test and yields null;
    * otherwise the drawable's own bitmap is returned.
    */
   private static final Bitmap extractBitmap(LoadResult loadResult) {
      Drawable drawable = loadResult.getDrawable();
      BitmapDrawable bitmapDrawable;
      if (drawable instanceof BitmapDrawable) {
         bitmapDrawable = (BitmapDrawable)drawable;
      } else {
         bitmapDrawable = null;
      }

      return bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
   }
}
