/*
 * Declares a Buffer-fed sink whose close and flush drop the checked IOException.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface RequestBody extends Closeable, Flushable {
    void write(Buffer source, long byteCount);

    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();
}
