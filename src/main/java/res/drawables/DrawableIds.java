/*
 * Holds one resource id, read from the generated R class when the class first loads.
 */
package res.drawables;

import in.dortavik.timelybills.R;

public abstract class DrawableIds {
    public static final int drawableId;

    static {
        drawableId = R.id.id_16fb;
    }
}
