/*
 * Binds the toolbar_2 layout, a LinearLayout root with two buttons, three icons and four labels.
 * inflate creates the tree and hands it to bind. bind resolves the nine children by id in a fixed
 * order and builds the object only when all exist; otherwise it throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Instances come only from inflate or bind; each public field is final and non-null once built.
 */
public final class ToolbarBinding2 {
    private final LinearLayout rootView;

    public final Button firstButton;

    public final Button secondButton;

    public final ImageView leftIcon;

    public final ImageView centerIcon;

    public final ImageView rightIcon;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    private ToolbarBinding2(LinearLayout rootView, Button firstButton,
            Button secondButton, ImageView leftIcon,
            ImageView centerIcon, ImageView rightIcon,
            TextView firstLabel, TextView secondLabel,
            TextView thirdLabel, TextView fourthLabel) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so the returned view is the layout root, then adds it to parent
     * only when attachToParent is true; a null parent is allowed only with false.
     */
    public static ToolbarBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Buttons are found first, then the icons, then the labels, so the error names the earliest
     * missing view in that order. The root is cast to LinearLayout only at the return.
     */
    public static ToolbarBinding2 bind(View rootView) {
        // Each required child is looked up in turn; the last id tried names the missing view.
        int id;
        missingId: {
            id = R.id.action_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.left_icon_3;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            // R.id values are shared by all layouts, and this id also appears in the settings list
            // binding; the lookup searches only below this rootView, so the two do not clash.
            id = R.id.icon_view_5;
            ImageView centerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (centerIcon == null) {
                break missingId;
            }

            id = R.id.right_icon_3;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.first_label;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_label;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.third_label;
            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            // fourthLabel is read from title_6, so a layout change must keep a TextView under that
            // id.
            id = R.id.title_6;
            TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            // All nine lookups have passed here; only the root cast can still fail, with
            // ClassCastException if the root is not a LinearLayout.
            return new ToolbarBinding2((LinearLayout) rootView, firstButton, secondButton, leftIcon,
                    centerIcon, rightIcon, firstLabel, secondLabel, thirdLabel, fourthLabel);
        }
        // Example: if right_icon_3 is absent, the two buttons and two icons before it are found,
        // id holds R.id.right_icon_3, and its resource name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
