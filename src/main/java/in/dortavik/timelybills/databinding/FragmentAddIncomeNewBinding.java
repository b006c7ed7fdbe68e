/*
 * Holds typed references to the views of the layout R.layout.fragment_add_income_new, so callers
 * reach them as fields instead of looking each one up. The inflate overloads build the view tree
 * from that layout and pass its root to bind. bind finds every required id under the root, casts
 * each result to its field's type and hands them all to the private constructor. A binding
 * therefore exists only when every field holds a non-null view; the first id not found stops bind
 * with a NullPointerException that names that id. The top view must be a LinearLayout, because
 * both the root field and linearLayout1 are cast from it.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import in.dortavik.timelybills.R;

/**
 * Every field is final and set once in the private constructor, so the set of views an instance
 * points at never changes. The views themselves stay mutable and belong to the view tree, not to
 * this object.
 */
public final class FragmentAddIncomeNewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as linearLayout1, because bind passes the
   * root, cast to LinearLayout, for both parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name starts with a capital letter, matching R.id.FrameAccount exactly as bind looks
   * it up. Renaming that id in the layout without changing bind leaves it unfound, and bind
   * throws.
   */
  @NonNull
  public final TableRow FrameAccount;

  @NonNull
  public final LinearLayout FrameRepeatInfo;

  @NonNull
  public final LinearLayout NotesFrame;

  /**
   * TextView fields accept any subclass, including EditText and Button, since both extend
   * TextView. Only the id and TextView ancestry are checked when bind assigns the lookup result.
   */
  @NonNull
  public final TextView accountBalanceText;

  /**
   * ImageView fields accept subclasses such as ImageButton. A view under the id whose class does
   * not extend ImageView fails the cast in bind with ClassCastException.
   */
  @NonNull
  public final ImageView accountIcon;

  /**
   * LinearLayout fields also accept TableRow and TableLayout views, since both extend
   * LinearLayout. Views of unrelated container classes, such as RelativeLayout, fail the cast.
   */
  @NonNull
  public final LinearLayout accountSelectRow;

  @NonNull
  public final TextView accountTitleText;

  /**
   * Bound from R.id.activity_add_expense; the field is a camel-cased form of that id, so searching
   * layout XML for the field name finds nothing. The view under that id must be a RelativeLayout
   * or a subclass.
   */
  @NonNull
  public final RelativeLayout activityAddExpense;

  @NonNull
  public final LinearLayout addLabelButton;

  @NonNull
  public final RelativeLayout amountConversionRow;

  /**
   * EditText fields accept AutoCompleteTextView, since that class extends EditText. The reverse
   * does not hold, which makes notesEditText, declared as AutoCompleteTextView, stricter than the
   * EditText fields.
   */
  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final ImageView assigneeImage;

  @NonNull
  public final LinearLayout assigneeLayout;

  @NonNull
  public final TextView assigneeNameText;

  @NonNull
  public final TextView availableBudget;

  @NonNull
  public final TextView baseCurrencyAmountText;

  @NonNull
  public final TextView budgetLabel;

  @NonNull
  public final LinearLayout budgetListLayout;

  @NonNull
  public final ImageView calculatorButton;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout categoryLayout;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final LinearLayout categorySelectRow;

  /**
   * Bound from R.id.changeConversionIv, the id the click handler compares against.
   */
  @NonNull
  public final ImageView changeConversionIcon;

  /**
   * Bound from R.id.clearAccountIv, the id the click handler compares against.
   */
  @NonNull
  public final ImageView clearAccountIcon;

  @NonNull
  public final LinearLayout clickBoxAccount;

  @NonNull
  public final TextView currencyBadge;

  @NonNull
  public final TextView currencySymbolText;

  @NonNull
  public final TableLayout dataTableFrame;

  @NonNull
  public final EditText dateEditText;

  @NonNull
  public final LinearLayout dateRow;

  /**
   * Typed as Button, so the view under R.id.deleteImageBtn must be a Button or one of its
   * subclasses. An ImageView or plain View under that id fails the cast in bind.
   */
  @NonNull
  public final Button deleteImageBtn;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final EditText editTextDate;

  @NonNull
  public final EditText editTextNotesInfo;

  @NonNull
  public final TextView editingLabel;

  @NonNull
  public final LinearLayout frameRepeatFutureHint;

  /**
   * Bound from R.id.icon_account. The icon fields down to iconRepeat, plus imageAttachment and
   * imageFrame, likewise come from snake_case ids such as icon_date, image_attachment and
   * image_frame, whose camel-cased forms name the fields.
   */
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

  /**
   * A Material Components ChipGroup. The view under R.id.labelChipGroup must be that class or a
   * subclass for the cast in bind to succeed; recentLabelChipGroup follows the same rule.
   */
  @NonNull
  public final ChipGroup labelChipGroup;

  @NonNull
  public final TextView labelHint;

  @NonNull
  public final LinearLayout layoutAccountHint;

  @NonNull
  public final LinearLayout layoutAmountHint;

  @NonNull
  public final LinearLayout layoutRepeatTypeList;

  /**
   * Typed as plain View, as are the other lineSeparator fields except lineSeparatorNotes. Any view
   * class satisfies bind here; only the id has to be present.
   */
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
   * Unlike the other lineSeparator fields, this one is typed as LinearLayout. If the view under
   * R.id.lineSeparatorNotes becomes a plain View in the layout, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout lineSeparatorNotes;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as the
   * private root and as the result of getRoot. Changes made through this field act on the top
   * container of the whole tree.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llCategory;

  /**
   * Declared as AutoCompleteTextView, so the view under R.id.notesEditText must be that class or a
   * subclass. A plain EditText there fails the cast, even though the two are related.
   */
  @NonNull
  public final AutoCompleteTextView notesEditText;

  @NonNull
  public final ImageView notesSuggestionToggle;

  @NonNull
  public final TableLayout notesTableFrame;

  @NonNull
  public final ImageView onlineAccountBadge;

  @NonNull
  public final LinearLayout optionalDetailsLayout;

  @NonNull
  public final RelativeLayout photoContainer;

  @NonNull
  public final TextView photoPlaceholder;

  @NonNull
  public final ImageView photoPreview;

  /**
   * An AndroidX RecyclerView that bind only fetches. The library shows no items until a layout
   * manager and an adapter have been set on it.
   */
  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final ChipGroup recentLabelChipGroup;

  @NonNull
  public final LinearLayout recurringRuleCard;

  /**
   * The appcompat SwitchCompat, not the platform Switch. Neither class extends the other, so a
   * platform Switch under R.id.recurringRuleSwitch fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat recurringRuleSwitch;

  @NonNull
  public final ImageView refundCategoryIcon;

  @NonNull
  public final LinearLayout refundInfoLayout;

  @NonNull
  public final TextView refundInfoText;

  /**
   * TableLayout extends LinearLayout, but the relation only goes one way. A LinearLayout under
   * this id, dataTableFrame or notesTableFrame fails the cast, while a TableLayout would pass for
   * any LinearLayout field.
   */
  @NonNull
  public final TableLayout repeatFrame;

  @NonNull
  public final TextView repeatHint;

  @NonNull
  public final TextView repeatText;

  /**
   * TableRow also extends LinearLayout, so a LinearLayout under R.id.rowCalculation, FrameAccount,
   * imageTableFrame or tblRowDate fails the cast. Only TableRow or a subclass satisfies these
   * fields.
   */
  @NonNull
  public final TableRow rowCalculation;

  @NonNull
  public final TableRow tblRowDate;

  /**
   * Typed as plain View, so bind only needs some view to carry R.id.timeFocusTarget.
   */
  @NonNull
  public final View timeFocusTarget;

  @NonNull
  public final TextView timeText;

  /**
   * Bound from R.id.transaction_type_color, the snake_case form of the field name. The view must
   * be a LinearLayout or a subclass.
   */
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

  /**
   * Bound from R.id.txt_amountHint; txtRepeatFutureHint and txtRepeatSuffix likewise come from ids
   * with a txt_ prefix. txtAccountHint uses R.id.txtAccountHint unchanged.
   */
  @NonNull
  public final TextView txtAmountHint;

  @NonNull
  public final TextView txtRepeatFutureHint;

  @NonNull
  public final TextView txtRepeatSuffix;

  /**
   * Private, so instances come only from bind, which has already checked every reference for null.
   * Parameters are positional and many share a type, so the argument list in bind must keep this
   * exact order. Swapping two TextView arguments would still compile and would bind the wrong
   * views to fields.
   */
  private FragmentAddIncomeNewBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow FrameAccount, @NonNull LinearLayout FrameRepeatInfo,
      @NonNull LinearLayout NotesFrame, @NonNull TextView accountBalanceText,
      @NonNull ImageView accountIcon, @NonNull LinearLayout accountSelectRow,
      @NonNull TextView accountTitleText, @NonNull RelativeLayout activityAddExpense,
      @NonNull LinearLayout addLabelButton, @NonNull RelativeLayout amountConversionRow,
      @NonNull EditText amountEditText, @NonNull ImageView assigneeImage,
      @NonNull LinearLayout assigneeLayout, @NonNull TextView assigneeNameText,
      @NonNull TextView availableBudget, @NonNull TextView baseCurrencyAmountText,
      @NonNull TextView budgetLabel, @NonNull LinearLayout budgetListLayout,
      @NonNull ImageView calculatorButton, @NonNull ImageView categoryIcon,
      @NonNull RelativeLayout categoryLayout, @NonNull TextView categoryNameText,
      @NonNull LinearLayout categorySelectRow, @NonNull ImageView changeConversionIcon,
      @NonNull ImageView clearAccountIcon, @NonNull LinearLayout clickBoxAccount,
      @NonNull TextView currencyBadge, @NonNull TextView currencySymbolText,
      @NonNull TableLayout dataTableFrame, @NonNull EditText dateEditText,
      @NonNull LinearLayout dateRow, @NonNull Button deleteImageBtn,
      @NonNull EditText editTextAmount, @NonNull EditText editTextDate,
      @NonNull EditText editTextNotesInfo, @NonNull TextView editingLabel,
      @NonNull LinearLayout frameRepeatFutureHint, @NonNull ImageView iconAccount,
      @NonNull ImageView iconAddCategory, @NonNull ImageView iconAttach,
      @NonNull ImageView iconCalculator, @NonNull ImageView iconCategory,
      @NonNull ImageView iconDate, @NonNull ImageView iconExpandAccount,
      @NonNull ImageView iconExpandDate, @NonNull ImageView iconExpandPhoto,
      @NonNull ImageView iconNotes, @NonNull ImageView iconRepeat,
      @NonNull ImageView imageAttachment, @NonNull LinearLayout imageFrame,
      @NonNull TableRow imageTableFrame, @NonNull ChipGroup labelChipGroup,
      @NonNull TextView labelHint, @NonNull LinearLayout layoutAccountHint,
      @NonNull LinearLayout layoutAmountHint, @NonNull LinearLayout layoutRepeatTypeList,
      @NonNull View lineSeparatorAccount, @NonNull View lineSeparatorAmount,
      @NonNull View lineSeparatorCategory, @NonNull View lineSeparatorDate,
      @NonNull View lineSeparatorHeight, @NonNull LinearLayout lineSeparatorNotes,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llCategory,
      @NonNull AutoCompleteTextView notesEditText, @NonNull ImageView notesSuggestionToggle,
      @NonNull TableLayout notesTableFrame, @NonNull ImageView onlineAccountBadge,
      @NonNull LinearLayout optionalDetailsLayout, @NonNull RelativeLayout photoContainer,
      @NonNull TextView photoPlaceholder, @NonNull ImageView photoPreview,
      @NonNull RecyclerView photoRecyclerView, @NonNull ChipGroup recentLabelChipGroup,
      @NonNull LinearLayout recurringRuleCard, @NonNull SwitchCompat recurringRuleSwitch,
      @NonNull ImageView refundCategoryIcon, @NonNull LinearLayout refundInfoLayout,
      @NonNull TextView refundInfoText, @NonNull TableLayout repeatFrame,
      @NonNull TextView repeatHint, @NonNull TextView repeatText, @NonNull TableRow rowCalculation,
      @NonNull TableRow tblRowDate, @NonNull View timeFocusTarget, @NonNull TextView timeText,
      @NonNull LinearLayout transactionTypeColor, @NonNull TextView tvAccountBalance,
      @NonNull TextView tvAccountName, @NonNull TextView tvAccountType,
      @NonNull TextView tvAddCalculation, @NonNull TextView tvAddTotal,
      @NonNull TextView tvAttachPhoto, @NonNull TextView tvCategoryName,
      @NonNull TextView tvCurrency, @NonNull TextView tvEmpty, @NonNull TextView txtAccountHint,
      @NonNull TextView txtAmountHint, @NonNull TextView txtRepeatFutureHint,
      @NonNull TextView txtRepeatSuffix) {
    // Plain field-by-field copies; no view is read, changed or moved to another parent here.
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.FrameRepeatInfo = FrameRepeatInfo;
    this.NotesFrame = NotesFrame;
    this.accountBalanceText = accountBalanceText;
    this.accountIcon = accountIcon;
    this.accountSelectRow = accountSelectRow;
    this.accountTitleText = accountTitleText;
    this.activityAddExpense = activityAddExpense;
    this.addLabelButton = addLabelButton;
    this.amountConversionRow = amountConversionRow;
    this.amountEditText = amountEditText;
    this.assigneeImage = assigneeImage;
    this.assigneeLayout = assigneeLayout;
    this.assigneeNameText = assigneeNameText;
    this.availableBudget = availableBudget;
    this.baseCurrencyAmountText = baseCurrencyAmountText;
    this.budgetLabel = budgetLabel;
    this.budgetListLayout = budgetListLayout;
    this.calculatorButton = calculatorButton;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.categoryNameText = categoryNameText;
    this.categorySelectRow = categorySelectRow;
    this.changeConversionIcon = changeConversionIcon;
    this.clearAccountIcon = clearAccountIcon;
    this.clickBoxAccount = clickBoxAccount;
    this.currencyBadge = currencyBadge;
    this.currencySymbolText = currencySymbolText;
    this.dataTableFrame = dataTableFrame;
    this.dateEditText = dateEditText;
    this.dateRow = dateRow;
    this.deleteImageBtn = deleteImageBtn;
    this.editTextAmount = editTextAmount;
    this.editTextDate = editTextDate;
    this.editTextNotesInfo = editTextNotesInfo;
    this.editingLabel = editingLabel;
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
    this.labelChipGroup = labelChipGroup;
    this.labelHint = labelHint;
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
    this.notesEditText = notesEditText;
    this.notesSuggestionToggle = notesSuggestionToggle;
    this.notesTableFrame = notesTableFrame;
    this.onlineAccountBadge = onlineAccountBadge;
    this.optionalDetailsLayout = optionalDetailsLayout;
    this.photoContainer = photoContainer;
    this.photoPlaceholder = photoPlaceholder;
    this.photoPreview = photoPreview;
    this.photoRecyclerView = photoRecyclerView;
    this.recentLabelChipGroup = recentLabelChipGroup;
    this.recurringRuleCard = recurringRuleCard;
    this.recurringRuleSwitch = recurringRuleSwitch;
    this.refundCategoryIcon = refundCategoryIcon;
    this.refundInfoLayout = refundInfoLayout;
    this.refundInfoText = refundInfoText;
    this.repeatFrame = repeatFrame;
    this.repeatHint = repeatHint;
    this.repeatText = repeatText;
    this.rowCalculation = rowCalculation;
    this.tblRowDate = tblRowDate;
    this.timeFocusTarget = timeFocusTarget;
    this.timeText = timeText;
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
   * Returns the root passed to bind, narrowed to LinearLayout through a covariant override of the
   * ViewBinding method.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not build
   * layout params for the root from its layout_ attributes, so the root may lack them until it is
   * added somewhere.
   */
  @NonNull
  public static FragmentAddIncomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the only combination in which a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call below throws NullPointerException.
   */
  @NonNull
  public static FragmentAddIncomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from the parent's
    // type, but attachment here is always false. When LayoutInflater attaches, it returns the
    // parent rather than the inflated view, and bind needs the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_add_income_new, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same tree as attaching during inflate while keeping root
      // pointed at the layout's top view.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. When attachToParent is true and an id is
    // missing, the exception is thrown after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere from the same layout. findViewById checks
   * the view itself and then its descendants in order, returning the first match, so if two views
   * share an id the earlier one in the tree is bound.
   */
  @NonNull
  public static FragmentAddIncomeNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A labeled block rather than a loop. Each failed check breaks out while id still holds the id
    // just tried, so the code after the block runs only on failure, and success returns from
    // inside it. The label shares its name with the String declared after the block, which Java
    // allows because labels and variables are in separate namespaces.
    missingId: {
      // Setting id before each lookup is what lets the failure path name the right view. A lookup
      // that skipped this step would be reported under the previous id.
      id = R.id.FrameAccount;
      // findViewById is generic, so assigning the result to a TableRow local casts it. A view of
      // another class under this id throws ClassCastException here instead of producing null.
      TableRow FrameAccount = rootView.findViewById(id);
      // null means no view with this id exists anywhere under rootView. Visibility does not
      // matter: GONE and INVISIBLE views remain in the tree and are still found.
      if (FrameAccount == null) {
        break missingId;
      }

      // Lookups follow field order, not layout order. Because each check stops at the first null,
      // a layout missing several views reports only the earliest one in this sequence, and the
      // rest show up one at a time as each is restored.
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

      id = R.id.accountBalanceText;
      TextView accountBalanceText = rootView.findViewById(id);
      if (accountBalanceText == null) {
        break missingId;
      }

      id = R.id.accountIcon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.accountSelectRow;
      LinearLayout accountSelectRow = rootView.findViewById(id);
      if (accountSelectRow == null) {
        break missingId;
      }

      id = R.id.accountTitleText;
      TextView accountTitleText = rootView.findViewById(id);
      if (accountTitleText == null) {
        break missingId;
      }

      // The id here is activity_add_expense; the local uses its camel-cased form, as the field
      // does.
      id = R.id.activity_add_expense;
      RelativeLayout activityAddExpense = rootView.findViewById(id);
      if (activityAddExpense == null) {
        break missingId;
      }

      id = R.id.addLabelButton;
      LinearLayout addLabelButton = rootView.findViewById(id);
      if (addLabelButton == null) {
        break missingId;
      }

      id = R.id.amountConversionRow;
      RelativeLayout amountConversionRow = rootView.findViewById(id);
      if (amountConversionRow == null) {
        break missingId;
      }

      id = R.id.amountEditText;
      EditText amountEditText = rootView.findViewById(id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.assigneeImage;
      ImageView assigneeImage = rootView.findViewById(id);
      if (assigneeImage == null) {
        break missingId;
      }

      id = R.id.assigneeLayout;
      LinearLayout assigneeLayout = rootView.findViewById(id);
      if (assigneeLayout == null) {
        break missingId;
      }

      id = R.id.assigneeNameText;
      TextView assigneeNameText = rootView.findViewById(id);
      if (assigneeNameText == null) {
        break missingId;
      }

      id = R.id.availableBudget;
      TextView availableBudget = rootView.findViewById(id);
      if (availableBudget == null) {
        break missingId;
      }

      id = R.id.baseCurrencyAmountText;
      TextView baseCurrencyAmountText = rootView.findViewById(id);
      if (baseCurrencyAmountText == null) {
        break missingId;
      }

      id = R.id.budgetLabel;
      TextView budgetLabel = rootView.findViewById(id);
      if (budgetLabel == null) {
        break missingId;
      }

      id = R.id.budgetListLayout;
      LinearLayout budgetListLayout = rootView.findViewById(id);
      if (budgetListLayout == null) {
        break missingId;
      }

      id = R.id.calculatorButton;
      ImageView calculatorButton = rootView.findViewById(id);
      if (calculatorButton == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryLayout;
      RelativeLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.categoryNameText;
      TextView categoryNameText = rootView.findViewById(id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.categorySelectRow;
      LinearLayout categorySelectRow = rootView.findViewById(id);
      if (categorySelectRow == null) {
        break missingId;
      }

      id = R.id.changeConversionIv;
      ImageView changeConversionIcon = rootView.findViewById(id);
      if (changeConversionIcon == null) {
        break missingId;
      }

      id = R.id.clearAccountIv;
      ImageView clearAccountIcon = rootView.findViewById(id);
      if (clearAccountIcon == null) {
        break missingId;
      }

      id = R.id.clickBoxAccount;
      LinearLayout clickBoxAccount = rootView.findViewById(id);
      if (clickBoxAccount == null) {
        break missingId;
      }

      id = R.id.currencyBadge;
      TextView currencyBadge = rootView.findViewById(id);
      if (currencyBadge == null) {
        break missingId;
      }

      id = R.id.currencySymbolText;
      TextView currencySymbolText = rootView.findViewById(id);
      if (currencySymbolText == null) {
        break missingId;
      }

      id = R.id.dataTableFrame;
      TableLayout dataTableFrame = rootView.findViewById(id);
      if (dataTableFrame == null) {
        break missingId;
      }

      id = R.id.dateEditText;
      EditText dateEditText = rootView.findViewById(id);
      if (dateEditText == null) {
        break missingId;
      }

      id = R.id.dateRow;
      LinearLayout dateRow = rootView.findViewById(id);
      if (dateRow == null) {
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

      id = R.id.editingLabel;
      TextView editingLabel = rootView.findViewById(id);
      if (editingLabel == null) {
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

      id = R.id.labelChipGroup;
      ChipGroup labelChipGroup = rootView.findViewById(id);
      if (labelChipGroup == null) {
        break missingId;
      }

      id = R.id.labelHint;
      TextView labelHint = rootView.findViewById(id);
      if (labelHint == null) {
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

      // A plain View local, so any class passes the assignment; only absence of the id can fail
      // this check.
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

      // Declared as LinearLayout, unlike the separators above, so a view of another class here
      // throws ClassCastException at the assignment.
      id = R.id.lineSeparatorNotes;
      LinearLayout lineSeparatorNotes = rootView.findViewById(id);
      if (lineSeparatorNotes == null) {
        break missingId;
      }

      // No lookup or null check, since the root itself is used. The cast throws ClassCastException
      // if the top view of the layout is not a LinearLayout, and the lookups that follow never
      // run.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.llCategory;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.notesEditText;
      AutoCompleteTextView notesEditText = rootView.findViewById(id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.notesSuggestionToggle;
      ImageView notesSuggestionToggle = rootView.findViewById(id);
      if (notesSuggestionToggle == null) {
        break missingId;
      }

      id = R.id.notesTableFrame;
      TableLayout notesTableFrame = rootView.findViewById(id);
      if (notesTableFrame == null) {
        break missingId;
      }

      id = R.id.onlineAccountBadge;
      ImageView onlineAccountBadge = rootView.findViewById(id);
      if (onlineAccountBadge == null) {
        break missingId;
      }

      id = R.id.optionalDetailsLayout;
      LinearLayout optionalDetailsLayout = rootView.findViewById(id);
      if (optionalDetailsLayout == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      RelativeLayout photoContainer = rootView.findViewById(id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photoPlaceholder;
      TextView photoPlaceholder = rootView.findViewById(id);
      if (photoPlaceholder == null) {
        break missingId;
      }

      id = R.id.photoPreview;
      ImageView photoPreview = rootView.findViewById(id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.photoRecyclerView;
      RecyclerView photoRecyclerView = rootView.findViewById(id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentLabelChipGroup;
      ChipGroup recentLabelChipGroup = rootView.findViewById(id);
      if (recentLabelChipGroup == null) {
        break missingId;
      }

      id = R.id.recurringRuleCard;
      LinearLayout recurringRuleCard = rootView.findViewById(id);
      if (recurringRuleCard == null) {
        break missingId;
      }

      id = R.id.recurringRuleSwitch;
      SwitchCompat recurringRuleSwitch = rootView.findViewById(id);
      if (recurringRuleSwitch == null) {
        break missingId;
      }

      id = R.id.refundCategoryIcon;
      ImageView refundCategoryIcon = rootView.findViewById(id);
      if (refundCategoryIcon == null) {
        break missingId;
      }

      id = R.id.refundInfoLayout;
      LinearLayout refundInfoLayout = rootView.findViewById(id);
      if (refundInfoLayout == null) {
        break missingId;
      }

      id = R.id.refundInfoText;
      TextView refundInfoText = rootView.findViewById(id);
      if (refundInfoText == null) {
        break missingId;
      }

      id = R.id.repeatFrame;
      TableLayout repeatFrame = rootView.findViewById(id);
      if (repeatFrame == null) {
        break missingId;
      }

      id = R.id.repeatHint;
      TextView repeatHint = rootView.findViewById(id);
      if (repeatHint == null) {
        break missingId;
      }

      id = R.id.repeatText;
      TextView repeatText = rootView.findViewById(id);
      if (repeatText == null) {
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

      id = R.id.timeFocusTarget;
      View timeFocusTarget = rootView.findViewById(id);
      if (timeFocusTarget == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Looked up by the snake_case id transaction_type_color; the local takes the camel-cased
      // name.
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

      // txt_amountHint and the two txt_ ids after it keep their underscore; only txtAccountHint
      // above has no separator.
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

      // Last check. Reaching the return below means every lookup above found a view of the
      // declared type.
      id = R.id.txt_repeatSuffix;
      TextView txtRepeatSuffix = rootView.findViewById(id);
      if (txtRepeatSuffix == null) {
        break missingId;
      }

      // Arguments line up one-to-one with the constructor's parameters. rootView is cast to
      // LinearLayout again for the root field, so the root field and linearLayout1 hold the same
      // object.
      return new FragmentAddIncomeNewBinding((LinearLayout) rootView, FrameAccount,
          FrameRepeatInfo, NotesFrame, accountBalanceText, accountIcon, accountSelectRow,
          accountTitleText, activityAddExpense, addLabelButton, amountConversionRow,
          amountEditText, assigneeImage, assigneeLayout, assigneeNameText, availableBudget,
          baseCurrencyAmountText, budgetLabel, budgetListLayout, calculatorButton, categoryIcon,
          categoryLayout, categoryNameText, categorySelectRow, changeConversionIcon,
          clearAccountIcon, clickBoxAccount, currencyBadge, currencySymbolText, dataTableFrame,
          dateEditText, dateRow, deleteImageBtn, editTextAmount, editTextDate, editTextNotesInfo,
          editingLabel, frameRepeatFutureHint, iconAccount, iconAddCategory, iconAttach,
          iconCalculator, iconCategory, iconDate, iconExpandAccount, iconExpandDate,
          iconExpandPhoto, iconNotes, iconRepeat, imageAttachment, imageFrame, imageTableFrame,
          labelChipGroup, labelHint, layoutAccountHint, layoutAmountHint, layoutRepeatTypeList,
          lineSeparatorAccount, lineSeparatorAmount, lineSeparatorCategory, lineSeparatorDate,
          lineSeparatorHeight, lineSeparatorNotes, linearLayout1, llCategory, notesEditText,
          notesSuggestionToggle, notesTableFrame, onlineAccountBadge, optionalDetailsLayout,
          photoContainer, photoPlaceholder, photoPreview, photoRecyclerView, recentLabelChipGroup,
          recurringRuleCard, recurringRuleSwitch, refundCategoryIcon, refundInfoLayout,
          refundInfoText, repeatFrame, repeatHint, repeatText, rowCalculation, tblRowDate,
          timeFocusTarget, timeText, transactionTypeColor, tvAccountBalance, tvAccountName,
          tvAccountType, tvAddCalculation, tvAddTotal, tvAttachPhoto, tvCategoryName, tvCurrency,
          tvEmpty, txtAccountHint, txtAmountHint, txtRepeatFutureHint, txtRepeatSuffix);
    }
    // Reached only through a break. getResourceName turns the integer into a full
    // package:type/entry name, so a missing amountEditText is reported as
    // package:id/amountEditText instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare it; it leaves bind and, through it, both
    // inflate overloads. getResourceName either returns a name or throws
    // Resources.NotFoundException, so concat is never called with null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
