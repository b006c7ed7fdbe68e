/*
 * Wraps the custom_more_help_support layout, exposing its icon, its title text, and the
 * LinearLayout root, which is also available as topLayout. Inflation feeds bind, which verifies
 * both child ids in order before building the binding.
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

public final class CustomMoreHelpSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvHelpTitle;

  private CustomMoreHelpSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHelp,
      @NonNull LinearLayout topLayout, @NonNull TextView tvHelpTitle) {
    this.rootView = rootView;
    this.ivHelp = ivHelp;
    this.topLayout = topLayout;
    this.tvHelpTitle = tvHelpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMoreHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is left for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMoreHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the root itself with the parent's
    // layout params. The later addView requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.custom_more_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMoreHelpSupportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      // topLayout and the root are one view. The cast comes after the iv_help check, so a
      // non-LinearLayout root fails here with ClassCastException.
      LinearLayout topLayout = (LinearLayout) rootView;

      id = R.id.tv_help_title;
      TextView tvHelpTitle = rootView.findViewById(id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      return new CustomMoreHelpSupportBinding((LinearLayout) rootView, ivHelp, topLayout,
          tvHelpTitle);
    }
    // For example, a layout with iv_help but no tv_help_title reaches this point with id set to
    // R.id.tv_help_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
