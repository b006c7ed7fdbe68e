/*
 * Binds a layout that holds two buttons, an image, two text views, a LinearLayout and a
 * RelativeLayout under a LinearLayout root. inflate produces the view tree and hands it to bind,
 * which resolves all seven ids in order. If every id is found, bind stores the views in final
 * fields through the private constructor; otherwise it throws for the first id that is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentCalculateGoalAttributeBinding implements ViewBinding {
    /**
     * Root cast from the view given to bind; every other field is a child found by id, and none of
     * them refers to the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final ImageView goalIcon;

    @NonNull
    public final LinearLayout llAttributes;

    /**
     * Typed as RelativeLayout, so the view under ll_btn must be one; the assignment from
     * findViewById casts and throws ClassCastException otherwise.
     */
    @NonNull
    public final RelativeLayout llBtn;

    @NonNull
    public final TextView txtGoalName;

    @NonNull
    public final TextView txtSkip;

    private FragmentCalculateGoalAttributeBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnBack, @NonNull Button btnNext, @NonNull ImageView goalIcon,
            @NonNull LinearLayout llAttributes, @NonNull RelativeLayout llBtn,
            @NonNull TextView txtGoalName, @NonNull TextView txtSkip) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.goalIcon = goalIcon;
        this.llAttributes = llAttributes;
        this.llBtn = llBtn;
        this.txtGoalName = txtGoalName;
        this.txtSkip = txtSkip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching; the caller adds getRoot() to a hierarchy
     * itself.
     */
    @NonNull
    public static FragmentCalculateGoalAttributeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalculateGoalAttributeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps the inflater from attaching, so root is the layout's own top view;
        // parent is still used for layout params and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_calculate_goal_attribute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCalculateGoalAttributeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Any null lookup breaks out of this block with id still set to that lookup, skipping the
        // return; for example, if txt_goal_name is missing, txtSkip is never looked up and the
        // message names txt_goal_name.
        missingId: {
            id = R.id.btnBack;
            Button btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnNext;
            Button btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.goalIcon;
            ImageView goalIcon = rootView.findViewById(id);
            if (goalIcon == null) {
                break missingId;
            }

            id = R.id.llAttributes;
            LinearLayout llAttributes = rootView.findViewById(id);
            if (llAttributes == null) {
                break missingId;
            }

            id = R.id.ll_btn;
            RelativeLayout llBtn = rootView.findViewById(id);
            if (llBtn == null) {
                break missingId;
            }

            id = R.id.txt_goal_name;
            TextView txtGoalName = rootView.findViewById(id);
            if (txtGoalName == null) {
                break missingId;
            }

            id = R.id.txtSkip;
            TextView txtSkip = rootView.findViewById(id);
            if (txtSkip == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the root cast fails with
            // ClassCastException if the view given is not a LinearLayout.
            return new FragmentCalculateGoalAttributeBinding((LinearLayout) rootView, btnBack,
                    btnNext, goalIcon, llAttributes, llBtn, txtGoalName, txtSkip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
