/*
 * Wraps the add-expense screen's inflated layout in one object that holds a typed reference to
 * each of its named views, so callers use fields instead of repeated id lookups. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated tree to
 * bind. Both paths end in bind, which resolves every view once and fails fast if any is absent.
 * The root must be a LinearLayout, and it is stored twice, as rootView and as linearLayout1. Every
 * field is final, so an instance never changes after it is built.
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
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and bind calls it only after each lookup has succeeded.
 */
public final class FragmentAddExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow FrameAccount;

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
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconAddCategory;

  @NonNull
  public final ImageView iconAddition;

  @NonNull
  public final ImageView iconAttach;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconNotes;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final LinearLayout imageFrame;

  @NonNull
  public final TableRow imageTableFrame;

  @NonNull
  public final LinearLayout layoutAddition;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TableLayout notesTableFrame;

  @NonNull
  public final TableRow rowCalculation;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAddCalculation;

  @NonNull
  public final TextView tvAddTotal;

  @NonNull
  public final TextView tvAttachPhoto;

  @NonNull
  public final TextView tvCategoryHint;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only stores the views it is given and checks nothing, so bind is the one place where presence
   * and types are verified.
   */
  private FragmentAddExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow FrameAccount, @NonNull LinearLayout NotesFrame,
      @NonNull RelativeLayout activityAddExpense, @NonNull Spinner categorySpinner,
      @NonNull LinearLayout clickBoxAccount, @NonNull TableLayout dataTableFrame,
      @NonNull Button deleteImageBtn, @NonNull EditText editTextAmount,
      @NonNull EditText editTextDate, @NonNull EditText editTextNotesInfo,
      @NonNull ImageView iconAccount, @NonNull ImageView iconAddCategory,
      @NonNull ImageView iconAddition, @NonNull ImageView iconAttach, @NonNull ImageView iconDate,
      @NonNull ImageView iconNotes, @NonNull ImageView imageAttachment,
      @NonNull LinearLayout imageFrame, @NonNull TableRow imageTableFrame,
      @NonNull LinearLayout layoutAddition, @NonNull View lineSeparator,
      @NonNull LinearLayout linearLayout1, @NonNull TableLayout notesTableFrame,
      @NonNull TableRow rowCalculation, @NonNull TextView tvAccountName,
      @NonNull TextView tvAccountType, @NonNull TextView tvAddCalculation,
      @NonNull TextView tvAddTotal, @NonNull TextView tvAttachPhoto,
      @NonNull TextView tvCategoryHint, @NonNull TextView tvCurrency, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.NotesFrame = NotesFrame;
    this.activityAddExpense = activityAddExpense;
    this.categorySpinner = categorySpinner;
    this.clickBoxAccount = clickBoxAccount;
    this.dataTableFrame = dataTableFrame;
    this.deleteImageBtn = deleteImageBtn;
    this.editTextAmount = editTextAmount;
    this.editTextDate = editTextDate;
    this.editTextNotesInfo = editTextNotesInfo;
    this.iconAccount = iconAccount;
    this.iconAddCategory = iconAddCategory;
    this.iconAddition = iconAddition;
    this.iconAttach = iconAttach;
    this.iconDate = iconDate;
    this.iconNotes = iconNotes;
    this.imageAttachment = imageAttachment;
    this.imageFrame = imageFrame;
    this.imageTableFrame = imageTableFrame;
    this.layoutAddition = layoutAddition;
    this.lineSeparator = lineSeparator;
    this.linearLayout1 = linearLayout1;
    this.notesTableFrame = notesTableFrame;
    this.rowCalculation = rowCalculation;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvAddCalculation = tvAddCalculation;
    this.tvAddTotal = tvAddTotal;
    this.tvAttachPhoto = tvAttachPhoto;
    this.tvCategoryHint = tvCategoryHint;
    this.tvCurrency = tvCurrency;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off so the inflater can still build the root's layout
    // parameters from it; attaching, if wanted, is done separately below.
    View root = inflater.inflate(R.layout.fragment_add_expense, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; the view is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is missing the exception is thrown
    // while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddExpenseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block below.
    int id;
    // Leaving this labelled block early skips the return and falls through to the error at the
    // end; the only normal exit is the return inside it.
    missingId: {
      // Each step sets id before its lookup, keeping id and the failing lookup in step. The checks
      // run in this fixed order, so if several views are missing, only the first one in this order
      // is reported.
      id = R.id.FrameAccount;
      TableRow FrameAccount = rootView.findViewById(R.id.FrameAccount);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.NotesFrame;
      LinearLayout NotesFrame = rootView.findViewById(R.id.NotesFrame);
      if (NotesFrame == null) {
        break missingId;
      }

      id = R.id.activity_add_expense;
      RelativeLayout activityAddExpense = rootView.findViewById(R.id.activity_add_expense);
      if (activityAddExpense == null) {
        break missingId;
      }

      id = R.id.category_spinner;
      Spinner categorySpinner = rootView.findViewById(R.id.category_spinner);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(R.id.clickBoxAccount);
      if (clickBoxAccount == null) {
        break missingId;
      }

      id = R.id.dataTableFrame;
      TableLayout dataTableFrame = rootView.findViewById(R.id.dataTableFrame);
      if (dataTableFrame == null) {
        break missingId;
      }

      id = R.id.deleteImageBtn;
      Button deleteImageBtn = rootView.findViewById(R.id.deleteImageBtn);
      if (deleteImageBtn == null) {
        break missingId;
      }

      id = R.id.editTextAmount;
      EditText editTextAmount = rootView.findViewById(R.id.editTextAmount);
      if (editTextAmount == null) {
        break missingId;
      }

      id = R.id.editTextDate;
      EditText editTextDate = rootView.findViewById(R.id.editTextDate);
      if (editTextDate == null) {
        break missingId;
      }

      id = R.id.editTextNotesInfo;
      EditText editTextNotesInfo = rootView.findViewById(R.id.editTextNotesInfo);
      if (editTextNotesInfo == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = rootView.findViewById(R.id.icon_account);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.icon_add_category;
      ImageView iconAddCategory = rootView.findViewById(R.id.icon_add_category);
      if (iconAddCategory == null) {
        break missingId;
      }

      id = R.id.icon_addition;
      ImageView iconAddition = rootView.findViewById(R.id.icon_addition);
      if (iconAddition == null) {
        break missingId;
      }

      id = R.id.icon_attach;
      ImageView iconAttach = rootView.findViewById(R.id.icon_attach);
      if (iconAttach == null) {
        break missingId;
      }

      id = R.id.icon_date;
      ImageView iconDate = rootView.findViewById(R.id.icon_date);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_notes;
      ImageView iconNotes = rootView.findViewById(R.id.icon_notes);
      if (iconNotes == null) {
        break missingId;
      }

      id = R.id.image_attachment;
      ImageView imageAttachment = rootView.findViewById(R.id.image_attachment);
      if (imageAttachment == null) {
        break missingId;
      }

      id = R.id.image_frame;
      LinearLayout imageFrame = rootView.findViewById(R.id.image_frame);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageTableFrame;
      TableRow imageTableFrame = rootView.findViewById(R.id.imageTableFrame);
      if (imageTableFrame == null) {
        break missingId;
      }

      id = R.id.layout_addition;
      LinearLayout layoutAddition = rootView.findViewById(R.id.layout_addition);
      if (layoutAddition == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      // Typed as plain View, so a widget of any class carrying this id is accepted here.
      View lineSeparator = rootView.findViewById(R.id.lineSeparator);
      if (lineSeparator == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast, so a root that is not a LinearLayout
      // throws ClassCastException here, after all the earlier lookups have already succeeded.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.notesTableFrame;
      TableLayout notesTableFrame = rootView.findViewById(R.id.notesTableFrame);
      if (notesTableFrame == null) {
        break missingId;
      }

      id = R.id.rowCalculation;
      TableRow rowCalculation = rootView.findViewById(R.id.rowCalculation);
      if (rowCalculation == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = rootView.findViewById(R.id.tvAccountName);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(R.id.tvAccountType);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvAddCalculation;
      TextView tvAddCalculation = rootView.findViewById(R.id.tvAddCalculation);
      if (tvAddCalculation == null) {
        break missingId;
      }

      id = R.id.tvAddTotal;
      TextView tvAddTotal = rootView.findViewById(R.id.tvAddTotal);
      if (tvAddTotal == null) {
        break missingId;
      }

      id = R.id.tvAttachPhoto;
      TextView tvAttachPhoto = rootView.findViewById(R.id.tvAttachPhoto);
      if (tvAttachPhoto == null) {
        break missingId;
      }

      id = R.id.tvCategoryHint;
      TextView tvCategoryHint = rootView.findViewById(R.id.tvCategoryHint);
      if (tvCategoryHint == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(R.id.tvCurrency);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      // The last required view; getting past this check means every lookup found a view.
      TextView tvEmpty = rootView.findViewById(R.id.tvEmpty);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and linearLayout1 end up as
      // the same object.
      return new FragmentAddExpenseBinding((LinearLayout) rootView, FrameAccount, NotesFrame,
          activityAddExpense, categorySpinner, clickBoxAccount, dataTableFrame, deleteImageBtn,
          editTextAmount, editTextDate, editTextNotesInfo, iconAccount, iconAddCategory,
          iconAddition, iconAttach, iconDate, iconNotes, imageAttachment, imageFrame,
          imageTableFrame, layoutAddition, lineSeparator, linearLayout1, notesTableFrame,
          rowCalculation, tvAccountName, tvAccountType, tvAddCalculation, tvAddTotal, tvAttachPhoto,
          tvCategoryHint, tvCurrency, tvEmpty);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
