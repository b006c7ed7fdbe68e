/*
 * Binds the views of the R.layout.activity_create_bill_notification layout to typed final fields,
 * so callers can reach each widget without their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind looks up every required child ID in a fixed order under the root.
 * Only when all of them resolve does it call the private constructor, which stores each view once,
 * leaving a read-only set of references to views that stay in the hierarchy. If any child is
 * absent, no object is built and a NullPointerException naming the first missing ID is thrown
 * instead.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Final, with a private constructor, so bind is the only way an instance comes into being, and
 * every field it exposes has already been checked to be non-null.
 */
public final class ActivityCreateBillNotificationBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind requires it to be a LinearLayout,
   * and the same object is also exposed as linearLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout FrameRepeatInfo;

  @NonNull
  public final LinearLayout FrameRepeatInfo3;

  @NonNull
  public final TableRow FrameServiceProvider;

  /**
   * Distinct from notesFrame below: the two names differ only in the case of the first letter, are
   * found under different IDs (R.id.NotesFrame and R.id.notesFrame) and have different types, so a
   * rename must keep them apart.
   */
  @NonNull
  public final LinearLayout NotesFrame;

  @NonNull
  public final LinearLayout TitleInfoFrame;

  @NonNull
  public final TableRow accountRow;

  @NonNull
  public final TextView addBillServiceProviderSelectHint;

  @NonNull
  public final TableLayout amountDueFrameBig;

  @NonNull
  public final Spinner billcategorySpinner;

  @NonNull
  public final CheckBox checkboxAddExpense;

  @NonNull
  public final CheckBox checkboxAutoPaid;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final LinearLayout clickBoxServiceProvider;

  @NonNull
  public final EditText editTextAmtDue;

  @NonNull
  public final EditText editTextDueDate;

  @NonNull
  public final EditText editTextNotesInfo;

  @NonNull
  public final EditText editTextPaidDate;

  @NonNull
  public final EditText editTextTitleInfo;

  @NonNull
  public final EditText etAmountPaid;

  @NonNull
  public final TableRow expenseNeededRow;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconNotes;

  @NonNull
  public final ImageView iconPaidDate;

  @NonNull
  public final ImageView iconProvider;

  @NonNull
  public final ImageView iconReminder;

  @NonNull
  public final ImageView iconRepeat;

  @NonNull
  public final TextView labelEnableBackupLocal;

  @NonNull
  public final LinearLayout layoutAmountPaid;

  @NonNull
  public final LinearLayout layoutRepeatTypeList;

  /**
   * Declared as plain View, so bind accepts any kind of view under this ID; the same holds for the
   * other three separator fields.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final View lineSeparator2;

  @NonNull
  public final View lineSeparator2a;

  @NonNull
  public final View lineSeparatorNotes;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same reference as
   * rootView and as the result of getRoot().
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TableLayout notesFrame;

  @NonNull
  public final TableRow paidDateRow;

  @NonNull
  public final Spinner remindcategorySpinner;

  @NonNull
  public final TableRow reminderRow;

  @NonNull
  public final TableLayout repeatFrame;

  @NonNull
  public final TextView serviceProviderSelectedName;

  @NonNull
  public final Spinner spinnerRepeatType;

  @NonNull
  public final TableLayout topFrame;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDateHint;

  @NonNull
  public final TextView tvPaidDateHint;

  @NonNull
  public final TextView txtRepeatSuffix;

  private ActivityCreateBillNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FrameRepeatInfo, @NonNull LinearLayout FrameRepeatInfo3,
      @NonNull TableRow FrameServiceProvider, @NonNull LinearLayout NotesFrame,
      @NonNull LinearLayout TitleInfoFrame, @NonNull TableRow accountRow,
      @NonNull TextView addBillServiceProviderSelectHint,
      @NonNull TableLayout amountDueFrameBig, @NonNull Spinner billcategorySpinner,
      @NonNull CheckBox checkboxAddExpense, @NonNull CheckBox checkboxAutoPaid,
      @NonNull LinearLayout clickBoxAccount, @NonNull LinearLayout clickBoxServiceProvider,
      @NonNull EditText editTextAmtDue, @NonNull EditText editTextDueDate,
      @NonNull EditText editTextNotesInfo, @NonNull EditText editTextPaidDate,
      @NonNull EditText editTextTitleInfo, @NonNull EditText etAmountPaid,
      @NonNull TableRow expenseNeededRow, @NonNull ImageView iconAccount,
      @NonNull ImageView iconDate, @NonNull ImageView iconNotes, @NonNull ImageView iconPaidDate,
      @NonNull ImageView iconProvider, @NonNull ImageView iconReminder,
      @NonNull ImageView iconRepeat, @NonNull TextView labelEnableBackupLocal,
      @NonNull LinearLayout layoutAmountPaid, @NonNull LinearLayout layoutRepeatTypeList,
      @NonNull View lineSeparator1, @NonNull View lineSeparator2, @NonNull View lineSeparator2a,
      @NonNull View lineSeparatorNotes, @NonNull LinearLayout linearLayout1,
      @NonNull TableLayout notesFrame, @NonNull TableRow paidDateRow,
      @NonNull Spinner remindcategorySpinner, @NonNull TableRow reminderRow,
      @NonNull TableLayout repeatFrame, @NonNull TextView serviceProviderSelectedName,
      @NonNull Spinner spinnerRepeatType, @NonNull TableLayout topFrame,
      @NonNull TextView tvAccountName, @NonNull TextView tvAccountType, @NonNull TextView tvCurrency,
      @NonNull TextView tvDateHint, @NonNull TextView tvPaidDateHint,
      @NonNull TextView txtRepeatSuffix) {
    this.rootView = rootView;
    this.FrameRepeatInfo = FrameRepeatInfo;
    this.FrameRepeatInfo3 = FrameRepeatInfo3;
    this.FrameServiceProvider = FrameServiceProvider;
    this.NotesFrame = NotesFrame;
    this.TitleInfoFrame = TitleInfoFrame;
    this.accountRow = accountRow;
    this.addBillServiceProviderSelectHint = addBillServiceProviderSelectHint;
    this.amountDueFrameBig = amountDueFrameBig;
    this.billcategorySpinner = billcategorySpinner;
    this.checkboxAddExpense = checkboxAddExpense;
    this.checkboxAutoPaid = checkboxAutoPaid;
    this.clickBoxAccount = clickBoxAccount;
    this.clickBoxServiceProvider = clickBoxServiceProvider;
    this.editTextAmtDue = editTextAmtDue;
    this.editTextDueDate = editTextDueDate;
    this.editTextNotesInfo = editTextNotesInfo;
    this.editTextPaidDate = editTextPaidDate;
    this.editTextTitleInfo = editTextTitleInfo;
    this.etAmountPaid = etAmountPaid;
    this.expenseNeededRow = expenseNeededRow;
    this.iconAccount = iconAccount;
    this.iconDate = iconDate;
    this.iconNotes = iconNotes;
    this.iconPaidDate = iconPaidDate;
    this.iconProvider = iconProvider;
    this.iconReminder = iconReminder;
    this.iconRepeat = iconRepeat;
    this.labelEnableBackupLocal = labelEnableBackupLocal;
    this.layoutAmountPaid = layoutAmountPaid;
    this.layoutRepeatTypeList = layoutRepeatTypeList;
    this.lineSeparator1 = lineSeparator1;
    this.lineSeparator2 = lineSeparator2;
    this.lineSeparator2a = lineSeparator2a;
    this.lineSeparatorNotes = lineSeparatorNotes;
    this.linearLayout1 = linearLayout1;
    this.notesFrame = notesFrame;
    this.paidDateRow = paidDateRow;
    this.remindcategorySpinner = remindcategorySpinner;
    this.reminderRow = reminderRow;
    this.repeatFrame = repeatFrame;
    this.serviceProviderSelectedName = serviceProviderSelectedName;
    this.spinnerRepeatType = spinnerRepeatType;
    this.topFrame = topFrame;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvCurrency = tvCurrency;
    this.tvDateHint = tvDateHint;
    this.tvPaidDateHint = tvPaidDateHint;
    this.txtRepeatSuffix = txtRepeatSuffix;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout rather than View, which a
   * covariant override of the interface method allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent and no attaching, so the root's layout parameters from the XML are not
   * resolved against any container and the caller must place the view itself.
   */
  @NonNull
  public static ActivityCreateBillNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload, so both inflate paths share its lookup and failure
    // behavior.
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is handed to the inflater only so the root's layout parameters are
   * built for that container. Attaching is done separately by addView, so attachToParent true with
   * a null parent ends in a NullPointerException at that call.
   */
  @NonNull
  public static ActivityCreateBillNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // rather than the layout's root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_create_bill_notification, parent, false);
    if (attachToParent) {
      // Adding happens before bind runs, so a missing child makes bind throw after the view has
      // already been placed in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a LinearLayout or the casts further down throw
   * ClassCastException. findViewById searches the root and all its descendants, so each child may
   * sit at any depth; if two views shared one ID, the first one the search meets would be bound.
   */
  @NonNull
  public static ActivityCreateBillNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error code after the block. id is reassigned before every findViewById, so on such a jump it
    // still names the view that was not found. For example, if R.id.FrameRepeatInfo3 is absent,
    // the first lookup succeeds, id is set to R.id.FrameRepeatInfo3, the null check breaks out,
    // and the message names that ID.
    missingId: {
      id = R.id.FrameRepeatInfo;
      // findViewById is generic, so the result is cast to the declared local type on assignment; a
      // view of another type under this ID throws ClassCastException here rather than reaching the
      // null check, and the same applies to every lookup below.
      LinearLayout FrameRepeatInfo = rootView.findViewById(id);
      if (FrameRepeatInfo == null) {
        break missingId;
      }

      id = R.id.FrameRepeatInfo3;
      LinearLayout FrameRepeatInfo3 = rootView.findViewById(id);
      if (FrameRepeatInfo3 == null) {
        break missingId;
      }

      id = R.id.FrameServiceProvider;
      TableRow FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.NotesFrame;
      LinearLayout NotesFrame = rootView.findViewById(id);
      if (NotesFrame == null) {
        break missingId;
      }

      id = R.id.TitleInfoFrame;
      LinearLayout TitleInfoFrame = rootView.findViewById(id);
      if (TitleInfoFrame == null) {
        break missingId;
      }

      id = R.id.account_row;
      TableRow accountRow = rootView.findViewById(id);
      if (accountRow == null) {
        break missingId;
      }

      id = R.id.add_bill_service_provider_select_hint;
      TextView addBillServiceProviderSelectHint = rootView.findViewById(id);
      if (addBillServiceProviderSelectHint == null) {
        break missingId;
      }

      id = R.id.amountDueFrameBig;
      TableLayout amountDueFrameBig = rootView.findViewById(id);
      if (amountDueFrameBig == null) {
        break missingId;
      }

      id = R.id.billcategory_spinner;
      Spinner billcategorySpinner = rootView.findViewById(id);
      if (billcategorySpinner == null) {
        break missingId;
      }

      id = R.id.checkbox_add_expense;
      CheckBox checkboxAddExpense = rootView.findViewById(id);
      if (checkboxAddExpense == null) {
        break missingId;
      }

      id = R.id.checkbox_auto_paid;
      CheckBox checkboxAutoPaid = rootView.findViewById(id);
      if (checkboxAutoPaid == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(id);
      if (clickBoxAccount == null) {
        break missingId;
      }

      id = R.id.clickBoxServiceProvider;
      LinearLayout clickBoxServiceProvider = rootView.findViewById(id);
      if (clickBoxServiceProvider == null) {
        break missingId;
      }

      id = R.id.editTextAmtDue;
      EditText editTextAmtDue = rootView.findViewById(id);
      if (editTextAmtDue == null) {
        break missingId;
      }

      id = R.id.editTextDueDate;
      EditText editTextDueDate = rootView.findViewById(id);
      if (editTextDueDate == null) {
        break missingId;
      }

      id = R.id.editTextNotesInfo;
      EditText editTextNotesInfo = rootView.findViewById(id);
      if (editTextNotesInfo == null) {
        break missingId;
      }

      id = R.id.editTextPaidDate;
      EditText editTextPaidDate = rootView.findViewById(id);
      if (editTextPaidDate == null) {
        break missingId;
      }

      id = R.id.editTextTitleInfo;
      EditText editTextTitleInfo = rootView.findViewById(id);
      if (editTextTitleInfo == null) {
        break missingId;
      }

      id = R.id.etAmountPaid;
      EditText etAmountPaid = rootView.findViewById(id);
      if (etAmountPaid == null) {
        break missingId;
      }

      id = R.id.expense_needed_row;
      TableRow expenseNeededRow = rootView.findViewById(id);
      if (expenseNeededRow == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_date;
      ImageView iconDate = rootView.findViewById(id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_notes;
      ImageView iconNotes = rootView.findViewById(id);
      if (iconNotes == null) {
        break missingId;
      }

      id = R.id.icon_paidDate;
      ImageView iconPaidDate = rootView.findViewById(id);
      if (iconPaidDate == null) {
        break missingId;
      }

      id = R.id.icon_provider;
      ImageView iconProvider = rootView.findViewById(id);
      if (iconProvider == null) {
        break missingId;
      }

      id = R.id.icon_reminder;
      ImageView iconReminder = rootView.findViewById(id);
      if (iconReminder == null) {
        break missingId;
      }

      id = R.id.icon_repeat;
      ImageView iconRepeat = rootView.findViewById(id);
      if (iconRepeat == null) {
        break missingId;
      }

      id = R.id.label_enable_backup_local;
      TextView labelEnableBackupLocal = rootView.findViewById(id);
      if (labelEnableBackupLocal == null) {
        break missingId;
      }

      id = R.id.layoutAmountPaid;
      LinearLayout layoutAmountPaid = rootView.findViewById(id);
      if (layoutAmountPaid == null) {
        break missingId;
      }

      id = R.id.layoutRepeatTypeList;
      LinearLayout layoutRepeatTypeList = rootView.findViewById(id);
      if (layoutRepeatTypeList == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.lineSeparator2;
      View lineSeparator2 = rootView.findViewById(id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      id = R.id.lineSeparator2a;
      View lineSeparator2a = rootView.findViewById(id);
      if (lineSeparator2a == null) {
        break missingId;
      }

      id = R.id.lineSeparatorNotes;
      View lineSeparatorNotes = rootView.findViewById(id);
      if (lineSeparatorNotes == null) {
        break missingId;
      }

      // No lookup is made and id keeps R.id.lineSeparatorNotes, whose view was just found, so this
      // step can never take the missing-ID path; if the root is another kind of view, the cast
      // throws ClassCastException instead.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      // Looked up under its own ID, apart from the LinearLayout found earlier for NotesFrame.
      id = R.id.notesFrame;
      TableLayout notesFrame = rootView.findViewById(id);
      if (notesFrame == null) {
        break missingId;
      }

      id = R.id.paidDate_row;
      TableRow paidDateRow = rootView.findViewById(id);
      if (paidDateRow == null) {
        break missingId;
      }

      id = R.id.remindcategory_spinner;
      Spinner remindcategorySpinner = rootView.findViewById(id);
      if (remindcategorySpinner == null) {
        break missingId;
      }

      id = R.id.reminder_row;
      TableRow reminderRow = rootView.findViewById(id);
      if (reminderRow == null) {
        break missingId;
      }

      id = R.id.repeatFrame;
      TableLayout repeatFrame = rootView.findViewById(id);
      if (repeatFrame == null) {
        break missingId;
      }

      id = R.id.service_provider_selected_name;
      TextView serviceProviderSelectedName = rootView.findViewById(id);
      if (serviceProviderSelectedName == null) {
        break missingId;
      }

      id = R.id.spinner_repeat_type;
      Spinner spinnerRepeatType = rootView.findViewById(id);
      if (spinnerRepeatType == null) {
        break missingId;
      }

      id = R.id.topFrame;
      TableLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvDateHint;
      TextView tvDateHint = rootView.findViewById(id);
      if (tvDateHint == null) {
        break missingId;
      }

      id = R.id.tvPaidDateHint;
      TextView tvPaidDateHint = rootView.findViewById(id);
      if (tvPaidDateHint == null) {
        break missingId;
      }

      // Last required child; passing this check is the only way to reach the constructor call
      // below.
      id = R.id.txt_repeatSuffix;
      TextView txtRepeatSuffix = rootView.findViewById(id);
      if (txtRepeatSuffix == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. rootView is cast once more for the root
      // field, and linearLayout1 carries the same object, so the binding holds that view in two
      // fields.
      return new ActivityCreateBillNotificationBinding((LinearLayout) rootView, FrameRepeatInfo,
          FrameRepeatInfo3, FrameServiceProvider, NotesFrame, TitleInfoFrame, accountRow,
          addBillServiceProviderSelectHint, amountDueFrameBig, billcategorySpinner,
          checkboxAddExpense, checkboxAutoPaid, clickBoxAccount, clickBoxServiceProvider,
          editTextAmtDue, editTextDueDate, editTextNotesInfo, editTextPaidDate, editTextTitleInfo,
          etAmountPaid, expenseNeededRow, iconAccount, iconDate, iconNotes, iconPaidDate,
          iconProvider, iconReminder, iconRepeat, labelEnableBackupLocal, layoutAmountPaid,
          layoutRepeatTypeList, lineSeparator1, lineSeparator2, lineSeparator2a, lineSeparatorNotes,
          linearLayout1, notesFrame, paidDateRow, remindcategorySpinner, reminderRow, repeatFrame,
          serviceProviderSelectedName, spinnerRepeatType, topFrame, tvAccountName, tvAccountType,
          tvCurrency, tvDateHint, tvPaidDateHint, txtRepeatSuffix);
    }
    // Reached only through a break, so id holds the resource ID of the lookup that returned null;
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding;
    // the message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
