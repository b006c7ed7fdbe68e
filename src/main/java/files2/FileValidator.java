/*
 * Checks a file against a value and a flag, and returns whether it is valid.
 */
package files2;

import java.io.File;

public interface FileValidator {
    boolean isValid(File file, Object value, boolean flag);
}
