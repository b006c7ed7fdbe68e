/*
 * Wraps the header_row_2 layout, whose LinearLayout root is exposed both as the root and as
 * contentLayout. inflate builds the tree and calls bind, which checks four child IDs in turn and
 * throws naming the first missing one.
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

public final class HeaderRowBinding2 {
    /**
     * Points at the same object as contentLayout, since bind passes that one variable for both
     * constructor arguments.
     */
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;

    public final RelativeLayout badgeLayout;

    public final ImageView avatarImage;

    public final TextView primaryText;

    public final TextView secondaryText;

    private HeaderRowBinding2(LinearLayout rootView, LinearLayout contentLayout,
            RelativeLayout badgeLayout, ImageView avatarImage, TextView primaryText,
            TextView secondaryText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.badgeLayout = badgeLayout;
        this.avatarImage = avatarImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static HeaderRowBinding2 bind(View rootView) {
        // The root view serves both as root and as the content layout.
        LinearLayout contentLayout = (LinearLayout) rootView;
        int id = R.id.badge_layout_2;
        RelativeLayout badgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (badgeLayout != null) {
            id = R.id.avatar_image_4;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                // primaryText is bound from value_three; the ID, not the field name, decides which
                // view is used.
                id = R.id.value_three;
                TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = R.id.secondary_text_2;
                    TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        return new HeaderRowBinding2(contentLayout, contentLayout, badgeLayout,
                                avatarImage, primaryText, secondaryText);
                    }
                }
            }
        }
        // id holds the first child ID that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HeaderRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so parent supplies layout params without the view being added. The
        // manual addView follows and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.header_row_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
