/*
 * Binds the listview_transaction_report_row layout to a holder of eight checked child views (text
 * views, an icon, a ProgressBar and two LinearLayouts) plus the root. inflate turns the layout
 * into a view tree and calls bind. bind walks the ids in field order and aborts at the first
 * missing view with an exception that names it. Otherwise it returns a holder whose public fields
 * are all non-null, in which viewLayout and getRoot refer to the same root object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewTransactionReportRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final TextView amountSign;

  @NonNull
  public final LinearLayout categoryColor;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryInfo;

  @NonNull
  public final ProgressBar contentProgressBar;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView percentageInfo;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final LinearLayout viewLayout;

  /**
   * Private; bind is the only caller and has checked every argument.
   */
  private ListviewTransactionReportRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountInfo, @NonNull TextView amountSign,
      @NonNull LinearLayout categoryColor, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryInfo, @NonNull ProgressBar contentProgressBar,
      @NonNull LinearLayout dueDateLeftbox, @NonNull TextView percentageInfo,
      @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.amountInfo = amountInfo;
    this.amountSign = amountSign;
    this.categoryColor = categoryColor;
    this.categoryIcon = categoryIcon;
    this.categoryInfo = categoryInfo;
    this.contentProgressBar = contentProgressBar;
    this.dueDateLeftbox = dueDateLeftbox;
    this.percentageInfo = percentageInfo;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewTransactionReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller must place getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewTransactionReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false for the inflater in every case; the manual addView runs only for
    // attachToParent true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_transaction_report_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewTransactionReportRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned right before each lookup so that, when a break fires, it holds the id of
      // the missing view. For example, if category_icon is absent, the lookups for amount_info,
      // amount_sign and category_color succeed, the fourth returns null, and the throw reports
      // category_icon.
      id = R.id.amount_info;
      TextView amountInfo = rootView.findViewById(id);
      if (amountInfo == null) {
        break missingId;
      }

      id = R.id.amount_sign;
      TextView amountSign = rootView.findViewById(id);
      if (amountSign == null) {
        break missingId;
      }

      id = R.id.category_color;
      LinearLayout categoryColor = rootView.findViewById(id);
      if (categoryColor == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_info;
      TextView categoryInfo = rootView.findViewById(id);
      if (categoryInfo == null) {
        break missingId;
      }

      id = R.id.contentProgressBar;
      ProgressBar contentProgressBar = rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.percentage_info;
      TextView percentageInfo = rootView.findViewById(id);
      if (percentageInfo == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing view is reported before a wrong root
      // type would raise ClassCastException.
      LinearLayout viewLayout = (LinearLayout) rootView;

      return new ListviewTransactionReportRowBinding((LinearLayout) rootView, amountInfo,
          amountSign, categoryColor, categoryIcon, categoryInfo, contentProgressBar,
          dueDateLeftbox, percentageInfo, viewLayout);
    }
    // Converts the failing id into its resource name so the exception text identifies the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
