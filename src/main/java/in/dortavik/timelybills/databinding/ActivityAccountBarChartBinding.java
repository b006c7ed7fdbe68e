package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Use the static factory methods to create instances of
 * ActivityAccountBarChartBinding
 */
@SuppressWarnings("all")
public final class ActivityAccountBarChartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentAccountBarchartContainer;

    @NonNull
    public final LinearLayout linearLayoutAccountChart;

    private ActivityAccountBarChartBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragmentAccountBarchartContainer,
            @NonNull LinearLayout linearLayoutAccountChart) {
        this.rootView = rootView;
        this.fragmentAccountBarchartContainer = fragmentAccountBarchartContainer;
        this.linearLayoutAccountChart = linearLayoutAccountChart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of ActivityAccountBarChartBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static ActivityAccountBarChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of ActivityAccountBarChartBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static ActivityAccountBarChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned root is the layout's own root, not parent.
        View root = inflater.inflate(R.layout.activity_account_bar_chart, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated activity_account_bar_chart to a new instance of
     * ActivityAccountBarChartBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static ActivityAccountBarChartBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing view is reported by its own id.
        int id;
        missingId: {
            id = R.id.fragment_account_barchart_container;
            @Nullable FrameLayout fragmentAccountBarchartContainer = rootView.findViewById(id);
            if (fragmentAccountBarchartContainer == null) {
                break missingId;
            }

            // This field is the root view itself, not a separate child, so no lookup or null check
            // is needed.
            LinearLayout linearLayoutAccountChart = (LinearLayout) rootView;

            // rootView and linearLayoutAccountChart end up referring to the same LinearLayout.
            return new ActivityAccountBarChartBinding((LinearLayout) rootView,
                    fragmentAccountBarchartContainer, linearLayoutAccountChart);
        }
        // id holds the last id tried, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
