/*
 * Callback handing a chosen UserModel back to whoever registered it.
 */
package app.ui.budget;

import in.dortavik.timelybills.model.UserModel;

public interface ResultListener {
    void onUserSelected(UserModel user);
}
