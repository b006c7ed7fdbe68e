/*
 * Reports a success flag and a detected count, both read through getters. Two events are equal
 * only when both fields match, and hashCode mixes the same two fields.
 */
package app.events;

public final class SmsProcessingCompleteEvent {
    private final boolean isSuccess;
    private final int detectedCount;

    public SmsProcessingCompleteEvent(boolean isSuccess, int detectedCount) {
        this.isSuccess = isSuccess;
        this.detectedCount = detectedCount;
    }

    public final int getDetectedCount() {
        return this.detectedCount;
    }

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof SmsProcessingCompleteEvent)) {return false;}
        SmsProcessingCompleteEvent that = (SmsProcessingCompleteEvent) o;
        if (isSuccess != that.isSuccess) {return false;}
        return detectedCount == that.detectedCount;
    }

    @Override
    public int hashCode() {
        // Example: isSuccess true with detectedCount 3 gives 1231 * 31 + 3 = 38164.
        return Boolean.hashCode(isSuccess) * 31 + Integer.hashCode(detectedCount);
    }

    @Override
    public String toString() {
        return "SmsProcessingCompleteEvent(isSuccess=" + isSuccess + ", detectedCount=" + detectedCount + ")";
    }
}
