/*
 * Bitmap cache contract: a two-step store, lookup by key returning a memory-cache entry, and
 * trimming by level.
 */
package ui.image;

import android.graphics.Bitmap;

public interface BitmapCache {
   boolean beginPrepareStore(Bitmap bitmap);

   void finishPrepareStore(CacheKey key, Bitmap bitmap, boolean flag, int size);

   MemoryCacheImpl.CacheEntry lookup(CacheKey key);

   void trimMemoryLevel(int level);
}
