/*
 * Binds a budget header whose root LinearLayout contains before and next navigation layouts, each
 * with an image view, as well as a calendar layout, a total amount layout and a date label.
 * inflate creates the view and hands it to bind. bind searches the tree for seven children in
 * order and throws, naming the first id it cannot find, so every public field of a returned
 * binding refers to a found view. All fields are final, so a binding stays tied to the single view
 * it was built from, and each new inflation needs a new binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for {@link in.dortavik.timelybills.R.layout#listview_header_budget} layout file. Provides direct access to the views via public fields.
 */
public final class ListviewHeaderBudgetBinding implements ViewBinding {

    /**
     * Returned by getRoot; the cast in bind requires the root to be a LinearLayout.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * findViewById searches the whole tree under the root, so bind does not check that
     * iconNavigateBefore actually sits inside this layout.
     */
    @androidx.annotation.NonNull
    public final LinearLayout dateNavigateBefore;

    @androidx.annotation.NonNull
    public final LinearLayout dateNavigateNext;

    @androidx.annotation.NonNull
    public final ImageView iconNavigateBefore;

    @androidx.annotation.NonNull
    public final ImageView iconNavigateNext;

    @androidx.annotation.NonNull
    public final LinearLayout layoutCalendar;

    @androidx.annotation.NonNull
    public final LinearLayout layoutTotalAmount;

    @androidx.annotation.NonNull
    public final TextView tvDateLabel;

    /**
     * Private; instances are created only by bind after all seven searches succeed.
     */
    private ListviewHeaderBudgetBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout dateNavigateBefore, @androidx.annotation.NonNull LinearLayout dateNavigateNext, @androidx.annotation.NonNull ImageView iconNavigateBefore, @androidx.annotation.NonNull ImageView iconNavigateNext, @androidx.annotation.NonNull LinearLayout layoutCalendar, @androidx.annotation.NonNull LinearLayout layoutTotalAmount, @androidx.annotation.NonNull TextView tvDateLabel) {
        this.rootView = rootView;
        this.dateNavigateBefore = dateNavigateBefore;
        this.dateNavigateNext = dateNavigateNext;
        this.iconNavigateBefore = iconNavigateBefore;
        this.iconNavigateNext = iconNavigateNext;
        this.layoutCalendar = layoutCalendar;
        this.layoutTotalAmount = layoutTotalAmount;
        this.tvDateLabel = tvDateLabel;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListviewHeaderBudgetBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps it from attaching the view; a non-null parent only
     * supplies layout parameters, and addView runs only when attachToParent is true, which
     * requires a non-null parent.
     */
    @androidx.annotation.NonNull
    public static ListviewHeaderBudgetBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_header_budget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListviewHeaderBudgetBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set before each search so that, after a break, it still names the child that was
        // missing.
        int id;
        missingId: {
            id = R.id.date_navigate_before;
            LinearLayout dateNavigateBefore = rootView.findViewById(id);
            if (dateNavigateBefore == null) {
                break missingId;
            }

            id = R.id.date_navigate_next;
            LinearLayout dateNavigateNext = rootView.findViewById(id);
            if (dateNavigateNext == null) {
                break missingId;
            }

            id = R.id.icon_navigate_before;
            // The search result is cast to ImageView when assigned, so a view of another type
            // under this id throws ClassCastException rather than reaching the missing-id message.
            ImageView iconNavigateBefore = rootView.findViewById(id);
            if (iconNavigateBefore == null) {
                break missingId;
            }

            id = R.id.icon_navigate_next;
            ImageView iconNavigateNext = rootView.findViewById(id);
            if (iconNavigateNext == null) {
                break missingId;
            }

            id = R.id.layoutCalendar;
            LinearLayout layoutCalendar = rootView.findViewById(id);
            if (layoutCalendar == null) {
                break missingId;
            }

            id = R.id.layoutTotalAmount;
            LinearLayout layoutTotalAmount = rootView.findViewById(id);
            if (layoutTotalAmount == null) {
                break missingId;
            }

            id = R.id.tvDateLabel;
            TextView tvDateLabel = rootView.findViewById(id);
            if (tvDateLabel == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters; the two navigation layouts
            // have the same type, so swapping them would compile but bind each to the other's
            // field.
            return new ListviewHeaderBudgetBinding((LinearLayout) rootView, dateNavigateBefore, dateNavigateNext,
                    iconNavigateBefore, iconNavigateNext, layoutCalendar, layoutTotalAmount, tvDateLabel);
        }
        // For example, if tvDateLabel is the only view missing, the six earlier searches succeed,
        // id is left as R.id.tvDateLabel, and the message ends in id/tvDateLabel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
