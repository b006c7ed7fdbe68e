/*
 * Wraps a view tree from R.layout.list_container_2 whose root is a RelativeLayout. It exposes a
 * RecyclerView, two layout containers, and a nested TwoButtonBarBinding built from the child with
 * id header. inflate builds the tree and calls bind. bind resolves the children in order, hands
 * the header view to TwoButtonBarBinding.bind before continuing, and turns the first missing id
 * into a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ListContainerBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view with id footer_layout_11, read as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * Holds the view with id footer_layout_14.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a View but the binding of the included header view, so its children are reached through
   * this object's own fields.
   */
  @NonNull
  public final TwoButtonBarBinding searchBar;

  private ListContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView recyclerView, @NonNull TwoButtonBarBinding searchBar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_container_2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.header;
      // Only the header's presence is checked here; its inner children are checked by
      // TwoButtonBarBinding.bind on the next line.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Anything TwoButtonBarBinding.bind throws passes straight out of this method, because only
      // a null lookup in this block reaches the missing-id report below.
      TwoButtonBarBinding binding_searchBar = TwoButtonBarBinding.bind(searchBar);

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_layout_11;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout_14;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor order, not the lookup order; the header binding goes
      // last as searchBar.
      return new ListContainerBinding((RelativeLayout) rootView, containerLayout, footerLayout,
          recyclerView, binding_searchBar);
    }
    // Example: if header is present but recycler_list is absent, the header has already been bound
    // and the message names recycler_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
