/*
 * Inflates or wraps the list_container layout and resolves a nested toolbar binding, a title and a
 * RecyclerView into final fields. inflate hands the root to bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ListContainerBinding3 {
    public final LinearLayout body;

    public final ToolbarBinding header;

    public final RecyclerView list;

    private final LinearLayout root;

    public final TextView title;

    private ListContainerBinding3(LinearLayout rootReplacement, ToolbarBinding headerReplacement, TextView titleReplacement, LinearLayout bodyReplacement, RecyclerView listReplacement) {
        this.root = rootReplacement;
        this.header = headerReplacement;
        this.title = titleReplacement;
        this.body = bodyReplacement;
        this.list = listReplacement;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attaching; the caller must add the returned root to a
     * container itself.
     */
    public static ListContainerBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListContainerBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListContainerBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header is bound by ToolbarBinding before list_title is looked up, so anything
            // that binding throws comes before a missing-title error.
            ToolbarBinding binding_header = ToolbarBinding.bind(header);
            id = R.id.list_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // body is the root LinearLayout itself, not a looked-up child, so body and getRoot()
            // return the same view. A root of another type throws ClassCastException here, before
            // container_list is checked.
            LinearLayout body = (LinearLayout) rootView;
            id = R.id.container_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // The header argument is the nested ToolbarBinding, not the raw header view found
            // above.
            return new ListContainerBinding3((LinearLayout) rootView, binding_header, title, body, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
