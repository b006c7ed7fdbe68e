package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Holds direct references to the views of R.layout.fragment_add_income_new, looked up once at bind
 * time. The root is a LinearLayout. Each public field corresponds to one view ID, and all are
 * required: if any is absent, bind throws and no binding is returned.
 */
public final class FragmentAddIncomeNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow FrameAccount;

  @NonNull
  public final LinearLayout FrameRepeatInfo;

  @NonNull
  public final LinearLayout NotesFrame;

  /**
   * Bound from R.id.activity_add_expense. The field name is derived from that ID, not from this
   * layout's name.
   */
  @NonNull
  public final RelativeLayout activityAddExpense;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final TableLayout dataTableFrame;

  /**
   * Required Button; a view with this ID of any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final Button deleteImageBtn;

  /**
   * Required EditText; bind fails if the layout drops it or changes it to a non-EditText view.
   */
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
  public final ImageView iconCalculator;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconExpandAccount;

  @NonNull
  public final ImageView iconExpandDate;

  @NonNull
  public final ImageView iconExpandPhoto;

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
  public final LinearLayout layoutAccountHint;

  @NonNull
  public final LinearLayout layoutAmountHint;

  @NonNull
  public final LinearLayout layoutRepeatTypeList;

  @NonNull
  public final View lineSeparatorAccount;

  @NonNull
  public final View lineSeparatorAmount;

  @NonNull
  public final View lineSeparatorCategory;

  @NonNull
  public final View lineSeparatorDate;

  @NonNull
  public final View lineSeparatorHeight;

  /**
   * Typed as LinearLayout, unlike the other lineSeparator fields, which are plain View. Code that
   * adds children or sets LinearLayout properties relies on this type.
   */
  @NonNull
  public final LinearLayout lineSeparatorNotes;

  /**
   * Not looked up by ID; this is the root view, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final TableLayout notesTableFrame;

  @NonNull
  public final TableLayout repeatFrame;

  @NonNull
  public final TableRow rowCalculation;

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
  public final TextView tvAddCalculation;

  @NonNull
  public final TextView tvAddTotal;

  @NonNull
  public final TextView tvAttachPhoto;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView txtAccountHint;

  @NonNull
  public final TextView txtAmountHint;

  @NonNull
  public final TextView txtRepeatFutureHint;

  @NonNull
  public final TextView txtRepeatSuffix;

  /**
   * Private, so bind is the only way to build an instance. Because bind passes only non-null
   * lookups, every field of a constructed binding is non-null.
   */
  private FragmentAddIncomeNewBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow FrameAccount, @NonNull LinearLayout FrameRepeatInfo,
      @NonNull LinearLayout NotesFrame, @NonNull RelativeLayout activityAddExpense,
      @NonNull LinearLayout clickBoxAccount, @NonNull TableLayout dataTableFrame,
      @NonNull Button deleteImageBtn, @NonNull EditText editTextAmount,
      @NonNull EditText editTextDate, @NonNull EditText editTextNotesInfo,
      @NonNull LinearLayout frameRepeatFutureHint, @NonNull ImageView iconAccount,
      @NonNull ImageView iconAddCategory, @NonNull ImageView iconAttach,
      @NonNull ImageView iconCalculator, @NonNull ImageView iconCategory,
      @NonNull ImageView iconDate, @NonNull ImageView iconExpandAccount,
      @NonNull ImageView iconExpandDate, @NonNull ImageView iconExpandPhoto,
      @NonNull ImageView iconNotes, @NonNull ImageView iconRepeat,
      @NonNull ImageView imageAttachment, @NonNull LinearLayout imageFrame,
      @NonNull TableRow imageTableFrame, @NonNull LinearLayout layoutAccountHint,
      @NonNull LinearLayout layoutAmountHint, @NonNull LinearLayout layoutRepeatTypeList,
      @NonNull View lineSeparatorAccount, @NonNull View lineSeparatorAmount,
      @NonNull View lineSeparatorCategory, @NonNull View lineSeparatorDate,
      @NonNull View lineSeparatorHeight, @NonNull LinearLayout lineSeparatorNotes,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llCategory,
      @NonNull TableLayout notesTableFrame, @NonNull TableLayout repeatFrame,
      @NonNull TableRow rowCalculation, @NonNull TableRow tblRowDate,
      @NonNull LinearLayout transactionTypeColor, @NonNull TextView tvAccountBalance,
      @NonNull TextView tvAccountName, @NonNull TextView tvAccountType,
      @NonNull TextView tvAddCalculation, @NonNull TextView tvAddTotal,
      @NonNull TextView tvAttachPhoto, @NonNull TextView tvCategoryName,
      @NonNull TextView tvCurrency, @NonNull TextView tvEmpty, @NonNull TextView txtAccountHint,
      @NonNull TextView txtAmountHint, @NonNull TextView txtRepeatFutureHint,
      @NonNull TextView txtRepeatSuffix) {
    // Plain field assignment with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.FrameRepeatInfo = FrameRepeatInfo;
    this.NotesFrame = NotesFrame;
    this.activityAddExpense = activityAddExpense;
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
    this.iconCalculator = iconCalculator;
    this.iconCategory = iconCategory;
    this.iconDate = iconDate;
    this.iconExpandAccount = iconExpandAccount;
    this.iconExpandDate = iconExpandDate;
    this.iconExpandPhoto = iconExpandPhoto;
    this.iconNotes = iconNotes;
    this.iconRepeat = iconRepeat;
    this.imageAttachment = imageAttachment;
    this.imageFrame = imageFrame;
    this.imageTableFrame = imageTableFrame;
    this.layoutAccountHint = layoutAccountHint;
    this.layoutAmountHint = layoutAmountHint;
    this.layoutRepeatTypeList = layoutRepeatTypeList;
    this.lineSeparatorAccount = lineSeparatorAccount;
    this.lineSeparatorAmount = lineSeparatorAmount;
    this.lineSeparatorCategory = lineSeparatorCategory;
    this.lineSeparatorDate = lineSeparatorDate;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.lineSeparatorNotes = lineSeparatorNotes;
    this.linearLayout1 = linearLayout1;
    this.llCategory = llCategory;
    this.notesTableFrame = notesTableFrame;
    this.repeatFrame = repeatFrame;
    this.rowCalculation = rowCalculation;
    this.tblRowDate = tblRowDate;
    this.transactionTypeColor = transactionTypeColor;
    this.tvAccountBalance = tvAccountBalance;
    this.tvAccountName = tvAccountName;
    this.tvAccountType = tvAccountType;
    this.tvAddCalculation = tvAddCalculation;
    this.tvAddTotal = tvAddTotal;
    this.tvAttachPhoto = tvAttachPhoto;
    this.tvCategoryName = tvCategoryName;
    this.tvCurrency = tvCurrency;
    this.tvEmpty = tvEmpty;
    this.txtAccountHint = txtAccountHint;
    this.txtAmountHint = txtAmountHint;
    this.txtRepeatFutureHint = txtRepeatFutureHint;
    this.txtRepeatSuffix = txtRepeatSuffix;
  }

  /**
   * Always the LinearLayout passed to the constructor, never null. When attachToParent was true,
   * this is the view that was added to parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: inflates without a parent and without attaching.
   */
  @NonNull
  public static FragmentAddIncomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the root element of the XML are not resolved against any
    // container. The root is also not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step, and throws the same missing-view exception as bind. The
   * returned binding's root is the inflated view, not parent.
   */
  @NonNull
  public static FragmentAddIncomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent only supplies layout
    // params for the root. Attaching is a separate step, done only when asked. If attachToParent
    // is true and parent is null, the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_income_new, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a bind failure still leaves the inflated view
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree. rootView must be the LinearLayout root of this layout, or
   * the casts below fail. Views are looked up in field order, so when several are absent only the
   * first in that order is reported.
   */
  @NonNull
  public static FragmentAddIncomeNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: every null check breaks out to the throw below. At that point id still holds
    // the ID that failed, which is what gets named in the message. A successful run returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = R.id.FrameAccount;
      // findViewById searches the root and its descendants. Its generic return is checked on
      // assignment here, so a view with this ID but of another class throws ClassCastException,
      // not the missing-view exception. If an ID occurs more than once, whichever view
      // findViewById returns first is bound.
      TableRow FrameAccount = rootView.findViewById(id);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.FrameRepeatInfo;
      LinearLayout FrameRepeatInfo = rootView.findViewById(id);
      if (FrameRepeatInfo == null) {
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

      id = R.id.icon_calculator;
      ImageView iconCalculator = rootView.findViewById(id);
      if (iconCalculator == null) {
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

      id = R.id.icon_expand_photo;
      ImageView iconExpandPhoto = rootView.findViewById(id);
      if (iconExpandPhoto == null) {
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

      id = R.id.layoutAccountHint;
      LinearLayout layoutAccountHint = rootView.findViewById(id);
      if (layoutAccountHint == null) {
        break missingId;
      }

      id = R.id.layoutAmountHint;
      LinearLayout layoutAmountHint = rootView.findViewById(id);
      if (layoutAmountHint == null) {
        break missingId;
      }

      id = R.id.layoutRepeatTypeList;
      LinearLayout layoutRepeatTypeList = rootView.findViewById(id);
      if (layoutRepeatTypeList == null) {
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

      id = R.id.lineSeparatorCategory;
      View lineSeparatorCategory = rootView.findViewById(id);
      if (lineSeparatorCategory == null) {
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

      // linearLayout1 is the root view itself, cast directly rather than looked up by ID. So
      // linearLayout1 and getRoot() are the same object. If the layout root stops being a
      // LinearLayout, this cast throws ClassCastException before any missing-ID report.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.llCategory;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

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

      id = R.id.rowCalculation;
      TableRow rowCalculation = rootView.findViewById(id);
      if (rowCalculation == null) {
        break missingId;
      }

      id = R.id.tblRowDate;
      TableRow tblRowDate = rootView.findViewById(id);
      if (tblRowDate == null) {
        break missingId;
      }

      id = R.id.transaction_type_color;
      LinearLayout transactionTypeColor = rootView.findViewById(id);
      // Bound from R.id.transaction_type_color; the underscore form in the ID differs from the
      // camel-case field name.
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

      id = R.id.tvAddCalculation;
      TextView tvAddCalculation = rootView.findViewById(id);
      if (tvAddCalculation == null) {
        break missingId;
      }

      id = R.id.tvAddTotal;
      TextView tvAddTotal = rootView.findViewById(id);
      if (tvAddTotal == null) {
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

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.txtAccountHint;
      TextView txtAccountHint = rootView.findViewById(id);
      if (txtAccountHint == null) {
        break missingId;
      }

      // The ID uses txt_amountHint while the field is txtAmountHint. Renaming one in the XML means
      // renaming both the R.id reference and the field.
      id = R.id.txt_amountHint;
      TextView txtAmountHint = rootView.findViewById(id);
      if (txtAmountHint == null) {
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

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type (ImageView, TextView, LinearLayout), so swapping two of them still compiles but binds
      // fields to the wrong views. The root is cast again here; that cast is the same one already
      // made for linearLayout1.
      return new FragmentAddIncomeNewBinding((LinearLayout) rootView, FrameAccount,
          FrameRepeatInfo, NotesFrame, activityAddExpense, clickBoxAccount, dataTableFrame,
          deleteImageBtn, editTextAmount, editTextDate, editTextNotesInfo, frameRepeatFutureHint,
          iconAccount, iconAddCategory, iconAttach, iconCalculator, iconCategory, iconDate,
          iconExpandAccount, iconExpandDate, iconExpandPhoto, iconNotes, iconRepeat, imageAttachment,
          imageFrame, imageTableFrame, layoutAccountHint, layoutAmountHint, layoutRepeatTypeList,
          lineSeparatorAccount, lineSeparatorAmount, lineSeparatorCategory, lineSeparatorDate,
          lineSeparatorHeight, lineSeparatorNotes, linearLayout1, llCategory, notesTableFrame,
          repeatFrame, rowCalculation, tblRowDate, transactionTypeColor, tvAccountBalance,
          tvAccountName, tvAccountType, tvAddCalculation, tvAddTotal, tvAttachPhoto, tvCategoryName,
          tvCurrency, tvEmpty, txtAccountHint, txtAmountHint, txtRepeatFutureHint, txtRepeatSuffix);
    }
    // getResourceName returns the full "package:type/entry" form of the failing ID, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup is all-or-nothing: one absent view makes the whole bind fail, and no partial binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
