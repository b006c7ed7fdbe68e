/*
 * Binds the search_bar layout, whose root must be a RelativeLayout, to three typed child
 * references. inflate creates the view tree and passes it to bind, which looks up header_view,
 * search_input and submit_button in that order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class SearchBarBinding4 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final Button submitButton;

  private SearchBarBinding4(@NonNull RelativeLayout rootView, @NonNull View headerView,
      @NonNull EditText searchInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.searchInput = searchInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent, if given, only supplies layout
    // parameters until addView below attaches it.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding4 bind(@NonNull View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.header_view;
      // Typed as plain View, so any kind of view with this id is accepted here, while the next two
      // lookups require an EditText and a Button.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only after all three lookups have succeeded; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new SearchBarBinding4((RelativeLayout) rootView, headerView, searchInput,
          submitButton);
    }
    // id holds the id that was being looked up when the block was left, so the message names the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
