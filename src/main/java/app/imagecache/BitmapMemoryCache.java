/*
 * Serves as Volley's ImageLoader image cache, built on an Android LruCache keyed by URL. Each
 * entry's cost is measured in kilobytes, so the cache limit and each bitmap's size use the same
 * unit.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapMemoryCache() {
        super(defaultCacheSize());
    }

    /**
     * maxSize must be given in kilobytes to match sizeOfBitmap.
     */
    public BitmapMemoryCache(int maxSize){
        super(maxSize);
    }

    /**
     * For a heap limit of 256 MB, maxMemory / 1024 is 262144 KB, and dividing by 8 gives a budget
     * of 32768 KB.
     */
    public static int defaultCacheSize() {
        // Use 1/8th of the available memory for this memory cache.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        super.put(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(final String url) {
        return super.get(url);
    }

    @Override
    protected int sizeOf(final String key, final Bitmap bitmap) {
        return sizeOfBitmap(key, bitmap);
    }

    protected int sizeOfBitmap(final String key, final Bitmap bitmap) {
        // The result is row bytes times height, divided by 1024 with integer division, so a bitmap
        // under 1 KB counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
