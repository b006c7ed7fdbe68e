/*
 * Wraps an already inflated stats panel whose root is a ConstraintLayout, and resolves four dot
 * views, four value texts and a footer LinearLayout into final fields. bind is the only way to
 * build an instance, so callers pass a root they inflated or included themselves. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class StatsPanelBinding2 {
    private final ConstraintLayout root;

    /**
     * The dots are plain Views, so only View methods such as background or visibility setters are
     * available on them.
     */
    public final View dotFour;

    public final View dotOne;

    public final View dotThree;

    public final View dotTwo;

    public final LinearLayout footer;

    public final TextView valueFour;

    public final TextView valueOne;

    public final TextView valueThree;

    public final TextView valueTwo;

    /**
     * Private; parameters follow the lookup order in bind: four dots, four values, then the
     * footer.
     */
    private StatsPanelBinding2(ConstraintLayout rootReplacement, View dotOneReplacement, View dotTwoReplacement, View dotThreeReplacement, View dotFourReplacement, TextView valueOneReplacement, TextView valueTwoReplacement, TextView valueThreeReplacement, TextView valueFourReplacement, LinearLayout footerReplacement) {
        this.root = rootReplacement;
        this.dotOne = dotOneReplacement;
        this.dotTwo = dotTwoReplacement;
        this.dotThree = dotThreeReplacement;
        this.dotFour = dotFourReplacement;
        this.valueOne = valueOneReplacement;
        this.valueTwo = valueTwoReplacement;
        this.valueThree = valueThreeReplacement;
        this.valueFour = valueFourReplacement;
        this.footer = footerReplacement;
    }

    public static StatsPanelBinding2 bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the failed view. If dot_three
        // and value_one are both absent, the message names dot_three, because the dots are checked
        // first.
        missingId: {
            id = R.id.dot_one;
            View dotOne = ViewBindings.findChildViewById(rootView, id);
            if (dotOne == null) {
                break missingId;
            }
            id = R.id.dot_two;
            View dotTwo = ViewBindings.findChildViewById(rootView, id);
            if (dotTwo == null) {
                break missingId;
            }
            id = R.id.dot_three;
            View dotThree = ViewBindings.findChildViewById(rootView, id);
            if (dotThree == null) {
                break missingId;
            }
            id = R.id.dot_four;
            View dotFour = ViewBindings.findChildViewById(rootView, id);
            if (dotFour == null) {
                break missingId;
            }
            id = R.id.value_one;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }
            id = R.id.value_two;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }
            id = R.id.value_three;
            TextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }
            id = R.id.value_four;
            TextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }
            // The footer is checked last and must be a LinearLayout; another view type under this
            // id throws ClassCastException at the assignment.
            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs only after all nine lookups succeed.
            return new StatsPanelBinding2((ConstraintLayout) rootView, dotOne, dotTwo, dotThree, dotFour, valueOne, valueTwo, valueThree, valueFour, footer);
        }
        // getResourceName gives the id's package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
