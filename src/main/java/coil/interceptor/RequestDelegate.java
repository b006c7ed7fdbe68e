/*
 * Enqueues an image request with a flag and an item callback, exposes a Lifecycle, and starts with
 * an image loader, a result and a flag.
 */
package coil.interceptor;

import app.callback.ItemCallback;
import app.request.ImageRequest;
import app.result.ImageResult;

public interface RequestDelegate {
    void enqueue(ImageRequest imageRequest, boolean enabled, ItemCallback itemCallback);

    Lifecycle getLifecycle();

    void start(ImageLoader imageLoader, ImageResult imageResult, boolean enabled);
}
