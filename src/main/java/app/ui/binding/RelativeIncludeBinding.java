/*
 * Binds a RelativeLayout-rooted layout whose only checked child is an included header, which it
 * binds in turn with ListItemBinding2. inflate creates the tree from R.layout.relative_include and
 * calls bind. bind casts the root, finds the header view by id, then delegates the header's own
 * child lookups to ListItemBinding2.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeIncludeBinding {
    private final RelativeLayout root;
    /**
     * Same instance as the root; bind passes the cast view for both.
     */
    public final RelativeLayout contentRoot;
    public final ListItemBinding2 header;

    private RelativeIncludeBinding(RelativeLayout root, RelativeLayout contentRoot, ListItemBinding2 header) {
        this.root = root;
        this.contentRoot = contentRoot;
        this.header = header;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.relative_include, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeIncludeBinding bind(View view) {
        RelativeLayout contentRoot = (RelativeLayout) view;
        View headerView = ViewBindings.findChildViewById(view, R.id.header_view_2);
        if (headerView == null) {
            throw missingId(view, R.id.header_view_2);
        }
        // Any failure inside ListItemBinding2.bind propagates out of this bind unchanged, so a
        // missing header child surfaces here.
        ListItemBinding2 header = ListItemBinding2.bind(headerView);
        // contentRoot and root are the same RelativeLayout.
        return new RelativeIncludeBinding(contentRoot, contentRoot, header);
    }

    /**
     * Names a missing id by its resource name in the thrown exception.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
