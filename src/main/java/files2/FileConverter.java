/*
 * Converts a file into an object of any type.
 */
package files2;

import java.io.File;

public interface FileConverter {
    Object convert(File file);
}
