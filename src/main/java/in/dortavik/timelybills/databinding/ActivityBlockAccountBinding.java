/*
 * Binds the activity_block_account layout, exposing its root LinearLayout and one required
 * TextView, block_account_need_help_link, which bind must find or else it throws.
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

public final class ActivityBlockAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockAccountNeedHelpLink;

  /**
   * Private, so instances come only from bind, with a looked-up, non-null TextView.
   */
  private ActivityBlockAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockAccountNeedHelpLink) {
    this.rootView = rootView;
    this.blockAccountNeedHelpLink = blockAccountNeedHelpLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. Attaching is done by the addView call below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_block_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockAccountBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup: if block_account_need_help_link is absent, id keeps that value and
    // the thrown message names it.
    missingId: {
      id = R.id.block_account_need_help_link;
      TextView blockAccountNeedHelpLink = rootView.findViewById(id);
      if (blockAccountNeedHelpLink == null) {
        break missingId;
      }

      // The root is cast after the lookup succeeds; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityBlockAccountBinding((LinearLayout) rootView, blockAccountNeedHelpLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
