/*
 * Exposes the views of the header_row layout as typed fields through view binding. inflate creates
 * the layout and hands its root to bind. bind looks up twelve child views by id in a fixed order
 * and stops at the first one not found, throwing an exception that names that view's resource.
 * Every field is final and set once in the private constructor, so a binding always points into a
 * single view tree.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HeaderRowBinding3 {

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView centerIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout contentRow;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final RelativeLayout containerLayout;

    /**
     * Root of the inflated layout, returned by getRoot; bind requires it to be a RelativeLayout.
     */
    private final RelativeLayout root;

    private HeaderRowBinding3(
            @NonNull RelativeLayout root,
            @NonNull ImageView leftIcon,
            @NonNull ImageView centerIcon,
            @NonNull ImageView rightIcon,
            @NonNull TextView firstLabel,
            @NonNull ImageView secondIcon,
            @NonNull TextView secondLabel,
            @NonNull LinearLayout contentRow,
            @NonNull TextView thirdLabel,
            @NonNull ImageView thirdIcon,
            @NonNull TextView fourthLabel,
            @NonNull TextView fifthLabel,
            @NonNull RelativeLayout containerLayout) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.contentRow = contentRow;
        this.thirdLabel = thirdLabel;
        this.thirdIcon = thirdIcon;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderRowBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to build layout
        // params from, and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderRowBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params suited to it. Passing false keeps
        // the inflater from attaching the view; attaching, when asked for, is done by addView
        // below.
        View root = inflater.inflate(R.layout.header_row, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly. bind runs after the add, so if a lookup fails the root stays in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderRowBinding3 bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labelled block to the throw below, with id still
        // holding the id that was not found. The block returns only when all twelve views are
        // found.
        missingId: {
            id = R.id.left_icon;
            // findChildViewById searches the descendants of rootView. The cast requires the view
            // with this id to be an ImageView; a view of another type raises ClassCastException
            // instead of the missing-view exception.
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.center_icon;
            ImageView centerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (centerIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.first_label;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.header_second_icon;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.second_label;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // contentRow is read from the name_text id, and in this layout that view must be a
            // LinearLayout.
            id = R.id.name_text;
            LinearLayout contentRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentRow == null) {
                break missingId;
            }

            id = R.id.third_label;
            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.header_third_icon;
            ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourth_label;
            TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.fifth_label;
            TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = R.id.container_layout;
            RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            // rootView must itself be a RelativeLayout. Otherwise this cast throws
            // ClassCastException, and only after every child lookup has succeeded.
            return new HeaderRowBinding3((RelativeLayout) rootView, leftIcon, centerIcon, rightIcon,
                    firstLabel, secondIcon, secondLabel, contentRow, thirdLabel, thirdIcon,
                    fourthLabel, fifthLabel, containerLayout);
        }
        // Example: if center_icon is absent, left_icon is found, the chain breaks at the next
        // check, and id equals R.id.center_icon. getResourceName turns that id into its
        // package:type/entry name, which ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
