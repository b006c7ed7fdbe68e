/*
 * Holds typed, final references to the views of the fragment_account_list layout so callers reach
 * them as fields instead of repeated id lookups. inflate builds the view tree from that layout,
 * attaches it to a parent when asked, and hands the root to bind. bind looks up each required id
 * under the root in a fixed order, stops at the first id it cannot find and throws an exception
 * naming it, and otherwise passes every view to the private constructor, which stores them.
 * Callers therefore get either a binding whose fields are all non-null or an exception, never a
 * partly filled binding. getRoot returns the RelativeLayout the lookups were made from.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

/**
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private. Every field is final and set once, so a binding keeps pointing at the same view objects
 * for as long as it is held, even if the views are later detached from a window.
 */
public final class FragmentAccountListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding interface. bind
   * fills it with the view it was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six amount TextViews follow a per-group pattern that repeats below for the EditTexts, the
   * edit and save ImageViews and the relativeEdt containers: Asset, Cash, Credit, Investment, Loan
   * and Others. The Archived and Disconnected groups have only a label, title, layout and
   * RecyclerView.
   */
  @NonNull
  public final TextView amountGroupAsset;

  @NonNull
  public final TextView amountGroupCash;

  @NonNull
  public final TextView amountGroupCredit;

  @NonNull
  public final TextView amountGroupInvestment;

  @NonNull
  public final TextView amountGroupLoan;

  @NonNull
  public final TextView amountGroupOthers;

  /**
   * These card fields are named by number and by the ids card_view_2 to card_view_7, so nothing in
   * this class ties a given number to a group. Check the layout before assuming which card wraps
   * which section.
   */
  @NonNull
  public final MaterialCardView cardView2;

  @NonNull
  public final MaterialCardView cardView3;

  @NonNull
  public final MaterialCardView cardView4;

  @NonNull
  public final MaterialCardView cardView5;

  @NonNull
  public final MaterialCardView cardView6;

  @NonNull
  public final MaterialCardView cardView7;

  @NonNull
  public final MaterialCardView cardViewFirst;

  @NonNull
  public final MaterialCardView cardViewHelpSupport;

  @NonNull
  public final MaterialCardView cardViewLoan;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView connectedFiTitle;

  /**
   * One EditText per group, matching the amount TextViews above. Each group also has an edit
   * ImageView, a save ImageView and a relativeEdt container, which together make up that group's
   * editing controls.
   */
  @NonNull
  public final EditText edtGroupAsset;

  @NonNull
  public final EditText edtGroupCash;

  @NonNull
  public final EditText edtGroupCredit;

  @NonNull
  public final EditText edtGroupInvestment;

  @NonNull
  public final EditText edtGroupLoan;

  @NonNull
  public final EditText edtGroupOthers;

  /**
   * Bound from the camelCase id emptyListNoteLayout, unlike the snake_case ids of most other
   * fields. The field name stays the same either way, but a search in the layout XML must use the
   * id exactly as written in bind.
   */
  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final ImageView fiIcon;

  /**
   * Typed as NestedScrollView. If the layout ever places a different class at fragment_container,
   * the cast in bind fails with ClassCastException instead of reaching the missing-view exception.
   */
  @NonNull
  public final NestedScrollView fragmentContainer;

  @NonNull
  public final ImageView iconFiNavigate;

  /**
   * The edit icons pair one to one with the save icons that follow. Both sets are bound
   * unconditionally, so hiding or swapping them is left to the code that holds the binding.
   */
  @NonNull
  public final ImageView imgEditGroupAsset;

  @NonNull
  public final ImageView imgEditGroupCash;

  @NonNull
  public final ImageView imgEditGroupCredit;

  @NonNull
  public final ImageView imgEditGroupInvestment;

  @NonNull
  public final ImageView imgEditGroupLoan;

  @NonNull
  public final ImageView imgEditGroupOthers;

  @NonNull
  public final ImageView imgNeedHelp;

  @NonNull
  public final ImageView imgSaveGroupAsset;

  @NonNull
  public final ImageView imgSaveGroupCash;

  @NonNull
  public final ImageView imgSaveGroupCredit;

  @NonNull
  public final ImageView imgSaveGroupInvestment;

  @NonNull
  public final ImageView imgSaveGroupLoan;

  @NonNull
  public final ImageView imgSaveGroupOthers;

  @NonNull
  public final LinearLayout institutionLinkView;

  /**
   * Per-group LinearLayout containers, including Archived and Disconnected. Each one has a
   * matching RecyclerView field further down.
   */
  @NonNull
  public final LinearLayout layoutAccountsArchived;

  @NonNull
  public final LinearLayout layoutAccountsAsset;

  @NonNull
  public final LinearLayout layoutAccountsCash;

  @NonNull
  public final LinearLayout layoutAccountsCredit;

  @NonNull
  public final LinearLayout layoutAccountsDisconnected;

  @NonNull
  public final LinearLayout layoutAccountsInvestment;

  @NonNull
  public final LinearLayout layoutAccountsLoan;

  @NonNull
  public final LinearLayout layoutAccountsOthers;

  @NonNull
  public final LinearLayout layoutHelpSupport;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final TemplateView nativeTemplateView;

  /**
   * The RecyclerViews are looked up only by id. bind sets no adapter or layout manager on them, so
   * that setup falls to whoever holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerViewAccountsArchived;

  @NonNull
  public final RecyclerView recyclerViewAccountsAsset;

  @NonNull
  public final RecyclerView recyclerViewAccountsCash;

  @NonNull
  public final RecyclerView recyclerViewAccountsCredit;

  @NonNull
  public final RecyclerView recyclerViewAccountsDisconnected;

  /**
   * This field and its id use the plural Investments, while the matching layout, label, title and
   * edit fields use the singular Investment. A rename or search across the group has to cover both
   * spellings.
   */
  @NonNull
  public final RecyclerView recyclerViewAccountsInvestments;

  @NonNull
  public final RecyclerView recyclerViewAccountsLoan;

  @NonNull
  public final RecyclerView recyclerViewAccountsOthers;

  /**
   * Despite the relative prefix, these six containers are declared as LinearLayout, and bind
   * assigns them as LinearLayout. Changing their tag in the layout requires changing the type here
   * as well.
   */
  @NonNull
  public final LinearLayout relativeEdtGroupAsset;

  @NonNull
  public final LinearLayout relativeEdtGroupCash;

  @NonNull
  public final LinearLayout relativeEdtGroupCredit;

  @NonNull
  public final LinearLayout relativeEdtGroupInvestment;

  @NonNull
  public final LinearLayout relativeEdtGroupLoan;

  @NonNull
  public final LinearLayout relativeEdtGroupOthers;

  /**
   * These label containers, unlike the relativeEdt ones above, really are RelativeLayout. There is
   * one for each of the eight groups, Archived and Disconnected included.
   */
  @NonNull
  public final RelativeLayout relativeLblGroupArchived;

  @NonNull
  public final RelativeLayout relativeLblGroupAsset;

  @NonNull
  public final RelativeLayout relativeLblGroupCash;

  @NonNull
  public final RelativeLayout relativeLblGroupCredit;

  @NonNull
  public final RelativeLayout relativeLblGroupDisconnected;

  @NonNull
  public final RelativeLayout relativeLblGroupInvestment;

  @NonNull
  public final RelativeLayout relativeLblGroupLoan;

  @NonNull
  public final RelativeLayout relativeLblGroupOthers;

  @NonNull
  public final TextView textEmptyListNote;

  /**
   * Title TextViews for all eight groups. Each sits alongside the RelativeLayout label of the same
   * group name.
   */
  @NonNull
  public final TextView titleGroupArchived;

  @NonNull
  public final TextView titleGroupAsset;

  @NonNull
  public final TextView titleGroupCash;

  @NonNull
  public final TextView titleGroupCredit;

  @NonNull
  public final TextView titleGroupDisconnected;

  @NonNull
  public final TextView titleGroupInvestment;

  @NonNull
  public final TextView titleGroupLoan;

  @NonNull
  public final TextView titleGroupOthers;

  @NonNull
  public final TextView topInfoLabel;

  /**
   * A RelativeLayout found by the top_view id under the root. It is a separate field from the
   * private rootView returned by getRoot, even though both have the same type.
   */
  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView txtNeedHelp;

  @NonNull
  public final TextView txtNeedHelpSubtitle;

  private FragmentAccountListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountGroupAsset, @NonNull TextView amountGroupCash,
      @NonNull TextView amountGroupCredit, @NonNull TextView amountGroupInvestment,
      @NonNull TextView amountGroupLoan, @NonNull TextView amountGroupOthers,
      @NonNull MaterialCardView cardView2, @NonNull MaterialCardView cardView3,
      @NonNull MaterialCardView cardView4, @NonNull MaterialCardView cardView5,
      @NonNull MaterialCardView cardView6, @NonNull MaterialCardView cardView7,
      @NonNull MaterialCardView cardViewFirst, @NonNull MaterialCardView cardViewHelpSupport,
      @NonNull MaterialCardView cardViewLoan, @NonNull ImageView categoryIcon,
      @NonNull TextView connectedFiTitle, @NonNull EditText edtGroupAsset,
      @NonNull EditText edtGroupCash, @NonNull EditText edtGroupCredit,
      @NonNull EditText edtGroupInvestment, @NonNull EditText edtGroupLoan,
      @NonNull EditText edtGroupOthers, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull ImageView fiIcon, @NonNull NestedScrollView fragmentContainer,
      @NonNull ImageView iconFiNavigate, @NonNull ImageView imgEditGroupAsset,
      @NonNull ImageView imgEditGroupCash, @NonNull ImageView imgEditGroupCredit,
      @NonNull ImageView imgEditGroupInvestment, @NonNull ImageView imgEditGroupLoan,
      @NonNull ImageView imgEditGroupOthers, @NonNull ImageView imgNeedHelp,
      @NonNull ImageView imgSaveGroupAsset, @NonNull ImageView imgSaveGroupCash,
      @NonNull ImageView imgSaveGroupCredit, @NonNull ImageView imgSaveGroupInvestment,
      @NonNull ImageView imgSaveGroupLoan, @NonNull ImageView imgSaveGroupOthers,
      @NonNull LinearLayout institutionLinkView, @NonNull LinearLayout layoutAccountsArchived,
      @NonNull LinearLayout layoutAccountsAsset, @NonNull LinearLayout layoutAccountsCash,
      @NonNull LinearLayout layoutAccountsCredit,
      @NonNull LinearLayout layoutAccountsDisconnected,
      @NonNull LinearLayout layoutAccountsInvestment, @NonNull LinearLayout layoutAccountsLoan,
      @NonNull LinearLayout layoutAccountsOthers, @NonNull LinearLayout layoutHelpSupport,
      @NonNull LinearLayout linearLayoutAccountChart, @NonNull TemplateView nativeTemplateView,
      @NonNull RecyclerView recyclerViewAccountsArchived,
      @NonNull RecyclerView recyclerViewAccountsAsset,
      @NonNull RecyclerView recyclerViewAccountsCash,
      @NonNull RecyclerView recyclerViewAccountsCredit,
      @NonNull RecyclerView recyclerViewAccountsDisconnected,
      @NonNull RecyclerView recyclerViewAccountsInvestments,
      @NonNull RecyclerView recyclerViewAccountsLoan,
      @NonNull RecyclerView recyclerViewAccountsOthers,
      @NonNull LinearLayout relativeEdtGroupAsset, @NonNull LinearLayout relativeEdtGroupCash,
      @NonNull LinearLayout relativeEdtGroupCredit,
      @NonNull LinearLayout relativeEdtGroupInvestment,
      @NonNull LinearLayout relativeEdtGroupLoan, @NonNull LinearLayout relativeEdtGroupOthers,
      @NonNull RelativeLayout relativeLblGroupArchived,
      @NonNull RelativeLayout relativeLblGroupAsset,
      @NonNull RelativeLayout relativeLblGroupCash,
      @NonNull RelativeLayout relativeLblGroupCredit,
      @NonNull RelativeLayout relativeLblGroupDisconnected,
      @NonNull RelativeLayout relativeLblGroupInvestment,
      @NonNull RelativeLayout relativeLblGroupLoan,
      @NonNull RelativeLayout relativeLblGroupOthers, @NonNull TextView textEmptyListNote,
      @NonNull TextView titleGroupArchived, @NonNull TextView titleGroupAsset,
      @NonNull TextView titleGroupCash, @NonNull TextView titleGroupCredit,
      @NonNull TextView titleGroupDisconnected, @NonNull TextView titleGroupInvestment,
      @NonNull TextView titleGroupLoan, @NonNull TextView titleGroupOthers,
      @NonNull TextView topInfoLabel, @NonNull RelativeLayout topView, @NonNull TextView tvSync,
      @NonNull TextView txtNeedHelp, @NonNull TextView txtNeedHelpSubtitle) {
    // The assignments follow the parameter order, which is the same order bind passes arguments
    // in.
    this.rootView = rootView;
    this.amountGroupAsset = amountGroupAsset;
    this.amountGroupCash = amountGroupCash;
    this.amountGroupCredit = amountGroupCredit;
    this.amountGroupInvestment = amountGroupInvestment;
    this.amountGroupLoan = amountGroupLoan;
    this.amountGroupOthers = amountGroupOthers;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.cardView5 = cardView5;
    this.cardView6 = cardView6;
    this.cardView7 = cardView7;
    this.cardViewFirst = cardViewFirst;
    this.cardViewHelpSupport = cardViewHelpSupport;
    this.cardViewLoan = cardViewLoan;
    this.categoryIcon = categoryIcon;
    this.connectedFiTitle = connectedFiTitle;
    this.edtGroupAsset = edtGroupAsset;
    this.edtGroupCash = edtGroupCash;
    this.edtGroupCredit = edtGroupCredit;
    this.edtGroupInvestment = edtGroupInvestment;
    this.edtGroupLoan = edtGroupLoan;
    this.edtGroupOthers = edtGroupOthers;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fiIcon = fiIcon;
    this.fragmentContainer = fragmentContainer;
    this.iconFiNavigate = iconFiNavigate;
    this.imgEditGroupAsset = imgEditGroupAsset;
    this.imgEditGroupCash = imgEditGroupCash;
    this.imgEditGroupCredit = imgEditGroupCredit;
    this.imgEditGroupInvestment = imgEditGroupInvestment;
    this.imgEditGroupLoan = imgEditGroupLoan;
    this.imgEditGroupOthers = imgEditGroupOthers;
    this.imgNeedHelp = imgNeedHelp;
    this.imgSaveGroupAsset = imgSaveGroupAsset;
    this.imgSaveGroupCash = imgSaveGroupCash;
    this.imgSaveGroupCredit = imgSaveGroupCredit;
    this.imgSaveGroupInvestment = imgSaveGroupInvestment;
    this.imgSaveGroupLoan = imgSaveGroupLoan;
    this.imgSaveGroupOthers = imgSaveGroupOthers;
    this.institutionLinkView = institutionLinkView;
    this.layoutAccountsArchived = layoutAccountsArchived;
    this.layoutAccountsAsset = layoutAccountsAsset;
    this.layoutAccountsCash = layoutAccountsCash;
    this.layoutAccountsCredit = layoutAccountsCredit;
    this.layoutAccountsDisconnected = layoutAccountsDisconnected;
    this.layoutAccountsInvestment = layoutAccountsInvestment;
    this.layoutAccountsLoan = layoutAccountsLoan;
    this.layoutAccountsOthers = layoutAccountsOthers;
    this.layoutHelpSupport = layoutHelpSupport;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.nativeTemplateView = nativeTemplateView;
    this.recyclerViewAccountsArchived = recyclerViewAccountsArchived;
    this.recyclerViewAccountsAsset = recyclerViewAccountsAsset;
    this.recyclerViewAccountsCash = recyclerViewAccountsCash;
    this.recyclerViewAccountsCredit = recyclerViewAccountsCredit;
    this.recyclerViewAccountsDisconnected = recyclerViewAccountsDisconnected;
    this.recyclerViewAccountsInvestments = recyclerViewAccountsInvestments;
    this.recyclerViewAccountsLoan = recyclerViewAccountsLoan;
    this.recyclerViewAccountsOthers = recyclerViewAccountsOthers;
    this.relativeEdtGroupAsset = relativeEdtGroupAsset;
    this.relativeEdtGroupCash = relativeEdtGroupCash;
    this.relativeEdtGroupCredit = relativeEdtGroupCredit;
    this.relativeEdtGroupInvestment = relativeEdtGroupInvestment;
    this.relativeEdtGroupLoan = relativeEdtGroupLoan;
    this.relativeEdtGroupOthers = relativeEdtGroupOthers;
    this.relativeLblGroupArchived = relativeLblGroupArchived;
    this.relativeLblGroupAsset = relativeLblGroupAsset;
    this.relativeLblGroupCash = relativeLblGroupCash;
    this.relativeLblGroupCredit = relativeLblGroupCredit;
    this.relativeLblGroupDisconnected = relativeLblGroupDisconnected;
    this.relativeLblGroupInvestment = relativeLblGroupInvestment;
    this.relativeLblGroupLoan = relativeLblGroupLoan;
    this.relativeLblGroupOthers = relativeLblGroupOthers;
    this.textEmptyListNote = textEmptyListNote;
    this.titleGroupArchived = titleGroupArchived;
    this.titleGroupAsset = titleGroupAsset;
    this.titleGroupCash = titleGroupCash;
    this.titleGroupCredit = titleGroupCredit;
    this.titleGroupDisconnected = titleGroupDisconnected;
    this.titleGroupInvestment = titleGroupInvestment;
    this.titleGroupLoan = titleGroupLoan;
    this.titleGroupOthers = titleGroupOthers;
    this.topInfoLabel = topInfoLabel;
    this.topView = topView;
    this.tvSync = tvSync;
    this.txtNeedHelp = txtNeedHelp;
    this.txtNeedHelpSubtitle = txtNeedHelpSubtitle;
  }

  /**
   * Returns the same RelativeLayout instance that bind received, narrowed from the interface's
   * View return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. Under LayoutInflater's rules, the layout_ attributes on the
   * layout's root element are then not turned into LayoutParams, because no parent exists to
   * create them.
   */
  @NonNull
  public static FragmentAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. When it is false, parent may be null; if non-null, it is used only to build the
   * root's LayoutParams.
   */
  @NonNull
  public static FragmentAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. LayoutInflater.inflate with attachToRoot true returns
    // the parent rather than the inflated root, and bind would then search and cast the wrong
    // view. Passing false keeps root as the layout's own top view while still using parent for
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_account_list, parent, false);
    if (attachToParent) {
      // Adds the view after inflation so the same root can go to bind. The view is appended as the
      // parent's last child.
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws for a missing view, the root is already
    // in the parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one built by inflate, so a view inflated
   * elsewhere can be bound too. rootView must itself be a RelativeLayout, or the cast at the end
   * throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static FragmentAccountListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the exception code
    // below. The code after the block runs only through a break, because the block otherwise ends
    // in a return.
    missingId: {
      // Each step first stores the id in id, then looks it up. That order matters: when the lookup
      // returns null and the block breaks, id still holds the one that failed, and the exception
      // can name it.
      id = R.id.amount_group_asset;
      // findViewById checks rootView itself and then its descendants. If two views share an id,
      // the first one found is the one bound.
      TextView amountGroupAsset = rootView.findViewById(id);
      if (amountGroupAsset == null) {
        break missingId;
      }

      id = R.id.amount_group_cash;
      TextView amountGroupCash = rootView.findViewById(id);
      if (amountGroupCash == null) {
        break missingId;
      }

      id = R.id.amount_group_credit;
      TextView amountGroupCredit = rootView.findViewById(id);
      if (amountGroupCredit == null) {
        break missingId;
      }

      id = R.id.amount_group_investment;
      TextView amountGroupInvestment = rootView.findViewById(id);
      if (amountGroupInvestment == null) {
        break missingId;
      }

      id = R.id.amount_group_loan;
      TextView amountGroupLoan = rootView.findViewById(id);
      if (amountGroupLoan == null) {
        break missingId;
      }

      id = R.id.amount_group_others;
      TextView amountGroupOthers = rootView.findViewById(id);
      if (amountGroupOthers == null) {
        break missingId;
      }

      // The lookups stop at the first missing id. If card_view_3 and card_view_7 were both absent,
      // the exception would name only card_view_3, and a second missing view would show up only
      // after the first is fixed.
      id = R.id.card_view_2;
      MaterialCardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.card_view_3;
      MaterialCardView cardView3 = rootView.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.card_view_4;
      MaterialCardView cardView4 = rootView.findViewById(id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.card_view_5;
      MaterialCardView cardView5 = rootView.findViewById(id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.card_view_6;
      MaterialCardView cardView6 = rootView.findViewById(id);
      if (cardView6 == null) {
        break missingId;
      }

      id = R.id.card_view_7;
      MaterialCardView cardView7 = rootView.findViewById(id);
      if (cardView7 == null) {
        break missingId;
      }

      id = R.id.card_view_first;
      MaterialCardView cardViewFirst = rootView.findViewById(id);
      if (cardViewFirst == null) {
        break missingId;
      }

      id = R.id.card_view_help_support;
      MaterialCardView cardViewHelpSupport = rootView.findViewById(id);
      if (cardViewHelpSupport == null) {
        break missingId;
      }

      id = R.id.card_view_loan;
      MaterialCardView cardViewLoan = rootView.findViewById(id);
      if (cardViewLoan == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.connected_fi_title;
      TextView connectedFiTitle = rootView.findViewById(id);
      if (connectedFiTitle == null) {
        break missingId;
      }

      id = R.id.edt_group_asset;
      EditText edtGroupAsset = rootView.findViewById(id);
      if (edtGroupAsset == null) {
        break missingId;
      }

      id = R.id.edt_group_cash;
      EditText edtGroupCash = rootView.findViewById(id);
      if (edtGroupCash == null) {
        break missingId;
      }

      id = R.id.edt_group_credit;
      EditText edtGroupCredit = rootView.findViewById(id);
      if (edtGroupCredit == null) {
        break missingId;
      }

      id = R.id.edt_group_investment;
      EditText edtGroupInvestment = rootView.findViewById(id);
      if (edtGroupInvestment == null) {
        break missingId;
      }

      id = R.id.edt_group_loan;
      EditText edtGroupLoan = rootView.findViewById(id);
      if (edtGroupLoan == null) {
        break missingId;
      }

      id = R.id.edt_group_others;
      EditText edtGroupOthers = rootView.findViewById(id);
      if (edtGroupOthers == null) {
        break missingId;
      }

      // Like the field comment notes, this lookup uses a camelCase id, and so do several others
      // further down, such as layoutAccountsArchived and textEmptyListNote.
      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.fi_icon;
      ImageView fiIcon = rootView.findViewById(id);
      if (fiIcon == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // findViewById is generic, so the cast to NestedScrollView happens at this assignment. A
      // wrongly typed view throws ClassCastException here, before the null check below.
      NestedScrollView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.icon_fi_navigate;
      ImageView iconFiNavigate = rootView.findViewById(id);
      if (iconFiNavigate == null) {
        break missingId;
      }

      id = R.id.img_edit_group_asset;
      ImageView imgEditGroupAsset = rootView.findViewById(id);
      if (imgEditGroupAsset == null) {
        break missingId;
      }

      id = R.id.img_edit_group_cash;
      ImageView imgEditGroupCash = rootView.findViewById(id);
      if (imgEditGroupCash == null) {
        break missingId;
      }

      id = R.id.img_edit_group_credit;
      ImageView imgEditGroupCredit = rootView.findViewById(id);
      if (imgEditGroupCredit == null) {
        break missingId;
      }

      id = R.id.img_edit_group_investment;
      ImageView imgEditGroupInvestment = rootView.findViewById(id);
      if (imgEditGroupInvestment == null) {
        break missingId;
      }

      id = R.id.img_edit_group_loan;
      ImageView imgEditGroupLoan = rootView.findViewById(id);
      if (imgEditGroupLoan == null) {
        break missingId;
      }

      id = R.id.img_edit_group_others;
      ImageView imgEditGroupOthers = rootView.findViewById(id);
      if (imgEditGroupOthers == null) {
        break missingId;
      }

      id = R.id.img_need_help;
      ImageView imgNeedHelp = rootView.findViewById(id);
      if (imgNeedHelp == null) {
        break missingId;
      }

      id = R.id.img_save_group_asset;
      ImageView imgSaveGroupAsset = rootView.findViewById(id);
      if (imgSaveGroupAsset == null) {
        break missingId;
      }

      id = R.id.img_save_group_cash;
      ImageView imgSaveGroupCash = rootView.findViewById(id);
      if (imgSaveGroupCash == null) {
        break missingId;
      }

      id = R.id.img_save_group_credit;
      ImageView imgSaveGroupCredit = rootView.findViewById(id);
      if (imgSaveGroupCredit == null) {
        break missingId;
      }

      id = R.id.img_save_group_investment;
      ImageView imgSaveGroupInvestment = rootView.findViewById(id);
      if (imgSaveGroupInvestment == null) {
        break missingId;
      }

      id = R.id.img_save_group_loan;
      ImageView imgSaveGroupLoan = rootView.findViewById(id);
      if (imgSaveGroupLoan == null) {
        break missingId;
      }

      id = R.id.img_save_group_others;
      ImageView imgSaveGroupOthers = rootView.findViewById(id);
      if (imgSaveGroupOthers == null) {
        break missingId;
      }

      // institution_link_view is a required id like every other here; there is no optional lookup
      // in bind. A layout variant without this view makes bind throw.
      id = R.id.institution_link_view;
      LinearLayout institutionLinkView = rootView.findViewById(id);
      if (institutionLinkView == null) {
        break missingId;
      }

      id = R.id.layoutAccountsArchived;
      LinearLayout layoutAccountsArchived = rootView.findViewById(id);
      if (layoutAccountsArchived == null) {
        break missingId;
      }

      id = R.id.layoutAccountsAsset;
      LinearLayout layoutAccountsAsset = rootView.findViewById(id);
      if (layoutAccountsAsset == null) {
        break missingId;
      }

      id = R.id.layoutAccountsCash;
      LinearLayout layoutAccountsCash = rootView.findViewById(id);
      if (layoutAccountsCash == null) {
        break missingId;
      }

      id = R.id.layoutAccountsCredit;
      LinearLayout layoutAccountsCredit = rootView.findViewById(id);
      if (layoutAccountsCredit == null) {
        break missingId;
      }

      id = R.id.layoutAccountsDisconnected;
      LinearLayout layoutAccountsDisconnected = rootView.findViewById(id);
      if (layoutAccountsDisconnected == null) {
        break missingId;
      }

      id = R.id.layoutAccountsInvestment;
      LinearLayout layoutAccountsInvestment = rootView.findViewById(id);
      if (layoutAccountsInvestment == null) {
        break missingId;
      }

      id = R.id.layoutAccountsLoan;
      LinearLayout layoutAccountsLoan = rootView.findViewById(id);
      if (layoutAccountsLoan == null) {
        break missingId;
      }

      id = R.id.layoutAccountsOthers;
      LinearLayout layoutAccountsOthers = rootView.findViewById(id);
      if (layoutAccountsOthers == null) {
        break missingId;
      }

      id = R.id.layoutHelpSupport;
      LinearLayout layoutHelpSupport = rootView.findViewById(id);
      if (layoutHelpSupport == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.nativeTemplateView;
      // TemplateView comes from the native templates library rather than the platform, so the
      // layout must declare that exact class at this id for the assignment to succeed.
      TemplateView nativeTemplateView = rootView.findViewById(id);
      if (nativeTemplateView == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsArchived;
      RecyclerView recyclerViewAccountsArchived = rootView.findViewById(id);
      if (recyclerViewAccountsArchived == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsAsset;
      RecyclerView recyclerViewAccountsAsset = rootView.findViewById(id);
      if (recyclerViewAccountsAsset == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsCash;
      RecyclerView recyclerViewAccountsCash = rootView.findViewById(id);
      if (recyclerViewAccountsCash == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsCredit;
      RecyclerView recyclerViewAccountsCredit = rootView.findViewById(id);
      if (recyclerViewAccountsCredit == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsDisconnected;
      RecyclerView recyclerViewAccountsDisconnected = rootView.findViewById(id);
      if (recyclerViewAccountsDisconnected == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsInvestments;
      // The id here is recyclerViewAccountsInvestments, plural, matching the field name.
      RecyclerView recyclerViewAccountsInvestments = rootView.findViewById(id);
      if (recyclerViewAccountsInvestments == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsLoan;
      RecyclerView recyclerViewAccountsLoan = rootView.findViewById(id);
      if (recyclerViewAccountsLoan == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccountsOthers;
      RecyclerView recyclerViewAccountsOthers = rootView.findViewById(id);
      if (recyclerViewAccountsOthers == null) {
        break missingId;
      }

      id = R.id.relative_edt_group_asset;
      LinearLayout relativeEdtGroupAsset = rootView.findViewById(id);
      if (relativeEdtGroupAsset == null) {
        break missingId;
      }

      id = R.id.relative_edt_group_cash;
      LinearLayout relativeEdtGroupCash = rootView.findViewById(id);
      if (relativeEdtGroupCash == null) {
        break missingId;
      }

      id = R.id.relative_edt_group_credit;
      LinearLayout relativeEdtGroupCredit = rootView.findViewById(id);
      if (relativeEdtGroupCredit == null) {
        break missingId;
      }

      id = R.id.relative_edt_group_investment;
      LinearLayout relativeEdtGroupInvestment = rootView.findViewById(id);
      if (relativeEdtGroupInvestment == null) {
        break missingId;
      }

      id = R.id.relative_edt_group_loan;
      LinearLayout relativeEdtGroupLoan = rootView.findViewById(id);
      if (relativeEdtGroupLoan == null) {
        break missingId;
      }

      id = R.id.relative_edt_group_others;
      LinearLayout relativeEdtGroupOthers = rootView.findViewById(id);
      if (relativeEdtGroupOthers == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_archived;
      // From this lookup on, the label containers are read as RelativeLayout, while the
      // relative_edt lookups just above are read as LinearLayout. Keep each type in step with the
      // layout tag.
      RelativeLayout relativeLblGroupArchived = rootView.findViewById(id);
      if (relativeLblGroupArchived == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_asset;
      RelativeLayout relativeLblGroupAsset = rootView.findViewById(id);
      if (relativeLblGroupAsset == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_cash;
      RelativeLayout relativeLblGroupCash = rootView.findViewById(id);
      if (relativeLblGroupCash == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_credit;
      RelativeLayout relativeLblGroupCredit = rootView.findViewById(id);
      if (relativeLblGroupCredit == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_disconnected;
      RelativeLayout relativeLblGroupDisconnected = rootView.findViewById(id);
      if (relativeLblGroupDisconnected == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_investment;
      RelativeLayout relativeLblGroupInvestment = rootView.findViewById(id);
      if (relativeLblGroupInvestment == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_loan;
      RelativeLayout relativeLblGroupLoan = rootView.findViewById(id);
      if (relativeLblGroupLoan == null) {
        break missingId;
      }

      id = R.id.relative_lbl_group_others;
      RelativeLayout relativeLblGroupOthers = rootView.findViewById(id);
      if (relativeLblGroupOthers == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      id = R.id.title_group_archived;
      TextView titleGroupArchived = rootView.findViewById(id);
      if (titleGroupArchived == null) {
        break missingId;
      }

      id = R.id.title_group_asset;
      TextView titleGroupAsset = rootView.findViewById(id);
      if (titleGroupAsset == null) {
        break missingId;
      }

      id = R.id.title_group_cash;
      TextView titleGroupCash = rootView.findViewById(id);
      if (titleGroupCash == null) {
        break missingId;
      }

      id = R.id.title_group_credit;
      TextView titleGroupCredit = rootView.findViewById(id);
      if (titleGroupCredit == null) {
        break missingId;
      }

      id = R.id.title_group_disconnected;
      TextView titleGroupDisconnected = rootView.findViewById(id);
      if (titleGroupDisconnected == null) {
        break missingId;
      }

      id = R.id.title_group_investment;
      TextView titleGroupInvestment = rootView.findViewById(id);
      if (titleGroupInvestment == null) {
        break missingId;
      }

      id = R.id.title_group_loan;
      TextView titleGroupLoan = rootView.findViewById(id);
      if (titleGroupLoan == null) {
        break missingId;
      }

      id = R.id.title_group_others;
      TextView titleGroupOthers = rootView.findViewById(id);
      if (titleGroupOthers == null) {
        break missingId;
      }

      id = R.id.top_info_label;
      TextView topInfoLabel = rootView.findViewById(id);
      if (topInfoLabel == null) {
        break missingId;
      }

      id = R.id.top_view;
      // top_view is looked up under rootView like the rest, so it is a descendant or the root
      // itself. It is stored separately from the root.
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_sync;
      TextView tvSync = rootView.findViewById(id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.txt_need_help;
      TextView txtNeedHelp = rootView.findViewById(id);
      if (txtNeedHelp == null) {
        break missingId;
      }

      id = R.id.txt_need_help_subtitle;
      // This is the last required lookup. Passing it means every field the constructor takes is
      // non-null.
      TextView txtNeedHelpSubtitle = rootView.findViewById(id);
      if (txtNeedHelpSubtitle == null) {
        break missingId;
      }

      // Arguments must stay in the same order as the constructor parameters. Many neighbours share
      // a type, for example the consecutive TextViews and ImageViews, so swapping two would still
      // compile but would bind each field to the other's view.
      return new FragmentAccountListBinding((RelativeLayout) rootView, amountGroupAsset,
          amountGroupCash, amountGroupCredit, amountGroupInvestment, amountGroupLoan,
          amountGroupOthers, cardView2, cardView3, cardView4, cardView5, cardView6, cardView7,
          cardViewFirst, cardViewHelpSupport, cardViewLoan, categoryIcon, connectedFiTitle,
          edtGroupAsset, edtGroupCash, edtGroupCredit, edtGroupInvestment, edtGroupLoan,
          edtGroupOthers, emptyListNoteLayout, fiIcon, fragmentContainer, iconFiNavigate,
          imgEditGroupAsset, imgEditGroupCash, imgEditGroupCredit, imgEditGroupInvestment,
          imgEditGroupLoan, imgEditGroupOthers, imgNeedHelp, imgSaveGroupAsset, imgSaveGroupCash,
          imgSaveGroupCredit, imgSaveGroupInvestment, imgSaveGroupLoan, imgSaveGroupOthers,
          institutionLinkView, layoutAccountsArchived, layoutAccountsAsset, layoutAccountsCash,
          layoutAccountsCredit, layoutAccountsDisconnected, layoutAccountsInvestment,
          layoutAccountsLoan, layoutAccountsOthers, layoutHelpSupport, linearLayoutAccountChart,
          nativeTemplateView, recyclerViewAccountsArchived, recyclerViewAccountsAsset,
          recyclerViewAccountsCash, recyclerViewAccountsCredit, recyclerViewAccountsDisconnected,
          recyclerViewAccountsInvestments, recyclerViewAccountsLoan, recyclerViewAccountsOthers,
          relativeEdtGroupAsset, relativeEdtGroupCash, relativeEdtGroupCredit,
          relativeEdtGroupInvestment, relativeEdtGroupLoan, relativeEdtGroupOthers,
          relativeLblGroupArchived, relativeLblGroupAsset, relativeLblGroupCash,
          relativeLblGroupCredit, relativeLblGroupDisconnected, relativeLblGroupInvestment,
          relativeLblGroupLoan, relativeLblGroupOthers, textEmptyListNote, titleGroupArchived,
          titleGroupAsset, titleGroupCash, titleGroupCredit, titleGroupDisconnected,
          titleGroupInvestment, titleGroupLoan, titleGroupOthers, topInfoLabel, topView, tvSync,
          txtNeedHelp, txtNeedHelpSubtitle);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    // getResourceName gives the full package:type/entry name, so a missing tv_sync reads as the
    // app package followed by :id/tv_sync.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise on bind and inflate, so
    // a mismatch between this class and the layout shows up at binding time rather than at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
