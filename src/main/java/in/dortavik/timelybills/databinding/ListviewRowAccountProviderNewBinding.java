/*
 * Wraps the newer account-provider row so callers get typed fields for its three icons and two
 * text views. inflate creates the tree from listview_row_account_provider_new, optionally adds it
 * to a parent, and calls bind. bind looks up each of the five ids in order and returns the
 * binding, or throws naming the first one it could not find. Unlike the other row bindings, there
 * is no listItemLayout field, so the root is reachable only through getRoot.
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

public final class ListviewRowAccountProviderNewBinding implements ViewBinding {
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
  public final TextView tvServiceProviderAndType;

  private ListviewRowAccountProviderNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconGroup, @NonNull ImageView serviceProviderIcon,
      @NonNull ImageView statusIcon, @NonNull TextView tvAccountTitle,
      @NonNull TextView tvServiceProviderAndType) {
    this.rootView = rootView;
    this.iconGroup = iconGroup;
    this.serviceProviderIcon = serviceProviderIcon;
    this.statusIcon = statusIcon;
    this.tvAccountTitle = tvAccountTitle;
    this.tvServiceProviderAndType = tvServiceProviderAndType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowAccountProviderNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowAccountProviderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root LayoutParams of the parent's type
    // while still returning the row itself.
    View root = inflater.inflate(R.layout.listview_row_account_provider_new, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowAccountProviderNewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_group;
      ImageView iconGroup = rootView.findViewById(id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tvAccountTitle;
      TextView tvAccountTitle = rootView.findViewById(id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceProviderAndType;
      TextView tvServiceProviderAndType = rootView.findViewById(id);
      if (tvServiceProviderAndType == null) {
        break missingId;
      }

      // This cast is the only check that the root is a LinearLayout. It runs after all five
      // lookups succeed, so a missing id is reported before a wrong root type.
      return new ListviewRowAccountProviderNewBinding((LinearLayout) rootView, iconGroup,
          serviceProviderIcon, statusIcon, tvAccountTitle, tvServiceProviderAndType);
    }
    // The id assigned just before the break names the missing view. For example, a row without
    // status_icon but with icon_group and service_provider_icon reports R.id.status_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
