/*
 * Binds the ConstraintLayout root of R.layout.report_summary to fifteen child views: text fields,
 * three ConstraintLayout sections, three TableLayouts, an icon and an untyped divider. inflate
 * creates the tree and forwards its root to bind. bind checks the ids strictly in declaration
 * order and builds the binding only when all fifteen resolve. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class ReportSummaryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  /**
   * Kept as a plain View, so any widget type under divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TableLayout firstTable;

  @NonNull
  public final TableLayout secondTable;

  @NonNull
  public final TableLayout thirdTable;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView totalText;

  private ReportSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView amountText,
      @NonNull TextView dateText, @NonNull View divider, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout detailsLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView statusText, @NonNull TableLayout firstTable,
      @NonNull TableLayout secondTable, @NonNull TableLayout thirdTable,
      @NonNull TextView noteText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
    this.firstTable = firstTable;
    this.secondTable = secondTable;
    this.thirdTable = thirdTable;
    this.noteText = noteText;
    this.totalText = totalText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root, not parent, is returned. addView is called only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.report_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportSummaryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.icon;
      // Every lookup sets id first; the code after the block depends on id holding the last id
      // tried.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is applied here, so this lookup can only fail by returning null, never by a type
      // mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      // headerLayout, detailsLayout and footerLayout must each be a ConstraintLayout, or the cast
      // throws ClassCastException rather than reporting an absent id.
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.firstTable;
      // The three tables are separate ids and all are required. With secondTable absent,
      // firstTable is still found but bind throws naming secondTable.
      TableLayout firstTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstTable == null) {
        break missingId;
      }

      id = R.id.secondTable;
      TableLayout secondTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondTable == null) {
        break missingId;
      }

      id = R.id.thirdTable;
      TableLayout thirdTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdTable == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.totalText;
      // Last of the fifteen checks, so the constructor below runs only when every view was found
      // with the right type.
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a ConstraintLayout fails only after all child
      // lookups succeed.
      return new ReportSummaryBinding((ConstraintLayout) rootView, icon, titleText, subtitleText,
          amountText, dateText, divider, headerLayout, detailsLayout, footerLayout, statusText,
          firstTable, secondTable, thirdTable, noteText, totalText);
    }
    // Reached only by break. getResourceName gives the package:type/entry form of the failed id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
