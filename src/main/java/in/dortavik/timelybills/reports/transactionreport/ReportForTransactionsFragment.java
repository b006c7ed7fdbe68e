/*
 * Shows spending and income for a chosen date range as three pie charts: expenses by category,
 * expenses by merchant and income by category. The range starts as the current month. Both date
 * rows open a DatePickerDialog whose result comes back to onDateSet, and pickingStartDate records
 * which end of the range is being edited. Each accepted change rebuilds all three charts through
 * addPieCharts, which loads data for startDate and endDate and replaces the child fragment in each
 * chart container. The loaders also recompute totalExpense and totalIncome, which the chart
 * fragments receive as their totals.
 */
package in.dortavik.timelybills.reports.transactionreport;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AmountComparator;
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.DateUtils;
import app.util.ExpenseInsights;

import app.log.LogUtil;

import app.model.MerchantExpenseItem;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryIncomeData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.MerchantExpenseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ReportForTransactionsFragment extends AbstractFragmentV4 implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final Logger logger = LoggerFactory.getLogger(ReportForTransactionsFragment.class);
    private Date startDate;
    private Date endDate;
    // views
    private TextView startDateView;
    private TextView endDateView;
    // flag
    private boolean pickingStartDate;
    /**
     * Running sums written by the loaders. Each loader sets its own total back to zero once its
     * query returns, before summing, so a rebuild starts from a fresh total.
     */
    private Double totalExpense, totalIncome;

    public ReportForTransactionsFragment() {
        super();
        // The defaults cover the whole current month, from its first instant to the end of its
        // last day, so the first charts show this month before any date is picked.
        totalIncome = totalExpense = 0.0;
        startDate = DateUtils.startOfMonth(DateUtils.now());
        endDate = DateUtils.endOfMonthEndOfDay(DateUtils.now());
    }

    public static ReportForTransactionsFragment newInstance() {
        return new ReportForTransactionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreateView()...start ");
        View rootView = inflater.inflate(R.layout.fragment_transaction_chart, container, false);
        startDateView = rootView.findViewById(R.id.startDateValue);
        endDateView = rootView.findViewById(R.id.endDateValue);
        LinearLayout llStartDate = rootView.findViewById(R.id.layout_start_date);
        LinearLayout llEndDate = rootView.findViewById(R.id.layout_end_date);
        llStartDate.setOnClickListener(this);
        llEndDate.setOnClickListener(this);
        //assign default start and end dates
        setDateText(startDate, startDateView);
        setDateText(endDate, endDateView);
        addPieCharts();
        return rootView;
    }

    private void addPieCharts() {
        try {
            // Java evaluates each argument list left to right, so each loader runs before the
            // total after it is read. The category chart gets the totalExpense just summed by
            // loadExpenseCategories, and the merchant chart gets the one recomputed by
            // loadMerchantExpenses. Moving a total ahead of its loader would hand the chart the
            // previous value. An exception stops the remaining charts from being replaced and is
            // only logged.
            showChildFragment(ReportTransactionPieChartFragment.newInstanceWithListener(
                    R.layout.fragment_merchant_income_chart,//rootView layout
                    getString(R.string.title_expense_category),
                    loadExpenseCategories(),
                    totalExpense,
                    startDate,
                    endDate,
                    null, null, false, null), R.id.pieChart_expenses_category);

            // Only this chart passes true in the boolean slot. Its items are merchants, whose
            // labels sit in title and note rather than in a category.
            showChildFragment(ReportTransactionPieChartFragment.newInstanceWithListener(
                    R.layout.fragment_merchant_income_chart, //rootView layout
                    getString(R.string.title_expense_merchant),
                    loadMerchantExpenses(),
                    totalExpense,
                    startDate,
                    endDate,
                    null,
                    null,
                    true,
                    null), R.id.pieChart_expenses_merchant);

            showChildFragment(ReportTransactionPieChartFragment.newInstanceWithListener(
                    R.layout.fragment_merchant_income_chart,//rootView layout
                    getString(R.string.title_income_category),
                    loadIncomeCategories(),
                    totalIncome,
                    startDate,
                    endDate,
                    null, null, false, null), R.id.pieChart_incomes);

        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", e);
        }
    }

    private ArrayList loadExpenseCategories() {
        ArrayList<MerchantExpenseItem> merchantExpenseItemList = new ArrayList<>();
        try {
            // ExpenseInsights sums the per-category expense rows. The LinkedHashMap keeps the
            // order it returns them in until the sort below.
            LinkedHashMap<CategoryModel, Double> expenseMap = ExpenseInsights.sumExpensesByCategory(
                    getExpenseDS().getMonthExpensesByCategory2(startDate, endDate, false, null));
            totalExpense = 0.0;
            Set<CategoryModel> categories = expenseMap.keySet();
            Iterator itr = categories.iterator();

            while (itr.hasNext()) {
                CategoryModel key = (CategoryModel) itr.next();
                Double value = expenseMap.get(key);
                // A category whose sum is null is skipped: it adds nothing to totalExpense and
                // gets no slice. Example: sums 40.0, null and 60.0 give two items and a total of
                // 100.0.
                if (value != null) {
                    totalExpense += value;
                    MerchantExpenseItem merchantExpenseItem = new MerchantExpenseItem();
                    merchantExpenseItem.setCategory(key);
                    // The category id goes into the transaction id field and the category itself
                    // is attached, so each slice is tied to its category.
                    merchantExpenseItem.setTransactionId(key.getId());
                    merchantExpenseItem.setAccountId(1);
                    merchantExpenseItem.setAmount(value);
                    merchantExpenseItemList.add(merchantExpenseItem);
                }
            }
            // Uses MerchantExpenseItem's own ordering, while the merchant list below uses
            // AmountComparator. On a failure the list built so far is returned, possibly partly
            // filled and unsorted.
            Collections.sort(merchantExpenseItemList);
        } catch (Exception e) {
            LogUtil.error(logger, "loadExpensesData()...unknown exception.", e);
        }
        return merchantExpenseItemList;
    }

    private void showChildFragment(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes the chart already in the container, so a rebuild after a date change
        // leaves one chart per container instead of stacking them.
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    private ArrayList loadIncomeCategories() {
        ArrayList<MerchantExpenseItem> merchantExpenseItemList = new ArrayList<>();
        try {
            List<CategoryIncomeData> incomeList = getExpenseDS().getMonthIncomeByCategory2(startDate, endDate, false, null);
            totalIncome = 0.0;
            for (CategoryIncomeData income : incomeList) {
                MerchantExpenseItem mExpenseItem = new MerchantExpenseItem();
                //Iterate through Income CategoryIncomeData
                CategoryModel categoryModel = CategoryHelper.getInstance().findCategory(income.getCategoryId(), 2);
                mExpenseItem.setCategory(categoryModel);
                mExpenseItem.setTransactionId(income.getCategoryId());
                mExpenseItem.setAccountId(2);
                mExpenseItem.setAmount(income.getAmount());
                // Every row adds to totalIncome, so the income chart's total equals the sum of its
                // slices.
                totalIncome += income.getAmount();
                merchantExpenseItemList.add(mExpenseItem);
            }
            Collections.sort(merchantExpenseItemList);
        } catch (Exception e) {
            LogUtil.error(logger, "loadIncomesData()...unknown exception.", e);
        }
        return merchantExpenseItemList;
    }

    private ArrayList loadMerchantExpenses() {
        ArrayList<MerchantExpenseItem> merchantExpenseItemList = new ArrayList<>();
        try {
            List<MerchantExpenseData> expenses = getExpenseDS().getExpensesByMerchant2(startDate, endDate, null, true, null);
            totalExpense = 0.0;
            for (MerchantExpenseData data : expenses) {
                MerchantExpenseItem merchantExpenseItem = new MerchantExpenseItem();
                // The merchant id goes in title and the name in note. description holds a random
                // hex colour, so a merchant's slice colour changes on every rebuild.
                merchantExpenseItem.setTitle(data.getMerchantId());
                merchantExpenseItem.setNote(data.getMerchantName());
                merchantExpenseItem.setDescription(ChartUtils.randomHexColor());
                merchantExpenseItem.setAmount(data.getAmount());
                totalExpense += data.getAmount();
                merchantExpenseItemList.add(merchantExpenseItem);
            }
            Collections.sort(merchantExpenseItemList,new AmountComparator());
        } catch (Exception e) {
            LogUtil.error(logger, "loadExpensesData()...unknown exception.", e);
        }
        return merchantExpenseItemList;
    }

    private void setDateText(Date date, TextView textView) {
        String yearFrequency;
        yearFrequency = DateUtils.formatDayMonthYearPadded(date);
        LogUtil.debug(logger, "yearFrequency: " + yearFrequency);
        textView.setText(yearFrequency);
    }

    private void showDatePickerDialog(Date inputDate) {
        try {
            final Calendar calendar = Calendar.getInstance();
            // A null date leaves the calendar at the current moment, so the picker opens on today.
            if (inputDate != null) {
                calendar.setTime(inputDate);
            }
            int mYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through
            // unchanged.
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    this, mYear, mMonth, mDay);
            DateUtils.applyFirstDayToDialog(datePickerDialog).show();
        } catch (Exception e) {
            LogUtil.error(logger, "showStartDatePickerDialog()...unknown exception.", e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_start_date:
                // Must be set before the dialog opens, because onDateSet reads it when the user
                // confirms.
                pickingStartDate = true;
                showDatePickerDialog(startDate);
                break;
            case R.id.layout_end_date:
                pickingStartDate = false;
                showDatePickerDialog(endDate);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        if (pickingStartDate) {
            // A picked start snaps to the start of its day. If it falls after the current end, a
            // toast shows and nothing changes, charts included. Example: with the end at the end
            // of day 15, picking day 16 is rejected. Picking day 15 is accepted, since its start
            // of day is not after the end.
            Date newStart = DateUtils.startOfDay(DateUtils.createDate(year, month, day));
            if (endDate != null && newStart.after(endDate)) {
                Toast.makeText(getActivity(), getString(R.string.err_startDate), Toast.LENGTH_SHORT).show();
                return;
            }
            startDate = newStart;
            setDateText(startDate, startDateView);
        } else {
            // A picked end extends to the end of its day, so the whole day is in range. An end
            // before the current start is refused with the same error text as a bad start.
            Date newEnd = DateUtils.endOfDay(DateUtils.createDate(year, month, day));
            if (startDate != null && newEnd.before(startDate)) {
                Toast.makeText(getActivity(), getString(R.string.err_startDate), Toast.LENGTH_SHORT).show();
                return;
            }
            endDate = newEnd;
            setDateText(endDate, endDateView);
        }
        // Reached only when a date was accepted. It reloads all three data sets for the new range
        // and replaces every chart.
        addPieCharts();
    }
}
