/*
 * Declares a source filling a Buffer; unlike RequestBody, close still throws IOException.
 */
package io.buffer;

import java.io.Closeable;
import java.io.IOException;

public interface ResponseBodySource extends Closeable {
    @Override
    void close() throws IOException;

    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
