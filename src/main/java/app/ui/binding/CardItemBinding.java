/*
 * Wraps a card layout's root view and its fourteen named child views as typed, final references so
 * callers skip repeated lookups. The static bind method is the only way to build an instance. It
 * searches the children of the given root by resource ID in a fixed order and casts each result to
 * the type the fields expect. The first lookup that finds nothing stops the search with an
 * exception naming that ID. The root card itself is stored twice, as the public cardView and the
 * private rootCard.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

/**
 * Once built, every field refers to a live view inside the bound root, since bind refuses to
 * construct the object while any lookup returns null.
 */
public final class CardItemBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView menuView;

  @NonNull
  public final ImageView actionView;

  /**
   * Receives the same object as cardView, because bind passes the cast root view for both
   * parameters.
   */
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final ImageView thumbView;

  @NonNull
  public final TextView valueText;

  /**
   * Called only from bind after every lookup has succeeded, so it stores the references without
   * checking them again.
   */
  private CardItemBinding(@NonNull MaterialCardView rootCard, @NonNull LinearLayout container,
      @NonNull MaterialCardView cardView, @NonNull TextView titleView, @NonNull ImageView iconView,
      @NonNull ImageView thumbView, @NonNull ImageView actionView, @NonNull ImageView checkView,
      @NonNull ImageView menuView, @NonNull View divider, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView headerText,
      @NonNull TextView subtitleText, @NonNull TextView dateText, @NonNull TextView valueText) {
    this.rootCard = rootCard;
    this.container = container;
    this.cardView = cardView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.thumbView = thumbView;
    this.actionView = actionView;
    this.checkView = checkView;
    this.menuView = menuView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.valueText = valueText;
  }

  /**
   * The root must be a MaterialCardView, or the cast below throws ClassCastException. A lookup
   * that finds a view of the wrong widget type fails the same way rather than with the missing-ID
   * message.
   */
  public static CardItemBinding bind(View rootView) {
    int id;
    // A break from this labeled block skips the return and falls through to the error path. At
    // that point id still holds the ID of the lookup that failed.
    missingId: {
      // Each step stores its ID in id before searching, so the error path can name exactly the
      // view that was absent.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      // Takes the root itself rather than searching for it. The cast runs only after the container
      // lookup succeeds, so a missing container is reported before any cast failure.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      ImageView thumbView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumb_view);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.action_view;
      ImageView actionView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.action_view);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.check_view;
      ImageView checkView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.check_view);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ImageView menuView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.menu_view);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View with no cast, so any widget type with this ID satisfies the binding.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_text);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.date_text);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_text);
      if (valueText == null) {
        break missingId;
      }

      return new CardItemBinding((MaterialCardView) rootView, container, cardView, titleView,
          iconView, thumbView, actionView, checkView, menuView, divider, contentLayout,
          footerLayout, headerText, subtitleText, dateText, valueText);
    }
    // For example, if every lookup up to subtitle_text succeeds but date_text returns null, id
    // equals R.id.date_text. The message then carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
