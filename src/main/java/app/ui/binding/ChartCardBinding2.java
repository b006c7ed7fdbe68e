/*
 * Inflates or wraps the chart_card layout and resolves its views once into final fields, so
 * callers reach the bar chart, texts, icon and footer row without repeated lookups. inflate builds
 * the tree and passes its root to bind. bind looks up each required id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first id it could not find. The
 * footer row is wrapped in its own HeaderRowBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import in.dortavik.timelybills.R;

public final class ChartCardBinding2 {
    public final BarChart chart;

    public final LinearLayout content;

    public final RelativeLayout details;

    public final HeaderRowBinding footer;

    public final ImageView icon;

    public final TextView label;

    /**
     * Not a looked-up child: bind assigns the root LinearLayout here, so legend and getRoot()
     * return the same view.
     */
    public final LinearLayout legend;

    private final LinearLayout root;

    public final TextView title;

    public final TextView value;

    /**
     * Private, so instances come only from bind, which calls this only after every lookup has
     * succeeded.
     */
    private ChartCardBinding2(LinearLayout rootReplacement, BarChart chartReplacement, TextView titleReplacement, LinearLayout legendReplacement, LinearLayout contentReplacement, ImageView iconReplacement, TextView labelReplacement, TextView valueReplacement, RelativeLayout detailsReplacement, HeaderRowBinding footerReplacement) {
        this.root = rootReplacement;
        this.chart = chartReplacement;
        this.title = titleReplacement;
        this.legend = legendReplacement;
        this.content = contentReplacement;
        this.icon = iconReplacement;
        this.label = labelReplacement;
        this.value = valueReplacement;
        this.details = detailsReplacement;
        this.footer = footerReplacement;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false and then adds the root itself when attachToParent is set,
     * so bind always receives the layout's own root. parent must be non-null when attachToParent
     * is true, because addView is called on it.
     */
    public static ChartCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chart_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChartCardBinding2 bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so a break leaves it holding the id that failed.
        // For example, with chart present and chart_title absent, control leaves at the title
        // check and the message names chart_title.
        missingId: {
            id = R.id.chart;
            BarChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.chart_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root is cast to LinearLayout here, before content is looked up, so a root of
            // another type throws ClassCastException ahead of any later missing-id error.
            LinearLayout legend = (LinearLayout) rootView;
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.chart_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }
            id = R.id.details;
            RelativeLayout details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }
            id = R.id.footer_row;
            // Only existence is checked here; the footer's own children are resolved by
            // HeaderRowBinding.bind on the next line.
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            HeaderRowBinding binding_footer = HeaderRowBinding.bind(footer);
            return new ChartCardBinding2((LinearLayout) rootView, chart, title, legend, content, icon, label, value, details, binding_footer);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
