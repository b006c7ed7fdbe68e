/*
 * Binds the switch_settings layout, whose FrameLayout root holds four SwitchCompat toggles, a chip
 * group, images, labels and five rows. inflate passes no parent and no attach; inflateAndAttach
 * inflates without attaching, adds the root to the parent if asked, and calls bind. bind runs
 * seventeen ID lookups in a fixed order and ends at the first absent one with a
 * NullPointerException naming it. The constructor is reached only when all seventeen views were
 * found, so no field is null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import in.dortavik.timelybills.R;

public final class SwitchSettingsBinding {

  /**
   * Holds the view passed to bind, cast to FrameLayout, so the layout's top-level element must be
   * a FrameLayout.
   */
  private final FrameLayout root;

  public final SwitchCompat swiCollectPoints;
  /**
   * Declared as AppCompatImageView, so the view under image_first must be that class or a
   * subclass; a plain ImageView there fails with ClassCastException.
   */
  public final AppCompatImageView icon;
  public final ChipGroup chipGroup;
  public final SwitchCompat switchUserGenerated;
  public final ImageView image;
  public final LinearLayout rowOne;
  public final TextView label;
  public final SwitchCompat switchAction;
  public final LinearLayout rowTwo;
  public final LinearLayout rowThree;
  public final LinearLayout rowFour;
  public final SwitchCompat swiSectorActivation;
  public final TextView label2;
  public final ImageView image2;
  public final LinearLayout rowFive;
  public final TextView label3;
  public final SwitchCompat swiTrackActivation;

  private SwitchSettingsBinding(
    FrameLayout root, SwitchCompat swiCollectPoints, AppCompatImageView icon,
    ChipGroup chipGroup, SwitchCompat switchUserGenerated, ImageView image,
    LinearLayout rowOne, TextView label, SwitchCompat switchAction,
    LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour,
    SwitchCompat swiSectorActivation, TextView label2, ImageView image2,
    LinearLayout rowFive, TextView label3, SwitchCompat swiTrackActivation) {
    this.root = root;
    this.swiCollectPoints = swiCollectPoints;
    this.icon = icon;
    this.chipGroup = chipGroup;
    this.switchUserGenerated = switchUserGenerated;
    this.image = image;
    this.rowOne = rowOne;
    this.label = label;
    this.switchAction = switchAction;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.swiSectorActivation = swiSectorActivation;
    this.label2 = label2;
    this.image2 = image2;
    this.rowFive = rowFive;
    this.label3 = label3;
    this.swiTrackActivation = swiTrackActivation;
  }

  @NonNull public FrameLayout getRoot() { return root; }

  /**
   * With no parent the root gets no layout params from inflation and is left detached for the
   * caller to add.
   */
  @NonNull public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * parent may be null only with attachToParent false; null with true makes parent.addView throw
   * NullPointerException.
   */
  @NonNull public static SwitchSettingsBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, which bind needs;
    // attaching, if wanted, happens on the next line.
    View root = inflater.inflate(R.layout.switch_settings, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // Lookups run in field order and the first absent ID ends the method; e.g. if both image and
    // swi_track_activation are absent, the error names image and the last lookup never runs.
    int id = R.id.swi_collect_points;
    SwitchCompat swiCollectPoints = ViewBindings.findChildViewById(rootView, id);
    if (swiCollectPoints == null) { return throwMissingId(rootView, id); }

    id = R.id.image_first;
    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) { return throwMissingId(rootView, id); }

    id = R.id.chip_group_first;
    ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
    if (chipGroup == null) { return throwMissingId(rootView, id); }

    id = R.id.switch_user_generated;
    SwitchCompat switchUserGenerated = ViewBindings.findChildViewById(rootView, id);
    if (switchUserGenerated == null) { return throwMissingId(rootView, id); }

    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) { return throwMissingId(rootView, id); }

    id = R.id.row_one;
    LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
    if (rowOne == null) { return throwMissingId(rootView, id); }

    id = R.id.value_text_2;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) { return throwMissingId(rootView, id); }

    id = R.id.switch_action;
    SwitchCompat switchAction = ViewBindings.findChildViewById(rootView, id);
    if (switchAction == null) { return throwMissingId(rootView, id); }

    id = R.id.row_one_2;
    LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
    if (rowTwo == null) { return throwMissingId(rootView, id); }

    // A view found under this ID must be a LinearLayout, since the result is assigned to a
    // LinearLayout variable; any other class throws ClassCastException.
    id = R.id.action_button_7;
    LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
    if (rowThree == null) { return throwMissingId(rootView, id); }

    id = R.id.row_four_4;
    LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
    if (rowFour == null) { return throwMissingId(rootView, id); }

    id = R.id.swi_sector_activation;
    SwitchCompat swiSectorActivation = ViewBindings.findChildViewById(rootView, id);
    if (swiSectorActivation == null) { return throwMissingId(rootView, id); }

    id = R.id.label_2;
    TextView label2 = ViewBindings.findChildViewById(rootView, id);
    if (label2 == null) { return throwMissingId(rootView, id); }

    id = R.id.image_2_4;
    ImageView image2 = ViewBindings.findChildViewById(rootView, id);
    if (image2 == null) { return throwMissingId(rootView, id); }

    id = R.id.row_five_3;
    LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
    if (rowFive == null) { return throwMissingId(rootView, id); }

    id = R.id.info_text_secondary;
    TextView label3 = ViewBindings.findChildViewById(rootView, id);
    if (label3 == null) { return throwMissingId(rootView, id); }

    id = R.id.swi_track_activation;
    SwitchCompat swiTrackActivation = ViewBindings.findChildViewById(rootView, id);
    if (swiTrackActivation == null) { return throwMissingId(rootView, id); }

    // The root cast comes after every child lookup, so a wrong root type with all children present
    // fails here with ClassCastException.
    return new SwitchSettingsBinding((FrameLayout) rootView,
      swiCollectPoints, icon, chipGroup, switchUserGenerated, image,
      rowOne, label, switchAction, rowTwo, rowThree, rowFour,
      swiSectorActivation, label2, image2, rowFive, label3, swiTrackActivation);
  }

  // Always throws; the return type only lets callers write "return throwMissingId(...)".
  @NonNull private static SwitchSettingsBinding throwMissingId(@NonNull View rootView, int id) {
    // The message includes the full resource name, such as one ending in ":id/swi_collect_points";
    // an ID unknown to the resources makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
