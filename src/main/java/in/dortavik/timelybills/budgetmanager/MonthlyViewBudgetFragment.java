/*
 * Shows budgets in two modes that share one RecyclerView: a year list of monthly budgets, each
 * with that month's spending, and one month's category budgets, each with the spending and
 * progress for its category. Each mode loads data through getExpenseDS() into shared fields such
 * as selectedDate, monthlyBudget, categoryExpenseData and monthlyBudgetDataList, and then builds a
 * fresh adapter from those fields, so every load step must run before its matching set...Adapter
 * call. Prev/next and item clicks come back from the adapters through the callback interfaces.
 * Dialogs collect amounts and months and save them through AddBudgetAsyncTask or
 * DeleteBudgetAsyncTask, with this fragment as the delegate. asyncTaskCompleted then reloads
 * whichever view the finished task affects.
 */
package in.dortavik.timelybills.budgetmanager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.adapter.MonthlyBudgetArrayAdapter;
import in.dortavik.timelybills.adapter.ViewBudgetArrayAdapter;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynctask.AddBudgetAsyncTask;
import in.dortavik.timelybills.asynctask.AsyncTaskResponse;
import in.dortavik.timelybills.asynctask.DeleteBudgetAsyncTask;
import in.dortavik.timelybills.base.exception.BaseRuntimeException;
import app.log.LogUtil;
import in.dortavik.timelybills.createbillnotification.adapter.BillCategoryArrayAdapter;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.MonthlyBudgetData;
import in.dortavik.timelybills.model.TransactionModel;
import app.alerts.BaseDao;
import app.alerts.BillCategoryCache;
import in.dortavik.timelybills.utils.BillCategoryComparatorByName;
import in.dortavik.timelybills.utils.CategoryBudgetListComparator;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the click callback for both list adapters, the completion delegate for the budget async
 * tasks, and the date listener for the month picker opened from the monthly-budget dialog.
 */
public class MonthlyViewBudgetFragment extends AbstractFragmentV4
		implements ViewBudgetArrayAdapter.ListItemClickCallbacks,
		MonthlyBudgetArrayAdapter.ListItemClickCallbacks, AsyncTaskResponse, DatePickerDialog.OnDateSetListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(MonthlyViewBudgetFragment.class);

	/**
	 * Key for an optional serialized Date that sets the first month or year shown. onCreate reads
	 * it before the first load.
	 */
	public static final String ARG_DATE = "date";
	/**
	 * Key for a Boolean that onCreate copies into isStartAddBudgetDialog when the key is present.
	 */
	public static final String ARG_START_ADD_BUDGET_DIALOG = "arg_start_add_budget";
	/**
	 * Item type codes that the adapters pass to onListItemBtnClick(Object, int, int). Type 1
	 * routes to year navigation and monthly-budget details. Type 2 routes to month navigation and
	 * category-budget details.
	 */
	public static final int ITEM_TYPE_MONTHLY_BUDGET = 1;
	public static final int ITEM_TYPE_CATEGORY_BUDGET = 2;

	private RecyclerView recyclerView;
	/**
	 * Made visible when the current list has no data and hidden otherwise, by whichever
	 * set...Adapter method ran last.
	 */
	public LinearLayout emptyListNoteLayout;
	public TextView tvEmptyListNote;
	/**
	 * Each time a dialog is built, these fields are set again to that dialog's views.
	 * etCategoryBudget and categorySpinner belong to the category dialog; etMonthBudget and
	 * etMonth belong to the monthly dialog. Handlers and fetchCategoryBudget read whichever views
	 * the latest dialog stored here.
	 */
	private EditText etCategoryBudget;
	private EditText etMonthBudget;
	private EditText etMonth;
	private Spinner categorySpinner;

	/**
	 * Starts as true and changes only when the arguments carry ARG_START_ADD_BUDGET_DIALOG.
	 */
	protected Boolean isStartAddBudgetDialog = true;
	/**
	 * The monthly budget record that updateMonthlyBudget edits in place. When it is null,
	 * updateMonthlyBudget creates a new record instead. The FAB clears it, and the edit paths and
	 * prepareCategoryBudgetData overwrite it, so its value depends on the last action taken.
	 */
	protected TransactionModel monthlyBudget = null;
	/**
	 * The raw category budget records for selectedDate's month, including records with zero
	 * amounts. The empty-list note in category view follows this collection.
	 */
	protected Collection<TransactionModel> categoryBudgetList = null;
	/**
	 * The display rows built from categoryBudgetList by prepareCategoryBudgetData. It keeps only
	 * records with a positive amount, and each row carries its expense and progress.
	 */
	private List<CategoryBudgetData> categoryBudgetData = null;
	/**
	 * Maps each category to its summed spending for selectedDate's month. loadCategoryExpenseData
	 * rebuilds it and prepareCategoryBudgetData reads it, so the two must run in that order for
	 * the same month.
	 */
	protected LinkedHashMap<BillCategory, Double> categoryExpenseData = new LinkedHashMap<>();
	/**
	 * The month's total spending, including rows whose category is not found in the cache. It is
	 * passed to ViewBudgetArrayAdapter.
	 */
	protected Double totalExpenseMonth = 0d;
	/**
	 * The category budget record being edited or created in the category dialog. addCategoryBudget
	 * updates it in place only when its date equals the target month start; otherwise it replaces
	 * it with a new record.
	 */
	protected TransactionModel categoryBudget = null;
	/**
	 * One entry per month that has a budget in the year of selectedDate. It is built by
	 * loadMonthlyBudgetExpenseData.
	 */
	protected List<MonthlyBudgetData> monthlyBudgetDataList = null;
	/**
	 * The categories behind the spinner, sorted by name. The spinner adapter wraps this same list,
	 * so a spinner position indexes it directly in fetchCategoryBudget.
	 */
	protected List<BillCategory> categoryList = null;

	protected ViewBudgetArrayAdapter categoryBudgetAdapter = null;
	protected MonthlyBudgetArrayAdapter monthlyBudgetAdapter = null;
	/**
	 * Built on first use by getCategoryAdapter and reused by every later category dialog.
	 */
	private BillCategoryArrayAdapter categoryAdapter = null;
	/**
	 * The category that the category dialog's Done button saves for. It is set from the record
	 * being edited or by fetchCategoryBudget, and is not cleared between dialogs.
	 */
	private Integer selectedCategoryId = null;
	/**
	 * Reset to false each time the category dialog opens, so the spinner's first onItemSelected
	 * call (the initial selection) does not trigger a reload. Later calls come from the user.
	 */
	private Boolean isCategorySpinnerSelectedByUser = false;
	/**
	 * The month chosen in the monthly-budget dialog. It is set when the dialog opens and again by
	 * onDateSet, and the Done button saves against it.
	 */
	private Date addMonthlyBudgetDate = null;

	private Drawable selectorShapeRed = null;
	/**
	 * The month in focus in category view, or a date within the year in focus in monthly view.
	 * Each loader replaces null with the current time before querying.
	 */
	protected Date selectedDate;

	/**
	 * A value of -1 or below marks the colour as not yet resolved; onCreateView reads it from
	 * resources in that case.
	 */
	private int textColourTabSelected = -1;
	private int textColourTabNormal = -1;

	private int budgetDisplayType = ITEM_TYPE_MONTHLY_BUDGET;
	private FloatingActionButton fab = null;

	public MonthlyViewBudgetFragment() {
		super();
	}

	/**
	 * Creates the fragment with no arguments, so onCreate keeps the defaults and shows the current
	 * year.
	 */
	public static MonthlyViewBudgetFragment newInstance() {
		MonthlyViewBudgetFragment fragment = new MonthlyViewBudgetFragment();
		return fragment;
	}

	/**
	 * Stores the flag only for a non-null false. Null or true leaves the fragment without
	 * arguments, so the field default of true stays.
	 */
	public static MonthlyViewBudgetFragment newInstance(Boolean startAddDialog) {
		MonthlyViewBudgetFragment fragment = new MonthlyViewBudgetFragment();

		if (startAddDialog != null && !startAddDialog.booleanValue()) {
			Bundle args = new Bundle();
			args.putSerializable(ARG_START_ADD_BUDGET_DIALOG, startAddDialog);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.debug(LOGGER, "onCreate()...start ");

		if (getArguments() != null) {

			if (getArguments().containsKey(ARG_DATE)) {
				try {
					// A value that is not a Date throws a ClassCastException here. It is logged,
					// selectedDate stays null, and the loader then uses the current time.
					selectedDate = (Date) getArguments().getSerializable(ARG_DATE);
				} catch (Exception ex) {
					LogUtil.error(LOGGER, "onCreate()...parsing exception ", ex);
				}
			}
			if (getArguments().containsKey(ARG_START_ADD_BUDGET_DIALOG)) {
				try {
					isStartAddBudgetDialog = (Boolean) getArguments().getBoolean(ARG_START_ADD_BUDGET_DIALOG);
				} catch (Exception ex) {
					LogUtil.error(LOGGER, "onCreate()...parsing exception ", ex);
				}

			}
		}
		// fetch budget
		loadMonthlyBudgetExpenseData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LogUtil.debug(LOGGER, "onCreateView()...start ");
		View view = null;

		view = inflater.inflate(R.layout.fragment_view_monthly_budget, container, false);

		try {
			fab = (FloatingActionButton) view.findViewById(R.id.fab);
			if (fab != null) {
				fab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing the field makes the dialog open on the current month. It also
						// makes updateMonthlyBudget build a new record instead of overwriting the
						// record last viewed or edited.
						monthlyBudget = null;
						showEditMonthBudgetDialog(monthlyBudget);
					}
				});
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "onCreateView()...unknown exception ", e);
		}

		try {
			recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewBudgetList);

			LinearLayoutManager linearLayoutManger = new LinearLayoutManager(getLifecycleActivity());
			emptyListNoteLayout = (LinearLayout) view.findViewById(R.id.emptyListNoteLayout);
			tvEmptyListNote = (TextView) view.findViewById(R.id.textEmptyListNote);

			if (textColourTabSelected <= -1) {
				textColourTabSelected = getResources().getColor(R.color.txtColourBlack);
			}
			if (textColourTabNormal <= -1) {
				textColourTabNormal = getResources().getColor(R.color.txtColourDarkGrey);
			}

			if (recyclerView != null) {
				recyclerView.setLayoutManager(linearLayoutManger);

				// Binds the monthlyBudgetDataList that onCreate already loaded.
				setMonthlyBudgetAdapter();
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "onCreateView()...unknown exception ", e);
		}
		return view;
	}

	/**
	 * Loads the latest monthly budget record into monthlyBudget and the category budget records
	 * for selectedDate's month into categoryBudgetList. A failure is logged and leaves whatever
	 * was assigned before it.
	 */
	private void loadBudgetData() {

		LogUtil.debug(LOGGER, "loadBudgetData()...start");

		if (selectedDate == null) {
			selectedDate = new Date(System.currentTimeMillis());
		}

		try {
			monthlyBudget = getExpenseDS().getLatestBudgetData();

			categoryBudgetList = getExpenseDS().getCategoryBudgetData(selectedDate);
		} catch (Exception ex) {
			LogUtil.error(LOGGER, "loadBudgetData()...unknown exception ", ex);
		}
	}

	/**
	 * Rebuilds categoryExpenseData and totalExpenseMonth from the month's expense rows for
	 * selectedDate, summing repeated categories. For example, rows food 10, food 5 and an id
	 * missing from the cache with 3 give a total of 18, food 15, and a null key mapped to 0.
	 */
	private void loadCategoryExpenseData() {

		LogUtil.debug(LOGGER, "loadCategoryExpenseData()...start");

		if (selectedDate == null) {
			selectedDate = new Date(System.currentTimeMillis());
		}

		try {
			// Resets both values before querying, so a failed or empty query leaves no spending
			// and no totals from the previously shown month.
			totalExpenseMonth = 0d;
			categoryExpenseData = new LinkedHashMap<>();

			List<CategoryExpenseData> categoryExpenseDataList = getExpenseDS().getMonthExpensesByCategory(selectedDate);
			if (categoryExpenseDataList != null && categoryExpenseDataList.size() > 0) {

				for (CategoryExpenseData categoryExpenseData2 : categoryExpenseDataList) {

					if (categoryExpenseData2 != null && categoryExpenseData2.getCategoryId() != null
							&& categoryExpenseData2.getExpenseAmount() != null) {

						BillCategory category = BillCategoryCache.getInstance()
								.getCategoryById(categoryExpenseData2.getCategoryId());

						// Every valid row adds to the total, even when its category id is not in
						// the cache.
						totalExpenseMonth += categoryExpenseData2.getExpenseAmount().doubleValue();

						Double categoryAmount = 0d;
						// A repeated category adds to its earlier sum. A cache miss falls through
						// with categoryAmount 0, so it is stored under a null key, which
						// LinkedHashMap allows.
						if (category != null && categoryExpenseData.containsKey(category)) {
							Double preAmount = categoryExpenseData.get(category);
							if (preAmount != null) {
								categoryAmount = preAmount + categoryExpenseData2.getExpenseAmount();
							}
						} else if (category != null) {
							categoryAmount = categoryExpenseData2.getExpenseAmount();
						}

						categoryExpenseData.put(category, categoryAmount);
					}
				}

			}

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "loadCategoryExpenseData()...unknown exception ", ex);
		}
	}

	/**
	 * Joins the year's budget records with the year's spending per month into
	 * monthlyBudgetDataList, one entry per month that has a budget. Months with spending but no
	 * budget are left out. For example, budgets for March and April with spending only in March
	 * give March with its spending and April with 0.0.
	 */
	private void loadMonthlyBudgetExpenseData() {

		LogUtil.debug(LOGGER, "loadMonthlyBudgetExpenseData()...start");

		// A new list is created before querying, so a failure leaves an empty list and
		// setMonthlyBudgetAdapter then shows the empty note.
		monthlyBudgetDataList = new ArrayList<>();
		if (selectedDate == null) {
			selectedDate = new Date(System.currentTimeMillis());
		}

		try {

			Map<Date, TransactionModel> budgetMap = getExpenseDS().getMonthlyBudgetData(selectedDate);

			List<DateExpenseData> expenseList = getExpenseDS().getYearExpensesByMonth(selectedDate,
					BaseDao.SORT_ORDER_DESCENDING);
			// Stays null when the year has no expense rows; the join below treats null as no
			// spending for every month.
			Map<Date, DateExpenseData> expenseMap = null;

			if (expenseList != null && expenseList.size() > 0) {
				expenseMap = new HashMap<>();

				for (DateExpenseData dateExpenseData : expenseList) {

					if (dateExpenseData != null && dateExpenseData.getDate() != null) {
						// Expense dates are reduced to their month start so they can be looked up
						// by budget key. A budget matches only if its key is the same month-start
						// Date.
						expenseMap.put(DateTimeUtil.getMonthStartDate(dateExpenseData.getDate()), dateExpenseData);
					}

				}
			}

			if (budgetMap != null && budgetMap.size() > 0) {

				Set<Date> monthSet = budgetMap.keySet();

				for (Date date : monthSet) {

					// Skips null keys and months whose record is null.
					if (date != null && budgetMap.get(date) != null) {

						MonthlyBudgetData monthBudgetData = new MonthlyBudgetData();
						monthBudgetData.setMonth(date);
						monthBudgetData.setBudgetAmount(budgetMap.get(date).getAmount());

						if (expenseMap == null || !expenseMap.containsKey(date)) {
							monthBudgetData.setExpenseAmount(0.0);
						} else {
							DateExpenseData expData = expenseMap.get(date);
							if (expData != null) {
								monthBudgetData.setExpenseAmount(expData.getExpenseAmount());
							}
						}
						monthlyBudgetDataList.add(monthBudgetData);
					}

				}
			}

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "loadMonthlyBudgetExpenseData()...unknown exception ", ex);
		}
	}

	/**
	 * Builds the spinner adapter once, from the cached categories sorted by name; Collections.sort
	 * reorders the returned list in place. When the list is empty or fetching fails, it returns
	 * null and tries again on the next call.
	 */
	private BillCategoryArrayAdapter getCategoryAdapter() {

		if (categoryAdapter == null) {
			try {
				categoryList = BillCategoryCache.getInstance().getBillCategories();
				if (categoryList != null && categoryList.size() > 0) {
					Collections.sort(categoryList, new BillCategoryComparatorByName());

					categoryAdapter = new BillCategoryArrayAdapter(getLifecycleActivity(),
							R.layout.listview_row_select_category, categoryList);

				}

			} catch (Exception e) {
				LogUtil.error(LOGGER, "Error in fetching categories.", e);
			}
		}
		return categoryAdapter;
	}

	/**
	 * Builds categoryBudgetData for selectedDate's month and replaces monthlyBudget with that
	 * month's budget record. It reads categoryExpenseData, so loadCategoryExpenseData must run
	 * first for the same month.
	 */
	private void prepareCategoryBudgetData() {

		LogUtil.debug(LOGGER, "prepareCategoryBudgetData()...start");
		categoryBudgetData = new ArrayList<>();

		try {
			monthlyBudget = getExpenseDS().getMonthBudgetData(selectedDate);

			categoryBudgetList = getExpenseDS().getCategoryBudgetData(selectedDate);

			if (categoryBudgetList != null && categoryBudgetList.size() > 0) {

				// The loop variable shadows the field categoryBudget, so the field that the
				// category dialog uses is left unchanged here.
				for (TransactionModel categoryBudget : categoryBudgetList) {

					// Only positive amounts become rows. A zero-amount record saved by
					// deleteCategoryBudget therefore hides its category for that month.
					if (categoryBudget != null && categoryBudget.getCategoryId() != null
							&& categoryBudget.getAmount() != null && categoryBudget.getAmount() > 0) {

						// get category
						BillCategory category = BillCategoryCache.getInstance()
								.getCategoryById(categoryBudget.getCategoryId());

						CategoryBudgetData categoryBudgetData2 = new CategoryBudgetData();
						categoryBudgetData2.setId(categoryBudget.getId());
						categoryBudgetData2.setCategory(category);
						categoryBudgetData2.setBudgetAmount(categoryBudget.getAmount());
						// get category Expense
						Double categoryExpenseAmount = 0d;
						// A category with no spending this month, or one missing from the map,
						// keeps an expense of 0 and a progress of 0.
						if (category != null && categoryExpenseData != null
								&& categoryExpenseData.containsKey(category)) {

							categoryExpenseAmount = categoryExpenseData.get(category);

							if (categoryExpenseAmount == null) {
								categoryExpenseAmount = 0d;
							}
						}

						Double progressPercent = 0d;
						if (categoryExpenseAmount != null && categoryExpenseAmount > 0
								&& categoryBudget.getAmount() != null) {

							// Progress is not capped. For example, 150 spent of 200 gives 75.0,
							// and 300 spent of 200 gives 150.0.
							progressPercent = categoryExpenseAmount / categoryBudget.getAmount() * 100;
						}
						categoryBudgetData2.setProgressPercent(progressPercent);
						categoryBudgetData2.setExpenseAmount(categoryExpenseAmount);
						categoryBudgetData.add(categoryBudgetData2);
					}
				}
			}

			if (categoryBudgetData != null && categoryBudgetData.size() > 0) {
				// Sorts the rows with CategoryBudgetListComparator, which is given an empty list.
				Collections.sort(categoryBudgetData, new CategoryBudgetListComparator(new ArrayList<>()));
			}

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "prepareCategoryBudgetData()...unknown exception ", ex);
		}
	}

	/**
	 * Replaces the list adapter with a new category adapter built from the current fields, so the
	 * prepare step must have run first. The empty-note visibility follows categoryBudgetList, the
	 * unfiltered records, not the rows built from them.
	 */
	private void setCategoryBudgetAdapter() {

		LogUtil.debug(LOGGER, "setCategoryBudgetAdapter()...start");
		try {

			categoryBudgetAdapter = new ViewBudgetArrayAdapter(getLifecycleActivity(), R.layout.listview_budget_row,
					this, selectedDate, monthlyBudget, totalExpenseMonth, categoryBudgetData);

			if (recyclerView != null && categoryBudgetAdapter != null) {
				recyclerView.setAdapter(categoryBudgetAdapter);
				categoryBudgetAdapter.notifyDataSetChanged();
			}

			if (categoryBudgetList != null && categoryBudgetList.size() > 0) {

				if (emptyListNoteLayout != null) {
					emptyListNoteLayout.setVisibility(View.GONE);
				}
			} else {

				if (emptyListNoteLayout != null) {
					emptyListNoteLayout.setVisibility(View.VISIBLE);

				}
			}

		} catch (Exception e) {
			LogUtil.error(LOGGER, "setCategoryBudgetAdapter()...unknown exception ", e);
		}
	}

	/**
	 * Removes a category budget as the existing comments describe. A null record or a null id does
	 * nothing. If the record's month differs from the one on screen, for example a record dated in
	 * March viewed while May is selected, it saves a new zero-amount record for that category at
	 * May's start and leaves the March record in place. Either task reports back to
	 * asyncTaskCompleted.
	 */
	public void deleteCategoryBudget(TransactionModel budgetData) {
		LogUtil.debug(LOGGER, "deleteCategoryBudget()...start ");
		if (budgetData != null && budgetData.getId() != null) {

			try {

				// Both dates are reduced to a month of year and a month start to decide between a
				// delete and a zero-amount override.
				Integer selectedMonth = DateTimeUtil.getMonthOfYear(selectedDate);
				Integer dataMonth = DateTimeUtil.getMonthOfYear(budgetData.getDateTime());
				Date selMonthStart = DateTimeUtil.getMonthStartDate(selectedDate);

				if (selectedMonth != null && dataMonth != null && selectedMonth.intValue() == dataMonth.intValue()
						&& selMonthStart != null
						&& selMonthStart.equals(DateTimeUtil.getMonthStartDate(budgetData.getDateTime()))) {
					// The budget belongs to the month on screen, so the stored row itself is
					// deleted. Both the month and the year must match.
					DeleteBudgetAsyncTask deleteBudgetTask = new DeleteBudgetAsyncTask(getLifecycleActivity(), null);
					deleteBudgetTask.delegate = this;
					deleteBudgetTask.getProgressDialogMessage();
					deleteBudgetTask.execute(budgetData);
				} else {
					// The override is dated at the selected month's start, so
					// prepareCategoryBudgetData finds it for this month and skips it because its
					// amount is 0.
					Date selMonth = DateTimeUtil.getMonthStartDate(selectedDate);
					TransactionModel category = new TransactionModel();

					category.setCategoryId(budgetData.getCategoryId());
					category.setAmount(0.0);
					category.setDateTime(selMonth);
					if (selMonth != null) {
						category.setDayOfYear(DateTimeUtil.getDayOfYear(selMonth));
						category.setTime(selMonth.getTime());
						category.setMonth(DateTimeUtil.getMonthOfYear(selMonth));
					}

					// Uses the same type value that every budget write in this class sets.
					category.setType(3);
					category.setLastModifyTime(Long.valueOf(System.currentTimeMillis()));
					category.setIsModified(true);

					AddBudgetAsyncTask lAddBillTask = new AddBudgetAsyncTask(getLifecycleActivity(), null);
					lAddBillTask.delegate = this;
					lAddBillTask.getProgressDialogMessage();
					lAddBillTask.execute(category);
				}

			} catch (Throwable t) {
				// Any failure while building or starting the task shows the generic database
				// error.
				LogUtil.error(LOGGER, "deleteCategoryBudget()...Unknown exception.", t);
				displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.errDBFailure));
			}
		}
	}

	/**
	 * Saves a category budget for the month of the given date, which shadows the selectedDate
	 * field and leaves it unchanged. Nothing happens unless categoryId is positive and amount is
	 * non-null. A BaseRuntimeException shows the message found by its error code; any other
	 * failure shows the generic database error.
	 */
	public void addCategoryBudget(Integer categoryId, Double amount, Date selectedDate) {

		LogUtil.debug(LOGGER, "addCategoryBudget()...start ");

		Date transactionDate = DateTimeUtil.getMonthStartDate(selectedDate);

		if (categoryId != null && amount != null && categoryId != null && categoryId > 0) {
			try {

				// Reuses the current record only when it is dated at this exact month start, so
				// editing this month's budget keeps that record. A record from another month leads
				// to a new record dated this month, and the older one is not changed.
				if (categoryBudget != null && categoryBudget.getDateTime() != null
						&& categoryBudget.getDateTime().equals(transactionDate)) {
					categoryBudget.setCategoryId(categoryId);
					categoryBudget.setAmount(amount);
					categoryBudget.setDateTime(transactionDate);
					if (transactionDate != null) {
						categoryBudget.setDayOfYear(DateTimeUtil.getDayOfYear(transactionDate));
						categoryBudget.setTime(transactionDate.getTime());
						categoryBudget.setMonth(DateTimeUtil.getMonthOfYear(transactionDate));
					}
					categoryBudget.setType(3);
					categoryBudget.setLastModifyTime(Long.valueOf(System.currentTimeMillis()));
					categoryBudget.setIsModified(true);
				} else {

					if (amount != null) {

						categoryBudget = new TransactionModel();
						categoryBudget.setCategoryId(categoryId);
						categoryBudget.setAmount(amount);
						categoryBudget.setDateTime(transactionDate);
						if (transactionDate != null) {
							categoryBudget.setDayOfYear(DateTimeUtil.getDayOfYear(transactionDate));
							categoryBudget.setTime(transactionDate.getTime());
							categoryBudget.setMonth(DateTimeUtil.getMonthOfYear(transactionDate));
						}
						categoryBudget.setType(3);
						categoryBudget.setLastModifyTime(Long.valueOf(System.currentTimeMillis()));
						categoryBudget.setIsModified(true);

					}

				}

				if (categoryBudget != null) {

					AddBudgetAsyncTask lAddBillTask = new AddBudgetAsyncTask(getLifecycleActivity(), null);
					lAddBillTask.delegate = this;
					lAddBillTask.getProgressDialogMessage();
					// Completion goes to asyncTaskCompleted, which reloads the category view for
					// the matching task ids.
					lAddBillTask.execute(categoryBudget);
				}
			} catch (BaseRuntimeException bex) {
				if (bex != null) {
					displayErrorMessage(TimelyBillsApplication.getAppContext().getString(bex.getErrorCode()));
				}
			} catch (Throwable t) {
				LogUtil.error(LOGGER, "addCategoryBudget()...Unknown exception.", t);
				displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.errDBFailure));
			}
		}

	}

	/**
	 * Builds and shows the category budget dialog. A given record preselects its category and
	 * fills its amount. With null, the dialog loads the existing budget of the first category in
	 * the spinner. Done saves through addCategoryBudget only when both a category and a parsed
	 * amount are present.
	 */
	private void showAddCategoryBudgetDialog(TransactionModel categoryBudgetData2) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
		LogUtil.debug(LOGGER, "showAddCategoryBudgetDialog()...start");

		try {

			LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());
			if (inflater != null) {

				View dialogLayout = inflater.inflate(R.layout.dialog_add_category_budget,
						new LinearLayout(getLifecycleActivity()), false);

				categorySpinner = (Spinner) dialogLayout.findViewById(R.id.spinner_category);
				etCategoryBudget = (EditText) dialogLayout.findViewById(R.id.editTextAmount);

				TextView tvDeleteHint = (TextView) dialogLayout.findViewById(R.id.tvDeleteHint);
				TextView tvCurrencyBudget = (TextView) dialogLayout.findViewById(R.id.tvCurrency);

				// Cleared before the listener is attached, so the initial selection made by the
				// spinner is not treated as a user choice.
				isCategorySpinnerSelectedByUser = false;

				if (tvCurrencyBudget != null) {
					tvCurrencyBudget.setText(CurrencyFormatter.getCurrencySymbol());
				}

				if (categorySpinner != null) {

					// Creates categoryAdapter on first use; the lookup below calls categoryAdapter
					// directly and relies on this call having set it.
					categorySpinner.setAdapter(getCategoryAdapter());

					categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

							// the first call comes from the initial selection, not from the user
							if (isCategorySpinnerSelectedByUser) {
								fetchCategoryBudget(position, selectedDate);
							}
							isCategorySpinnerSelectedByUser = true;
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}

					});

					if (categoryBudgetData2 != null) {
						if (categoryBudgetData2.getCategoryId() != null) {

							selectedCategoryId = categoryBudgetData2.getCategoryId();

							BillCategory category = BillCategoryCache.getInstance()
									.getCategoryById(categoryBudgetData2.getCategoryId());
							// A category missing from the adapter gives a negative position, and
							// the spinner then keeps its default selection.
							int position = categoryAdapter.getPosition(category);
							if (position >= 0) {
								categorySpinner.setSelection(position);
							}

						}

						if (categoryBudgetData2.getAmount() != null && etCategoryBudget != null) {
							etCategoryBudget.setText(categoryBudgetData2.getAmount().toString());
						}
					} else if (categorySpinner.getSelectedItem() != null) {
						// For a new budget, loads and shows the first category's existing amount
						// so the form starts with that category's current state.
						fetchCategoryBudget(0, selectedDate);
					}
				}

				if (dialogLayout != null) {

					builder.setTitle(R.string.title_dialog_category_budget);
					builder.setView(dialogLayout);
					builder.setPositiveButton(R.string.alert_dialog_done, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							try {

								Double amount = null;

								Spinner categorySpinner2 = categorySpinner;

								if (etCategoryBudget != null) {

									String amountStr = etCategoryBudget.getText().toString();

									if (amountStr != null && (amountStr.trim().length()) > 0) {
										try {
											// An unparsable amount is turned into a
											// BaseRuntimeException. The catch below shows its
											// message and skips the explicit dismiss.
											amount = Double.parseDouble(amountStr.trim());

										} catch (Exception ex) {
											// if invalid value entered show
											// the error message on screen
											throw new BaseRuntimeException(R.string.errDueAmountNotNumber,
													"Exception in parsing the Amount", ex);
										}
									}
								}

								// A blank amount leaves amount null, so nothing is saved and the
								// dialog is simply dismissed.
								if (selectedCategoryId != null && amount != null) {

									addCategoryBudget(selectedCategoryId, amount, selectedDate);
								}

								dialog.dismiss();

							} catch (BaseRuntimeException bex) {
								if (bex != null) {
									displayErrorMessage(
											TimelyBillsApplication.getAppContext().getString(bex.getErrorCode()));
								}
							} catch (Exception ex) {
								LogUtil.error(LOGGER,
										"showAddCategoryBudgetDialog()...positive button, unknown exception.", ex);
							}
						}
					});
					builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.create();
					builder.show();
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "showAddCategoryBudgetDialog()...unknown exception.", e);
		}
	}

	@Override
	public void onListItemBtnClick(Object itemId, int itemType, int buttonType) {

		LogUtil.debug(LOGGER, "onListItemBtnClick()...start, itemId: " + itemId);

		if (itemType == ITEM_TYPE_CATEGORY_BUDGET && buttonType == ViewBudgetArrayAdapter.BUTTON_TYPE_DATE_NEXT) {

			nextMonthCategoryBudget();

		} else if (itemType == ITEM_TYPE_CATEGORY_BUDGET && buttonType == ViewBudgetArrayAdapter.BUTTON_TYPE_DATE_PREV) {
			previousMonthCategoryBudget();

		} else if (itemType == ITEM_TYPE_MONTHLY_BUDGET && buttonType == ViewBudgetArrayAdapter.BUTTON_TYPE_DATE_NEXT) {

			nextYearMonthlyBudget();
		} else if (itemType == ITEM_TYPE_MONTHLY_BUDGET && buttonType == ViewBudgetArrayAdapter.BUTTON_TYPE_DATE_PREV) {
			previousYearMonthlyBudget();
		} else if (itemType == ITEM_TYPE_MONTHLY_BUDGET
				&& buttonType == MonthlyBudgetArrayAdapter.BUTTON_TYPE_ITEM_CLICK) {

			if (itemId != null && itemId instanceof MonthlyBudgetData) {
				showBudgetDialog(itemId);
			}
		} else if (itemType == ITEM_TYPE_CATEGORY_BUDGET && buttonType == ViewBudgetArrayAdapter.BUTTON_TYPE_ITEM_CLICK) {

			if (itemId != null && itemId instanceof CategoryBudgetData) {
				showBudgetDialog(itemId);
			}
		}
	}

	/**
	 * An item click on a month switches to category view for that month. An edit button click
	 * fetches that month's budget into monthlyBudget so the dialog's Done updates that record.
	 */
	public void onListItemBtnClick(Date month, int buttonType) {
		LogUtil.debug(LOGGER, "onListItemBtnClick()...start, month: " + month);

		if (month != null && buttonType == MonthlyBudgetArrayAdapter.BUTTON_TYPE_ITEM_CLICK) {

			// The order matters: prepareCategoryBudgetData reads the spending map loaded first,
			// and the adapter reads both results.
			selectedDate = month;
			loadCategoryExpenseData();
			prepareCategoryBudgetData();
			setCategoryBudgetAdapter();

		} else if (month != null && buttonType == MonthlyBudgetArrayAdapter.BUTTON_TYPE_EDIT) {
			monthlyBudget = getExpenseDS().getMonthBudgetData(month);
			if (monthlyBudget != null) {
				showEditMonthBudgetDialog(monthlyBudget);
			}

		}

	}

	/**
	 * Moves selectedDate one month forward and rebuilds the category view in load, prepare, bind
	 * order. When selectedDate is null, the loader falls back to the current month.
	 */
	private void nextMonthCategoryBudget() {
		LogUtil.debug(LOGGER, "nextMonthCategoryBudget()...start ");
		try {
			if (selectedDate != null) {
				selectedDate = DateTimeUtil.getNextMonthDate(selectedDate);
			}

			loadCategoryExpenseData();
			prepareCategoryBudgetData();
			setCategoryBudgetAdapter();

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "nextMonthCategoryBudget()...unknown exception.", ex);
		}
	}

	/**
	 * Moves selectedDate one year forward and rebuilds the year list of monthly budgets.
	 */
	private void nextYearMonthlyBudget() {
		LogUtil.debug(LOGGER, "nextYearMonthlyBudget()...start ");
		try {
			if (selectedDate != null) {
				selectedDate = DateTimeUtil.getNextYearDate(selectedDate);
			}

			loadMonthlyBudgetExpenseData();
			setMonthlyBudgetAdapter();

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "nextMonthCategoryBudget()...unknown exception.", ex);
		}
	}

	/**
	 * Moves selectedDate one month back and rebuilds the category view in the same order as moving
	 * forward.
	 */
	private void previousMonthCategoryBudget() {
		LogUtil.debug(LOGGER, "previousMonthCategoryBudget()...start ");
		try {
			if (selectedDate != null) {
				selectedDate = DateTimeUtil.getPreviousMonthDate(selectedDate);
			}
			loadCategoryExpenseData();
			prepareCategoryBudgetData();
			setCategoryBudgetAdapter();

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "previousMonthCategoryBudget()...unknown exception.", ex);
		}
	}

	/**
	 * Moves selectedDate one year back and rebuilds the year list.
	 */
	private void previousYearMonthlyBudget() {
		LogUtil.debug(LOGGER, "previousYearMonthlyBudget()...start ");
		try {
			if (selectedDate != null) {
				selectedDate = DateTimeUtil.getPreviousYearDate(selectedDate);
			}

			loadMonthlyBudgetExpenseData();
			setMonthlyBudgetAdapter();

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "previousMonthCategoryBudget()...unknown exception.", ex);
		}
	}

	@Override
	public void asyncTaskCompleted(int taskId) {
		LogUtil.debug(LOGGER, "asyncTaskCompleted()...start ");

		if (taskId == 25 || taskId == 29) {
			if (selectedDate != null) {
				loadMonthlyBudgetExpenseData();
				setMonthlyBudgetAdapter();
			}
		} else if (taskId == 28 || taskId == 27) {
			loadCategoryExpenseData();
			prepareCategoryBudgetData();
			setCategoryBudgetAdapter();
		}

	}

	/**
	 * Maps a spinner position to a category and loads that category's budget for the given date
	 * into categoryBudget. It fills the amount field with the formatted budget amount, or clears
	 * it when there is none. It also updates selectedCategoryId, which is what Done saves against.
	 */
	private void fetchCategoryBudget(int selectedCategoryPos, Date selectedDate) {

		LogUtil.debug(LOGGER, "fetchCategoryBudget()...start");

		if (selectedCategoryPos >= 0) {
			BillCategory category = null;
			// Cleared first, so a category with no budget this month leads addCategoryBudget to
			// create a new record instead of reusing the last category's record.
			categoryBudget = null;
			if (categoryList != null && categoryList.size() >= selectedCategoryPos) {
				category = categoryList.get(selectedCategoryPos);
			}

			if (category != null) {
				selectedCategoryId = category.getId();

				if (category != null && category.getId() != null) {
					try {
						categoryBudget = getExpenseDS().getCategoryBudget(category.getId(), selectedDate);

						if (categoryBudget != null && categoryBudget.getAmount() != null) {

							if (etCategoryBudget != null) {
								etCategoryBudget
										.setText(CurrencyFormatter.formatAmount(categoryBudget.getAmount()));
							}

						} else {
							// Clears any amount left over from the previously selected category.
							etCategoryBudget.setText("");
						}

					} catch (Exception ex) {
						LogUtil.error(LOGGER, "fetchCategoryBudget()... unknown exception:", ex);
					}
				}
			}
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Date adduBudgetDate = DateTimeUtil.getDate(year, month, day);

		addMonthlyBudgetDate = adduBudgetDate;
		if (addMonthlyBudgetDate != null && etMonth != null) {
			etMonth.setText(DateTimeUtil.formatMonthYear(addMonthlyBudgetDate));
		}
	}

	/**
	 * Loads the record by id into categoryBudget and opens the category dialog prefilled with it.
	 * Because of that, the dialog's save updates this record when it is dated at the selected
	 * month's start.
	 */
	private void initEditCategoryBudget(String itemId) {

		if (itemId != null) {

			categoryBudget = getExpenseDS().getTransaction(itemId);
			if (categoryBudget != null) {
				showAddCategoryBudgetDialog(categoryBudget);
			}
		}
	}

	/**
	 * Asks for confirmation, then reads the record again by id at confirm time and hands it to
	 * deleteCategoryBudget, which chooses between deleting it and saving a zero-amount record.
	 */
	private void initDeleteCategoryBudget(final String itemId) {
		// delete selected action
		if (itemId != null) {
			try {
				AlertDialog.Builder adb = new AlertDialog.Builder(getLifecycleActivity());
				adb.setTitle(TimelyBillsApplication.getAppContext().getString(R.string.title_dialog_delete));
				adb.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_dialog_deleteReminder));
				adb.setPositiveButton(R.string.alert_dialog_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						categoryBudget = getExpenseDS().getTransaction(itemId);
						if (categoryBudget != null) {
							deleteCategoryBudget(categoryBudget);
						}
					}

				});
				adb.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});

				adb.setIconAttribute(android.R.attr.alertDialogIcon);
				adb.show();
			} catch (Exception e) {
				LogUtil.error(LOGGER, "initDeleteMonthlyBudget()...unknown exception.", e);
			}
		}
	}

	/**
	 * Loads the month's budget record into monthlyBudget before opening the dialog, so Done
	 * updates that record instead of creating another.
	 */
	private void initEditMonthlyBudget(Date monthDate) {

		if (monthDate != null) {
			try {

				monthlyBudget = getExpenseDS().getMonthBudgetData(monthDate);
				if (monthlyBudget != null) {
					showEditMonthBudgetDialog(monthlyBudget);
				}
			} catch (Exception e) {
				LogUtil.error(LOGGER, "initEditMonthlyBudget()...unknown exception.", e);
			}

		}
	}

	/**
	 * Asks for confirmation, then reads the month's budget again and deletes it directly. Unlike
	 * category budgets, there is no month comparison and no zero-amount record.
	 */
	private void initDeleteMonthlyBudget(final Date monthDate) {
		// delete selected action
		if (monthDate != null) {
			try {
				AlertDialog.Builder adb = new AlertDialog.Builder(getLifecycleActivity());
				adb.setTitle(TimelyBillsApplication.getAppContext().getString(R.string.title_dialog_delete));
				adb.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_dialog_deleteReminder));
				adb.setPositiveButton(R.string.alert_dialog_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						monthlyBudget = getExpenseDS().getMonthBudgetData(monthDate);
						if (monthlyBudget != null) {
							deleteMonthlyBudget(monthlyBudget);
						}
					}

				});
				adb.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});

				adb.setIconAttribute(android.R.attr.alertDialogIcon);
				adb.show();
			} catch (Exception e) {
				LogUtil.error(LOGGER, "initDeleteMonthlyBudget()...unknown exception.", e);
			}
		}
	}

	/**
	 * Starts the delete task. Its completion reaches asyncTaskCompleted, which reloads the
	 * matching view.
	 */
	private void deleteMonthlyBudget(TransactionModel budgetData) {

		try {
			DeleteBudgetAsyncTask deleteBudgetTask = new DeleteBudgetAsyncTask(getLifecycleActivity(), null);
			deleteBudgetTask.delegate = this;
			deleteBudgetTask.getProgressDialogMessage();
			deleteBudgetTask.execute(budgetData);
		} catch (Exception e) {
			LogUtil.error(LOGGER, "deleteMonthlyBudget()...unknown exception.", e);
		}
	}

	/**
	 * Shows a read-only summary of one monthly or category budget, with edit, delete and cancel
	 * buttons. A category row without an id gets no buttons. The remaining line is filled only
	 * when the budget is positive; otherwise those views keep their layout values.
	 */
	private void showBudgetDialog(Object dataObj) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
		LogUtil.debug(LOGGER, "showBudgetDialog()...start");

		try {

			LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());

			if (inflater != null && dataObj != null) {
				View dialogLayout = inflater.inflate(R.layout.dialog_show_budget,
						new LinearLayout(getLifecycleActivity()), false);

				TextView tvAmountBudget = (TextView) dialogLayout.findViewById(R.id.tvAmountBudget);
				TextView tvAmountExpense = (TextView) dialogLayout.findViewById(R.id.tvAmountExpense);
				TextView tvAmountRemaining = (TextView) dialogLayout.findViewById(R.id.tvAmountRemaining);

				TextView tvLabelRemaining = (TextView) dialogLayout.findViewById(R.id.labelRemaining);

				Double budgetAmount = 0d;
				Double expenseAmount = 0d;

				// The month's record is loaded again by month when edit or delete is chosen, not
				// taken from this display object.
				if (dataObj != null && dataObj instanceof MonthlyBudgetData) {

					final MonthlyBudgetData monthlyBudgetData = (MonthlyBudgetData) dataObj;
					if (monthlyBudgetData != null) {
						budgetAmount = monthlyBudgetData.getBudgetAmount();
						expenseAmount = monthlyBudgetData.getExpenseAmount();
						builder.setTitle(DateTimeUtil.formatMonthYear(monthlyBudgetData.getMonth()));

						builder.setPositiveButton(R.string.action_dialog_edit, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								initEditMonthlyBudget(monthlyBudgetData.getMonth());
							}
						});

						builder.setNegativeButton(R.string.action_dialog_delete, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								initDeleteMonthlyBudget(monthlyBudgetData.getMonth());
							}
						});

						builder.setNeutralButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
					}

				} else if (dataObj != null && dataObj instanceof CategoryBudgetData) {

					final CategoryBudgetData categoryBudgetData = (CategoryBudgetData) dataObj;
					if (categoryBudgetData != null) {
						budgetAmount = categoryBudgetData.getBudgetAmount();
						expenseAmount = categoryBudgetData.getExpenseAmount();
						if (categoryBudgetData.getCategory() != null
								&& categoryBudgetData.getCategory().getName() != null) {
							builder.setTitle(categoryBudgetData.getCategory().getName());
						} else {
							builder.setTitle(R.string.label_budget);
						}

						// Edit and delete look the record up by this id, so they are offered only
						// when an id exists.
						if (categoryBudgetData.getId() != null) {
							builder.setPositiveButton(R.string.action_dialog_edit,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											initEditCategoryBudget(categoryBudgetData.getId().toString());
										}
									});

							builder.setNegativeButton(R.string.action_dialog_delete,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											initDeleteCategoryBudget(categoryBudgetData.getId().toString());
										}
									});

							builder.setNeutralButton(R.string.alert_dialog_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
						}
					}
				}

				if (budgetAmount != null && tvAmountBudget != null) {

					tvAmountBudget.setText(CurrencyFormatter.getCurrencySymbol()
							+ CurrencyFormatter.formatAmount(budgetAmount));
				}

				if (expenseAmount != null && tvAmountExpense != null) {
					tvAmountExpense.setText(CurrencyFormatter.getCurrencySymbol()
							+ CurrencyFormatter.formatAmount(expenseAmount));
				}

				// For example, budget 500 with 320 spent shows 180 left in green. With 620 spent
				// it shows 120 over spent in red. With exactly 500 spent it shows 0 left in red.
				if (budgetAmount != null && budgetAmount > 0) {
					if (expenseAmount != null && budgetAmount > expenseAmount) {

						Double remaining = budgetAmount - expenseAmount;
						tvAmountRemaining
								.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(remaining));

						tvLabelRemaining.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_budget_left));
						tvAmountRemaining.setTextColor(TimelyBillsApplication.getAppContext().getResources()
								.getColor(R.color.txtColourGreen));

					} else if (expenseAmount != null && expenseAmount > budgetAmount) {
						Double remaining = expenseAmount - budgetAmount;
						tvAmountRemaining
								.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(remaining));
						tvLabelRemaining.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_over_spent));
						tvAmountRemaining.setTextColor(IconUtils.getTextColorRed2(getLifecycleActivity(), LOGGER));

					} else if (expenseAmount != null && expenseAmount.doubleValue() == budgetAmount.doubleValue()) {
						Double remaining = expenseAmount - budgetAmount;
						tvAmountRemaining
								.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(remaining));
						tvLabelRemaining.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_budget_left));
						tvAmountRemaining.setTextColor(IconUtils.getTextColorRed2(getLifecycleActivity(), LOGGER));
					}
				}

				if (dialogLayout != null) {

					builder.setView(dialogLayout);
					builder.create();
					builder.show();
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "showAddCategoryBudgetDialog()...unknown exception.", e);
		}
	}

	/**
	 * Opens the month picker at the given date, or at today when it is null. Calendar.MONTH is
	 * 0-based, which is the form DatePickerDialog expects.
	 */
	private void showDatePickerDialog(Date date) {

		try {
			Calendar dateTime = Calendar.getInstance();
			if (date != null) {
				dateTime.setTime(date);
			}
			int year = dateTime.get(Calendar.YEAR);
			int month = dateTime.get(Calendar.MONTH);
			int day = dateTime.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(getLifecycleActivity(), this, year, month, day);

			datePickerDialog.show();

			// Hides the keyboard that the month field's focus may have raised.
			hideSoftInputKeypad(getLifecycleActivity());
		} catch (Exception e) {
			LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", e);
		}
	}

	/**
	 * Builds the monthly-budget dialog. The parameter shadows the field, and the Done button saves
	 * through updateMonthlyBudget, which edits the field. Callers pass the field itself, so the
	 * record shown is the record saved.
	 */
	private void showEditMonthBudgetDialog(TransactionModel monthlyBudget) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
		LogUtil.debug(LOGGER, "showEditMonthBudgetDialog()...start");
		try {

			LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity());
			if (inflater != null) {

				View dialogLayout = inflater.inflate(R.layout.dialog_edit_monthly_budget,
						new LinearLayout(getLifecycleActivity()), false);

				etMonthBudget = (EditText) dialogLayout.findViewById(R.id.editTextAmount);
				etMonth = (EditText) dialogLayout.findViewById(R.id.editTextMonth);
				TextView tvCurrencyBudget = (TextView) dialogLayout.findViewById(R.id.tvCurrency);

				if (tvCurrencyBudget != null) {
					tvCurrencyBudget.setText(CurrencyFormatter.getCurrencySymbol());
				}

				// The default month for a new budget and for the picker when there is no record
				// date.
				final Date currentMonth = DateTimeUtil.getMonthStartDate(new Date(System.currentTimeMillis()));
				if (monthlyBudget != null && monthlyBudget.getDateTime() != null && etMonth != null) {
					addMonthlyBudgetDate = monthlyBudget.getDateTime();
					etMonth.setText(DateTimeUtil.formatMonthYear(monthlyBudget.getDateTime()));
				} else if (etMonth != null) {
					addMonthlyBudgetDate = currentMonth;
					etMonth.setText(DateTimeUtil.formatMonthYear(currentMonth));
				}

				if (monthlyBudget != null && monthlyBudget.getAmount() != null) {
					etMonthBudget.setText(monthlyBudget.getAmount().toString());
				}

				if (etMonth != null) {
					etMonth.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Refers to the parameter, not the field, so the picker opens at the
							// month of the record the dialog was built for.
							if (monthlyBudget != null && monthlyBudget.getDateTime() != null) {
								showDatePickerDialog(monthlyBudget.getDateTime());
							} else {
								showDatePickerDialog(currentMonth);
							}
						}
					});

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// The month can only be set through the picker, so the soft keyboard is
						// kept from opening on focus where the API supports it.
						etMonth.setShowSoftInputOnFocus(false);
					}
				}

				if (dialogLayout != null) {

					builder.setTitle(R.string.title_dialog_category_budget);
					builder.setView(dialogLayout);
					builder.setPositiveButton(R.string.alert_dialog_done, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							LogUtil.debug(LOGGER, "showEditMonthBudgetDialog()...done click");

							try {

								Double amount = null;
								if (etMonthBudget != null) {

									String amountStr = etMonthBudget.getText().toString();

									if (amountStr != null && (amountStr.trim().length()) > 0) {
										try {
											amount = Double.parseDouble(amountStr.trim());

										} catch (Exception ex) {
											// if invalid value entered show
											// the error message on screen
											throw new BaseRuntimeException(R.string.errDueAmountNotNumber,
													"Exception in parsing the Amount", ex);
										}
									}
								}

								if (etMonth != null) {
									String monthStr = etMonth.getText().toString();
									if (monthStr != null && (monthStr.trim().length()) > 0) {
									}
								}

								// Zero is accepted as a budget. A negative or blank amount saves
								// nothing, and the dialog is still dismissed.
								if (addMonthlyBudgetDate != null && amount != null && amount >= 0) {

									updateMonthlyBudget(addMonthlyBudgetDate, amount);
								}

								dialog.dismiss();

							} catch (BaseRuntimeException bex) {
								if (bex != null) {
									displayErrorMessage(
											TimelyBillsApplication.getAppContext().getString(bex.getErrorCode()));
								}
							} catch (Exception ex) {
								LogUtil.error(LOGGER,
										"showAddCategoryBudgetDialog()...positive button, unknown exception.", ex);
							}
						}
					});
					builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.create();
					builder.show();
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "showAddCategoryBudgetDialog()...unknown exception.", e);
		}
	}

	/**
	 * Saves a monthly budget at the month start of the given date; the parameter shadows
	 * selectedDate, which stays unchanged. An existing monthlyBudget is edited in place, so
	 * choosing May while editing a March record moves that same record to May instead of adding
	 * one. With null, a new record is built.
	 */
	public void updateMonthlyBudget(Date selectedDate, Double amount) {

		LogUtil.debug(LOGGER, "updateMonthlyBudget()...start ");

		if (selectedDate != null && amount != null) {

			Date transactionDate = DateTimeUtil.getMonthStartDate(selectedDate);

			try {

				if (monthlyBudget != null) {
					monthlyBudget.setAmount(amount);
					monthlyBudget.setDateTime(transactionDate);
					if (transactionDate != null) {
						monthlyBudget.setDayOfYear(DateTimeUtil.getDayOfYear(transactionDate));
						monthlyBudget.setTime(transactionDate.getTime());
						monthlyBudget.setMonth(DateTimeUtil.getMonthOfYear(transactionDate));
					}
					monthlyBudget.setType(3);
					monthlyBudget.setLastModifyTime(Long.valueOf(System.currentTimeMillis()));
					monthlyBudget.setIsModified(true);
				} else {

					if (amount != null) {

						monthlyBudget = new TransactionModel();
						monthlyBudget.setAmount(amount);
						monthlyBudget.setDateTime(transactionDate);
						if (transactionDate != null) {
							monthlyBudget.setDayOfYear(DateTimeUtil.getDayOfYear(transactionDate));
							monthlyBudget.setTime(transactionDate.getTime());
							monthlyBudget.setMonth(DateTimeUtil.getMonthOfYear(transactionDate));
						}
						monthlyBudget.setType(3);
						monthlyBudget.setLastModifyTime(Long.valueOf(System.currentTimeMillis()));
						monthlyBudget.setIsModified(true);

					}

				}

				if (monthlyBudget != null) {

					AddBudgetAsyncTask lAddBillTask = new AddBudgetAsyncTask(getLifecycleActivity(), null);
					lAddBillTask.delegate = this;
					// The result arrives in asyncTaskCompleted, which reloads the year list for
					// the matching task ids.
					lAddBillTask.execute(monthlyBudget);
				}

			} catch (BaseRuntimeException bex) {
				if (bex != null) {
					displayErrorMessage(TimelyBillsApplication.getAppContext().getString(bex.getErrorCode()));
				}
			} catch (Throwable t) {
				LogUtil.error(LOGGER, "updateMonthlyBudget()...Unknown exception.", t);
				displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.errDBFailure));
			}
		}
	}

	/**
	 * Replaces the list adapter with a new monthly adapter built from monthlyBudgetDataList and
	 * selectedDate. It then shows the empty note when that list is null or empty.
	 */
	private void setMonthlyBudgetAdapter() {

		LogUtil.debug(LOGGER, "setMonthlyBudgetAdapter()...start");
		try {

			monthlyBudgetAdapter = new MonthlyBudgetArrayAdapter(getLifecycleActivity(),
					R.layout.listview_row_monthly_budget, this, monthlyBudgetDataList, selectedDate);

			if (recyclerView != null && monthlyBudgetAdapter != null) {
				recyclerView.setAdapter(monthlyBudgetAdapter);
				monthlyBudgetAdapter.notifyDataSetChanged();

			}

			if (monthlyBudgetDataList != null && monthlyBudgetDataList.size() > 0) {

				if (emptyListNoteLayout != null) {
					emptyListNoteLayout.setVisibility(View.GONE);
				}
			} else {

				if (emptyListNoteLayout != null) {
					emptyListNoteLayout.setVisibility(View.VISIBLE);

				}
			}

		} catch (Exception e) {
			LogUtil.error(LOGGER, "setMonthlyBudgetAdapter()...unknown exception ", e);
		}
	}
}
