/*
 * Gives typed access to a report item with a RelativeLayout root and fifteen child fields: income,
 * expense and savings amount texts and labels, colored label layouts, separators and several
 * frames. bind checks the fourteen looked-up children in declaration order and throws on the first
 * absent one. content is the root itself, not a separate lookup. Both inflate overloads finish in
 * bind, so a caller never receives a partly filled holder.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("CheckResult")
public final class ViewReportItemSavingsStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomStatsLayout;

  /**
   * Not a child view: bind assigns the root to it, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView labelBalance;

  @NonNull
  public final LinearLayout labelColorGreen;

  @NonNull
  public final LinearLayout labelColorRed;

  @NonNull
  public final TextView labelExpenses;

  @NonNull
  public final TextView labelIncome;

  /**
   * Typed as plain View, so any widget class at this ID is accepted without a cast failure.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final View lineSeparator2;

  @NonNull
  public final LinearLayout overdueFrame;

  @NonNull
  public final LinearLayout paidFrame;

  @NonNull
  public final TextView textAmountExpense;

  @NonNull
  public final TextView textAmountIncome;

  @NonNull
  public final TextView textAmountSavings;

  @NonNull
  public final LinearLayout upcomingFrame;

  /**
   * Many parameters share a type, so their order must match the arguments in bind. Swapping two
   * LinearLayouts would still compile and would bind the wrong views to the fields.
   */
  private ViewReportItemSavingsStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomStatsLayout, @NonNull RelativeLayout content,
      @NonNull TextView labelBalance, @NonNull LinearLayout labelColorGreen,
      @NonNull LinearLayout labelColorRed, @NonNull TextView labelExpenses,
      @NonNull TextView labelIncome, @NonNull View lineSeparator1, @NonNull View lineSeparator2,
      @NonNull LinearLayout overdueFrame, @NonNull LinearLayout paidFrame,
      @NonNull TextView textAmountExpense, @NonNull TextView textAmountIncome,
      @NonNull TextView textAmountSavings, @NonNull LinearLayout upcomingFrame) {
    this.rootView = rootView;
    this.bottomStatsLayout = bottomStatsLayout;
    this.content = content;
    this.labelBalance = labelBalance;
    this.labelColorGreen = labelColorGreen;
    this.labelColorRed = labelColorRed;
    this.labelExpenses = labelExpenses;
    this.labelIncome = labelIncome;
    this.lineSeparator1 = lineSeparator1;
    this.lineSeparator2 = lineSeparator2;
    this.overdueFrame = overdueFrame;
    this.paidFrame = paidFrame;
    this.textAmountExpense = textAmountExpense;
    this.textAmountIncome = textAmountIncome;
    this.textAmountSavings = textAmountSavings;
    this.upcomingFrame = upcomingFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportItemSavingsStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportItemSavingsStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the inflated layout, not the parent, is passed to bind; the
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_report_item_savings_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportItemSavingsStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    @SuppressWarnings("unused")
    int id;
    // Lookups run in field order. If both labelIncome and upcomingFrame are missing, the error
    // names labelIncome, because its check comes first and breaks out.
    missingId: {
      id = R.id.bottomStatsLayout;
      LinearLayout bottomStatsLayout = rootView.findViewById(id);
      if (bottomStatsLayout == null) {
        break missingId;
      }

      // Sits between lookups but needs none. If the root is not a RelativeLayout, this throws
      // ClassCastException before any later child is checked.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.labelBalance;
      TextView labelBalance = rootView.findViewById(id);
      if (labelBalance == null) {
        break missingId;
      }

      id = R.id.labelColorGreen;
      LinearLayout labelColorGreen = rootView.findViewById(id);
      if (labelColorGreen == null) {
        break missingId;
      }

      id = R.id.labelColorRed;
      LinearLayout labelColorRed = rootView.findViewById(id);
      if (labelColorRed == null) {
        break missingId;
      }

      id = R.id.labelExpenses;
      TextView labelExpenses = rootView.findViewById(id);
      if (labelExpenses == null) {
        break missingId;
      }

      id = R.id.labelIncome;
      TextView labelIncome = rootView.findViewById(id);
      if (labelIncome == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      // A View-typed lookup has no narrowing cast, so only absence can fail here.
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.lineSeparator2;
      View lineSeparator2 = rootView.findViewById(id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      id = R.id.overdueFrame;
      LinearLayout overdueFrame = rootView.findViewById(id);
      if (overdueFrame == null) {
        break missingId;
      }

      id = R.id.paidFrame;
      LinearLayout paidFrame = rootView.findViewById(id);
      if (paidFrame == null) {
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

      id = R.id.upcomingFrame;
      LinearLayout upcomingFrame = rootView.findViewById(id);
      if (upcomingFrame == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; each argument lands in the field of the
      // same name.
      return new ViewReportItemSavingsStatsBinding((RelativeLayout) rootView, bottomStatsLayout,
          content, labelBalance, labelColorGreen, labelColorRed, labelExpenses, labelIncome,
          lineSeparator1, lineSeparator2, overdueFrame, paidFrame, textAmountExpense,
          textAmountIncome, textAmountSavings, upcomingFrame);
    }
    // id still holds the last resource assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
