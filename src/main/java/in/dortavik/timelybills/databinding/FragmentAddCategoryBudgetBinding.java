/*
 * Gives typed access to the views of the fragment_add_category_budget layout, so callers reach
 * each widget through a final field instead of looking it up by id themselves. The two inflate
 * overloads build the view tree from the layout resource and hand its root to bind. bind finds
 * each required child by id, casts it to its expected widget type and passes them all to the
 * private constructor. If any child is absent, bind throws instead of returning a partly filled
 * object. Fields never change after construction, so one binding always describes the single view
 * tree it was built from.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

/**
 * Implements ViewBinding so code that only knows the interface can still call getRoot. Instances
 * come only from bind, because the constructor is private.
 */
public final class FragmentAddCategoryBudgetBinding implements ViewBinding {
  /**
   * Holds the RelativeLayout that bind received. The same object is also stored in linearLayout1,
   * so the two fields point to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableRow FrameMonth;

  @NonNull
  public final LinearLayout NotesFrame;

  @NonNull
  public final RelativeLayout activityAddExpense;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final TableLayout dataTableFrame;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final EditText editTextNotesInfo;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAddCategory;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final ImageView iconExpandAccount;

  @NonNull
  public final ImageView iconNotes;

  @NonNull
  public final ImageView imgCarryForward;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final TextView lblCarryForward;

  /**
   * Typed as plain View because bind stores this lookup without a cast, so any widget carrying
   * this id is accepted. The same holds for the next two separator fields.
   */
  @NonNull
  public final View lineSeparatorAmount;

  @NonNull
  public final View lineSeparatorCategory;

  @NonNull
  public final View lineSeparatorHeight;

  /**
   * Declared as a LinearLayout, unlike the other separators. If the layout gives this id to
   * another widget type, bind fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final LinearLayout lineSeparatorNotes;

  @NonNull
  public final LinearLayout linearChart;

  /**
   * Filled with the root view itself rather than a looked-up child, so it can never be reported as
   * missing.
   */
  @NonNull
  public final RelativeLayout linearLayout1;

  @NonNull
  public final LinearLayout llMonthOccurence;

  @NonNull
  public final RelativeLayout relativeBtn;

  @NonNull
  public final LinearLayout relativeBudgetForGroup;

  @NonNull
  public final LinearLayout relativeCarryForward;

  @NonNull
  public final RelativeLayout relativeCategory;

  @NonNull
  public final RelativeLayout relativeMonthDesc;

  @NonNull
  public final SwitchCompat switchCarryForward;

  @NonNull
  public final SwitchCompat switchIsForGroup;

  @NonNull
  public final LinearLayout transactionTypeColor;

  @NonNull
  public final TextView tvAMonthOccurence;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView txtMonthDesc;

  @NonNull
  public final TextView txtRecentExpense;

  /**
   * Stores each argument unchanged. Many parameters share a type, so swapping two same-typed
   * arguments in the call from bind would still compile but would wire a field to the wrong
   * widget.
   */
  private FragmentAddCategoryBudgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TableRow FrameMonth, @NonNull LinearLayout NotesFrame,
      @NonNull RelativeLayout activityAddExpense, @NonNull Button btnCancel,
      @NonNull Button btnNext, @NonNull MaterialCardView cardView,
      @NonNull FrameLayout chartContainer, @NonNull TableLayout dataTableFrame,
      @NonNull EditText editTextAmount, @NonNull EditText editTextNotesInfo,
      @NonNull ImageView iconAccount, @NonNull ImageView iconAddCategory,
      @NonNull ImageView iconCategory, @NonNull ImageView iconExpandAccount,
      @NonNull ImageView iconNotes, @NonNull ImageView imgCarryForward,
      @NonNull ImageView imgGroup, @NonNull TextView lblCarryForward,
      @NonNull View lineSeparatorAmount, @NonNull View lineSeparatorCategory,
      @NonNull View lineSeparatorHeight, @NonNull LinearLayout lineSeparatorNotes,
      @NonNull LinearLayout linearChart, @NonNull RelativeLayout linearLayout1,
      @NonNull LinearLayout llMonthOccurence, @NonNull RelativeLayout relativeBtn,
      @NonNull LinearLayout relativeBudgetForGroup, @NonNull LinearLayout relativeCarryForward,
      @NonNull RelativeLayout relativeCategory, @NonNull RelativeLayout relativeMonthDesc,
      @NonNull SwitchCompat switchCarryForward, @NonNull SwitchCompat switchIsForGroup,
      @NonNull LinearLayout transactionTypeColor, @NonNull TextView tvAMonthOccurence,
      @NonNull TextView tvCategoryName, @NonNull TextView tvCurrency, @NonNull TextView txtMonthDesc,
      @NonNull TextView txtRecentExpense) {
    this.rootView = rootView;
    this.FrameMonth = FrameMonth;
    this.NotesFrame = NotesFrame;
    this.activityAddExpense = activityAddExpense;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.chartContainer = chartContainer;
    this.dataTableFrame = dataTableFrame;
    this.editTextAmount = editTextAmount;
    this.editTextNotesInfo = editTextNotesInfo;
    this.iconAccount = iconAccount;
    this.iconAddCategory = iconAddCategory;
    this.iconCategory = iconCategory;
    this.iconExpandAccount = iconExpandAccount;
    this.iconNotes = iconNotes;
    this.imgCarryForward = imgCarryForward;
    this.imgGroup = imgGroup;
    this.lblCarryForward = lblCarryForward;
    this.lineSeparatorAmount = lineSeparatorAmount;
    this.lineSeparatorCategory = lineSeparatorCategory;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorNotes = lineSeparatorNotes;
    this.linearChart = linearChart;
    this.linearLayout1 = linearLayout1;
    this.llMonthOccurence = llMonthOccurence;
    this.relativeBtn = relativeBtn;
    this.relativeBudgetForGroup = relativeBudgetForGroup;
    this.relativeCarryForward = relativeCarryForward;
    this.relativeCategory = relativeCategory;
    this.relativeMonthDesc = relativeMonthDesc;
    this.switchCarryForward = switchCarryForward;
    this.switchIsForGroup = switchIsForGroup;
    this.transactionTypeColor = transactionTypeColor;
    this.tvAMonthOccurence = tvAMonthOccurence;
    this.tvCategoryName = tvCategoryName;
    this.tvCurrency = tvCurrency;
    this.txtMonthDesc = txtMonthDesc;
    this.txtRecentExpense = txtRecentExpense;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout. It returns exactly the root passed
   * to bind, which is what a fragment typically returns as its content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_* attributes have no parent to resolve
   * against and the caller must attach the view itself.
   */
  @NonNull
  public static FragmentAddCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent, and bind needs that root to cast it to RelativeLayout. Passing the
    // parent still lets the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_add_category_budget, parent, false);
    // Attaching is done by hand after inflation. A true flag therefore requires a non-null parent,
    // since parent is dereferenced here with no null check; null is only meant for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast to that type both for linearLayout1 and
   * for the constructor call. Lookups run in a fixed order, so when several views are missing only
   * the first in this order is reported.
   */
  @NonNull
  public static FragmentAddCategoryBudgetBinding bind(@NonNull View rootView) {
    // Looks up every required view; leaves the block with the id of the first one missing.
    int id;
    // Every break in this labelled block skips the return and falls through to the throw below. At
    // that point id still holds the resource id assigned just before the failed lookup.
    missingId: {
      id = R.id.FrameMonth;
      // The cast runs before the null check. A missing view yields null and passes the cast, but a
      // view of the wrong type throws ClassCastException here rather than the missing-view
      // message.
      TableRow FrameMonth = (TableRow) rootView.findViewById(id);
      if (FrameMonth == null) {
        break missingId;
      }

      id = R.id.NotesFrame;
      LinearLayout NotesFrame = (LinearLayout) rootView.findViewById(id);
      if (NotesFrame == null) {
        break missingId;
      }

      id = R.id.activity_add_expense;
      RelativeLayout activityAddExpense = (RelativeLayout) rootView.findViewById(id);
      if (activityAddExpense == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = (Button) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = (MaterialCardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = (FrameLayout) rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.dataTableFrame;
      TableLayout dataTableFrame = (TableLayout) rootView.findViewById(id);
      if (dataTableFrame == null) {
        break missingId;
      }

      id = R.id.editTextAmount;
      EditText editTextAmount = (EditText) rootView.findViewById(id);
      if (editTextAmount == null) {
        break missingId;
      }

      id = R.id.editTextNotesInfo;
      EditText editTextNotesInfo = (EditText) rootView.findViewById(id);
      if (editTextNotesInfo == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = (ImageView) rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_add_category;
      ImageView iconAddCategory = (ImageView) rootView.findViewById(id);
      if (iconAddCategory == null) {
        break missingId;
      }

      id = R.id.icon_category;
      ImageView iconCategory = (ImageView) rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.icon_expand_account;
      ImageView iconExpandAccount = (ImageView) rootView.findViewById(id);
      if (iconExpandAccount == null) {
        break missingId;
      }

      id = R.id.icon_notes;
      ImageView iconNotes = (ImageView) rootView.findViewById(id);
      if (iconNotes == null) {
        break missingId;
      }

      id = R.id.img_carry_forward;
      ImageView imgCarryForward = (ImageView) rootView.findViewById(id);
      if (imgCarryForward == null) {
        break missingId;
      }

      id = R.id.img_group;
      ImageView imgGroup = (ImageView) rootView.findViewById(id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.lblCarryForward;
      TextView lblCarryForward = (TextView) rootView.findViewById(id);
      if (lblCarryForward == null) {
        break missingId;
      }

      id = R.id.lineSeparatorAmount;
      // Stored without a cast, so only absence can make this lookup fail.
      View lineSeparatorAmount = rootView.findViewById(id);
      if (lineSeparatorAmount == null) {
        break missingId;
      }

      id = R.id.lineSeparatorCategory;
      View lineSeparatorCategory = rootView.findViewById(id);
      if (lineSeparatorCategory == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      id = R.id.lineSeparatorNotes;
      LinearLayout lineSeparatorNotes = (LinearLayout) rootView.findViewById(id);
      if (lineSeparatorNotes == null) {
        break missingId;
      }

      id = R.id.linearChart;
      LinearLayout linearChart = (LinearLayout) rootView.findViewById(id);
      if (linearChart == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup and no null check, which is why id is not
      // reassigned before this line.
      RelativeLayout linearLayout1 = (RelativeLayout) rootView;

      id = R.id.llMonthOccurence;
      LinearLayout llMonthOccurence = (LinearLayout) rootView.findViewById(id);
      if (llMonthOccurence == null) {
        break missingId;
      }

      id = R.id.relative_btn;
      RelativeLayout relativeBtn = (RelativeLayout) rootView.findViewById(id);
      if (relativeBtn == null) {
        break missingId;
      }

      id = R.id.relative_budget_for_group;
      LinearLayout relativeBudgetForGroup = (LinearLayout) rootView.findViewById(id);
      if (relativeBudgetForGroup == null) {
        break missingId;
      }

      id = R.id.relative_carry_forward;
      LinearLayout relativeCarryForward = (LinearLayout) rootView.findViewById(id);
      if (relativeCarryForward == null) {
        break missingId;
      }

      id = R.id.relative_category;
      RelativeLayout relativeCategory = (RelativeLayout) rootView.findViewById(id);
      if (relativeCategory == null) {
        break missingId;
      }

      id = R.id.relative_month_desc;
      RelativeLayout relativeMonthDesc = (RelativeLayout) rootView.findViewById(id);
      if (relativeMonthDesc == null) {
        break missingId;
      }

      id = R.id.switch_carry_forward;
      // Cast to SwitchCompat, so the layout must use that class or a subclass for this id. A
      // framework Switch would fail the cast. The same applies to switch_is_for_group below.
      SwitchCompat switchCarryForward = (SwitchCompat) rootView.findViewById(id);
      if (switchCarryForward == null) {
        break missingId;
      }

      id = R.id.switch_is_for_group;
      SwitchCompat switchIsForGroup = (SwitchCompat) rootView.findViewById(id);
      if (switchIsForGroup == null) {
        break missingId;
      }

      id = R.id.transaction_type_color;
      LinearLayout transactionTypeColor = (LinearLayout) rootView.findViewById(id);
      if (transactionTypeColor == null) {
        break missingId;
      }

      id = R.id.tvAMonthOccurence;
      TextView tvAMonthOccurence = (TextView) rootView.findViewById(id);
      if (tvAMonthOccurence == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = (TextView) rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.txt_month_desc;
      TextView txtMonthDesc = (TextView) rootView.findViewById(id);
      if (txtMonthDesc == null) {
        break missingId;
      }

      id = R.id.txt_recent_expense;
      TextView txtRecentExpense = (TextView) rootView.findViewById(id);
      if (txtRecentExpense == null) {
        break missingId;
      }

      // Reached only when all 37 lookups found a view. The argument order must match the
      // constructor's parameter list exactly.
      return new FragmentAddCategoryBudgetBinding((RelativeLayout) rootView, FrameMonth, NotesFrame,
          activityAddExpense, btnCancel, btnNext, cardView, chartContainer, dataTableFrame,
          editTextAmount, editTextNotesInfo, iconAccount, iconAddCategory, iconCategory,
          iconExpandAccount, iconNotes, imgCarryForward, imgGroup, lblCarryForward,
          lineSeparatorAmount, lineSeparatorCategory, lineSeparatorHeight, lineSeparatorNotes,
          linearChart, linearLayout1, llMonthOccurence, relativeBtn, relativeBudgetForGroup,
          relativeCarryForward, relativeCategory, relativeMonthDesc, switchCarryForward,
          switchIsForGroup, transactionTypeColor, tvAMonthOccurence, tvCategoryName, tvCurrency,
          txtMonthDesc, txtRecentExpense);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, if
    // btnCancel is absent, the block breaks right after id was set to R.id.btnCancel, so the
    // message names that entry even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate are not forced to catch it. A layout that lacks a
    // required view therefore fails at binding time, with the id in the message, rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
