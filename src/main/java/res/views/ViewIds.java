/*
 * Holds one view resource id, read from the generated R class when the class first loads.
 */
package res.views;

import in.dortavik.timelybills.R;

public abstract class ViewIds {
    public static final int viewId;

    static {
        viewId = R.id.id_16f8;
    }
}
