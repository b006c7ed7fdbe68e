/*
 * Binds the relative_list layout, exposing a RecyclerView and a LinearLayout footer row under a
 * RelativeLayout root. inflate creates the tree from R.layout.relative_list and delegates to bind.
 * bind finds both children by id and throws a NullPointerException naming the first missing one.
 * It casts the root only after both children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeListBinding {
    private final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final LinearLayout footerRow;

    /**
     * Private; instances exist only after bind has found both children.
     */
    private RelativeListBinding(RelativeLayout root, RecyclerView recyclerView, LinearLayout footerRow) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.footerRow = footerRow;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters only; if attachToParent is true it must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.relative_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeListBinding bind(View view) {
        // The RecyclerView is looked up first, so if both ids are missing the error names
        // recycler_list.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_list);
        if (recyclerView == null) {
            throw missingId(view, R.id.recycler_list);
        }
        // Must be a LinearLayout; another view type under footer_layout_14 fails with
        // ClassCastException.
        LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footer_layout_14);
        if (footerRow == null) {
            throw missingId(view, R.id.footer_layout_14);
        }
        // A root that is not a RelativeLayout fails here, after both lookups succeeded.
        return new RelativeListBinding((RelativeLayout) view, recyclerView, footerRow);
    }

    /**
     * Creates the missing-view exception, using the id's resource name.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
