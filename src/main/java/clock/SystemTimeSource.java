/*
 * Supplies both time readings from the system wall clock, in milliseconds since the epoch.
 */
package clock;

public final class SystemTimeSource implements TimeSource {

    @Override
    public long currentMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long timestampMillis() {
        return System.currentTimeMillis();
    }
}
