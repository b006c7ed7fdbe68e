/*
 * Binds the row layout R.layout.listview_row_new_category to ten typed view fields and its
 * LinearLayout root. inflate builds the layout detached, optionally adds it to the given parent,
 * and hands the root to bind. Callers with an existing view call bind directly. bind checks the
 * ids one after another, from category_icon through listItemLayout, and builds the binding only if
 * all ten are present. Otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowNewCategoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final ImageView categoryMoreIcon;

    @NonNull
    public final TextView categoryName;

    @NonNull
    public final RecyclerView childRecyclerView;

    @NonNull
    public final ProgressBar contentProgressBar;

    @NonNull
    public final ImageButton deleteBtn;

    /**
     * Typed RelativeLayout here, while ListviewRowNewSubcategoryBinding looks up the same
     * due_date_leftbox id as a LinearLayout, so each layout must declare the view type its own
     * binding casts to.
     */
    @NonNull
    public final RelativeLayout dueDateLeftbox;

    @NonNull
    public final ImageButton editBtn;

    @NonNull
    public final ImageButton hideBtn;

    @NonNull
    public final LinearLayout listItemLayout;

    /**
     * Private, so only bind creates instances, and only after every lookup has returned a view.
     */
    private ListviewRowNewCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView categoryIcon, @NonNull ImageView categoryMoreIcon,
            @NonNull TextView categoryName, @NonNull RecyclerView childRecyclerView,
            @NonNull ProgressBar contentProgressBar, @NonNull ImageButton deleteBtn,
            @NonNull RelativeLayout dueDateLeftbox, @NonNull ImageButton editBtn,
            @NonNull ImageButton hideBtn, @NonNull LinearLayout listItemLayout) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.categoryMoreIcon = categoryMoreIcon;
        this.categoryName = categoryName;
        this.childRecyclerView = childRecyclerView;
        this.contentProgressBar = contentProgressBar;
        this.deleteBtn = deleteBtn;
        this.dueDateLeftbox = dueDateLeftbox;
        this.editBtn = editBtn;
        this.hideBtn = hideBtn;
        this.listItemLayout = listItemLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the row stays detached, and its root layout_ attributes apply only once it is
     * added somewhere.
     */
    @NonNull
    public static ListviewRowNewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewRowNewCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the row root, so bind searches the row rather than the
        // parent.
        View root = inflater.inflate(R.layout.listview_row_new_category, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewRowNewCategoryBinding bind(@NonNull View rootView) {
        // Survives the break below so that the error message can name the id that failed.
        int id;
        missingId: {
            id = R.id.category_icon;
            ImageView categoryIcon = (ImageView) rootView.findViewById(id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.category_more_icon;
            ImageView categoryMoreIcon = (ImageView) rootView.findViewById(id);
            if (categoryMoreIcon == null) {
                break missingId;
            }

            id = R.id.category_name;
            TextView categoryName = (TextView) rootView.findViewById(id);
            if (categoryName == null) {
                break missingId;
            }

            id = R.id.childRecyclerView;
            RecyclerView childRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (childRecyclerView == null) {
                break missingId;
            }

            id = R.id.contentProgressBar;
            ProgressBar contentProgressBar = (ProgressBar) rootView.findViewById(id);
            if (contentProgressBar == null) {
                break missingId;
            }

            id = R.id.deleteBtn;
            // ImageButton casts throw ClassCastException if the layout gives one of these ids a
            // different widget type, which is a separate failure from a missing id.
            ImageButton deleteBtn = (ImageButton) rootView.findViewById(id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.due_date_leftbox;
            // Casts to RelativeLayout; a LinearLayout under this id would fail here with
            // ClassCastException.
            RelativeLayout dueDateLeftbox = (RelativeLayout) rootView.findViewById(id);
            if (dueDateLeftbox == null) {
                break missingId;
            }

            id = R.id.editBtn;
            ImageButton editBtn = (ImageButton) rootView.findViewById(id);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.hideBtn;
            ImageButton hideBtn = (ImageButton) rootView.findViewById(id);
            if (hideBtn == null) {
                break missingId;
            }

            id = R.id.listItemLayout;
            LinearLayout listItemLayout = (LinearLayout) rootView.findViewById(id);
            if (listItemLayout == null) {
                break missingId;
            }

            // Runs only when all ten lookups succeeded; the root itself must be a LinearLayout or
            // this cast throws.
            return new ListviewRowNewCategoryBinding((LinearLayout) rootView, categoryIcon,
                    categoryMoreIcon, categoryName, childRecyclerView, contentProgressBar,
                    deleteBtn, dueDateLeftbox, editBtn, hideBtn, listItemLayout);
        }
        // id holds the first id whose lookup returned null, for example R.id.deleteBtn if the
        // three icon and name views and the two child views before it were all found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
