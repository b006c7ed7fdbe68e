/*
 * Binds the dialog_home_pager layout, a RelativeLayout with a close icon, a dots row, skip text, a
 * page indicator, a scroll view, a header text and a ViewPager2 pager. inflate builds and
 * optionally attaches the tree before bind runs. bind checks each required view in order and
 * throws on the first missing one. contentContainer is the root itself, so the holder keeps two
 * references to the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.home.update.PageIndicatorView;
import androidx.viewbinding.ViewBindings;

public final class HomePagerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final TextView skipText;

  /**
   * The lookup's generic result is assigned to this type, so a view of another class under
   * page_indicator throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final PageIndicatorView pageIndicator;

  /**
   * Points at the root, since bind casts rootView for it rather than searching by id.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ViewPager2 pager;

  private HomePagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout dotsContainer, @NonNull TextView skipText,
      @NonNull PageIndicatorView pageIndicator, @NonNull RelativeLayout contentContainer,
      @NonNull NestedScrollView scrollView, @NonNull TextView headerText,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.dotsContainer = dotsContainer;
    this.skipText = skipText;
    this.pageIndicator = pageIndicator;
    this.contentContainer = contentContainer;
    this.scrollView = scrollView;
    this.headerText = headerText;
    this.pager = pager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflation.
   */
  @NonNull
  public static HomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePagerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.dots_container;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.skip_text;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // This cast runs right after the page indicator is found, so a root that is not a
      // RelativeLayout throws ClassCastException before the scroll view and later views are
      // searched.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // headerText comes from the empty_text id, which EmptyListBinding and ItemActionBinding also
      // look up, each under its own root.
      id = R.id.empty_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // pager is searched last, so if both scroll_view and pager are missing, only scroll_view is
      // reported.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new HomePagerBinding((RelativeLayout) rootView, closeIcon, dotsContainer, skipText,
          pageIndicator, contentContainer, scrollView, headerText, pager);
    }
    // With close_icon present and dots_container absent, id equals R.id.dots_container here and
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
