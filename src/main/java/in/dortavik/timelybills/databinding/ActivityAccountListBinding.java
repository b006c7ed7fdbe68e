package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

/**
 * Use the static factory methods to create instances of
 * ActivityAccountListBinding
 */
@SuppressWarnings("all")
public final class ActivityAccountListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final Toolbar toolbar;

    private ActivityAccountListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull FloatingActionButton fab,
            @NonNull FrameLayout fragmentContainer, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.fab = fab;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of ActivityAccountListBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of ActivityAccountListBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the returned root is the layout root whether or not it gets attached.
        View root = inflater.inflate(R.layout.activity_account_list, parent, false);
        if (attachToParent) {
            // Fails with NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated activity_account_list to a new instance of
     * ActivityAccountListBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static ActivityAccountListBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing view is reported by its own id.
        int id;
        // Any of the four views missing leaves the block with id set to that view's id.
        missingId: {
            id = R.id.appbar;
            @Nullable AppBarLayout appbar = rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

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

            id = R.id.toolbar;
            @Nullable Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CoordinatorLayout; another root type throws
            // ClassCastException.
            return new ActivityAccountListBinding((CoordinatorLayout) rootView, appbar, fab,
                    fragmentContainer, toolbar);
        }
        // Converts the failing id to its resource name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
