/*
 * Gives named access to the image, RecyclerView and title inside the recycler_list layout, whose
 * root is a FrameLayout. inflate creates and optionally attaches the tree, then bind finds the
 * three children by id and returns them with the root, or throws naming the first id it could not
 * resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RecyclerListBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private RecyclerListBinding(@NonNull FrameLayout root, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.root = root;
    this.image = image;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view for bind; parent, if present,
    // only shapes its layout params, and it must be present when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler_view_6;
      // bind only finds the RecyclerView; nothing here sets its adapter or layout manager.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view_6);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_6;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title_6);
      if (title == null) {
        break missingId;
      }

      // Example: with cover and recycler_view_6 present but title_6 missing, the break occurs
      // before this return and the error names title_6; a non-FrameLayout root with all three
      // fails with ClassCastException here.
      return new RecyclerListBinding((FrameLayout) rootView, image, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
