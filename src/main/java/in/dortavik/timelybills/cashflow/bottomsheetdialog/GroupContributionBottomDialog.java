/*
 * Shows a bottom sheet summarising one month's cashflow per user: income and expense totals,
 * expense as a share of income, a change against the previous month's income, a per-user list, a
 * split bar for up to three users and a bar chart. The per-user rows either arrive as a list in
 * the arguments or are built by loadSelectedMonthData from the month's transactions through
 * ContributionUtils. They are kept in userExpenses and drawn by updateUI2. selectedMonth starts at
 * the current date in onCreate, and the previous and next buttons move it by one month and reload.
 * onCreateView binds the views before onViewCreated calls updateUI2.
 */
package in.dortavik.timelybills.cashflow.bottomsheetdialog;

import app.log.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.UserSession;
import app.util.ContributionUtils;
import app.util.AmountFormatter;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.alerts.TransactionQueryService;
import app.alerts.UserDao;

import adapters.ExpenseSplitAdapter;

public class GroupContributionBottomDialog extends BottomSheetDialogFragment {
    private static final Logger logger = LoggerFactory.getLogger(GroupContributionBottomDialog.class);
    private TextView titleText;
    private RecyclerView recyclerView;
    private TextView incomeTotalText;
    private TextView expenseTotalText;
    private TextView expensePercentText;
    private BarChart barChart;
    private LinearLayout vsMonthLayout;
    private ImageView vsMonthArrow;
    private TextView vsMonthText;
    private LinearLayout splitBarLayout;
    private View segmentOne;
    private View segmentTwo;
    private View segmentThree;
    private TextView labelOne;
    private TextView labelTwo;
    private TextView labelThree;
    private LinearLayout labelsLayout;
    private LinearLayout thirdSegment;
    private TextView monthLabel;
    private LinearLayout previousMonthButton;
    private LinearLayout nextMonthButton;
    /**
     * Month being shown; set to now in onCreate and shifted one month at a time by the navigation
     * buttons. Both the month query and the previous-month comparison derive their date ranges
     * from it.
     */
    private Date selectedMonth;
    private Activity activity;
    private String title;
    /**
     * Per-user rows rendered by updateUI2; replaced with a new list on each load rather than
     * edited in place, and loadSelectedMonthData never leaves it null.
     */
    private ArrayList<UserExpenseData> userExpenses = new ArrayList<>();

    private void dismissDialog(View v) {
        dismiss();
    }

    /**
     * Queries transactions from the first to the last moment of selectedMonth, once for each of
     * two type codes, and hands both lists to ContributionUtils to build the per-user rows. An
     * exception from the queries or from ContributionUtils is logged and leaves userExpenses
     * unchanged.
     */
    private void loadSelectedMonthData() {
        try {
            Date monthStart = DateUtils.startOfMonth(selectedMonth);
            Date monthEnd = DateUtils.endOfMonthEndOfDay(selectedMonth);
            List<TransactionModel> incomeList =
                    TransactionQueryService.getInstance().getTransactionsBetweenDate2(monthStart, monthEnd, 2, false, null, null, null);
            List<TransactionModel> expenseList =
                    TransactionQueryService.getInstance().getTransactionsBetweenDate2(monthStart, monthEnd, 1, false, null, null, null);
            List<UserExpenseData> contributions =
                    ContributionUtils.getCashflowContributions(incomeList, expenseList, new ArrayList<>(), false);
            // A null result becomes an empty list, so updateUI2 can stream userExpenses without a
            // null check.
            if (contributions != null) {
                userExpenses = new ArrayList<>(contributions);
            } else {
                userExpenses = new ArrayList<>();
            }
            // Redraws every section from the new rows.
            updateUI2();
        } catch (Exception e) {
            LogUtil.error(logger, "loadDataForSelectedMonth()...unknown exception ", e);
        }
    }

    /**
     * Create a new dialog with the given title.
     * @param dialogTitle Title to display in the dialog.
     * @return A new GroupContributionBottomDialog with the title set as argument.
     */
    public static GroupContributionBottomDialog
    newInstance(String dialogTitle) {
        GroupContributionBottomDialog dialog = new GroupContributionBottomDialog();
        Bundle bundle =	new Bundle();
        // onCreate reads this key back; with no list key present, onCreate loads the current month
        // itself.
        bundle.putString("title", dialogTitle);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Create a new dialog with the given title and list of user income/expense data.
     *
     * @param dialogTitle      Title to display in the dialog (optional).
     * @param displayList   List of user income/expense data.
     * @return A new GroupContributionBottomDialog with the provided values set as arguments.
     */
    public static GroupContributionBottomDialog
    newInstanceWithTransactions(String dialogTitle, List displayList) {
        GroupContributionBottomDialog dialog = new GroupContributionBottomDialog();
        Bundle bundle = new Bundle();
        // The raw list is copied into an ArrayList, a Serializable type, so the Bundle can hold
        // it; onCreate casts it back to ArrayList<UserExpenseData>, so items of any other type
        // fail with ClassCastException when read as rows.
        ArrayList<? extends Serializable> transactionList = new ArrayList<Serializable>(displayList);
        bundle.putString("title", dialogTitle);
        bundle.putSerializable("user_income_expense_list", transactionList);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * These filters run before mapToDouble in updateUI2 because unboxing a null Double there would
     * throw NullPointerException.
     */
    private static boolean hasIncomeAmount(UserExpenseData data) {
        return data.getIncomeAmount() != null;
    }

    /**
     * Zero and negative amounts are dropped from the totals; the expense predicate below applies
     * the same rule.
     */
    private static boolean isPositiveIncome(double value) {
        return value > 0;
    }

    private static boolean hasExpenseAmount(UserExpenseData data) {
        return data.getExpenseAmount() != null;
    }

    private static boolean isPositiveExpense(double value) {
        return value > 0;
    }

    /**
     * Moves back one month and reloads; loadSelectedMonthData redraws through updateUI2, so the
     * label, totals, list, split bar and chart all follow.
     */
    private void onPreviousMonthClicked(View view) {
        selectedMonth = DateUtils.previousMonth(selectedMonth);
        loadSelectedMonthData();
    }

    private void onNextMonthClicked(View view) {
        selectedMonth = DateUtils.nextMonth(selectedMonth);
        loadSelectedMonthData();
    }

    /**
     * Renders every section from userExpenses and selectedMonth. Any exception is logged and skips
     * the sections after the point where it was thrown.
     */
    private void updateUI2() {
        try {
            String smartMonth = DateUtils.formatMonthSmart(selectedMonth);
            if (monthLabel != null) {
                monthLabel.setText(smartMonth);
            }
            // Set title
            if ((title != null) && ((!title.isEmpty()))) {
                titleText.setText(title);
            } else {
                titleText.setText(getResources().getString(R.string.title_cashflow_contribution_detail));
            }

            // Only non-null, positive incomes count: rows with income 1500, null and -200 give a
            // total of 1500.
            double income = userExpenses.stream()
                    .filter(GroupContributionBottomDialog::hasIncomeAmount)
                    .mapToDouble(UserExpenseData::getIncomeAmount)
                    .filter(GroupContributionBottomDialog::isPositiveIncome)
                    .sum();
            double expense = userExpenses.stream()
                    .filter(GroupContributionBottomDialog::hasExpenseAmount)
                    .mapToDouble(UserExpenseData::getExpenseAmount)
                    .filter(GroupContributionBottomDialog::isPositiveExpense)
                    .sum();
            incomeTotalText.setText(CurrencyFormatter.formatAmount(income));
            expenseTotalText.setText(CurrencyFormatter.formatAmount(expense));
            if (expensePercentText != null) {
                // Expense as a share of income, e.g. income 2000 and expense 500 give 25.0; with
                // no positive income it shows 0 instead of dividing by zero.
                double percent = income > 0 ? (expense / income) * 100.0 : 0.0;
                String percentText = AmountFormatter.toPercentText(percent);
                expensePercentText.setText(getString(R.string.month_expense_percentage_of_income, percentText));
            }
            // Compares this month's income with the previous month's; the indicator hides itself
            // when that month has no positive total.
            updateVsMonthPercentage2(income);

            // The adapter is rebuilt on each redraw and receives the new totals along with the
            // rows.
            ExpenseSplitAdapter adapter = new ExpenseSplitAdapter(false, getActivity(), userExpenses, expense, income);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Update split bar
            int totalUsers = Math.min(userExpenses.size(), 3);
            // Only the first three rows get segments, and the bar appears only with at least two
            // of them and a positive expense total; otherwise it is hidden.
            if (splitBarLayout != null && totalUsers >= 2 && expense > 0) {
                splitBarLayout.setVisibility(View.VISIBLE);
                int orderPercentage[] = new int[3];
                int accumulatedPercentage = 0;
                for (int i = 0; i < totalUsers-1; i++) {
                    // Each of the first totalUsers-1 users gets a percentage truncated to an int.
                    // The fallback branch is never used because expense > 0 is already checked.
                    // A missing expense amount counts as zero.
                    int percent = expense > 0 ? (int) (((hasExpenseAmount(userExpenses.get(i)) ? userExpenses.get(i).getExpenseAmount() : 0) / expense) * 100) : (100/totalUsers);
                    orderPercentage[i] = percent;
                    accumulatedPercentage += percent;
                }
                // The last segment takes the remainder, so the weights sum to 100 despite
                // truncation: shares 33.3, 33.3 and 33.4 give 33, 33 and 34. The total counts
                // every row, so with expenses 40, 30, 20 and 10 the three segments get 40, 30 and
                // 30.
                orderPercentage[totalUsers-1] = 100 - accumulatedPercentage;
                View segments[] = new View[] { segmentOne, segmentTwo, segmentThree };
                for (int i = 0; i < segments.length; i++) {
                    View segment = segments[i];
                    // Segments absent from the layout are skipped; those past totalUsers are
                    // hidden, so a two-user bar has no empty third slot.
                    if (segment == null) continue;
                    if (i < totalUsers) {
                        segment.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) segments[i].getLayoutParams();
                        // The percentage becomes the LinearLayout weight, so segment widths are
                        // proportional to it.
                        params.weight = orderPercentage[i];
                        segments[i].setLayoutParams(params);
                    } else {
                        segment.setVisibility(View.GONE);
                    }
                }
                if (thirdSegment != null) {
                    // The third segment's container is shown only for three or more rows, and the
                    // labels are then centred.
                    if (totalUsers >= 3) {
                        thirdSegment.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thirdSegment.getLayoutParams();
                        params.weight = 1f;
                        thirdSegment.setLayoutParams(params);
                        if (labelsLayout != null) labelsLayout.setGravity(Gravity.CENTER);
                    } else {
                        thirdSegment.setVisibility(View.GONE);
                    }
                }

                // Update Labels
                TextView labels[] = new TextView[] { labelOne, labelTwo, labelThree };
                for (int i = 0; i < totalUsers; i++) {
                    TextView label = labels[i];
                    if (label == null) continue;
                    UserExpenseData ued = userExpenses.get(i);
                    // Names come from UserDao by user id; an unknown user gives an empty name, and
                    // non-empty first names go through UserSession.truncateFirstName with a limit
                    // of 12.
                    UserModel user = UserDao.getInstance().getUser(ued.getUserId());
                    String name = "";
                    if (user != null) {
                        name = user.getFirstName();
                        if (name != null && !name.isEmpty()) name = UserSession.truncateFirstName(user.getFirstName(), 12);
                    }
                    // Produces text such as "Name • 40%", using the same percentage as the segment
                    // weight.
                    label.setText((name != null ? name : "") + " • " + orderPercentage[i] + "%");
                }
            } else {
                if (splitBarLayout != null) splitBarLayout.setVisibility(View.GONE);
            }

            // The chart is drawn from all rows, not only the three shown in the split bar.
            if (barChart != null && userExpenses != null) {
                ChartUtils.drawUserBarChart(requireContext(), barChart, userExpenses);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "updateUI()...unknown exception ", e);
        }
    }

    /**
     * Shows the change from previousAmount to currentAmount with an up or down arrow and matching
     * text. Returns at once if any view is missing, and hides the container when the earlier
     * amount is not positive, which also keeps the division below from using zero.
     */
    private void updateVsMonthIndicator(LinearLayout container, ImageView arrow, TextView text,
            double currentAmount, double previousAmount) {
        if (container == null || arrow == null || text == null) return;
        if (previousAmount <= 0) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        String previousLabel = DateUtils.formatMonthSmart(DateUtils.previousMonth(selectedMonth));
        // Current 1200 against previous 1000 gives 20.0, with the up arrow and increase text;
        // current 800 gives -20.0 and the down arrow. A change of exactly 0 counts as an increase.
        double percentChange = ((currentAmount - previousAmount) / previousAmount) * 100.0;
        String percentText = AmountFormatter.toPercentText(percentChange);
        if (percentChange >= 0) {
            arrow.setImageResource(R.drawable.ic_fa_arrow_up);
            arrow.setColorFilter(getResources().getColor(R.color.alerts_item_paid));
            text.setText(getString(R.string.vs_month_increase, percentText, previousLabel));
            text.setTextColor(getResources().getColor(R.color.alerts_item_paid));
        } else {
            arrow.setImageResource(R.drawable.ic_fa_arrow_down);
            arrow.setColorFilter(getResources().getColor(R.color.expenseListTotalColor));
            text.setText(getString(R.string.vs_month_decrease, percentText, previousLabel));
            text.setTextColor(getResources().getColor(R.color.expenseListTotalColor));
        }
    }

    /**
     * Sums the previous month's transactions of the type code used for income and passes that
     * total with currentIncome to updateVsMonthIndicator. Every non-null amount is added,
     * including negative ones.
     */
    private void updateVsMonthPercentage2(double currentIncome) {
        try {
            Date previousMonth = DateUtils.previousMonth(selectedMonth);
            Date monthStart = DateUtils.startOfMonth(previousMonth);
            Date monthEnd = DateUtils.endOfMonthEndOfDay(previousMonth);
            List<TransactionModel> previousIncomeList =
                    TransactionQueryService.getInstance().getTransactionsBetweenDate2(monthStart, monthEnd, 2, false, null, null, null);
            double previousIncome = 0.0;
            if (previousIncomeList != null) {
                for (TransactionModel tx : previousIncomeList) {
                    if (tx.getAmount() != null) {
                        previousIncome += tx.getAmount();
                    }
                }
            }
            updateVsMonthIndicator(
                    vsMonthLayout,
                    vsMonthArrow,
                    vsMonthText,
                    currentIncome,
                    previousIncome);
        } catch (Exception e) {
            LogUtil.error(logger, "updateVsMonthPercentage()...unknown exception ", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        // Starts on the current month; later navigation and loads are relative to it.
        selectedMonth = DateUtils.now();
        // Get arguments
        try {
            Bundle args = getArguments();
            if (getArguments() != null) {
                if (args.containsKey("title")) {
                    title = args.getString("title");
                }
                if (args.containsKey("user_income_expense_list")) {
                    // The cast is unchecked; the list is expected to hold UserExpenseData, as
                    // packed by newInstanceWithTransactions.
                    userExpenses = (ArrayList<UserExpenseData>) args.getSerializable("user_income_expense_list");
                }
            }
            // The caller's list is shown as given; without one, data is loaded before any view
            // exists; see the note in loadSelectedMonthData.
            if (userExpenses == null || userExpenses.isEmpty()) {
                loadSelectedMonthData();
            }
        } catch (Exception e) {
            // A failure while reading arguments is only logged at info level; the dialog still
            // shows with whatever fields were set.
            LogUtil.info(logger, "onCreate Category loading ...");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated properly.
        View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_group_contribution, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        // All view fields are bound here, before onViewCreated runs updateUI2. That method uses
        // titleText, incomeTotalText, expenseTotalText and recyclerView without null checks; it
        // checks the other views for null.
        if (rootView != null) {
            titleText = rootView.findViewById(R.id.dialog_title);
            recyclerView = rootView.findViewById(R.id.rv_list_categories);
            ImageView closeIcon = rootView.findViewById(R.id.iv_close);
            incomeTotalText = rootView.findViewById(R.id.income_total);
            expenseTotalText = rootView.findViewById(R.id.expense_total);
            expensePercentText = rootView.findViewById(R.id.expense_percentage_of_income);
            barChart = rootView.findViewById(R.id.income_expense_graph);
            vsMonthLayout = rootView.findViewById(R.id.vs_month_expense_indicator);
            vsMonthArrow = rootView.findViewById(R.id.vs_month_expense_arrow);
            vsMonthText = rootView.findViewById(R.id.vs_month_expense_text);
            splitBarLayout = rootView.findViewById(R.id.split_bar_layout);
            segmentOne = rootView.findViewById(R.id.split_segment_one);
            segmentTwo = rootView.findViewById(R.id.split_segment_two);
            segmentThree = rootView.findViewById(R.id.split_segment_three);
            labelOne = rootView.findViewById(R.id.split_label_one);
            labelTwo = rootView.findViewById(R.id.split_label_two);
            labelThree = rootView.findViewById(R.id.split_label_three);
            labelsLayout = rootView.findViewById(R.id.split_labels_layout);
            thirdSegment = rootView.findViewById(R.id.split_segment_three_container);
            monthLabel = rootView.findViewById(R.id.selected_month);
            previousMonthButton = rootView.findViewById(R.id.previous_month);
            nextMonthButton = rootView.findViewById(R.id.next_month);

            View.OnClickListener closeIconListener = this::dismissDialog;
            closeIcon.setOnClickListener(closeIconListener);

            // Month navigation re-queries and redraws in place while the sheet stays open.
            previousMonthButton.setOnClickListener(this::onPreviousMonthClicked);
            nextMonthButton.setOnClickListener(this::onNextMonthClicked);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders either the caller's list or the data loaded in onCreate, now that the views are
        // bound.
        updateUI2();
    }
}
