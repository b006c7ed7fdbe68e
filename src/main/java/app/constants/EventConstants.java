package app.constants;

/**
 * Data types carried by the server's push messages ("dataType"), which are also the types of the
 * MessageEvent posted on the EventBus for them, and the limits of the local sync queries.
 */
public class EventConstants {

    /** New transactions of an account (the default of a sync-now message). */
    public static final Integer DATA_TYPE_ACCOUNT_TRANSACTIONS = 1;
    public static final Integer DATA_TYPE_APP_SYNC = 2;
    public static final Integer DATA_TYPE_USER_SETTINGS = 3;
    public static final Integer DATA_TYPE_CATEGORIES = 4;
    /** AI insights are ready on the server. */
    public static final Integer DATA_TYPE_INSIGHTS = 5;
    /** A monthly report was generated; the message carries its "reportUrl". */
    public static final Integer DATA_TYPE_MONTHLY_REPORT = 6;

    /** Rows sent to the server in one sync request. */
    public static final Long MAX_NUMBER_OF_TRANSACTION_TO_SYNC = 100L;

    /** Raw ORDER BY of the account sync and dump queries: oldest change first. */
    public static final String QUERY_CLAUSE = "lastModifyTime ASC";
}
