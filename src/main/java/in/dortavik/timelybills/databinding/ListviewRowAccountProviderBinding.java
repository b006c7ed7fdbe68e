/*
 * Wraps the account-provider row so callers get typed access to its icon, its two text views and
 * its inner layouts. inflate builds the tree from listview_row_account_provider, optionally
 * attaches it, and calls bind. bind checks five ids in order and returns the binding, or throws
 * with the name of the first missing id. The root has to be a LinearLayout and is exposed as both
 * getRoot and listItemLayout.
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

public final class ListviewRowAccountProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  /**
   * The same object as rootView, because bind takes it from the root rather than finding it by id.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView serviceProviderIcon;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvServiceProviderAndType;

  private ListviewRowAccountProviderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dueDateLeftbox, @NonNull LinearLayout listItemLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView serviceProviderIcon,
      @NonNull TextView tvAccountTitle, @NonNull TextView tvServiceProviderAndType) {
    this.rootView = rootView;
    this.dueDateLeftbox = dueDateLeftbox;
    this.listItemLayout = listItemLayout;
    this.relativeLayout = relativeLayout;
    this.serviceProviderIcon = serviceProviderIcon;
    this.tvAccountTitle = tvAccountTitle;
    this.tvServiceProviderAndType = tvServiceProviderAndType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowAccountProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowAccountProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build LayoutParams. The row is returned
    // unattached, and attaching happens below.
    View root = inflater.inflate(R.layout.listview_row_account_provider, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowAccountProviderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      // The cast comes after only one lookup, so a root of the wrong type throws
      // ClassCastException unless due_date_leftbox is missing, in which case the missing-view
      // exception is thrown first.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = rootView.findViewById(id);
      if (serviceProviderIcon == null) {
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

      return new ListviewRowAccountProviderBinding((LinearLayout) rootView, dueDateLeftbox,
          listItemLayout, relativeLayout, serviceProviderIcon, tvAccountTitle,
          tvServiceProviderAndType);
    }
    // For example, if due_date_leftbox and relative_layout are found but service_provider_icon is
    // not, id holds R.id.service_provider_icon and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
