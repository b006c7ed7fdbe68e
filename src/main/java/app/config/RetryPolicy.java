/*
 * Single-method contract that turns an origin, attempt number, optional HTTP status and last error
 * into a retry delay.
 */
package app.config;

public interface RetryPolicy {
    long delayFor(String origin, int attemptNumber, Integer httpStatus, Throwable lastError);
}
