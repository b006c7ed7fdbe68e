/*
 * Shows income month by month for one year, with the year picked from a spinner of recent years.
 * onCreate loads data for the argument date, or for the current time, and onCreateView fills the
 * spinner and builds the adapter. The spinner's first, automatic selection is ignored through
 * isSpinnerSelectedByUser; any later selection moves selectedDate into the chosen year, reloads
 * yearIncomeData and builds a new adapter. Once a load has run, yearIncomeData is never null, so
 * the adapter always gets a list.
 */
package in.dortavik.timelybills.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.adapter.IncomeReportGridAdapter;
import app.log.LogUtil;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.DateExpenseData;
import app.alerts.BaseDao;
import in.dortavik.timelybills.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IncomeReportFragment extends AbstractFragmentV4 {

	private static final Logger LOGGER = LoggerFactory.getLogger(IncomeReportFragment.class);

	private List<DateExpenseData> yearIncomeData = null;
	protected Date selectedDate = new Date(System.currentTimeMillis());
	private IncomeReportGridAdapter adapter = null;

	private RecyclerView recyclerView;
	private Spinner yearSpinner;

	/**
	 * Starts false so that the selection fired while the spinner is being set up does not reload
	 * the report; the first callback sets it to true.
	 */
	private Boolean isSpinnerSelectedByUser = false;

	public static final String ARG_DATE = "arg_date";

	private void loadYearIncomeData(Date forDate) {
		LogUtil.debug(LOGGER, "loadYearIncomeData()...start ");

		try {
			// With a null date the earlier data is kept, and a list is only created if none exists
			// yet.
			if (forDate != null) {
				// Results come back in ascending order, so the rows run from the earliest entry to
				// the latest.
				yearIncomeData = getExpenseDS().getIncomeDataByMonth(forDate, BaseDao.SORT_ORDER_ASCENDING);
			}
			if (yearIncomeData == null)
				yearIncomeData = new ArrayList<>();

		} catch (Exception e) {
			LogUtil.error(LOGGER, "loadYearIncomeData()...unknown exception.", e);
			// An empty list is used on failure, so the adapter still gets a non-null list.
			yearIncomeData = new ArrayList<>();
		}
	}

	public static IncomeReportFragment newInstance() {
		IncomeReportFragment frag = new IncomeReportFragment();
		return frag;
	}

	public static IncomeReportFragment newInstance(Date forDate) {
		IncomeReportFragment incomeYearReportChartFragment = new IncomeReportFragment();

		Bundle bundle = new Bundle();
		if (forDate != null) {
			bundle.putSerializable(ARG_DATE, forDate);
		}
		incomeYearReportChartFragment.setArguments(bundle);
		return incomeYearReportChartFragment;
	}

	private void refreshAdapterData() {
		LogUtil.debug(LOGGER, "refreshAdapterData()...start");
		// The adapter is rebuilt with the current list and date instead of being notified of the
		// change.
		adapter = new IncomeReportGridAdapter(getLifecycleActivity(), R.layout.gridview_item_expense_report, yearIncomeData, selectedDate);

		if (recyclerView != null && adapter != null) {
			// A span count of 1 shows one row per entry.
			GridLayoutManager mLayoutManager = new GridLayoutManager(getLifecycleActivity(), 1);
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(adapter);
		}
	}

	private void setupDisplayExpenseCharts() {
		LogUtil.debug(LOGGER, "setupDisplayExpenseCharts()...start ");

		try {
			refreshAdapterData();
		} catch (Exception e) {
			LogUtil.error(LOGGER, "setupDisplayExpenseChart()...unknown exception.", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(LOGGER, "onCreate()...start ");

		if (getArguments() != null && getArguments().containsKey(ARG_DATE)) {
			selectedDate = (Date) getArguments().getSerializable(ARG_DATE);
		}

		if (selectedDate == null)
			selectedDate = new Date(System.currentTimeMillis());

		if (selectedDate != null) {
			LogUtil.debug(LOGGER, "onCreate()...loading year income data");

			loadYearIncomeData(selectedDate);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug(LOGGER, "onCreateView()...start ");

		View rootView = inflater.inflate(R.layout.fragment_report_expenses, container, false);

		try {
			yearSpinner = (Spinner) rootView.findViewById(R.id.year_spinner);
			recyclerView = rootView.findViewById(R.id.recycler_expense_report);

			if (yearSpinner != null) {
				// The spinner lists the years from DateTimeUtil.getLast5YearList; the year shown
				// first need not match selectedDate.
				ArrayAdapter arrayAdapter = new ArrayAdapter(getLifecycleActivity(), android.R.layout.simple_spinner_dropdown_item, DateTimeUtil.getLast5YearList());
				yearSpinner.setAdapter(arrayAdapter);

				yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// the first selection comes from the initial setup, not from the user
						if (isSpinnerSelectedByUser) {
							reloadReport(view);
						}
						// Set after the check, so only the first callback is skipped.
						isSpinnerSelectedByUser = true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}


			setupDisplayExpenseCharts();

		} catch (Exception e) {
			LogUtil.error(LOGGER, "onCreateView()...unknown exception.", e);
		}
		return rootView;
	}

	public void reloadReport(View view) {

		LogUtil.debug(LOGGER, "reloadReport()...start");
		String year = null;
		if (yearSpinner != null && yearSpinner.getSelectedItem() != null) {
			year = yearSpinner.getSelectedItem().toString();
		}
		if (year != null) {
			try {
				// A value that is not a number throws NumberFormatException, which is caught
				// below, and the report stays as it was.
				int yearVal = Integer.parseInt(year);
				if (yearVal > 0) {

					// Only the year changes; the current month, day and time are kept. On the
					// lenient default calendar, 29 February moved to a non-leap year rolls over to
					// 1 March.
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, yearVal);
					selectedDate = cal.getTime();

					// The data is loaded before the refresh, so the new adapter gets the new
					// year's list.
					loadYearIncomeData(selectedDate);
					refreshAdapterData();
				}
			} catch (Exception e) {
				LogUtil.error(LOGGER, "reloadReport()...unknown exception.", e);
			}
		}
	}


}
