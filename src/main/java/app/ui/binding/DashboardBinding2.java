/*
 * Gives typed access to the views of the dashboard layout: a bar chart and its container, a chip
 * filter group, an icon, two side panels, a loading container with a circular progress indicator,
 * a RecyclerView and three texts. inflate creates the layout unattached, optionally adds it to the
 * parent, and calls bind. bind looks the views up in a fixed order, reuses the root itself as
 * bodyContainer, and either returns the binding or throws an exception naming the first id not
 * found.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class DashboardBinding2 {
    private final RelativeLayout rootLayout;

    /**
     * Refers to the same view as rootLayout, because bind takes it from rootView itself rather
     * than by an id lookup.
     */
    public final RelativeLayout bodyContainer;

    /**
     * Filled from the dashboardIcon id.
     */
    public final ImageView iconImage;

    public final BarChart chartView;

    public final RelativeLayout chartContainer;

    public final LinearLayout leftPanel;

    public final ChipGroup filterGroup;

    public final RecyclerView listView;

    public final LinearLayout rightPanel;

    public final RelativeLayout loadingContainer;

    public final CircularProgressIndicator progressIndicator;

    public final TextView footerText;

    public final TextView subtitleText;

    public final TextView titleText;

    private DashboardBinding2(
            RelativeLayout rootLayout,
            BarChart chartView,
            RelativeLayout chartContainer,
            ChipGroup filterGroup,
            RelativeLayout bodyContainer,
            ImageView iconImage,
            LinearLayout leftPanel,
            LinearLayout rightPanel,
            RelativeLayout loadingContainer,
            CircularProgressIndicator progressIndicator,
            RecyclerView listView,
            TextView titleText,
            TextView subtitleText,
            TextView footerText) {
        this.rootLayout = rootLayout;
        this.chartView = chartView;
        this.chartContainer = chartContainer;
        this.filterGroup = filterGroup;
        this.bodyContainer = bodyContainer;
        this.iconImage = iconImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.loadingContainer = loadingContainer;
        this.progressIndicator = progressIndicator;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflated unattached so the dashboard root is returned; parent must be non-null when
     * attachToParent is true.
     */
    public static DashboardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Giving the parent here lets the inflater size the root from the parent's layout params
        // even though attachToRoot is false.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DashboardBinding2 bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // For example, if leftPanel is absent, the chart, container, filter group and icon are
        // found, id stays at R.id.leftPanel, and the views found so far are discarded.
        missingId: {
            id = R.id.chartView;
            BarChart chartView = ViewBindings.findChildViewById(rootView, R.id.chartView);
            if (chartView == null) {
                break missingId;
            }

            id = R.id.chartContainer;
            RelativeLayout chartContainer = ViewBindings.findChildViewById(rootView, R.id.chartContainer);
            if (chartContainer == null) {
                break missingId;
            }

            id = R.id.filterGroup;
            ChipGroup filterGroup = ViewBindings.findChildViewById(rootView, R.id.filterGroup);
            if (filterGroup == null) {
                break missingId;
            }

            // No lookup and no null check: the root is cast and reused, so bodyContainer and
            // getRoot return the same RelativeLayout. A root of another type throws
            // ClassCastException here, before the remaining lookups run.
            RelativeLayout bodyContainer = (RelativeLayout) rootView;

            id = R.id.dashboardIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.dashboardIcon);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.leftPanel;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, R.id.leftPanel);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.rightPanel;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, R.id.rightPanel);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.loadingContainer;
            RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, R.id.loadingContainer);
            if (loadingContainer == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            // The generic lookup assigns straight to CircularProgressIndicator, so the view with
            // this id must be that type or a subclass, or the assignment throws
            // ClassCastException.
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, R.id.progressIndicator);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.listView;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
            if (listView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
            if (footerText == null) {
                break missingId;
            }

            // rootView goes in twice, as the root and as bodyContainer, both cast to
            // RelativeLayout.
            return new DashboardBinding2((RelativeLayout) rootView, chartView, chartContainer, filterGroup,
                    bodyContainer, iconImage, leftPanel, rightPanel, loadingContainer, progressIndicator,
                    listView, titleText, subtitleText, footerText);
        }
        // The id reported is the one last assigned before the break, resolved to its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
