package app.viewutils;

/**
 * Compile-time constants: callers inline these ints, so changes need callers recompiled.
 */
public abstract class ViewIds {
    public static final int firstViewId = 2131363918;
    public static final int secondViewId = 2131365491;
}
