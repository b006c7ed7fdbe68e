/*
 * Raw iterator that can also be closed and stepped forward explicitly through moveToNext.
 */
package app.db2;

import java.io.Closeable;
import java.util.Iterator;

public interface Cursor extends Iterator, Closeable {
    void moveToNext();
}
