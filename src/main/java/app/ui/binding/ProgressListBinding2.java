/*
 * Gives typed access to the views of layout progress_list_2, so callers use final fields instead
 * of repeated id searches. inflate builds the view tree, adds it to a parent if asked, and hands
 * the root to bind. bind looks up sixteen child ids under that root in a fixed order and passes
 * them, with the root, to the private constructor. Because the constructor is private and bind
 * returns only after every lookup succeeds, each field of a returned binding points at a found
 * view. After that the binding holds fixed references and does no more lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import in.dortavik.timelybills.R;

public final class ProgressListBinding2 {
  /**
   * Root of the inflated tree. Unlike the public child fields it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Set from R.id.category_icon_view. Field names here do not follow the ids, so the lookups in
   * bind are where to check which view each field holds.
   */
  @NonNull
  public final ImageView imageview4;

  @NonNull
  public final LinearLayout linear2;

  /**
   * Typed FrameLayout to match the lookup of R.id.container_2_2 in bind.
   */
  @NonNull
  public final FrameLayout linear3;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final ImageView imageview2;

  @NonNull
  public final ImageView imageview3;

  @NonNull
  public final RelativeLayout relative1;

  @NonNull
  public final RelativeLayout relative2;

  @NonNull
  public final RelativeLayout relative4;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview5;

  /**
   * Kept as the Material CircularProgressIndicator type, so its own methods can be called without
   * a cast.
   */
  @NonNull
  public final CircularProgressIndicator progressbar1;

  /**
   * bind builds this in a local named recyclerAll and passes it by position.
   */
  @NonNull
  public final RecyclerView recycler_all;

  @NonNull
  public final TextView textview7;

  @NonNull
  public final TextView textview8;

  @NonNull
  public final TextView textview9;

  /**
   * Arguments are positional, and several share a type. When a view is added, the constructor call
   * in bind must list it in the same order as here.
   */
  private ProgressListBinding2(@NonNull CoordinatorLayout rootView, @NonNull ImageView imageview4,
      @NonNull LinearLayout linear2, @NonNull FrameLayout linear3, @NonNull TextView textview2,
      @NonNull ImageView imageview2, @NonNull ImageView imageview3, @NonNull RelativeLayout relative1,
      @NonNull RelativeLayout relative2, @NonNull RelativeLayout relative4, @NonNull TextView textview3,
      @NonNull TextView textview5, @NonNull CircularProgressIndicator progressbar1,
      @NonNull RecyclerView recycler_all, @NonNull TextView textview7, @NonNull TextView textview8,
      @NonNull TextView textview9) {
    this.rootView = rootView;
    this.imageview4 = imageview4;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.textview2 = textview2;
    this.imageview2 = imageview2;
    this.imageview3 = imageview3;
    this.relative1 = relative1;
    this.relative2 = relative2;
    this.relative4 = relative4;
    this.textview3 = textview3;
    this.textview5 = textview5;
    this.progressbar1 = progressbar1;
    this.recycler_all = recycler_all;
    this.textview7 = textview7;
    this.textview8 = textview8;
    this.textview9 = textview9;
  }

  /**
   * Returns the object bind received, already cast to CoordinatorLayout there.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while a non-null parent still
    // supplies layout parameters. Attaching is done below only on request; with attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.progress_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Labeled block. A failed lookup breaks out with id still holding the id that failed, which
    // skips the return. The code after the block therefore runs only on a miss. If
    // R.id.container_2_2 is absent, the first two lookups pass, id stays at R.id.container_2_2,
    // and the message names that resource.
    missingId: {
      id = R.id.category_icon_view;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is assigned straight to ImageView, so a view of another class under this id fails
      // with ClassCastException.
      ImageView imageview4 = ViewBindings.findChildViewById(rootView, id);
      if (imageview4 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.container_2_2;
      FrameLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.title_text_20;
      TextView textview2 = ViewBindings.findChildViewById(rootView, id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.header_title;
      ImageView imageview2 = ViewBindings.findChildViewById(rootView, id);
      if (imageview2 == null) {
        break missingId;
      }

      id = R.id.imageview_3;
      ImageView imageview3 = ViewBindings.findChildViewById(rootView, id);
      if (imageview3 == null) {
        break missingId;
      }

      id = R.id.relative_1;
      RelativeLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      id = R.id.relative_2;
      RelativeLayout relative2 = ViewBindings.findChildViewById(rootView, id);
      if (relative2 == null) {
        break missingId;
      }

      id = R.id.relative_4;
      RelativeLayout relative4 = ViewBindings.findChildViewById(rootView, id);
      if (relative4 == null) {
        break missingId;
      }

      id = R.id.textview_3;
      TextView textview3 = ViewBindings.findChildViewById(rootView, id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview_5;
      TextView textview5 = ViewBindings.findChildViewById(rootView, id);
      if (textview5 == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressbar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressbar1 == null) {
        break missingId;
      }

      id = R.id.recycler_all;
      RecyclerView recyclerAll = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAll == null) {
        break missingId;
      }

      id = R.id.textview_7_2;
      TextView textview7 = ViewBindings.findChildViewById(rootView, id);
      if (textview7 == null) {
        break missingId;
      }

      id = R.id.title_text_33;
      TextView textview8 = ViewBindings.findChildViewById(rootView, id);
      if (textview8 == null) {
        break missingId;
      }

      id = R.id.textview_9;
      TextView textview9 = ViewBindings.findChildViewById(rootView, id);
      if (textview9 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The root cast throws
      // ClassCastException if the layout's top view is not a CoordinatorLayout.
      return new ProgressListBinding2((CoordinatorLayout) rootView, imageview4, linear2, linear3,
          textview2, imageview2, imageview3, relative1, relative2, relative4, textview3, textview5,
          progressbar1, recyclerAll, textview7, textview8, textview9);
    }
    // getResourceName turns the failed int id into its full package:type/entry name for the
    // exception message. Callers see a NullPointerException, not a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
