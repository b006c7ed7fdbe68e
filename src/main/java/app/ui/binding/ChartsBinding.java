/*
 * Gives typed access to the views of the charts layout. inflate builds the view tree from
 * R.layout.charts and passes its root to bind. bind looks up a header LinearLayout, a LineChart, a
 * PieChart and a caption TextView beneath that root, and stops with a NullPointerException at the
 * first one that is absent. The root must be a RelativeLayout, and it fills both the rootView and
 * the chartContainer slots, so those two hold one object. The constructor is private, so instances
 * come only from bind, and their fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ChartsBinding {
    private final RelativeLayout rootView;

    public final LinearLayout headerLayout;
    /**
     * Holds the same object as rootView; bind takes it from the root itself rather than from an ID
     * lookup.
     */
    public final RelativeLayout chartContainer;
    public final LineChart lineChart;
    public final PieChart pieChart;
    public final TextView captionText;

    private ChartsBinding(
            RelativeLayout rootView,
            LinearLayout headerLayout,
            RelativeLayout chartContainer,
            LineChart lineChart,
            PieChart pieChart,
            TextView captionText
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.chartContainer = chartContainer;
        this.lineChart = lineChart;
        this.pieChart = pieChart;
        this.captionText = captionText;
    }

    /**
     * Casting null to a view type succeeds in Java, so a missing view always reaches its null
     * check. A view found under the ID but of another class throws ClassCastException at the cast
     * instead. The checks run in order, so if both line_chart_2 and title_4 are absent, the
     * message names line_chart_2.
     */
    public static ChartsBinding bind(View root) {
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.header_layout_6
        );
        if (headerLayout == null) {
            throwMissingRequiredView(root, R.id.header_layout_6);
        }

        // The root view itself serves as the chart container.
        RelativeLayout rootView = (RelativeLayout) root;

        LineChart lineChart = (LineChart) ViewBindings.findChildViewById(
                root,
                R.id.line_chart_2
        );
        if (lineChart == null) {
            throwMissingRequiredView(root, R.id.line_chart_2);
        }

        PieChart pieChart = (PieChart) ViewBindings.findChildViewById(
                root,
                R.id.pie_chart_2
        );
        if (pieChart == null) {
            throwMissingRequiredView(root, R.id.pie_chart_2);
        }

        TextView captionText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.title_4
        );
        if (captionText == null) {
            throwMissingRequiredView(root, R.id.title_4);
        }

        return new ChartsBinding(
                rootView,
                headerLayout,
                rootView,
                lineChart,
                pieChart,
                captionText
        );
    }

    // Always throws; the message names the missing view's resource.
    private static void throwMissingRequiredView(View root,
                                                 int viewId) {
        // getResourceName runs before the throw, so an ID that the root's resources do not know
        // raises Resources.NotFoundException instead of this message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(viewId)
        );
    }

    public static ChartsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false even when attachment is requested. Passing parent still
        // lets the inflater give root layout params that suit parent, and the add is done by hand
        // below.
        View root = inflater.inflate(
                R.layout.charts,
                parent,
                false
        );
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws. root is
            // attached here, before bind checks its children.
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
