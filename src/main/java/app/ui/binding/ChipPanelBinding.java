/*
 * Binds the chip_panel layout, whose RelativeLayout root holds chips, a chip group, rows, a frame
 * and an included sub-layout. bind looks up each child by ID in a fixed order, ends at the first
 * absent one with a NullPointerException naming it, and for the include delegates to
 * OrderCardBinding.bind so the nested views come back as their own binding object. The constructor
 * runs only after every lookup, including the nested one, has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import in.dortavik.timelybills.R;

public final class ChipPanelBinding {

  private final RelativeLayout root;

  public final ImageView image;
  public final Chip chipOne;
  public final Chip chipTwo;
  public final ChipGroup chipGroup;
  public final Chip chipThree;
  /**
   * Holds a separate binding object for the included layout; its views are reached through it, not
   * through fields of this class.
   */
  public final OrderCardBinding includedRow;
  public final LinearLayout rowLayout;
  public final FrameLayout frameLayout;
  public final LinearLayout rowTwo;
  public final TextView titleText;

  private ChipPanelBinding(
    RelativeLayout root, ImageView image, Chip chipOne, Chip chipTwo,
    ChipGroup chipGroup, Chip chipThree, OrderCardBinding includedRow,
    LinearLayout rowLayout, FrameLayout frameLayout, LinearLayout rowTwo, TextView titleText) {
    this.root = root;
    this.image = image;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.chipGroup = chipGroup;
    this.chipThree = chipThree;
    this.includedRow = includedRow;
    this.rowLayout = rowLayout;
    this.frameLayout = frameLayout;
    this.rowTwo = rowTwo;
    this.titleText = titleText;
  }

  @NonNull public RelativeLayout getRoot() { return root; }

  @NonNull public static ChipPanelBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the panel's own root, which bind needs; the
    // parent is used only for layout params unless attachToParent adds the root to it.
    View root = inflater.inflate(R.layout.chip_panel, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull public static ChipPanelBinding bind(@NonNull View rootView) {
    int id = R.id.category_icon_view;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) { return throwMissingId(rootView, id); }

    id = R.id.chip_category;
    Chip chipOne = ViewBindings.findChildViewById(rootView, id);
    if (chipOne == null) { return throwMissingId(rootView, id); }

    id = R.id.chip_merchant;
    Chip chipTwo = ViewBindings.findChildViewById(rootView, id);
    if (chipTwo == null) { return throwMissingId(rootView, id); }

    id = R.id.chip_group;
    ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
    if (chipGroup == null) { return throwMissingId(rootView, id); }

    id = R.id.chip_accounts;
    Chip chipThree = ViewBindings.findChildViewById(rootView, id);
    if (chipThree == null) { return throwMissingId(rootView, id); }

    id = R.id.included_row_view;
    // The included layout is looked up by its include ID and then bound on its own, so its
    // children must satisfy OrderCardBinding's rules as well.
    View includedRowView = ViewBindings.findChildViewById(rootView, id);
    if (includedRowView == null) { return throwMissingId(rootView, id); }
    // A missing child inside the included layout fails in OrderCardBinding.bind, with that
    // class's own error.
    OrderCardBinding includedRow = OrderCardBinding.bind(includedRowView);

    // Lookups after the include run only if the nested binding succeeded, so an error inside the
    // included layout hides any later missing ID here.
    id = R.id.toolbar_layout;
    LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
    if (rowLayout == null) { return throwMissingId(rootView, id); }

    id = R.id.container_2_2;
    FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
    if (frameLayout == null) { return throwMissingId(rootView, id); }

    id = R.id.row_two_6;
    LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
    if (rowTwo == null) { return throwMissingId(rootView, id); }

    id = R.id.title_text_33;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) { return throwMissingId(rootView, id); }

    // The root must be a RelativeLayout; any other top-level type throws ClassCastException here,
    // after all child lookups have passed.
    return new ChipPanelBinding((RelativeLayout) rootView,
      image, chipOne, chipTwo, chipGroup, chipThree, includedRow, rowLayout, frameLayout, rowTwo, titleText);
  }

  // Always throws; the return type only lets callers write "return throwMissingId(...)".
  @NonNull private static ChipPanelBinding throwMissingId(@NonNull View rootView, int id) {
    // The message carries the full resource name, such as one ending in ":id/chip_group", so the
    // failing layout entry can be found; an ID absent from the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
