/*
 * Collects the twelve child views of the budget dialog: four LinearLayout frames (frameBudget,
 * frameEmpty, frameExpense, frameRemaining), two labels, and text views for the three amounts, the
 * month and two tvNotUsed entries. Inflation loads R.layout.dialog_show_budget and delegates to
 * bind, which resolves each child by ID in declaration order and only then calls the private
 * constructor, so a binding never holds a partial set of views. Every field is final and public,
 * letting callers set texts and visibility directly without further lookups.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogShowBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frameBudget;

  @NonNull
  public final LinearLayout frameEmpty;

  @NonNull
  public final LinearLayout frameExpense;

  @NonNull
  public final LinearLayout frameRemaining;

  @NonNull
  public final TextView labelRemaining;

  @NonNull
  public final TextView lbExpense;

  @NonNull
  public final TextView tvAmountBudget;

  @NonNull
  public final TextView tvAmountExpense;

  @NonNull
  public final TextView tvAmountRemaining;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNotUsed;

  /**
   * Required like every other field: if the layout lacks R.id.tvNotUsed0, bind throws even when
   * all earlier views were found.
   */
  @NonNull
  public final TextView tvNotUsed0;

  /**
   * Only bind calls this private constructor, after every lookup has returned non-null. The
   * argument order must match the field order used there, because neighbouring parameters share
   * types and a swap would still compile.
   */
  private DialogShowBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameBudget, @NonNull LinearLayout frameEmpty,
      @NonNull LinearLayout frameExpense, @NonNull LinearLayout frameRemaining,
      @NonNull TextView labelRemaining, @NonNull TextView lbExpense,
      @NonNull TextView tvAmountBudget, @NonNull TextView tvAmountExpense,
      @NonNull TextView tvAmountRemaining, @NonNull TextView tvMonth, @NonNull TextView tvNotUsed,
      @NonNull TextView tvNotUsed0) {
    this.rootView = rootView;
    this.frameBudget = frameBudget;
    this.frameEmpty = frameEmpty;
    this.frameExpense = frameExpense;
    this.frameRemaining = frameRemaining;
    this.labelRemaining = labelRemaining;
    this.lbExpense = lbExpense;
    this.tvAmountBudget = tvAmountBudget;
    this.tvAmountExpense = tvAmountExpense;
    this.tvAmountRemaining = tvAmountRemaining;
    this.tvMonth = tvMonth;
    this.tvNotUsed = tvNotUsed;
    this.tvNotUsed0 = tvNotUsed0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so inflation can build layout params from it, while attachment is deferred
    // to the explicit addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_show_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowBudgetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its ID and breaks out of this labeled block. For example, if
    // frameBudget and frameEmpty are found but frameExpense is null, id becomes R.id.frameExpense
    // and the later lookups are skipped.
    missingId: {
      LinearLayout frameBudget = (LinearLayout) rootView.findViewById(R.id.frameBudget);
      if (frameBudget == null) {
        id = R.id.frameBudget;
        break missingId;
      }
      LinearLayout frameEmpty = (LinearLayout) rootView.findViewById(R.id.frameEmpty);
      if (frameEmpty == null) {
        id = R.id.frameEmpty;
        break missingId;
      }
      LinearLayout frameExpense = (LinearLayout) rootView.findViewById(R.id.frameExpense);
      if (frameExpense == null) {
        id = R.id.frameExpense;
        break missingId;
      }
      LinearLayout frameRemaining = (LinearLayout) rootView.findViewById(R.id.frameRemaining);
      if (frameRemaining == null) {
        id = R.id.frameRemaining;
        break missingId;
      }
      TextView labelRemaining = (TextView) rootView.findViewById(R.id.labelRemaining);
      if (labelRemaining == null) {
        id = R.id.labelRemaining;
        break missingId;
      }
      TextView lbExpense = (TextView) rootView.findViewById(R.id.lbExpense);
      if (lbExpense == null) {
        id = R.id.lbExpense;
        break missingId;
      }
      TextView tvAmountBudget = (TextView) rootView.findViewById(R.id.tvAmountBudget);
      if (tvAmountBudget == null) {
        id = R.id.tvAmountBudget;
        break missingId;
      }
      TextView tvAmountExpense = (TextView) rootView.findViewById(R.id.tvAmountExpense);
      if (tvAmountExpense == null) {
        id = R.id.tvAmountExpense;
        break missingId;
      }
      TextView tvAmountRemaining = (TextView) rootView.findViewById(R.id.tvAmountRemaining);
      if (tvAmountRemaining == null) {
        id = R.id.tvAmountRemaining;
        break missingId;
      }
      TextView tvMonth = (TextView) rootView.findViewById(R.id.tvMonth);
      if (tvMonth == null) {
        id = R.id.tvMonth;
        break missingId;
      }
      TextView tvNotUsed = (TextView) rootView.findViewById(R.id.tvNotUsed);
      if (tvNotUsed == null) {
        id = R.id.tvNotUsed;
        break missingId;
      }
      TextView tvNotUsed0 = (TextView) rootView.findViewById(R.id.tvNotUsed0);
      if (tvNotUsed0 == null) {
        id = R.id.tvNotUsed0;
        break missingId;
      }
      return new DialogShowBudgetBinding((LinearLayout) rootView, frameBudget, frameEmpty,
          frameExpense, frameRemaining, labelRemaining, lbExpense, tvAmountBudget, tvAmountExpense,
          tvAmountRemaining, tvMonth, tvNotUsed, tvNotUsed0);
    }
    // Converts the stored ID into its full resource name, so the thrown NullPointerException reads
    // like "Missing required view with ID: <package>:id/frameExpense".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
