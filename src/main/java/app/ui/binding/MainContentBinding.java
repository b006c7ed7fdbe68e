/*
 * Binds the FrameLayout root of R.layout.main_content to twelve typed references. These include
 * two nested ItemCardBinding rows and a nested EmptyStateBinding, and frameContent is the root
 * itself. bind walks the ids in a fixed order, binding nested layouts as soon as their view is
 * found, and throws a NullPointerException naming the first id that is not found. inflate only
 * creates the tree and forwards its root to bind.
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

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class MainContentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemCardBinding incomeRow;

  @NonNull
  public final ItemCardBinding expenseRow;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final LinearLayout listContainer;

  /**
   * The same object as rootView. bind casts the root instead of searching for it.
   */
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the id footerContainer.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final EmptyStateBinding footer;

  private MainContentBinding(@NonNull FrameLayout rootView, @NonNull ItemCardBinding incomeRow,
      @NonNull ItemCardBinding expenseRow, @NonNull TextView balanceText,
      @NonNull LinearLayout listContainer, @NonNull FrameLayout frameContent,
      @NonNull LinearLayout bottomBar, @NonNull ImageView logoImage, @NonNull ImageView iconImage,
      @NonNull ImageView avatarImage, @NonNull TextView titleText,
      @NonNull RelativeLayout headerLayout, @NonNull EmptyStateBinding footer) {
    this.rootView = rootView;
    this.incomeRow = incomeRow;
    this.expenseRow = expenseRow;
    this.balanceText = balanceText;
    this.listContainer = listContainer;
    this.frameContent = frameContent;
    this.bottomBar = bottomBar;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.footer = footer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the returned view is the root itself. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.incomeRow;
      // incomeRow and expenseRow each get their own ItemCardBinding. A view absent inside a row
      // throws from ItemCardBinding.bind before later ids are tried.
      View incomeRow = ViewBindings.findChildViewById(rootView, id);
      if (incomeRow == null) {
        break missingId;
      }
      ItemCardBinding binding_incomeRow = ItemCardBinding.bind(incomeRow);

      id = R.id.expenseRow;
      View expenseRow = ViewBindings.findChildViewById(rootView, id);
      if (expenseRow == null) {
        break missingId;
      }
      ItemCardBinding binding_expenseRow = ItemCardBinding.bind(expenseRow);

      id = R.id.balanceText;
      TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // This cast runs after four lookups have already succeeded, so a non-FrameLayout root with
      // those children fails here with ClassCastException.
      FrameLayout frameContent = (FrameLayout) rootView;

      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      // Three ImageViews are checked in turn: logoImage, iconImage, then avatarImage. The first
      // one absent is the one reported.
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.mainTitleText;
      // Filled from the id mainTitleText.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      // The footer view is kept only through its EmptyStateBinding. The raw view is not stored as
      // a field.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      EmptyStateBinding binding_footer = EmptyStateBinding.bind(footer);

      // frameContent and the root argument are the same view, so both getRoot and frameContent
      // return it.
      return new MainContentBinding((FrameLayout) rootView, binding_incomeRow, binding_expenseRow,
          balanceText, listContainer, frameContent, bottomBar, logoImage, iconImage, avatarImage,
          titleText, headerLayout, binding_footer);
    }
    // For example, if bottomBar is absent, id is R.id.bottomBar here and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
