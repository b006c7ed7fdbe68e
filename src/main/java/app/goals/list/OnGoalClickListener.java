/*
 * Callback receiving the GoalModel of a tapped goal row from GoalAdapter.
 */
package app.goals.list;

import in.dortavik.timelybills.model.GoalModel;

public interface OnGoalClickListener {
    void onGoalClick(GoalModel item);
}
