/*
 * Wraps a raw list of goal attributes in a Serializable object. The setter stores, and the getter
 * returns, that same list without copying it or checking element types.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.List;

public class GoalMetadataParamGroup implements Serializable {


    private List goalAttributes;

    public GoalMetadataParamGroup() {
    }

    public void setGoalAttributes(List goalAttributes) {
        this.goalAttributes = goalAttributes;
    }

    public List getGoalAttributes() {
        return goalAttributes;
    }
}
