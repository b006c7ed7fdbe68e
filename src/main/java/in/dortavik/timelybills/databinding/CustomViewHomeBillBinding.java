/*
 * Binds the custom_view_home_bill layout: a hint icon and two text views under a RelativeLayout
 * root. Unlike the similar bindings, it exposes no topLayout field, so the root is reached only
 * through getRoot. bind checks the three child ids in order and throws on the first one missing.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CustomViewHomeBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView balanceHintIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleInfo;

  private CustomViewHomeBillBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView balanceHintIcon, @NonNull TextView subTitle, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.balanceHintIcon = balanceHintIcon;
    this.subTitle = subTitle;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewHomeBillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewHomeBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the root with the parent's layout
    // params. The flag then triggers addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_view_home_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewHomeBillBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      id = R.id.balance_hint_icon;
      ImageView balanceHintIcon = rootView.findViewById(id);
      if (balanceHintIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups pass. A root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new CustomViewHomeBillBinding((RelativeLayout) rootView, balanceHintIcon, subTitle,
          titleInfo);
    }
    // For example, if balance_hint_icon and sub_title exist but title_info does not, id is
    // R.id.title_info when the loop of checks breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
