/*
 * Binds the search_bar_5 layout, rooted in a FrameLayout: a text field, three images and a
 * container. It offers two inflate entry points. The single-argument one creates a detached
 * layout, and the three-argument one can attach it to a parent. Both end in bind, which resolves
 * five children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SearchBarBinding5 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView imageView2;

  /**
   * Three ImageView parameters sit next to each other, so an argument order that differs from this
   * signature compiles and silently swaps images.
   */
  private SearchBarBinding5(@NonNull FrameLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull EditText searchEdit,
      @NonNull ImageView clearButton, @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.searchEdit = searchEdit;
    this.imageView1 = imageView1;
    this.clearButton = clearButton;
    this.imageView2 = imageView2;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is created detached, with no layout params taken
   * from a parent, and addView is never reached.
   */
  @NonNull
  public static SearchBarBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false here, parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.search_bar_5, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding5 bind(@NonNull View rootView) {
    // id tracks the child being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // imageView1 is looked up from icon_second and imageView2 from image_view_2_2; the ids, not
      // the field names, pick the views.
      id = R.id.icon_second;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }
      id = R.id.image_view_2_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }
      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }
      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      // The view with id action_button_7 must be a LinearLayout, or this assignment fails with
      // ClassCastException.
      id = R.id.action_button_7;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a FrameLayout.
      return new SearchBarBinding5((FrameLayout) rootView, imageView1, imageView2, searchEdit,
          clearButton, containerLayout);
    }
    // id holds the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
