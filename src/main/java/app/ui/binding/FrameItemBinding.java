/*
 * Binds the frame_item layout, whose FrameLayout root contains an avatar, text views, three rows
 * and a divider. inflate and inflateAndAttach both inflate the layout without attaching it and
 * pass the root to bind, which finds each child by ID in order and ends at the first absent one
 * with a NullPointerException naming it. Only after all ten lookups succeed does the constructor
 * store the views, so no field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FrameItemBinding {

  private final FrameLayout root;

  public final ImageView avatar;
  public final LinearLayout container;
  public final TextView titleText;
  public final TextView subtitleText;
  public final LinearLayout actionsRow;
  /**
   * Typed as plain View, so any view class carrying divider_view_2 satisfies bind; for the typed
   * fields, a view with the right ID but the wrong class fails with ClassCastException at the
   * assignment, not with the missing-ID error.
   */
  public final View divider;
  public final LinearLayout detailsRow;
  public final TextView valueText;
  public final LinearLayout footerRow;
  public final TextView captionText;

  private FrameItemBinding(
    FrameLayout root, ImageView avatar, LinearLayout container,
    TextView titleText, TextView subtitleText, LinearLayout actionsRow,
    View divider, LinearLayout detailsRow, TextView valueText,
    LinearLayout footerRow, TextView captionText) {
    this.root = root;
    this.avatar = avatar;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionsRow = actionsRow;
    this.divider = divider;
    this.detailsRow = detailsRow;
    this.valueText = valueText;
    this.footerRow = footerRow;
    this.captionText = captionText;
  }

  @NonNull public FrameLayout getRoot() { return root; }

  /**
   * No parent is given, so the root gets no parent layout params from inflation and stays detached
   * until the caller adds it.
   */
  @NonNull public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * parent may be null only with attachToParent false; null with true makes parent.addView throw
   * NullPointerException, which inflate avoids by passing false.
   */
  @NonNull public static FrameItemBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_item, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull public static FrameItemBinding bind(@NonNull View rootView) {
    // The first absent ID stops the method; e.g. if container_3 and footer_row are both absent,
    // the error names container_3 and footer_row is never searched.
    int id = R.id.cover_image;
    ImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) { return throwMissingId(rootView, id); }

    id = R.id.container_3;
    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) { return throwMissingId(rootView, id); }

    id = R.id.title_text_17;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) { return throwMissingId(rootView, id); }

    id = R.id.subtitle_text_9;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) { return throwMissingId(rootView, id); }

    id = R.id.actions_row;
    LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
    if (actionsRow == null) { return throwMissingId(rootView, id); }

    id = R.id.divider_view_2;
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) { return throwMissingId(rootView, id); }

    id = R.id.details_row;
    LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
    if (detailsRow == null) { return throwMissingId(rootView, id); }

    id = R.id.footer_text_5;
    TextView valueText = ViewBindings.findChildViewById(rootView, id);
    if (valueText == null) { return throwMissingId(rootView, id); }

    id = R.id.footer_row;
    LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
    if (footerRow == null) { return throwMissingId(rootView, id); }

    id = R.id.caption_text_6;
    TextView captionText = ViewBindings.findChildViewById(rootView, id);
    if (captionText == null) { return throwMissingId(rootView, id); }

    // The root cast comes after all lookups, so a non-FrameLayout root whose children are all
    // present fails here with ClassCastException.
    return new FrameItemBinding((FrameLayout) rootView, avatar, container,
      titleText, subtitleText, actionsRow, divider, detailsRow, valueText, footerRow, captionText);
  }

  // Always throws; the return type only lets callers write "return throwMissingId(...)".
  @NonNull private static FrameItemBinding throwMissingId(@NonNull View rootView, int id) {
    // The name is built from the root's resources, so the message shows the full package:id/entry
    // form of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
