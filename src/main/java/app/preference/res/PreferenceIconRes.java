/*
 * Exposes the ic_help drawable resource id as one shared constant.
 */
package app.preference.res;

import in.dortavik.timelybills.R;

public abstract class PreferenceIconRes {
    public final static int ICON_RES = R.drawable.ic_help;
}
