/*
 * Bundles a goal with an account balance, a status type and an expected amount as a Serializable
 * object filled only through setters. Since GoalModel is Serializable too, serializing this object
 * writes the whole goal with it.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class GoalProgressNotifyModel implements Serializable {


    private GoalModel goal;
    private Double accountCurrentBalance;
    private Integer goalStausType;
    private Double expectedAmount;

    public GoalProgressNotifyModel() {
    }

    public void setGoal(GoalModel goal) {
        this.goal = goal;
    }

    public void setAccountCurrentBalance(Double accountCurrentBalance) {
        this.accountCurrentBalance = accountCurrentBalance;
    }

    public void setGoalStausType(Integer goalStausType) {
        this.goalStausType = goalStausType;
    }

    public void setExpectedAmount(Double expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

}
