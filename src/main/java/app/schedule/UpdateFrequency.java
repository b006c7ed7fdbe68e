package app.schedule;

/**
 * Different update frequencies.
 *
 */
public enum UpdateFrequency {


    /**
     * Durations are in milliseconds. NEVER carries 0, so treating it as an interval would mean no
     * wait at all.
     */
    FREQUENT(100),
    AVERAGE(500),
    RARE(1000),
    NEVER(0);

    private final long durationMillis;

    UpdateFrequency(final long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * Gets the duration millis.
     *
     * @return the durationMillis
     */
    public final long getDurationMillis() {
        return durationMillis;
    }

}
