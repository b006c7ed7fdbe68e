/*
 * Callback that receives two values, each passed along with a WritableFileSource.
 */
package concurrent;

import files2.WritableFileSource;

public interface TwoFileCallback {
    void onPair(Object first, WritableFileSource firstSource, Object second, WritableFileSource secondSource);
}
