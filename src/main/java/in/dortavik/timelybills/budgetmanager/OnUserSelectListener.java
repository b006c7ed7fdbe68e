/*
 * Callback that receives the UserModel a user has picked.
 */
package in.dortavik.timelybills.budgetmanager;

import in.dortavik.timelybills.model.UserModel;

public interface OnUserSelectListener {
    public void onSelectUser(UserModel userModel);
}
