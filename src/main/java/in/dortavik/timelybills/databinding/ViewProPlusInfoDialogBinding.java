/*
 * Binds a FrameLayout-rooted dialog layout with three ImageViews, a Button and three TextViews,
 * looking each up once and keeping it in a final public field. inflate builds the view tree and
 * hands it to bind. bind checks the children in a fixed order and stops at the first absent one,
 * throwing a NullPointerException that names it. A caller therefore gets either a holder whose
 * fields are all non-null or an exception.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("CheckResult")
public final class ViewProPlusInfoDialogBinding implements ViewBinding {
  /**
   * The same object bind received, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconBank;

  @NonNull
  public final ImageView iconConnect;

  @NonNull
  public final ImageView iconTbApp;

  /**
   * Declared as Button, so the result of findViewById is cast to Button. A layout that uses an
   * unrelated widget class for next_button fails with ClassCastException in bind, not with the
   * missing-view error.
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeLink;

  @NonNull
  public final TextView txtDialogTitle;

  private ViewProPlusInfoDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconBank, @NonNull ImageView iconConnect, @NonNull ImageView iconTbApp,
      @NonNull Button nextButton, @NonNull TextView tvTitle, @NonNull TextView tvUpgradeLink,
      @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.iconBank = iconBank;
    this.iconConnect = iconConnect;
    this.iconTbApp = iconTbApp;
    this.nextButton = nextButton;
    this.tvTitle = tvTitle;
    this.tvUpgradeLink = tvUpgradeLink;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the returned root is detached and carries default layout
   * params.
   */
  @NonNull
  public static ViewProPlusInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProPlusInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the value returned is the layout itself and not the
    // parent; that is what bind casts and searches.
    View root = inflater.inflate(R.layout.view_pro_plus_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProPlusInfoDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    @SuppressWarnings("unused")
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id left on
    // the offending resource. The order of checks decides which ID is reported when several are
    // missing: if icon_bank and next_button are both absent, icon_bank is reported.
    missingId: {
      id = R.id.icon_bank;
      ImageView iconBank = rootView.findViewById(id);
      if (iconBank == null) {
        break missingId;
      }

      id = R.id.icon_connect;
      ImageView iconConnect = rootView.findViewById(id);
      if (iconConnect == null) {
        break missingId;
      }

      id = R.id.icon_tb_app;
      ImageView iconTbApp = rootView.findViewById(id);
      if (iconTbApp == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpgradeLink;
      TextView tvUpgradeLink = rootView.findViewById(id);
      if (tvUpgradeLink == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Returning from inside the block skips the throw below; this is the only normal exit.
      return new ViewProPlusInfoDialogBinding((FrameLayout) rootView, iconBank, iconConnect,
          iconTbApp, nextButton, tvTitle, tvUpgradeLink, txtDialogTitle);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
