package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Use the static factory methods to create instances of
 * ActivityAddBudgetNewBinding
 */
public final class ActivityAddBudgetNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * A nested binding for an included layout, not a plain view.
     */
    @NonNull
    public final AppbarHomeLayoutBinding header;

    private ActivityAddBudgetNewBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull AppbarHomeLayoutBinding header) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.header = header;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of ActivityAddBudgetNewBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static ActivityAddBudgetNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of ActivityAddBudgetNewBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static ActivityAddBudgetNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned root is the layout root, not parent.
        View root = inflater.inflate(R.layout.activity_add_budget_new, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated activity_add_budget_new to a new instance of
     * ActivityAddBudgetNewBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static ActivityAddBudgetNewBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing view is reported by its own id.
        int id;
        missingId: {
            id = R.id.frame_layout;
            @Nullable FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.header;
            // Looked up as a plain View because it is the root of an included layout and gets its
            // own binding next.
            @Nullable View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }
            // The nested bind checks its own required views and throws on its own if one is
            // missing.
            AppbarHomeLayoutBinding binding_header = AppbarHomeLayoutBinding.bind(header);

            return new ActivityAddBudgetNewBinding((RelativeLayout) rootView, frameLayout,
                    binding_header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
