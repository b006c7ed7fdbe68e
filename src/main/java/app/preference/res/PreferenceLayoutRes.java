/*
 * Gathers four layout resource ids as constants, letting callers use these names instead of the R
 * class directly.
 */
package app.preference.res;

import in.dortavik.timelybills.R;

public abstract class PreferenceLayoutRes {
    public final static int LAYOUT_A = R.layout.pref_custom_layout;
    public final static int LAYOUT_B = R.layout.fragment_image_list;
    public final static int LAYOUT_C = R.layout.fragment_item_list;
    public final static int LAYOUT_D = R.layout.fragment_sport_list;
}
