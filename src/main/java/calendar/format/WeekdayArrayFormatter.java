package calendar.format;

/**
 * Supports a basic list of labels for the weekday names
 */
public class WeekdayArrayFormatter implements WeekdayFormatter {

    private final CharSequence[] labels;

    /**
     * The array is stored by reference, so later changes to it by the caller alter the labels.
     */
    public WeekdayArrayFormatter(final CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence getDayName(int day) {
        // Day values 1 to 7 map to indexes 0 to 6; any other value throws
        // ArrayIndexOutOfBoundsException.
        return labels[day - 1]; // indexes are 1-7
    }
}
