package model;

/**
 * Values of a stored entry: a primary and a secondary value and the time span (milliseconds,
 * 0 when unset) they hold for.
 */
public class ConfigDetails {

    public static final String JSON_START = "start";
    public static final String JSON_END = "end";
    public static final String JSON_PRIMARY = "primary";
    public static final String JSON_SECONDARY = "secondary";

    private long start;
    private long end;
    private String primary;
    private String secondary;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
