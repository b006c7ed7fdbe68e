/*
 * Exposes the key_example_preference string resource id as one shared constant.
 */
package app.preference.res;

import in.dortavik.timelybills.R;

public abstract class PreferenceStringRes {
    public final static int STRING_RES = R.string.key_example_preference;
}
