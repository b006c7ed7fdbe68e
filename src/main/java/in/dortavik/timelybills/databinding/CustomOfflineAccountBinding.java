/*
 * Binds the custom_offline_account layout: two icons, two text views, an inner RelativeLayout, and
 * the RelativeLayout root, which is also exposed as topLayout. Both inflate overloads end in bind,
 * which looks up five child ids in order. The first absent child stops the search, and its id is
 * reported in a NullPointerException; otherwise all six views go into a new binding.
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

public final class CustomOfflineAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountSelectIcon;

  @NonNull
  public final ImageView accountTypeIcon;

  /**
   * This is a child found by id under R.id.relative_layout. It is a separate view from topLayout,
   * which is the root.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  private CustomOfflineAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountSelectIcon, @NonNull ImageView accountTypeIcon,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvAccountDetailTitle, @NonNull TextView tvAccountType) {
    this.rootView = rootView;
    this.accountSelectIcon = accountSelectIcon;
    this.accountTypeIcon = accountTypeIcon;
    this.relativeLayout = relativeLayout;
    this.topLayout = topLayout;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomOfflineAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOfflineAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params while the inflater still returns the root. Attaching
    // happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_offline_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOfflineAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      id = R.id.account_select_icon;
      ImageView accountSelectIcon = rootView.findViewById(id);
      if (accountSelectIcon == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants. This must find an actual
      // RelativeLayout with this id, or the assignment throws ClassCastException.
      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root is cast only after the three child lookups above have passed, so a wrong root
      // type surfaces here rather than at the start of the method.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.tvAccountDetailTitle;
      TextView tvAccountDetailTitle = rootView.findViewById(id);
      if (tvAccountDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      return new CustomOfflineAccountBinding((RelativeLayout) rootView, accountSelectIcon,
          accountTypeIcon, relativeLayout, topLayout, tvAccountDetailTitle, tvAccountType);
    }
    // The id is whichever lookup failed last. For example, if both icons and relative_layout are
    // present but tvAccountDetailTitle is not, the message names tvAccountDetailTitle and
    // tvAccountType is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
