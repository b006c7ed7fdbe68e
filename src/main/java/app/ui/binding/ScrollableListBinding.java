/*
 * Holds typed references to eleven child views of the scrollable_list layout, whose root is a
 * ConstraintLayout. These are a NestedScrollView, an inner ConstraintLayout, a footer panel, a
 * RecyclerView, two images and five text views. inflate builds the tree and passes it to bind.
 * bind searches for each child in a fixed order and throws on the first miss, so a returned
 * instance always has every field non-null. The fields are final and are set once by the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ScrollableListBinding {
  /**
   * The ConstraintLayout passed to bind. It is not the same object as container, which is a child
   * found by id.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  /**
   * Private, so only bind can create instances, after its null checks. The argument order matches
   * bind's lookups.
   */
  private ScrollableListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView image, @NonNull final NestedScrollView scrollView,
      @NonNull final ConstraintLayout container, @NonNull final TextView heading,
      @NonNull final ImageView avatar, @NonNull final LinearLayout footer,
      @NonNull final RecyclerView list, @NonNull final TextView primaryText,
      @NonNull final TextView secondaryText, @NonNull final TextView tertiaryText,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.image = image;
    this.scrollView = scrollView;
    this.container = container;
    this.heading = heading;
    this.avatar = avatar;
    this.footer = footer;
    this.list = list;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params to the inflated root while attachToRoot stays false.
    // Attaching is done by addView only when asked, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.scrollable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableListBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id set to that view.
    // Example: if image and scrollView resolve but the inner container does not, id is
    // R.id.row_third_2, and heading and the later views are never searched.
    missingId: {
      final ImageView image;
      id = R.id.thumbnail_2;
      image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnail_2);
      if (image == null) {
        break missingId;
      }
      final NestedScrollView scrollView;
      id = R.id.scroll_view;
      scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }
      final ConstraintLayout container;
      id = R.id.row_third_2;
      container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.row_third_2);
      if (container == null) {
        break missingId;
      }
      final TextView heading;
      id = R.id.heading;
      heading = (TextView) ViewBindings.findChildViewById(rootView, R.id.heading);
      if (heading == null) {
        break missingId;
      }
      final ImageView avatar;
      id = R.id.avatar;
      avatar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }
      final LinearLayout footer;
      id = R.id.footer;
      footer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer);
      if (footer == null) {
        break missingId;
      }
      // list is typed as RecyclerView, so the view under this id must be one, or the cast throws
      // ClassCastException.
      final RecyclerView list;
      id = R.id.recycler_list;
      list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_list);
      if (list == null) {
        break missingId;
      }
      final TextView primaryText;
      id = R.id.primary_text_2;
      primaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.primary_text_2);
      if (primaryText == null) {
        break missingId;
      }
      final TextView secondaryText;
      id = R.id.secondary_text_3;
      secondaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.secondary_text_3);
      if (secondaryText == null) {
        break missingId;
      }
      final TextView tertiaryText;
      id = R.id.tertiary_text;
      tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tertiary_text);
      if (tertiaryText == null) {
        break missingId;
      }
      final TextView footerText;
      id = R.id.footer_text_7;
      footerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_7);
      if (footerText == null) {
        break missingId;
      }
      // Runs only after all eleven lookups succeed. rootView must be a ConstraintLayout for this
      // cast.
      return new ScrollableListBinding((ConstraintLayout) rootView, image, scrollView, container,
          heading, avatar, footer, list, primaryText, secondaryText, tertiaryText, footerText);
    }
    // Turns the int id left from the failed lookup into its resource name, so the message is
    // readable.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
