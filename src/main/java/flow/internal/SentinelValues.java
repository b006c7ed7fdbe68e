package flow.internal;

import a8.D_2;

/**
 * Each is a separate instance, so identity checks tell the three markers apart.
 */
public abstract class SentinelValues {
    public static final D_2 NULL_SENTINEL = new D_2("NULL");
    public static final D_2 UNINITIALIZED_SENTINEL = new D_2("UNINITIALIZED");
    public static final D_2 DONE_SENTINEL = new D_2("DONE");
}
