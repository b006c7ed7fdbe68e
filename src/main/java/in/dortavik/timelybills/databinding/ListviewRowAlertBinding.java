/*
 * Binds the alert row layout. inflate creates the tree from R.layout.listview_row_alert and hands
 * its root to bind, which resolves seven child views by ID in alphabetical field order. bind keeps
 * them, together with the RelativeLayout root, in final fields, and the root is also exposed as
 * listItemLayout. If any ID is absent, binding stops with an exception that names it, so a
 * half-filled binding is never returned.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDesc;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertTime;

  @NonNull
  public final TextView alertTitle;

  /**
   * Despite its name, this field is typed FrameLayout, so code that expects a LinearLayout here
   * will not compile.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final RelativeLayout listItemLayout;

  @NonNull
  public final ImageView statusIcon;

  private ListviewRowAlertBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertDesc,
      @NonNull ImageView alertIcon, @NonNull TextView alertTime, @NonNull TextView alertTitle,
      @NonNull FrameLayout linearLayout, @NonNull LinearLayout linearTitle,
      @NonNull RelativeLayout listItemLayout, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.alertDesc = alertDesc;
    this.alertIcon = alertIcon;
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
  public static ListviewRowAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent and does not attach, so the root's layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here by addView, and only when asked, which requires a non-null parent.
    // Otherwise the caller must add getRoot to a container itself.
    View root = inflater.inflate(R.layout.listview_row_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bind also accepts a tree inflated elsewhere, as long as it has a RelativeLayout root and
    // every ID below.
    missingId: {
      id = R.id.alert_desc;
      TextView alertDesc = rootView.findViewById(id);
      if (alertDesc == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = rootView.findViewById(id);
      if (alertIcon == null) {
        break missingId;
      }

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
      // findViewById infers FrameLayout from the target type. A view of another class under this
      // ID throws ClassCastException on this line rather than taking the null branch.
      FrameLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_title;
      LinearLayout linearTitle = rootView.findViewById(id);
      if (linearTitle == null) {
        break missingId;
      }

      // The root is reused as listItemLayout with no lookup. The cast fails if the layout's root
      // is not a RelativeLayout.
      RelativeLayout listItemLayout = (RelativeLayout) rootView;

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      return new ListviewRowAlertBinding((RelativeLayout) rootView, alertDesc, alertIcon, alertTime,
          alertTitle, linearLayout, linearTitle, listItemLayout, statusIcon);
    }
    // This line is reached only through a break. Because id still holds the first absent ID in
    // lookup order, only that one is reported: if alert_time and status_icon were both missing,
    // the message names alert_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
