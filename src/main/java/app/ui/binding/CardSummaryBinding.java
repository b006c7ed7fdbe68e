/*
 * Wraps the card_summary layout so callers get typed references to its header, three summary rows,
 * four icons and eight text labels instead of repeated id lookups. inflate builds the view tree
 * from the layout and hands the root to bind. bind finds every required child by id in a fixed
 * order and stops at the first one that is absent. Whether callers inflate fresh views or bind an
 * existing card, they end with one holder of final fields whose getRoot returns the tree's top
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through inflate or bind, since the constructor is private; every field is
 * final and set once.
 */
public final class CardSummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRow;

  /**
   * Holds the same object as the root, because bind casts rootView for it instead of looking it up
   * by id.
   */
  @NonNull
  public final LinearLayout bodyRow;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  /**
   * Only bind calls this, after each lookup has returned a non-null view, so none of the view
   * arguments is null here.
   */
  private CardSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerRow,
      @NonNull LinearLayout bodyRow, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
      @NonNull TextView label8) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.bodyRow = bodyRow;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so the parent's layout
   * parameters shape the root without attaching it. The root is added through addView only when
   * attachToParent is true, before bind runs.
   */
  @NonNull
  public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws even though the root may already
    // sit in the parent.
    return bind(root);
  }

  /**
   * Needs rootView to be a LinearLayout: the cast for bodyRow, right after the header lookup,
   * throws ClassCastException for any other view type.
   */
  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup writes its id before searching, and a null result breaks out of this block, so
    // code after the block sees the id of the first missing view. For example, if icon1 and icon2
    // exist but icon3 does not, id is R.id.icon3 when the block ends, and icon4 onward is never
    // searched.
    missingId: {
      id = R.id.header_row;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.header_row; this step can never be the one a
      // missing-view error names.
      LinearLayout bodyRow = (LinearLayout) rootView;

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.summary_row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.summary_row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.summary_row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      // The eighth label is found under the footer_text id, not a label id, so the layout must
      // keep a TextView under that name.
      id = R.id.footer_text;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      // Reached only when all sixteen id lookups found a view.
      return new CardSummaryBinding((LinearLayout) rootView, headerRow, bodyRow, icon1, icon2,
          icon3, icon4, rowOne, rowTwo, rowThree, label1, label2, label3, label4, label5, label6,
          label7, label8);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view, for example ending in id/icon3 for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
