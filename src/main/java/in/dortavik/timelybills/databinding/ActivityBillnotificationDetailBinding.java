/*
 * Binds the activity_billnotification_detail layout to typed fields: the root LinearLayout, a
 * FrameLayout container and two nested LinearLayouts. inflate inflates the layout and hands the
 * tree to bind, and bind can also be given an existing tree. bind checks three IDs in a fixed
 * order, stops at the first one that is missing and throws a NullPointerException naming it. A
 * constructed instance therefore never holds a null field.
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
public final class ActivityBillnotificationDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout billnotificationDetailContainer;

    @NonNull
    public final LinearLayout layoutFrame2;

    @NonNull
    public final LinearLayout linearLayout10;

    @NonNull
    public final LinearLayout linearLayoutTop;

    private ActivityBillnotificationDetailBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout billnotificationDetailContainer,
            @NonNull LinearLayout layoutFrame2, @NonNull LinearLayout linearLayout10,
            @NonNull LinearLayout linearLayoutTop) {
        this.rootView = rootView;
        this.billnotificationDetailContainer = billnotificationDetailContainer;
        this.layoutFrame2 = layoutFrame2;
        this.linearLayout10 = linearLayout10;
        this.linearLayoutTop = linearLayoutTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBillnotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's own layout_ attributes have no
        // container to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBillnotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes resolve against it, while attaching
        // is left to the explicit addView call. Passing attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.activity_billnotification_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBillnotificationDetailBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order container, layoutFrame2, linearLayout10. For example, if the
        // container is found but layoutFrame2 is not, id still equals R.id.layoutFrame2 at the
        // break, so the exception names that entry.
        missingId: {
            id = R.id.billnotification_detail_container;
            FrameLayout billnotificationDetailContainer = rootView.findViewById(id);
            if (billnotificationDetailContainer == null) {
                break missingId;
            }

            id = R.id.layoutFrame2;
            LinearLayout layoutFrame2 = rootView.findViewById(id);
            if (layoutFrame2 == null) {
                break missingId;
            }

            id = R.id.linearLayout10;
            LinearLayout linearLayout10 = rootView.findViewById(id);
            if (linearLayout10 == null) {
                break missingId;
            }

            LinearLayout linearLayoutTop = (LinearLayout) rootView;

            return new ActivityBillnotificationDetailBinding((LinearLayout) rootView,
                    billnotificationDetailContainer, layoutFrame2, linearLayout10,
                    linearLayoutTop);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // shows a readable name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
