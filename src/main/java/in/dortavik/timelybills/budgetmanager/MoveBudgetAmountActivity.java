/*
 * Moves an amount from one category budget to another for the shown month and stores the change.
 * onCreate reads the passed budgets and settings from the intent. onBudgetSelected fills whichever
 * side the user picked in MoveBudgetSelectBottomDialog, and onSavePressed checks the input and
 * asks for confirmation before calling moveBudget. moveBudget works on the transaction rows of
 * both sides and falls back to the stored budgets (moveBudgetModels) when either row is missing.
 * Both paths subtract the amount on one side, add it on the other, record the move in each side's
 * list and return to the start screen.
 */
package in.dortavik.timelybills.budgetmanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

import app.alerts.BudgetDataManager;
import app.alerts.TransactionQueryService;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.ui.budget.EditTypeListener;
import app.util.CategoryHelper;
import app.util.DateUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.MoveBudgetSelectBottomDialog;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * Moves part of a month's category budget to another category budget of the same month. Opened by
 * CategoryBudgetDetailFragment with the shown budget as "from_category_id" (it has budget left) or
 * "to_category_id" (it is overspent); the user picks the other side and the amount. The move is
 * written into both budget rows the way BudgetHelper.moveBudgetBetweenTransactions undoes it: the
 * amounts change and each row's moved-out / moved-in list gets an entry naming the other row. Budgets
 * made by the create screen (BudgetModel) are moved the same way in their instance for the period.
 */
public class MoveBudgetAmountActivity extends AppCompatBaseActivity implements EditTypeListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(MoveBudgetAmountActivity.class);

    /**
     * The shown month, defaulting to now; it selects the month's rows and the period instances
     * looked up below.
     */
    private Date date;
    /**
     * Local id of the budget row the detail screen showed; budgetRow loads that row directly when
     * a side carries this id.
     */
    private String transactionLocalIdLong;
    private CategoryBudgetData fromCategoryBudget;
    private CategoryBudgetData toCategoryBudget;
    /**
     * Defaults to 1 when the intent has none; it is passed to the category lookup, the picker and
     * the start screen.
     */
    private Integer transactionType = 1;
    /**
     * Defaults to true and is used only to find a side's row by category for the month.
     */
    private boolean familyShare = true;
    /**
     * Records which side the open picker fills, because both sides share onBudgetSelected.
     */
    private boolean selectingFrom;

    private TextView fromText;
    private TextView toText;
    private EditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_budget_amount);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_move_budget_amount));

        Intent intent = getIntent();
        if (intent != null) {
            // Any of these extras may be absent; a missing side stays null until the user picks
            // it.
            date = (Date) intent.getSerializableExtra("date");
            transactionLocalIdLong = intent.getStringExtra("transaction_local_id_long");
            fromCategoryBudget = (CategoryBudgetData) intent.getSerializableExtra("from_category_id");
            toCategoryBudget = (CategoryBudgetData) intent.getSerializableExtra("to_category_id");
            transactionType = intent.getIntExtra("transaction_type", 1);
            familyShare = intent.getBooleanExtra("is_family_share", true);
        }
        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }

        fromText = findViewById(R.id.from_budget_text);
        toText = findViewById(R.id.to_budget_text);
        amountInput = findViewById(R.id.amount_input);
        // Only the side the detail screen did not fill can be picked.
        if (fromCategoryBudget == null) {
            fromText.setOnClickListener(v -> openBudgetSelection(true));
        }
        if (toCategoryBudget == null) {
            toText.setOnClickListener(v -> openBudgetSelection(false));
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> onSavePressed());
        showSelection();
    }

    /**
     * selectingFrom must be set before the dialog opens, since the dialog reports back through its
     * listener field to onBudgetSelected.
     */
    private void openBudgetSelection(boolean from) {
        selectingFrom = from;
        MoveBudgetSelectBottomDialog dialog = MoveBudgetSelectBottomDialog.newInstance(date, transactionType, false,
                getString(R.string.label_select_category), null);
        dialog.listener = this;
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void onBudgetSelected(CategoryBudgetData budgetData, BudgetCategoryCallback budgetCategoryCallback) {
        // A null pick leaves both sides as they were.
        if (budgetData == null) {
            return;
        }
        if (selectingFrom) {
            fromCategoryBudget = budgetData;
        } else {
            toCategoryBudget = budgetData;
        }
        showSelection();
    }

    private void showSelection() {
        fromText.setText(budgetName(fromCategoryBudget));
        toText.setText(budgetName(toCategoryBudget));
    }

    /**
     * The name comes from the budget's own category, then from a lookup by category id and
     * transaction type, and finally from the title.
     */
    private String budgetName(CategoryBudgetData data) {
        if (data == null) {
            return getString(R.string.label_select_category);
        }
        CategoryModel category = data.getCategoryModel();
        if (category == null) {
            category = CategoryHelper.getInstance().findCategory(data.getCategoryId(), transactionType);
        }
        // a budget made by the create screen is named by its title
        return category != null ? category.getName() : data.getTitle();
    }

    private void onSavePressed() {
        // Both sides must be chosen before the amount is checked.
        if (fromCategoryBudget == null || toCategoryBudget == null) {
            Toast.makeText(this, R.string.message_select_category, Toast.LENGTH_SHORT).show();
            return;
        }
        // Two budgets of the same category are refused; the check is skipped when the from side
        // has no category id.
        if (fromCategoryBudget.getCategoryId() != null
                && fromCategoryBudget.getCategoryId().equals(toCategoryBudget.getCategoryId())) {
            Toast.makeText(this, R.string.error_move_budget_from_to_category_equal, Toast.LENGTH_SHORT).show();
            return;
        }
        double amount;
        try {
            // Text that does not parse counts as 0, so the same check rejects it along with zero
            // and negative amounts. For example, "abc" and "-5" both show the enter-amount
            // message, while "120.5" goes on to the confirmation dialog.
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            Toast.makeText(this, R.string.error_enter_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog lambda needs an effectively final copy of the amount.
        final double moveAmount = amount;
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_confirm_save)
                .setMessage(R.string.msg_budget_verification)
                .setNegativeButton(R.string.btn_no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                    dialog.dismiss();
                    moveBudget(moveAmount);
                })
                .show();
    }

    /**
     * The shown budget's row is the one the detail screen passed by local id; the other side's
     * row is the one its own detail screen would load for the month.
     */
    private TransactionModel budgetRow(CategoryBudgetData data) {
        // Rows are looked up in this order: the detail screen's own row by the passed local id,
        // then this side's row by its own local id, then the month's category budget row by type,
        // category and family share.
        if (transactionLocalIdLong != null && transactionLocalIdLong.equals(data.getLocalIdLong())) {
            return TransactionQueryService.getInstance().getTransactionByLocalIdLong(transactionLocalIdLong);
        }
        if (data.getLocalIdLong() != null) {
            TransactionModel row = TransactionQueryService.getInstance().getTransactionByLocalIdLong(data.getLocalIdLong());
            if (row != null) {
                return row;
            }
        }
        return BudgetDataManager.getInstance().getCategoryBudgetItem(date, transactionType, data.getCategoryId(), familyShare);
    }

    /**
     * The budget as the create screen stores it (BudgetModel): for a recurring budget its instance
     * for the shown period, made from the main budget when there is none yet.
     */
    private BudgetModel budgetModel(CategoryBudgetData data) {
        // A side without a recurring id has no stored budget, so moveBudgetModels gives up on it.
        if (data.getRecurringIdLong() == null) {
            return null;
        }
        BudgetModel main = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(data.getRecurringIdLong());
        // When the main budget is missing, has no recurrence or recurs once, it is itself the
        // budget for the period.
        if (main == null || main.getRecurringCategoryId() == null
                || main.getRecurringCategoryId() == RecurrenceType.ONCE.getValue()) {
            return main;
        }
        // The period starts at the side's own start date when it has one, and at the shown month's
        // date otherwise.
        Date start = data.getStartDateLong() != null ? DateUtils.parseCompactDate(data.getStartDateLong()) : date;
        BudgetModel instance = BudgetDataManager.getInstance().getExistingSecondaryBudgetForPeriod(data.getRecurringIdLong(), start);
        return instance != null ? instance : BudgetHelper.getInstance().createNextRecurringBudget(main, start);
    }

    /** Moves the amount between the two stored budgets, each row naming the other in its moved list. */
    private boolean moveBudgetModels(double moveAmount) {
        BudgetModel from = budgetModel(fromCategoryBudget);
        BudgetModel to = budgetModel(toCategoryBudget);
        // Returning false sends moveBudget on to its invalid-details message; true means this path
        // dealt with the move, including refusing it.
        if (from == null || to == null || from.getAmount() == null || to.getAmount() == null) {
            return false;
        }
        // An amount larger than the from budget is refused but still returns true, so moveBudget
        // stops without a second message. For example, with 500 in the from budget, 600 is
        // refused, while 120 leaves 380 there and adds 120 to the other side.
        if (moveAmount > from.getAmount()) {
            Toast.makeText(this, R.string.text_input_error_amount_less_message, Toast.LENGTH_SHORT).show();
            return true;
        }
        // One time stamps both list entries and both budgets, so the two halves of one move match.
        long movedTime = System.currentTimeMillis();
        String amountString = String.valueOf(moveAmount);
        // Each list entry names the other side's local id: the from side gets it in its moved-out
        // list and the to side in its moved-in list.
        from.setBudgetMovedOut(BudgetHelper.createBudgetMovedOutString(to.getLocalIdLong(), from.getBudgetMovedOut(),
                movedTime, amountString));
        from.setAmount(from.getAmount() - moveAmount);
        to.setBudgetMovedIn(BudgetHelper.createBudgetMovedOutString(from.getLocalIdLong(), to.getBudgetMovedIn(),
                movedTime, amountString));
        to.setAmount(to.getAmount() + moveAmount);
        for (BudgetModel budget : new BudgetModel[]{from, to}) {
            budget.setIsModified(true);
            budget.setLastModifyTime(movedTime);
            // a stored row is updated; an instance made just now for the period is added
            BudgetDataManager.getInstance().saveBudget(budget);
        }
        // Reached only after both budgets are saved.
        openBudgetScreen();
        return true;
    }

    private void moveBudget(double moveAmount) {
        try {
            TransactionModel fromRow = budgetRow(fromCategoryBudget);
            TransactionModel toRow = budgetRow(toCategoryBudget);
            // The stored-budget path is tried only when a row is missing. If it returns false, the
            // check below reports invalid details.
            if ((fromRow == null || toRow == null) && moveBudgetModels(moveAmount)) {
                return;
            }
            if (fromRow == null || toRow == null || fromRow.getAmount() == null || toRow.getAmount() == null) {
                Toast.makeText(this, R.string.message_invalid_details, Toast.LENGTH_SHORT).show();
                return;
            }
            // The amount may not exceed what the from row holds; an equal amount is allowed and
            // leaves the row at 0.
            if (moveAmount > fromRow.getAmount()) {
                Toast.makeText(this, R.string.text_input_error_amount_less_message, Toast.LENGTH_SHORT).show();
                return;
            }
            // Both rows need a local id before each names the other in its list.
            if (fromRow.getLocalIdLong() == null) {
                BudgetDataManager.getInstance().saveCategoryBudget2(fromRow);
            }
            if (toRow.getLocalIdLong() == null) {
                BudgetDataManager.getInstance().saveCategoryBudget2(toRow);
            }
            // One time stamps both entries and both rows, as in moveBudgetModels.
            long movedTime = System.currentTimeMillis();
            String amountString = String.valueOf(moveAmount);
            fromRow.setBudgetMovedOut(BudgetHelper.createBudgetMovedOutString(toRow.getLocalIdLong(),
                    fromRow.getBudgetMovedOut(), movedTime, amountString));
            fromRow.setAmount(fromRow.getAmount() - moveAmount);
            toRow.setBudgetMovedIn(BudgetHelper.createBudgetMovedOutString(fromRow.getLocalIdLong(),
                    toRow.getBudgetMovedIn(), movedTime, amountString));
            toRow.setAmount(toRow.getAmount() + moveAmount);
            // Each row is marked modified and saved; for a carry-forward row,
            // checkBudgetCarryForward2 then runs for its date and category.
            for (TransactionModel row : new TransactionModel[]{fromRow, toRow}) {
                row.setIsModified(true);
                row.setLastModifyTime(movedTime);
                BudgetDataManager.getInstance().saveCategoryBudget2(row);
                if (row.getCarryForward() != null && row.getCarryForward()) {
                    BudgetDataManager.getInstance().checkBudgetCarryForward2(row.getDateTime(), row.getCategoryId());
                }
            }
            openBudgetScreen();
        } catch (Exception e) {
            // Any failure in the lookups or saves is logged and shown as the invalid-details
            // message, and the screen stays open.
            LogUtil.error(LOGGER, "moveBudget()...unknown exception:", e);
            Toast.makeText(this, R.string.message_invalid_details, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the activities above the start screen and asks it to show the budget menu for this
     * transaction type, marked as updated.
     */
    private void openBudgetScreen() {
        Intent intent = new Intent(this, AppStartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("view_updated", true);
        intent.putExtra("transaction_type", transactionType);
        intent.putExtra("menu_budget", true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without moving anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
