/*
 * Binds the service-provider row. bind finds the due_date_leftbox container, the provider icon and
 * the provider name under a LinearLayout root, and inflate creates the row from
 * R.layout.listview_row_service_provider before calling bind. The root itself also serves as
 * listItemLayout, so that field and getRoot() return the same object.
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

public final class ListviewRowServiceProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  /**
   * Holds the root view, not a child found by ID.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final ImageView serviceProviderIcon;

  @NonNull
  public final TextView serviceProviderName;

  private ListviewRowServiceProviderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dueDateLeftbox, @NonNull LinearLayout listItemLayout,
      @NonNull ImageView serviceProviderIcon, @NonNull TextView serviceProviderName) {
    this.rootView = rootView;
    this.dueDateLeftbox = dueDateLeftbox;
    this.listItemLayout = listItemLayout;
    this.serviceProviderIcon = serviceProviderIcon;
    this.serviceProviderName = serviceProviderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowServiceProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowServiceProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the row itself is returned. Attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_row_service_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowServiceProviderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id names the lookup in progress. A break leaves it set to the missing view, which the throw
    // below reports.
    missingId: {
      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = (LinearLayout) rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      // This step cannot fail because the root is reused directly, so id keeps the previous ID.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = (ImageView) rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      // This is the last lookup, so if it fails the message ends in id/service_provider_name.
      id = R.id.service_provider_name;
      TextView serviceProviderName = (TextView) rootView.findViewById(id);
      if (serviceProviderName == null) {
        break missingId;
      }

      return new ListviewRowServiceProviderBinding((LinearLayout) rootView, dueDateLeftbox,
          listItemLayout, serviceProviderIcon, serviceProviderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
