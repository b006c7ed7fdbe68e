/*
 * Holds direct references to the views of the card_item_2 layout so callers need no repeated
 * lookups. inflateAndAttach inflates the layout, adds it to the parent if asked, and hands the
 * root to bind. bind resolves each required child by resource ID in a fixed order and stops at the
 * first absent one through throwMissingId, which raises a NullPointerException naming that ID.
 * Only when every lookup succeeds does the private constructor store the views in final fields, so
 * a finished binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class CardItemBinding2 {

  /**
   * Set from the view passed to bind, which is cast to LinearLayout, so the layout's top-level
   * element must be a LinearLayout or bind throws ClassCastException.
   */
  private final LinearLayout root;

  public final ImageView thumbnail;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageView iconStart;
  public final ImageView iconEnd;
  public final ImageView badge;
  public final TextView timeText;

  /**
   * rowFour ends up holding the same object as root, so rowFour and getRoot() return one view, not
   * two.
   */
  public final CardView card;
  public final ImageView cover;
  public final LinearLayout rowOne;
  public final LinearLayout rowTwo;
  public final LinearLayout rowThree;
  public final LinearLayout rowFour;
  public final TextView labelOne;
  public final TextView labelTwo;
  public final TextView labelThree;
  public final TextView labelFour;

  private CardItemBinding2(
    LinearLayout root,
    ImageView thumbnail, TextView titleText, TextView subtitleText,
    ImageView iconStart, ImageView iconEnd, ImageView badge, TextView timeText,
    CardView card, ImageView cover, LinearLayout rowOne, LinearLayout rowTwo,
    LinearLayout rowThree, LinearLayout rowFour, TextView labelOne,
    TextView labelTwo, TextView labelThree, TextView labelFour) {
    this.root = root;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.badge = badge;
    this.timeText = timeText;
    this.card = card;
    this.cover = cover;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @NonNull public LinearLayout getRoot() { return root; }

  @NonNull public static CardItemBinding2 inflateAndAttach(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // is what bind needs; the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.card_item_2, parent, false);
    // With true the root is appended as the parent's last child; with false the caller must add it
    // before it is shown.
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull public static CardItemBinding2 bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, not the root itself. Lookups run in field
    // order and the first absent ID ends the method, so if both badge and cover are absent the
    // error names only badge, because cover is never searched.
    int id = R.id.thumbnail;
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail == null) { return throwMissingId(rootView, id); }

    id = R.id.merchant_view;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) { return throwMissingId(rootView, id); }

    id = R.id.subtitle_text_2;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) { return throwMissingId(rootView, id); }

    id = R.id.icon_start;
    ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
    if (iconStart == null) { return throwMissingId(rootView, id); }

    id = R.id.icon_end;
    ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
    if (iconEnd == null) { return throwMissingId(rootView, id); }

    id = R.id.badge;
    ImageView badge = ViewBindings.findChildViewById(rootView, id);
    if (badge == null) { return throwMissingId(rootView, id); }

    id = R.id.total;
    TextView timeText = ViewBindings.findChildViewById(rootView, id);
    if (timeText == null) { return throwMissingId(rootView, id); }

    id = R.id.account_card;
    CardView card = ViewBindings.findChildViewById(rootView, id);
    if (card == null) { return throwMissingId(rootView, id); }

    id = R.id.cover;
    ImageView cover = ViewBindings.findChildViewById(rootView, id);
    if (cover == null) { return throwMissingId(rootView, id); }

    id = R.id.row_one_2;
    LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
    if (rowOne == null) { return throwMissingId(rootView, id); }

    id = R.id.row_two;
    LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
    if (rowTwo == null) { return throwMissingId(rootView, id); }

    id = R.id.row_three_4;
    LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
    if (rowThree == null) { return throwMissingId(rootView, id); }

    // The fourth row is the root view itself.
    LinearLayout rowFour = (LinearLayout) rootView;

    // rootView has already been cast to LinearLayout for rowFour by now, so a root of the wrong
    // type fails there with ClassCastException before any label lookup runs.
    id = R.id.label_one_6;
    TextView labelOne = ViewBindings.findChildViewById(rootView, id);
    if (labelOne == null) { return throwMissingId(rootView, id); }

    id = R.id.title_4;
    TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
    if (labelTwo == null) { return throwMissingId(rootView, id); }

    id = R.id.label_three_7;
    TextView labelThree = ViewBindings.findChildViewById(rootView, id);
    if (labelThree == null) { return throwMissingId(rootView, id); }

    id = R.id.label_four_5;
    TextView labelFour = ViewBindings.findChildViewById(rootView, id);
    if (labelFour == null) { return throwMissingId(rootView, id); }

    // The same root view is passed twice, once as root and once as rowFour.
    return new CardItemBinding2((LinearLayout) rootView,
      thumbnail, titleText, subtitleText, iconStart, iconEnd, badge, timeText,
      card, cover, rowOne, rowTwo, rowThree, rowFour, labelOne, labelTwo, labelThree, labelFour);
  }

  // Always throws; the return type only lets callers write "return throwMissingId(...)".
  @NonNull private static CardItemBinding2 throwMissingId(@NonNull View rootView, int id) {
    // getResourceName gives the full package:type/entry form, so a missing badge yields a message
    // ending in ":id/badge"; an ID unknown to the resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
