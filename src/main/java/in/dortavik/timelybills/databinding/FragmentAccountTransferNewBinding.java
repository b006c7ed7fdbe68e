/*
 * Gives typed, final references to the views of one inflated layout, so callers use fields instead
 * of repeated ID lookups. Each inflate overload ends in bind, which looks up every required ID
 * under the root in a fixed order. The first lookup that returns null stops the process with a
 * NullPointerException naming that resource. When every lookup succeeds, the views are handed to
 * the private constructor, and getRoot returns the root LinearLayout to install as the visible
 * content.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Instances exist only through bind, so each field is non-null from construction on. The object
 * holds references only and adds no state or behaviour of its own.
 */
public final class FragmentAccountTransferNewBinding implements ViewBinding {
  /**
   * This is the same object as linearLayout1, because bind casts the root it was given and passes
   * that root into both parameters.
   */
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once, in the constructor, from bind's lookup of the
   * matching resource ID. It never changes for the life of the binding.
   */
  public final LinearLayout NotesFrame;

  public final CheckBox checkboxShowExpense;

  public final LinearLayout clickBoxFromAccount;

  public final LinearLayout clickBoxToAccount;

  public final EditText editTextAmount;

  public final EditText editTextDate;

  public final EditText editTextNotes;

  /**
   * The field types must match the classes declared in the layout. The generic findViewById
   * assignment in bind inserts a cast, so a TableRow ID bound to some other class fails with
   * ClassCastException rather than a missing-view error.
   */
  public final TableRow frameFromAccount;

  public final TableRow frameHint;

  public final TableRow frameToAccount;

  public final ImageView iconAddCategory;

  public final ImageView iconCategory;

  public final ImageView iconDate;

  public final ImageView iconExpandAccount;

  public final ImageView iconExpandDate;

  public final ImageView iconFromAccount;

  public final ImageView iconNotes;

  public final ImageView iconRepeat;

  public final ImageView iconToAccount;

  public final ImageView iconTransfer;

  public final TextView labelEnableBackupLocal;

  public final LinearLayout layoutRepeatTypeList;
  /**
   * These separators are typed as plain View, so bind accepts whatever view class the layout uses
   * for them.
   */
  public final View lineSeparator2;
  public final View lineSeparatorAccount;
  public final View lineSeparatorAmount;
  public final View lineSeparatorDate;
  public final View lineSeparatorHeight;
  /**
   * This is declared LinearLayout rather than View, so the element with this ID must be a
   * LinearLayout or bind throws ClassCastException.
   */
  public final LinearLayout lineSeparatorNotes;
  /**
   * bind does not look this up by ID. It is the root itself, so it is identical to rootView and to
   * what getRoot returns.
   */
  public final LinearLayout linearLayout1;

  public final LinearLayout llCategory;

  public final LinearLayout rowCheckboxAddExpense;

  public final TableRow tblRowDate;

  public final TableLayout topFrame;

  public final LinearLayout transactionTypeColor;

  public final TextView tvCategoryName;

  public final TextView tvCurrency;

  public final TextView tvNameFromAccount;

  public final TextView tvNameToAccount;

  public final TextView tvTitleFromAccount;

  public final TextView tvTitleToAccount;

  public final TextView tvTransferHint;

  public final TextView txtRepeatSuffix;

  /**
   * Many parameters share a type, so swapping two arguments in bind's call would still compile but
   * wire the wrong views. Keep the order in bind identical to this parameter list.
   */
  private FragmentAccountTransferNewBinding(LinearLayout rootView, LinearLayout NotesFrame,
      CheckBox checkboxShowExpense, LinearLayout clickBoxFromAccount,
      LinearLayout clickBoxToAccount, EditText editTextAmount, EditText editTextDate,
      EditText editTextNotes, TableRow frameFromAccount, TableRow frameHint, TableRow frameToAccount,
      ImageView iconAddCategory, ImageView iconCategory, ImageView iconDate,
      ImageView iconExpandAccount, ImageView iconExpandDate, ImageView iconFromAccount,
      ImageView iconNotes, ImageView iconRepeat, ImageView iconToAccount, ImageView iconTransfer,
      TextView labelEnableBackupLocal, LinearLayout layoutRepeatTypeList, View lineSeparator2,
      View lineSeparatorAccount, View lineSeparatorAmount, View lineSeparatorDate,
      View lineSeparatorHeight, LinearLayout lineSeparatorNotes, LinearLayout linearLayout1,
      LinearLayout llCategory, LinearLayout rowCheckboxAddExpense, TableRow tblRowDate,
      TableLayout topFrame, LinearLayout transactionTypeColor, TextView tvCategoryName,
      TextView tvCurrency, TextView tvNameFromAccount, TextView tvNameToAccount,
      TextView tvTitleFromAccount, TextView tvTitleToAccount, TextView tvTransferHint,
      TextView txtRepeatSuffix) {
    this.rootView = rootView;
    this.NotesFrame = NotesFrame;
    this.checkboxShowExpense = checkboxShowExpense;
    this.clickBoxFromAccount = clickBoxFromAccount;
    this.clickBoxToAccount = clickBoxToAccount;
    this.editTextAmount = editTextAmount;
    this.editTextDate = editTextDate;
    this.editTextNotes = editTextNotes;
    this.frameFromAccount = frameFromAccount;
    this.frameHint = frameHint;
    this.frameToAccount = frameToAccount;
    this.iconAddCategory = iconAddCategory;
    this.iconCategory = iconCategory;
    this.iconDate = iconDate;
    this.iconExpandAccount = iconExpandAccount;
    this.iconExpandDate = iconExpandDate;
    this.iconFromAccount = iconFromAccount;
    this.iconNotes = iconNotes;
    this.iconRepeat = iconRepeat;
    this.iconToAccount = iconToAccount;
    this.iconTransfer = iconTransfer;
    this.labelEnableBackupLocal = labelEnableBackupLocal;
    this.layoutRepeatTypeList = layoutRepeatTypeList;
    this.lineSeparator2 = lineSeparator2;
    this.lineSeparatorAccount = lineSeparatorAccount;
    this.lineSeparatorAmount = lineSeparatorAmount;
    this.lineSeparatorDate = lineSeparatorDate;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorNotes = lineSeparatorNotes;
    this.linearLayout1 = linearLayout1;
    this.llCategory = llCategory;
    this.rowCheckboxAddExpense = rowCheckboxAddExpense;
    this.tblRowDate = tblRowDate;
    this.topFrame = topFrame;
    this.transactionTypeColor = transactionTypeColor;
    this.tvCategoryName = tvCategoryName;
    this.tvCurrency = tvCurrency;
    this.tvNameFromAccount = tvNameFromAccount;
    this.tvNameToAccount = tvNameToAccount;
    this.tvTitleFromAccount = tvTitleFromAccount;
    this.tvTitleToAccount = tvTitleToAccount;
    this.tvTransferHint = tvTransferHint;
    this.txtRepeatSuffix = txtRepeatSuffix;
  }

  /**
   * Callers pass this to setContentView or return it from a view-creation callback. It is the
   * inflated layout's root, not the parent passed to inflate.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null, so the root's layout parameters from XML are not resolved against any
   * container, and nothing is attached.
   */
  public static FragmentAccountTransferNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or addView throws
   * NullPointerException. When it is false, parent still supplies layout parameters for the
   * inflated root.
   */
  public static FragmentAccountTransferNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root. With
    // true, LayoutInflater would return the parent, and bind would then cast and search the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_account_transfer_new, parent, false);
    // Attaching manually after inflation gives the same visual result as attachToRoot true, while
    // keeping the root reference needed by bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout containing every required ID. If it is not a
   * LinearLayout, the cast before the llCategory lookup throws ClassCastException, but only once
   * all earlier lookups have succeeded.
   */
  public static FragmentAccountTransferNewBinding bind(View rootView) {
    // This holds the ID of the lookup currently being tried. After a break, it still names the
    // view that was absent, which is what the error message reports.
    int id;
    // Every break from this labeled block skips the return and lands on the throw below. Falling
    // out of the block without returning is therefore possible only through a break.
    missingId: {
      id = R.id.NotesFrame;
      // findViewById checks rootView itself and then its descendants. If an ID appears twice, the
      // first match found is bound, and any later duplicate is ignored.
      LinearLayout NotesFrame = rootView.findViewById(id);
      if (NotesFrame == null) {
        break missingId;
      }

      // Lookups run in this fixed sequence, so when several views are missing, only the first one
      // in this order is reported.
      id = R.id.checkbox_show_expense;
      CheckBox checkboxShowExpense = rootView.findViewById(id);
      if (checkboxShowExpense == null) {
        break missingId;
      }

      id = R.id.clickBoxFromAccount;
      LinearLayout clickBoxFromAccount = rootView.findViewById(id);
      if (clickBoxFromAccount == null) {
        break missingId;
      }

      id = R.id.clickBoxToAccount;
      LinearLayout clickBoxToAccount = rootView.findViewById(id);
      if (clickBoxToAccount == null) {
        break missingId;
      }

      id = R.id.editTextAmount;
      EditText editTextAmount = rootView.findViewById(id);
      if (editTextAmount == null) {
        break missingId;
      }

      id = R.id.editTextDate;
      EditText editTextDate = rootView.findViewById(id);
      if (editTextDate == null) {
        break missingId;
      }

      id = R.id.editTextNotes;
      EditText editTextNotes = rootView.findViewById(id);
      if (editTextNotes == null) {
        break missingId;
      }

      id = R.id.frameFromAccount;
      TableRow frameFromAccount = rootView.findViewById(id);
      if (frameFromAccount == null) {
        break missingId;
      }

      id = R.id.frameHint;
      TableRow frameHint = rootView.findViewById(id);
      if (frameHint == null) {
        break missingId;
      }

      id = R.id.frameToAccount;
      TableRow frameToAccount = rootView.findViewById(id);
      if (frameToAccount == null) {
        break missingId;
      }

      id = R.id.icon_add_category;
      ImageView iconAddCategory = rootView.findViewById(id);
      if (iconAddCategory == null) {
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

      id = R.id.icon_from_account;
      ImageView iconFromAccount = rootView.findViewById(id);
      if (iconFromAccount == null) {
        break missingId;
      }

      id = R.id.icon_notes;
      ImageView iconNotes = rootView.findViewById(id);
      if (iconNotes == null) {
        break missingId;
      }

      id = R.id.icon_repeat;
      ImageView iconRepeat = rootView.findViewById(id);
      if (iconRepeat == null) {
        break missingId;
      }

      id = R.id.icon_to_account;
      ImageView iconToAccount = rootView.findViewById(id);
      if (iconToAccount == null) {
        break missingId;
      }

      id = R.id.icon_transfer;
      ImageView iconTransfer = rootView.findViewById(id);
      if (iconTransfer == null) {
        break missingId;
      }

      id = R.id.label_enable_backup_local;
      TextView labelEnableBackupLocal = rootView.findViewById(id);
      if (labelEnableBackupLocal == null) {
        break missingId;
      }

      id = R.id.layoutRepeatTypeList;
      LinearLayout layoutRepeatTypeList = rootView.findViewById(id);
      if (layoutRepeatTypeList == null) {
        break missingId;
      }

      id = R.id.lineSeparator2;
      View lineSeparator2 = rootView.findViewById(id);
      if (lineSeparator2 == null) {
        break missingId;
      }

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

      id = R.id.lineSeparatorDate;
      View lineSeparatorDate = rootView.findViewById(id);
      if (lineSeparatorDate == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      id = R.id.lineSeparatorNotes;
      LinearLayout lineSeparatorNotes = rootView.findViewById(id);
      if (lineSeparatorNotes == null) {
        break missingId;
      }

      // There is no lookup here: the root is reused directly. A root that is not a LinearLayout
      // fails at this cast, not with the missing-view exception.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.llCategory;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.row_checkbox_add_expense;
      LinearLayout rowCheckboxAddExpense = rootView.findViewById(id);
      if (rowCheckboxAddExpense == null) {
        break missingId;
      }

      id = R.id.tblRowDate;
      TableRow tblRowDate = rootView.findViewById(id);
      if (tblRowDate == null) {
        break missingId;
      }

      id = R.id.topFrame;
      TableLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.transaction_type_color;
      LinearLayout transactionTypeColor = rootView.findViewById(id);
      if (transactionTypeColor == null) {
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

      id = R.id.tvNameFromAccount;
      TextView tvNameFromAccount = rootView.findViewById(id);
      if (tvNameFromAccount == null) {
        break missingId;
      }

      id = R.id.tvNameToAccount;
      TextView tvNameToAccount = rootView.findViewById(id);
      if (tvNameToAccount == null) {
        break missingId;
      }

      id = R.id.tvTitleFromAccount;
      TextView tvTitleFromAccount = rootView.findViewById(id);
      if (tvTitleFromAccount == null) {
        break missingId;
      }

      id = R.id.tvTitleToAccount;
      TextView tvTitleToAccount = rootView.findViewById(id);
      if (tvTitleToAccount == null) {
        break missingId;
      }

      id = R.id.tvTransferHint;
      TextView tvTransferHint = rootView.findViewById(id);
      if (tvTransferHint == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every ID has resolved to a non-null
      // view.
      id = R.id.txt_repeatSuffix;
      TextView txtRepeatSuffix = rootView.findViewById(id);
      if (txtRepeatSuffix == null) {
        break missingId;
      }

      // This is reached only when no break occurred, so every argument is non-null. The root is
      // cast again here, for the rootView parameter.
      return new FragmentAccountTransferNewBinding((LinearLayout) rootView, NotesFrame,
          checkboxShowExpense, clickBoxFromAccount, clickBoxToAccount, editTextAmount, editTextDate,
          editTextNotes, frameFromAccount, frameHint, frameToAccount, iconAddCategory, iconCategory,
          iconDate, iconExpandAccount, iconExpandDate, iconFromAccount, iconNotes, iconRepeat,
          iconToAccount, iconTransfer, labelEnableBackupLocal, layoutRepeatTypeList, lineSeparator2,
          lineSeparatorAccount, lineSeparatorAmount, lineSeparatorDate, lineSeparatorHeight,
          lineSeparatorNotes, linearLayout1, llCategory, rowCheckboxAddExpense, tblRowDate, topFrame,
          transactionTypeColor, tvCategoryName, tvCurrency, tvNameFromAccount, tvNameToAccount,
          tvTitleFromAccount, tvTitleToAccount, tvTransferHint, txtRepeatSuffix);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if
    // editTextDate is absent, the first five lookups succeed, id holds R.id.editTextDate, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound object, and
    // they need no null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
