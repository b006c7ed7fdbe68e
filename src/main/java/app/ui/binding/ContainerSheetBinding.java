/*
 * Binds a LinearLayout root to a content FrameLayout and to a nested toolbar, whose own child
 * views are bound by passing the found toolbar view to ToolbarBinding.bind. Both inflate overloads
 * create the container_sheet layout and hand it to bind. bind checks two IDs in order and throws,
 * naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ContainerSheetBinding {
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ToolbarBinding bannerBinding;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    private final LinearLayout rootView;

    private ContainerSheetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame, @NonNull ToolbarBinding bannerBinding, @NonNull LinearLayout bottomContainer) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.bannerBinding = bannerBinding;
        this.bottomContainer = bottomContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContainerSheetBinding bind(@NonNull View rootView) {
        View view = rootView;
        // container_2_2 is searched first, so when both it and view_2 are missing, the message
        // names container_2_2.
        int id = R.id.container_2_2;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container_2_2);
        if (frameLayout != null) {
            id = R.id.view_2;
            View toolbarView = ViewBindings.findChildViewById(view, R.id.view_2);
            if (toolbarView != null) {
                // The toolbar subtree found under view_2 is wrapped by ToolbarBinding.bind while
                // the constructor arguments are built. The root is cast to LinearLayout without a
                // check.
                return new ContainerSheetBinding((LinearLayout) rootView, frameLayout, ToolbarBinding.bind(toolbarView), (LinearLayout) rootView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContainerSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the returned view is the new root rather than parent.
        // Attaching happens separately below.
        View view = inflater.inflate(R.layout.container_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
