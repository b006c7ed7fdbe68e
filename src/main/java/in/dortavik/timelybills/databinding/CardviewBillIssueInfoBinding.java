/*
 * Inflates the cardview_bill_issue_info layout and keeps its LinearLayout root, a MaterialCardView
 * and two TextViews in final fields. bind looks up three children by id and reuses the root as
 * layoutSupportProUpgrade. If a child is missing, it throws a NullPointerException naming the
 * first missing id rather than returning an incomplete binding.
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

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class CardviewBillIssueInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewProUpgrade;

  /**
   * Same object as rootView: bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout layoutSupportProUpgrade;

  @NonNull
  public final TextView txtBillIssueMsg;

  @NonNull
  public final TextView txtBillIssueTitle;

  private CardviewBillIssueInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewProUpgrade,
      @NonNull LinearLayout layoutSupportProUpgrade, @NonNull TextView txtBillIssueMsg,
      @NonNull TextView txtBillIssueTitle) {
    this.rootView = rootView;
    this.cardViewProUpgrade = cardViewProUpgrade;
    this.layoutSupportProUpgrade = layoutSupportProUpgrade;
    this.txtBillIssueMsg = txtBillIssueMsg;
    this.txtBillIssueTitle = txtBillIssueTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewBillIssueInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewBillIssueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. A non-null parent only sets the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.cardview_bill_issue_info, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewBillIssueInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_view_pro_upgrade;
      MaterialCardView cardViewProUpgrade = rootView.findViewById(id);
      if (cardViewProUpgrade == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if it is not a LinearLayout. id keeps the
      // card_view_pro_upgrade value, but nothing here can break out.
      LinearLayout layoutSupportProUpgrade = (LinearLayout) rootView;

      id = R.id.txt_bill_issue_msg;
      TextView txtBillIssueMsg = rootView.findViewById(id);
      if (txtBillIssueMsg == null) {
        break missingId;
      }

      id = R.id.txt_bill_issue_title;
      TextView txtBillIssueTitle = rootView.findViewById(id);
      if (txtBillIssueTitle == null) {
        break missingId;
      }

      return new CardviewBillIssueInfoBinding((LinearLayout) rootView, cardViewProUpgrade,
          layoutSupportProUpgrade, txtBillIssueMsg, txtBillIssueTitle);
    }
    // Turns the id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
