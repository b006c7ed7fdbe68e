package app.util;

import java.util.List;

import app.collections.CollectionUtils;

/**
 * Singleton holding the fixed goal type keys. Debt goals are kept apart from the others.
 */
public final class GoalTypes {
    public static final GoalTypes INSTANCE = new GoalTypes();
    private static final List goals = CollectionUtils.listOf("retirement", "buycar", "buyhome", "vacation", "other");
    private static final List debtGoals = CollectionUtils.singletonList("paydebt");

    private GoalTypes() {}

    public final List getDebtGoals() {
        return debtGoals;
    }

    public final List getGoals() {
        return goals;
    }
}
