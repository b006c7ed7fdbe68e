/*
 * Binds the add-bill form layout to typed view references so callers get each control as a field
 * instead of looking it up by id. A caller gets an instance from one of the two inflate methods,
 * which create the view tree, or from bind, which works on a tree that already exists. Every path
 * ends in bind. bind looks up each required view in turn, and any one that is absent aborts the
 * whole binding with an exception naming that view. Once built, the object only holds references:
 * every field is final, is set once by the private constructor, and is never reassigned.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Instances come only from bind, because the constructor is private, so any instance has every
 * non-root field filled with a view found under the root it was built from.
 */
public final class FragmentAddBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow FrameServiceProvider;

  @NonNull
  public final LinearLayout NotesFrame;

  @NonNull
  public final TableRow accountRow;

  @NonNull
  public final LinearLayout autoPaidWarning;

  /**
   * Typed as Switch, so its checked state can be read and set directly without a cast at the call
   * site.
   */
  @NonNull
  public final Switch checkboxAddExpense;

  @NonNull
  public final Switch checkboxAutoPaid;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final LinearLayout clickBoxServiceProvider;

  @NonNull
  public final TableLayout dataTableFrame;

  @NonNull
  public final Button deleteImageBtn;

  @NonNull
  public final EditText editTextAmtDue;

  @NonNull
  public final EditText editTextDueDate;

  @NonNull
  public final EditText editTextNotesInfo;

  @NonNull
  public final EditText editTextTitleInfo;

  @NonNull
  public final TableRow expenseNeededRow;

  @NonNull
  public final LinearLayout frameRepeatFutureHint;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAddCategory;

  @NonNull
  public final ImageView iconAttach;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconExpandAccount;

  @NonNull
  public final ImageView iconExpandDate;

  @NonNull
  public final ImageView iconNotes;

  @NonNull
  public final ImageView iconProvider;

  @NonNull
  public final ImageView iconReminder;

  @NonNull
  public final ImageView iconRepeat;

  /**
   * Unlike the icon fields beside it, this is found by the image_attachment id. A layout change to
   * that id must keep the bind lookup in step, or binding stops with the missing-view exception.
   */
  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageFrame;

  @NonNull
  public final TableRow imageTableFrame;

  @NonNull
  public final LinearLayout layoutRepeatTypeList;

  /**
   * The four separators are typed as plain View. Only the base View API, such as visibility, is
   * available on them without a cast.
   */
  @NonNull
  public final View lineSeparatorAccount;

  @NonNull
  public final View lineSeparatorAmount;

  @NonNull
  public final View lineSeparatorAutoPaid;

  @NonNull
  public final View lineSeparatorDate;

  /**
   * Holds the same object as rootView, because bind passes the root cast to LinearLayout for both
   * arguments. Changes made through either field act on one view.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final TableRow reminderRow;

  @NonNull
  public final TextView serviceProviderSelectedName;

  @NonNull
  public final TableRow tblRowDate;

  @NonNull
  public final LinearLayout transactionTypeColor;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAmountPaidHint;

  @NonNull
  public final TextView tvAttachPhoto;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDateHint;

  @NonNull
  public final TextView txtAccountBalance;

  @NonNull
  public final TextView txtAccountName;

  @NonNull
  public final TextView txtReminder;

  @NonNull
  public final TextView txtRepeatFutureHint;

  @NonNull
  public final TextView txtRepeatSuffix;

  /**
   * The parameter order must match the argument order of the single call in bind exactly. Many
   * neighbouring parameters share a type, so a swapped pair still compiles and silently puts one
   * view in another's field. Adding a view means changing the field, this parameter list, the
   * assignment below and the call in bind together.
   */
  private FragmentAddBillBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow FrameServiceProvider, @NonNull LinearLayout NotesFrame,
      @NonNull TableRow accountRow, @NonNull LinearLayout autoPaidWarning,
      @NonNull Switch checkboxAddExpense, @NonNull Switch checkboxAutoPaid,
      @NonNull LinearLayout clickBoxAccount, @NonNull LinearLayout clickBoxServiceProvider,
      @NonNull TableLayout dataTableFrame, @NonNull Button deleteImageBtn,
      @NonNull EditText editTextAmtDue, @NonNull EditText editTextDueDate,
      @NonNull EditText editTextNotesInfo, @NonNull EditText editTextTitleInfo,
      @NonNull TableRow expenseNeededRow, @NonNull LinearLayout frameRepeatFutureHint,
      @NonNull ImageView iconAccount, @NonNull ImageView iconAddCategory,
      @NonNull ImageView iconAttach, @NonNull ImageView iconCategory, @NonNull ImageView iconDate,
      @NonNull ImageView iconExpandAccount, @NonNull ImageView iconExpandDate,
      @NonNull ImageView iconNotes, @NonNull ImageView iconProvider, @NonNull ImageView iconReminder,
      @NonNull ImageView iconRepeat, @NonNull ImageView imageAttachment,
      @NonNull LinearLayout imageFrame, @NonNull TableRow imageTableFrame,
      @NonNull LinearLayout layoutRepeatTypeList, @NonNull View lineSeparatorAccount,
      @NonNull View lineSeparatorAmount, @NonNull View lineSeparatorAutoPaid,
      @NonNull View lineSeparatorDate, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout llCategory, @NonNull TableRow reminderRow,
      @NonNull TextView serviceProviderSelectedName, @NonNull TableRow tblRowDate,
      @NonNull LinearLayout transactionTypeColor, @NonNull TextView tvAccountBalance,
      @NonNull TextView tvAccountName, @NonNull TextView tvAccountType,
      @NonNull TextView tvAmountPaidHint, @NonNull TextView tvAttachPhoto,
      @NonNull TextView tvCategoryName, @NonNull TextView tvCurrency, @NonNull TextView tvDateHint,
      @NonNull TextView txtAccountBalance, @NonNull TextView txtAccountName,
      @NonNull TextView txtReminder, @NonNull TextView txtRepeatFutureHint,
      @NonNull TextView txtRepeatSuffix) {
    // Every assignment copies a reference only. The views stay owned by the tree under rootView,
    // and this object does not outlive or detach them.
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.NotesFrame = NotesFrame;
    this.accountRow = accountRow;
    this.autoPaidWarning = autoPaidWarning;
    this.checkboxAddExpense = checkboxAddExpense;
    this.checkboxAutoPaid = checkboxAutoPaid;
    this.clickBoxAccount = clickBoxAccount;
    this.clickBoxServiceProvider = clickBoxServiceProvider;
    this.dataTableFrame = dataTableFrame;
    this.deleteImageBtn = deleteImageBtn;
    this.editTextAmtDue = editTextAmtDue;
    this.editTextDueDate = editTextDueDate;
    this.editTextNotesInfo = editTextNotesInfo;
    this.editTextTitleInfo = editTextTitleInfo;
    this.expenseNeededRow = expenseNeededRow;
    this.frameRepeatFutureHint = frameRepeatFutureHint;
    this.iconAccount = iconAccount;
    this.iconAddCategory = iconAddCategory;
    this.iconAttach = iconAttach;
    this.iconCategory = iconCategory;
    this.iconDate = iconDate;
    this.iconExpandAccount = iconExpandAccount;
    this.iconExpandDate = iconExpandDate;
    this.iconNotes = iconNotes;
    this.iconProvider = iconProvider;
    this.iconReminder = iconReminder;
    this.iconRepeat = iconRepeat;
    this.imageAttachment = imageAttachment;
    this.imageFrame = imageFrame;
    this.imageTableFrame = imageTableFrame;
    this.layoutRepeatTypeList = layoutRepeatTypeList;
    this.lineSeparatorAccount = lineSeparatorAccount;
    this.lineSeparatorAmount = lineSeparatorAmount;
    this.lineSeparatorAutoPaid = lineSeparatorAutoPaid;
    this.lineSeparatorDate = lineSeparatorDate;
    // Receives the cast root again, so it is identical to rootView and is not a separate child
    // view.
    this.linearLayout1 = linearLayout1;
    this.llCategory = llCategory;
    this.reminderRow = reminderRow;
    this.serviceProviderSelectedName = serviceProviderSelectedName;
    this.tblRowDate = tblRowDate;
    this.transactionTypeColor = transactionTypeColor;
    this.tvAccountBalance = tvAccountBalance;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvAmountPaidHint = tvAmountPaidHint;
    this.tvAttachPhoto = tvAttachPhoto;
    this.tvCategoryName = tvCategoryName;
    this.tvCurrency = tvCurrency;
    this.tvDateHint = tvDateHint;
    this.txtAccountBalance = txtAccountBalance;
    this.txtAccountName = txtAccountName;
    this.txtReminder = txtReminder;
    this.txtRepeatFutureHint = txtRepeatFutureHint;
    this.txtRepeatSuffix = txtRepeatSuffix;
  }

  /**
   * Fulfils the ViewBinding contract by returning the stored root. The root is narrowed to
   * LinearLayout, so callers can use LinearLayout methods on it without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout parameters are therefore not
   * resolved against any container, and the caller must add the returned root to a parent itself.
   */
  @NonNull
  public static FragmentAddBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false is passed on purpose, even when attachToParent is true. With true, LayoutInflater
    // returns the parent rather than the inflated view, and bind would then search from the wrong
    // object. Passing the parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_add_bill, parent, false);
    // When attachToParent is true, parent must be non-null, because the next line calls addView on
    // it. The root is added only after inflation has finished and before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after attaching, so a missing view still leaves the root in the parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Takes any already inflated view, for example one a fragment received, and checks that the
   * whole expected set of ids exists beneath it. The result is either a fully populated binding or
   * an exception. It never returns a partial binding or null.
   */
  @NonNull
  public static FragmentAddBillBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed and can be used to build the error message.
    int id;
    // Every failed lookup breaks out of this block to the error path after it. The only way to
    // leave the block normally is the return at its end, once every view has been found.
    missingId: {
      // Each step stores the id before the lookup. For example, if FrameServiceProvider is found
      // but NotesFrame is not, id equals R.id.NotesFrame when the break runs, and the message
      // names that entry.
      id = R.id.FrameServiceProvider;
      // findViewById searches the root and all its descendants and returns the first match in the
      // tree. If an id appears twice in the layout, the field gets the first match in the tree.
      TableRow FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.NotesFrame;
      LinearLayout NotesFrame = rootView.findViewById(id);
      if (NotesFrame == null) {
        break missingId;
      }

      id = R.id.account_row;
      TableRow accountRow = rootView.findViewById(id);
      if (accountRow == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first absent view. When several views are
      // missing, only the first one in this order is reported.
      id = R.id.auto_paid_warning;
      LinearLayout autoPaidWarning = rootView.findViewById(id);
      if (autoPaidWarning == null) {
        break missingId;
      }

      id = R.id.checkbox_add_expense;
      Switch checkboxAddExpense = rootView.findViewById(id);
      if (checkboxAddExpense == null) {
        break missingId;
      }

      id = R.id.checkbox_auto_paid;
      Switch checkboxAutoPaid = rootView.findViewById(id);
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

      id = R.id.dataTableFrame;
      TableLayout dataTableFrame = rootView.findViewById(id);
      if (dataTableFrame == null) {
        break missingId;
      }

      id = R.id.deleteImageBtn;
      Button deleteImageBtn = rootView.findViewById(id);
      if (deleteImageBtn == null) {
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

      id = R.id.editTextTitleInfo;
      EditText editTextTitleInfo = rootView.findViewById(id);
      if (editTextTitleInfo == null) {
        break missingId;
      }

      id = R.id.expense_needed_row;
      TableRow expenseNeededRow = rootView.findViewById(id);
      if (expenseNeededRow == null) {
        break missingId;
      }

      id = R.id.frameRepeatFutureHint;
      LinearLayout frameRepeatFutureHint = rootView.findViewById(id);
      if (frameRepeatFutureHint == null) {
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

      id = R.id.icon_attach;
      ImageView iconAttach = rootView.findViewById(id);
      if (iconAttach == null) {
        break missingId;
      }

      id = R.id.icon_category;
      ImageView iconCategory = rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.icon_date;
      ImageView iconDate = rootView.findViewById(id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_expand_account;
      ImageView iconExpandAccount = rootView.findViewById(id);
      if (iconExpandAccount == null) {
        break missingId;
      }

      id = R.id.icon_expand_date;
      ImageView iconExpandDate = rootView.findViewById(id);
      if (iconExpandDate == null) {
        break missingId;
      }

      id = R.id.icon_notes;
      ImageView iconNotes = rootView.findViewById(id);
      if (iconNotes == null) {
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

      id = R.id.image_attachment;
      ImageView imageAttachment = rootView.findViewById(id);
      if (imageAttachment == null) {
        break missingId;
      }

      id = R.id.image_frame;
      LinearLayout imageFrame = rootView.findViewById(id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageTableFrame;
      TableRow imageTableFrame = rootView.findViewById(id);
      if (imageTableFrame == null) {
        break missingId;
      }

      id = R.id.layoutRepeatTypeList;
      LinearLayout layoutRepeatTypeList = rootView.findViewById(id);
      if (layoutRepeatTypeList == null) {
        break missingId;
      }

      // Separators are looked up as View, so any view type carrying the id satisfies the check.
      id = R.id.lineSeparatorAccount;
      View lineSeparatorAccount = rootView.findViewById(id);
      if (lineSeparatorAccount == null) {
        break missingId;
      }

      id = R.id.lineSeparatorAmount;
      View lineSeparatorAmount = rootView.findViewById(id);
      if (lineSeparatorAmount == null) {
        break missingId;
      }

      id = R.id.lineSeparatorAutoPaid;
      View lineSeparatorAutoPaid = rootView.findViewById(id);
      if (lineSeparatorAutoPaid == null) {
        break missingId;
      }

      id = R.id.lineSeparatorDate;
      View lineSeparatorDate = rootView.findViewById(id);
      if (lineSeparatorDate == null) {
        break missingId;
      }

      // The root is used directly with no lookup and no null check, because it is the root itself
      // rather than a child. A non-LinearLayout root throws ClassCastException here instead of
      // taking the missing-view path.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      // Lookups resume after the root assignment. The id variable still holds the last separator
      // id at this point, and that is harmless because it is overwritten before the next check.
      id = R.id.llCategory;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.reminder_row;
      TableRow reminderRow = rootView.findViewById(id);
      if (reminderRow == null) {
        break missingId;
      }

      id = R.id.service_provider_selected_name;
      TextView serviceProviderSelectedName = rootView.findViewById(id);
      if (serviceProviderSelectedName == null) {
        break missingId;
      }

      id = R.id.tblRowDate;
      TableRow tblRowDate = rootView.findViewById(id);
      if (tblRowDate == null) {
        break missingId;
      }

      id = R.id.transaction_type_color;
      LinearLayout transactionTypeColor = rootView.findViewById(id);
      if (transactionTypeColor == null) {
        break missingId;
      }

      id = R.id.tvAccountBalance;
      TextView tvAccountBalance = rootView.findViewById(id);
      if (tvAccountBalance == null) {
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

      id = R.id.tvAmountPaidHint;
      TextView tvAmountPaidHint = rootView.findViewById(id);
      if (tvAmountPaidHint == null) {
        break missingId;
      }

      id = R.id.tvAttachPhoto;
      TextView tvAttachPhoto = rootView.findViewById(id);
      if (tvAttachPhoto == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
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

      id = R.id.txt_account_balance;
      TextView txtAccountBalance = rootView.findViewById(id);
      if (txtAccountBalance == null) {
        break missingId;
      }

      id = R.id.txt_account_name;
      TextView txtAccountName = rootView.findViewById(id);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txt_reminder;
      TextView txtReminder = rootView.findViewById(id);
      if (txtReminder == null) {
        break missingId;
      }

      id = R.id.txt_repeatFutureHint;
      TextView txtRepeatFutureHint = rootView.findViewById(id);
      if (txtRepeatFutureHint == null) {
        break missingId;
      }

      id = R.id.txt_repeatSuffix;
      TextView txtRepeatSuffix = rootView.findViewById(id);
      if (txtRepeatSuffix == null) {
        break missingId;
      }

      // Reached only when every lookup has returned non-null. The root is cast again for the
      // rootView argument, so rootView and linearLayout1 end up as the same reference.
      return new FragmentAddBillBinding((LinearLayout) rootView, FrameServiceProvider, NotesFrame,
          accountRow, autoPaidWarning, checkboxAddExpense, checkboxAutoPaid, clickBoxAccount,
          clickBoxServiceProvider, dataTableFrame, deleteImageBtn, editTextAmtDue, editTextDueDate,
          editTextNotesInfo, editTextTitleInfo, expenseNeededRow, frameRepeatFutureHint, iconAccount,
          iconAddCategory, iconAttach, iconCategory, iconDate, iconExpandAccount, iconExpandDate,
          iconNotes, iconProvider, iconReminder, iconRepeat, imageAttachment, imageFrame,
          imageTableFrame, layoutRepeatTypeList, lineSeparatorAccount, lineSeparatorAmount,
          lineSeparatorAutoPaid, lineSeparatorDate, linearLayout1, llCategory, reminderRow,
          serviceProviderSelectedName, tblRowDate, transactionTypeColor, tvAccountBalance,
          tvAccountName, tvAccountType, tvAmountPaidHint, tvAttachPhoto, tvCategoryName, tvCurrency,
          tvDateHint, txtAccountBalance, txtAccountName, txtReminder, txtRepeatFutureHint,
          txtRepeatSuffix);
    }
    // Runs only after a break, with id set to the failed lookup. getResourceName returns the
    // qualified package:type/entry name. If the id cannot be resolved through the view's
    // resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException with the resolved name appended to a
    // fixed prefix, so the failing layout entry is visible in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
