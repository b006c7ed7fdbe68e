/*
 * Binds the dialog_action layout to typed fields. inflate builds the view tree from that layout
 * and passes its root to bind, which resolves seven required children in order and returns a
 * binding only when all are present. A missing child ends binding with a NullPointerException
 * naming its resource, so callers never get a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Each field is final and set once in the private constructor, and the root is held privately and
 * exposed through getRootView.
 */
public final class DialogActionBinding {
    private final FrameLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView iconImage;

    /**
     * bind casts the view at text_3_2 to Button, so the layout must place a Button or a subclass
     * under that ID or a ClassCastException is thrown.
     */
    public final Button actionButton;

    public final LinearLayout buttonLayout;

    public final TextView detailText;

    public final LinearLayout extraLayout;

    private DialogActionBinding(FrameLayout rootView, TextView titleText, TextView subtitleText,
            ImageView iconImage, Button actionButton, LinearLayout buttonLayout, TextView detailText,
            LinearLayout extraLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.buttonLayout = buttonLayout;
        this.detailText = detailText;
        this.extraLayout = extraLayout;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Stops at the first view not found; id always names the ID being resolved so the error reports
     * it.
     */
    public static DialogActionBinding bind(View rootView) {
        int id = R.id.text_1_2;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.text_2_3;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = R.id.image_2_3;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.text_3_2;
                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = R.id.button_layout;
                        LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (buttonLayout != null) {
                            id = R.id.detail_text_10;
                            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                id = R.id.extra_layout_3;
                                LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (extraLayout != null) {
                                    // The root cast requires the layout's top element to be a
                                    // FrameLayout. The lookups search only the root's descendants,
                                    // never the root itself.
                                    return new DialogActionBinding((FrameLayout) rootView, titleText,
                                            subtitleText, iconImage, actionButton, buttonLayout,
                                            detailText, extraLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the int ID into its resource name for the message, so a missing detail_text_10 is
        // reported by name rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here so parent only supplies layout params. The view is added
        // afterwards when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
