/*
 * Binds the views of the listview_row_spend_dashboard layout to typed fields in one immutable
 * holder. inflate turns the layout into a view tree and passes it to bind, which looks up each
 * required child by id and builds the holder. The root LinearLayout stays private and is returned
 * by getRoot, while the child views are public final fields that are non-null once construction
 * succeeds. Callers either inflate a fresh row or bind a view tree that has already been inflated.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowSpendDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final TextView amountSign;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryInfo;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  /**
   * Refers to the same object as the root, because bind takes it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView percentageInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ListviewRowSpendDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountInfo, @NonNull TextView amountSign, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryInfo, @NonNull LinearLayout dueDateLeftbox,
      @NonNull LinearLayout listItemLayout, @NonNull TextView percentageInfo) {
    this.rootView = rootView;
    this.amountInfo = amountInfo;
    this.amountSign = amountSign;
    this.categoryIcon = categoryIcon;
    this.categoryInfo = categoryInfo;
    this.dueDateLeftbox = dueDateLeftbox;
    this.listItemLayout = listItemLayout;
    this.percentageInfo = percentageInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowSpendDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowSpendDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but always with attach
    // false; attaching happens separately below so the returned root is the row itself and not the
    // parent. When attachToParent is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.listview_row_spend_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowSpendDashboardBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a failed lookup it still names that view
    // for the error message.
    int id;
    // Each lookup leaves this labeled block at its first null, skipping the constructor and
    // falling through to the throw below.
    missingId: {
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

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      // Needs no lookup and leaves id unchanged, which is harmless because id is reassigned before
      // the next break can happen; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.percentage_info;
      TextView percentageInfo = rootView.findViewById(id);
      if (percentageInfo == null) {
        break missingId;
      }

      return new ListviewRowSpendDashboardBinding((LinearLayout) rootView, amountInfo, amountSign,
          categoryIcon, categoryInfo, dueDateLeftbox, listItemLayout, percentageInfo);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
