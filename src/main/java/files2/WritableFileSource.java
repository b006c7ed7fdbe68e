/*
 * Supplies a temp directory and writable files, and resolves files against this source.
 * DefaultImpls lets callers leave out getWritableFile's flag, which then defaults to false.
 */
package files2;

import java.io.File;
import java.util.Set;

public interface WritableFileSource {
    File getTempDir();

    File getWritableFile(boolean flag);

    File resolveFile(File file);

    File resolveFiles(Set files);

    abstract class DefaultImpls {
        // Uses the default value for each argument whose bit is set in mask.
        public static File getWritableFile(WritableFileSource writableFileSource, boolean flag, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWritableFile");
            }
            // Bit 1 of the mask replaces the flag with false, so a call with mask 1 and flag true
            // still passes false.
            return writableFileSource.getWritableFile((mask & 1) != 0 ? false : flag);
        }
    }
}
