/*
 * Binds the cardview_item_home_stats layout in the same way as CardviewItemHomeSmallStatsBinding,
 * with the same nine child IDs, field types and lookup order, but against a different layout
 * resource. The inflate overloads inflate the layout and pass the root to bind, which either
 * returns a binding with every child found or throws naming the first missing ID. The root must be
 * a LinearLayout, and no child field refers to it.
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

public final class CardviewItemHomeStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView balanceHintIcon;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Declared as FrameLayout, so the view with ID chart_container must be a FrameLayout for the
   * assignment from findViewById to succeed.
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

  private CardviewItemHomeStatsBinding(@NonNull LinearLayout rootView,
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
  public static CardviewItemHomeStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewItemHomeStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that
    // container without adding it. The addView below does the attaching only on request, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.cardview_item_home_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewItemHomeStatsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just searched. For
    // example, a layout lacking icon_sub_title passes the first four lookups and then breaks with
    // id set to icon_sub_title.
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

      // Reached only when all nine lookups returned views. Only the root cast remains, and it
      // throws ClassCastException if the root is not a LinearLayout.
      return new CardviewItemHomeStatsBinding((LinearLayout) rootView, balanceHintIcon, cardView,
          chartContainer, iconOverduePaid, iconSubTitle, lbSubTitle, subTitle, titleInfo,
          viewLayout);
    }
    // getResourceName resolves the failing integer ID to its package:type/entry name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
