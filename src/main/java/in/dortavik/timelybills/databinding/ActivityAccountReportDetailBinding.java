package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Use the static factory methods to create instances of
 * ActivityAccountReportDetailBinding
 */
@SuppressWarnings("all")
public final class ActivityAccountReportDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityAccountReportDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of ActivityAccountReportDetailBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static ActivityAccountReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of ActivityAccountReportDetailBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static ActivityAccountReportDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_account_report_detail, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated activity_account_report_detail to a new instance of
     * ActivityAccountReportDetailBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static ActivityAccountReportDetailBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing view is reported by its own id.
        int id;
        // fragment_container is checked before recyclerView, so if both are missing the message
        // names fragment_container.
        missingId: {
            id = R.id.fragment_container;
            @Nullable FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            @Nullable RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; another root type throws
            // ClassCastException.
            return new ActivityAccountReportDetailBinding((RelativeLayout) rootView,
                    fragmentContainer, recyclerView);
        }
        // id names the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
