/*
 * Turns the dialog_account_group_networth layout into one object with typed references to its five
 * required child views, and keeps the LinearLayout root private behind getRoot. Both inflate
 * overloads end in bind, so every instance passes the same chain of lookups. The one-argument
 * inflate passes no parent and never attaches. Bind stops at the first absent child and throws
 * with that view's resource name, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for the account group net worth dialog: title, close icon, group amount and its account list.
 */
public final class DialogAccountGroupNetworthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGroupAmount;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final TextView tvEmptyMessage;

  private DialogAccountGroupNetworthBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGroupTitle, @NonNull ImageView ivClose, @NonNull TextView tvGroupAmount, @NonNull RecyclerView rvAccounts, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.tvGroupTitle = tvGroupTitle;
    this.ivClose = ivClose;
    this.tvGroupAmount = tvGroupAmount;
    this.rvAccounts = rvAccounts;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountGroupNetworthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountGroupNetworthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToParent false only lets it supply layout params, and
    // attaching stays with the addView below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_account_group_networth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountGroupNetworthBinding bind(@NonNull View rootView) {
    int id;
    // These lookups use the root's own findViewById, which can also match the root itself.
    // Example: if tv_group_title exists but iv_close does not, id still holds R.id.iv_close at the
    // break, so the message names iv_close and the later views are never looked up.
    missingId: {
      id = R.id.tv_group_title;
      TextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_group_amount;
      TextView tvGroupAmount = rootView.findViewById(id);
      if (tvGroupAmount == null) {
        break missingId;
      }

      id = R.id.rv_accounts;
      RecyclerView rvAccounts = rootView.findViewById(id);
      if (rvAccounts == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new DialogAccountGroupNetworthBinding((LinearLayout) rootView, tvGroupTitle, ivClose, tvGroupAmount, rvAccounts, tvEmptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
