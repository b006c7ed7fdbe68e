/*
 * Binds one recent-bills list row: a bill icon plus texts for the amount, the amount label, the
 * due date and the due date label, under a LinearLayout root. inflate creates the row from
 * R.layout.listview_recentbills_row and delegates to bind. bind can also be used on a view tree
 * that already exists. It resolves the five children in order, throws on the first one missing,
 * and otherwise stores them in the final public fields through the private constructor.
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

public final class ListviewRecentbillsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a TextView. bind throws ClassCastException if R.id.amount_info_recentbill refers to a
   * view of another class.
   */
  @NonNull
  public final TextView amountInfoRecentbill;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final ImageView billIcon;

  @NonNull
  public final TextView dueDateLabel;

  @NonNull
  public final TextView dueDateRecentbill;

  private ListviewRecentbillsRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountInfoRecentbill, @NonNull TextView amountLabel,
      @NonNull ImageView billIcon, @NonNull TextView dueDateLabel,
      @NonNull TextView dueDateRecentbill) {
    this.rootView = rootView;
    this.amountInfoRecentbill = amountInfoRecentbill;
    this.amountLabel = amountLabel;
    this.billIcon = billIcon;
    this.dueDateLabel = dueDateLabel;
    this.dueDateRecentbill = dueDateRecentbill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRecentbillsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller, for example by adding getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRecentbillsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row itself. parent only provides layout
    // params for it.
    View root = inflater.inflate(R.layout.listview_recentbills_row, parent, false);
    // parent must not be null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRecentbillsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount_info_recentbill;
      TextView amountInfoRecentbill = rootView.findViewById(id);
      if (amountInfoRecentbill == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.bill_icon;
      ImageView billIcon = rootView.findViewById(id);
      if (billIcon == null) {
        break missingId;
      }

      id = R.id.due_date_label;
      TextView dueDateLabel = rootView.findViewById(id);
      if (dueDateLabel == null) {
        break missingId;
      }

      id = R.id.due_date_recentbill;
      TextView dueDateRecentbill = rootView.findViewById(id);
      if (dueDateRecentbill == null) {
        break missingId;
      }

      // Reached only with all five views present. The root cast requires a LinearLayout.
      return new ListviewRecentbillsRowBinding((LinearLayout) rootView, amountInfoRecentbill,
          amountLabel, billIcon, dueDateLabel, dueDateRecentbill);
    }
    // Example: if amount_info_recentbill and amount_label exist but bill_icon does not, id holds
    // R.id.bill_icon, and getResourceName yields the full name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
