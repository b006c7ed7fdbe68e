/*
 * Binds the summary_card_2 layout, rooted in a LinearLayout, to a title, a subtitle, two image
 * views and a footer container. bind looks up five ids and reuses the root itself as
 * contentContainer, so that field and getRoot return the same object.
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

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SummaryCardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is filled from id thumbnail_view, and iconView comes from category_icon_view.
   */
  @NonNull
  public final ImageView actionIcon;

  /**
   * This field is not looked up by id. It is the root view, so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final ImageView iconView;

  /**
   * This field is filled from id title_text_8, while titleView comes from title_view.
   */
  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private SummaryCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionIcon,
      @NonNull LinearLayout contentContainer, @NonNull RelativeLayout footerContainer,
      @NonNull ImageView iconView, @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.contentContainer = contentContainer;
    this.footerContainer = footerContainer;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its LinearLayout root comes back for bind.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.summary_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.category_icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text_8;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // No id check is needed because the root already exists. This cast and the one in the return
      // both throw if the root is not a LinearLayout.
      LinearLayout contentContainer = (LinearLayout) rootView;

      // footer_container is the last lookup, so a missing footer is reported only after the four
      // views above were all found.
      id = R.id.footer_container;
      RelativeLayout footerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as contentContainer.
      return new SummaryCardBinding((LinearLayout) rootView, actionIcon, contentContainer,
          footerContainer, iconView, subtitleView, titleView);
    }
    // id still holds the id from the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
