/*
 * Wraps the views of the add-income screen's layout in typed, non-null fields so that calling code
 * can reach each widget without searching the view tree again. Callers either inflate the layout
 * through one of the two inflate overloads, which both pass the new root to bind, or call bind on
 * a root they already inflated. bind looks up each required id in a fixed order and hands the
 * results to the private constructor only when every lookup succeeded. Otherwise it throws, naming
 * the first missing id, so a half-filled binding never exists.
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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Each field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from; inflating again produces a new binding rather than updating this one.
 */
public final class FragmentAddIncomeBinding implements ViewBinding {
  /**
   * Holds the same object as linearLayout1, because bind passes the cast root for both arguments;
   * getRoot exposes it through the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow FrameAccount;

  @NonNull
  public final LinearLayout FrameRepeatInfo;

  @NonNull
  public final LinearLayout FrameRepeatInfo3;

  @NonNull
  public final LinearLayout NotesFrame;

  @NonNull
  public final RelativeLayout activityAddExpense;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final TableLayout dataTableFrame;

  @NonNull
  public final Button deleteImageBtn;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final EditText editTextDate;

  @NonNull
  public final EditText editTextNotesInfo;

  @NonNull
  public final LinearLayout frameRepeatFutureHint;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAddCategory;

  @NonNull
  public final ImageView iconAttach;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconNotes;

  @NonNull
  public final ImageView iconRepeat;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageFrame;

  @NonNull
  public final TableRow imageTableFrame;

  @NonNull
  public final LinearLayout layoutRepeatTypeList;

  /**
   * Typed as plain View, so bind accepts any widget class under this id and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View lineSeparator;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it can never be reported as
   * missing.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TableLayout notesTableFrame;

  @NonNull
  public final TableLayout repeatFrame;

  @NonNull
  public final Spinner spinnerRepeatType;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAttachPhoto;

  @NonNull
  public final TextView tvCategoryHint;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView txtRepeatFutureHint;

  @NonNull
  public final TextView txtRepeatSuffix;

  private FragmentAddIncomeBinding(@NonNull LinearLayout rootView, @NonNull TableRow FrameAccount,
      @NonNull LinearLayout FrameRepeatInfo, @NonNull LinearLayout FrameRepeatInfo3,
      @NonNull LinearLayout NotesFrame, @NonNull RelativeLayout activityAddExpense,
      @NonNull Spinner categorySpinner, @NonNull LinearLayout clickBoxAccount,
      @NonNull TableLayout dataTableFrame, @NonNull Button deleteImageBtn,
      @NonNull EditText editTextAmount, @NonNull EditText editTextDate,
      @NonNull EditText editTextNotesInfo, @NonNull LinearLayout frameRepeatFutureHint,
      @NonNull ImageView iconAccount, @NonNull ImageView iconAddCategory,
      @NonNull ImageView iconAttach, @NonNull ImageView iconDate, @NonNull ImageView iconNotes,
      @NonNull ImageView iconRepeat, @NonNull ImageView imageAttachment,
      @NonNull LinearLayout imageFrame, @NonNull TableRow imageTableFrame,
      @NonNull LinearLayout layoutRepeatTypeList, @NonNull View lineSeparator,
      @NonNull LinearLayout linearLayout1, @NonNull TableLayout notesTableFrame,
      @NonNull TableLayout repeatFrame, @NonNull Spinner spinnerRepeatType,
      @NonNull TextView tvAccountName, @NonNull TextView tvAccountType,
      @NonNull TextView tvAttachPhoto, @NonNull TextView tvCategoryHint,
      @NonNull TextView tvCurrency, @NonNull TextView txtRepeatFutureHint,
      @NonNull TextView txtRepeatSuffix) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.FrameRepeatInfo = FrameRepeatInfo;
    this.FrameRepeatInfo3 = FrameRepeatInfo3;
    this.NotesFrame = NotesFrame;
    this.activityAddExpense = activityAddExpense;
    this.categorySpinner = categorySpinner;
    this.clickBoxAccount = clickBoxAccount;
    this.dataTableFrame = dataTableFrame;
    this.deleteImageBtn = deleteImageBtn;
    this.editTextAmount = editTextAmount;
    this.editTextDate = editTextDate;
    this.editTextNotesInfo = editTextNotesInfo;
    this.frameRepeatFutureHint = frameRepeatFutureHint;
    this.iconAccount = iconAccount;
    this.iconAddCategory = iconAddCategory;
    this.iconAttach = iconAttach;
    this.iconDate = iconDate;
    this.iconNotes = iconNotes;
    this.iconRepeat = iconRepeat;
    this.imageAttachment = imageAttachment;
    this.imageFrame = imageFrame;
    this.imageTableFrame = imageTableFrame;
    this.layoutRepeatTypeList = layoutRepeatTypeList;
    this.lineSeparator = lineSeparator;
    this.linearLayout1 = linearLayout1;
    this.notesTableFrame = notesTableFrame;
    this.repeatFrame = repeatFrame;
    this.spinnerRepeatType = spinnerRepeatType;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvAttachPhoto = tvAttachPhoto;
    this.tvCategoryHint = tvCategoryHint;
    this.tvCurrency = tvCurrency;
    this.txtRepeatFutureHint = txtRepeatFutureHint;
    this.txtRepeatSuffix = txtRepeatSuffix;
  }

  /**
   * Returns the narrower LinearLayout type so callers can use layout-specific methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root's own layout_* attributes have no parent to
   * build LayoutParams from; use the three-argument form when those attributes matter.
   */
  @NonNull
  public static FragmentAddIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested, because with
    // true LayoutInflater returns the parent instead of the layout root, and bind needs the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_add_income, parent, false);
    // When attachToParent is true the parent must be non-null; a null parent here fails at addView
    // with a NullPointerException after the layout was already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a LinearLayout and contains every required id; with a root of another
   * type the cast inside throws ClassCastException, but only once all lookups before it have
   * succeeded.
   */
  @NonNull
  public static FragmentAddIncomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message then reports.
    int id;
    // Labeled block used as a single exit for all failures: any break skips the constructor call
    // and falls through to the throw below.
    missingId: {
      id = R.id.FrameAccount;
      // findViewById searches the root and its descendants, and the result is cast to the declared
      // type of the local; if the view under this id is of another class, the assignment throws
      // ClassCastException instead of taking the missing-id path.
      TableRow FrameAccount = rootView.findViewById(id);
      // Checks stop at the first null, so the error names only the earliest missing id in this
      // order; if both FrameAccount and tvCurrency are absent, only FrameAccount is reported.
      if (FrameAccount == null) {
        break missingId;
      }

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

      id = R.id.category_spinner;
      Spinner categorySpinner = rootView.findViewById(id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(id);
      if (clickBoxAccount == null) {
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

      id = R.id.editTextNotesInfo;
      EditText editTextNotesInfo = rootView.findViewById(id);
      if (editTextNotesInfo == null) {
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

      id = R.id.lineSeparator;
      View lineSeparator = rootView.findViewById(id);
      if (lineSeparator == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step has no null check and no break.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.notesTableFrame;
      TableLayout notesTableFrame = rootView.findViewById(id);
      if (notesTableFrame == null) {
        break missingId;
      }

      id = R.id.repeatFrame;
      TableLayout repeatFrame = rootView.findViewById(id);
      if (repeatFrame == null) {
        break missingId;
      }

      id = R.id.spinner_repeat_type;
      Spinner spinnerRepeatType = rootView.findViewById(id);
      if (spinnerRepeatType == null) {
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

      id = R.id.tvAttachPhoto;
      TextView tvAttachPhoto = rootView.findViewById(id);
      if (tvAttachPhoto == null) {
        break missingId;
      }

      id = R.id.tvCategoryHint;
      TextView tvCategoryHint = rootView.findViewById(id);
      if (tvCategoryHint == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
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

      // Reached only when no break fired, so every argument passed here is non-null; the root is
      // cast a second time for the rootView parameter, giving the same object as linearLayout1.
      return new FragmentAddIncomeBinding((LinearLayout) rootView, FrameAccount, FrameRepeatInfo,
          FrameRepeatInfo3, NotesFrame, activityAddExpense, categorySpinner, clickBoxAccount,
          dataTableFrame, deleteImageBtn, editTextAmount, editTextDate, editTextNotesInfo,
          frameRepeatFutureHint, iconAccount, iconAddCategory, iconAttach, iconDate, iconNotes,
          iconRepeat, imageAttachment, imageFrame, imageTableFrame, layoutRepeatTypeList,
          lineSeparator, linearLayout1, notesTableFrame, repeatFrame, spinnerRepeatType,
          tvAccountName, tvAccountType, tvAttachPhoto, tvCategoryHint, tvCurrency,
          txtRepeatFutureHint, txtRepeatSuffix);
    }
    // Turns the numeric id back into its full resource name, of the form package:id/entry, so the
    // message reads, for example, ending in id/tvCurrency when that lookup failed, rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException built with String.concat; the binding is never
    // constructed, so callers cannot keep a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
