/*
 * Binds the color_picker layout. Its ConstraintLayout root contains a color picker view, a
 * brightness slider, a preview image, a palette container, a hex input, two texts and a divider.
 * inflate builds the tree and passes it to bind, which resolves each child by id in a fixed order
 * and throws, naming the first id it cannot find. The root is exposed twice, through getRoot and
 * through contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ColorPickerBinding {
    private final ConstraintLayout rootView;

    /**
     * The same object as the root, set by a cast in bind rather than found by id.
     */
    public final ConstraintLayout contentLayout;

    public final BrightnessSlideBar brightnessSlider;

    public final ImageView previewImage;

    public final ConstraintLayout paletteLayout;

    public final ColorPickerView colorPicker;

    public final EditText hexInput;

    public final TextView titleText;

    public final TextView labelText;

    /**
     * Typed only as View, so any view class placed under divider_8 passes without a narrowing
     * cast.
     */
    public final View divider;

    private ColorPickerBinding(ConstraintLayout rootView,
            ConstraintLayout contentLayout, BrightnessSlideBar brightnessSlider,
            ImageView previewImage, ConstraintLayout paletteLayout,
            ColorPickerView colorPicker, EditText hexInput,
            TextView titleText, TextView labelText, View divider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.brightnessSlider = brightnessSlider;
        this.previewImage = previewImage;
        this.paletteLayout = paletteLayout;
        this.colorPicker = colorPicker;
        this.hexInput = hexInput;
        this.titleText = titleText;
        this.labelText = labelText;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached, so the returned view is the layout root, then adds it to parent only on
     * request; parent must be non-null when attachToParent is true.
     */
    public static ColorPickerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike most bindings here, the root cast comes first, so a root that is not a
     * ConstraintLayout throws ClassCastException before any child is checked.
     */
    public static ColorPickerBinding bind(View rootView) {
        // Each required child is looked up in turn; the last id tried names the missing view.
        int id;
        missingId: {
            // Casting the root needs no lookup, so id is first set by the search below.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.brightness_slider;
            BrightnessSlideBar brightnessSlider = (BrightnessSlideBar) ViewBindings.findChildViewById(rootView, id);
            if (brightnessSlider == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.palette_layout;
            ConstraintLayout paletteLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (paletteLayout == null) {
                break missingId;
            }

            // ColorPickerView and BrightnessSlideBar come from the colorpickerview library; the
            // layout must use those classes or subclasses for these casts to pass.
            id = R.id.color_picker;
            ColorPickerView colorPicker = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
            if (colorPicker == null) {
                break missingId;
            }

            id = R.id.hex_input;
            EditText hexInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (hexInput == null) {
                break missingId;
            }

            id = R.id.title_text_40;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.label_text_9;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.divider_8;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is passed both as rootView and as contentLayout, so both fields name one
            // object.
            return new ColorPickerBinding((ConstraintLayout) rootView, contentLayout,
                    brightnessSlider, previewImage, paletteLayout, colorPicker, hexInput, titleText,
                    labelText, divider);
        }
        // Example: if hex_input is missing, the four earlier lookups succeed, id holds
        // R.id.hex_input, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
