/*
 * Gives typed access to the custom_home_no_data layout: a LinearLayout root with a text view and
 * an icon. The inflate overloads build the layout and delegate to bind. bind looks up both
 * children in order and throws NullPointerException naming the first id it cannot find.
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

public final class CustomHomeNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView ivIcon;

  private CustomHomeNoDataBinding(@NonNull LinearLayout rootView, @NonNull TextView infoText,
      @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHomeNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHomeNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the layout root for bind. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_home_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHomeNoDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // info_text is checked first, so if both views are absent the message names info_text, not
      // iv_icon.
      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after both lookups succeed. A wrong root type raises
      // ClassCastException.
      return new CustomHomeNoDataBinding((LinearLayout) rootView, infoText, ivIcon);
    }
    // Example: with info_text present but iv_icon absent, id holds R.id.iv_icon, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
