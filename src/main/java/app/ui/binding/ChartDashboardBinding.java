/*
 * Gives typed access to the views of the chart_dashboard layout, whose root is a RelativeLayout.
 * The root holds a bar chart, a chip filter group, a list with its header and empty state, summary
 * text views and a circular progress indicator. inflate creates the tree and hands it to bind.
 * bind checks each required child by id and either returns a binding with all fields non-null or
 * throws a NullPointerException naming the first id it could not resolve. The references are final
 * and are set once in the private constructor, and the class does not change any view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import in.dortavik.timelybills.R;

public final class ChartDashboardBinding {
    private final RelativeLayout root;

    public final BarChart barChart;

    public final ChipGroup filterGroup;

    public final ImageView infoIcon;

    public final LinearLayout listHeader;

    public final RecyclerView recyclerList;

    public final RelativeLayout chartContainer;

    public final RelativeLayout emptyState;

    public final RelativeLayout headerLayout;

    public final TextView averageText;

    public final TextView lastUpdatedText;

    public final TextView totalText;

    public final CircularProgressIndicator progressIndicator;

    private ChartDashboardBinding(RelativeLayout root, BarChart barChart, ChipGroup filterGroup,
            ImageView infoIcon, LinearLayout listHeader, RecyclerView recyclerList,
            RelativeLayout chartContainer, RelativeLayout emptyState, RelativeLayout headerLayout,
            TextView averageText, TextView lastUpdatedText, TextView totalText,
            CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.barChart = barChart;
        this.filterGroup = filterGroup;
        this.infoIcon = infoIcon;
        this.listHeader = listHeader;
        this.recyclerList = recyclerList;
        this.chartContainer = chartContainer;
        this.emptyState = emptyState;
        this.headerLayout = headerLayout;
        this.averageText = averageText;
        this.lastUpdatedText = lastUpdatedText;
        this.totalText = totalText;
        this.progressIndicator = progressIndicator;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is false, parent may be null, and the root comes back unattached for the
     * caller to add.
     */
    public static ChartDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chart_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChartDashboardBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups run in this order, so if several views are absent, the exception names the
        // earliest one in the sequence. For example, bar_chart is reported before filter_group.
        missingId: {
            id = R.id.bar_chart;
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.chart_container_2;
            RelativeLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartContainer == null) {
                break missingId;
            }

            id = R.id.filter_group;
            ChipGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
            if (filterGroup == null) {
                break missingId;
            }

            // headerLayout is not looked up by id. It is rootView itself cast to RelativeLayout,
            // so headerLayout and getRoot() are the same object and this step cannot fail on a
            // missing id. If the root is some other class, the cast throws ClassCastException
            // here, before the remaining lookups run.
            RelativeLayout headerLayout = (RelativeLayout) rootView;

            id = R.id.info_icon;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.list_header;
            LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
            if (listHeader == null) {
                break missingId;
            }

            id = R.id.empty_state;
            RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.average_text_2;
            TextView averageText = ViewBindings.findChildViewById(rootView, id);
            if (averageText == null) {
                break missingId;
            }

            id = R.id.last_updated_text;
            TextView lastUpdatedText = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdatedText == null) {
                break missingId;
            }

            id = R.id.total_text_3;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.progress_indicator;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            // The constructor takes its arguments in a different order from the lookups, and
            // values are matched by position. For example, chartContainer, which is found second,
            // is passed after recyclerList.
            return new ChartDashboardBinding((RelativeLayout) rootView, barChart, filterGroup,
                    infoIcon, listHeader, recyclerList, chartContainer, emptyState, headerLayout,
                    averageText, lastUpdatedText, totalText, progressIndicator);
        }
        // This String variable shares its name with the block label. Java keeps labels and
        // variables in separate namespaces, so the two do not conflict.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
