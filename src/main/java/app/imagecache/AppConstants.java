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

}
