/*
 * Gives typed access to the table_summary layout, which is a LinearLayout root with a TableLayout
 * and five statistic text views. inflate creates the tree, and bind fills the binding by id,
 * throwing with the first missing id. The class itself neither reads nor writes any text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class TableSummaryBinding {
    private final LinearLayout root;

    public final TextView statTotal;

    public final TextView statAverage;

    public final TextView statMin;

    public final TextView statMax;

    public final TextView statCount;

    public final TableLayout table;

    private TableSummaryBinding(LinearLayout root, TextView statTotal, TextView statAverage,
            TextView statMin, TextView statMax, TextView statCount, TableLayout table) {
        this.root = root;
        this.statTotal = statTotal;
        this.statAverage = statAverage;
        this.statMin = statMin;
        this.statMax = statMax;
        this.statCount = statCount;
        this.table = table;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TableSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.table_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TableSummaryBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The table is checked first, so a tree missing both the table and the stat views reports
        // table_layout.
        missingId: {
            id = R.id.table_layout;
            TableLayout table = ViewBindings.findChildViewById(rootView, id);
            if (table == null) {
                break missingId;
            }

            // statAverage is bound to the view with id txt_date, while the other stat fields use
            // ids that match their names.
            id = R.id.txt_date;
            TextView statAverage = ViewBindings.findChildViewById(rootView, id);
            if (statAverage == null) {
                break missingId;
            }

            // The stat views are looked up as count, max, min, total, then passed to the
            // constructor as total, average, min, max, count. Keep the two orders apart when
            // editing.
            id = R.id.stat_count;
            TextView statCount = ViewBindings.findChildViewById(rootView, id);
            if (statCount == null) {
                break missingId;
            }

            id = R.id.stat_max;
            TextView statMax = ViewBindings.findChildViewById(rootView, id);
            if (statMax == null) {
                break missingId;
            }

            id = R.id.stat_min;
            TextView statMin = ViewBindings.findChildViewById(rootView, id);
            if (statMin == null) {
                break missingId;
            }

            id = R.id.stat_total;
            TextView statTotal = ViewBindings.findChildViewById(rootView, id);
            if (statTotal == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout requires the top element of table_summary to be a
            // LinearLayout. Otherwise a ClassCastException is thrown here, after all lookups have
            // succeeded.
            return new TableSummaryBinding((LinearLayout) rootView, statTotal, statAverage, statMin,
                    statMax, statCount, table);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
