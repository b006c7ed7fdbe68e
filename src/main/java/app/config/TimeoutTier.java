/*
 * Three timeout tiers, each fixed to a duration in milliseconds: 3, 10 or 35 seconds.
 */
package app.config;

public enum TimeoutTier {
    SMALL(3_000L), MEDIUM(10_000L), LARGE(35_000L);

    private final long millis;
    TimeoutTier(long millis){ this.millis = millis; }
    public final long getMillis(){ return millis; }
}
