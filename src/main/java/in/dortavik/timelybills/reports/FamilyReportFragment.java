/*
 * Builds a one-month report of family members: for each active group user it attaches that user's
 * expense and income totals for the selected date and keeps only users with a positive total.
 * onCreate takes the date from the arguments, or uses the current time, and loads the data before
 * any view exists. onCreateView finds the views, wires the next and previous controls, shows the
 * date label and builds the adapter. Each navigation moves selectedDate by one month, reloads
 * userList and then builds a new adapter over it, so loading must come before refreshing.
 */
package in.dortavik.timelybills.reports;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.adapter.FamilyReportGridAdapter;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import app.log.LogUtil;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;
import app.alerts.UserDao;
import in.dortavik.timelybills.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FamilyReportFragment extends AbstractFragmentV4 {

	private static final Logger LOGGER = LoggerFactory.getLogger(FamilyReportFragment.class);

	/**
	 * Filled only by loadData and passed to each new adapter; null until the first load.
	 */
	protected List<UserModel> userList = null;
	protected List<TransactionModel> transactionList;
	protected Date selectedDate = new Date(System.currentTimeMillis());
	protected TextView dateInfo;
	protected LinearLayout dateNavigateNext;
	protected LinearLayout dateNavigatePrevious;

	protected FamilyReportGridAdapter adapter = null;

	protected RecyclerView recyclerView;
	public static final String ARG_DATE = "arg_date";

	private void loadData() {
		LogUtil.debug(LOGGER, "loadData()...start");

		// Navigation skips the date change when selectedDate is null, so this fallback still gives
		// the load a date.
		if (selectedDate == null) {
			selectedDate = new Date(System.currentTimeMillis());
		}
		try {

			// Either branch leaves an empty list, so a reload never keeps rows from the previous
			// month.
			if (userList != null && userList.size() > 0) {
				userList.clear();
			} else {
				userList = new ArrayList<>();
			}

			// Only active group users can appear; when none are returned, userList stays empty and
			// the grid shows nothing.
			List<UserModel> userActiveList = UserDao.getInstance().getAllActiveGroupUsers();
			if (userActiveList != null && userActiveList.size() > 0) {
				List<UserExpenseData> expenseList = getExpenseDS().getExpenseTotalForUsers(selectedDate);
				List<UserExpenseData> incomeList = getExpenseDS().getIncomeTotalForUsers(selectedDate, null);

				UserModel model = null;

				// Each user is checked against every expense row and every income row, so the cost
				// grows as users times rows.
				for (int i = 0; i < userActiveList.size(); i++) {
					model = userActiveList.get(i);
					if (model != null) {
						if (expenseList != null && expenseList.size() > 0) {
							for (UserExpenseData userData : expenseList) {
								// IDs match without regard to case; when several rows match one
								// user, the last one sets the amount.
								if (userData.getUserId() != null && userData.getUserId().equalsIgnoreCase(model.getUserId())) {
									// The amount is written onto the model returned by UserDao,
									// and a user with no matching row keeps whatever amount the
									// model already held.
									model.setExpenseAmount(userData.getExpenseAmount());
								}
							}
						}
						if (incomeList != null && incomeList.size() > 0) {
							for (UserExpenseData userData : incomeList) {
								if (userData.getUserId() != null && userData.getUserId().equalsIgnoreCase(model.getUserId())) {
									model.setIncomeAmount(userData.getIncomeAmount());
								}
							}
						}
						// A user stays when either total is above zero; for example, expense 0
						// with income 50 is kept, while expense 0 with income null is dropped.
						if ((model.getExpenseAmount() != null && model.getExpenseAmount() > 0) ||
								(model.getIncomeAmount() != null && model.getIncomeAmount() > 0)) {
							userList.add(model);
						}
					}
				}
			}

			if (userList != null) userList.size();

		} catch (Exception e) {
			// Users added before the exception stay in userList and are still shown.
			LogUtil.error(LOGGER, "loadData()...unknown exception ", e);
		}
	}

	private void navigateDateNext() {
		LogUtil.debug(LOGGER, "navigateDateNext()...start ");
		if (selectedDate != null) {
			selectedDate = DateTimeUtil.getNextMonthDate(selectedDate);
			// dateInfo is set in onCreateView, and the click listeners that call this method are
			// also only attached there.
			dateInfo.setText(DateTimeUtil.formatMonthSmart(selectedDate));
		}
		loadData();
		refreshAdapterData();
	}

	private void navigateDatePrevious() {
		LogUtil.debug(LOGGER, "navigateDatePrevious()...start ");
		if (selectedDate != null) {
			selectedDate = DateTimeUtil.getPreviousMonthDate(selectedDate);
			dateInfo.setText(DateTimeUtil.formatMonthSmart(selectedDate));
		}
		loadData();
		refreshAdapterData();
	}

	public static FamilyReportFragment newInstance() {
		FamilyReportFragment frag = new FamilyReportFragment();
		return frag;
	}

	/**
	 * A null date leaves the bundle without ARG_DATE, so onCreate falls back to the current time.
	 */
	public static FamilyReportFragment newInstance(Date forDate) {
		FamilyReportFragment familyReportFragment = new FamilyReportFragment();

		Bundle bundle = new Bundle();
		if (forDate != null) {
			bundle.putSerializable(ARG_DATE, forDate);
		}
		familyReportFragment.setArguments(bundle);
		return familyReportFragment;
	}

	private void refreshAdapterData() {
		LogUtil.debug(LOGGER, "refreshAdapterData()...start");
		// A new adapter is built on every refresh instead of updating the old one with new data.
		adapter = new FamilyReportGridAdapter(getLifecycleActivity(), R.layout.gridview_item_expense_report, userList, selectedDate);

		// recyclerView is null until onCreateView runs, so a refresh before that only builds the
		// adapter.
		if (recyclerView != null && adapter != null) {
			calculateNoOfColumns(TimelyBillsApplication.getAppContext());
			// A span count of 1 gives a single-column list.
			GridLayoutManager mLayoutManager = new GridLayoutManager(getLifecycleActivity(), 1);
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(adapter);
		}
	}

	private void setupReportCharts() {
		LogUtil.debug(LOGGER, "setupReportCharts()...start ");

		try {

			if (dateInfo != null) dateInfo.setText(DateTimeUtil.formatMonthSmart(selectedDate));

			refreshAdapterData();

		} catch (Exception e) {
			LogUtil.error(LOGGER, "setupDisplayExpenseChart()...unknown exception.", e);
		}
	}

	/**
	 * Screen width in dp divided by a 180 dp column, truncated; for example, 1080 px at density 3
	 * is 360 dp, which gives 2 columns, and a screen narrower than 180 dp gives 0.
	 */
	public int calculateNoOfColumns(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
		int columnWidthDp = 180;
		int noOfColumns = (int) (dpWidth / columnWidthDp);
		return noOfColumns;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtil.debug(LOGGER, "onCreate()...start ");

		// A date passed through newInstance(Date) replaces the field's default of the creation
		// time.
		if (getArguments() != null && getArguments().containsKey(ARG_DATE)) {
			selectedDate = (Date) getArguments().getSerializable(ARG_DATE);
		}

		if (selectedDate == null)
			selectedDate = new Date(System.currentTimeMillis());

		if (selectedDate != null) {
			LogUtil.debug(LOGGER, "onCreate()...loading data");
			// Loading here means userList is filled before onCreateView builds the first adapter.
			loadData();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug(LOGGER, "onCreateView()...start ");

		View rootView = inflater.inflate(R.layout.fragment_report_family, container, false);

		try {
			recyclerView = rootView.findViewById(R.id.recycler_report);
			dateNavigateNext = (LinearLayout) rootView.findViewById(R.id.date_navigate_next);
			dateNavigatePrevious = (LinearLayout) rootView.findViewById(R.id.date_navigate_before);
			dateInfo = (TextView) rootView.findViewById(R.id.tvDateLabel);

			if (dateNavigateNext != null) {
				dateNavigateNext.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						navigateDateNext();
					}
				});
			}

			if (dateNavigatePrevious != null) {
				dateNavigatePrevious.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						navigateDatePrevious();
					}
				});
			}
			// Runs after the views are found, so the label and the grid are both in place when
			// they are filled.
			setupReportCharts();

		} catch (Exception e) {
			LogUtil.error(LOGGER, "onCreateView()...unknown exception.", e);
		}
		return rootView;
	}

}
