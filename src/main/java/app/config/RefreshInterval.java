/*
 * Three refresh intervals, each holding a fixed delay in milliseconds: 500, 2000 or 5000.
 */
package app.config;

public enum RefreshInterval {
    FREQUENT(500L),
    AVERAGE(2_000L),
    RARE(5_000L);
    private final long millis;
    RefreshInterval(long m) { this.millis = m; }
    public final long getMillis() { return millis; }
}
