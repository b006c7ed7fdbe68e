/*
 * Wraps one inflated institution list row and keeps final references to its child views, so
 * callers can skip repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or call bind on a view they already inflated. bind
 * finds every required child by id in a fixed order and builds the instance only when all of them
 * are present. Otherwise it throws, naming the first id it could not find. The root must be a
 * LinearLayout because bind casts it to that type and also exposes it as listItemLayout.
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
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Bindings for {@code R.layout.listview_row_institution}.
 */
public final class ListviewRowInstitutionBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so that getRoot can return the narrower type instead of
   * a plain View.
   */
  private final LinearLayout rootView;

  public final LinearLayout LyRootlayout;

  public final TextView accountCount;

  public final TextView accountNames;

  public final LinearLayout accountNamesLayout;

  public final TextView accountTitle;

  public final ImageView deleteIcon;

  public final LinearLayout dueDateLeftbox;

  public final TextView error;

  public final ImageView fiIcon;

  public final View lineSeparatorHeight;

  public final TextView linkFetchAccounts;

  public final TextView linkReconnect;

  /**
   * bind does not look this up by id; it assigns the root view itself here, so this field is the
   * same object that getRoot returns.
   */
  public final LinearLayout listItemLayout;

  public final TextView pipeLabel;

  public final RelativeLayout relativeAccountName;

  public final TextView status;

  public final ImageView statusIcon;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private ListviewRowInstitutionBinding(LinearLayout rootView, LinearLayout LyRootlayout,
                                        TextView accountCount, TextView accountNames,
                                        LinearLayout accountNamesLayout, TextView accountTitle,
                                        ImageView deleteIcon, LinearLayout dueDateLeftbox,
                                        TextView error, ImageView fiIcon, View lineSeparatorHeight,
                                        TextView linkFetchAccounts, TextView linkReconnect,
                                        LinearLayout listItemLayout, TextView pipeLabel,
                                        RelativeLayout relativeAccountName, TextView status,
                                        ImageView statusIcon) {
    this.rootView = rootView;
    this.LyRootlayout = LyRootlayout;
    this.accountCount = accountCount;
    this.accountNames = accountNames;
    this.accountNamesLayout = accountNamesLayout;
    this.accountTitle = accountTitle;
    this.deleteIcon = deleteIcon;
    this.dueDateLeftbox = dueDateLeftbox;
    this.error = error;
    this.fiIcon = fiIcon;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.linkFetchAccounts = linkFetchAccounts;
    this.linkReconnect = linkReconnect;
    this.listItemLayout = listItemLayout;
    this.pipeLabel = pipeLabel;
    this.relativeAccountName = relativeAccountName;
    this.status = status;
    this.statusIcon = statusIcon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowInstitutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowInstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view. Attaching, when asked for, happens as a separate step on the
    // next line, and that step requires a non-null parent because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.listview_row_institution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowInstitutionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the error message below needs.
    int id;
    // Each lookup is checked in turn and the first null jumps out of the block. For example, if
    // account_names is absent, id equals R.id.account_names when the break happens, and no later
    // lookups run.
    missingId: {
      id = R.id.Ly_rootlayout;
      LinearLayout LyRootlayout = rootView.findViewById(id);
      if (LyRootlayout == null) {
        break missingId;
      }

      id = R.id.account_count;
      TextView accountCount = rootView.findViewById(id);
      if (accountCount == null) {
        break missingId;
      }

      id = R.id.account_names;
      TextView accountNames = rootView.findViewById(id);
      if (accountNames == null) {
        break missingId;
      }

      id = R.id.account_names_layout;
      LinearLayout accountNamesLayout = rootView.findViewById(id);
      if (accountNamesLayout == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.fi_icon;
      ImageView fiIcon = rootView.findViewById(id);
      if (fiIcon == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      id = R.id.link_fetch_accounts;
      TextView linkFetchAccounts = rootView.findViewById(id);
      if (linkFetchAccounts == null) {
        break missingId;
      }

      id = R.id.link_reconnect;
      TextView linkReconnect = rootView.findViewById(id);
      if (linkReconnect == null) {
        break missingId;
      }

      // Uses the root view itself instead of a lookup, so this step cannot hit the missing-id
      // path; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.pipe_label;
      TextView pipeLabel = rootView.findViewById(id);
      if (pipeLabel == null) {
        break missingId;
      }

      id = R.id.relative_account_name;
      RelativeLayout relativeAccountName = rootView.findViewById(id);
      if (relativeAccountName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is passed twice, once as
      // the binding root and once as listItemLayout.
      return new ListviewRowInstitutionBinding((LinearLayout) rootView, LyRootlayout, accountCount,
          accountNames, accountNamesLayout, accountTitle, deleteIcon, dueDateLeftbox, error,
          fiIcon, lineSeparatorHeight, linkFetchAccounts, linkReconnect, listItemLayout, pipeLabel,
          relativeAccountName, status, statusIcon);
    }
    // getResourceName turns the numeric id left by the failed step into its package:type/name
    // form, so the exception names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
