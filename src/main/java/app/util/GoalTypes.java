/*
 * Exposes two constant lists of goal type keys through one shared instance. Callers get the same
 * list objects: the debt list is immutable and the goal list is fixed-size, so adding throws.
 */
package app.util;

import java.util.List;

import java.util.Arrays;
import java.util.Collections;

public final class GoalTypes {
    public static final GoalTypes INSTANCE = new GoalTypes();
    private static final List<String> goals = Arrays.asList("retirement", "buycar", "buyhome", "vacation", "other");
    private static final List<String> debtGoals = Collections.singletonList("paydebt");

    private GoalTypes() {}

    public final List<String> getDebtGoals() {
        return debtGoals;
    }

    public final List<String> getGoals() {
        return goals;
    }
}
