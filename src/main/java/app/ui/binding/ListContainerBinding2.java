/*
 * Binds a LinearLayout screen made of a toolbar and a RecyclerView. bind finds the child view_2,
 * wraps it through ToolbarBinding.bind, and then finds recycler_view_7. inflate creates the
 * list_container_2_2 layout and passes it to bind. The caller therefore gets either a complete
 * binding or an exception naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ListContainerBinding2 {
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ToolbarBinding bannerBinding;

    @NonNull
    private final LinearLayout rootView;

    private ListContainerBinding2(@NonNull LinearLayout rootView, @NonNull ToolbarBinding bannerBinding, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.bannerBinding = bannerBinding;
        this.itemList = itemList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListContainerBinding2 bind(@NonNull View rootView) {
        View view = rootView;
        int id = R.id.view_2;
        View toolbarView = ViewBindings.findChildViewById(view, R.id.view_2);
        if (toolbarView != null) {
            // The toolbar is wrapped before the RecyclerView is searched, so ToolbarBinding.bind
            // runs even when recycler_view_7 turns out to be missing.
            ToolbarBinding bind = ToolbarBinding.bind(toolbarView);
            id = R.id.recycler_view_7;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_7);
            if (recyclerView != null) {
                return new ListContainerBinding2((LinearLayout) rootView, bind, recyclerView);
            }
        }
        // Only reached after a null lookup; id names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-supplied layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListContainerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the attach flag false so the returned view is the new root, which bind
        // needs. When asked, the view is attached by hand on the next lines.
        View view = inflater.inflate(R.layout.list_container_2_2, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }
}
