/*
 * A plain mutable bean that a ConfigBundle's item list holds, each one pointing at a single
 * ConfigDetails.
 */
package model;

/**
 * One stored entry: its key, when it was last written (milliseconds) and its details.
 */
public class ConfigItem {

    /**
     * Names of this entry's fields in the saved JSON document, spelled the same as the Java
     * fields.
     */
    public static final String JSON_KEY = "key";
    public static final String JSON_TIMESTAMP = "timestamp";
    public static final String JSON_DETAILS = "details";

    private String key;
    /**
     * Being a primitive long, the timestamp is 0 until it is set.
     */
    private long timestamp;
    private ConfigDetails details;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ConfigDetails getDetails() {
        return details;
    }

    public void setDetails(ConfigDetails details) {
        this.details = details;
    }
}
