/*
 * Gives typed access to the custom_help_support layout, whose LinearLayout root also serves as
 * topLayout. Both inflate overloads end in bind. bind checks the icon and the title by id and
 * throws NullPointerException naming the first one that is absent. topLayout needs no lookup, so
 * only those two ids can be reported.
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

public final class CustomHelpSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHelp;

  /**
   * The same object as the root: bind casts rootView for both this field and rootView.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvHelpTitle;

  private CustomHelpSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHelp,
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
  public static CustomHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and no attachment. The caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind gets the layout root. The parent, when non-null,
    // still supplies layout parameters. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHelpSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by id. A root that is not a LinearLayout fails here
      // with ClassCastException after iv_help has been found.
      LinearLayout topLayout = (LinearLayout) rootView;

      id = R.id.tv_help_title;
      TextView tvHelpTitle = rootView.findViewById(id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      return new CustomHelpSupportBinding((LinearLayout) rootView, ivHelp, topLayout, tvHelpTitle);
    }
    // Example: if iv_help is present but tv_help_title is not, id holds R.id.tv_help_title, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
