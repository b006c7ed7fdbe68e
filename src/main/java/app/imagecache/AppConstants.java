package app.imagecache;

public abstract class AppConstants {
    public static final Integer RETRY_LIMIT = 3;
    public static final Integer MAX_RETRIES = 5;
    public static final Integer MIN_RETRIES = 3;

    public static final Integer BATCH_SIZE_SMALL = 6;
    public static final Integer BATCH_SIZE_LARGE = 12;
    /**
     * The aliases below follow their targets: changing BATCH_SIZE_LARGE also changes the default,
     * max batch and PAGE_SIZE_MAX.
     */
    public static final Integer BATCH_SIZE_DEFAULT = BATCH_SIZE_LARGE;
    public static final Integer BATCH_SIZE_MAX = BATCH_SIZE_DEFAULT;
    public static final Integer MIN_COUNT = 1;

    public static final Integer PAGE_SIZE_MAX = BATCH_SIZE_MAX;
    public static final Integer PAGE_SIZE = BATCH_SIZE_SMALL;
    public static final Integer SAMPLE_COUNT = MIN_COUNT;
    /**
     * FRAME_COUNT shares RETRY_LIMIT's value of 3; changing one changes the other.
     */
    public static final Integer FRAME_COUNT = RETRY_LIMIT;
    public static final Long TIMEOUT_SHORT_SECONDS = 3L;
    public static final Long INTERVAL_SECONDS = 1L;

    public static final Long DELAY_SHORT_MS = 50L;
    public static final Long DELAY_MS = 100L;
    public static final Long DELAY_DEFAULT_MS = DELAY_SHORT_MS;
    /** Months of upcoming bills listed ahead of today. */
    public static final Integer DUE_MONTH_COUNT = 6;
    /** Months added to a month index to get the horizon up to which bill instances are made. */
    public static final Integer BASE_DAYS_OFFSET = 12;
    /** Months ahead for reminders and due dates of monthly repeats (yearly use 36, six-monthly 24). */
    public static final Integer REMINDER_OFFSET_DAYS = 12;
    public static final Integer DUE_DATE_OFFSET_DAYS = 12;
    /** Days before the due date a bill reminds, unless the user set "default_reminder_days". */
    public static final Integer DEFAULT_REMINDER_DAYS = MAX_RETRIES;
    public static final Integer DEFAULT_REMIND_BEFORE_DAYS = DEFAULT_REMINDER_DAYS;
    public static final Long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

}
