/*
 * Collects the thirteen required child views of the online account confirmation layout into one
 * object with final public fields, from account labels and icons to a RecyclerView and the next
 * and cancel text views. inflate produces the RelativeLayout tree and passes it to bind, which
 * looks up every child by ID in a fixed order. The first absent view aborts the whole binding with
 * its resource name. Only a complete set reaches the private constructor, so a built instance
 * never has a null field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentOnlineAccountConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountSelectText;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up by R.id.relative_layout within the tree, independently of rootView, which bind takes
   * by cast rather than by lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout topAccountLayout;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances come only from bind; arguments arrive in the same order as the lookups
   * there, and each is stored unchanged.
   */
  private FragmentOnlineAccountConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountLayout, @NonNull TextView accountSelectText,
      @NonNull ImageView accountTypeIcon, @NonNull LinearLayout bottomLayout,
      @NonNull TextView btnNext, @NonNull TextView linkText, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView statusIcon,
      @NonNull LinearLayout topAccountLayout, @NonNull TextView tvAccountDetailTitle,
      @NonNull TextView tvAccountType, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountSelectText = accountSelectText;
    this.accountTypeIcon = accountTypeIcon;
    this.bottomLayout = bottomLayout;
    this.btnNext = btnNext;
    this.linkText = linkText;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.statusIcon = statusIcon;
    this.topAccountLayout = topAccountLayout;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the layout's root have nothing to resolve
   * against and the tree is left detached.
   */
  @NonNull
  public static FragmentOnlineAccountConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineAccountConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root instead of the parent. When
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_online_account_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineAccountConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_select_Text;
      TextView accountSelectText = rootView.findViewById(id);
      if (accountSelectText == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // btn_next is bound as a TextView, so the view carrying this ID must be a TextView or
      // subclass, or the assignment throws ClassCastException.
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      // R.id.recyclerView is also used by the offer info binding; IDs are shared constants, and
      // each binding looks them up only within its own tree.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      id = R.id.top_account_layout;
      LinearLayout topAccountLayout = rootView.findViewById(id);
      if (topAccountLayout == null) {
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

      // Worked case: if all twelve earlier views exist and tv_cancel does not, the break leaves id
      // at R.id.tv_cancel and the exception names it, after twelve successful lookups.
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new FragmentOnlineAccountConfirmationBinding((RelativeLayout) rootView, accountLayout,
          accountSelectText, accountTypeIcon, bottomLayout, btnNext, linkText, recyclerView,
          relativeLayout, statusIcon, topAccountLayout, tvAccountDetailTitle, tvAccountType,
          tvCancel);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
