/*
 * Declares a time source giving wall-clock milliseconds and an elapsed-time reading, so callers
 * can swap in another source.
 */
package app.bradafen;

public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();
}
