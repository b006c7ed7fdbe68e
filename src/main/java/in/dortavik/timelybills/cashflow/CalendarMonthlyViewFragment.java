/*
 * Shows one cashflow period on a month calendar. onCreate copies the period, frequency, selected
 * date and filter from the fragment arguments, onCreateView sets up the calendar and loads data,
 * and onViewCreated then highlights the period's date range. Loading gathers unpaid bills and two
 * transaction queries for the period, folds them into one DayStatus per day in dayStatuses, and
 * turns each day's mix of flags into a colored-text or dot decorator. Tapping a day opens a bottom
 * sheet for that day, and the toggle button switches between month and week display.
 */
package in.dortavik.timelybills.cashflow;

import app.bill.BillService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;
import app.util.CalendarDayUtil;
import app.util.ChartUtils;
import app.util.DateUtils;

import app.log.LogUtil;

import data.DayStatus;
import report.CashflowData;

import calendar.DoubleDotDecorator;
import calendar.TripleDotDecorator;
import calendar.ColorSpanDecorator;
import calendar.BoldBlackDecorator;
import calendar.DrawableDecorator;
import calendar.AltDrawableDecorator;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.CalendarDateTransactionSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.alerts.TransactionQueryService;

/**
 * Handles its own clicks; the only view it reacts to is the month/week toggle.
 */
public class CalendarMonthlyViewFragment extends AbstractFragmentV4 implements View.OnClickListener {

	private static final Logger log = LoggerFactory.getLogger(CalendarMonthlyViewFragment.class);

	private View rootView;
	protected MaterialCalendarView calendarView;
	private ImageView viewToggle;

	/**
	 * Stays null when the arguments hold no cashflow_frequency; the calendar then keeps its top
	 * bar and paging, and the range is highlighted.
	 */
	private FreqRangeEnum frequencyRange;
	/**
	 * Starts in month mode, so the first toggle click switches to weeks.
	 */
	private boolean showMonths = true;
	/**
	 * Raw lists: bills holds BillNotificationModel items and both transaction lists hold
	 * TransactionModel items, as the casts in collectDayStatuses require.
	 */
	protected List bills = null;
	protected List transactions = null;
	protected List extraTransactions = null;
	private FilterModel filterModel;

	/**
	 * selectedDate only gates loading; startDate and endDate bound the period that is queried and
	 * highlighted.
	 */
	protected Date selectedDate = null;
	protected Date startDate = null;
	protected Date endDate = null;

	/**
	 * Keyed by the noon of each day, so every item on the same day shares one DayStatus. Entries
	 * are cleared at the start of each collection, so a repeated load rebuilds the statuses.
	 */
	private Map dayStatuses = new HashMap<>();

	/**
	 * Android re-creates fragments through a public no-argument constructor, so all state arrives
	 * through the arguments bundle read in onCreate.
	 */
	public CalendarMonthlyViewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_cashflow_calendar, container, false);

		// Setup must run before loading, because the decorators built during loading are applied
		// to the calendarView found here.
		setupCalendarView();

		loadBills4(selectedDate);

		return rootView;
	}

	/**
	 * Rebuilds dayStatuses by visiting bills, then extraTransactions, then transactions, so one
	 * day can collect flags from all three lists. A bill sets overdue or due, an extra transaction
	 * sets paid or due, and a transaction sets transactionPast or transactionFuture. An exception
	 * stops the pass, keeps the statuses built so far and shows a toast.
	 */
	private void collectDayStatuses(List bills, List transactions, List extraTransactions) {
		try {
			dayStatuses.clear();
			Date now = new Date(System.currentTimeMillis());
			// Comparisons use the start of today. For example, a transaction at 00:00 today counts
			// as past, while one at 10:00 today counts as future.
			Date currentDate = DateUtils.startOfDay(now);
			Date currentDateOld = null;
			DayStatus dayStatus = null;
			if (bills != null && bills.size() > 0) {
				for (Object item : bills) {
					BillNotificationModel bill = (BillNotificationModel) item;
					// Only unpaid bills with a due date count; a null hasPaid is treated as
					// unpaid.
					if (bill != null && bill.getBillDueDate() != null && (bill.getHasPaid() == null || !bill.getHasPaid())) {

						currentDateOld = DateUtils.noonOf(bill.getBillDueDate());
						// An existing status is reused so flags set by earlier items on the same
						// day are kept.
						if (!dayStatuses.containsKey(currentDateOld)) {
							dayStatus = new DayStatus();
						} else {
							dayStatus = (DayStatus) dayStatuses.get(currentDateOld);
						}
						// Strictly greater means overdue only when the due date is before today's
						// midnight: a bill due yesterday is overdue, one due today at 09:00 is
						// due.
						if (bill.getBillDueDate() != null && currentDate.compareTo(bill.getBillDueDate()) > 0) {
							dayStatus.setOverdue(true);
						} else {
							dayStatus.setDue(true);
						}
						dayStatuses.put(currentDateOld, dayStatus);
					}
				}
			}

			if (extraTransactions != null && extraTransactions.size() > 0) {
				for (Object item : extraTransactions) {
					TransactionModel trxn = (TransactionModel) item;
					currentDateOld = DateUtils.noonOf(trxn.getDateTime());
					if (!dayStatuses.containsKey(currentDateOld)) {
						dayStatus = new DayStatus();
					} else {
						dayStatus = (DayStatus) dayStatuses.get(currentDateOld);
					}
					// Unlike the bill test this uses >=, so an entry at exactly today's midnight
					// is paid rather than due.
					if (trxn.getDateTime() != null && currentDate.compareTo(trxn.getDateTime()) >= 0) {
						dayStatus.setPaid(true);
					} else {
						dayStatus.setDue(true);
					}
					dayStatuses.put(currentDateOld, dayStatus);
				}
			}

			if (transactions != null && transactions.size() > 0) {
				for (Object item : transactions) {
					TransactionModel trxn = (TransactionModel) item;
					currentDateOld = DateUtils.noonOf(trxn.getDateTime());
					if (!dayStatuses.containsKey(currentDateOld)) {
						dayStatus = new DayStatus();
					} else {
						dayStatus = (DayStatus) dayStatuses.get(currentDateOld);
					}
					if (trxn.getDateTime() != null && currentDate.compareTo(trxn.getDateTime()) >= 0) {
						dayStatus.setTransactionPast(true);
					} else {
						dayStatus.setTransactionFuture(true);
					}
					dayStatuses.put(currentDateOld, dayStatus);
				}
			}
		} catch (Exception e) {
			LogUtil.error(log, "getCalendarDays()...unknown exception:", e);
			Toast.makeText(getActivity(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reloads the period's data and redraws the day decorators. Nothing happens while selectedDate
	 * is null, so the "date" argument must be present for any dots or colors to appear.
	 */
	private void loadBills4(Date selectedDate) {
		LogUtil.info(log, "loadBills()...start ");
		if (selectedDate != null) {

			try {
				// The bill window runs from midnight of startDate to the end of endDate; the
				// transaction queries below take the raw startDate and endDate instead.
				Date sDate = DateUtils.midnightOf(startDate);
				Date eDate = DateUtils.endOfDay(endDate);

				// The bill list is reused across loads and emptied first, so bills from an earlier
				// load do not linger.
				if (bills == null) {
					bills = new ArrayList<>();
				} else {
					bills.clear();
				}

				if (sDate != null && eDate != null) {
					int startDateRangeType = CalendarDayUtil.getInstance().getCashflowMonthType(sDate, eDate);

					// Bills are loaded only for the current or a future month; for any other month
					// type the bill list stays empty and only transactions are shown.
					if (startDateRangeType == CashflowData.TYPE_CURRENT
							|| startDateRangeType == CashflowData.TYPE_FUTURE) {
						// for the current month, bills are loaded from today on
						if (startDateRangeType == CashflowData.TYPE_CURRENT) {
							// For example, a period from the 1st to the 31st viewed on the 15th
							// asks for bills from midnight of the 15th to the end of the 31st.
							sDate = DateUtils.midnightOf(DateUtils.now());
						}
						List monthBills = BillService.getInstance().getAllBillsForMonth2(sDate, eDate, filterModel);
						if (monthBills != null && monthBills.size() > 0) {
							for (Object bill : monthBills) {
								bills.add(bill);
							}
						}
					}

					// Both transaction lists are replaced on every load; the two queries differ
					// only in their integer type argument.
					transactions = new TransactionQueryService().getTransactionsBetweenDate2(startDate, endDate,
							2, false, null, null, filterModel);

					extraTransactions = new TransactionQueryService().getTransactionsBetweenDate2(startDate, endDate,
							1, false, null, null, filterModel);
				}

				// Statuses and decorators are rebuilt only when at least one of the three lists
				// has entries.
				if ((bills != null && bills.size() > 0) || (transactions != null && transactions.size() > 0)
						|| (extraTransactions != null && extraTransactions.size() > 0)) {

					// collect all statuses

					collectDayStatuses(bills, transactions, extraTransactions);

					// update calendar events decorator

					setCalendarEventDecorators();

				}
			} catch (Exception e) {
				LogUtil.error(log, "loadBills()...unknown exception:", e);
				Toast.makeText(getActivity(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Finds the calendar and toggle views, wires the toggle and date taps, and uses frequencyRange
	 * and startDate to decide whether the user can page between months.
	 */
	private void setupCalendarView() {
		try {
			// Setup Current date calendar
			calendarView = rootView.findViewById(R.id.calendarView);

			viewToggle = rootView.findViewById(R.id.calendarViewToggle);
			viewToggle.setOnClickListener(this);

			calendarView.setTileHeightDp(34);

			// The helper returns a calendar view, and the field is reassigned to that result.
			calendarView = DateUtils.applyFirstDayToCalendar(calendarView);
			// A MONTH period starting on the 1st pins the calendar by hiding the top bar and
			// disabling paging, and also selects today when that month is the current one. A MONTH
			// period starting mid-month, or any other frequency, keeps the top bar and paging.
			if (frequencyRange == FreqRangeEnum.MONTH) {

				if (DateUtils.isSameMonthNow(startDate) && DateUtils.isFirstDayOfMonth(startDate)) {
					// Set selected current date
					calendarView.setSelectedDate(CalendarDayUtil.toCalendarDay(new Date(System.currentTimeMillis())));
					calendarView.setSelected(true);
					calendarView.setTopbarVisible(false);
					calendarView.setPagingEnabled(false);

				} else if (DateUtils.isFirstDayOfMonth(startDate)) {
					calendarView.setTopbarVisible(false);
					calendarView.setPagingEnabled(false);
				} else {
					calendarView.setTopbarVisible(true);
					calendarView.setPagingEnabled(true);
				}
			} else {
				calendarView.setTopbarVisible(true);
				calendarView.setPagingEnabled(true);
			}

			if (this.calendarView != null) {
				calendarView.setAllowClickDaysOutsideCurrentMonth(false);
				// Each date tap is converted back to a Date and opens that day's transaction
				// sheet.
				calendarView.setOnDateChangedListener(new OnDateChangedListener() {
					@Override
					public void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
											  boolean selected) {

						Date dayDate = CalendarDayUtil.toDate(date);
						openTransactionDialog(dayDate);
					}
				});

			}

		} catch (Exception e) {
			LogUtil.error(log, "onCreate()...unknown exception:", e);
			Toast.makeText(getActivity(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the day's bottom sheet as a child fragment, passing the filter, the period start and
	 * the tapped day; failures are only logged.
	 */
	private void openTransactionDialog(Date dayDate) {
		try {
			CalendarDateTransactionSheetDialog calendarDateTransactionSheetDialog = CalendarDateTransactionSheetDialog
					.newInstance(filterModel, startDate, dayDate);
			calendarDateTransactionSheetDialog.show(getChildFragmentManager(),
					calendarDateTransactionSheetDialog.getTag());
		} catch (Exception e) {
			LogUtil.error(log, "openCalendarTrnxActivity()...unknown exception:", e);
		}
	}

	/**
	 * Moves the calendar to startDate, passes startDate and endDate through the calendarView.N()
	 * chain, and marks the period. The range is drawn only when the period is not a MONTH period
	 * starting on the 1st: the start and end days get their own drawables, the days strictly
	 * between get the middle drawable, and all of them are bolded.
	 */
	private void selectCalendarRangeDate2() {
		try {
			calendarView.setCurrentDate(CalendarDayUtil.toCalendarDay(startDate));
			calendarView.N().g().l(CalendarDayUtil.toCalendarDay(startDate))
					.k(CalendarDayUtil.toCalendarDay(endDate)).g();

			Collection calendarDates = new ArrayList<>();
			Date nextDate = null;

			Date sd = DateUtils.tomorrow(startDate);
			Date ed = DateUtils.yesterday(endDate);
			// Only days strictly between startDate and endDate are added. For example, with 1..2
			// the list stays empty.
			nextDate = sd;

			// making date range
			while (!nextDate.after(ed)) {
				// For a period from the 1st to the 5th, days 2, 3 and 4 are added here.
				calendarDates.add(CalendarDayUtil.toCalendarDay(nextDate));
				nextDate = DateUtils.tomorrow(nextDate);

			}

			// This is the negation of the pinned case in setupCalendarView, so the range is drawn
			// exactly when the top bar and paging are enabled.
			if (frequencyRange != FreqRangeEnum.MONTH || !DateUtils.isFirstDayOfMonth(startDate)) {
				Collection rangeDateStart = new ArrayList<>();
				rangeDateStart.add(CalendarDayUtil.toCalendarDay(startDate));
				AltDrawableDecorator drawableDecoratorStart = new AltDrawableDecorator(rangeDateStart,
						ResourcesCompat.getDrawable(getResources(), R.drawable.strp_start, null));

				// Each decorator is handed to calendarView.j in turn; every range day gets both a
				// drawable and bold text.
				calendarView.j(drawableDecoratorStart);
				BoldBlackDecorator boldDecoratorStart = new BoldBlackDecorator(rangeDateStart);
				calendarView.j(boldDecoratorStart);

				DrawableDecorator drawableDecorator = new DrawableDecorator(calendarDates,
						ResourcesCompat.getDrawable(getResources(), R.drawable.strp_mid, null));

				calendarView.j(drawableDecorator);
				BoldBlackDecorator boldDecorator = new BoldBlackDecorator(calendarDates);
				calendarView.j(boldDecorator);

				Collection rangeDateEnd = new ArrayList<>();
				rangeDateEnd.add(CalendarDayUtil.toCalendarDay(endDate));
				AltDrawableDecorator drawableDecoratorEnd = new AltDrawableDecorator(rangeDateEnd,
						ResourcesCompat.getDrawable(getResources(), R.drawable.strp_end, null));
				calendarView.j(drawableDecoratorEnd);
				BoldBlackDecorator boldDecoratorEnd = new BoldBlackDecorator(rangeDateEnd);
				calendarView.j(boldDecoratorEnd);

				// The two branches pass different values to setShowOtherDates, and this branch
				// moves the calendar back to startDate after adding its decorators.
				calendarView.setShowOtherDates(1);
				calendarView.setCurrentDate(CalendarDayUtil.toCalendarDay(startDate));

			} else {
				calendarView.setShowOtherDates(2);
			}
		} catch (Exception e) {
			LogUtil.error(log, "selectCalendarRangeDate()...unknown exception:", e);
		}
	}

	/**
	 * Puts every day in dayStatuses into one bucket by flag combination, then builds one decorator
	 * for each non-empty bucket. Combined states are tested before single ones, so a day that is
	 * both overdue and due always lands in the two-dot bucket, whatever else is set.
	 */
	private void setCalendarEventDecorators() {
		try {
			Collection transactionPastDates = new ArrayList<>();
			Collection futureDates = new ArrayList<>();
			Collection paymentPastDates = new ArrayList<>();
			Collection transactionFutureDates = new ArrayList<>();
			Collection overdueDates = new ArrayList<>();

			Collection transactionPastAndFutureDates = new ArrayList<>();
			Collection overdueAndFutureDates = new ArrayList<>();
			Collection paymentPastAndTransactionFutureDates = new ArrayList<>();
			Collection paymentPastAndTransactionPastDates = new ArrayList<>();
			Collection allThreeDates = new ArrayList<>();

			Set dates = dayStatuses.entrySet();
			for (Iterator i = dates.iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				DayStatus dayStatus = (DayStatus) entry.getValue();
				// Only the first matching branch applies. For example, a day with overdue and paid
				// but no transaction flag skips the paid branches, which also need a transaction
				// flag, and lands in overdueDates, so only the overdue color is drawn.
				if (dayStatus.isOverdue() && dayStatus.isDue()) {
					overdueAndFutureDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isPaid() && dayStatus.isTransactionPast()
						&& dayStatus.isTransactionFuture()) {
					allThreeDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isPaid() && dayStatus.isTransactionPast()) {
					paymentPastAndTransactionPastDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isPaid() && dayStatus.isTransactionFuture()) {
					paymentPastAndTransactionFutureDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isTransactionPast() && dayStatus.isTransactionFuture()) {
					transactionPastAndFutureDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isOverdue()) {
					overdueDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isTransactionFuture()) {
					transactionFutureDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isTransactionPast()) {
					transactionPastDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isPaid()) {
					paymentPastDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));

				} else if (dayStatus.isDue()) {
					futureDates.add(CalendarDayUtil.toCalendarDay((Date) entry.getKey()));
				}
			}

			// Decorate the dates
			List allDecorators = new ArrayList<>();

			// Colors pair with buckets: overdue-plus-due days get yellow and light green dots,
			// lone overdue days light green text, and lone due days yellow text.
			if (!overdueAndFutureDates.isEmpty()) {
				DoubleDotDecorator twoDotDecorator = new DoubleDotDecorator(ChartUtils.colorYellow,
						ChartUtils.colorLightGreen, overdueAndFutureDates);
				allDecorators.add(twoDotDecorator);
			}

			if (!allThreeDates.isEmpty()) {
				TripleDotDecorator threeDotDecorator = new TripleDotDecorator(ChartUtils.colorRed,
						ChartUtils.colorOrange, ChartUtils.colorGreen, allThreeDates);
				allDecorators.add(threeDotDecorator);
			}

			if (!paymentPastAndTransactionPastDates.isEmpty()) {
				DoubleDotDecorator twoDotDecorator = new DoubleDotDecorator(ChartUtils.colorRed,
						ChartUtils.colorOrange, paymentPastAndTransactionPastDates);
				allDecorators.add(twoDotDecorator);
			}

			if (!paymentPastAndTransactionFutureDates.isEmpty()) {
				DoubleDotDecorator twoDotDecorator = new DoubleDotDecorator(ChartUtils.colorRed, ChartUtils.colorGreen,
						paymentPastAndTransactionFutureDates);
				allDecorators.add(twoDotDecorator);
			}

			if (!transactionPastAndFutureDates.isEmpty()) {
				DoubleDotDecorator twoDotDecorator = new DoubleDotDecorator(ChartUtils.colorOrange,
						ChartUtils.colorGreen, transactionPastAndFutureDates);
				allDecorators.add(twoDotDecorator);
			}

			if (!overdueDates.isEmpty()) {
				ColorSpanDecorator overdueDecorator = new ColorSpanDecorator(overdueDates,
						ChartUtils.colorLightGreen);
				allDecorators.add(overdueDecorator);
			}

			if (!transactionFutureDates.isEmpty()) {
				ColorSpanDecorator futureDecorator = new ColorSpanDecorator(transactionFutureDates,
						ChartUtils.colorGreen);
				allDecorators.add(futureDecorator);
			}

			if (!transactionPastDates.isEmpty()) {
				ColorSpanDecorator pastDateDecorator = new ColorSpanDecorator(transactionPastDates,
						ChartUtils.colorOrange);
				allDecorators.add(pastDateDecorator);
			}

			if (!paymentPastDates.isEmpty()) {
				ColorSpanDecorator paymentPastDecorator = new ColorSpanDecorator(paymentPastDates,
						ChartUtils.colorRed);
				allDecorators.add(paymentPastDecorator);
			}

			if (!futureDates.isEmpty()) {
				ColorSpanDecorator futureDatesDecorator = new ColorSpanDecorator(futureDates, ChartUtils.colorYellow);
				allDecorators.add(futureDatesDecorator);
			}

			// calendarView.F() is called first, then the new decorators are handed to
			// calendarView.j one by one, in the order built above.
			this.calendarView.F();
			for (Object item : allDecorators) {
				DayViewDecorator decorator = (DayViewDecorator) item;
				calendarView.j(decorator);
			}
		} catch (Exception e) {
			LogUtil.error(log, "setCalendarEventDecorator()...unknown exception:", e);
		}

	}

	/**
	 * Flips showMonths, selects endDate, and passes the matching CalendarMode, months or weeks,
	 * through the calendarView.N() chain.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.calendarViewToggle) {
			showMonths = !showMonths;
			calendarView.setSelected(true);

			calendarView.setSelectedDate(CalendarDayUtil.toCalendarDay(endDate));
			if (showMonths) {
				CalendarMode calendarMode = CalendarMode.MONTHS;

				calendarView.N().g().i(calendarMode).g();
			} else {
				CalendarMode calendarMode = CalendarMode.WEEKS;

				calendarView.N().g().i(calendarMode).g();
			}
		}
	}

	/**
	 * Runs after onCreateView, so the calendar found in setupCalendarView exists before the range
	 * is highlighted.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		selectCalendarRangeDate2();
	}

	/**
	 * Logs a screen view, then copies the arguments into fields before onCreateView uses them. The
	 * keys are date, cashflow_frequency, start_date, end_date and filter_model; frequency and
	 * filter are read only when present.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsLogger.logScreenView(requireActivity(), "Cashflow_Calendar_Android",
				getClass().getName());

		if (getArguments() != null) {
			selectedDate = (Date) getArguments().getSerializable("date");

			if (getArguments().containsKey("cashflow_frequency")) {
				int frequencyInt = getArguments().getInt("cashflow_frequency");
				FreqRangeEnum frequencyRangeEnum = FreqRangeEnum.getFreqRangeEnum(frequencyInt);
				frequencyRange = frequencyRangeEnum;
			}

			startDate = (Date) getArguments().getSerializable("start_date");
			endDate = (Date) getArguments().getSerializable("end_date");
			LogUtil.debug(log, "showCalendarFragment()...EndDate: " + endDate);
			if (getArguments().containsKey("filter_model")) {
				this.filterModel = getArguments().getParcelable("filter_model");
			}

		}
	}
}
