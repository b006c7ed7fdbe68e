/*
 * Binds the children of the fragment_account_tnx_list layout to typed final fields, so callers
 * reach each view without repeating lookups. Callers either inflate the layout through one of the
 * two inflate overloads, both of which end in bind, or pass a root they already inflated straight
 * to bind. bind looks up twenty-four child views by resource ID in a fixed order. At the first one
 * absent it throws with that ID's resource name; otherwise it builds the binding, whose getRoot
 * returns the root FrameLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

/**
 * Each instance belongs to one inflated hierarchy, because every field points at a view found
 * under the root passed to bind. A new hierarchy therefore needs a new inflate or bind call, not
 * reuse of an old binding.
 */
public final class FragmentAccountTnxListBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The leading capital matches the resource ID R.id.FrameAccount that bind looks this view up by.
   */
  @NonNull
  public final LinearLayout FrameAccount;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final LinearLayout accountTitle;

  @NonNull
  public final ImageView cancelSearch;

  @NonNull
  public final ImageView emptyListIcon;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView iconGroup;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout searchRow;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView textEmptyListNote;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvSyncLink;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout userInitialsBox;

  @NonNull
  public final TextView userInitialsInfo;

  @NonNull
  public final LinearLayout userRow;

  /**
   * Private, so instances come only from bind, which has already found every argument non-null.
   * The constructor itself only copies the references and adds no checks.
   */
  private FragmentAccountTnxListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout FrameAccount, @NonNull ImageView accountIcon,
      @NonNull LinearLayout accountLayout, @NonNull LinearLayout accountTitle,
      @NonNull ImageView cancelSearch, @NonNull ImageView emptyListIcon,
      @NonNull LinearLayout emptyListNoteLayout, @NonNull EditText etSearchBar,
      @NonNull FloatingActionButton fab, @NonNull ImageView iconGroup,
      @NonNull LinearLayout linearLayoutAccountChart, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout searchBar,
      @NonNull LinearLayout searchRow, @NonNull ImageView statusIcon,
      @NonNull TextView textEmptyListNote, @NonNull TextView tvAccountDetailTitle,
      @NonNull TextView tvAccountType, @NonNull TextView tvSyncLink, @NonNull ImageView userIcon,
      @NonNull LinearLayout userInitialsBox, @NonNull TextView userInitialsInfo,
      @NonNull LinearLayout userRow) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.accountIcon = accountIcon;
    this.accountLayout = accountLayout;
    this.accountTitle = accountTitle;
    this.cancelSearch = cancelSearch;
    this.emptyListIcon = emptyListIcon;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.etSearchBar = etSearchBar;
    this.fab = fab;
    this.iconGroup = iconGroup;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.searchBar = searchBar;
    this.searchRow = searchRow;
    this.statusIcon = statusIcon;
    this.textEmptyListNote = textEmptyListNote;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
    this.tvSyncLink = tvSyncLink;
    this.userIcon = userIcon;
    this.userInitialsBox = userInitialsBox;
    this.userInitialsInfo = userInitialsInfo;
    this.userRow = userRow;
  }

  /**
   * Returns the exact view handed to bind, so every field is this view's descendant or a view
   * found from it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without layout params from any
   * container and is left unattached. The caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentAccountTnxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, because the inflater always gets
   * false for attaching. Attachment happens afterwards through addView, so the object bound is
   * always the layout's own root and never the parent.
   */
  @NonNull
  public static FragmentAccountTnxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_tnx_list, parent, false);
    // With attachToParent true and a null parent, the addView call on parent throws
    // NullPointerException, so callers passing true must give a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses findViewById, which searches rootView and its descendants, one ID at a time in a fixed
   * order. The first lookup that returns null ends the search and fixes which ID the exception
   * names.
   */
  @NonNull
  public static FragmentAccountTnxListBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when a lookup fails and control leaves the block, id still
    // holds the ID that was missing.
    int id;
    // The labeled block works as a forward jump: every failed check breaks out, and success
    // returns from inside the block. The code after the block is therefore reached only on a
    // missing view. For example, if account_icon is absent, the break leaves id equal to
    // R.id.account_icon even though FrameAccount was already found.
    missingId: {
      id = R.id.FrameAccount;
      LinearLayout FrameAccount = rootView.findViewById(id);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      LinearLayout accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      ImageView cancelSearch = rootView.findViewById(id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.empty_list_icon;
      ImageView emptyListIcon = rootView.findViewById(id);
      if (emptyListIcon == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.etSearchBar;
      EditText etSearchBar = rootView.findViewById(id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.icon_group;
      ImageView iconGroup = rootView.findViewById(id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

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

      id = R.id.search_bar;
      LinearLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_row;
      LinearLayout searchRow = rootView.findViewById(id);
      if (searchRow == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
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

      id = R.id.tvSyncLink;
      TextView tvSyncLink = rootView.findViewById(id);
      if (tvSyncLink == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_initials_box;
      LinearLayout userInitialsBox = rootView.findViewById(id);
      if (userInitialsBox == null) {
        break missingId;
      }

      id = R.id.user_initials_info;
      TextView userInitialsInfo = rootView.findViewById(id);
      if (userInitialsInfo == null) {
        break missingId;
      }

      id = R.id.user_row;
      LinearLayout userRow = rootView.findViewById(id);
      if (userRow == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so if the layout's top element has
      // another type, this throws ClassCastException even after every child was found.
      return new FragmentAccountTnxListBinding((FrameLayout) rootView, FrameAccount, accountIcon,
          accountLayout, accountTitle, cancelSearch, emptyListIcon, emptyListNoteLayout, etSearchBar,
          fab, iconGroup, linearLayoutAccountChart, recyclerView, relativeLayout, searchBar,
          searchRow, statusIcon, textEmptyListNote, tvAccountDetailTitle, tvAccountType,
          tvSyncLink, userIcon, userInitialsBox, userInitialsInfo, userRow);
    }
    // Turns the failing ID into its full resource name for the message. The error is raised as a
    // NullPointerException naming that view, not as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
