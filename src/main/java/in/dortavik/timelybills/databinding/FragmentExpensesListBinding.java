/*
 * Turns the fragment_expenses_list layout into one object holding typed references to its
 * RelativeLayout root and twenty-eight required child views, so callers use fields instead of
 * repeated lookups. Both inflate overloads create the layout and hand its root to bind. bind looks
 * up every required id in a fixed order and builds the binding only when all are found; otherwise
 * it throws, naming the first absent id. Instances come only from bind, since the constructor is
 * private, and every field is final, so a binding stays tied to the one view tree it was built
 * from.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentExpensesListBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reached through getRoot. bind casts the passed view to
   * RelativeLayout only after every child lookup has succeeded, so a root of another type fails
   * there with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by card_view, and the next field by card_view1; they share a type, so only the id tells
   * them apart, and bind checks card_view first.
   */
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
  public final ImageView iconAll;

  @NonNull
  public final ImageView iconExpenses;

  @NonNull
  public final ImageView iconIncome;

  @NonNull
  public final ImageView iconNavigateBefore;

  @NonNull
  public final ImageView iconNavigateNext;

  @NonNull
  public final ImageView iconTransfer;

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

  /**
   * The binding only holds this view; nothing here sets an adapter or layout manager, so the
   * caller must supply both before any items can show.
   */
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

  @NonNull
  public final TextView tvDateLabel;

  /**
   * Last field and last id that bind checks; a layout lacking only this view still fails, after
   * all twenty-seven earlier lookups succeed.
   */
  @NonNull
  public final Spinner typeSpinner;

  private FragmentExpensesListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialCardView cardView1,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout dateNavigateBefore,
      @NonNull LinearLayout dateNavigateNext, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout frameSubMenu,
      @NonNull ImageView iconAll, @NonNull ImageView iconExpenses, @NonNull ImageView iconIncome,
      @NonNull ImageView iconNavigateBefore, @NonNull ImageView iconNavigateNext,
      @NonNull ImageView iconTransfer, @NonNull TextView labelAll, @NonNull TextView labelExpenses,
      @NonNull TextView labelIncome, @NonNull TextView labelTransfer,
      @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull RecyclerView recyclerViewExpenseListToday, @NonNull LinearLayout subMenuAll,
      @NonNull LinearLayout subMenuExpenses, @NonNull LinearLayout subMenuIncome,
      @NonNull LinearLayout subMenuInner, @NonNull LinearLayout subMenuTransfer,
      @NonNull TextView textEmptyListNote, @NonNull TextView tvDateLabel,
      @NonNull Spinner typeSpinner) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.categoryIcon = categoryIcon;
    this.dateNavigateBefore = dateNavigateBefore;
    this.dateNavigateNext = dateNavigateNext;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fragmentContainer = fragmentContainer;
    this.frameSubMenu = frameSubMenu;
    this.iconAll = iconAll;
    this.iconExpenses = iconExpenses;
    this.iconIncome = iconIncome;
    this.iconNavigateBefore = iconNavigateBefore;
    this.iconNavigateNext = iconNavigateNext;
    this.iconTransfer = iconTransfer;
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
    this.tvDateLabel = tvDateLabel;
    this.typeSpinner = typeSpinner;
  }

  /**
   * Returns the exact view bind received, so on the inflate paths it is the newly inflated layout
   * root, never the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as a null parent with no attaching; with no parent the inflater has no container to build
   * the root's LayoutParams from, so the caller must place the returned root itself.
   */
  @NonNull
  public static FragmentExpensesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentExpensesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the layout's own root. Passing the flag through
    // would make the inflater return parent when attaching, and bind would then search and cast
    // the wrong view. Supplying parent still lets the root get LayoutParams from it.
    View root = inflater.inflate(R.layout.fragment_expenses_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout, whether inflated above or elsewhere;
   * findViewById searches the whole subtree under rootView, so the required views need not be
   * direct children.
   */
  @NonNull
  public static FragmentExpensesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if card_view is found but card_view1 is not, the break leaves id at
      // R.id.card_view1 and the exception names that entry. category_icon and the later ids are
      // never looked up.
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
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

      id = R.id.icon_all;
      ImageView iconAll = rootView.findViewById(id);
      if (iconAll == null) {
        break missingId;
      }

      id = R.id.icon_expenses;
      ImageView iconExpenses = rootView.findViewById(id);
      if (iconExpenses == null) {
        break missingId;
      }

      id = R.id.icon_income;
      ImageView iconIncome = rootView.findViewById(id);
      if (iconIncome == null) {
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

      id = R.id.icon_transfer;
      ImageView iconTransfer = rootView.findViewById(id);
      if (iconTransfer == null) {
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

      id = R.id.tvDateLabel;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner typeSpinner = rootView.findViewById(id);
      if (typeSpinner == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned views; the arguments follow the
      // constructor's parameter order one for one.
      return new FragmentExpensesListBinding((RelativeLayout) rootView, cardView, cardView1,
          categoryIcon, dateNavigateBefore, dateNavigateNext, emptyListNoteLayout,
          fragmentContainer, frameSubMenu, iconAll, iconExpenses, iconIncome, iconNavigateBefore,
          iconNavigateNext, iconTransfer, labelAll, labelExpenses, labelIncome, labelTransfer,
          linearLayoutAccountChart, recyclerViewExpenseListToday, subMenuAll, subMenuExpenses,
          subMenuIncome, subMenuInner, subMenuTransfer, textEmptyListNote, tvDateLabel, typeSpinner);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // resources are touched only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown rather than stored as null, which is what lets every field be
    // declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
