/*
 * Wraps fragment_cancel_subscription, a ConstraintLayout root that holds a confirm button, six
 * checkboxes, a description field and a title, as typed final fields. inflate creates the layout
 * detached, adds it to a parent if asked, and hands it to bind. bind looks up each child by id and
 * passes them all to the private constructor. Every child is required, and the first one missing
 * stops bind with a NullPointerException that names its resource id.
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

public final class FragmentCancelSubscriptionBinding implements ViewBinding {
  /**
   * Unlike the other fields this one is private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Each checkbox is a separate field with its own id. The binding keeps no grouping of them, so
   * working out which boxes are checked is left to the caller.
   */
  @NonNull
  public final CheckBox cbBankaccountNotsync;

  @NonNull
  public final CheckBox cbDesirefeatureMissing;

  @NonNull
  public final CheckBox cbDonotWantToconnect;

  @NonNull
  public final CheckBox cbNotableToconnect;

  @NonNull
  public final CheckBox cbOther;

  @NonNull
  public final CheckBox cbSupportcontent;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor only stores what bind found; it runs no checks, so it relies on bind never
   * passing null.
   */
  private FragmentCancelSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull CheckBox cbBankaccountNotsync,
      @NonNull CheckBox cbDesirefeatureMissing, @NonNull CheckBox cbDonotWantToconnect,
      @NonNull CheckBox cbNotableToconnect, @NonNull CheckBox cbOther,
      @NonNull CheckBox cbSupportcontent, @NonNull EditText etDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbBankaccountNotsync = cbBankaccountNotsync;
    this.cbDesirefeatureMissing = cbDesirefeatureMissing;
    this.cbDonotWantToconnect = cbDonotWantToconnect;
    this.cbNotableToconnect = cbNotableToconnect;
    this.cbOther = cbOther;
    this.cbSupportcontent = cbSupportcontent;
    this.etDescription = etDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false): with no parent, the caller must add
   * getRoot() to its container.
   */
  @NonNull
  public static FragmentCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params for that parent
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_cancel_subscription, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelSubscriptionBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // The first absent id in this order ends the search, so a layout missing several views reports
    // only the earliest one, for example btnConfirm ahead of tv_title.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_bankaccount_notsync;
      CheckBox cbBankaccountNotsync = rootView.findViewById(id);
      if (cbBankaccountNotsync == null) {
        break missingId;
      }

      id = R.id.cb_desirefeature_missing;
      CheckBox cbDesirefeatureMissing = rootView.findViewById(id);
      if (cbDesirefeatureMissing == null) {
        break missingId;
      }

      id = R.id.cb_donot_want_toconnect;
      CheckBox cbDonotWantToconnect = rootView.findViewById(id);
      if (cbDonotWantToconnect == null) {
        break missingId;
      }

      id = R.id.cb_notable_toconnect;
      CheckBox cbNotableToconnect = rootView.findViewById(id);
      if (cbNotableToconnect == null) {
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

      id = R.id.et_description;
      EditText etDescription = rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout rather than looked up, so a root of any other class
      // throws ClassCastException here, after all nine lookups have passed.
      return new FragmentCancelSubscriptionBinding((ConstraintLayout) rootView, btnConfirm,
          cbBankaccountNotsync, cbDesirefeatureMissing, cbDonotWantToconnect, cbNotableToconnect,
          cbOther, cbSupportcontent, etDescription, tvTitle);
    }
    // The numeric id is turned into its resource name so the exception message says which layout
    // entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
