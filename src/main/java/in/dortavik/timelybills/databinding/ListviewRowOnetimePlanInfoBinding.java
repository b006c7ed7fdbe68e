/*
 * Binds the row layout R.layout.listview_row_onetime_plan_info to five view fields and its
 * LinearLayout root. The inflate overloads build the row detached, optionally add it to a parent,
 * and pass its root to bind. bind finds lineSeparator1, listItemLayout, selectBtn, tvDescription
 * and tvTitle in that order, and builds the binding only when all five are present. The first
 * missing id ends the lookups with a NullPointerException that names it.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowOnetimePlanInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Kept as a plain View, so the layout may use any view type for this id.
     */
    @NonNull
    public final View lineSeparator1;

    @NonNull
    public final LinearLayout listItemLayout;

    @NonNull
    public final Button selectBtn;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so an instance exists only after bind has found all five views.
     */
    private ListviewRowOnetimePlanInfoBinding(@NonNull LinearLayout rootView,
            @NonNull View lineSeparator1, @NonNull LinearLayout listItemLayout,
            @NonNull Button selectBtn, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.lineSeparator1 = lineSeparator1;
        this.listItemLayout = listItemLayout;
        this.selectBtn = selectBtn;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewRowOnetimePlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the row stays detached, and its root layout_ attributes wait until it
        // is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewRowOnetimePlanInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the row as the returned view, so bind searches the row and not the parent.
        View root = inflater.inflate(R.layout.listview_row_onetime_plan_info, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewRowOnetimePlanInfoBinding bind(@NonNull View rootView) {
        // Holds the id under lookup and survives the break, so the code after the block can name
        // the missing view.
        int id;
        missingId: {
            id = R.id.lineSeparator1;
            // No cast, so only a missing id can fail here, never a type mismatch.
            View lineSeparator1 = rootView.findViewById(id);
            if (lineSeparator1 == null) {
                break missingId;
            }

            id = R.id.listItemLayout;
            LinearLayout listItemLayout = (LinearLayout) rootView.findViewById(id);
            if (listItemLayout == null) {
                break missingId;
            }

            id = R.id.selectBtn;
            // Must be a Button or a subclass of it, or the cast throws ClassCastException.
            Button selectBtn = (Button) rootView.findViewById(id);
            if (selectBtn == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when no lookup broke out; the root must be a LinearLayout for the cast
            // to succeed.
            return new ListviewRowOnetimePlanInfoBinding((LinearLayout) rootView, lineSeparator1,
                    listItemLayout, selectBtn, tvDescription, tvTitle);
        }
        // Example: if selectBtn is absent, id holds R.id.selectBtn and its full resource name ends
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
