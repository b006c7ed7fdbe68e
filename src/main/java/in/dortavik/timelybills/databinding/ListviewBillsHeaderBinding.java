/*
 * Binds the bill list header layout, listview_bills_header, which holds a search bar with an edit
 * field and a cancel icon. bind looks up three views by id and takes listItemLayout from the root
 * itself, so listItemLayout and getRoot return one LinearLayout. A missing view ends bind with a
 * NullPointerException naming its id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewBillsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelSearch;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final LinearLayout searchBar;

  private ListviewBillsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelSearch, @NonNull EditText etSearchBar,
      @NonNull LinearLayout listItemLayout, @NonNull LinearLayout searchBar) {
    this.rootView = rootView;
    this.cancelSearch = cancelSearch;
    this.etSearchBar = etSearchBar;
    this.listItemLayout = listItemLayout;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewBillsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBillsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it in the next step when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_bills_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBillsHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null lookup breaks out with id holding the id just tried, so the message names the
    // first view missing in lookup order.
    missingId: {
      id = R.id.cancel_search;
      ImageView cancelSearch = rootView.findViewById(id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.etSearchBar;
      EditText etSearchBar = rootView.findViewById(id);
      if (etSearchBar == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast and reused, so a root that is not a LinearLayout
      // throws ClassCastException before search_bar is checked.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.search_bar;
      LinearLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      return new ListviewBillsHeaderBinding((LinearLayout) rootView, cancelSearch, etSearchBar,
          listItemLayout, searchBar);
    }
    // Resolves the id held at the break into its resource entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
