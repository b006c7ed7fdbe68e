/*
 * Callback receiving the goal whose row the user tapped in the list.
 */
package in.dortavik.timelybills.addgoals;

import in.dortavik.timelybills.model.GoalModel;

public interface OnGoalSelectListener {
    void onSelectGoal(GoalModel goal);
}
