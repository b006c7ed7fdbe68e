/*
 * Binds the children of the fragment_account_transfer layout to typed final fields, so callers can
 * use them without their own lookups. Both inflate overloads inflate the layout and then call
 * bind, and a root inflated elsewhere can be passed to bind directly. bind checks thirty-one child
 * IDs in a fixed order and throws with the resource name of the first one missing. It takes one
 * more field, linearLayout1, from the root itself rather than from an ID. When all are present it
 * builds the binding, whose getRoot returns the root LinearLayout.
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
 * An instance is valid only for the hierarchy it was bound to, because each field refers to a view
 * inside that root. Binding a fresh inflation needs a new instance.
 */
public final class FragmentAccountTransferBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as LinearLayout for the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised names here and in FrameRepeatInfo3 match their resource IDs exactly, as the
   * lookups in bind show.
   */
  @NonNull
  public final LinearLayout FrameRepeatInfo;

  @NonNull
  public final LinearLayout FrameRepeatInfo3;

  @NonNull
  public final CheckBox checkboxShowExpense;

  @NonNull
  public final LinearLayout clickBoxFromAccount;

  @NonNull
  public final LinearLayout clickBoxToAccount;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final EditText editTextDate;

  @NonNull
  public final EditText editTextNotes;

  @NonNull
  public final TableRow frameFromAccount;

  @NonNull
  public final TableRow frameHint;

  @NonNull
  public final TableRow frameToAccount;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconFromAccount;

  @NonNull
  public final ImageView iconNotes;

  @NonNull
  public final ImageView iconRepeat;

  @NonNull
  public final ImageView iconToAccount;

  @NonNull
  public final TextView labelEnableBackupLocal;

  @NonNull
  public final LinearLayout layoutRepeatTypeList;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field and must cast if
   * they need them.
   */
  @NonNull
  public final View lineSeparator2;

  /**
   * Holds the same object as rootView: bind fills it by casting the root, not by an ID lookup, so
   * getRoot() and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout rowCheckboxAddExpense;

  @NonNull
  public final Spinner spinnerRepeatType;

  @NonNull
  public final ImageView statusIconFromAccount;

  @NonNull
  public final ImageView statusIconToAccount;

  @NonNull
  public final TableLayout topFrame;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvNameFromAccount;

  @NonNull
  public final TextView tvNameToAccount;

  @NonNull
  public final TextView tvTitleFromAccount;

  @NonNull
  public final TextView tvTitleToAccount;

  @NonNull
  public final TextView tvTransferHint;

  @NonNull
  public final TextView txtRepeatSuffix;

  /**
   * Reachable only through bind, which has checked every looked-up argument for null first. The
   * root arrives twice, as rootView and as linearLayout1.
   */
  private FragmentAccountTransferBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FrameRepeatInfo, @NonNull LinearLayout FrameRepeatInfo3,
      @NonNull CheckBox checkboxShowExpense, @NonNull LinearLayout clickBoxFromAccount,
      @NonNull LinearLayout clickBoxToAccount, @NonNull EditText editTextAmount,
      @NonNull EditText editTextDate, @NonNull EditText editTextNotes,
      @NonNull TableRow frameFromAccount, @NonNull TableRow frameHint,
      @NonNull TableRow frameToAccount, @NonNull ImageView iconDate,
      @NonNull ImageView iconFromAccount, @NonNull ImageView iconNotes,
      @NonNull ImageView iconRepeat, @NonNull ImageView iconToAccount,
      @NonNull TextView labelEnableBackupLocal, @NonNull LinearLayout layoutRepeatTypeList,
      @NonNull View lineSeparator2, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout rowCheckboxAddExpense, @NonNull Spinner spinnerRepeatType,
      @NonNull ImageView statusIconFromAccount, @NonNull ImageView statusIconToAccount,
      @NonNull TableLayout topFrame, @NonNull TextView tvCurrency,
      @NonNull TextView tvNameFromAccount, @NonNull TextView tvNameToAccount,
      @NonNull TextView tvTitleFromAccount, @NonNull TextView tvTitleToAccount,
      @NonNull TextView tvTransferHint, @NonNull TextView txtRepeatSuffix) {
    this.rootView = rootView;
    this.FrameRepeatInfo = FrameRepeatInfo;
    this.FrameRepeatInfo3 = FrameRepeatInfo3;
    this.checkboxShowExpense = checkboxShowExpense;
    this.clickBoxFromAccount = clickBoxFromAccount;
    this.clickBoxToAccount = clickBoxToAccount;
    this.editTextAmount = editTextAmount;
    this.editTextDate = editTextDate;
    this.editTextNotes = editTextNotes;
    this.frameFromAccount = frameFromAccount;
    this.frameHint = frameHint;
    this.frameToAccount = frameToAccount;
    this.iconDate = iconDate;
    this.iconFromAccount = iconFromAccount;
    this.iconNotes = iconNotes;
    this.iconRepeat = iconRepeat;
    this.iconToAccount = iconToAccount;
    this.labelEnableBackupLocal = labelEnableBackupLocal;
    this.layoutRepeatTypeList = layoutRepeatTypeList;
    this.lineSeparator2 = lineSeparator2;
    this.linearLayout1 = linearLayout1;
    this.rowCheckboxAddExpense = rowCheckboxAddExpense;
    this.spinnerRepeatType = spinnerRepeatType;
    this.statusIconFromAccount = statusIconFromAccount;
    this.statusIconToAccount = statusIconToAccount;
    this.topFrame = topFrame;
    this.tvCurrency = tvCurrency;
    this.tvNameFromAccount = tvNameFromAccount;
    this.tvNameToAccount = tvNameToAccount;
    this.tvTitleFromAccount = tvTitleFromAccount;
    this.tvTitleToAccount = tvTitleToAccount;
    this.tvTransferHint = tvTransferHint;
    this.txtRepeatSuffix = txtRepeatSuffix;
  }

  /**
   * Returns the view given to bind, the ancestor from which every looked-up field was found.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attachment. The caller then adds
   * getRoot() to a container, and the root gets no layout params from a parent during inflation.
   */
  @NonNull
  public static FragmentAccountTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attaching, so it returns the layout's own root rather
   * than the parent. Attaching is done afterwards with addView, and bind always works on that
   * root.
   */
  @NonNull
  public static FragmentAccountTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_transfer, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it and a null
    // parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child with findViewById, which searches rootView and everything under
   * it. A null result at any step ends the lookups, so only the first missing view in this order
   * is reported, even if several are absent.
   */
  @NonNull
  public static FragmentAccountTransferBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break out of the block always leaves the ID of the view
    // that was not found.
    int id;
    // The labeled block is a forward jump: each failed check breaks out, and full success returns
    // from inside it, so the code after the block runs only when a view is missing. For example,
    // if spinner_repeat_type is absent, every earlier lookup succeeds, the break happens with id
    // set to R.id.spinner_repeat_type, and the exception names that resource.
    missingId: {
      id = R.id.FrameRepeatInfo;
      LinearLayout FrameRepeatInfo = rootView.findViewById(id);
      if (FrameRepeatInfo == null) {
        break missingId;
      }

      id = R.id.FrameRepeatInfo3;
      LinearLayout FrameRepeatInfo3 = rootView.findViewById(id);
      if (FrameRepeatInfo3 == null) {
        break missingId;
      }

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

      id = R.id.icon_date;
      ImageView iconDate = rootView.findViewById(id);
      if (iconDate == null) {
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

      // The root is used directly, so this step has no null check and cannot break out of the
      // block. The unchecked cast throws ClassCastException if the root is not a LinearLayout,
      // before any later child is looked up, so a wrongly typed root fails here even if later
      // views are also missing.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.row_checkbox_add_expense;
      LinearLayout rowCheckboxAddExpense = rootView.findViewById(id);
      if (rowCheckboxAddExpense == null) {
        break missingId;
      }

      id = R.id.spinner_repeat_type;
      Spinner spinnerRepeatType = rootView.findViewById(id);
      if (spinnerRepeatType == null) {
        break missingId;
      }

      id = R.id.status_icon_from_account;
      ImageView statusIconFromAccount = rootView.findViewById(id);
      if (statusIconFromAccount == null) {
        break missingId;
      }

      id = R.id.status_icon_to_account;
      ImageView statusIconToAccount = rootView.findViewById(id);
      if (statusIconToAccount == null) {
        break missingId;
      }

      id = R.id.topFrame;
      TableLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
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

      id = R.id.txt_repeatSuffix;
      TextView txtRepeatSuffix = rootView.findViewById(id);
      if (txtRepeatSuffix == null) {
        break missingId;
      }

      // This cast matches the earlier one on the same object, so it cannot fail once execution
      // gets here. The root is passed first as rootView and again as linearLayout1.
      return new FragmentAccountTransferBinding((LinearLayout) rootView, FrameRepeatInfo,
          FrameRepeatInfo3, checkboxShowExpense, clickBoxFromAccount, clickBoxToAccount,
          editTextAmount, editTextDate, editTextNotes, frameFromAccount, frameHint, frameToAccount,
          iconDate, iconFromAccount, iconNotes, iconRepeat, iconToAccount, labelEnableBackupLocal,
          layoutRepeatTypeList, lineSeparator2, linearLayout1, rowCheckboxAddExpense,
          spinnerRepeatType, statusIconFromAccount, statusIconToAccount, topFrame, tvCurrency,
          tvNameFromAccount, tvNameToAccount, tvTitleFromAccount, tvTitleToAccount, tvTransferHint,
          txtRepeatSuffix);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name, so the
    // NullPointerException message identifies which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
