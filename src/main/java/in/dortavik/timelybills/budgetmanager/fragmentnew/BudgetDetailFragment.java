/*
 * Builds the detail view from the CategoryBudgetData passed in its arguments, without reloading
 * it. showBudget derives the total as spent plus what is left, fills the texts and the progress
 * bar, and keeps what is left in leftAmount, which later decides which way a move goes. A move
 * click opens MoveBudgetAmountActivity directly, or first asks through
 * SelectMoveBudgetSourceBottomDialog, whose answer comes back in onCheckedChange. The menu opens
 * CreateBudgetActivity or deletes the budget through BudgetAsyncHandler, which then returns to the
 * start screen.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.List;

import app.budget.BudgetHelper;
import app.log.LogUtil;
import app.ui.budget.BudgetProgressCalculator;
import app.ui.budget.ShareResultListener;
import app.util.AmountFormatter;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.asynchandler.BudgetAsyncHandler;
import in.dortavik.timelybills.budgetmanager.MoveBudgetAmountActivity;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.SelectMoveBudgetSourceBottomDialog;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryBudgetData;

/**
 * Detail of one budget as the create screen stores it (BudgetModel), opened from a Budget tab row
 * through BudgetDetailActivityNew with that row's data for the shown period: the period, the budget
 * against what was spent (earned) in it and what is left, the period's transactions, moving an
 * amount out of or into another budget, editing and deleting the budget.
 */
public class BudgetDetailFragment extends AbstractFragmentV4 implements ShareResultListener {

    /**
     * Null when no budget was passed; the view then hides its content and the menu items do
     * nothing.
     */
    private CategoryBudgetData budgetData;
    private Date date;
    private Integer transactionType;
    /**
     * Set by showBudget. A positive value means budget is left to move out; zero or less means an
     * amount has to come in.
     */
    private double leftAmount;
    /**
     * Kept so that onCheckedChange can close the dialog that asked.
     */
    private SelectMoveBudgetSourceBottomDialog moveSourceDialog;

    public static BudgetDetailFragment newInstance(Date date, CategoryBudgetData budgetData, Integer transactionType) {
        BudgetDetailFragment fragment = new BudgetDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("date", date);
        args.putSerializable("categoryBudgetData", budgetData);
        // A null type is stored as 1, so onCreate always reads an int back.
        args.putInt("transaction_type", transactionType != null ? transactionType : 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable("date");
            budgetData = (CategoryBudgetData) getArguments().getSerializable("categoryBudgetData");
            transactionType = getArguments().getInt("transaction_type", 1);
        }
        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_budget_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One period is shown: the Budget tab moves between months itself.
        view.findViewById(R.id.next_month_picker).setVisibility(View.GONE);
        view.findViewById(R.id.previous_month_picker).setVisibility(View.GONE);
        // With no budget the click listeners are never set and only the empty state shows.
        if (budgetData == null) {
            view.findViewById(R.id.budget_content_layout).setVisibility(View.GONE);
            return;
        }
        view.findViewById(R.id.empty_state_layout).setVisibility(View.GONE);
        view.findViewById(R.id.move_budget_button).setOnClickListener(v -> onMoveBudgetClick());
        view.findViewById(R.id.expense_list_container).setOnClickListener(v -> onTransactionsClick());
        showBudget(view);
    }

    private void showBudget(View view) {
        Date startDate = DateUtils.parseCompactDate(budgetData.getStartDateLong());
        Date endDate = DateUtils.parseCompactDate(budgetData.getEndDateLong());
        // Spent counts as 0 when missing. For example, spent 300 with 200 left gives a total of
        // 500, "under budget" and a difference of 200. Spent 600 with -100 left also totals 500,
        // but shows "over by" with a difference of 100 and a move-in button.
        double spent = budgetData.getExpenseAmount() != null ? budgetData.getExpenseAmount() : 0.0;
        leftAmount = BudgetHelper.getRemainingAmount(budgetData);
        double total = spent + leftAmount;
        // A negative percent leaves the percent text empty and the progress bar at 0.
        Float percent = BudgetProgressCalculator.computePercent(spent, total);

        ((TextView) view.findViewById(R.id.category_name_text)).setText(budgetData.getTitle());
        // The date range is shown only when both compact dates parse.
        if (startDate != null && endDate != null) {
            ((TextView) view.findViewById(R.id.date_text)).setText(
                    DateUtils.formatMonthDay(startDate) + " - " + DateUtils.formatMonthDay(endDate));
        }
        ((TextView) view.findViewById(R.id.total_budget_text)).setText(CurrencyFormatter.formatAmountSymbolAuto(total));
        ((TextView) view.findViewById(R.id.spent_text)).setText(CurrencyFormatter.formatAmountSymbolAuto(spent));
        ((TextView) view.findViewById(R.id.amount_summary_text)).setText(CurrencyFormatter.formatAmountSymbolAuto(spent)
                + " " + getString(R.string.of_budget) + " " + CurrencyFormatter.formatAmountSymbolAuto(total));
        ((TextView) view.findViewById(R.id.difference_text)).setText(
                CurrencyFormatter.formatAmountSymbolAuto(Math.abs(leftAmount)));
        ((TextView) view.findViewById(R.id.status_text)).setText(
                leftAmount >= 0.0 ? R.string.label_under_budget : R.string.label_over_by);
        ((TextView) view.findViewById(R.id.percent_text)).setText(
                percent >= 0.0f ? AmountFormatter.formatOneDecimal(percent) + "%" : "");
        ((ProgressBar) view.findViewById(R.id.budget_progress_bar)).setProgress(Math.round(Math.max(percent, 0.0f)));
        // What is left can be moved out; an overspent budget takes an amount in.
        ((TextView) view.findViewById(R.id.move_budget_button)).setText(
                leftAmount > 0.0 ? R.string.label_move_budget_out : R.string.label_move_budget_in);
    }

    /** The period's transactions (expenses and their refunds, or incomes), read when the list is asked for. */
    private void onTransactionsClick() {
        // The lookup uses the budget's own period and filters rather than the shown date; nothing
        // opens when no transaction matches.
        List transactions = BudgetHelper.getInstance().getAllIncomeExpenseRefundTransactions(budgetData.getRecurringIdLong(),
                budgetData.getRecurringCategoryId(), budgetData.getAccountIds(), budgetData.getCategoryIds(),
                budgetData.getBudgetType(), budgetData.getFamilyShare(),
                DateUtils.parseCompactDate(budgetData.getStartDateLong()),
                DateUtils.parseCompactDate(budgetData.getEndDateLong()), budgetData.getIncludeSelectedTnx());
        if (transactions != null && !transactions.isEmpty()) {
            TransactionBottomSheetDialog dialog = TransactionBottomSheetDialog.newInstance(budgetData.getTitle(), "",
                    transactions, transactionType, BudgetDetailActivityNew.class.getName());
            dialog.show(getChildFragmentManager(), dialog.getTag());
        }
    }

    /** Budget left over is moved out at once; otherwise the user first says where the amount comes from. */
    private void onMoveBudgetClick() {
        if (leftAmount > 0.0) {
            startMoveBudgetAmountActivity();
        } else {
            moveSourceDialog = SelectMoveBudgetSourceBottomDialog.newInstance();
            moveSourceDialog.listener = this;
            moveSourceDialog.show(getChildFragmentManager(), moveSourceDialog.getTag());
        }
    }

    /** Yes moves an amount in from another budget; no raises this budget through its edit screen. */
    @Override
    public void onCheckedChange(boolean isChecked) {
        if (moveSourceDialog != null) {
            moveSourceDialog.dismiss();
        }
        if (isChecked) {
            startMoveBudgetAmountActivity();
        } else {
            startEditActivity();
        }
    }

    /**
     * The budget goes as the from side when something is left and as the to side otherwise. Its
     * local id goes with it so MoveBudgetAmountActivity loads its row directly, and a missing
     * family-share flag counts as shared.
     */
    private void startMoveBudgetAmountActivity() {
        Intent intent = new Intent(getActivity(), MoveBudgetAmountActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("transaction_local_id_long", budgetData.getLocalIdLong());
        intent.putExtra(leftAmount > 0.0 ? "from_category_id" : "to_category_id", budgetData);
        intent.putExtra("transaction_type", transactionType);
        intent.putExtra("is_family_share", budgetData.getFamilyShare() == null || budgetData.getFamilyShare());
        startActivity(intent);
    }

    /** The edit screen changes this budget and its future periods. */
    private void startEditActivity() {
        Intent intent = new Intent(getActivity(), CreateBudgetActivity.class);
        intent.putExtra("categoryBudgetData", budgetData);
        intent.putExtra("edit_type", EDIT_TYPE_ALL_REPEAT_FUTURE);
        startActivity(intent);
    }

    /**
     * Deleting needs confirmation; only yes runs deleteBudget.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_delete_budget)
                .setMessage(R.string.message_delete_budget_future)
                .setNegativeButton(R.string.btn_no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                    dialog.dismiss();
                    deleteBudget();
                })
                .show();
    }

    /** A recurring budget is deleted with its future periods, as the data layer deletes it. */
    private void deleteBudget() {
        // Deletes through the main budget model with the repeat-future delete type. On success it
        // returns to the start screen's budget menu, marked as updated. On failure it logs the
        // error and shows a database error, and the screen stays open.
        new BudgetAsyncHandler().deleteBudgetAsync(budgetData.getMainBudgetModel(), DELETE_TYPE_ALL_REPEAT_FUTURE,
                getActivity(), new TaskResult<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Intent intent = new Intent(getActivity(), AppStartupActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("view_updated", true);
                        intent.putExtra("transaction_type", transactionType);
                        intent.putExtra("menu_budget", true);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogUtil.error(LOGGER, "deleteBudget()...failed", e);
                        Toast.makeText(getActivity(), R.string.errDBFailure, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the edit and delete items handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_category_budget_detail_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions need a budget; without one the item falls through to the default handling.
        if (budgetData != null && item.getItemId() == R.id.action_edit) {
            startEditActivity();
            return true;
        }
        if (budgetData != null && item.getItemId() == R.id.action_delete) {
            confirmDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
