/*
 * Gives typed, non-null references to the views of the fragment_add_weekly_budget layout, whose
 * root is a RelativeLayout. An instance comes either from inflate, which builds the view tree and
 * passes it straight to bind, or from bind on a tree the caller already holds. bind looks up each
 * required ID under the root and calls the private constructor only after every lookup has
 * succeeded, so no public field is null afterwards. The first missing view instead ends in a
 * NullPointerException that names its ID. getRoot hands back the top of that tree.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentAddWeeklyBudgetBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and handed out only through getRoot; bind stores the same
   * object in linearLayout1.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityAddExpense;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TableLayout dataTableFrame;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final LinearLayout frameRepeatFutureHint;

  @NonNull
  public final TableRow frameWeek;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAddCategory;

  @NonNull
  public final ImageView iconExpandAccount;

  @NonNull
  public final ImageView iconMonth;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final View lineSeparatorAmount;

  @NonNull
  public final View lineSeparatorHeight;

  @NonNull
  public final View lineSeparatorMonth;

  @NonNull
  public final LinearLayout lineSeparatorNotes;

  /**
   * Not found by ID: bind fills it with the root view cast to RelativeLayout, so it refers to the
   * same object that getRoot returns.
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
  public final RelativeLayout relativeMonth;

  @NonNull
  public final RelativeLayout relativeMonthDesc;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat switchIsForGroup;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvMonthName;

  @NonNull
  public final TextView tvWeekOccurence;

  @NonNull
  public final TextView txtMonthDesc;

  @NonNull
  public final TextView txtRepeatFutureHint;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in; the constructor just stores its arguments and checks nothing itself.
   */
  private FragmentAddWeeklyBudgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAddExpense, @NonNull Button btnCancel, @NonNull Button btnNext,
      @NonNull TableLayout dataTableFrame, @NonNull EditText editTextAmount,
      @NonNull LinearLayout frameRepeatFutureHint, @NonNull TableRow frameWeek,
      @NonNull ImageView iconAccount, @NonNull ImageView iconAddCategory,
      @NonNull ImageView iconExpandAccount, @NonNull ImageView iconMonth,
      @NonNull ImageView imgGroup, @NonNull View lineSeparatorAmount,
      @NonNull View lineSeparatorHeight, @NonNull View lineSeparatorMonth,
      @NonNull LinearLayout lineSeparatorNotes, @NonNull RelativeLayout linearLayout1,
      @NonNull LinearLayout llMonthOccurence, @NonNull RelativeLayout relativeBtn,
      @NonNull LinearLayout relativeBudgetForGroup, @NonNull LinearLayout relativeCarryForward,
      @NonNull RelativeLayout relativeMonth, @NonNull RelativeLayout relativeMonthDesc,
      @NonNull ScrollView scrollView, @NonNull SwitchCompat switchIsForGroup,
      @NonNull TextView tvCurrency, @NonNull TextView tvMonthName, @NonNull TextView tvWeekOccurence,
      @NonNull TextView txtMonthDesc, @NonNull TextView txtRepeatFutureHint) {
    this.rootView = rootView;
    this.activityAddExpense = activityAddExpense;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.dataTableFrame = dataTableFrame;
    this.editTextAmount = editTextAmount;
    this.frameRepeatFutureHint = frameRepeatFutureHint;
    this.frameWeek = frameWeek;
    this.iconAccount = iconAccount;
    this.iconAddCategory = iconAddCategory;
    this.iconExpandAccount = iconExpandAccount;
    this.iconMonth = iconMonth;
    this.imgGroup = imgGroup;
    this.lineSeparatorAmount = lineSeparatorAmount;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorMonth = lineSeparatorMonth;
    this.lineSeparatorNotes = lineSeparatorNotes;
    this.linearLayout1 = linearLayout1;
    this.llMonthOccurence = llMonthOccurence;
    this.relativeBtn = relativeBtn;
    this.relativeBudgetForGroup = relativeBudgetForGroup;
    this.relativeCarryForward = relativeCarryForward;
    this.relativeMonth = relativeMonth;
    this.relativeMonthDesc = relativeMonthDesc;
    this.scrollView = scrollView;
    this.switchIsForGroup = switchIsForGroup;
    this.tvCurrency = tvCurrency;
    this.tvMonthName = tvMonthName;
    this.tvWeekOccurence = tvWeekOccurence;
    this.txtMonthDesc = txtMonthDesc;
    this.txtRepeatFutureHint = txtRepeatFutureHint;
  }

  /**
   * Returns the RelativeLayout given to bind, narrowing ViewBinding's View return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the inflater cannot build LayoutParams for the root,
   * and layout attributes on the root element are not applied; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static FragmentAddWeeklyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddWeeklyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asks to attach. The parent is given
    // only so the root gets LayoutParams of the parent's kind, and the attach is done by hand
    // below so that root is the layout's own top view rather than the parent, which inflate
    // returns when attaching.
    View root = inflater.inflate(R.layout.fragment_add_weekly_budget, parent, false);
    // A true attachToParent requires a non-null parent: addView is called on it directly, so a
    // null parent throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws for a missing view, root has already been added
    // to parent and stays there.
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root from this layout. findViewById searches the root and its
   * descendants. A view that is present but of another widget type fails with ClassCastException
   * at its assignment, not at the null check.
   */
  @NonNull
  public static FragmentAddWeeklyBudgetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The labelled block gives one exit for every failed lookup: id is reassigned just before each
    // lookup, so after a break it still holds the ID that came back null, and the code after the
    // block can name it.
    missingId: {
      id = R.id.activity_add_expense;
      RelativeLayout activityAddExpense = rootView.findViewById(id);
      if (activityAddExpense == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dataTableFrame;
      TableLayout dataTableFrame = rootView.findViewById(id);
      if (dataTableFrame == null) {
        break missingId;
      }

      id = R.id.editTextAmount;
      EditText editTextAmount = rootView.findViewById(id);
      if (editTextAmount == null) {
        break missingId;
      }

      id = R.id.frameRepeatFutureHint;
      LinearLayout frameRepeatFutureHint = rootView.findViewById(id);
      if (frameRepeatFutureHint == null) {
        break missingId;
      }

      id = R.id.frameWeek;
      TableRow frameWeek = rootView.findViewById(id);
      if (frameWeek == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_add_category;
      ImageView iconAddCategory = rootView.findViewById(id);
      if (iconAddCategory == null) {
        break missingId;
      }

      id = R.id.icon_expand_account;
      ImageView iconExpandAccount = rootView.findViewById(id);
      if (iconExpandAccount == null) {
        break missingId;
      }

      id = R.id.icon_month;
      ImageView iconMonth = rootView.findViewById(id);
      if (iconMonth == null) {
        break missingId;
      }

      id = R.id.img_group;
      ImageView imgGroup = rootView.findViewById(id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.lineSeparatorAmount;
      View lineSeparatorAmount = rootView.findViewById(id);
      if (lineSeparatorAmount == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      id = R.id.lineSeparatorMonth;
      View lineSeparatorMonth = rootView.findViewById(id);
      if (lineSeparatorMonth == null) {
        break missingId;
      }

      id = R.id.lineSeparatorNotes;
      LinearLayout lineSeparatorNotes = rootView.findViewById(id);
      if (lineSeparatorNotes == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is used, and the cast throws
      // ClassCastException if bind was handed a view that is not a RelativeLayout. This happens
      // only after the 16 lookups above have succeeded. id keeps its last value here, but nothing
      // at this step can break.
      RelativeLayout linearLayout1 = (RelativeLayout) rootView;

      id = R.id.llMonthOccurence;
      LinearLayout llMonthOccurence = rootView.findViewById(id);
      if (llMonthOccurence == null) {
        break missingId;
      }

      id = R.id.relative_btn;
      RelativeLayout relativeBtn = rootView.findViewById(id);
      if (relativeBtn == null) {
        break missingId;
      }

      id = R.id.relative_budget_for_group;
      LinearLayout relativeBudgetForGroup = rootView.findViewById(id);
      if (relativeBudgetForGroup == null) {
        break missingId;
      }

      id = R.id.relative_carry_forward;
      LinearLayout relativeCarryForward = rootView.findViewById(id);
      if (relativeCarryForward == null) {
        break missingId;
      }

      id = R.id.relative_month;
      RelativeLayout relativeMonth = rootView.findViewById(id);
      if (relativeMonth == null) {
        break missingId;
      }

      id = R.id.relative_month_desc;
      RelativeLayout relativeMonthDesc = rootView.findViewById(id);
      if (relativeMonthDesc == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_is_for_group;
      SwitchCompat switchIsForGroup = rootView.findViewById(id);
      if (switchIsForGroup == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvMonthName;
      TextView tvMonthName = rootView.findViewById(id);
      if (tvMonthName == null) {
        break missingId;
      }

      id = R.id.tvWeekOccurence;
      TextView tvWeekOccurence = rootView.findViewById(id);
      if (tvWeekOccurence == null) {
        break missingId;
      }

      id = R.id.txt_month_desc;
      TextView txtMonthDesc = rootView.findViewById(id);
      if (txtMonthDesc == null) {
        break missingId;
      }

      id = R.id.txt_repeatFutureHint;
      TextView txtRepeatFutureHint = rootView.findViewById(id);
      if (txtRepeatFutureHint == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root, cast once more, becomes rootView
      // alongside linearLayout1.
      return new FragmentAddWeeklyBudgetBinding((RelativeLayout) rootView, activityAddExpense,
          btnCancel, btnNext, dataTableFrame, editTextAmount, frameRepeatFutureHint, frameWeek,
          iconAccount, iconAddCategory, iconExpandAccount, iconMonth, imgGroup, lineSeparatorAmount,
          lineSeparatorHeight, lineSeparatorMonth, lineSeparatorNotes, linearLayout1,
          llMonthOccurence, relativeBtn, relativeBudgetForGroup, relativeCarryForward, relativeMonth,
          relativeMonthDesc, scrollView, switchIsForGroup, tvCurrency, tvMonthName, tvWeekOccurence,
          txtMonthDesc, txtRepeatFutureHint);
    }
    // Example: if btnNext is absent, id still equals R.id.btnNext here. getResourceName expands it
    // to its full package:id/btnNext form, and the message reads "Missing required view with ID: "
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
