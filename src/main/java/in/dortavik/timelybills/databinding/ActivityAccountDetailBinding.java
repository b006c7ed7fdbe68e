package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

/**
 * Use the static factory methods to create instances of
 * ActivityAccountDetailBinding
 */
@SuppressWarnings("all")
public final class ActivityAccountDetailBinding implements ViewBinding {
    /**
     * Named with a trailing underscore because the public rootView field below takes the plain
     * name.
     */
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds the same LinearLayout as rootView_, the root of the inflated layout.
     */
    @NonNull
    public final LinearLayout rootView;

    private ActivityAccountDetailBinding(@NonNull LinearLayout rootView_,
            @NonNull FloatingActionButton fab, @NonNull FrameLayout fragmentContainer,
            @NonNull ProgressBar progressBar, @NonNull LinearLayout rootView) {
        this.rootView_ = rootView_;
        this.fab = fab;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the layout root; the public rootView field points to the same view.
        return rootView_;
    }

    /**
     * Creates a new instance of ActivityAccountDetailBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of ActivityAccountDetailBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so layout params come from parent without adding it.
        View root = inflater.inflate(R.layout.activity_account_detail, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated activity_account_detail to a new instance of
     * ActivityAccountDetailBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static ActivityAccountDetailBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing view is reported by its own id.
        int id;
        missingId: {
            id = R.id.fab;
            @Nullable FloatingActionButton fab = rootView.findViewById(id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            @Nullable FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            @Nullable ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The root itself serves as the rootView field, so it needs no lookup.
            LinearLayout rootView_ = (LinearLayout) rootView;

            // The root is passed twice, once as rootView_ and once as the public rootView field.
            return new ActivityAccountDetailBinding((LinearLayout) rootView, fab, fragmentContainer,
                    progressBar, rootView_);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
