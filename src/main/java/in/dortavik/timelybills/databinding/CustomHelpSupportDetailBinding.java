/*
 * Gives typed access to the custom_help_support_detail layout: a LinearLayout root, which also
 * serves as topLayout, and one title text view. The inflate overloads create the layout and pass
 * its root to bind. bind performs a single id lookup and throws NullPointerException with the
 * title's resource name if that view is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CustomHelpSupportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as the root: bind uses one cast of rootView for both.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvHelpTitle;

  private CustomHelpSupportDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topLayout, @NonNull TextView tvHelpTitle) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.tvHelpTitle = tvHelpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHelpSupportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHelpSupportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that bind always receives the layout root. Requesting attachment
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_help_support_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHelpSupportDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException before tv_help_title is checked.
      LinearLayout topLayout = (LinearLayout) rootView;

      id = R.id.tv_help_title;
      TextView tvHelpTitle = rootView.findViewById(id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      return new CustomHelpSupportDetailBinding((LinearLayout) rootView, topLayout, tvHelpTitle);
    }
    // Only tv_help_title can be missing here, so id always names that view when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
