/*
 * Hosts the trend report screen: a frequency spinner, from and to date pickers, and three child
 * fragments for cash-flow bars, expense by category and income by category. The spinner position
 * is used directly as the frequency, which changeStartDateByFrequency maps 0, 1 and 2 to
 * startOfWeek, startOfMonth and startOfYear. Each change, a frequency pick or a valid date pick,
 * recomputes the inherited period range, rewrites the date labels and calls updateChildFragments
 * to build fresh children. The cash-flow data is computed here by getIncomeAndExpenseData and
 * handed to its child, while the two category children receive only the range and query their own
 * data.
 */
package in.dortavik.timelybills.reports.trendreport;

import app.log.LogUtil;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.reports.ReportAbstractFragmentV4;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.alerts.BaseDao;
import app.alerts.TransactionQueryService;

import app.chart.CashflowEntry;

/**
 * Serves as click listener for both date rows and as date-set listener for the one shared picker;
 * the inherited pickingStartDate flag tells onDateSet which end of the range is being edited.
 */
public class ReportForTrendsFragment extends ReportAbstractFragmentV4 implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private static final Logger logger = LoggerFactory.getLogger(ReportForTrendsFragment.class);

    private Spinner frequencySpinner;
    private TextView startDateView;
    private TextView endDateView;


    /**
     * Starts at 1 and is later set from the spinner position, so the order of R.array.freqType
     * must match the 0/1/2 cases in changeStartDateByFrequency and nextDateByFrequency.
     */
    private int frequency = 1;

    public static ReportForTrendsFragment newInstance() {
        return new ReportForTrendsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreateView()...start ");

        View fragmentView = inflater.inflate(R.layout.fragment_report_for_trends, container, false);

        frequencySpinner = (Spinner) fragmentView.findViewById(R.id.spinner_frequency);
        startDateView = (TextView) fragmentView.findViewById(R.id.text_date_from);
        endDateView = (TextView) fragmentView.findViewById(R.id.text_date_to);
        // Set up before the children are built, so the frequency and date labels exist when
        // updateChildFragments first runs.
        setupFrequencySpinner();

        LinearLayout startDateLayout = (LinearLayout) fragmentView.findViewById(R.id.layout_date_from);
        LinearLayout endDateLayout = (LinearLayout) fragmentView.findViewById(R.id.layout_date_to);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);

        // First build of the three children from the default frequency and the inherited period
        // range.
        updateChildFragments();

        return fragmentView;
    }

    private void setupFrequencySpinner(){
        try {
            String[] freqTypeArray = getActivity().getResources().getStringArray(R.array.freqType);
            if (frequencySpinner != null) {
                ArrayAdapter frequencyListAdapter = new ArrayAdapter(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, freqTypeArray);
                frequencySpinner.setAdapter(frequencyListAdapter);
                frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position becomes the frequency, and the range is recomputed before
                        // the labels and children read it.
                        frequency = position;
                        updateStartEndDateByFrequency(frequency);
                        setYearTextByFrequency(frequency, periodStartDate, startDateView);
                        setYearTextByFrequency(frequency, periodEndDate, endDateView);
                        updateChildFragments();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // Selects the default frequency and writes both date labels for the current
                // inherited range.
                frequencySpinner.setSelection(frequency);
                setYearTextByFrequency(frequency, periodStartDate, startDateView);
                setYearTextByFrequency(frequency, periodEndDate, endDateView);
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", ex);
        }

    }

    /**
     * Builds three new children from the current frequency and the inherited periodStartDate and
     * periodEndDate, and replaces whatever each container held, so older children are dropped on
     * every call. An exception is logged, and any children after the failing one are not rebuilt.
     */
    private void updateChildFragments() {
        try {
            ReportTrendBarChartFragment trendBarChartFragment = ReportTrendBarChartFragment.newInstance(
                    R.layout.reports_fragment, getResources().getString(R.string.heading_report_cashflow_trends),
                    frequency, getIncomeAndExpenseData(periodStartDate));
            showTrendBarChartFragment(trendBarChartFragment);

            ReportExpenseTrendByCategoryFragment expenseTrendFragment = ReportExpenseTrendByCategoryFragment.newInstance(
                    R.layout.reports_category_expense,
                    getResources().getString(R.string.title_category_expense),
                    frequency, periodStartDate, periodEndDate);
            showExpenseTrendFragment(expenseTrendFragment);

            ReportIncomeTrendByCategoryFragment incomeTrendFragment= ReportIncomeTrendByCategoryFragment.newInstance(
                            R.layout.reports_category_expense,
                            getResources().getString(R.string.title_category_income),
                            frequency, periodStartDate, periodEndDate);
            showIncomeTrendFragment(incomeTrendFragment);
        } catch (Exception ex) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", ex);
        }
    }

    /**
     * Each show method commits its own replace transaction on the child fragment manager, keyed by
     * a different container id.
     */
    private void showIncomeTrendFragment(Fragment fragment) {
        FragmentTransaction fragmentTran = getChildFragmentManager().beginTransaction();
        fragmentTran.replace(R.id.income_trend_fragment_container, fragment);
        fragmentTran.commit();
    }

    private void showExpenseTrendFragment(Fragment fragment) {
        FragmentTransaction fragmentTran = getChildFragmentManager().beginTransaction();
        fragmentTran.replace(R.id.expense_trend_fragment_container, fragment);
        fragmentTran.commit();
    }

    private void showTrendBarChartFragment(Fragment fragment) {
        FragmentTransaction fragmentTran = getChildFragmentManager().beginTransaction();
        fragmentTran.replace(R.id.trend_bar_chart_fragment_container, fragment);
        fragmentTran.commit();
    }

    /**
     * Both rows open the same picker. A date the user already picked takes priority over the
     * inherited period bound as the picker's starting value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_date_from:
                pickingStartDate = true;
                if (selectedStartDate != null) {
                    showDatePickerDialog(selectedStartDate);
                } else {
                    showDatePickerDialog(periodStartDate);
                }
                break;
            case R.id.layout_date_to:
                pickingStartDate = false;
                if (selectedEndDate != null) {
                    showDatePickerDialog(selectedEndDate);
                } else {
                    showDatePickerDialog(periodEndDate);
                }
                break;
        }
    }

    /**
     * With a null date the calendar keeps the current date. Calendar months are zero-based, as
     * DatePickerDialog expects, so they pass through unchanged.
     */
    private void showDatePickerDialog(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, dayOfMonth);
            DateUtils.applyFirstDayToDialog(datePickerDialog).show();
        } catch (Exception ex) {
            LogUtil.error(logger, "showStartDatePickerDialog()...unknown exception.", ex);
        }
    }

    /**
     * Refuses, with a toast and no change, a start after the chosen end or after periodEndDate,
     * and an end before the chosen start or before periodStartDate. Equal dates pass because after
     * and before are strict. Example: with periodEndDate 30 June and no end picked yet, a start of
     * 5 July is refused, while 1 June is stored.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (pickingStartDate) {
            Date pickedDate = DateUtils.createDate(year, month, dayOfMonth);
            if ((selectedEndDate != null && pickedDate.after(selectedEndDate))
                    || pickedDate.after(periodEndDate)) {
                Toast.makeText(getActivity(), getString(R.string.text_invalid_date),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            selectedStartDate = pickedDate;
            // Recomputes the inherited range from the new pick before the label is written and the
            // children are rebuilt.
            updateStartEndDateByFrequency(frequency);
            setYearTextByFrequency(frequency, selectedStartDate, startDateView);
        } else {
            Date pickedDate = DateUtils.createDate(year, month, dayOfMonth);
            if ((selectedStartDate != null && pickedDate.before(selectedStartDate))
                    || pickedDate.before(periodStartDate)) {
                Toast.makeText(getActivity(), getString(R.string.text_invalid_date),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            selectedEndDate = pickedDate;
            updateStartEndDateByFrequency(frequency);
            setYearTextByFrequency(frequency, selectedEndDate, endDateView);
        }

        updateChildFragments();
    }

    /**
     * Returns the start of the week, month or year containing date for frequency 0, 1 or 2, which
     * is used as the grouping key; any other frequency yields null.
     */
    private Date changeStartDateByFrequency(Date date) {
        Date newStartDate = null;
        switch (frequency) {
            case 0:
                newStartDate = DateUtils.startOfWeek(date);
                break;
            case 1:
                newStartDate = DateUtils.startOfMonth(date);
                break;
            case 2:
                newStartDate = DateUtils.startOfYear(date);
                break;
        }
        LogUtil.debug(logger, "changeStartDateByFrequency: " + newStartDate);
        return newStartDate;
    }

    /**
     * Steps to the next period for the zero-filling loop: endOfWeek for 0, nextYear for 2, and
     * nextMonth for anything else. A zero entry is skipped only when this value equals a key from
     * changeStartDateByFrequency.
     */
    private Date nextDateByFrequency(Date date, Integer frequency) {
        if (frequency == 0) {
            date = DateUtils.endOfWeek(date);
        } else if (frequency == 2) {
            date = DateUtils.nextYear(date);
        } else {
            date = DateUtils.nextMonth(date);
        }
        return date;
    }

    /**
     * Queries income and expense from startDate to periodEndDate and sums each into one
     * CashflowEntry per period start. It then adds zero entries from periodStartDate through
     * periodEndDate and returns the list sorted. Any exception is logged, and the list built so
     * far, possibly empty, is returned.
     */
    private ArrayList getIncomeAndExpenseData(Date startDate) {
        LogUtil.info(logger, "Start getIncomeAndExpenseData");
        ArrayList expenseList = new ArrayList();
        try {
            List<DateExpenseData> incomeList = TransactionQueryService.getInstance().getIncomeReportByDate(startDate, periodEndDate, frequency, BaseDao.ONE);

            List<DateExpenseData> expenseDataList = TransactionQueryService.getInstance().getExpenseReportByDate(startDate, periodEndDate, frequency, BaseDao.ONE);

            //Map key is the start date of the week, month or year
            Map<Date, CashflowEntry> map = new HashMap<>();

            //Loop through the income and sum it up per week, month or year
            for (DateExpenseData data : incomeList) {
                // Example, monthly: incomes of 100 on 5 March and 50 on 20 March share the
                // start-of-March key, giving income 150 on an entry dated 5 March.
                Date key = changeStartDateByFrequency(data.getDate());
                if (map.containsKey(key)) {
                    CashflowEntry entry = map.get(key);
                    entry.setIncome(entry.getIncome() + data.getExpenseAmount());
                } else {
                    CashflowEntry entryNew = new CashflowEntry();
                    entryNew.setIncome(data.getExpenseAmount());
                    entryNew.setDate(data.getDate());
                    map.put(key, entryNew);
                }
            }


            //Loop through the expense and sum it up per week, month or year
            for (DateExpenseData data : expenseDataList) {
                // Expense lands on the same entry as income when the keys match; a period with
                // expense but no income gets a new entry whose income stays at CashflowEntry's
                // default.
                Date key = changeStartDateByFrequency(data.getDate());
                if (map.containsKey(key)) {
                    CashflowEntry entry = map.get(key);
                    entry.setExpense(entry.getExpense() + data.getExpenseAmount());
                } else {
                    CashflowEntry entryNew = new CashflowEntry();
                    entryNew.setExpense(data.getExpenseAmount());
                    entryNew.setDate(data.getDate());
                    map.put(key, entryNew);
                }
            }

            // Filling starts from periodStartDate rather than the parameter; the only caller,
            // updateChildFragments, passes periodStartDate, so both are the same. The do-while
            // below runs at least once.
            Date currentDate = changeStartDateByFrequency(periodStartDate);

            //Add zero amounts for every period without income or expense
            do {
                if (!map.containsKey(currentDate)) {
                    CashflowEntry entry = new CashflowEntry();
                    entry.setExpense(0.0);
                    entry.setIncome(0.0);
                    entry.setDate(currentDate);
                    map.put(currentDate, entry);
                }
                //Move on to the next period
                currentDate = nextDateByFrequency(currentDate, frequency);
            } while (!currentDate.after(periodEndDate));

            for (Map.Entry<Date, CashflowEntry> entry : map.entrySet()) {
                expenseList.add(entry.getValue());
            }
            // HashMap order is unspecified, so this sort by CashflowEntry's natural order is what
            // gives the chart its time sequence.
            Collections.sort(expenseList);
            LogUtil.info(logger, "End getIncomeAndExpenseData");
        } catch (Exception ex) {
            LogUtil.error(logger, "getIncomeAndExpenseData()...unknown exception.", ex);
        }
        return expenseList;
    }
}
