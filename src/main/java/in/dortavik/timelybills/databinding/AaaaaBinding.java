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
 * AaaaaBinding
 */
public final class AaaaaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    private AaaaaBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of AaaaaBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static AaaaaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of AaaaaBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static AaaaaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached so its own layout params come from parent;
        // attaching here would make inflate return parent instead of the layout root.
        View root = inflater.inflate(R.layout.aaaaa, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the inflated aaaaa to a new instance of
     * AaaaaBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static AaaaaBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing view is reported by its own id.
        int id;
        // Leaving this block by break means a required view was not found; reaching the return
        // means all were found.
        missingId: {
            id = R.id.frame_layout;
            @Nullable FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout; another root type throws
            // ClassCastException.
            return new AaaaaBinding((LinearLayout) rootView, frameLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
