/*
 * Logging sink that exposes its level and a log call taking tag, priority, message and throwable.
 */
package logging2;

public interface Logger {
    int getLevel();

    void log(String tag, int priority, String message, Throwable throwable);
}
