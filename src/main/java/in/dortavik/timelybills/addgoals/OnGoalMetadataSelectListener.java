/*
 * Callback receiving the goal type entry the user picked from the grid.
 */
package in.dortavik.timelybills.addgoals;

import in.dortavik.timelybills.model.GoalMetadata;

public interface OnGoalMetadataSelectListener {
    void onSelectGoalMetadata(GoalMetadata goalMetadata);
}
