/*
 * Shows the budget for one week, or a longer range when the budget is recurring. It loads the
 * budget for the selected date, adds up the range's expenses less refunds, and fills the summary,
 * progress bar, balance, group contribution list and family-share section. onViewCreated binds the
 * views, then updateBudgetData sets budget, the range and transactions, which loadCategoryList,
 * loadFamilyShareLayout, the contribution dialog and the menu actions read afterwards. The
 * previous and next controls move selectedDate, clear the lists and run that same load again.
 * Delete either removes the budget or saves a hidden zero-amount copy, and the task callback then
 * leaves the screen through goBack.
 */
package in.dortavik.timelybills.budgetmanager;

import app.alerts.UserDao;
import app.common.listener.BudgetSaveTask;
import app.common.listener.DeleteBudgetTask;
import app.common.listener.TaskListener;
import app.log.LogUtil;
import app.ui.budget.BudgetProgressCalculator;
import app.ui.budget.DatePickerListener;
import app.util.ContributionUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.TransactionDateComparator;
import app.util.UserSession;

import adapters.CategoryBudgetAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.BudgetUserContributionBottomDialog;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.WeeklyBudgetData;
import in.dortavik.timelybills.model.WeeklyRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WeeklyBudgetDetailFragment extends AbstractFragmentV4 implements DatePickerListener, TaskListener {

	private View				rootView;
	public TextView				dateRangeText;
	public LinearLayout			nextWeekLayout;
	public LinearLayout			previousWeekLayout;
	TextView					budgetTitleText;
	TextView					totalText;
	TextView					amountText;
	TextView					carryForwardText;
	TextView					balanceText;
	TextView					spentText;
	TextView					spentValueText;
	TextView					balanceLabel;
	ImageView					expandIcon;
	ImageView					categoryToggleIcon;
	ProgressBar					progressBar;
	View						progressContainer;
	TextView					progressLabel;
	TextView					summaryText;
	LinearLayout				summaryLayout;
	LinearLayout				noBudgetLayout;
	LinearLayout				categoryLayout;
	RelativeLayout				headerLayout;
	RelativeLayout				categoryToggleLayout;
	RelativeLayout				contributionLayout;
	RelativeLayout				transactionsLayout;
	RecyclerView				transactionRecyclerView;
	private TextView			familyShareText;
	private RelativeLayout		familyShareLayout;
	private RecyclerView		categoryRecyclerView;
	/**
	 * Per-user contribution rows built by loadCategoryList from the loaded transactions; the
	 * contribution dialog receives this same list.
	 */
	List 						categoryItems;
	RecyclerView				categoryList;
	/**
	 * Progress colors from the last load that had a positive budget; handed to the contribution
	 * dialog.
	 */
	ColorStateList				progressTint;
	RecyclerView				contributionList;
	/**
	 * Budget found for the selected date; with none, or a non-positive amount, the summary is
	 * hidden and the edit and delete items are hidden.
	 */
	TransactionModel			budget;
	DatePickerListener			listener;
	TextView					percentText;
	TextView					contributionText;
	private BudgetUserContributionBottomDialog contributionDialog;

	/**
	 * Expense transactions of the shown range from the last load; replaced by each
	 * updateBudgetData call that finds a positive budget.
	 */
	private List<TransactionModel> transactions = null;
	/**
	 * Appended to the loaded list after the spend total is taken, so they appear in the
	 * transactions sheet and contribution rows without changing spentAmount; emptied by clearLists
	 * on each week change.
	 */
	List<TransactionModel> extraTransactions = new ArrayList<TransactionModel>();
	/**
	 * Picks the week to show; updateWeekRange snaps it to the start of the shown range, and
	 * onViewCreated defaults it to the current time when absent.
	 */
	Date selectedDate = null;

	/**
	 * Expenses minus refunds for the shown range, computed by updateBudgetData and passed to the
	 * contribution dialog.
	 */
	private Double spentAmount = 0d;

	protected Collection selectedItems = null;
	List pendingItems = new ArrayList();


	/**
	 * True when the loaded budget is recurring; set by updateWeekRange and passed to the week-step
	 * helpers so a move covers the matching span.
	 */
	boolean recurringWeek = false;

	private MenuItem editMenuItem = null;
	private MenuItem deleteMenuItem = null;

	private CategoryBudgetAdapter categoryAdapter = null;
	Integer categoryId;

	/**
	 * Start and end of the shown range; first supplied by the constructor or restored arguments,
	 * then rebuilt by updateWeekRange on every load.
	 */
	WeeklyBudgetData weeklyBudget;

	public WeeklyBudgetDetailFragment() {
		super();
	}

	/**
	 * Keeps the values in fields and also in the argument bundle, under the keys onCreate reads
	 * back after recreation through the empty constructor; the category id travels under
	 * "transaction_type".
	 */
	public WeeklyBudgetDetailFragment(WeeklyBudgetData weekRange, Date selectedDate, Integer categoryId) {

		super();
		weeklyBudget = weekRange;
		this.selectedDate = selectedDate;
		this.categoryId = categoryId;
		Bundle args = new Bundle();
		args.putSerializable("weeklyBudgetData", weekRange);
		args.putSerializable("date", selectedDate);
		args.putSerializable("transaction_type", categoryId);
		setArguments(args);
	}


	/**
	 * Always finishes the host activity; when a task has marked the view updated, it first reopens
	 * AppStartupActivity with CLEAR_TOP, the view_updated flag, the budget menu flag and the last
	 * selected budget tab.
	 */
	private void goBack() {

		LogUtil.info(LOGGER, "goBack()...start ");
		if (isViewUpdated) {
			Intent mainActivityIntent = new Intent(getActivity(), AppStartupActivity.class);
			mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (!isViewUpdated) {
				mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			mainActivityIntent.putExtra("view_updated", isViewUpdated);
			mainActivityIntent.putExtra("tab", BudgetViewPagerFragment.selectedTab);
			mainActivityIntent.putExtra("menu_budget", true);
			startActivity(mainActivityIntent);
		}

		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * Loads the budget for noon of selectedDate in the current personal or group view, then fills
	 * every summary view. Only a budget with a positive amount counts: with none, a null amount or
	 * zero, budgetAmount stays 0, the no-budget layout shows and both menu items are hidden.
	 */
	private void updateBudgetData() {

		TransactionModel tmpBudget = null;
		Date endDate = DateUtils.noonOf(selectedDate);
		Boolean isPersonalView = UserSession.getPersonalViewFlag();
		tmpBudget = getBudgetDS().getWeeklyBudget(endDate, isPersonalView);
		budget = tmpBudget;

		// Must run before the range query below: it rebuilds weeklyBudget and recurringWeek from
		// the budget just loaded and snaps selectedDate to the range start.
		if (selectedDate != null && dateRangeText != null) {
			updateWeekRange(selectedDate);
		}

		spentAmount = (double) 0;
		Double budgetAmount = (double) 0;
		Double carryForwardAmount = (double) 0;
		int budgetAlertLimit = 0;
		if (budget != null && budget.getAmount() != null && budget.getAmount() > 0) {

			if (budget.getAmount() != null) {
				budgetAmount = budget.getAmount();
			}

			if (budget.getCarryForwardAmount() != null) {
				carryForwardAmount = budget.getCarryForwardAmount();
			}
			if (budget.getAlertPercentage() != null) {
				budgetAlertLimit = budget.getAlertPercentage();
			}

			// toDate holds the start of the first day and fromDate the end of the last day, so the
			// query covers the whole range inclusive.
			Date toDate = DateUtils.startOfDay(weeklyBudget.getStartDate());
			Date fromDate = DateUtils.endOfDay(weeklyBudget.getEndDate());
			// The range's expense transactions of all categories, without refunds.
			transactions = getBudgetDS().getBudgetTransactionsForMonthAndCategory2(null, null,
					1, toDate, fromDate, null, null, false, null, true, false, null);

			// Null entries and null amounts are skipped; for example amounts 30, 50 and a null
			// give 80 before refunds.
			if (transactions != null) {
				for (TransactionModel tran : transactions) {
					if (tran != null && tran.getAmount() != null) {
						spentAmount = spentAmount + tran.getAmount();
					}
				}
			}
			// This local list hides the categoryList RecyclerView field only inside this block;
			// its refund amounts are totaled below.
			List<CategoryExpenseData> categoryList = getExpenseDS().getCategoryExpenseList(toDate, fromDate, null, 1, null, true);

			List<Integer> permittedCategoryIds = new ArrayList<>();
			if (categoryList != null && categoryList.size() > 0) {
				for (CategoryExpenseData expenseData : categoryList) {
					permittedCategoryIds.add(expenseData.getCategoryId());
				}
			}

			// The merged list is put in the comparator's order and then reversed, so extras sit
			// among the loaded transactions by date.
			if (extraTransactions != null && extraTransactions.size() > 0) {
				// adding extra transactions to show in chart with update budget
				for (TransactionModel tran : extraTransactions) {
					transactions.add(tran);
				}

				Collections.sort(transactions, new TransactionDateComparator());
				Collections.reverse(transactions);
			}

			// Refunds are totaled over all categories and subtracted once; for example spent 80
			// with refunds of 10 and 5 gives 65.
			Double refundAmount = (double) 0;
			if (categoryList != null && categoryList.size() > 0) {
				for (CategoryExpenseData expense : categoryList) {
					if (expense.getRefundAmount() != null) {
						refundAmount = refundAmount + expense.getRefundAmount();
					}
				}
			}
			if (refundAmount > 0) {
				spentAmount = spentAmount - refundAmount;
			}
			// A recurring count of 2 titles the budget as recurring; any other value, including
			// null, titles it one-time.
			if (budget.getRecurringCount() != null && budget.getRecurringCount() == 2) {
				budgetTitleText.setText(
						getResources().getString(R.string.label_budget) + " " + getResources().getString(R.string.title_menu_budget_recurring).toLowerCase());
			} else {
				budgetTitleText.setText(getResources().getString(R.string.label_budget) + " " + getResources().getString(R.string.title_menu_budget_onetime)
						.toLowerCase());
			}

		}

		// budgetAmount is positive only when a budget with a positive amount was loaded above.
		if (budgetAmount > 0) {

			summaryLayout.setVisibility(View.VISIBLE);
			noBudgetLayout.setVisibility(View.GONE);

			// The summary total includes carry-forward, e.g. 65 of 120 for budget 100 plus
			// carry-forward 20.
			String msg = CurrencyFormatter.formatAmountSymbolAuto(spentAmount) + " " + getResources().getString(R.string.title_of) + " " + CurrencyFormatter
					.formatAmountSymbolAuto(budgetAmount + carryForwardAmount);
			summaryText.setText(msg);

			// The percentage is taken against budgetAmount alone, without carry-forward.
			Float percentage = BudgetProgressCalculator.computePercent(spentAmount, budgetAmount);

			int normalizedWeekPercent = BudgetHelper.getNormalizedProgressPercent(weeklyBudget.getStartDate(), weeklyBudget.getEndDate());

			BudgetProgressCalculator.applyProgressDelayed(getActivity(), progressBar, progressContainer, progressLabel, summaryText, percentage, categoryId,
					budgetAlertLimit, selectedDate, true, normalizedWeekPercent);
			percentText.setText(percentage + "%");

			totalText.setText(CurrencyFormatter.formatAmountSymbolAuto(budgetAmount + carryForwardAmount));
			amountText.setText(CurrencyFormatter.formatAmountSymbolAuto(budgetAmount));

			carryForwardText.setText(CurrencyFormatter.formatAmountSymbolAuto(carryForwardAmount));
			spentText.setText(CurrencyFormatter.formatAmountSymbolAuto(spentAmount + 0));
			spentValueText.setText(CurrencyFormatter.formatAmountSymbolAuto(spentAmount));

			// With nothing spent the expand arrow is hidden but keeps its space, since INVISIBLE
			// is used rather than GONE.
			if (spentAmount == 0) {
				expandIcon.setVisibility(View.INVISIBLE);
			} else {
				expandIcon.setVisibility(View.VISIBLE);
			}

			// Example: budget 100, carry-forward 20, spent 130 gives -10, so the label reads
			// overspent, the alert color is used and 10 is shown as an absolute value.
			double balanceAmount = budgetAmount + carryForwardAmount - spentAmount;

			if (balanceAmount >= 0) {
				balanceLabel.setText(getString(R.string.label_balance));
				balanceText.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.color_progress_primary));
			} else {
				balanceLabel.setText(getString(R.string.label_overspent));
				balanceText.setTextColor(IconUtils.getTextColorAlert(getActivity(), null));
			}
			balanceText.setText(CurrencyFormatter.formatAmountSymbolAuto(Math.abs(balanceAmount)));

			// The tint uses the whole-number part of the percentage, e.g. 87.5 becomes 87, and is
			// kept for the contribution dialog.
			progressTint = BudgetHelper.getProgressTint(getActivity(), categoryId, new Float(percentage).intValue(), budgetAlertLimit);
		} else {
			summaryLayout.setVisibility(View.GONE);
			noBudgetLayout.setVisibility(View.VISIBLE);
			// Here categoryList is the RecyclerView field, because the local list of that name
			// exists only inside the earlier block.
			categoryList.setAdapter(null);
		}

		Integer currentWeek;

		// Edit and delete are offered only for a loaded positive budget whose range starts in the
		// current week or later, with week number and year compared separately. Example: in week
		// 20, a range starting in week 19 hides edit, while delete keeps its earlier visibility
		// because this branch only changes edit.
		currentWeek = DateUtils.weekOfYear(new Date(System.currentTimeMillis()));

		if (budget != null && budget.getAmount() != null && budget.getAmount() > 0 && weeklyBudget != null && weeklyBudget.getStartDate() != null) {
			if ((DateUtils.weekOfYear(weeklyBudget.getStartDate()) >= currentWeek) && (
					DateUtils.getYear(weeklyBudget.getStartDate()) >= DateUtils.getYear(new Date(System.currentTimeMillis())))) {

				if (editMenuItem != null) {
					editMenuItem.setVisible(true);
				}

				if (deleteMenuItem != null) {
					deleteMenuItem.setVisible(true);
				}
			} else {
				if (editMenuItem != null) {
					editMenuItem.setVisible(false);
				}
			}
		} else {
			// The null checks cover a load that runs before the options menu has been created.
			if (editMenuItem != null) {
				editMenuItem.setVisible(false);
			}
			if (deleteMenuItem != null) {
				deleteMenuItem.setVisible(false);
			}
		}
	}

	/**
	 * Asks before deleting; Yes passes the budget held at click time to deleteBudget, and any
	 * failure while building the dialog is only logged.
	 */
	private void showDeleteConfirmation() {

		try {
			new AlertDialog.Builder(getActivity())
					.setTitle(TimelyBillsApplication.getAppContext().getString(R.string.label_alertdialog_title))
					.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.msg_confirm_delete))
					.setPositiveButton(R.string.menu_yes, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							deleteBudget(budget);

						}
					})
					.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					})
					.setIconAttribute(android.R.attr.alertDialogIcon)
					.show();

		} catch (Exception e) {
			LogUtil.error(LOGGER, "initDeleteWeeklyBudget()...unknown exception.", e);
		}
	}

	private void onNextWeekClick(View view) {
		nextWeekCategoryBudget();
	}

	// --- Event Handlers ---
	private void onPreviousWeekClick(View view) {
		previousWeekCategoryBudget();
	}

	/**
	 * Opens the sheet only when the last load found transactions, passing the merged list with
	 * extras and the category id.
	 */
	private void onTransactionsClick(View view) {
		if (transactions != null && transactions.size() > 0) {
			TransactionBottomSheetDialog weeklyBudgetTransactionSheetDialog = TransactionBottomSheetDialog
					.newInstance(TimelyBillsApplication.getAppContext().getString(R.string.label_category_budget_weekly),
							"", transactions, categoryId, AppStartupActivity.class.getName());
			weeklyBudgetTransactionSheetDialog.show(getChildFragmentManager(), weeklyBudgetTransactionSheetDialog.getTag());

		}
	}

	/**
	 * The icon's tag string holds the state: from expand it switches to collapse and shows the
	 * list, otherwise it collapses and hides it; clearLists resets the same tag.
	 */
	private void onToggleCategoryList(View v) {
		if (categoryToggleIcon.getTag() == getResources().getString(R.string.title_expand)) {
			categoryToggleIcon.setImageResource(R.drawable.ic_menu_collapse_grey);
			categoryToggleIcon.setTag(getResources().getString(R.string.title_collapse));
			categoryList.setVisibility(View.VISIBLE);
		} else {
			categoryToggleIcon.setImageResource(R.drawable.ic_menu_expand_grey);
			categoryToggleIcon.setTag(getResources().getString(R.string.title_expand));
			categoryList.setVisibility(View.GONE);
		}

	}

	/**
	 * Group users see whether the budget is shared, and a null share flag counts as shared. The
	 * by-line names the budget's user when UserSession.isTransactionVisible accepts the budget,
	 * otherwise the creating user, each with the creation date. Runs after updateBudgetData
	 * because it reads budget; any exception, such as one from a missing budget, is logged and
	 * stops the update.
	 */
	private void loadFamilyShareLayout() {
		try {
			View shareInclude =  rootView.findViewById(R.id.include_family_share);
			TextView sharedByText = rootView.findViewById(R.id.text_shared_category_budget_by);

			if (UserSession.isInGroup()){
				familyShareText.setVisibility(View.VISIBLE);
				if (budget.getFamilyShare() ==  null || budget.getFamilyShare()) {
					shareInclude.setVisibility(View.VISIBLE);
					familyShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_family_shared_with_group));
					familyShareLayout.setVisibility(View.VISIBLE);

					if (UserSession.isTransactionVisible(budget)) {
						String userDisplayName = UserDao.getUserDisplayName(UserDao.getInstance().getUserById(budget.getUserId()));
						String formattedDate = DateUtils.formatRelativeDayFull(budget.getCreateDate());
						sharedByText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_transaction_share_with_user, userDisplayName, formattedDate));

					} else {
						String userDisplayName = UserDao.getUserDisplayName(UserDao.getInstance().getUserById(budget.getCreatedUserId()));
						String formattedDate = DateUtils.formatRelativeDayFull(budget.getCreateDate());
						sharedByText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_transaction_added_by_user, userDisplayName, formattedDate));
					}

				} else {
					familyShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_family_not_shared_with_group));
					familyShareLayout.setVisibility(View.GONE);
					shareInclude.setVisibility(View.GONE);
				}
			} else {
				familyShareText.setVisibility(View.GONE);
				familyShareLayout.setVisibility(View.GONE);
				shareInclude.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "loadFamilyShareLayout()...unknown exception:", e);
		}
	}

	/**
	 * Builds contribution rows only for group users with a positive budget, from both the loaded
	 * and the extra transactions. The adapter is replaced only when rows exist; with none, the
	 * section still shows and keeps its previous adapter.
	 */
	private void loadCategoryList() {

		if (UserSession.isInGroup() && budget != null && budget.getAmount() != null && budget.getAmount() > 0){
			categoryItems = new ArrayList<>();
			categoryLayout.setVisibility(View.VISIBLE);
			categoryItems = ContributionUtils.computeUserContributions(transactions, extraTransactions);

			if(categoryItems != null && categoryItems.size() > 0) {
				categoryAdapter = new CategoryBudgetAdapter(getActivity(), categoryItems, 0.0);
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
				categoryRecyclerView.setLayoutManager(linearLayoutManager);
				categoryRecyclerView.setAdapter(categoryAdapter);
			}
		} else {
			categoryLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Steps forward only while DateUtils.isWithinNextMonth accepts the date one month past
	 * selectedDate; otherwise it shows the next-month limit message. A move clears the lists
	 * first, so old transactions and extras are not merged into the new range.
	 */
	private void nextWeekCategoryBudget() {
		LogUtil.info(LOGGER, "nextWeekCategoryBudget()...start ");
		try {
			Date nextDate = DateUtils.nextMonth(selectedDate);
			if (DateUtils.isWithinNextMonth(nextDate)) {
				// recurringWeek from the last load decides how far BudgetHelper steps.
				selectedDate = BudgetHelper.getDateAfterWeeks(selectedDate, recurringWeek);
				clearLists();
				updateBudgetData();
				loadCategoryList();
			} else {
				showInfoMessageDialog(getString(R.string.label_budget_title_next_month), getString(R.string.msg_budget_available_max_next_month));
			}

		} catch (Exception e) {
			LogUtil.error(LOGGER, "nextWeekCategoryBudget()...unknown exception.", e);
		}
	}

	/**
	 * Steps back under the same month check, applied to the date one month before selectedDate;
	 * when the check fails nothing changes and no message is shown.
	 */
	private void previousWeekCategoryBudget() {
		LogUtil.info(LOGGER, "previousWeekCategoryBudget()...start ");
		try {
			Date previousDate = DateUtils.previousMonth(selectedDate);
			if (DateUtils.isWithinNextMonth(previousDate)) {
				selectedDate = DateUtils.weeksBefore(selectedDate, recurringWeek);
				clearLists();
				updateBudgetData();
				loadCategoryList();
			}

		} catch (Exception e) {
			LogUtil.error(LOGGER, "previousWeekCategoryBudget()...unknown exception.", e);
		}
	}

	/**
	 * Empties the shared lists and collapses both expandable sections; needs the views bound in
	 * onViewCreated.
	 */
	private void clearLists() {
		if (transactions != null) {
			transactions.clear();
		}
		if (extraTransactions != null) {
			extraTransactions.clear();
		}
		if (selectedItems != null) {
			selectedItems.clear();
		}

		if (categoryItems != null){
			categoryItems.clear();
		}

		// Both toggles return to the collapsed icon and expand tag, the state onToggleCategoryList
		// expects before it shows a list.
		if (categoryToggleIcon.getTag() != getResources().getString(R.string.title_expand)) {
			categoryToggleIcon.setImageResource(R.drawable.ic_menu_expand_grey);
			categoryToggleIcon.setTag(getResources().getString(R.string.title_expand));
			categoryList.setVisibility(View.GONE);
		}
		if (expandIcon.getTag() != getResources().getString(R.string.title_expand)) {
			expandIcon.setImageResource(R.drawable.ic_menu_expand_grey);
			expandIcon.setTag(getResources().getString(R.string.title_expand));
			categoryToggleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The parameter only gates the work; the range is computed from the field this.selectedDate,
	 * which is then moved to the range start.
	 */
	private void updateWeekRange(Date selectedDate) {

		if (selectedDate != null) {
			WeeklyRange weeklyRange = null;
			Date weekDate = DateUtils.noonOf(this.selectedDate);
			// A recurring count of 2 marks a recurring budget, whose start is aligned to the
			// budget's own date.
			if (budget != null && budget.getRecurringCount() != null && budget.getRecurringCount() == 2) {
				recurringWeek = true;

				Calendar cal = Calendar.getInstance();
				cal.setTime(weekDate);	// set current week date

				// align to the budget's own start date
				Date alignedStart = BudgetHelper.alignCalendarToWeek( cal, budget.getDateTime(), true).getTime();

				Date startDate = alignedStart;
				weeklyRange = new WeeklyRange();
				weeklyRange.setStartDate(startDate);
				// a recurring range spans two weeks
				cal.add(Calendar.DAY_OF_MONTH, 13);
				// cal is moved 13 days on from whatever date the alignment call left in it; if
				// that is the aligned start, a start on the 1st ends on the 14th, fourteen days
				// inclusive.
				Date endDate = cal.getTime();

				weeklyRange.setEndDate(endDate);

			} else {
				// Other budgets, and the case with no budget, use the plain week range of the
				// date.
				weeklyRange = DateUtils.weekRangeFor(weekDate, false);
				recurringWeek = false;
			}

			this.selectedDate = weeklyRange.getStartDate();
			// A new object replaces weeklyBudget, so the object passed to the constructor is not
			// altered.
			weeklyBudget = new WeeklyBudgetData();
			weeklyBudget.setStartDate(weeklyRange.getStartDate());
			weeklyBudget.setEndDate(weeklyRange.getEndDate());

			String dateRange = DateUtils.formatMonthDay(weeklyRange.getStartDate()) + " - " + DateUtils
					.formatMonthDay(weeklyRange.getEndDate());

			dateRangeText.setText(dateRange);
		}
	}

	/**
	 * Called from onViewCreated after the views are found, since each target layout must already
	 * be bound.
	 */
	private void setClickListeners() {

		nextWeekLayout.setOnClickListener(this::onNextWeekClick);
		previousWeekLayout.setOnClickListener(this::onPreviousWeekClick);
		transactionsLayout.setOnClickListener(this::onTransactionsClick);
		categoryToggleLayout.setOnClickListener(this::onToggleCategoryList);
	}

	/**
	 * Opens the editor for the loaded budget with its id as a string, its share flag when set, the
	 * shown range start and budget type 2; does nothing without a budget id.
	 */
	private void startEditActivity() {
		LogUtil.info(LOGGER, "startEditActivity()...start ");

		if (budget != null && budget.getId() != null) {
			Intent editIntent = new Intent(getActivity(), AddBudgetNewActivity.class);
			editIntent.putExtra("item_id", budget.getId().toString());
			if (budget.getFamilyShare() != null) {
				editIntent.putExtra("is_family_share", budget.getFamilyShare());
			}


			if (selectedDate != null) {
				editIntent.putExtra("date", selectedDate);
			}
			editIntent.putExtra("budget_type", 2);

			startActivity(editIntent);
		}

	}

	/**
	 * Both delete paths report here. For task codes 27, 29 and 25 the view is marked updated so
	 * goBack restarts the main screen; any other code just closes it.
	 */
	@Override
	public void asyncTaskCompleted(int taskName) {

		LogUtil.info(LOGGER, "asyncTaskCompleted()...start ");
		if (taskName == 27 || taskName == 29 || taskName == 25) {
			isViewUpdated = true;

		}
		goBack();
	}

	/**
	 * Deletes the budget outright when its week equals the week of selectedDate; the budget's week
	 * is its stored week, or else the week of its date.
	 */
	public void deleteBudget(final TransactionModel transLog) {
		LogUtil.info(LOGGER, "deleteBudget()...start ");
		if (transLog != null && transLog.getId() != null) {

			try {


				Integer tmpPresentWeek = DateUtils.weekOfYear(selectedDate);
				Integer itemWeek = transLog.getWeek() != null
									? transLog.getWeek()
									: DateUtils.weekOfYear(transLog.getDateTime());

				boolean isSummaryVisible = (tmpPresentWeek != null && itemWeek != null && tmpPresentWeek == itemWeek);

				if(isSummaryVisible) {
					DeleteBudgetTask deleteBudgetTask = new DeleteBudgetTask(getActivity(), null);
					deleteBudgetTask.listener = this;
					deleteBudgetTask.execute(transLog);
				} else {
					// another week is shown: save a zero-amount deleted copy for that week instead
					Date pickerDate = selectedDate;                     // use current picker date
					WeeklyRange oneTimeRange = null;

					// The copy always uses the plain week range of the picker date, even for a
					// recurring budget, and is dated at that range's start.
					oneTimeRange = DateUtils.weekRangeFor(pickerDate, false);

					TransactionModel tempBudget = BudgetHelper.copyTransactionForBudget(transLog, oneTimeRange.getStartDate());

					// The copy's week comes from the same range start, so it matches the week on
					// screen.
					tempBudget.setWeek(DateUtils.weekOfYear(oneTimeRange.getStartDate()));
					tempBudget.setAmount(0.0);
					tempBudget.setFamilyShare(transLog.getFamilyShare());
					tempBudget.setStatus(TransactionModel.STATUS_DELETED);  // hide it

					// As with the delete task, this listener makes asyncTaskCompleted run when
					// saving ends.
					BudgetSaveTask saveTask = new BudgetSaveTask(getActivity(), null);
					saveTask.listener = this;
					saveTask.execute(new TransactionModel[]{tempBudget});
				}


			} catch (Throwable t) {
				// Any failure, including one before a task starts, is logged and shown as a
				// generic error.
				LogUtil.error(LOGGER, "deleteCategoryBudget()...Unknown exception.", t);
				displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.msg_unknown_error));
			}

		}

	}


	/**
	 * Arguments are read only while categoryId is still null, as after recreation through the
	 * empty constructor; a fragment built with a null category id reads them too and gets the same
	 * values.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// After recreation through the no-argument constructor the values come back from the
		// arguments.
		if (categoryId == null && getArguments() != null) {
			weeklyBudget = (WeeklyBudgetData) getArguments().getSerializable("weeklyBudgetData");
			selectedDate = (Date) getArguments().getSerializable("date");
			categoryId = (Integer) getArguments().getSerializable("transaction_type");
		}

		// indicate that this fragment has a menu
		setHasOptionsMenu(true);
	}

	/**
	 * Initial visibility comes from UserSession.isTransactionVisible; updateBudgetData may change
	 * it later, and its null checks let it run before these items exist.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.menu_edit_delete, menu);

		editMenuItem = menu.findItem(R.id.menu_item_edit);
		deleteMenuItem = menu.findItem(R.id.menu_item_delete);
		boolean canShow = UserSession.isTransactionVisible(budget);
		editMenuItem.setVisible(canShow);
		deleteMenuItem.setVisible(canShow);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LogUtil.info(LOGGER, "onCreateView()...start ");

		return inflater.inflate(R.layout.fragment_weekly_budget, container, false);
	}

	/**
	 * The superclass result is returned for every item, including the two handled here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case (R.id.menu_item_edit):
				startEditActivity();

				break;

			case (R.id.menu_item_delete):
				showDeleteConfirmation();
				break;

			default:

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds every view first, because updateBudgetData, clearLists and the loaders write to them.
	 * The order after that matters: updateBudgetData sets budget and transactions, which
	 * loadCategoryList and loadFamilyShareLayout read.
	 */
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		rootView = v;
		dateRangeText = v.findViewById(R.id.text_range);
		nextWeekLayout = (LinearLayout) v.findViewById(R.id.layout_next);
		previousWeekLayout = (LinearLayout) v.findViewById(R.id.layout_previous);
		budgetTitleText = (TextView) v.findViewById(R.id.text_budget_name);
		totalText = (TextView) v.findViewById(R.id.text_amount_total);
		amountText = (TextView) v.findViewById(R.id.text_amount_budget);

		carryForwardText = (TextView) v.findViewById(R.id.text_amount_carry_forward);
		spentText = (TextView) v.findViewById(R.id.text_amount_spent);
		spentValueText = (TextView) v.findViewById(R.id.text_amount_spent_value);

		expandIcon = (ImageView) v.findViewById(R.id.image_expand_budget);
		categoryToggleIcon  = v.findViewById(R.id.image_expand);
		balanceText = (TextView) v.findViewById(R.id.text_amount_balance);
		balanceLabel = (TextView) v.findViewById(R.id.text_amount_balance_label);
		categoryList = (RecyclerView) v.findViewById(R.id.list_category);
		transactionRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_transactions);

		summaryLayout = (LinearLayout) v.findViewById(R.id.layout_budget_summary);
		noBudgetLayout = (LinearLayout) v.findViewById(R.id.layout_budget_none);
		// Stays hidden until updateBudgetData finds no positive budget.
		noBudgetLayout.setVisibility(View.GONE);

		contributionText = (TextView) v.findViewById(R.id.text_contribution_action);
		contributionList = (RecyclerView) v.findViewById(R.id.recyclerview_contribution);
		percentText = (TextView) v.findViewById(R.id.text_week_progress_percent);
		progressBar = (ProgressBar) v.findViewById(R.id.progress_budget);
		summaryText = (TextView) v.findViewById(R.id.text_progress_budget_summary_small);
		
		progressContainer = v.findViewById(R.id.layout_progress_container);
		progressLabel = (TextView) v.findViewById(R.id.text_progress_budget_label);
		headerLayout = (RelativeLayout) v.findViewById(R.id.layout_daily_header);
		// The header, the toggle row and the category list all start hidden.
		headerLayout.setVisibility(View.GONE);
		categoryToggleLayout = (RelativeLayout) v.findViewById(R.id.layout_daily_toggle);
		categoryToggleLayout.setVisibility(View.GONE);
		contributionLayout = v.findViewById(R.id.layout_contribution);
		transactionsLayout = (RelativeLayout) v.findViewById(R.id.layout_transaction_link);
		categoryList.setVisibility(View.GONE);

		categoryLayout = v.findViewById(R.id.layout_category_budget);
		familyShareLayout = v.findViewById(R.id.layout_family_share);
		categoryRecyclerView = v.findViewById(R.id.recyclerview_category_budget);

		familyShareText =  v.findViewById(R.id.text_family_share_action);


		listener = this;
		// Without a date from the constructor or the arguments, the current week is shown.
		if (selectedDate == null) {
			selectedDate = new Date(System.currentTimeMillis());
		}


		familyShareLayout.setOnClickListener(contributionClickListener);

		updateBudgetData();

		setClickListeners();
		loadCategoryList();
		loadFamilyShareLayout();
	}

	/**
	 * Does nothing without a loaded budget; passes budget.getAmount(), which excludes
	 * carry-forward, together with spentAmount and the alert percentage.
	 */
	View.OnClickListener contributionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			LogUtil.info(LOGGER, "budgetGroupContributionClick()...start");
			if (budget == null) {
				return;
			}
			// The dialog gets the contributions and tint from the last load.
			contributionDialog = BudgetUserContributionBottomDialog.newInstance(categoryItems, categoryId, budget.getAmount(),
					spentAmount, budget.getAlertPercentage());
			contributionDialog.colorStates = progressTint;

			contributionDialog.show(getChildFragmentManager(), contributionDialog.getTag());
		}
	};

}
