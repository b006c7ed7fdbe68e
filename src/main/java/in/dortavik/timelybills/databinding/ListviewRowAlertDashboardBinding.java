/*
 * Binds the dashboard alert row from R.layout.listview_row_alert_dashboard, using the same
 * inflate-then-bind path as the other row bindings. bind performs five ID lookups and reuses the
 * RelativeLayout root as listItemLayout. Compared with ListviewRowAlertBinding, this row has no
 * description or alert icon, and here linearLayout is a LinearLayout, not a FrameLayout. Fields
 * are final and set once, so a binding always refers to the tree it was built from.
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

public final class ListviewRowAlertDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertTime;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final RelativeLayout listItemLayout;

  @NonNull
  public final ImageView statusIcon;

  private ListviewRowAlertDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertTime, @NonNull TextView alertTitle,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearTitle,
      @NonNull RelativeLayout listItemLayout, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.alertTime = alertTime;
    this.alertTitle = alertTitle;
    this.linearLayout = linearLayout;
    this.linearTitle = linearTitle;
    this.listItemLayout = listItemLayout;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowAlertDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent and no attach, so the caller places getRoot into a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowAlertDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.listview_row_alert_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowAlertDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and id is updated before each one. That way, the exception
    // below names exactly the view that was not found.
    missingId: {
      id = R.id.alert_time;
      TextView alertTime = rootView.findViewById(id);
      if (alertTime == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      // The ID linear_layout must resolve to a LinearLayout in this layout. Otherwise the implicit
      // cast from findViewById throws ClassCastException.
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_title;
      LinearLayout linearTitle = rootView.findViewById(id);
      if (linearTitle == null) {
        break missingId;
      }

      // The root doubles as listItemLayout, so both fields point at one RelativeLayout. A
      // different root class fails this cast.
      RelativeLayout listItemLayout = (RelativeLayout) rootView;

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      return new ListviewRowAlertDashboardBinding((RelativeLayout) rootView, alertTime, alertTitle,
          linearLayout, linearTitle, listItemLayout, statusIcon);
    }
    // getResourceName turns the numeric ID into its full resource name, which is the package, type
    // and entry, so the message reads as the layout's own ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
