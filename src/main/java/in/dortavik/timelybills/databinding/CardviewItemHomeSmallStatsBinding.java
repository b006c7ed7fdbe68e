/*
 * Inflates the cardview_item_home_small_stats layout, or wraps an existing view of it, and exposes
 * nine of its children as final fields. The inflate overloads delegate to bind, which looks up
 * every child by ID in a fixed order and constructs the binding only if all are found. Unlike the
 * account header binding, no field aliases the root, so the root is used only through getRoot. The
 * root must be a LinearLayout, or the cast at construction fails.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewItemHomeSmallStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView balanceHintIcon;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Typed as a FrameLayout, so the view with this ID in the layout must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final LinearLayout iconOverduePaid;

  @NonNull
  public final LinearLayout iconSubTitle;

  @NonNull
  public final TextView lbSubTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final LinearLayout viewLayout;

  private CardviewItemHomeSmallStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView balanceHintIcon, @NonNull MaterialCardView cardView,
      @NonNull FrameLayout chartContainer, @NonNull LinearLayout iconOverduePaid,
      @NonNull LinearLayout iconSubTitle, @NonNull TextView lbSubTitle, @NonNull TextView subTitle,
      @NonNull TextView titleInfo, @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.balanceHintIcon = balanceHintIcon;
    this.cardView = cardView;
    this.chartContainer = chartContainer;
    this.iconOverduePaid = iconOverduePaid;
    this.iconSubTitle = iconSubTitle;
    this.lbSubTitle = lbSubTitle;
    this.subTitle = subTitle;
    this.titleInfo = titleInfo;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewItemHomeSmallStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewItemHomeSmallStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching happens through addView
    // just below, and only when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.cardview_item_home_small_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewItemHomeSmallStatsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so after a break the exception can name exactly
    // which required view was missing. If title_info alone is absent, the first seven lookups pass
    // and the eighth breaks with id set to title_info.
    missingId: {
      id = R.id.balance_hint_icon;
      ImageView balanceHintIcon = rootView.findViewById(id);
      if (balanceHintIcon == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.iconOverduePaid;
      LinearLayout iconOverduePaid = rootView.findViewById(id);
      if (iconOverduePaid == null) {
        break missingId;
      }

      id = R.id.icon_sub_title;
      LinearLayout iconSubTitle = rootView.findViewById(id);
      if (iconSubTitle == null) {
        break missingId;
      }

      id = R.id.lb_sub_title;
      TextView lbSubTitle = rootView.findViewById(id);
      if (lbSubTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.view_layout;
      LinearLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a missing child is reported before
      // a wrong root type would surface.
      return new CardviewItemHomeSmallStatsBinding((LinearLayout) rootView, balanceHintIcon,
          cardView, chartContainer, iconOverduePaid, iconSubTitle, lbSubTitle, subTitle, titleInfo,
          viewLayout);
    }
    // Reached only via a break. The ID is resolved to its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
