/*
 * Callback receiving the GoalMetadata entry of a tapped row from GoalMetadataAdapter.
 */
package app.goals.list;

import in.dortavik.timelybills.model.GoalMetadata;

public interface OnMetadataClickListener {
    void onMetadataClick(GoalMetadata item);
}
