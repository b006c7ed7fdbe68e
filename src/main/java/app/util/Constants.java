package app.util;

import D1.c_2;

public abstract class Constants {
    /**
     * Shared by every reader; changing it changes the default for all of them.
     */
    public static final c_2 defaultRegion = c_2.US1;
}
