/*
 * Adds start, shutdown and a current time object to Clock; currentTimeOf reads that object's POSIX
 * milliseconds.
 */
package app.bradafen;

public interface Ticker extends Clock {
    BradaFen getCurrentTime();

    void shutdown();

    void start();

    public abstract class TickerUtils {
        public static long currentTimeOf(Ticker ticker) {
            return ticker.getCurrentTime().getPosixTimeMs();
        }
    }
}
