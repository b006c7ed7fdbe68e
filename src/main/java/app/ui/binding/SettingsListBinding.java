/*
 * Binds the settings_list layout, a FrameLayout root holding a button, an edit text, an image, a
 * container, three texts, a recycler view, a switch and a label. inflate builds the tree and
 * passes it to bind. bind looks up each of the ten children by id in a fixed order and returns the
 * object only when all are found; otherwise it throws, naming the first missing id.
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SettingsListBinding {
    private final FrameLayout rootView;

    public final Button button;

    public final EditText editText;

    public final ImageView imageView;

    public final LinearLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * Only the view is bound; no adapter or layout manager is set here, so the caller must supply
     * them before the list shows items.
     */
    public final RecyclerView recyclerView;

    public final SwitchCompat switchView;

    public final TextView label;

    private SettingsListBinding(FrameLayout rootView, Button button,
            EditText editText, ImageView imageView,
            LinearLayout container, TextView titleText,
            TextView subtitleText, TextView valueText,
            RecyclerView recyclerView, SwitchCompat switchView,
            TextView label) {
        this.rootView = rootView;
        this.button = button;
        this.editText = editText;
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.recyclerView = recyclerView;
        this.switchView = switchView;
        this.label = label;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached and adds the view to parent only on request, so the returned root is the
     * layout's own top view; with attachToParent true, parent must not be null.
     */
    public static SettingsListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the field order, so with several ids missing only the first is named. The
     * root is cast to FrameLayout only at the return, so a wrong root type surfaces after all ten
     * lookups pass.
     */
    public static SettingsListBinding bind(View rootView) {
        // Each required child is looked up in turn; the last id tried names the missing view.
        int id;
        missingId: {
            // The Button field is read from text_view; a layout edit must keep a Button or a
            // subclass under that id, or this cast throws ClassCastException.
            id = R.id.text_view;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.edit_text_3;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.icon_view_5;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.container_5;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.title_text_28;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text_13;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.value_text_6;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.recycler_view_9;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.enable_switch;
            SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.footer_text_8;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed, so every argument passed here is
            // non-null.
            return new SettingsListBinding((FrameLayout) rootView, button, editText, imageView,
                    container, titleText, subtitleText, valueText, recyclerView, switchView, label
                    );
        }
        // Example: if recycler_view_9 is missing, the seven earlier lookups pass, id holds
        // R.id.recycler_view_9, and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
