/*
 * Exposes three view ids from the app's generated R class as named constants.
 */
package ui.ids;

import in.dortavik.timelybills.R;

public abstract class ViewIds {
   public static final int primaryViewId = R.id.id_0608;
   public static final int secondaryViewId = R.id.id_10e4;
   public static final int tertiaryViewId = R.id.id_1705;
}
