/*
 * Gives typed access to an image view, a nested scroll view, a recycler view and a text view in
 * the image_recycler_2 layout, whose root is a ConstraintLayout. inflate builds the tree and
 * passes it to bind. bind looks up the four ids in order and builds the holder only if all are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ImageRecyclerBinding2 {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  private ImageRecyclerBinding2(ConstraintLayout rootView, ImageView imageView,
      NestedScrollView scrollView, RecyclerView recyclerView, TextView emptyText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageRecyclerBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_recycler_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageRecyclerBinding2 bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // In this layout, the view with id action_button_5 must be an ImageView.
      // ConstraintButtonBinding2 binds the same id constant as a Button, which works because each
      // bind searches only the tree it is given.
      id = R.id.action_button_5;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // emptyText is filled from the view with id txt_tip.
      id = R.id.txt_tip;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed.
      return new ImageRecyclerBinding2((ConstraintLayout) rootView, imageView, scrollView,
          recyclerView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
