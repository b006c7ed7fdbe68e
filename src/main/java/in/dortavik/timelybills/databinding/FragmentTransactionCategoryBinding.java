/*
 * Binds the views of the fragment_transaction_category layout to typed fields, so callers reach
 * them without repeated lookups. Callers get an instance only through inflate, which builds the
 * view tree from the layout resource and hands its root to bind, or through bind directly with a
 * tree inflated elsewhere. bind looks up twenty-two required views by id, fails on the first
 * absent one, and otherwise passes them all to the private constructor. After that the object
 * holds only final references and never queries the tree again; getRoot returns the RelativeLayout
 * at its top.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentTransactionCategoryBinding implements ViewBinding {
  /**
   * The layout's own top view, kept private and handed out through getRoot, while the views found
   * inside it are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCardView cardView1;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout dateNavigateBefore;

  @NonNull
  public final LinearLayout dateNavigateNext;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout frameSubMenu;

  @NonNull
  public final ImageView iconNavigateBefore;

  @NonNull
  public final ImageView iconNavigateNext;

  @NonNull
  public final TextView labelAll;

  @NonNull
  public final TextView labelExpenses;

  @NonNull
  public final TextView labelIncome;

  @NonNull
  public final TextView labelTransfer;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final RecyclerView recyclerViewExpenseListToday;

  @NonNull
  public final LinearLayout subMenuAll;

  @NonNull
  public final LinearLayout subMenuExpenses;

  @NonNull
  public final LinearLayout subMenuIncome;

  @NonNull
  public final LinearLayout subMenuInner;

  @NonNull
  public final LinearLayout subMenuTransfer;

  @NonNull
  public final TextView textEmptyListNote;

  private FragmentTransactionCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialCardView cardView1,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout dateNavigateBefore,
      @NonNull LinearLayout dateNavigateNext, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout frameSubMenu,
      @NonNull ImageView iconNavigateBefore, @NonNull ImageView iconNavigateNext,
      @NonNull TextView labelAll, @NonNull TextView labelExpenses, @NonNull TextView labelIncome,
      @NonNull TextView labelTransfer, @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull RecyclerView recyclerViewExpenseListToday, @NonNull LinearLayout subMenuAll,
      @NonNull LinearLayout subMenuExpenses, @NonNull LinearLayout subMenuIncome,
      @NonNull LinearLayout subMenuInner, @NonNull LinearLayout subMenuTransfer,
      @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.categoryIcon = categoryIcon;
    this.dateNavigateBefore = dateNavigateBefore;
    this.dateNavigateNext = dateNavigateNext;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fragmentContainer = fragmentContainer;
    this.frameSubMenu = frameSubMenu;
    this.iconNavigateBefore = iconNavigateBefore;
    this.iconNavigateNext = iconNavigateNext;
    this.labelAll = labelAll;
    this.labelExpenses = labelExpenses;
    this.labelIncome = labelIncome;
    this.labelTransfer = labelTransfer;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerViewExpenseListToday = recyclerViewExpenseListToday;
    this.subMenuAll = subMenuAll;
    this.subMenuExpenses = subMenuExpenses;
    this.subMenuIncome = subMenuIncome;
    this.subMenuInner = subMenuInner;
    this.subMenuTransfer = subMenuTransfer;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false matters: with attachToRoot true, LayoutInflater returns the parent instead of
    // the inflated layout, and bind would then search from the wrong view and fail its cast. The
    // parent is still passed so the root receives layout parameters that fit that container.
    View root = inflater.inflate(R.layout.fragment_transaction_category, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's own top view while
      // still honouring attachToParent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // error path, with id still holding the id that failed; only a full pass reaches the return
    // inside it.
    missingId: {
      // id is assigned before each lookup rather than after, so at any break it names the view
      // that was not found.
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      // For example, if card_view is present but card_view1 is not, this check passes, the next
      // one breaks, and the error names card_view1; later views are never looked up.
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view1;
      MaterialCardView cardView1 = rootView.findViewById(id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.date_navigate_before;
      LinearLayout dateNavigateBefore = rootView.findViewById(id);
      if (dateNavigateBefore == null) {
        break missingId;
      }

      id = R.id.date_navigate_next;
      LinearLayout dateNavigateNext = rootView.findViewById(id);
      if (dateNavigateNext == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frameSubMenu;
      LinearLayout frameSubMenu = rootView.findViewById(id);
      if (frameSubMenu == null) {
        break missingId;
      }

      id = R.id.icon_navigate_before;
      ImageView iconNavigateBefore = rootView.findViewById(id);
      if (iconNavigateBefore == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next;
      ImageView iconNavigateNext = rootView.findViewById(id);
      if (iconNavigateNext == null) {
        break missingId;
      }

      id = R.id.label_all;
      TextView labelAll = rootView.findViewById(id);
      if (labelAll == null) {
        break missingId;
      }

      id = R.id.label_expenses;
      TextView labelExpenses = rootView.findViewById(id);
      if (labelExpenses == null) {
        break missingId;
      }

      id = R.id.label_income;
      TextView labelIncome = rootView.findViewById(id);
      if (labelIncome == null) {
        break missingId;
      }

      id = R.id.label_transfer;
      TextView labelTransfer = rootView.findViewById(id);
      if (labelTransfer == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.recyclerViewExpenseListToday;
      RecyclerView recyclerViewExpenseListToday = rootView.findViewById(id);
      if (recyclerViewExpenseListToday == null) {
        break missingId;
      }

      id = R.id.sub_menu_all;
      LinearLayout subMenuAll = rootView.findViewById(id);
      if (subMenuAll == null) {
        break missingId;
      }

      id = R.id.sub_menu_expenses;
      LinearLayout subMenuExpenses = rootView.findViewById(id);
      if (subMenuExpenses == null) {
        break missingId;
      }

      id = R.id.sub_menu_income;
      LinearLayout subMenuIncome = rootView.findViewById(id);
      if (subMenuIncome == null) {
        break missingId;
      }

      id = R.id.subMenu_inner;
      LinearLayout subMenuInner = rootView.findViewById(id);
      if (subMenuInner == null) {
        break missingId;
      }

      id = R.id.sub_menu_transfer;
      LinearLayout subMenuTransfer = rootView.findViewById(id);
      if (subMenuTransfer == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; a different root type throws
      // ClassCastException here even though every child was found.
      return new FragmentTransactionCategoryBinding((RelativeLayout) rootView, cardView, cardView1,
          categoryIcon, dateNavigateBefore, dateNavigateNext, emptyListNoteLayout, fragmentContainer,
          frameSubMenu, iconNavigateBefore, iconNavigateNext, labelAll, labelExpenses, labelIncome,
          labelTransfer, linearLayoutAccountChart, recyclerViewExpenseListToday, subMenuAll,
          subMenuExpenses, subMenuIncome, subMenuInner, subMenuTransfer, textEmptyListNote);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // category_icon is reported by a name ending in id/category_icon instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a wrong layout at binding time, before any caller reads a field that
    // would otherwise be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
