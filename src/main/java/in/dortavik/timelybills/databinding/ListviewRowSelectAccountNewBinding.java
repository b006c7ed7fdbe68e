/*
 * Gives typed access to the views of the select-account row: three ImageViews and four TextViews
 * under a LinearLayout root. inflate creates the row from R.layout.listview_row_select_account_new
 * and passes it to bind. bind finds each view by ID and builds the binding only when all seven are
 * present; otherwise it throws and names the missing ID. getRoot returns the root the binding was
 * built from.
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

/**
 * Only bind creates instances, and the fields are final, so a binding never switches to another
 * row's views.
 */
public final class ListviewRowSelectAccountNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconGroup;

  @NonNull
  public final ImageView serviceProviderIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvServiceProviderAndType;

  private ListviewRowSelectAccountNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconGroup, @NonNull ImageView serviceProviderIcon,
      @NonNull ImageView statusIcon, @NonNull TextView tvAccountTitle,
      @NonNull TextView tvBalanceAmount, @NonNull TextView tvBalanceLabel,
      @NonNull TextView tvServiceProviderAndType) {
    this.rootView = rootView;
    this.iconGroup = iconGroup;
    this.serviceProviderIcon = serviceProviderIcon;
    this.statusIcon = statusIcon;
    this.tvAccountTitle = tvAccountTitle;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvServiceProviderAndType = tvServiceProviderAndType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Neither parents nor attaches the row, so the caller places getRoot() in its container.
   */
  @NonNull
  public static ListviewRowSelectAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowSelectAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the row itself comes back, and parent, if given, only supplies
    // layout parameters. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.listview_row_select_account_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. It is cast for the constructor, and a different type throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ListviewRowSelectAccountNewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // break leaves this block with id set to the ID whose lookup failed. Lookups go from
    // icon_group first to tvServiceProviderAndType last, so when several views are absent, the
    // earliest one in that order is reported.
    missingId: {
      id = R.id.icon_group;
      ImageView iconGroup = (ImageView) rootView.findViewById(id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = (ImageView) rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tvAccountTitle;
      TextView tvAccountTitle = (TextView) rootView.findViewById(id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = (TextView) rootView.findViewById(id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceLabel;
      TextView tvBalanceLabel = (TextView) rootView.findViewById(id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tvServiceProviderAndType;
      TextView tvServiceProviderAndType = (TextView) rootView.findViewById(id);
      if (tvServiceProviderAndType == null) {
        break missingId;
      }

      return new ListviewRowSelectAccountNewBinding((LinearLayout) rootView, iconGroup,
          serviceProviderIcon, statusIcon, tvAccountTitle, tvBalanceAmount, tvBalanceLabel,
          tvServiceProviderAndType);
    }
    // getResourceName gives the package:type/entry form, so a missing status_icon yields a message
    // ending in id/status_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
