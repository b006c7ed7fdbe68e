/*
 * Binds the fragment_add_account_option layout, exposing the LinearLayout containers with ids
 * layout_add_offline_account and layout_add_online_account. inflate feeds into bind, which finds
 * both containers under the root and passes them to the private constructor, or throws with the
 * name of the first id it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentAddAccountOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAddOfflineAccount;

  @NonNull
  public final LinearLayout layoutAddOnlineAccount;

  private FragmentAddAccountOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAddOfflineAccount, @NonNull LinearLayout layoutAddOnlineAccount) {
    this.rootView = rootView;
    this.layoutAddOfflineAccount = layoutAddOfflineAccount;
    this.layoutAddOnlineAccount = layoutAddOnlineAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAccountOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAccountOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only to build layout parameters for the root, and adds the
    // root to parent below only when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_account_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAccountOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The offline container is checked first, so if both are missing, the message names
      // layout_add_offline_account.
      id = R.id.layout_add_offline_account;
      LinearLayout layoutAddOfflineAccount = rootView.findViewById(id);
      if (layoutAddOfflineAccount == null) {
        break missingId;
      }

      id = R.id.layout_add_online_account;
      LinearLayout layoutAddOnlineAccount = rootView.findViewById(id);
      if (layoutAddOnlineAccount == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a LinearLayout; otherwise it throws
      // ClassCastException, not the missing-view exception.
      return new FragmentAddAccountOptionBinding((LinearLayout) rootView, layoutAddOfflineAccount,
          layoutAddOnlineAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
