package progress;

/**
 * Listener a backup import task holds for the screen that follows its progress. No member of it
 * is called by the code that holds it.
 */
public interface ProgressListener {
}
