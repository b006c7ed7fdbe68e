/*
 * Wraps the item_list layout, a LinearLayout root with an arrow image, a RecyclerView and two text
 * views. inflate creates the tree and passes it to bind. bind requires all four children and
 * throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ItemListBinding {
    private final LinearLayout rootView;

    public final ImageView arrow;

    public final TextView itemTitle;

    public final RecyclerView recyclerview;

    public final TextView subTitle;

    /**
     * Parameter order matches the constructor call in bind, not the field order. itemTitle and
     * subTitle share a type, so swapping them would compile but bind the wrong views.
     */
    private ItemListBinding(LinearLayout rootView, ImageView arrow, RecyclerView recyclerview, TextView itemTitle, TextView subTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.recyclerview = recyclerview;
        this.itemTitle = itemTitle;
        this.subTitle = subTitle;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is always inflated with attachToParent false and added by hand, so the parent's
     * layout params apply while bind() still gets the layout root rather than the parent. With
     * attachToParent true, parent must not be null.
     */
    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a failure leaves an added view in parent.
        return bind(root);
    }

    public static ItemListBinding bind(View view) {
        // icon_view_7 fills arrow, and tv_title below fills subTitle. id tracks the current lookup
        // for the error message.
        int id = R.id.icon_view_7;
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_view_7);
        if (arrow != null) {
            id = R.id.recyclerview;
            RecyclerView recyclerview = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerview);
            if (recyclerview != null) {
                id = R.id.item_title;
                TextView itemTitle = (TextView) ViewBindings.findChildViewById(view, R.id.item_title);
                if (itemTitle != null) {
                    id = R.id.tv_title;
                    TextView subTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (subTitle != null) {
                        // Reached only when all four views were found; the root cast throws a
                        // ClassCastException if the view is not a LinearLayout.
                        return new ItemListBinding((LinearLayout) view, arrow, recyclerview, itemTitle, subTitle);
                    }
                }
            }
        }
        // getResourceName expands the tracked id into its full name. For example, when item_title
        // alone is absent, the message names item_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
