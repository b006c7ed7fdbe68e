/*
 * Binds the search_results layout, rooted in a ConstraintLayout, to ten required views, among them
 * searchInput, resultsList, progressBar, scrollView and two message texts. inflate creates the
 * tree without attaching it during inflation, adds it to the parent when asked, and then delegates
 * to bind. bind checks every id before it constructs anything, so an instance exists only when all
 * ten views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SearchResultsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is found under id action_button_5 and is typed as an ImageView, not a Button.
   */
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout contentFirst;

  @NonNull
  public final LinearLayout contentSecond;

  @NonNull
  public final TextView emptyMessage;

  /**
   * This field is filled from id txt_tip, while emptyMessage comes from empty_message.
   */
  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final EditText searchInput;

  /**
   * This field is filled from id progress.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  private SearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearButton, @NonNull LinearLayout contentFirst,
      @NonNull LinearLayout contentSecond, @NonNull TextView emptyMessage,
      @NonNull TextView emptyTitle, @NonNull ImageView iconView, @NonNull RecyclerView resultsList,
      @NonNull EditText searchInput, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.contentFirst = contentFirst;
    this.contentSecond = contentSecond;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
    this.iconView = iconView;
    this.resultsList = resultsList;
    this.searchInput = searchInput;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return this layout's root rather than parent, while
    // parent can still provide its layout parameters.
    View root = inflater.inflate(R.layout.search_results, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // For example, if the scrollView id resolves but progress does not, id is R.id.progress when
    // the block exits, and recycler_list, empty_message and txt_tip are never looked up.
    missingId: {
      id = R.id.action_button_5;
      ImageView clearButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.icon_view_3;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.content_first;
      LinearLayout contentFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFirst == null) {
        break missingId;
      }

      id = R.id.content_second;
      LinearLayout contentSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentSecond == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The view under scrollView must be the androidx NestedScrollView class for this cast to
      // pass. A plain ScrollView would throw ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView emptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The arguments follow the constructor's order, so
      // reordering them needs care where several views share a type.
      return new SearchResultsBinding((ConstraintLayout) rootView, clearButton, contentFirst,
          contentSecond, emptyMessage, emptyTitle, iconView, resultsList, searchInput, progressBar,
          scrollView);
    }
    // Resolving the name needs the root's Resources. id still holds the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
