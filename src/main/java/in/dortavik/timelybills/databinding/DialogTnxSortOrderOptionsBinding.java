/*
 * Binds the sort-order options dialog layout, whose LinearLayout root holds two sort rows
 * (layout_sort_transaction_date and layout_sort_tnx_updated_date) and an ImageView marker for
 * each. bind resolves the four children by ID and also exposes the root itself as
 * fragmentHistoryMenuBottom, so that field and getRoot return the same object. A missing child
 * ends in a NullPointerException naming its ID.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogTnxSortOrderOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root view here, so changes made through this field
   * apply to the whole dialog.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final ImageView iconSelectedTnxDate;

  @NonNull
  public final ImageView iconSelectedTnxUpdatedDate;

  @NonNull
  public final LinearLayout layoutSortTnxUpdatedDate;

  @NonNull
  public final LinearLayout layoutSortTransactionDate;

  private DialogTnxSortOrderOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHistoryMenuBottom, @NonNull ImageView iconSelectedTnxDate,
      @NonNull ImageView iconSelectedTnxUpdatedDate,
      @NonNull LinearLayout layoutSortTnxUpdatedDate,
      @NonNull LinearLayout layoutSortTransactionDate) {
    this.rootView = rootView;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.iconSelectedTnxDate = iconSelectedTnxDate;
    this.iconSelectedTnxUpdatedDate = iconSelectedTnxUpdatedDate;
    this.layoutSortTnxUpdatedDate = layoutSortTnxUpdatedDate;
    this.layoutSortTransactionDate = layoutSortTransactionDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTnxSortOrderOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; nothing is attached, so the returned root
    // must be placed by whoever uses it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTnxSortOrderOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tnx_sort_order_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTnxSortOrderOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup or null check, since it is the view passed in. This cast, like
      // the one in the return, throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;
      // Lookups run in declaration order, so when several views are missing the exception names
      // the first one; for example, icon_selected_tnx_date is reported before
      // layout_sort_transaction_date.
      ImageView iconSelectedTnxDate = (ImageView) rootView.findViewById(R.id.icon_selected_tnx_date);
      if (iconSelectedTnxDate == null) {
        id = R.id.icon_selected_tnx_date;
        break missingId;
      }
      ImageView iconSelectedTnxUpdatedDate = (ImageView) rootView.findViewById(R.id.icon_selected_tnx_updated_date);
      if (iconSelectedTnxUpdatedDate == null) {
        id = R.id.icon_selected_tnx_updated_date;
        break missingId;
      }
      LinearLayout layoutSortTnxUpdatedDate = (LinearLayout) rootView.findViewById(R.id.layout_sort_tnx_updated_date);
      if (layoutSortTnxUpdatedDate == null) {
        id = R.id.layout_sort_tnx_updated_date;
        break missingId;
      }
      LinearLayout layoutSortTransactionDate = (LinearLayout) rootView.findViewById(R.id.layout_sort_transaction_date);
      if (layoutSortTransactionDate == null) {
        id = R.id.layout_sort_transaction_date;
        break missingId;
      }
      return new DialogTnxSortOrderOptionsBinding((LinearLayout) rootView, fragmentHistoryMenuBottom,
          iconSelectedTnxDate, iconSelectedTnxUpdatedDate, layoutSortTnxUpdatedDate,
          layoutSortTransactionDate);
    }
    // Only reached via break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
