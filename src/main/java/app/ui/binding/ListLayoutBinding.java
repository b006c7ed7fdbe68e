/*
 * Binds the list_layout layout, whose LinearLayout root also appears as the field linearLayout1,
 * to eight looked-up views and one nested binding. bind finds each child by id, stopping with an
 * exception at the first absent one, then hands the view with id sub to StatCardBinding.bind so
 * that part of the tree gets its own typed wrapper. Two of the lists use UntouchableRecyclerView
 * rather than a plain RecyclerView, so their layout entries must be that class or a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

public final class ListLayoutBinding {

    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind passes the cast root for both.
     */
    public final LinearLayout linearLayout1;

    public final LinearLayout linearLayout2;

    public final ImageView image1;

    public final RelativeLayout relativeLayout;

    public final TextView text1;

    public final UntouchableRecyclerView recyclerView1;

    public final TextView text2;

    public final TextView text3;

    public final UntouchableRecyclerView recyclerView2;

    /**
     * Wraps the subtree found under id sub; its own fields come from StatCardBinding.bind, not
     * from this class.
     */
    public final StatCardBinding includedBinding;

    private ListLayoutBinding(LinearLayout rootView, LinearLayout linearLayout1,
            LinearLayout linearLayout2, ImageView image1,
            RelativeLayout relativeLayout, TextView text1,
            UntouchableRecyclerView recyclerView1, TextView text2,
            TextView text3, UntouchableRecyclerView recyclerView2,
            StatCardBinding includedBinding) {
        this.rootView = rootView;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.image1 = image1;
        this.relativeLayout = relativeLayout;
        this.text1 = text1;
        this.recyclerView1 = recyclerView1;
        this.text2 = text2;
        this.text3 = text3;
        this.recyclerView2 = recyclerView2;
        this.includedBinding = includedBinding;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListLayoutBinding bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any missing id is checked.
            LinearLayout linearLayout1 = (LinearLayout) rootView;
            id = R.id.list_layout;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.list_layout);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.image_1_2;
            ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.image_1_2);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.filter_layout_2;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.filter_layout_2);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.text_1_4;
            TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text_1_4);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.recycler_view_1;
            UntouchableRecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_1);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = R.id.text_2_4;
            TextView text2 = ViewBindings.findChildViewById(rootView, R.id.text_2_4);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text_3_3;
            TextView text3 = ViewBindings.findChildViewById(rootView, R.id.text_3_3);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.transaction_list;
            UntouchableRecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, R.id.transaction_list);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = R.id.sub;
            // Found as a plain View, since the included subtree is bound by StatCardBinding rather
            // than used directly.
            View includedBinding = ViewBindings.findChildViewById(rootView, R.id.sub);
            if (includedBinding == null) {
                break missingId;
            }
            // Runs after the null check, so only a missing sub itself goes through the missingId
            // path; anything StatCardBinding.bind throws is not caught here and reaches the caller
            // unchanged.
            StatCardBinding binding = StatCardBinding.bind(includedBinding);

            // linearLayout1 fills both the root and linearLayout1 parameters, which is why the two
            // fields are always the same view.
            return new ListLayoutBinding(linearLayout1, linearLayout1, linearLayout2, image1, relativeLayout, text1, recyclerView1, text2, text3, recyclerView2, binding);
        }
        // Example: if transaction_list is absent, id was last set to R.id.transaction_list, so the
        // message names id/transaction_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
