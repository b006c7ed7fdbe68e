package clock;

/**
 * Abstraction over system time.
 */
public interface TimeSource {
    /**
     * Milliseconds since the Unix epoch for this implementation.
     */
    long currentMillis();
    long timestampMillis();
}
