/*
 * Binds the dashboard layout's views to typed final fields so callers can reach them without
 * repeated lookups. inflate builds the layout from R.layout.dashboard, attaches it if asked, and
 * hands the root to bind. bind looks up each required child by id in a fixed order. It either
 * returns a fully populated instance or throws as soon as one view is missing. The root must be a
 * RelativeLayout, and it is exposed both through getRoot and through the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

public final class DashboardBinding {
    /**
     * Root of the inflated layout, returned by getRoot; the container field holds the same object.
     */
    private final RelativeLayout rootView;
    public final Button actionButton;
    public final TextView amountText;
    public final TextView balanceText;
    public final TextView budgetText;
    public final TextView dateText;
    public final ImageView iconView;
    public final RelativeLayout container;
    public final LinearLayout emptyLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout chartContainer;
    public final LinearLayout footerLayout;
    public final LineChart chart;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView noteText;
    public final LinearLayout sectionLayout;
    public final TextView titleText;
    /**
     * Typed as the app's UntouchableRecyclerView, so bind fails with a ClassCastException if the
     * view under transaction_list is of another class.
     */
    public final UntouchableRecyclerView transactionList;
    public final TextView totalText;

    /**
     * Private, so instances come only from bind, which passes only views it has found.
     */
    private DashboardBinding(RelativeLayout rootView, Button actionButton,
            TextView amountText, TextView balanceText,
            TextView budgetText, TextView dateText, ImageView iconView,
            RelativeLayout container, LinearLayout emptyLayout,
            LinearLayout headerLayout, LinearLayout chartContainer,
            LinearLayout footerLayout, LineChart chart,
            ImageView leftIcon, ImageView rightIcon, TextView noteText,
            LinearLayout sectionLayout, TextView titleText,
            UntouchableRecyclerView transactionList, TextView totalText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.budgetText = budgetText;
        this.dateText = dateText;
        this.iconView = iconView;
        this.container = container;
        this.emptyLayout = emptyLayout;
        this.headerLayout = headerLayout;
        this.chartContainer = chartContainer;
        this.footerLayout = footerLayout;
        this.chart = chart;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.noteText = noteText;
        this.sectionLayout = sectionLayout;
        this.titleText = titleText;
        this.transactionList = transactionList;
        this.totalText = totalText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with parent as a reference but attachToRoot false, so the root can
     * take layout parameters from parent without being added to it. It is then added by hand when
     * attachToParent is true, so parent must be non-null in that case.
     */
    public static DashboardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing view throws only after the root has
        // already been attached to parent.
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView by id. id is reassigned before every
     * lookup, so when a lookup returns null the break leaves id naming that view. For example, if
     * chart_container is found but action_button is not, id holds R.id.action_button and the
     * exception message ends with its resource name.
     */
    public static DashboardBinding bind(View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // The return at the end of this block is the only normal exit; any break skips it and
        // falls through to the throw.
        missingId: {
            id = R.id.chart_container;
            LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, R.id.chart_container);
            if (chartContainer == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
            if (actionButton == null) {
                break missingId;
            }

            // The root is cast here, after two lookups, so a root that is not a RelativeLayout
            // fails with ClassCastException unless chart_container or action_button is reported
            // missing first.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.icon_view);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, R.id.empty_layout);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, R.id.amount_text);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, R.id.left_icon);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, R.id.right_icon);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.chart;
            LineChart chart = ViewBindings.findChildViewById(rootView, R.id.chart);
            if (chart == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.transaction_list;
            UntouchableRecyclerView transactionList = ViewBindings.findChildViewById(rootView, R.id.transaction_list);
            if (transactionList == null) {
                break missingId;
            }

            id = R.id.balance_text;
            TextView balanceText = ViewBindings.findChildViewById(rootView, R.id.balance_text);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.section_layout;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, R.id.section_layout);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.budget_text;
            TextView budgetText = ViewBindings.findChildViewById(rootView, R.id.budget_text);
            if (budgetText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, R.id.note_text);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.total_text;
            TextView totalText = ViewBindings.findChildViewById(rootView, R.id.total_text);
            if (totalText == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument, so container and rootView end up
            // as the same object.
            return new DashboardBinding((RelativeLayout) rootView, actionButton, amountText,
                    balanceText, budgetText, dateText, iconView, container, emptyLayout,
                    headerLayout, chartContainer, footerLayout, chart, leftIcon, rightIcon,
                    noteText, sectionLayout, titleText, transactionList, totalText);
        }
        // getResourceName turns the numeric id into its readable resource name for the message;
        // the exception type is NullPointerException even though no null was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }
}
