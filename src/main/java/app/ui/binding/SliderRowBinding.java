/*
 * Binds the slider_row layout, whose LinearLayout root holds a button, an icon, a Material Slider
 * and five text views. inflateAndAttach inflates without attaching, adds the root to the parent
 * only if asked, and calls bind. bind finds each child by ID in a fixed order and ends at the
 * first absent one with a NullPointerException naming it, so the constructor only ever receives
 * eight non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import in.dortavik.timelybills.R;

public final class SliderRowBinding {

  private final LinearLayout root;

  public final Button actionButton;
  public final ImageView iconView;
  public final Slider slider;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView valueText;
  public final TextView hintText;
  public final TextView footerText;

  private SliderRowBinding(
    LinearLayout root, Button actionButton, ImageView iconView, Slider slider,
    TextView titleText, TextView subtitleText, TextView valueText,
    TextView hintText, TextView footerText) {
    this.root = root;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.slider = slider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @NonNull public LinearLayout getRoot() { return root; }

  @NonNull public static SliderRowBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row's own root rather than the parent,
    // which is the view bind must search.
    View root = inflater.inflate(R.layout.slider_row, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull public static SliderRowBinding bind(@NonNull View rootView) {
    // findChildViewById looks only below the root; an ID set on the root itself would not be found
    // and would be reported as missing.
    int id = R.id.action_button;
    Button actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) { return throwMissingId(rootView, id); }

    id = R.id.icon_view_5;
    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
    if (iconView == null) { return throwMissingId(rootView, id); }

    id = R.id.slider;
    // A view with this ID that is not a Slider fails with ClassCastException at this assignment,
    // not with the missing-ID error.
    Slider slider = ViewBindings.findChildViewById(rootView, id);
    if (slider == null) { return throwMissingId(rootView, id); }

    id = R.id.title_text_36;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) { return throwMissingId(rootView, id); }

    id = R.id.subtitle_text_20;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) { return throwMissingId(rootView, id); }

    id = R.id.value_text_10;
    TextView valueText = ViewBindings.findChildViewById(rootView, id);
    if (valueText == null) { return throwMissingId(rootView, id); }

    id = R.id.hint_text_9;
    TextView hintText = ViewBindings.findChildViewById(rootView, id);
    if (hintText == null) { return throwMissingId(rootView, id); }

    id = R.id.footer_text_9;
    TextView footerText = ViewBindings.findChildViewById(rootView, id);
    if (footerText == null) { return throwMissingId(rootView, id); }

    // The root must be a LinearLayout; another top-level type throws ClassCastException here after
    // all eight lookups have passed.
    return new SliderRowBinding((LinearLayout) rootView,
      actionButton, iconView, slider, titleText, subtitleText, valueText, hintText, footerText);
  }

  // Always throws; the return type only lets callers write "return throwMissingId(...)".
  @NonNull private static SliderRowBinding throwMissingId(@NonNull View rootView, int id) {
    // The message uses the full resource name, such as one ending in ":id/slider", and an ID
    // unknown to the resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
