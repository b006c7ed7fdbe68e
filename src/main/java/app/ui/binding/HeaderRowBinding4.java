/*
 * Binds an already inflated header row whose root is a LinearLayout holding two inner layouts, two
 * icons and a text view. Only bind is offered: it looks up the five children in order and throws a
 * NullPointerException naming the first one missing. No getRoot is provided, so the root is kept
 * only in a private field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class HeaderRowBinding4 {
    private final LinearLayout rootView;

    public final LinearLayout layoutLeft;

    public final LinearLayout layoutRight;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView text;

    /**
     * Stores the views exactly as bind found them; the argument order in bind must match this
     * parameter order.
     */
    private HeaderRowBinding4(LinearLayout rootView2, LinearLayout layoutLeft2, LinearLayout layoutRight2, ImageView leftIcon2, ImageView rightIcon2, TextView text2) {
        this.rootView = rootView2;
        this.layoutLeft = layoutLeft2;
        this.layoutRight = layoutRight2;
        this.leftIcon = leftIcon2;
        this.rightIcon = rightIcon2;
        this.text = text2;
    }

    public static HeaderRowBinding4 bind(View view) {
        // id is updated before every lookup. For instance, a missing right_icon leaves id at
        // R.id.right_icon for the message.
        int id = R.id.layout_left;
        LinearLayout layoutLeft = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_left);
        if (layoutLeft != null) {
            id = R.id.layout_right;
            LinearLayout layoutRight = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_right);
            if (layoutRight != null) {
                id = R.id.left_icon_2;
                ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.left_icon_2);
                if (leftIcon != null) {
                    id = R.id.right_icon;
                    ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.right_icon);
                    if (rightIcon != null) {
                        id = R.id.text;
                        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                        if (text != null) {
                            // The cast needs the given view to be a LinearLayout; any other root
                            // type throws a ClassCastException.
                            return new HeaderRowBinding4((LinearLayout) view, layoutLeft, layoutRight, leftIcon, rightIcon, text);
                        }
                    }
                }
            }
        }
        // getResourceName turns the last saved id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
