package res.views;

/**
 * Assigned in a static block, so the value is not a compile-time constant and is not inlined into
 * callers.
 */
public abstract class ViewIds {
    public static final int viewId;

    static {
        viewId = 2131367672;
    }
}
