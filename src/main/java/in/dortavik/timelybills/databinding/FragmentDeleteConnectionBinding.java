/*
 * Binds the delete-connection layout to a confirm button, six reason checkboxes, a free-text
 * description field and a title. Callers inflate through either inflate method, which delegates to
 * bind, or bind an existing root directly. bind finds each of the nine ids in order and returns
 * the binding only if all exist. Otherwise it throws with the name of the first missing id. The
 * class only holds these references and neither reads nor stores which boxes are checked.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentDeleteConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Each checkbox is its own field, and none of their checked states is read or grouped within
   * this class.
   */
  @NonNull
  public final CheckBox cbAccountBalance;

  @NonNull
  public final CheckBox cbDuplicateaccount;

  @NonNull
  public final CheckBox cbLogin;

  @NonNull
  public final CheckBox cbOther;

  @NonNull
  public final CheckBox cbSupportcontent;

  @NonNull
  public final CheckBox cbTransactionmissing;

  /**
   * Typed as EditText so callers can read the typed text directly from this field.
   */
  @NonNull
  public final EditText etDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind constructs instances only after finding all nine views non-null.
   */
  private FragmentDeleteConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull CheckBox cbAccountBalance,
      @NonNull CheckBox cbDuplicateaccount, @NonNull CheckBox cbLogin, @NonNull CheckBox cbOther,
      @NonNull CheckBox cbSupportcontent, @NonNull CheckBox cbTransactionmissing,
      @NonNull EditText etDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbAccountBalance = cbAccountBalance;
    this.cbDuplicateaccount = cbDuplicateaccount;
    this.cbLogin = cbLogin;
    this.cbOther = cbOther;
    this.cbSupportcontent = cbSupportcontent;
    this.cbTransactionmissing = cbTransactionmissing;
    this.etDescription = etDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnConfirm is checked first, so when it and any checkbox are both missing, the error names
      // btnConfirm.
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_account_balance;
      // The assignment casts to CheckBox, so a non-CheckBox view under this id throws
      // ClassCastException instead of taking the missing-id path.
      CheckBox cbAccountBalance = rootView.findViewById(id);
      if (cbAccountBalance == null) {
        break missingId;
      }

      id = R.id.cb_duplicateaccount;
      CheckBox cbDuplicateaccount = rootView.findViewById(id);
      if (cbDuplicateaccount == null) {
        break missingId;
      }

      id = R.id.cb_login;
      CheckBox cbLogin = rootView.findViewById(id);
      if (cbLogin == null) {
        break missingId;
      }

      id = R.id.cb_other;
      CheckBox cbOther = rootView.findViewById(id);
      if (cbOther == null) {
        break missingId;
      }

      id = R.id.cb_supportcontent;
      CheckBox cbSupportcontent = rootView.findViewById(id);
      if (cbSupportcontent == null) {
        break missingId;
      }

      id = R.id.cb_transactionmissing;
      CheckBox cbTransactionmissing = rootView.findViewById(id);
      if (cbTransactionmissing == null) {
        break missingId;
      }

      id = R.id.et_description;
      // An EditText is required here, and a plain TextView under this id would fail the cast.
      EditText etDescription = rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDeleteConnectionBinding((ConstraintLayout) rootView, btnConfirm,
          cbAccountBalance, cbDuplicateaccount, cbLogin, cbOther, cbSupportcontent,
          cbTransactionmissing, etDescription, tvTitle);
    }
    // id holds the lookup that returned null, because each id is assigned just before its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
