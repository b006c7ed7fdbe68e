/*
 * Binds the row layout R.layout.listview_row_new_subcategory to eight typed view fields and its
 * LinearLayout root. Either inflate overload builds the layout without letting the inflater attach
 * it, adds it to the parent only on request, and then calls bind. bind looks up the ids in order,
 * from category_icon through subitem_icon. It builds the binding only when none of them is
 * missing, and otherwise throws a NullPointerException naming the first absent id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowNewSubcategoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final TextView categoryName;

    @NonNull
    public final ImageButton deleteBtn;

    /**
     * A LinearLayout here, whereas ListviewRowNewCategoryBinding casts the same due_date_leftbox
     * id to RelativeLayout; the two layouts must keep their own types.
     */
    @NonNull
    public final LinearLayout dueDateLeftbox;

    @NonNull
    public final ImageButton editBtn;

    @NonNull
    public final ImageButton hideBtn;

    @NonNull
    public final LinearLayout listItemLayout;

    @NonNull
    public final ImageView subitemIcon;

    /**
     * Private, so every instance comes from bind with all eight views already found.
     */
    private ListviewRowNewSubcategoryBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView categoryIcon, @NonNull TextView categoryName,
            @NonNull ImageButton deleteBtn, @NonNull LinearLayout dueDateLeftbox,
            @NonNull ImageButton editBtn, @NonNull ImageButton hideBtn,
            @NonNull LinearLayout listItemLayout, @NonNull ImageView subitemIcon) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
        this.deleteBtn = deleteBtn;
        this.dueDateLeftbox = dueDateLeftbox;
        this.editBtn = editBtn;
        this.hideBtn = hideBtn;
        this.listItemLayout = listItemLayout;
        this.subitemIcon = subitemIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewRowNewSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form leaves the row detached with no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewRowNewSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the row root, so bind searches the row and not the
        // parent.
        View root = inflater.inflate(R.layout.listview_row_new_subcategory, parent, false);
        // Requires a non-null parent when true, otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewRowNewSubcategoryBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that it still names the failed lookup after a break.
        int id;
        missingId: {
            id = R.id.category_icon;
            ImageView categoryIcon = (ImageView) rootView.findViewById(id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.category_name;
            TextView categoryName = (TextView) rootView.findViewById(id);
            if (categoryName == null) {
                break missingId;
            }

            id = R.id.deleteBtn;
            ImageButton deleteBtn = (ImageButton) rootView.findViewById(id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.due_date_leftbox;
            // Casts to LinearLayout; if the layout declared this id on another layout type, the
            // cast would throw ClassCastException instead of reporting a missing id.
            LinearLayout dueDateLeftbox = (LinearLayout) rootView.findViewById(id);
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

            id = R.id.subitem_icon;
            ImageView subitemIcon = (ImageView) rootView.findViewById(id);
            if (subitemIcon == null) {
                break missingId;
            }

            // Reached only when no lookup broke out; the root must itself be a LinearLayout for
            // this cast to succeed.
            return new ListviewRowNewSubcategoryBinding((LinearLayout) rootView, categoryIcon,
                    categoryName, deleteBtn, dueDateLeftbox, editBtn, hideBtn, listItemLayout,
                    subitemIcon);
        }
        // Example: if subitem_icon is the only id absent, the seven earlier lookups pass, id ends
        // as R.id.subitem_icon, and the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
