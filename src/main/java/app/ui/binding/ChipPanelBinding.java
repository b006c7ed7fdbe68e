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

/**
 * Binding with a RelativeLayout root that also nests the binding of an included layout.
 */
public final class ChipPanelBinding {

  private final RelativeLayout root;

  public final ImageView image;
  public final Chip chipOne;
  public final Chip chipTwo;
  public final ChipGroup chipGroup;
  public final Chip chipThree;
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
    // Attachment, if requested, happens after bind inputs are fixed, so the returned binding is
    // the same either way.
    View root = inflater.inflate(2131559071, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull public static ChipPanelBinding bind(@NonNull View rootView) {
    int id = 2131362503;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) { return throwMissingId(rootView, id); }

    id = 2131362636;
    Chip chipOne = ViewBindings.findChildViewById(rootView, id);
    if (chipOne == null) { return throwMissingId(rootView, id); }

    id = 2131362637;
    Chip chipTwo = ViewBindings.findChildViewById(rootView, id);
    if (chipTwo == null) { return throwMissingId(rootView, id); }

    id = 2131362639;
    ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
    if (chipGroup == null) { return throwMissingId(rootView, id); }

    id = 2131362641;
    Chip chipThree = ViewBindings.findChildViewById(rootView, id);
    if (chipThree == null) { return throwMissingId(rootView, id); }

    id = 2131362864;
    // The included layout is looked up by its include ID and then bound on its own, so its
    // children must satisfy OrderCardBinding's rules as well.
    View includedRowView = ViewBindings.findChildViewById(rootView, id);
    if (includedRowView == null) { return throwMissingId(rootView, id); }
    // A missing child inside the included layout fails in OrderCardBinding.bind, with that
    // class's own error.
    OrderCardBinding includedRow = OrderCardBinding.bind(includedRowView);

    id = 2131363107;
    LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
    if (rowLayout == null) { return throwMissingId(rootView, id); }

    id = 2131363332;
    FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
    if (frameLayout == null) { return throwMissingId(rootView, id); }

    id = 2131364742;
    LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
    if (rowTwo == null) { return throwMissingId(rootView, id); }

    id = 2131366352;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) { return throwMissingId(rootView, id); }

    // The root must be a RelativeLayout, or this cast throws after all lookups succeed.
    return new ChipPanelBinding((RelativeLayout) rootView,
      image, chipOne, chipTwo, chipGroup, chipThree, includedRow, rowLayout, frameLayout, rowTwo, titleText);
  }

  // Always throws; the return type only lets callers write "return throwMissingId(...)".
  @NonNull private static ChipPanelBinding throwMissingId(@NonNull View rootView, int id) {
    // Resolving the name needs the ID in the view's resources; otherwise NotFoundException is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
