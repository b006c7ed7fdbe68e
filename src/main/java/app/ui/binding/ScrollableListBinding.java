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

/**
 * Holds the root ConstraintLayout of a scrolling list layout and its eleven required child views.
 */
public final class ScrollableListBinding {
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
    // Inflates unattached and then adds the root when asked, so bind gets the layout root and the
    // add is done once.
    final View root = inflater.inflate(2131559534, parent, false);
    // Passing true with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableListBinding bind(@NonNull final View rootView) {
    // id tracks the last lookup so a missing view can be reported by its resource name
    int id;
    missingId: {
      final ImageView image;
      id = 2131361881;
      image = (ImageView) ViewBindings.findChildViewById(rootView, 2131361881);
      if (image == null) {
        break missingId;
      }
      final NestedScrollView scrollView;
      id = 2131362683;
      // The cast fails with ClassCastException, not the missing-view error, if the id names a view
      // of another type.
      scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131362683);
      if (scrollView == null) {
        break missingId;
      }
      final ConstraintLayout container;
      id = 2131362696;
      container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362696);
      if (container == null) {
        break missingId;
      }
      final TextView heading;
      id = 2131363871;
      heading = (TextView) ViewBindings.findChildViewById(rootView, 2131363871);
      if (heading == null) {
        break missingId;
      }
      final ImageView avatar;
      id = 2131363993;
      avatar = (ImageView) ViewBindings.findChildViewById(rootView, 2131363993);
      if (avatar == null) {
        break missingId;
      }
      final LinearLayout footer;
      id = 2131364865;
      footer = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131364865);
      if (footer == null) {
        break missingId;
      }
      final RecyclerView list;
      id = 2131365625;
      list = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131365625);
      if (list == null) {
        break missingId;
      }
      final TextView primaryText;
      id = 2131366587;
      primaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131366587);
      if (primaryText == null) {
        break missingId;
      }
      final TextView secondaryText;
      id = 2131367074;
      secondaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131367074);
      if (secondaryText == null) {
        break missingId;
      }
      final TextView tertiaryText;
      id = 2131367217;
      tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131367217);
      if (tertiaryText == null) {
        break missingId;
      }
      final TextView footerText;
      id = 2131367324;
      footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131367324);
      if (footerText == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws after every child was found.
      return new ScrollableListBinding((ConstraintLayout) rootView, image, scrollView, container,
          heading, avatar, footer, list, primaryText, secondaryText, tertiaryText, footerText);
    }
    // id is the failed lookup, because each id is set before its find.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
