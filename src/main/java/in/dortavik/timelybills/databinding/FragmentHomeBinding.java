/*
 * Binds the home screen layout's views to typed final fields, so callers can reach each view
 * without doing their own lookups. Callers either inflate the layout through inflate, which passes
 * the new tree to bind, or pass an existing tree to bind directly. bind looks up each required
 * view by id in a fixed order and wraps the bill and budget cards in nested bindings. It builds
 * the instance only when every lookup succeeds. Otherwise it throws an exception that names the
 * first id it could not find. The fields are set once in the constructor and never change.
 */
package in.dortavik.timelybills.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.ScrollingPagerIndicator;

/**
 * Holds one reference per required view and never looks them up again, so if the view tree is
 * replaced, a new binding must be made through bind.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root of the bound tree. An instance exists only when that root is a RelativeLayout,
   * because bind casts it to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the concrete AdView, so callers can use its own methods without a cast.
   */
  @NonNull
  public final AdView adViewStartupPage;

  @NonNull
  public final FrameLayout billChartContainer;

  @NonNull
  public final TextView budgetBills;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * A nested binding rather than a raw view. bind finds the included card by id and binds that
   * card's children through CardviewItemHomeSmallStatsBinding, so callers reach those children
   * through this object.
   */
  @NonNull
  public final CardviewItemHomeSmallStatsBinding cardViewBill;

  /**
   * Uses the same binding type as cardViewBill but for a different card, so both cards expose the
   * same set of fields.
   */
  @NonNull
  public final CardviewItemHomeSmallStatsBinding cardViewBudget;

  @NonNull
  public final MaterialCardView cardViewFirst;

  @NonNull
  public final MaterialCardView cardViewInfoBox;

  @NonNull
  public final MaterialCardView cardViewNeedHelp;

  @NonNull
  public final MaterialCardView cardViewProUpgrade;

  @NonNull
  public final MaterialCardView cardViewSecond;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final FrameLayout expenseChartContainer;

  @NonNull
  public final LinearLayout expenseChartLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout firstCardContainer;

  @NonNull
  public final LinearLayout groupSelector;

  @NonNull
  public final LinearLayout homeLayoutTop;

  @NonNull
  public final ImageView iconBillsExpand;

  @NonNull
  public final ImageView iconBudgetExpand;

  @NonNull
  public final ImageView iconFamilySelector;

  @NonNull
  public final ImageView imgNeedHelp;

  @NonNull
  public final ImageView imgPro;

  @NonNull
  public final LinearLayout imgProUpgrade;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final LinearLayout infoBoxCardLayout;

  @NonNull
  public final LinearLayout innerBillsExpand;

  @NonNull
  public final LinearLayout innerBudgetExpand;

  @NonNull
  public final LinearLayout kk;

  @NonNull
  public final LinearLayout layoutAds;

  @NonNull
  public final LinearLayout layoutBudgetBillCard;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutNeedHelp;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutSupportProUpgrade;

  @NonNull
  public final LinearLayout layoutUpgradeLink;

  /**
   * Never looked up by id. bind stores the root view itself here, so this field, rootView and
   * getRoot all refer to the same object.
   */
  @NonNull
  public final RelativeLayout linearLayout1;

  @NonNull
  public final TextView linkBills;

  @NonNull
  public final LinearLayout linkBillsExpand;

  @NonNull
  public final LinearLayout linkBudgetExpand;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout secondCardContainer;

  @NonNull
  public final RecyclerView statsRecyclerView;

  @NonNull
  public final TextView tvUpgradeLink;

  @NonNull
  public final TextView txtNeedHelp;

  @NonNull
  public final TextView txtNeedHelpSubtitle;

  @NonNull
  public final TextView txtProUpgrade;

  @NonNull
  public final TextView txtProUpgradeSubtitle;

  @NonNull
  public final ImageView upgradeIcon;

  /**
   * Private, so every instance comes from bind, which has already rejected every null view. Many
   * parameters share a type, so the argument order in bind's return statement must match this list
   * exactly: a swap would still compile but would put views in the wrong fields.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull AdView adViewStartupPage,
      @NonNull FrameLayout billChartContainer, @NonNull TextView budgetBills,
      @NonNull LinearLayout cardLayout, @NonNull MaterialCardView cardView,
      @NonNull CardviewItemHomeSmallStatsBinding cardViewBill,
      @NonNull CardviewItemHomeSmallStatsBinding cardViewBudget,
      @NonNull MaterialCardView cardViewFirst, @NonNull MaterialCardView cardViewInfoBox,
      @NonNull MaterialCardView cardViewNeedHelp, @NonNull MaterialCardView cardViewProUpgrade,
      @NonNull MaterialCardView cardViewSecond, @NonNull LinearLayout chartLayout,
      @NonNull FrameLayout expenseChartContainer, @NonNull LinearLayout expenseChartLayout,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout firstCardContainer,
      @NonNull LinearLayout groupSelector, @NonNull LinearLayout homeLayoutTop,
      @NonNull ImageView iconBillsExpand, @NonNull ImageView iconBudgetExpand,
      @NonNull ImageView iconFamilySelector, @NonNull ImageView imgNeedHelp, @NonNull ImageView imgPro,
      @NonNull LinearLayout imgProUpgrade, @NonNull ScrollingPagerIndicator indicator,
      @NonNull LinearLayout infoBoxCardLayout, @NonNull LinearLayout innerBillsExpand,
      @NonNull LinearLayout innerBudgetExpand, @NonNull LinearLayout kk,
      @NonNull LinearLayout layoutAds, @NonNull LinearLayout layoutBudgetBillCard,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutNeedHelp,
      @NonNull LinearLayout layoutSecond, @NonNull LinearLayout layoutSupportProUpgrade,
      @NonNull LinearLayout layoutUpgradeLink, @NonNull RelativeLayout linearLayout1,
      @NonNull TextView linkBills, @NonNull LinearLayout linkBillsExpand,
      @NonNull LinearLayout linkBudgetExpand, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout secondCardContainer, @NonNull RecyclerView statsRecyclerView,
      @NonNull TextView tvUpgradeLink, @NonNull TextView txtNeedHelp,
      @NonNull TextView txtNeedHelpSubtitle, @NonNull TextView txtProUpgrade,
      @NonNull TextView txtProUpgradeSubtitle, @NonNull ImageView upgradeIcon) {
    // Plain assignments with no checks. Validation has already happened in bind before this
    // constructor runs.
    this.rootView = rootView;
    this.adViewStartupPage = adViewStartupPage;
    this.billChartContainer = billChartContainer;
    this.budgetBills = budgetBills;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.cardViewBill = cardViewBill;
    this.cardViewBudget = cardViewBudget;
    this.cardViewFirst = cardViewFirst;
    this.cardViewInfoBox = cardViewInfoBox;
    this.cardViewNeedHelp = cardViewNeedHelp;
    this.cardViewProUpgrade = cardViewProUpgrade;
    this.cardViewSecond = cardViewSecond;
    this.chartLayout = chartLayout;
    this.expenseChartContainer = expenseChartContainer;
    this.expenseChartLayout = expenseChartLayout;
    this.fab = fab;
    this.firstCardContainer = firstCardContainer;
    this.groupSelector = groupSelector;
    this.homeLayoutTop = homeLayoutTop;
    this.iconBillsExpand = iconBillsExpand;
    this.iconBudgetExpand = iconBudgetExpand;
    this.iconFamilySelector = iconFamilySelector;
    this.imgNeedHelp = imgNeedHelp;
    this.imgPro = imgPro;
    this.imgProUpgrade = imgProUpgrade;
    this.indicator = indicator;
    this.infoBoxCardLayout = infoBoxCardLayout;
    this.innerBillsExpand = innerBillsExpand;
    this.innerBudgetExpand = innerBudgetExpand;
    this.kk = kk;
    this.layoutAds = layoutAds;
    this.layoutBudgetBillCard = layoutBudgetBillCard;
    this.layoutFirst = layoutFirst;
    this.layoutNeedHelp = layoutNeedHelp;
    this.layoutSecond = layoutSecond;
    this.layoutSupportProUpgrade = layoutSupportProUpgrade;
    this.layoutUpgradeLink = layoutUpgradeLink;
    this.linearLayout1 = linearLayout1;
    this.linkBills = linkBills;
    this.linkBillsExpand = linkBillsExpand;
    this.linkBudgetExpand = linkBudgetExpand;
    this.scrollView = scrollView;
    this.secondCardContainer = secondCardContainer;
    this.statsRecyclerView = statsRecyclerView;
    this.tvUpgradeLink = tvUpgradeLink;
    this.txtNeedHelp = txtNeedHelp;
    this.txtNeedHelpSubtitle = txtNeedHelpSubtitle;
    this.txtProUpgrade = txtProUpgrade;
    this.txtProUpgradeSubtitle = txtProUpgradeSubtitle;
    this.upgradeIcon = upgradeIcon;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, the top of the bound tree, which a host
   * attaches to its screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is always false here and attaching is done by
    // hand below. With attach set to true, LayoutInflater returns the parent rather than the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload always
    // passes false, so it never reaches the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every id below. findViewById searches the root and all its
   * descendants, so the views may sit at any depth. The root must be a RelativeLayout, or the
   * casts further down throw ClassCastException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // A labeled block serves as the single exit for failures. Each failed lookup leaves id holding
    // the id it just tried and breaks out, skipping the return, so the code after the block
    // reports exactly that id.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if both fab and
      // upgradeIcon are absent, the error names fab's id, because fab is checked first.
      id = R.id.adViewStartupPage;
      // findViewById is generic, so its result is cast to the declared type on assignment. A view
      // with the right id but the wrong class throws ClassCastException here instead of being
      // reported as missing.
      AdView adViewStartupPage = rootView.findViewById(id);
      if (adViewStartupPage == null) {
        break missingId;
      }

      // Every step sets id before the lookup, so when a break happens, id always names the view
      // that was being sought.
      id = R.id.bill_chart_container;
      FrameLayout billChartContainer = rootView.findViewById(id);
      if (billChartContainer == null) {
        break missingId;
      }

      id = R.id.budget_bills;
      TextView budgetBills = rootView.findViewById(id);
      if (budgetBills == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view_bill;
      // Found as a plain View because only its presence matters here. Its typed children are
      // resolved by the nested bind on the next step.
      View cardViewBill = rootView.findViewById(id);
      if (cardViewBill == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises for the
      // card's own children appears before a check on a view missing later in this list.
      CardviewItemHomeSmallStatsBinding binding_cardViewBill = CardviewItemHomeSmallStatsBinding.bind(cardViewBill);

      id = R.id.card_view_budget;
      View cardViewBudget = rootView.findViewById(id);
      if (cardViewBudget == null) {
        break missingId;
      }
      // The budget card gets the same treatment. The two cards end up with separate binding
      // objects even though they share one binding type.
      CardviewItemHomeSmallStatsBinding binding_cardViewBudget = CardviewItemHomeSmallStatsBinding.bind(cardViewBudget);

      id = R.id.card_view_first;
      MaterialCardView cardViewFirst = rootView.findViewById(id);
      if (cardViewFirst == null) {
        break missingId;
      }

      id = R.id.card_view_info_box;
      MaterialCardView cardViewInfoBox = rootView.findViewById(id);
      if (cardViewInfoBox == null) {
        break missingId;
      }

      id = R.id.card_view_need_help;
      MaterialCardView cardViewNeedHelp = rootView.findViewById(id);
      if (cardViewNeedHelp == null) {
        break missingId;
      }

      id = R.id.card_view_pro_upgrade;
      MaterialCardView cardViewProUpgrade = rootView.findViewById(id);
      if (cardViewProUpgrade == null) {
        break missingId;
      }

      id = R.id.card_view_second;
      MaterialCardView cardViewSecond = rootView.findViewById(id);
      if (cardViewSecond == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.expense_chart_container;
      FrameLayout expenseChartContainer = rootView.findViewById(id);
      if (expenseChartContainer == null) {
        break missingId;
      }

      id = R.id.expenseChartLayout;
      LinearLayout expenseChartLayout = rootView.findViewById(id);
      if (expenseChartLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.firstCardContainer;
      FrameLayout firstCardContainer = rootView.findViewById(id);
      if (firstCardContainer == null) {
        break missingId;
      }

      id = R.id.group_selector;
      LinearLayout groupSelector = rootView.findViewById(id);
      if (groupSelector == null) {
        break missingId;
      }

      id = R.id.homeLayoutTop;
      LinearLayout homeLayoutTop = rootView.findViewById(id);
      if (homeLayoutTop == null) {
        break missingId;
      }

      id = R.id.icon_bills_expand;
      ImageView iconBillsExpand = rootView.findViewById(id);
      if (iconBillsExpand == null) {
        break missingId;
      }

      id = R.id.icon_budget_expand;
      ImageView iconBudgetExpand = rootView.findViewById(id);
      if (iconBudgetExpand == null) {
        break missingId;
      }

      id = R.id.icon_family_selector;
      ImageView iconFamilySelector = rootView.findViewById(id);
      if (iconFamilySelector == null) {
        break missingId;
      }

      id = R.id.img_need_help;
      ImageView imgNeedHelp = rootView.findViewById(id);
      if (imgNeedHelp == null) {
        break missingId;
      }

      id = R.id.img_pro;
      ImageView imgPro = rootView.findViewById(id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.img_pro_upgrade;
      LinearLayout imgProUpgrade = rootView.findViewById(id);
      if (imgProUpgrade == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The indicator is cast to the app's own ScrollingPagerIndicator type. If the layout holds a
      // different view class under this id, the assignment throws ClassCastException rather than
      // breaking to the missing-id report.
      ScrollingPagerIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.infoBoxCardLayout;
      LinearLayout infoBoxCardLayout = rootView.findViewById(id);
      if (infoBoxCardLayout == null) {
        break missingId;
      }

      id = R.id.inner_bills_expand;
      LinearLayout innerBillsExpand = rootView.findViewById(id);
      if (innerBillsExpand == null) {
        break missingId;
      }

      id = R.id.inner_budget_expand;
      LinearLayout innerBudgetExpand = rootView.findViewById(id);
      if (innerBudgetExpand == null) {
        break missingId;
      }

      id = R.id.kk;
      LinearLayout kk = rootView.findViewById(id);
      if (kk == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      LinearLayout layoutAds = rootView.findViewById(id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layoutBudgetBillCard;
      LinearLayout layoutBudgetBillCard = rootView.findViewById(id);
      if (layoutBudgetBillCard == null) {
        break missingId;
      }

      id = R.id.layoutFirst;
      LinearLayout layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layoutNeedHelp;
      LinearLayout layoutNeedHelp = rootView.findViewById(id);
      if (layoutNeedHelp == null) {
        break missingId;
      }

      id = R.id.layoutSecond;
      LinearLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.layoutSupportProUpgrade;
      LinearLayout layoutSupportProUpgrade = rootView.findViewById(id);
      if (layoutSupportProUpgrade == null) {
        break missingId;
      }

      id = R.id.layoutUpgradeLink;
      LinearLayout layoutUpgradeLink = rootView.findViewById(id);
      if (layoutUpgradeLink == null) {
        break missingId;
      }

      // No lookup and no null check. The root is cast and reused, and id is left unchanged, so
      // this step can never be the one reported as missing.
      RelativeLayout linearLayout1 = (RelativeLayout) rootView;

      id = R.id.link_bills;
      TextView linkBills = rootView.findViewById(id);
      if (linkBills == null) {
        break missingId;
      }

      id = R.id.link_bills_expand;
      LinearLayout linkBillsExpand = rootView.findViewById(id);
      if (linkBillsExpand == null) {
        break missingId;
      }

      id = R.id.link_budget_expand;
      LinearLayout linkBudgetExpand = rootView.findViewById(id);
      if (linkBudgetExpand == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondCardContainer;
      FrameLayout secondCardContainer = rootView.findViewById(id);
      if (secondCardContainer == null) {
        break missingId;
      }

      id = R.id.stats_recycler_view;
      RecyclerView statsRecyclerView = rootView.findViewById(id);
      if (statsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvUpgradeLink;
      TextView tvUpgradeLink = rootView.findViewById(id);
      if (tvUpgradeLink == null) {
        break missingId;
      }

      id = R.id.txt_need_help;
      TextView txtNeedHelp = rootView.findViewById(id);
      if (txtNeedHelp == null) {
        break missingId;
      }

      id = R.id.txt_need_help_subtitle;
      TextView txtNeedHelpSubtitle = rootView.findViewById(id);
      if (txtNeedHelpSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_pro_upgrade;
      TextView txtProUpgrade = rootView.findViewById(id);
      if (txtProUpgrade == null) {
        break missingId;
      }

      id = R.id.txt_pro_upgrade_subtitle;
      TextView txtProUpgradeSubtitle = rootView.findViewById(id);
      if (txtProUpgradeSubtitle == null) {
        break missingId;
      }

      // The last lookup. Passing it means every required view exists, and the block falls through
      // to construction.
      id = R.id.upgrade_icon;
      ImageView upgradeIcon = rootView.findViewById(id);
      if (upgradeIcon == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The root is cast again for the rootView field, so
      // rootView and linearLayout1 hold the same object.
      return new FragmentHomeBinding((RelativeLayout) rootView, adViewStartupPage, billChartContainer,
          budgetBills, cardLayout, cardView, binding_cardViewBill, binding_cardViewBudget,
          cardViewFirst, cardViewInfoBox, cardViewNeedHelp, cardViewProUpgrade, cardViewSecond,
          chartLayout, expenseChartContainer, expenseChartLayout, fab, firstCardContainer,
          groupSelector, homeLayoutTop, iconBillsExpand, iconBudgetExpand, iconFamilySelector,
          imgNeedHelp, imgPro, imgProUpgrade, indicator, infoBoxCardLayout, innerBillsExpand,
          innerBudgetExpand, kk, layoutAds, layoutBudgetBillCard, layoutFirst, layoutNeedHelp,
          layoutSecond, layoutSupportProUpgrade, layoutUpgradeLink, linearLayout1, linkBills,
          linkBillsExpand, linkBudgetExpand, scrollView, secondCardContainer, statsRecyclerView,
          tvUpgradeLink, txtNeedHelp, txtNeedHelpSubtitle, txtProUpgrade, txtProUpgradeSubtitle,
          upgradeIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, which makes the message readable. For an id with no matching resource, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without a required view fail at bind time, rather than later
    // when a caller would dereference a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
