/*
 * Wraps an inflated category row whose root is a LinearLayout and keeps references to its two text
 * views, so callers can set text without searching the tree each time. Both inflate methods create
 * the view and hand it to bind, and a caller that already has a view can call bind directly. bind
 * checks the tree once and throws if a required child is missing, so a binding it returns has
 * every field set to a found view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for {@link in.dortavik.timelybills.R.layout#listview_category_row_new} layout file. Provides direct access to the views via public fields.
 */
public final class ListviewCategoryRowNewBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind passes the same object as listItemLayout, so both refer to one
     * view.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView budgetAmount;

    @androidx.annotation.NonNull
    public final TextView categoryName;

    @androidx.annotation.NonNull
    public final LinearLayout listItemLayout;

    private ListviewCategoryRowNewBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull TextView budgetAmount, @androidx.annotation.NonNull TextView categoryName, @androidx.annotation.NonNull LinearLayout listItemLayout) {
        this.rootView = rootView;
        this.budgetAmount = budgetAmount;
        this.categoryName = categoryName;
        this.listItemLayout = listItemLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListviewCategoryRowNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false, so a non-null parent only supplies layout parameters;
     * attaching is then done by addView, which needs a non-null parent whenever attachToParent is
     * true.
     */
    @androidx.annotation.NonNull
    public static ListviewCategoryRowNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_category_row_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListviewCategoryRowNewBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break out of this block leaves id naming
        // the first child that was not found.
        missingId: {
            id = R.id.budget_amount;
            TextView budgetAmount = rootView.findViewById(id);
            if (budgetAmount == null) {
                break missingId;
            }

            id = R.id.category_name;
            TextView categoryName = rootView.findViewById(id);
            if (categoryName == null) {
                break missingId;
            }

            // No search here: the root itself serves as the list item layout, and the cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout listItemLayout = (LinearLayout) rootView;

            return new ListviewCategoryRowNewBinding((LinearLayout) rootView, budgetAmount, categoryName, listItemLayout);
        }
        // For example, a row without budget_amount fails with a message ending in
        // in.dortavik.timelybills:id/budget_amount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
