/*
 * Exposes two generated resource view ids as static int constants.
 */
package app.viewutils;

import in.dortavik.timelybills.R;

public abstract class ViewIds {
    public static final int firstViewId = R.id.id_084e;
    public static final int secondViewId = R.id.id_0e73;
}
