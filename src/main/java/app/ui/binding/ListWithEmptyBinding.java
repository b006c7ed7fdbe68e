/*
 * Inflates or wraps the list_with_empty layout, a FrameLayout holding a RecyclerView and a message
 * TextView, and resolves both into final fields. bind throws a NullPointerException naming the
 * first missing id, so a binding always has both views.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ListWithEmptyBinding {
    private final FrameLayout root;

    public final TextView message;

    public final RecyclerView recycler;

    private ListWithEmptyBinding(FrameLayout rootReplacement, RecyclerView recyclerReplacement, TextView messageReplacement) {
        this.root = rootReplacement;
        this.recycler = recyclerReplacement;
        this.message = messageReplacement;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * attachToParent true needs a non-null parent, since the root is inflated unattached and then
     * added with addView.
     */
    public static ListWithEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_with_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListWithEmptyBinding bind(View rootView) {
        int id;
        // recycler is checked before message, so when both are absent only recycler is named.
        missingId: {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            // The root must be a FrameLayout; any other root type fails this cast with
            // ClassCastException.
            return new ListWithEmptyBinding((FrameLayout) rootView, recycler, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
