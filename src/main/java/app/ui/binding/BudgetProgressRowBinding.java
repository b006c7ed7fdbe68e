/*
 * Binds the budget_progress_row layout to typed fields; AmountRowBinding.bind calls this bind for
 * its included row. bind takes an already inflated root, looks up the six child views in a fixed
 * order and wraps them with the root cast to LinearLayout. The first id not found is named in a
 * NullPointerException, and nothing is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Holds the views of the budget_progress_row layout: the progress bar with the elapsed-time
 * marker and its label, the info and percent texts, and the detail text.
 */
public final class BudgetProgressRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as a plain View, so any view class may carry the marker id without making bind fail.
   */
  @NonNull
  public final View markerView;

  @NonNull
  public final TextView markerLabel;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView detailView;

  private BudgetProgressRowBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull View markerView, @NonNull TextView markerLabel, @NonNull TextView infoText,
      @NonNull TextView percentText, @NonNull TextView detailView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.markerView = markerView;
    this.markerLabel = markerLabel;
    this.infoText = infoText;
    this.percentText = percentText;
    this.detailView = detailView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetProgressRowBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.budget_progress_bar;
      // Lookups search only rootView's descendants, so these ids must sit on children of the row's
      // root; the order of the checks decides which id is reported when several are absent.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.budget_progress_marker;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }
      id = R.id.budget_progress_marker_label;
      TextView markerLabel = ViewBindings.findChildViewById(rootView, id);
      if (markerLabel == null) {
        break missingId;
      }
      id = R.id.budget_progress_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }
      id = R.id.budget_progress_percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }
      id = R.id.budget_progress_detail;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      // The cast runs only after every lookup has succeeded, so a root that is not a LinearLayout
      // fails with ClassCastException only once all six views exist.
      return new BudgetProgressRowBinding((LinearLayout) rootView, progressBar, markerView, markerLabel,
          infoText, percentText, detailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
