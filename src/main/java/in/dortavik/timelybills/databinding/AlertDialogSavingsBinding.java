/*
 * Binds the alert_dialog_savings layout to typed view references. Both inflate methods build the
 * tree from that layout resource and pass its root to bind, which can also be called on a tree
 * inflated elsewhere. bind looks up twelve child views by ID in a fixed order and passes them,
 * with the root, to the private constructor, which stores them in final fields. Each lookup is
 * checked for null before the constructor runs, so every field of an instance refers to a view in
 * that tree. A missing view ends instead in a NullPointerException that names its resource ID.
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

/**
 * {@link ViewBinding} for {@code alert_dialog_savings.xml}.
 */
public final class AlertDialogSavingsBinding implements ViewBinding {
  /**
   * Holds the root of the bound tree. bind casts it to LinearLayout, so getRoot can return that
   * type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout FrameRepeatInfo2;

  @NonNull
  public final LinearLayout labelColor;

  @NonNull
  public final LinearLayout labelColorRed;

  @NonNull
  public final TextView lbOverdue;

  @NonNull
  public final TextView lbPaid;

  @NonNull
  public final TextView lbUpcoming;

  @NonNull
  public final LinearLayout overdueFrame;

  @NonNull
  public final TextView textAmountExpense;

  @NonNull
  public final TextView textAmountIncome;

  @NonNull
  public final TextView textAmountSavings;

  @NonNull
  public final TextView textViewMonth;

  @NonNull
  public final LinearLayout upcomingFrame;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned non-null.
   * It just stores its arguments.
   */
  private AlertDialogSavingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FrameRepeatInfo2, @NonNull LinearLayout labelColor,
      @NonNull LinearLayout labelColorRed, @NonNull TextView lbOverdue, @NonNull TextView lbPaid,
      @NonNull TextView lbUpcoming, @NonNull LinearLayout overdueFrame,
      @NonNull TextView textAmountExpense, @NonNull TextView textAmountIncome,
      @NonNull TextView textAmountSavings, @NonNull TextView textViewMonth,
      @NonNull LinearLayout upcomingFrame) {
    this.rootView = rootView;
    this.FrameRepeatInfo2 = FrameRepeatInfo2;
    this.labelColor = labelColor;
    this.labelColorRed = labelColorRed;
    this.lbOverdue = lbOverdue;
    this.lbPaid = lbPaid;
    this.lbUpcoming = lbUpcoming;
    this.overdueFrame = overdueFrame;
    this.textAmountExpense = textAmountExpense;
    this.textAmountIncome = textAmountIncome;
    this.textAmountSavings = textAmountSavings;
    this.textViewMonth = textViewMonth;
    this.upcomingFrame = upcomingFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no layout parameters from a
   * container. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static AlertDialogSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogSavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it.
    // attachToRoot stays false so that the returned view is the layout's own root rather than the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.alert_dialog_savings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants. The final cast requires rootView
   * itself to be a LinearLayout.
   */
  @NonNull
  public static AlertDialogSavingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the error path after it can still read the ID of
    // the lookup that failed.
    int id;
    // The first null lookup breaks out of this block, and the lookups after it never run. For
    // example, if labelColor is found but labelColorRed is not, id still holds R.id.labelColorRed,
    // and nothing from lbOverdue onward is looked up.
    missingId: {
      id = R.id.FrameRepeatInfo2;
      LinearLayout FrameRepeatInfo2 = rootView.findViewById(id);
      if (FrameRepeatInfo2 == null) {
        break missingId;
      }

      id = R.id.labelColor;
      LinearLayout labelColor = rootView.findViewById(id);
      if (labelColor == null) {
        break missingId;
      }

      id = R.id.labelColorRed;
      LinearLayout labelColorRed = rootView.findViewById(id);
      if (labelColorRed == null) {
        break missingId;
      }

      id = R.id.lbOverdue;
      TextView lbOverdue = rootView.findViewById(id);
      if (lbOverdue == null) {
        break missingId;
      }

      id = R.id.lbPaid;
      TextView lbPaid = rootView.findViewById(id);
      if (lbPaid == null) {
        break missingId;
      }

      id = R.id.lbUpcoming;
      TextView lbUpcoming = rootView.findViewById(id);
      if (lbUpcoming == null) {
        break missingId;
      }

      id = R.id.overdueFrame;
      LinearLayout overdueFrame = rootView.findViewById(id);
      if (overdueFrame == null) {
        break missingId;
      }

      id = R.id.textAmountExpense;
      TextView textAmountExpense = rootView.findViewById(id);
      if (textAmountExpense == null) {
        break missingId;
      }

      id = R.id.textAmountIncome;
      TextView textAmountIncome = rootView.findViewById(id);
      if (textAmountIncome == null) {
        break missingId;
      }

      id = R.id.textAmountSavings;
      TextView textAmountSavings = rootView.findViewById(id);
      if (textAmountSavings == null) {
        break missingId;
      }

      id = R.id.textViewMonth;
      TextView textViewMonth = rootView.findViewById(id);
      if (textViewMonth == null) {
        break missingId;
      }

      id = R.id.upcomingFrame;
      LinearLayout upcomingFrame = rootView.findViewById(id);
      if (upcomingFrame == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new AlertDialogSavingsBinding((LinearLayout) rootView, FrameRepeatInfo2, labelColor,
          labelColorRed, lbOverdue, lbPaid, lbUpcoming, overdueFrame, textAmountExpense,
          textAmountIncome, textAmountSavings, textViewMonth, upcomingFrame);
    }
    // getResourceName gives the name in package:type/entry form, so the message names the view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
