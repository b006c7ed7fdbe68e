/*
 * Keeps direct references to the views of the add-monthly-budget screen so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree from
 * R.layout.fragment_add_monthly_budget and passes its root to bind. bind finds every required view
 * by id and fails with a NullPointerException naming the first one absent. Otherwise it hands all
 * of them to the private constructor. Callers that already hold an inflated tree can call bind
 * directly, and getRoot returns the tree's top view.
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

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view that was actually found and is never null.
 */
public final class FragmentAddMonthlyBudgetBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; bind stores this same object in
   * linearLayout1 as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableRow FrameMonth;

  @NonNull
  public final LinearLayout NotesFrame;

  /**
   * Found by id inside the tree, so it is a different object from the root unless the root view
   * itself carries this id.
   */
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
  public final EditText editTextNotesInfo;

  @NonNull
  public final LinearLayout frameBudgetHint;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAddCategory;

  @NonNull
  public final ImageView iconExpandAccount;

  @NonNull
  public final ImageView iconMonth;

  @NonNull
  public final ImageView iconNotes;

  @NonNull
  public final ImageView imgCarryForward;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final TextView lblCarryForward;

  @NonNull
  public final View lineSeparatorAmount;

  @NonNull
  public final View lineSeparatorHeight;

  @NonNull
  public final View lineSeparatorHint;

  @NonNull
  public final View lineSeparatorMonth;

  @NonNull
  public final LinearLayout lineSeparatorNotes;

  /**
   * Not found by id: bind casts the root into this field, so it is identical to rootView.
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
  public final SwitchCompat switchCarryForward;

  @NonNull
  public final SwitchCompat switchIsForGroup;

  @NonNull
  public final TextView tvAMonthOccurence;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvMonthName;

  @NonNull
  public final TextView txtMonthDesc;

  @NonNull
  public final TextView txtMonthlyBudgetHint;

  @NonNull
  public final TextView txtRepeatFutureHint;

  /**
   * Only stores the references it is given; all lookups and checks happen in bind, its sole
   * caller.
   */
  private FragmentAddMonthlyBudgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TableRow FrameMonth, @NonNull LinearLayout NotesFrame,
      @NonNull RelativeLayout activityAddExpense, @NonNull Button btnCancel,
      @NonNull Button btnNext, @NonNull TableLayout dataTableFrame, @NonNull EditText editTextAmount,
      @NonNull EditText editTextNotesInfo, @NonNull LinearLayout frameBudgetHint,
      @NonNull ImageView iconAccount, @NonNull ImageView iconAddCategory,
      @NonNull ImageView iconExpandAccount, @NonNull ImageView iconMonth,
      @NonNull ImageView iconNotes, @NonNull ImageView imgCarryForward,
      @NonNull ImageView imgGroup, @NonNull TextView lblCarryForward,
      @NonNull View lineSeparatorAmount, @NonNull View lineSeparatorHeight,
      @NonNull View lineSeparatorHint, @NonNull View lineSeparatorMonth,
      @NonNull LinearLayout lineSeparatorNotes, @NonNull RelativeLayout linearLayout1,
      @NonNull LinearLayout llMonthOccurence, @NonNull RelativeLayout relativeBtn,
      @NonNull LinearLayout relativeBudgetForGroup, @NonNull LinearLayout relativeCarryForward,
      @NonNull RelativeLayout relativeMonth, @NonNull RelativeLayout relativeMonthDesc,
      @NonNull ScrollView scrollView, @NonNull SwitchCompat switchCarryForward,
      @NonNull SwitchCompat switchIsForGroup, @NonNull TextView tvAMonthOccurence,
      @NonNull TextView tvCurrency, @NonNull TextView tvMonthName, @NonNull TextView txtMonthDesc,
      @NonNull TextView txtMonthlyBudgetHint, @NonNull TextView txtRepeatFutureHint) {
    this.rootView = rootView;
    this.FrameMonth = FrameMonth;
    this.NotesFrame = NotesFrame;
    this.activityAddExpense = activityAddExpense;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.dataTableFrame = dataTableFrame;
    this.editTextAmount = editTextAmount;
    this.editTextNotesInfo = editTextNotesInfo;
    this.frameBudgetHint = frameBudgetHint;
    this.iconAccount = iconAccount;
    this.iconAddCategory = iconAddCategory;
    this.iconExpandAccount = iconExpandAccount;
    this.iconMonth = iconMonth;
    this.iconNotes = iconNotes;
    this.imgCarryForward = imgCarryForward;
    this.imgGroup = imgGroup;
    this.lblCarryForward = lblCarryForward;
    this.lineSeparatorAmount = lineSeparatorAmount;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorHint = lineSeparatorHint;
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
    this.switchCarryForward = switchCarryForward;
    this.switchIsForGroup = switchIsForGroup;
    this.tvAMonthOccurence = tvAMonthOccurence;
    this.tvCurrency = tvCurrency;
    this.tvMonthName = tvMonthName;
    this.txtMonthDesc = txtMonthDesc;
    this.txtMonthlyBudgetHint = txtMonthlyBudgetHint;
    this.txtRepeatFutureHint = txtRepeatFutureHint;
  }

  /**
   * Declared as RelativeLayout rather than plain View, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container resolves the root's layout parameters and the tree is
   * left detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentAddMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create suitable layout parameters for the
    // root. Attaching is always false here and is done below instead, so inflate returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_monthly_budget, parent, false);
    // Precondition: attachToParent true needs a non-null parent; with a null parent, addView is
    // called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so if a required view is absent the exception is
    // thrown while the tree is already inside parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one created by inflate. findViewById
   * checks the given view and then its descendants, so if an id occurs twice the first match in
   * that search is used.
   */
  @NonNull
  public static FragmentAddMonthlyBudgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A labelled block: any break skips the return at its end and goes to the error path, with id
    // still holding the lookup that failed. The checks run in a fixed order, so when several views
    // are absent only the first is reported. For example, if both btnCancel and btnNext are
    // absent, the message names btnCancel.
    missingId: {
      id = R.id.FrameMonth;
      TableRow FrameMonth = rootView.findViewById(id);
      if (FrameMonth == null) {
        break missingId;
      }

      id = R.id.NotesFrame;
      LinearLayout NotesFrame = rootView.findViewById(id);
      if (NotesFrame == null) {
        break missingId;
      }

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

      id = R.id.editTextNotesInfo;
      EditText editTextNotesInfo = rootView.findViewById(id);
      if (editTextNotesInfo == null) {
        break missingId;
      }

      id = R.id.frameBudgetHint;
      LinearLayout frameBudgetHint = rootView.findViewById(id);
      if (frameBudgetHint == null) {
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

      id = R.id.icon_notes;
      ImageView iconNotes = rootView.findViewById(id);
      if (iconNotes == null) {
        break missingId;
      }

      id = R.id.img_carry_forward;
      ImageView imgCarryForward = rootView.findViewById(id);
      if (imgCarryForward == null) {
        break missingId;
      }

      id = R.id.img_group;
      ImageView imgGroup = rootView.findViewById(id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.lblCarryForward;
      TextView lblCarryForward = rootView.findViewById(id);
      if (lblCarryForward == null) {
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

      id = R.id.lineSeparatorHint;
      View lineSeparatorHint = rootView.findViewById(id);
      if (lineSeparatorHint == null) {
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

      // No lookup and no null check here, because the root itself is the value. If the root is not
      // a RelativeLayout, this cast throws ClassCastException instead of the named
      // NullPointerException.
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

      id = R.id.switch_carry_forward;
      SwitchCompat switchCarryForward = rootView.findViewById(id);
      if (switchCarryForward == null) {
        break missingId;
      }

      id = R.id.switch_is_for_group;
      SwitchCompat switchIsForGroup = rootView.findViewById(id);
      if (switchIsForGroup == null) {
        break missingId;
      }

      id = R.id.tvAMonthOccurence;
      TextView tvAMonthOccurence = rootView.findViewById(id);
      if (tvAMonthOccurence == null) {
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

      id = R.id.txt_month_desc;
      TextView txtMonthDesc = rootView.findViewById(id);
      if (txtMonthDesc == null) {
        break missingId;
      }

      id = R.id.txtMonthlyBudgetHint;
      TextView txtMonthlyBudgetHint = rootView.findViewById(id);
      if (txtMonthlyBudgetHint == null) {
        break missingId;
      }

      id = R.id.txt_repeatFutureHint;
      TextView txtRepeatFutureHint = rootView.findViewById(id);
      if (txtRepeatFutureHint == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root is cast again for the rootView
      // field, so rootView and linearLayout1 refer to the same object.
      return new FragmentAddMonthlyBudgetBinding((RelativeLayout) rootView, FrameMonth, NotesFrame,
          activityAddExpense, btnCancel, btnNext, dataTableFrame, editTextAmount, editTextNotesInfo,
          frameBudgetHint, iconAccount, iconAddCategory, iconExpandAccount, iconMonth, iconNotes,
          imgCarryForward, imgGroup, lblCarryForward, lineSeparatorAmount, lineSeparatorHeight,
          lineSeparatorHint, lineSeparatorMonth, lineSeparatorNotes, linearLayout1,
          llMonthOccurence, relativeBtn, relativeBudgetForGroup, relativeCarryForward,
          relativeMonth, relativeMonthDesc, scrollView, switchCarryForward, switchIsForGroup,
          tvAMonthOccurence, tvCurrency, tvMonthName, txtMonthDesc, txtMonthlyBudgetHint,
          txtRepeatFutureHint);
    }
    // Runs only when a required view is absent; getResourceName turns the numeric id into its
    // resource name, for example "in.dortavik.timelybills:id/btnNext", so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
