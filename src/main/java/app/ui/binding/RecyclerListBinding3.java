/*
 * Binds the item_recycler layout: a LinearLayout root holding an UntouchableRecyclerView, an
 * empty-state text and a RelativeLayout bottom bar. bind checks the three children in order and
 * throws on the first absent one; inflate creates the view and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

public final class RecyclerListBinding3 {
    /**
     * Same object as contentLayout; bind passes the root view for both.
     */
    private final LinearLayout rootLayout;

    public final RelativeLayout bottomBar;
    public final LinearLayout contentLayout;
    public final TextView emptyText;
    public final UntouchableRecyclerView recyclerView;

    private RecyclerListBinding3(LinearLayout linearLayout, LinearLayout linearLayout2, UntouchableRecyclerView untouchableRecyclerView, TextView emptyText, RelativeLayout bottomBar) {
        this.rootLayout = linearLayout;
        this.contentLayout = linearLayout2;
        this.recyclerView = untouchableRecyclerView;
        this.emptyText = emptyText;
        this.bottomBar = bottomBar;
    }

    public static RecyclerListBinding3 bind(View view) {
        // Cast first, so a root that is not a LinearLayout throws ClassCastException before any
        // lookup.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.recyclerView;
        // The child under R.id.recyclerView is cast to UntouchableRecyclerView; a view of another
        // type there throws ClassCastException.
        UntouchableRecyclerView recyclerView = (UntouchableRecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.emptyText);
            if (emptyText != null) {
                id = R.id.bottomBar;
                RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bottomBar);
                if (bottomBar != null) {
                    return new RecyclerListBinding3(linearLayout, linearLayout, recyclerView, emptyText, bottomBar);
                }
            }
        }
        // Example: if emptyText is present but bottomBar is not, id was set to R.id.bottomBar and
        // the message names that entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Adds the view to parent only when attachToParent is true; attachToParent true with a null parent throws.
     */
    public static RecyclerListBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.item_recycler, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root, also exposed as contentLayout.
     */
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }
}
