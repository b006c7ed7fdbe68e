/*
 * Binds the views of the fragment_online_account_sync layout to typed final fields so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up fifteen child ids in a fixed order and calls the private constructor
 * only after all of them are found, so every instance holds non-null views. A missing id ends bind
 * with a NullPointerException naming that resource, and a root that is not a RelativeLayout fails
 * the cast with a ClassCastException. The fields are final, so an instance stays tied to the one
 * view tree it was built from.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentOnlineAccountSyncBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final LinearLayout iconLeftbox;

  @NonNull
  public final LinearLayout layoutDate;

  /**
   * Separate from rootView: it is whichever view under the root carries relative_layout, found by
   * findViewById, which checks the root itself first and then its descendants.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final SwitchCompat switchMissingTnx;

  @NonNull
  public final Button syncButton;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvEmail;

  /**
   * Typed as EditText despite the tv prefix, so it takes text input; if the layout tag becomes a
   * plain TextView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText tvFromDate;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvSyncHint;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the references are
   * stored as given, with no further checks.
   */
  private FragmentOnlineAccountSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountLayout, @NonNull ImageView accountTypeIcon,
      @NonNull ImageView icon1, @NonNull LinearLayout iconLeftbox,
      @NonNull LinearLayout layoutDate, @NonNull RelativeLayout relativeLayout,
      @NonNull ImageView statusIcon, @NonNull SwitchCompat switchMissingTnx,
      @NonNull Button syncButton, @NonNull TextView tvAccountDetailTitle,
      @NonNull TextView tvAccountType, @NonNull TextView tvEmail, @NonNull EditText tvFromDate,
      @NonNull TextView tvLastUpdated, @NonNull TextView tvSyncHint) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountTypeIcon = accountTypeIcon;
    this.icon1 = icon1;
    this.iconLeftbox = iconLeftbox;
    this.layoutDate = layoutDate;
    this.relativeLayout = relativeLayout;
    this.statusIcon = statusIcon;
    this.switchMissingTnx = switchMissingTnx;
    this.syncButton = syncButton;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
    this.tvEmail = tvEmail;
    this.tvFromDate = tvFromDate;
    this.tvLastUpdated = tvLastUpdated;
    this.tvSyncHint = tvSyncHint;
  }

  /**
   * Returns the root passed to bind; for inflate callers that is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentOnlineAccountSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineAccountSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build layout params for the root; attachToRoot
    // is always false, and any attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_online_account_sync, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineAccountSyncBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // break missingId jumps past the return to the throw, with id still set to the lookup that
    // failed; for example, a layout lacking sync_button passes the first eight checks and breaks
    // with id equal to R.id.sync_button.
    missingId: {
      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_leftbox;
      LinearLayout iconLeftbox = rootView.findViewById(id);
      if (iconLeftbox == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = rootView.findViewById(id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // The SwitchCompat assignment casts whatever view carries this id; any other widget type
      // there throws ClassCastException rather than taking the missing-view path.
      id = R.id.switchMissingTnx;
      SwitchCompat switchMissingTnx = rootView.findViewById(id);
      if (switchMissingTnx == null) {
        break missingId;
      }

      id = R.id.sync_button;
      Button syncButton = rootView.findViewById(id);
      if (syncButton == null) {
        break missingId;
      }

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

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_from_date;
      EditText tvFromDate = rootView.findViewById(id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      TextView tvLastUpdated = rootView.findViewById(id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_sync_hint;
      TextView tvSyncHint = rootView.findViewById(id);
      if (tvSyncHint == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast of rootView requires the
      // layout root to be a RelativeLayout.
      return new FragmentOnlineAccountSyncBinding((RelativeLayout) rootView, accountLayout,
          accountTypeIcon, icon1, iconLeftbox, layoutDate, relativeLayout, statusIcon,
          switchMissingTnx, syncButton, tvAccountDetailTitle, tvAccountType, tvEmail, tvFromDate,
          tvLastUpdated, tvSyncHint);
    }
    // getResourceName gives the full package:type/entry name for the message; it throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
