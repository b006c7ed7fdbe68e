package app.bradafen;

/**
 * Logging sink for errors with a cause, info text and timing spans.
 */
public interface TimerLogger {
    void logError(String str, Throwable th);

    void logInfo(String str);

    void logTiming(long start, long end);
}
