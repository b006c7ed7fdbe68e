/*
 * Callback for errors with their cause, plain info messages, and start and end timing pairs.
 */
package app.bradafen;

public interface TimerLogger {
    void logError(String message, Throwable error);

    void logInfo(String message);

    void logTiming(long start, long end);
}
