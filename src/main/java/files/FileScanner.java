/*
 * Declares one operation that takes a root directory and returns an untyped list.
 */
package files;

import java.io.File;
import java.util.List;

public interface FileScanner {
  List scanFiles(File rootDirectory);
}
