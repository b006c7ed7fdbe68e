/*
 * Wraps the views of the dialog layout so callers reach each child through a typed final field
 * instead of repeated lookups. inflate builds the view tree from R.layout.dialog, adds it to a
 * parent only on request, and hands the root to bind. bind looks up eight required children under
 * the root, in the order the fields are declared, and builds the object only when every one is
 * present. The first missing child ends the chain with a NullPointerException naming that child's
 * resource, so a partly bound instance never exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class DialogBinding {
    /**
     * The root the other fields were found under; it is private and is reached only through
     * getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private DialogBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton, @NonNull EditText inputField, @NonNull ImageView iconView, @NonNull TextView messageText, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.iconView = iconView;
        this.messageText = messageText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null parent works only with attachToParent false, because attaching calls addView on
     * it.
     */
    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without attaching it. The explicit addView then attaches it only when
        // asked, and bind runs on the same root either way.
        View view = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return DialogBinding.bind(view);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View view) {
        String resourceName;
        // id is set to each ID just before its lookup. When a lookup returns null, control drops
        // out of every nested if with id still naming that child. For example, if action_button_3
        // and edit_text are found but icon_image_12 is not, id ends as R.id.icon_image_12 and the
        // message names that resource.
        int id = R.id.action_button_3;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.action_button_3);
        if (button != null) {
            id = R.id.edit_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.edit_text);
            if (editText != null) {
                id = R.id.icon_image_12;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_image_12);
                if (imageView != null) {
                    id = R.id.text_view_3;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_3);
                    if (textView != null) {
                        id = R.id.row_four_3;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.row_four_3);
                        if (linearLayout != null) {
                            id = R.id.linear_layout_2_6;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_2_6);
                            if (linearLayout2 != null) {
                                id = R.id.text_view_2_6;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_2_6);
                                if (textView2 != null) {
                                    id = R.id.footer_text_10;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_10);
                                    if (textView3 != null) {
                                        // The cast requires the bound view to be a FrameLayout.
                                        // Any other root type throws ClassCastException here, and
                                        // only after all eight children were found.
                                        return new DialogBinding((FrameLayout)view, button, editText, imageView, textView, linearLayout, linearLayout2, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
