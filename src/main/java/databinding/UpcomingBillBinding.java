/*
 * Binds the upcoming_bill layout's eight required child views to typed final fields. inflate
 * creates the view tree and defers to bind, which looks up each child in a fixed order. bind stops
 * at the first absent child and throws with its resource name; otherwise it builds the binding
 * around the root LinearLayout. The class sets no visibility, text or adapter on any of these
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.upcoming_bill, the upcoming bills page: the proposed bills banner, the
 * selection total, the loading indicator, the bill list and the empty state with its help button.
 */
public final class UpcomingBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout proposedBillsLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Looked up by R.id.recycler_view, the same id name the refer-and-earn binding uses; each
   * binding resolves ids only within its own root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button helpButton;

  private UpcomingBillBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout proposedBillsLayout,
      @NonNull LinearLayout summaryLayout,
      @NonNull TextView totalAmount,
      @NonNull ProgressBar progressIndicator,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout emptyLayout,
      @NonNull TextView emptyText,
      @NonNull Button helpButton) {
    this.rootView = rootView;
    this.proposedBillsLayout = proposedBillsLayout;
    this.summaryLayout = summaryLayout;
    this.totalAmount = totalAmount;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.helpButton = helpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent; with
    // attachToParent true, the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.upcoming_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingBillBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    missingId: {
      id = R.id.proposed_bills_layout;
      LinearLayout proposedBillsLayout = ViewBindings.findChildViewById(rootView, id);
      if (proposedBillsLayout == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.total_amount;
      // A view under total_amount that is not a TextView fails here with ClassCastException from
      // the generic lookup, not with the missing-view exception.
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.help_button;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // All eight lookups succeeded, and the cast of the root to LinearLayout is the last step
      // that can fail.
      return new UpcomingBillBinding((LinearLayout) rootView, proposedBillsLayout, summaryLayout, totalAmount, progressIndicator, recyclerView, emptyLayout, emptyText, helpButton);
    }
    // If only empty_text is missing, the first six lookups pass, id is left at R.id.empty_text,
    // and the message ends in id/empty_text; help_button is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
