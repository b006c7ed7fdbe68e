/*
 * Wraps the activity_bill_category_list layout in an object with typed references to its root
 * LinearLayout and its fragment FrameLayout. Both inflate overloads end in bind, and bind can also
 * be called on a view tree that already exists. bind looks up the one required child and throws if
 * it is absent, so a constructed instance never holds a null field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("ALL")
public final class ActivityBillCategoryListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final LinearLayout linearLayouttOP;

    private ActivityBillCategoryListBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragment, @NonNull LinearLayout linearLayouttOP) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.linearLayouttOP = linearLayouttOP;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBillCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBillCategoryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching is requested, so the parent only
        // supplies layout parameters and the view is added by hand below. Passing true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_bill_category_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBillCategoryListBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the most recent lookup, so breaking out of this block lets the
        // message below name exactly the view that was not found.
        missingId: {
            id = R.id.fragment;
            FrameLayout fragment = rootView.findViewById(id);
            if (fragment == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a root of another type throws
            // ClassCastException here.
            LinearLayout linearLayouttOP = (LinearLayout) rootView;

            return new ActivityBillCategoryListBinding((LinearLayout) rootView, fragment,
                    linearLayouttOP);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
