package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binds the delete-confirmation layout, with an account icon, title texts and delete and cancel
 * controls, to typed fields. Both inflate methods end in bind, which checks nine ids in a fixed
 * order. It constructs the binding only when all are present and throws with the first missing
 * id's name otherwise. The instance only holds these view references.
 */
public final class FragmentDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  /**
   * Typed as TextView although named like a button, so callers get TextView methods; a Button in
   * the layout would still fit, since Button extends TextView.
   */
  @NonNull
  public final TextView btnCancel;

  /**
   * The two delete buttons are separate fields, so each can be given its own handler.
   */
  @NonNull
  public final Button btnDeleteWithoutTransaction;

  @NonNull
  public final Button btnDeleteWithtransaction;

  @NonNull
  public final ConstraintLayout clRootlyout;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind supplies every argument only after its null check passes.
   */
  private FragmentDeleteConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountIcon, @NonNull TextView btnCancel,
      @NonNull Button btnDeleteWithoutTransaction, @NonNull Button btnDeleteWithtransaction,
      @NonNull ConstraintLayout clRootlyout, @NonNull TextView tvAccountDetailTitle,
      @NonNull TextView tvConfirm, @NonNull TextView tvOr, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.btnCancel = btnCancel;
    this.btnDeleteWithoutTransaction = btnDeleteWithoutTransaction;
    this.btnDeleteWithtransaction = btnDeleteWithtransaction;
    this.clRootlyout = clRootlyout;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvConfirm = tvConfirm;
    this.tvOr = tvOr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for reporting: if account_icon and tv_title are both missing, the message
      // names account_icon.
      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      // The generic findViewById casts to the assigned type, so a view of an incompatible class
      // under this id throws ClassCastException rather than breaking to the error path.
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete_without_transaction;
      Button btnDeleteWithoutTransaction = rootView.findViewById(id);
      if (btnDeleteWithoutTransaction == null) {
        break missingId;
      }

      id = R.id.btn_delete_withtransaction;
      Button btnDeleteWithtransaction = rootView.findViewById(id);
      if (btnDeleteWithtransaction == null) {
        break missingId;
      }

      id = R.id.cl_rootlyout;
      ConstraintLayout clRootlyout = rootView.findViewById(id);
      if (clRootlyout == null) {
        break missingId;
      }

      id = R.id.tvAccountDetailTitle;
      TextView tvAccountDetailTitle = rootView.findViewById(id);
      if (tvAccountDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      // tv_title is searched only within this root, so the same id in other layouts does not
      // affect this lookup.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentDeleteConfirmBinding((ConstraintLayout) rootView, accountIcon, btnCancel,
          btnDeleteWithoutTransaction, btnDeleteWithtransaction, clRootlyout, tvAccountDetailTitle,
          tvConfirm, tvOr, tvTitle);
    }
    // Only reached by a break; id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
