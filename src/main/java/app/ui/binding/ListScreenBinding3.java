/*
 * Binds the NestedScrollView root of R.layout.list_screen to a header image, two RecyclerViews and
 * two text views. inflate builds the tree and hands its root to bind. bind resolves the five ids
 * one after another and constructs the binding only if all resolve. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding3 {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView countText;

  private ListScreenBinding3(@NonNull NestedScrollView rootView, @NonNull ImageView headerImage,
      @NonNull RecyclerView primaryList, @NonNull RecyclerView secondaryList,
      @NonNull TextView emptyText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.emptyText = emptyText;
    this.countText = countText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the scroll view itself is returned. A true attachToParent then
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding3 bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.headerImage;
      // id is reassigned before each lookup so the failure message below can name whichever view
      // was not found.
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.primaryList;
      // primaryList and secondaryList are separate lookups. Both must exist, and each must be a
      // RecyclerView or subclass for the cast.
      RecyclerView primaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondaryList;
      RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      // If headerImage is present but emptyText is not, the block exits here and the later
      // countText is never checked.
      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a NestedScrollView.
      return new ListScreenBinding3((NestedScrollView) rootView, headerImage, primaryList, secondaryList, emptyText, countText);
    }
    // getResourceName returns the full package:type/entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
