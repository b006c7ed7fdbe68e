/*
 * Wraps one inflated connected-institution-details layout so callers reach its fifteen child views
 * through typed final fields instead of repeated lookups. Callers either use an inflate method,
 * which inflates the layout and then calls bind, or pass an already inflated view straight to
 * bind. bind looks up each required id in a fixed order and builds the object only when every view
 * is found. Otherwise it throws, naming the first id that was missing. An instance keeps nothing
 * but these view references.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentConnectedInstitutionDetailsBinding implements ViewBinding {
  /**
   * Holds the exact view handed to bind, cast to ConstraintLayout; it is private and reached only
   * through getRoot, unlike the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ConstraintLayout clConstraint2;

  @NonNull
  public final ConstraintLayout clRootlyout;

  @NonNull
  public final Button reconect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvConnectSupportteam;

  @NonNull
  public final TextView tvConnecteddate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTxt;

  @NonNull
  public final TextView tvSupportteam;

  @NonNull
  public final TextView tvUpdateddate;

  @NonNull
  public final TextView tvconnectionError;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private FragmentConnectedInstitutionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountIcon, @NonNull ConstraintLayout clConstraint2,
      @NonNull ConstraintLayout clRootlyout, @NonNull Button reconect,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountDetailTitle, @NonNull TextView tvAccountType,
      @NonNull TextView tvConnectSupportteam, @NonNull TextView tvConnecteddate,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusTxt, @NonNull TextView tvSupportteam,
      @NonNull TextView tvUpdateddate, @NonNull TextView tvconnectionError) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.clConstraint2 = clConstraint2;
    this.clRootlyout = clRootlyout;
    this.reconect = reconect;
    this.recyclerView = recyclerView;
    this.tvAccount = tvAccount;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
    this.tvConnectSupportteam = tvConnectSupportteam;
    this.tvConnecteddate = tvConnecteddate;
    this.tvStatus = tvStatus;
    this.tvStatusTxt = tvStatusTxt;
    this.tvSupportteam = tvSupportteam;
    this.tvUpdateddate = tvUpdateddate;
    this.tvconnectionError = tvconnectionError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectedInstitutionDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent-based layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced for addView
   * when attaching.
   */
  @NonNull
  public static FragmentConnectedInstitutionDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater build layout params for that parent while
    // attaching stays a separate, explicit step.
    View root = inflater.inflate(R.layout.fragment_connected_institution_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedInstitutionDetailsBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked so that, after a break, the error path can report
    // exactly which lookup failed.
    int id;
    // Each break jumps past the return to the error path below; only a run where every lookup
    // succeeds reaches the return.
    missingId: {
      // Checks run in this order, so if both tv_account and tvStatus are missing, the message
      // names tv_account.
      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.cl_constraint2;
      ConstraintLayout clConstraint2 = rootView.findViewById(id);
      if (clConstraint2 == null) {
        break missingId;
      }

      id = R.id.cl_rootlyout;
      ConstraintLayout clRootlyout = rootView.findViewById(id);
      if (clRootlyout == null) {
        break missingId;
      }

      id = R.id.reconect;
      Button reconect = rootView.findViewById(id);
      if (reconect == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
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

      id = R.id.tv_connect_supportteam;
      TextView tvConnectSupportteam = rootView.findViewById(id);
      if (tvConnectSupportteam == null) {
        break missingId;
      }

      id = R.id.tv_connecteddate;
      TextView tvConnecteddate = rootView.findViewById(id);
      if (tvConnecteddate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusTxt;
      TextView tvStatusTxt = rootView.findViewById(id);
      if (tvStatusTxt == null) {
        break missingId;
      }

      id = R.id.tv_supportteam;
      TextView tvSupportteam = rootView.findViewById(id);
      if (tvSupportteam == null) {
        break missingId;
      }

      id = R.id.tv_updateddate;
      TextView tvUpdateddate = rootView.findViewById(id);
      if (tvUpdateddate == null) {
        break missingId;
      }

      id = R.id.tvconnection_error;
      TextView tvconnectionError = rootView.findViewById(id);
      if (tvconnectionError == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentConnectedInstitutionDetailsBinding((ConstraintLayout) rootView,
          accountIcon, clConstraint2, clRootlyout, reconect, recyclerView, tvAccount,
          tvAccountDetailTitle, tvAccountType, tvConnectSupportteam, tvConnecteddate, tvStatus,
          tvStatusTxt, tvSupportteam, tvUpdateddate, tvconnectionError);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout without a required view fail at bind time, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
