package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Use the static factory methods to create instances of
 * ActivityAboutInfoBinding
 */
@SuppressWarnings("all")
public final class ActivityAboutInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityAboutInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of ActivityAboutInfoBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static ActivityAboutInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of ActivityAboutInfoBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static ActivityAboutInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching is done separately so the binding always wraps the layout
        // root.
        View root = inflater.inflate(R.layout.activity_about_info, parent, false);
        if (attachToParent) {
            // A null parent here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated activity_about_info to a new instance of
     * ActivityAboutInfoBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static ActivityAboutInfoBinding bind(@NonNull View rootView) {
        // With no child views to look up, a null root is the only failure this method checks for.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast assumes the layout root is a LinearLayout; another root type throws
        // ClassCastException.
        return new ActivityAboutInfoBinding((LinearLayout) rootView);
    }
}
