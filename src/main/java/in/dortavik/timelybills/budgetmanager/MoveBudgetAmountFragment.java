/*
 * Lets the user move part of one category budget to another for a chosen period, then saves both
 * sides and starts a sync. Bundle arguments from newInstance seed the "from" and "to" sides
 * through initialData2, using codes 101 and 102 for the two sides. Tapping a row opens a picker
 * sheet whose result arrives in onBudgetSelectCategoryData2, and the arrow images step a side one
 * period through getCategoryBudgetByDate. The amount field's watcher keeps moveAmount and the "to"
 * total preview current. On Done, validateInputs gates onDonePressed, which lowers the source row,
 * raises the target row, may repeat this on linked carry budgets, refreshes recurring instances
 * and returns to the budget screen.
 */
package in.dortavik.timelybills.budgetmanager;

import app.ui.binding.SettingsRowBinding;

import app.ui.budget.EditTypeListener;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.api.SyncManager;
import app.budget.BudgetDateHelper;
import app.budget.CarryForwardManager;
import app.budget.IconHelper;
import app.util2.DecimalInputFilter;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.MoveBudgetSelectBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.alerts.BudgetDataManager;

import static frequency.RecurrenceType.ONCE;

/**
 * Registers itself as the click, switch and picker-selection listener; the picker sheet reaches
 * onBudgetSelectCategoryData2 through its selectListener field, which
 * openCategoryGridInBottomSheet3 sets.
 */
public class MoveBudgetAmountFragment extends AbstractFragmentV4 implements View.OnClickListener, EditTypeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView, so every method that touches views assumes the view has already been
     * created.
     */
    private SettingsRowBinding binding;

    /**
     * Rows currently chosen for each side; they are replaced whenever the user picks a budget or
     * steps to another period, and onDonePressed reads them.
     */
    private CategoryBudgetData fromCategoryBudget;
    private CategoryBudgetData toCategoryBudget;

    /**
     * Period descriptors for each side; their display text fills the period labels and their start
     * dates feed fromDate and toDate.
     */
    private BudgetCategoryCallback fromFrequency;
    private BudgetCategoryCallback toFrequency;

    /**
     * Starts at the end of the current day rather than null, which affects the null checks in
     * initialData2.
     */
    private Date toDate = DateUtils.endOfDay(DateUtils.now());
    private Date fromDate = null;

    /**
     * Kept so that opening a new sheet or receiving a selection can dismiss the sheet that is
     * showing.
     */
    private MoveBudgetSelectBottomDialog bottomDialog;

    /**
     * Taken from whichever budget initialData2 handled last, so a "to" argument overrides a "from"
     * argument; it filters the picker, the icons and the carry-forward lookups.
     */
    private Integer budgetType;
    /**
     * Effective budget amount of the source side, recomputed by each setFromCategoryBudgetData2
     * call.
     */
    private double fromBudgetAmount = 0;
    /**
     * Target budget plus the extra amount passed to setToCategoryBudgetData2, shown as the new
     * target budget.
     */
    private double toTotalAmount = 0;
    /**
     * Parsed from the input by amountWatcher and set to 0 when parsing fails; both saves and
     * validateInputs read it.
     */
    private double moveAmount = 0;

    /**
     * Tells selectCategoryBudgetData3 which side a picker result belongs to; onClick sets it
     * before opening the sheet.
     */
    private boolean fromSelected;

    /**
     * Linked carry budgets for each side, looked up through CarryForwardManager while the side is
     * drawn; moveGroupBudgetAmount2 moves money on them when their switches are checked.
     */
    private CategoryBudgetData fromBudgetData;
    private CategoryBudgetData toBudgetData;

    /**
     * Main budgets touched during Done, passed to updateBudgetsCarryForward; each one is added
     * only when the user is outside a group or the budget's family share is null or true.
     */
    private List<BudgetModel> modifiedModels = new ArrayList<>();


    /**
     * Null arguments are left out of the bundle, so onViewCreated finds no key and that side stays
     * unset; the single frequency model is applied to both sides.
     */
    public static MoveBudgetAmountFragment newInstance(CategoryBudgetData fromCategoryBudget, CategoryBudgetData toCategoryBudget, BudgetCategoryCallback budgetFrequencyModel) {
        MoveBudgetAmountFragment fragment = new MoveBudgetAmountFragment();

        Bundle args = new Bundle();

        if (fromCategoryBudget != null) {
            args.putSerializable("from_category_id", fromCategoryBudget);
        }
        if (toCategoryBudget != null) {
            args.putSerializable("to_category_id", toCategoryBudget);
        }

        if (budgetFrequencyModel != null) {
            args.putSerializable("budgetFreqModel", budgetFrequencyModel);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the Done item appears.
        setHasOptionsMenu(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreateView()...start ");


        // The inflated view is not attached here because the fragment manager adds it.
        binding = SettingsRowBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            // The "from" side is seeded before the "to" side, so the to side's budgetType is the
            // one that remains when both are passed.
            if (getArguments() != null) {

                BudgetCategoryCallback frequencyModel = null;
                if (getArguments().containsKey("budgetFreqModel")) {
                    frequencyModel = (BudgetCategoryCallback) getArguments().getSerializable("budgetFreqModel");
                }

                if (getArguments().containsKey("from_category_id")) {
                    fromCategoryBudget = (CategoryBudgetData) getArguments().getSerializable("from_category_id");
                    if (fromCategoryBudget != null) {
                        // 101 marks the source side and 102 the target side;
                        // getCategoryBudgetByDate uses the same codes.
                        initialData2(fromCategoryBudget, frequencyModel, 101);
                    }
                }
                if (getArguments().containsKey("to_category_id")) {
                    toCategoryBudget = (CategoryBudgetData) getArguments().getSerializable("to_category_id");
                    if (toCategoryBudget != null) {

                        initialData2(toCategoryBudget, frequencyModel, 102);
                    }

                }

            }
            bindClickListeners();

            // When a source budget exists it supplies the currency; otherwise the target is drawn
            // with no extra amount and its currency is used.
            if (fromCategoryBudget != null) {
                setFromCategoryBudgetData2(fromCategoryBudget);
                setCurrencyText(fromCategoryBudget.getCurrencyCode());
            } else {
                // Reached only when no source budget was passed, so the caller must have supplied
                // a target budget for this line to work.
                setToCategoryBudgetData2(toCategoryBudget, 0.0);
                setCurrencyText(toCategoryBudget.getCurrencyCode());
            }
            // The watcher is attached after the initial drawing, so only the user's later edits
            // trigger it.
            binding.input.setFilters(new InputFilter[]{new DecimalInputFilter()});
            binding.input.addTextChangedListener(amountWatcher);

        } catch (Exception e) {
            // Any failure during setup is only logged, which can leave the screen partly filled.
            LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", e);
        }

    }

    /**
     * The two rows open the picker, and image2/image3 and image8/image7 step the source and target
     * periods.
     */
    private void bindClickListeners() {
        binding.rowLayout2.setOnClickListener(this);
        binding.image1.setOnClickListener(this);
        binding.rowLayout5.setOnClickListener(this);
        binding.image3.setOnClickListener(this);
        binding.image2.setOnClickListener(this);
        binding.image6.setOnClickListener(this);
        binding.rowLayout6.setOnClickListener(this);
        binding.image8.setOnClickListener(this);
        binding.image7.setOnClickListener(this);
    }


    /**
     * Only budgets that have a start date are used. A null frequencyModel throws inside the try
     * block and is only logged. For the side given by type, the method stores the frequency and
     * its normalised start date and shows the frequency label. The other side receives the same
     * date and a month-year label only when it has neither a date nor a frequency.
     */
    private void initialData2(CategoryBudgetData categoryBudgetData, BudgetCategoryCallback frequencyModel, int type) {
        try {
            if (categoryBudgetData.getStartDateLong() != null) {
                budgetType = categoryBudgetData.getBudgetType();

                Date date = BudgetDateHelper.normalizeStartDate(frequencyModel.getStartDate());
                if (type == 101) {
                    fromFrequency = frequencyModel;
                    fromDate = date;

                    binding.text9.setText(frequencyModel.getDisplayText());

                    if (toDate == null && toFrequency == null) {
                        toDate = BudgetDateHelper.normalizeStartDate(date);
                        setDateText(binding.text13, toDate);
                    }

                } else {
                    toFrequency = frequencyModel;
                    toDate = date;
                    binding.text13.setText(frequencyModel.getDisplayText());

                    if (fromDate == null && fromFrequency == null) {
                        fromDate = BudgetDateHelper.normalizeStartDate(date);
                        setDateText(binding.text9, fromDate);
                    }
                }

            }

        } catch (Exception e) {
            LogUtil.error(LOGGER, "initialData()...unknown exception.", e);
        }
    }

    /**
     * Shows the date as a month-year label formatted by DateUtils.
     */
    private void setDateText(TextView textView, Date date) {
        String dateLabel = DateUtils.formatMonthYearSmart(date);

        textView.setText(dateLabel);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rowLayout2:
                // The flag is set before the sheet opens, so the later callback updates the source
                // side.
                fromSelected = true;

                openCategoryGridInBottomSheet3(fromDate);
                break;

            case R.id.rowLayout5:
                // Target row; the picker opens on the current target date.
                fromSelected = false;
                openCategoryGridInBottomSheet3(toDate);
                break;

            // Steps the source side one period back; image3 steps forward. getCategoryBudgetByDate
            // has already updated fromFrequency, fromDate and the label before it can return null,
            // so only the budget row stays unchanged when the dialog is shown.
            case R.id.image2:
                if (fromCategoryBudget != null) {
                    CategoryBudgetData model = getCategoryBudgetByDate(fromCategoryBudget, 101, false);
                    if (model != null) {
                        fromCategoryBudget = model;
                        setFromCategoryBudgetData2(fromCategoryBudget);
                    } else {
                        showInfoMessageDialog(getString(R.string.title_no_budget_found),getString(R.string.message_no_budget_found_forward));
                    }
                }
                break;
            case R.id.image3:
                if (fromCategoryBudget != null) {
                    CategoryBudgetData model = getCategoryBudgetByDate(fromCategoryBudget, 101, true);
                    if (model != null) {
                        fromCategoryBudget = model;
                        setFromCategoryBudgetData2(fromCategoryBudget);
                    } else {
                        showInfoMessageDialog(getString(R.string.title_no_budget_found),getString(R.string.message_no_budget_found_forward));
                    }
                }
                break;

            // Steps the target side one period back; image7 steps forward. The current moveAmount
            // is passed again so the total preview still includes the typed amount.
            case R.id.image8:
                if (toCategoryBudget != null) {
                    CategoryBudgetData model = getCategoryBudgetByDate(toCategoryBudget, 102, false);
                    if (model != null) {
                        toCategoryBudget = model;
                        setToCategoryBudgetData2(toCategoryBudget, moveAmount);
                    } else {
                        showInfoMessageDialog(getString(R.string.title_no_budget_found),getString(R.string.message_no_budget_found_forward));
                    }
                }
                break;
            case R.id.image7:
                if (toCategoryBudget != null) {
                    CategoryBudgetData model = getCategoryBudgetByDate(toCategoryBudget, 102, true);
                    if (model != null) {
                        toCategoryBudget = model;
                        setToCategoryBudgetData2(toCategoryBudget, moveAmount);
                    } else {
                        showInfoMessageDialog(getString(R.string.title_no_budget_found),getString(R.string.message_no_budget_found_forward));
                    }
                }
                break;

        }
    }

    /**
     * Adds the Done item that onOptionsItemSelected handles.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_item_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_item_done:
                // The move is saved only when every check passes; a failed check shows a dialog
                // and keeps the screen open.
                if (validateInputs()) {
                    onDonePressed();
                }
                break;

            // The Up button closes the hosting activity without saving.
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the source card from the model passed in. The arrow visibility and the carry lookup
     * read fromCategoryBudget, and every call passes that same object. Errors are logged and leave
     * the card partly updated.
     */
    private void setFromCategoryBudgetData2(CategoryBudgetData model) {
        if (model != null) {

            try {
                // One-time budgets have no neighbouring periods, so the step arrows are hidden for
                // them.
                if (fromCategoryBudget.getRecurringCategoryId() !=ONCE.getValue()) {
                    binding.image3.setVisibility(View.VISIBLE);
                    binding.image2.setVisibility(View.VISIBLE);
                } else{
                    binding.image3.setVisibility(View.GONE);
                    binding.image2.setVisibility(View.GONE);
                }

                // Whether the row's period is the current one decides which amount
                // getEffectiveBudgetAmount returns; a null amount counts as 0.
                boolean isCurrent = BudgetDateHelper.isCurrentPeriod(
                        DateUtils.parseCompactDate(model.getStartDateLong()),
                        RecurrenceType.fromValue(model.getRecurringCategoryId()),
                        model.getRecurringCount(),
                        model.getDayOfMonth()
                );

                if (model.getEffectiveBudgetAmount(isCurrent) != null)
                    fromBudgetAmount = model.getEffectiveBudgetAmount(isCurrent);
                else
                    fromBudgetAmount = 0;

                double expenseAmount = 0;
                if (model.getExpenseAmount() != null) {
                    expenseAmount = model.getExpenseAmount();
                }
                // The icon owner is the creator id, falling back to the budget's user id when no
                // creator is set.
                String budgetUserId = null;
                if (model.getCreatedUserId() != null) {
                    budgetUserId = model.getCreatedUserId();
                } else {
                    budgetUserId = model.getUserId();
                }

                // set category icon
                IconHelper.getInstance().setBudgetImageIcon2(getActivity(), budgetUserId,
                        model.getIconName(),
                        model.getIconColor(),
                        model.getImageName(),
                        budgetType,
                        model.getCategoryIds(),
                        binding.image1);

                // An empty title keeps the previous label.
                if (model.getTitle() != null && model.getTitle().length() > 0) {
                    binding.text8.setText(model.getTitle());
                }
                // A negative expense skips the summary line and keeps the previous text; otherwise
                // expense and budget are shown with the currency and the expense highlighted.
                if (expenseAmount >= 0) {
                    String expString = CurrencyFormatter.formatWithCurrency(expenseAmount, model.getCurrencyCode());
                    String budgetString = CurrencyFormatter.formatWithCurrency(fromBudgetAmount, model.getCurrencyCode());

                    SpannableString ss1 = buildAmountSpan(
                            getString(R.string.budget_expense_remaining_label, expString, budgetString),
                            expString,
                            R.color.red_primary,
                            true
                    );
                    binding.text11.setText(ss1);
                }
                binding.rowLayout2.setVisibility(View.VISIBLE);

                binding.text9.setText(fromFrequency.getDisplayText());

                // Looks for a recurring budget linked to the source for carry-over. The switch row
                // is shown only when one is found and it is not one-time; otherwise the switch is
                // cleared so moveGroupBudgetAmount2 skips the source side.
                fromBudgetData = CarryForwardManager.getInstance()
                        .getBudgetMainToCarryForKey(fromCategoryBudget.getCategoryIds(), fromDate, budgetType, fromCategoryBudget.getFamilyShare());

                if (fromBudgetData != null && fromBudgetData.getRecurringCategoryId() !=
                        ONCE.getValue()) {
                    binding.rowLayout3.setVisibility(View.VISIBLE);
                    binding.text7.setText(TimelyBillsApplication.getAppContext()
                            .getString(R.string.quick_carry_message, fromBudgetData.getTitle()));
                    binding.switch1.setOnCheckedChangeListener(this);
                } else {
                    binding.rowLayout3.setVisibility(View.GONE);
                    binding.switch1.setChecked(false);
                }

            } catch (Throwable throwable) {
                LogUtil.error(LOGGER, "setFromCategoryBudgetData()...unknown exception:", throwable);
            }
        }
    }

    /**
     * Draws the target card and the preview of its new budget. For example, a target budget of 500
     * with 120 typed gives toTotalAmount 620, which is shown through budget_label. One-time
     * budgets hide the step arrows, as on the source side.
     */
    private void setToCategoryBudgetData2(CategoryBudgetData model, double extraAmount) {
        if (model != null) {

            try {

                if (toCategoryBudget.getRecurringCategoryId() !=ONCE.getValue()) {
                    binding.image8.setVisibility(View.VISIBLE);
                    binding.image7.setVisibility(View.VISIBLE);
                } else{
                    binding.image8.setVisibility(View.GONE);
                    binding.image7.setVisibility(View.GONE);
                }

                String budgetUserId = null;
                if (model.getCreatedUserId() != null) {
                    budgetUserId = model.getCreatedUserId();
                } else {
                    budgetUserId = model.getUserId();
                }

                // set category icon
                IconHelper.getInstance().setBudgetImageIcon2(getActivity(), budgetUserId,
                        model.getIconName(),
                        model.getIconColor(),
                        model.getImageName(),
                        budgetType,
                        model.getCategoryIds(),
                        binding.image6);

                if (model.getTitle() != null && model.getTitle().length() > 0) {
                    binding.text12.setText(model.getTitle());
                }
                double budgetAmount = 0;

                boolean isCurrent = BudgetDateHelper.isCurrentPeriod(
                        DateUtils.parseCompactDate(model.getStartDateLong()),
                        RecurrenceType.fromValue(model.getRecurringCategoryId()),
                        model.getRecurringCount(),
                        model.getDayOfMonth()
                );
                if (model.getEffectiveBudgetAmount(isCurrent) != null) {
                    budgetAmount = model.getEffectiveBudgetAmount(isCurrent);
                }

                // extraAmount comes from the typed amount, or is 0 when there is none, so the
                // label shows what the target would hold after the move.
                toTotalAmount = extraAmount + budgetAmount;

                // Unlike the source card, these amounts are formatted without a currency symbol.
                String expString = CurrencyFormatter.formatAmount(model.getExpenseAmount());

                SpannableString ss1 = buildAmountSpan(
                        getString(R.string.budget_expense_remaining_label,
                                expString,
                                CurrencyFormatter.formatAmount(budgetAmount)),
                        expString,
                        R.color.red_primary,
                        true
                );
                binding.text14.setText(ss1);
                String toTotalString = CurrencyFormatter.formatAmount(toTotalAmount);
                CharSequence text = getString(R.string.budget_label, toTotalString);
                binding.text10.setText(text);

                binding.divider1.setVisibility(View.VISIBLE);
                binding.text13.setText(toFrequency.getDisplayText());


                // Linked carry budget for the target; its switch row is shown only for a recurring
                // result, and the checked state is read later in moveGroupBudgetAmount2.
                toBudgetData = CarryForwardManager.getInstance().getBudgetMainToCarryForKey(toCategoryBudget.getCategoryIds(), toDate, budgetType, toCategoryBudget.getFamilyShare());
                if (toBudgetData != null && toBudgetData.getRecurringCategoryId() !=
                        ONCE.getValue()) {
                    binding.rowLayout10.setVisibility(View.VISIBLE);
                    binding.text6.setText(TimelyBillsApplication.getAppContext()
                            .getString(R.string.quick_carry_message1, toBudgetData.getTitle()));
                    binding.switch2.setOnCheckedChangeListener(this);
                } else {
                    binding.rowLayout10.setVisibility(View.GONE);
                }

            } catch (Throwable throwable) {
                LogUtil.error(LOGGER, "setToCategoryBudgetData()...unknown exception:", throwable);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


    }


    /**
     * Callback from the picker sheet. A null selection is ignored and the sheet stays open;
     * otherwise the selection is applied before the sheet is dismissed.
     */
    @Override
    public void onBudgetSelectCategoryData2(CategoryBudgetData categoryBudgetData, BudgetCategoryCallback frequencyModel) {
        try {
            LogUtil.info(LOGGER, "onBudgetSelectCategoryData()...start ");

            if (categoryBudgetData != null) {

                selectCategoryBudgetData3(categoryBudgetData, frequencyModel);

                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }

            }
        } catch (Throwable throwable) {
            LogUtil.error(LOGGER, "onBudgetSelectCategoryData()...unknown exception", throwable);
        }

    }


    /**
     * Dismissing any earlier sheet keeps only one open. The date and budgetType limit what the
     * sheet offers, and the listener is set before show so the selection comes back here.
     */
    private void openCategoryGridInBottomSheet3(@Nullable Date date) {
        try {
            LogUtil.info(LOGGER, "openCategoryGridInBottomSheet()...start");


            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }

            bottomDialog = MoveBudgetSelectBottomDialog.newInstance(date, budgetType, true, null, null);
            bottomDialog.selectListener = this;
            bottomDialog.show(getChildFragmentManager(), bottomDialog.getTag());
        } catch (Throwable throwable) {
            LogUtil.error(LOGGER, "openCategoryGridInBottomSheet()...unknown exception", throwable);
        }
    }

    /**
     * Sends the picked budget to the side chosen by fromSelected. Both sides read
     * frequencyModel.getStartDate, so a null model throws and is only logged.
     */
    private void selectCategoryBudgetData3(CategoryBudgetData categoryBudgetData, @Nullable BudgetCategoryCallback frequencyModel) {
        try {
            LogUtil.info(LOGGER, "selectCategoryBudgetData()...start ");

            if (fromSelected) {
                fromFrequency = frequencyModel;
                fromCategoryBudget = categoryBudgetData;
                // The source date is taken at noon of the period start, and the month comparison
                // below uses the same noon form.
                fromDate = DateUtils.noonOf(frequencyModel.getStartDate());

                // Clear moved amounts if the budget does not start in the selected month
                if (!DateUtils.isSameMonth(DateUtils.noonOf(DateUtils.parseCompactDate(fromCategoryBudget.getStartDateLong())),
                        fromDate)) {
                    // These strings are cleared only on this in-memory object, so onDonePressed
                    // builds the source's moved-out record starting from an empty string.
                    fromCategoryBudget.setBudgetMovedIn("");
                    fromCategoryBudget.setBudgetMovedOut("");
                }

                binding.text9.setText(fromFrequency.getDisplayText());
                setFromCategoryBudgetData2(fromCategoryBudget);
                setCurrencyText(fromCategoryBudget.getCurrencyCode());
            } else {
                // Reads the field directly instead of moveAmount; empty or unparseable text gives
                // 0 for the preview.
                double amount = 0;
                if (binding.input.getText().toString() != null && !binding.input.getText().toString().isEmpty()) {
                    try {
                        amount = Double.parseDouble(binding.input.getText().toString());
                    } catch (Exception e) {
                        amount = 0;
                    }
                }
                // The target side takes the picked frequency and a noon start date, then is
                // redrawn with the typed amount.
                toFrequency = frequencyModel;
                toCategoryBudget = categoryBudgetData;
                toDate = DateUtils.noonOf(frequencyModel.getStartDate());
                setToCategoryBudgetData2(toCategoryBudget, amount);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "selectCategoryBudgetData()...unknown exception.", e);
        }
    }

    /**
     * Checks run in this order and stop at the first failure: both sides chosen, different local
     * ids (compared without case), matching currency when both are known, input not empty, and
     * moveAmount not zero. For example, typing only "." makes parsing fail, so moveAmount becomes
     * 0 and the amount error is shown.
     */
    private boolean validateInputs() {
        if (fromCategoryBudget == null) {
            showErrorMessageDialog(TimelyBillsApplication.getAppContext()
                    .getString(R.string.error_title), TimelyBillsApplication.getAppContext()
                    .getString(R.string.provide_input_message_category));
            return false;
        }
        if (toCategoryBudget == null) {
            showErrorMessageDialog(TimelyBillsApplication.getAppContext()
                    .getString(R.string.error_title), TimelyBillsApplication.getAppContext()
                    .getString(R.string.provide_input_message_category));
            return false;
        }

        if (toCategoryBudget != null && fromCategoryBudget != null) {
            if (toCategoryBudget.getLocalIdLong() != null && fromCategoryBudget.getLocalIdLong() != null) {
                if (toCategoryBudget.getLocalIdLong().equalsIgnoreCase(fromCategoryBudget.getLocalIdLong())) {
                    showErrorMessageDialog(TimelyBillsApplication.getAppContext()
                            .getString(R.string.error_title), TimelyBillsApplication.getAppContext()
                            .getString(R.string.error_move_budget_from_to_category_equal));
                    return false;
                }
            }
        }
        // A missing currency on either side skips this check.
        if (toCategoryBudget.getCurrencyCode() != null && fromCategoryBudget.getCurrencyCode() != null) {
            if (!toCategoryBudget.getCurrencyCode().equalsIgnoreCase(fromCategoryBudget.getCurrencyCode())) {
                showErrorMessageDialog(TimelyBillsApplication.getAppContext()
                        .getString(R.string.error_title), TimelyBillsApplication.getAppContext()
                        .getString(R.string.error_move_budget_from_to_currency_equal));
                return false;
            }
        }

        // Checked before moveAmount because clearing the field does not reset moveAmount.
        if (binding.input.getText().toString() == null || binding.input.getText().toString().isEmpty()) {
            showErrorMessageDialog(TimelyBillsApplication.getAppContext()
                    .getString(R.string.error_title), TimelyBillsApplication.getAppContext()
                    .getString(R.string.text_input_error_message));
            return false;
        }

        if (moveAmount == 0) {
            showErrorMessageDialog(TimelyBillsApplication.getAppContext()
                    .getString(R.string.error_title), TimelyBillsApplication.getAppContext()
                    .getString(R.string.text_input_error_amount_less_message));
            return false;
        }

        return true;
    }


    /**
     * Each step depends on the one before it, and an exception stops the rest. Saves that already
     * ran stay in place, and an error dialog is shown instead of leaving the screen.
     */
    private void onDonePressed() {
        try {
            LogUtil.info(LOGGER, "OnDonePressed()...start ");

            // Each side's main budget is found by recurring id; prepareSecondaryBudget2 then maps
            // it to the row for the chosen period.
            BudgetModel fromBudget = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(fromCategoryBudget.getRecurringIdLong());

            BudgetModel toBudget = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(toCategoryBudget.getRecurringIdLong());


            BudgetModel secondaryFromBudget = prepareSecondaryBudget2(fromBudget, fromCategoryBudget);

            BudgetModel secondaryToBudget = prepareSecondaryBudget2(toBudget, toCategoryBudget);


            // Each record is built from the side's existing moved-out or moved-in string, the
            // other side's local id, the current time and the trimmed input text.
            String budgetMovedOutData = BudgetHelper.createBudgetMovedOutString(toCategoryBudget.getLocalIdLong(), fromCategoryBudget.getBudgetMovedOut(), System.currentTimeMillis(), binding.input.getText().toString().trim());

            String budgetMovedInData = BudgetHelper.createBudgetMovedOutString(fromCategoryBudget.getLocalIdLong(), toCategoryBudget.getBudgetMovedIn(), System.currentTimeMillis(), binding.input.getText().toString().trim());

            // Type 1 subtracts moveAmount from the source row and type 2 adds it to the target
            // row.
            BudgetModel updatedFromBudget = saveMoveBudget2(secondaryFromBudget, budgetMovedOutData, moveAmount, 1);

            BudgetModel updatedToBudget = saveMoveBudget2(secondaryToBudget, budgetMovedInData, moveAmount, 2);

            // Only budgets shared with the family, or any budget when the user is outside a group,
            // join the carry-forward sweep.
            if (!UserSession.isInGroup() || (fromBudget.getFamilyShare() == null || fromBudget.getFamilyShare())) {
                modifiedModels.add(fromBudget);
            }

            if (!UserSession.isInGroup() || (toBudget.getFamilyShare() == null || toBudget.getFamilyShare())) {
                modifiedModels.add(toBudget);
            }

            // For recurring sources, the main budget is read again after the save, its instances
            // are updated from the saved period's start, and carry-forward runs again from that
            // date when the budget has it turned on.
            if (fromCategoryBudget.getRecurringCategoryId() !=
                    ONCE.getValue()) {
                BudgetModel fromMainBudget = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(fromCategoryBudget.getRecurringIdLong());
                CarryForwardManager.getInstance().updateBudgetInstances(fromMainBudget, updatedFromBudget.getStartDateLong());
                if (fromMainBudget.getCarryForward() != null && fromMainBudget.getCarryForward()) {
                    CarryForwardManager.getInstance().carryForwardBudget(fromMainBudget,DateUtils.parseCompactDate(updatedFromBudget.getStartDateLong()));
                }
            }

            if (toCategoryBudget.getRecurringCategoryId() !=
                    ONCE.getValue()) {
                BudgetModel toMainBudget = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(toCategoryBudget.getRecurringIdLong());
                CarryForwardManager.getInstance().updateBudgetInstances(toMainBudget, updatedToBudget.getStartDateLong());
                if (toMainBudget.getCarryForward() != null && toMainBudget.getCarryForward()) {
                    CarryForwardManager.getInstance().carryForwardBudget(toMainBudget,DateUtils.parseCompactDate(updatedToBudget.getStartDateLong()));
                }
            }

            LogUtil.info(LOGGER, "OnDonePressed budgetMovedOutData: " + budgetMovedOutData);
            LogUtil.info(LOGGER, "OnDonePressed budgetMovedInData: " + budgetMovedInData);

            // Moves on linked carry budgets run after the main moves and before sync, so the sync
            // includes them; their errors are only logged.
            moveGroupBudgetAmount2();

            // Starts a sync of the rows that saveMoveBudget2 flagged as modified.
            SyncManager.runWithDialog(null, null, true, false, false, false, null);

            // The carry-forward sweep over modifiedModels starts at midnight today and runs only
            // when the source budget type is 1.
            if (fromCategoryBudget != null && fromCategoryBudget.getBudgetType() != null) {
                if (fromCategoryBudget.getBudgetType().intValue() == 1) {

                    CarryForwardManager.getInstance()
                            .updateBudgetsCarryForward(modifiedModels, DateUtils.midnightOf(DateUtils.now()), true, true);
                }
            }
            // Leaves this screen only after everything above has finished without throwing.
            openBudgetScreen();
        } catch (Throwable throwable) {
            LogUtil.error(LOGGER, "OnDonePressed()...unknown exception:", throwable);
            showErrorMessageDialog(null, getString(R.string.error_message));
        }
    }

    /**
     * Repeats the move on linked carry budgets, out of fromBudgetData when switch1 is checked and
     * into toBudgetData when switch2 is checked, using the same moveAmount. The recurring refresh
     * and the family-share rule match onDonePressed.
     */
    private void moveGroupBudgetAmount2() {

        try {

            if (binding.switch1.isChecked()) {

                BudgetModel main1 = BudgetDataManager.getInstance()
                        .getMainBudgetByRecurringIdLong2(fromBudgetData.getRecurringIdLong());
                BudgetModel toBudget = prepareSecondaryBudget2(main1, fromBudgetData);

                // The record for this side is built from fromBudgetData's own local id and its
                // existing moved-out string.
                String budgetMovedOutData = BudgetHelper.createBudgetMovedOutString(
                        fromBudgetData.getLocalIdLong(),
                        fromBudgetData.getBudgetMovedOut(),
                        System.currentTimeMillis(),
                        binding.input.getText().toString().trim());
                BudgetModel updatedFromBudget = saveMoveBudget2(
                        toBudget,
                        budgetMovedOutData,
                        moveAmount,
                        1
                );

                // The main budget is added for the sweep only under the same group and
                // family-share rule used in onDonePressed.
                if (!UserSession.isInGroup() || (main1.getFamilyShare() == null || main1.getFamilyShare())) {
                    modifiedModels.add(main1);
                }

                if (fromBudgetData.getRecurringCategoryId() !=
                        ONCE.getValue()) {
                    BudgetModel newFromBudget = BudgetDataManager.getInstance()
                            .getMainBudgetByRecurringIdLong2(fromBudgetData.getRecurringIdLong());
                    CarryForwardManager.getInstance().updateBudgetInstances(newFromBudget, updatedFromBudget.getStartDateLong());
                    if (newFromBudget.getCarryForward() != null && newFromBudget.getCarryForward()) {
                        CarryForwardManager.getInstance()
                                .carryForwardBudget(newFromBudget, DateUtils.parseCompactDate(updatedFromBudget.getStartDateLong()));
                    }
                }
                LogUtil.info(LOGGER, "moveGroupBudgetAmount budgetMovedOutData: " + budgetMovedOutData);
            }
            // Target-side linked budget; its amount is raised, as type 2 means moved in.
            if (binding.switch2.isChecked()) {

                BudgetModel main = BudgetDataManager.getInstance()
                        .getMainBudgetByRecurringIdLong2(toBudgetData.getRecurringIdLong());
                BudgetModel toBudget = prepareSecondaryBudget2(main, toBudgetData);

                String budgetMovedInData = BudgetHelper.createBudgetMovedOutString(
                        toBudgetData.getLocalIdLong(),
                        toBudgetData.getBudgetMovedIn(),
                        System.currentTimeMillis(),
                        binding.input.getText().toString().trim());

                BudgetModel updatedToBudget = saveMoveBudget2(
                        toBudget,
                        budgetMovedInData,
                        moveAmount,
                        2);

                if (!UserSession.isInGroup() || (main.getFamilyShare() == null || main.getFamilyShare())) {
                    modifiedModels.add(main);
                }

                if (toBudgetData.getRecurringCategoryId() !=
                        ONCE.getValue()) {

                    BudgetModel newToBudget = BudgetDataManager.getInstance()
                            .getMainBudgetByRecurringIdLong2(toBudgetData.getRecurringIdLong());
                    CarryForwardManager.getInstance().updateBudgetInstances(newToBudget, updatedToBudget.getStartDateLong());
                    if (newToBudget.getCarryForward() != null && newToBudget.getCarryForward()) {
                        CarryForwardManager.getInstance()
                                .carryForwardBudget(newToBudget, DateUtils.parseCompactDate(updatedToBudget.getStartDateLong()));
                    }
                }

                LogUtil.info(LOGGER, "moveGroupBudgetAmount budgetMovedInData: " + budgetMovedInData);
            }
        } catch (Throwable throwable) {
            LogUtil.error(LOGGER, "moveGroupBudgetAmount()...unknown exception:", throwable);
        }
    }

    /**
     * Writes a move into one budget row. The modify time and modified flag are set so the row is
     * picked up by sync. Type 1 means moved out and lowers the amount; any other value means moved
     * in and raises it. For example, amount 500 with a move of 120 gives 380 for type 1 and 620
     * for type 2. A failed save is rethrown to the caller.
     */
    private BudgetModel saveMoveBudget2(BudgetModel budgetModel, String movedBudgetList, double amount, int type) {
        try {
            budgetModel.setLastModifyTime(System.currentTimeMillis());
            budgetModel.setIsModified(true);

            // type 1: amount moved out, otherwise moved in
            if (type == 1) {
                budgetModel.setBudgetMovedOut(movedBudgetList);
                budgetModel.setAmount(budgetModel.getAmount() - amount);
            } else {
                budgetModel.setBudgetMovedIn(movedBudgetList);
                budgetModel.setAmount(budgetModel.getAmount() + amount);
            }

            // The row is saved after both the flags and the amount are set, so the stored row
            // already carries the new amount.
            BudgetDataManager.getInstance().saveBudget(budgetModel);
        } catch (Throwable throwable) {
            LogUtil.error(LOGGER, "saveMoveBudget()...unknown exception:", throwable);
            throw new RuntimeException(throwable);
        }
        return budgetModel;

    }

    /**
     * One-time budgets return their main row unchanged, so the move edits that row directly.
     * Recurring ones use the secondary row for the chosen period start, creating it from the main
     * budget when none exists. A null input or any error gives null, and saveMoveBudget2 then
     * throws on it, which sends onDonePressed into its error dialog.
     */
    private BudgetModel prepareSecondaryBudget2(BudgetModel mainBudgetModel, CategoryBudgetData budgetCallback) {

        if (mainBudgetModel != null) {
            try {
                if (mainBudgetModel.getRecurringCategoryId() !=
                        ONCE.getValue()) {

                    BudgetModel moveBudget = BudgetDataManager.getInstance()
                            .getExistingSecondaryBudgetForPeriod(budgetCallback.getRecurringIdLong(),
                                    DateUtils.parseCompactDate(budgetCallback.getStartDateLong()));
                    if (moveBudget == null) {
                        moveBudget = BudgetHelper.getInstance()
                                .createNextRecurringBudget(mainBudgetModel,
                                        DateUtils.parseCompactDate(budgetCallback.getStartDateLong()));
                    }
                    mainBudgetModel = moveBudget;
                }
            } catch (Throwable throwable) {
                LogUtil.error(LOGGER, "prepareSecondaryBudget()...unknown exception:", throwable);
                mainBudgetModel = null;
            }
        }
        return mainBudgetModel;
    }

    /**
     * Returns to the startup activity, with extras that ask it to open the budget tab with
     * refreshed data; the current activity is then closed.
     */
    private void openBudgetScreen() {
        Intent intent = new Intent(getActivity(), AppStartupActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("view_updated", true);
        intent.putExtra("tab", BudgetViewPagerFragment.DEFAULT_TAB);
        intent.putExtra("menu_budget", true);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Puts the currency symbol into the description above the amount field.
     */
    private void setCurrencyText(String currencyCode) {

        String message = CurrencyFormatter.getCurrencySymbol(currencyCode);
        CharSequence currency = getString(R.string.text_move_budget_description, message);
        binding.text1.setText(currency);
    }


    /**
     * Each edit reparses the text and redraws the target preview. Clearing the field shows the
     * preview with 0 but leaves moveAmount at its last value.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if (s != null && !s.toString().isEmpty()) {
                try {
                    moveAmount = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    moveAmount = 0;
                }
                setToCategoryBudgetData2(toCategoryBudget, moveAmount);
            } else {
                // With empty text the preview shows only the target's own budget.
                setToCategoryBudgetData2(toCategoryBudget, 0);
            }

        }

        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }
    };

    /**
     * Colours the first occurrence of amountText in fullText, and makes it bold when asked.
     * amountText must occur in fullText, because indexOf returns -1 otherwise and the span range
     * is then invalid. For example, "Spent $40 of $100" with "$40" gives start 6 and end 9.
     */
    private SpannableString buildAmountSpan(
            String fullText,
            String amountText,
            @ColorRes int colorRes,
            boolean bold
    ) {

        int start = fullText.indexOf(amountText);
        int end = start + amountText.length();

        SpannableString spannable = new SpannableString(fullText);

        spannable.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(requireActivity(), colorRes)
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        if (bold) {
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return spannable;
    }

    /**
     * Returns the budget row one period before or after the given one, or null. The side's
     * frequency, date and period label are updated before it is known whether such a row exists.
     */
    @Nullable
    private CategoryBudgetData getCategoryBudgetByDate(
            CategoryBudgetData categoryBudgetData,
            int mode,
            boolean moveForward
    ) {
        try {
            RecurrenceType type = RecurrenceType.fromValue(categoryBudgetData.getRecurringCategoryId());

            // shiftDate moves the start date by one period of this recurrence, forward or back.
            Date targetDate = BudgetDateHelper.shiftDate(
                    type,
                    categoryBudgetData.getRecurringCount(),
                    categoryBudgetData.getDayOfMonth(),
                    DateUtils.parseCompactDate(categoryBudgetData.getStartDateLong()),
                    moveForward
            );

            BudgetCategoryCallback frequencyModel =
                    BudgetDateHelper.buildFrequencyModel(
                            targetDate,
                            type,
                            categoryBudgetData.getRecurringCount(),
                            categoryBudgetData.getDayOfMonth()
                    );

            // Stores the new period on the side that mode names, before initialData2 reads it.
            if (mode == 101) {
                fromFrequency = frequencyModel;
            } else {
                toFrequency = frequencyModel;
            }
            initialData2(categoryBudgetData, frequencyModel, mode);


            // A null or zero end date counts as open-ended. A missing parent throws here, which is
            // logged and returns null.
            BudgetModel parent = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(categoryBudgetData.getRecurringIdLong());
            // the main budget must overlap the target period
            if (parent.getStartDateLong() > DateUtils.toCompactDateLong(frequencyModel.getEndDate()) ||
                    (parent.getEndDateLong() != null && parent.getEndDateLong() != 0 && parent.getEndDateLong() < DateUtils.toCompactDateLong(frequencyModel.getStartDate()))) {
                return null;
            }
            // Looks up the stored row for this recurring id and the target period start; null when
            // the period has no row.
            BudgetModel budgetModel = getBudgetDS().getBudgetByRecurringIdAndDate(
                    categoryBudgetData.getRecurringIdLong(),
                    frequencyModel.getStartDate()
            );

            if (budgetModel == null) {
                return null;
            }
            // The family share and recurrence come from the parent so the built CategoryBudgetData
            // carries the parent's values.
            budgetModel.setFamilyShare(parent.getFamilyShare());
            budgetModel.setRecurringCategoryId(parent.getRecurringCategoryId());
            CategoryBudgetData newModel = CategoryBudgetData.createCategoryBudgetDataModel(budgetModel, targetDate);
            if (newModel != null) {
                // The expense for the period row is recomputed because the new model would
                // otherwise lack the spent amount.
                Double expenseAmount = BudgetHelper.getInstance()
                        .getBudgetExpenseAmount2(budgetModel);
                newModel.setExpenseAmount(expenseAmount);
            }
            return newModel;

        } catch (Exception e) {
            LogUtil.error(LOGGER, "getCategoryBudgetDataByDate()...unknown exception.", e);
        }

        return null;
    }
}
