/*
 * Exposes the generated R.id.homeButton identifier as a single static integer constant.
 */
package app.res;

import in.dortavik.timelybills.R;

public abstract class ResourceIds {
    public static final int resourceId = R.id.homeButton;
}
