/*
 * Holds typed references to the views of the list_search layout, a RelativeLayout with a toolbar,
 * a result list and a query row. inflate creates the tree and hands its root to bind. bind looks
 * up twelve children in a fixed order, failing on the first absent id. Only a complete set reaches
 * the private constructor, whose final fields make the holder unchangeable after bind returns.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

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
import androidx.viewbinding.ViewBindings;

public final class ListSearchBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final EditText queryInput;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final LinearLayout toolbarRow;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Called only from bind. backIcon, closeIcon, searchIcon and clearIcon are all ImageView, and
   * three parameters are LinearLayout. Argument order in bind must match this list exactly, since
   * a swap compiles and misplaces views.
   */
  private ListSearchBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView backIcon, @NonNull final ImageView closeIcon,
      @NonNull final TextView titleLabel, @NonNull final ImageView searchIcon,
      @NonNull final LinearLayout toolbarRow, @NonNull final TextView emptyLabel,
      @NonNull final FrameLayout contentFrame, @NonNull final LinearLayout listHeader,
      @NonNull final RecyclerView resultList, @NonNull final LinearLayout bottomBar,
      @NonNull final EditText queryInput, @NonNull final ImageView clearIcon) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.titleLabel = titleLabel;
    this.searchIcon = searchIcon;
    this.toolbarRow = toolbarRow;
    this.emptyLabel = emptyLabel;
    this.contentFrame = contentFrame;
    this.listHeader = listHeader;
    this.resultList = resultList;
    this.bottomBar = bottomBar;
    this.queryInput = queryInput;
    this.clearIcon = clearIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchBinding bind(@NonNull final View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id set to the view being sought. The throw
    // below therefore reports the earliest missing view in this order, from backIcon through
    // clearIcon.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.toolbarRow;
      LinearLayout toolbarRow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRow == null) {
        break missingId;
      }

      id = R.id.emptyLabel;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.listHeader;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      // The id entry is result_list while the field is resultList. The exception text uses the
      // id's resource name, so search for result_list when it appears.
      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.queryInput;
      // findChildViewById is generic, so if the view with this id is not an EditText the
      // assignment throws ClassCastException rather than reaching the null check.
      EditText queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups succeed. A root that is not a
      // RelativeLayout then throws ClassCastException.
      return new ListSearchBinding((RelativeLayout) rootView, backIcon, closeIcon, titleLabel,
          searchIcon, toolbarRow, emptyLabel, contentFrame, listHeader, resultList, bottomBar,
          queryInput, clearIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params and returns the root, not the
    // parent, for bind. Attaching afterward requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
