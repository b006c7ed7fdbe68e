/*
 * Binds the recent_items layout: a RelativeLayout root with an image, a RecyclerView and a
 * TextView. inflate creates the layout and hands it to bind. bind looks up the three children in
 * order, and the first missing one ends binding with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RecentItemsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView emptyText;

  private RecentItemsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView listView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.listView = listView;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.recent_items, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentItemsBinding bind(@NonNull View rootView) {
    // id tracks the child being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.recycler_list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      // footer_text_5 also appears in other layouts; the search stays under this rootView.
      id = R.id.footer_text_5;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast requires a RelativeLayout root.
      return new RecentItemsBinding((RelativeLayout) rootView, iconImage, listView, emptyText);
    }
    // id holds the lookup that failed, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
