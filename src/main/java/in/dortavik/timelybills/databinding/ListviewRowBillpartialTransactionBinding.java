/*
 * Binds the partial-payment transaction row inflated from
 * R.layout.listview_row_billpartial_transaction. bind looks up seven children by ID: two
 * RelativeLayouts, an icon and four text views. It stores them in final fields, and the
 * LinearLayout root is reused as listItemLayout. inflate and bind share one failure rule: the
 * first ID that does not resolve aborts binding with an exception naming it. The binding never
 * changes after it is built.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowBillpartialTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised field name mirrors the ID R.id.FrameAccount, which is looked up below under
   * the same spelling.
   */
  @NonNull
  public final RelativeLayout FrameAccount;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final TextView expenseAmount;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  private ListviewRowBillpartialTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout FrameAccount, @NonNull ImageView accountTypeIcon,
      @NonNull TextView expenseAmount, @NonNull LinearLayout listItemLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView titleInfo,
      @NonNull TextView tvAccountDetailTitle, @NonNull TextView tvAccountType) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.accountTypeIcon = accountTypeIcon;
    this.expenseAmount = expenseAmount;
    this.listItemLayout = listItemLayout;
    this.relativeLayout = relativeLayout;
    this.titleInfo = titleInfo;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowBillpartialTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent and does not attach. The root's layout attributes apply only once
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowBillpartialTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by addView rather than by the inflater, and only when attachToParent is
    // true. A null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.listview_row_billpartial_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowBillpartialTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups proceed in field order, and id is set first each time. For instance, if
    // expense_amount is missing, FrameAccount and account_type_icon are found and then the block
    // exits with id equal to R.id.expense_amount.
    missingId: {
      id = R.id.FrameAccount;
      RelativeLayout FrameAccount = rootView.findViewById(id);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.expense_amount;
      TextView expenseAmount = rootView.findViewById(id);
      if (expenseAmount == null) {
        break missingId;
      }

      // listItemLayout is not searched for, because it is the root itself. It is identical to
      // getRoot, and a non-LinearLayout root throws ClassCastException here.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.tvAccountDetailTitle;
      TextView tvAccountDetailTitle = rootView.findViewById(id);
      if (tvAccountDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as listItemLayout. Both fields refer
      // to the same LinearLayout.
      return new ListviewRowBillpartialTransactionBinding((LinearLayout) rootView, FrameAccount,
          accountTypeIcon, expenseAmount, listItemLayout, relativeLayout, titleInfo,
          tvAccountDetailTitle, tvAccountType);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into a readable
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
