/*
 * Shows a read-only summary of a BudgetModel and saves it when the user confirms. onCreate reads
 * the model and edit code from arguments, and onViewCreated fills the labels, chips, recurrence
 * note and alert level. onClick runs subscription and plan-limit gates before
 * validateAndCreateBudget debounces the tap, copies the alert level, marks the budget active and
 * calls createBudget4. createBudget4 shows a progress dialog and passes the budget to
 * BudgetAsyncHandler, whose callback either returns to AppStartupActivity on the budget tab or
 * only closes the dialog. The methods share budgetModel, editType, binding and the inherited
 * lastClickTime and progressDialog.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import app.ui.binding.ChipFilterBinding;

import app.log.LogUtil;

import app.budget.BudgetDateHelper;
import app.budget.ChipFactory;
import app.budget.IconHelper;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;

import app.alerts.AccountDataManager;
import app.alerts.BudgetDataManager;

import app.notification.BudgetNotifier;

import app.plan.PlanLimits;

import sync.BudgetSyncNotifier;

import dialog.ProgressDialog2;

import app.util.AccountUtils;
import app.util.AnalyticsLogger;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.SubscriptionUtils;
import app.util.IconUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.BudgetAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.BudgetCreateWrapper;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountIdType;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.List;

public class CreateReviewBudgetFragment extends AbstractFragmentV4 implements View.OnClickListener {

	private static final Logger logger = LoggerFactory.getLogger(CreateReviewBudgetFragment.class);

	private BudgetModel budgetModel;
	private Integer editType = null;

	private ChipFilterBinding binding;

	/** Creates and stores a budget. */
	private void validateAndCreateBudget() {
		try {
			//using this check to avoid conflict of multiple clicks on screen
			if (IconUtils.isRecentTap(lastClickTime)) {
				return;
			}
			lastClickTime = System.currentTimeMillis();

			// The seek bar is disabled in onViewCreated, so its progress is the alert percentage
			// loaded there rather than a user edit.
			if (budgetModel != null && binding.rangeSeekBar != null) {
				budgetModel.setAlertPercentage(binding.rangeSeekBar.getProgress());
			}
			budgetModel.setStatus(TransactionModel.STATUS_ACTIVE);
			createBudget4(getActivity(), budgetModel, editType);
		}catch (Throwable e) {
			LogUtil.error(logger, "createBudget()...unknown exception:", e);
		}
	}

	/**
	 * Saves the budget through BudgetAsyncHandler and, on success, returns to the budget screen.
	 */
	private void createBudget4(final Context context, final BudgetModel bean, final Integer editType) {
		try {

			// The dialog is created once and reused if the save is attempted again after an error.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog2(context);
			}
			if (progressDialog != null) {
				progressDialog.setMessage(getResources().getString(R.string.message_please_wait));
				progressDialog.show();
			}

			List<BudgetModel> budgetList = new ArrayList<BudgetModel>();
			// The handler works on a list; this screen always sends exactly one budget.
			budgetList.add(bean);

			BudgetAsyncHandler budgetAsyncHandler = new BudgetAsyncHandler();
			budgetAsyncHandler.addBudgetAsync(budgetList, editType, context, new TaskResult<BudgetCreateWrapper>() {

				@Override
				public void onSuccess(BudgetCreateWrapper result) {
					handleResult(result);
				}

				public void handleResult(BudgetCreateWrapper result) {
					// Any positive code closes the dialog, which includes 60, so it is closed
					// before the activity switch below.
					if (result != null && result.getCode() > 0) {
						progressDialog.dismiss();
					}
					// Only code 60 triggers notifications, the widget refresh and navigation;
					// other codes leave the user on this screen.
					if (result.getCode() == 60) {
						// The family notification is sent only when familyShare is TRUE; null is
						// treated as not shared.
						if (bean != null && bean.getFamilyShare() != null && bean.getFamilyShare()) {
							BudgetNotifier.generateCreateUpdateBudgetFamilyNotification(bean, editType);
						}

						BudgetHelper.clearBudgetBadgeColor2();
						BudgetSyncNotifier.refreshWidgets(getActivity());

						Toast.makeText(getActivity(), getString(R.string.message_carry_forward_updated), Toast.LENGTH_SHORT)
								.show();

						// CLEAR_TOP with SINGLE_TOP reuses a running AppStartupActivity and
						// finishes the activities above it, including this review screen. The
						// extras ask it to show the budget tab for this budget's type.
						Intent launchIntent = new Intent(getActivity(), AppStartupActivity.class);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						launchIntent.putExtra("view_updated", true);
						launchIntent.putExtra("tab", BudgetViewPagerFragment.F_GROUP);
						launchIntent.putExtra("transaction_type", bean.getBudgetType());
						launchIntent.putExtra("menu_budget", true);
						startActivity(launchIntent);

					}
				}

				@Override
				public void onError(ApiException ex) {
					// On error the screen stays open, so the user can tap the button again.
					progressDialog.dismiss();
				}
			});
		} catch (Exception ex) {
			LogUtil.error(logger, "createBudget()...unknown exception ", ex);
		}
	}

	/**
	 * Keys are written only for non-null values, so onCreate's containsKey checks leave the fields
	 * null. A null editType means create mode.
	 */
	public static CreateReviewBudgetFragment newInstance(BudgetModel budgetModel, Integer editOperationType) {
		CreateReviewBudgetFragment fragment = new CreateReviewBudgetFragment();
		Bundle args = new Bundle();
		if (budgetModel != null) {
			args.putSerializable("budget_obj", budgetModel);
		}
		if (editOperationType != null) {
			args.putInt("edit_type", editOperationType);
		}
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The account id string is split into entries. Each entry is parsed into an account id and
	 * user id pair and looked up, and one chip is added per entry. The row is hidden when the
	 * string is empty or splitting yields nothing. An exception ends the loop and keeps the chips
	 * added so far.
	 */
	private void populateAccounts() {
		try {
			if (budgetModel.getAccountIds() != null && budgetModel.getAccountIds().length() > 0) {
				List<String> accountIdList = AccountUtils
						.splitToArrayList(budgetModel.getAccountIds());

				if (accountIdList != null && accountIdList.size() > 0) {
					for (String accountId : accountIdList) {
						AccountIdType accountType = AccountUtils.parseAccountIdType(accountId);
						AccountModel account = AccountDataManager.getInstance().getAccountByCompositeId(accountType.getAccountId(),
									accountType.getAccountUserId());
						ChipFactory.addChipAccount(getActivity(), binding.primaryChipGroup, account);
					}
				}else {
					binding.optionRow1.setVisibility(View.GONE);
				}
			}else {
				binding.optionRow1.setVisibility(View.GONE);
			}
		} catch (Throwable e) {
			LogUtil.error(logger, "setRecyclerViewCategories()...unknown exception:", e);
		}
	}
	/**
	 * Works like populateAccounts for categories. Each id is looked up together with the budget
	 * type, and row 4 is hidden when there are no ids.
	 */
	private void populateCategories() {
		try {
			if (budgetModel.getCategoryIds() != null && !budgetModel.getCategoryIds().isEmpty()) {
				List<Integer> categoryIdList = CategoryHelper.parseCategoryIds(budgetModel.getCategoryIds());

				if (categoryIdList != null && categoryIdList.size() > 0) {
					for (Integer categoryId : categoryIdList) {
						CategoryModel categoryBean = CategoryHelper.getInstance().findCategory(categoryId,
								budgetModel.getBudgetType());
						ChipFactory.addChipCategory(getActivity(), binding.secondaryChipGroup, categoryBean);
					}
				}else {
					binding.optionRow4.setVisibility(View.GONE);
				}
			}else {
				binding.optionRow4.setVisibility(View.GONE);
			}
		} catch (Throwable e) {
			LogUtil.error(logger, "setRecyclerViewCategories()...unknown exception:", e);
		}
	}
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The gates run in this order: more than one category (a single category passes), any
		// linked account, then a one-time recurrence. Each gate requires
		// canAccessPrevOrNextMonth2. A failing gate logs an analytics event and returns without
		// saving or showing anything from this method.
		if (viewId == R.id.apply_button_2) {
			if (budgetModel.getCategoryIds() != null && !budgetModel.getCategoryIds().isEmpty()){
				List<Integer> categoryIdList = CategoryHelper.parseCategoryIds(budgetModel.getCategoryIds());
				if(categoryIdList!= null && categoryIdList.size()>1) {
					if (!SubscriptionUtils.canAccessPrevOrNextMonth2(requireActivity())) {
						AnalyticsLogger.logUserAction(requireActivity(), "Plan_Needed_Adv_Budgets", "ENHANCED_BUDGET");
						return;
					}
				}
			}
			if (budgetModel.getAccountIds() != null && !budgetModel.getAccountIds().isEmpty()){
				if (!SubscriptionUtils.canAccessPrevOrNextMonth2(requireActivity())) {
					AnalyticsLogger.logUserAction(requireActivity(), "Plan_Needed_Adv_Budgets", "ENHANCED_BUDGET");
					return;
				}
			}
			if (budgetModel.getRecurringCategoryId() != null
					&& budgetModel.getRecurringCategoryId() == RecurrenceType.ONCE.getValue() ) {
				if (!SubscriptionUtils.canAccessPrevOrNextMonth2(requireActivity())) {
					AnalyticsLogger.logUserAction(requireActivity(), "Plan_Needed_Adv_Budgets", "ENHANCED_BUDGET");
					return;
				}
			}

			// The count limit applies only to a new budget (no local id), and only when budgets
			// already exist, a limit is set and no pro purchase is found. For example, with a
			// limit of 3 and 3 existing budgets, the dialog shows the message formatted with 3.
			// Editing an existing budget skips this check.
			int budgetCount = BudgetDataManager.getInstance().getBudgetsCount();

			Integer allowedBudgetCount = PlanLimits.INSTANCE.getCategoryCountLimit();

			if (budgetModel.getLocalIdLong() == null && budgetCount>0 && allowedBudgetCount!= null
					&& budgetCount >= allowedBudgetCount
					&& !SubscriptionUtils.isHaveAnyProPurchase()) {
				IconUtils.showPlanLimitDialog(requireActivity(), getResources().getString(R.string.title_plan_limit),
						String.format(getResources().getString(R.string.message_budget_limit_reached), allowedBudgetCount));
				AnalyticsLogger.logUserAction(requireActivity(), "Plan_Needed_Budget_Limit", "PLAN_NEEDED_BUDGET");
				return;
			}

			validateAndCreateBudget();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsLogger.logScreenView(requireActivity(),"Add_Budget_Review_Android", getClass().getName());

		// Missing keys leave budgetModel and editType null; the view code below reads budgetModel
		// without a guard.
		if (getArguments() != null) {
			if (getArguments().containsKey("budget_obj")) {
				budgetModel = (BudgetModel) getArguments().getSerializable("budget_obj");
			}
			if (getArguments().containsKey("edit_type")) {
				editType = getArguments().getInt("edit_type");
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = ChipFilterBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// The suffix reads group-shared only for TRUE; null or FALSE shows personal.
			if(budgetModel.getFamilyShare() != null && budgetModel.getFamilyShare()){
				binding.statLabel3.setText(" (" + getActivity().getResources().getString(R.string.label_group_shared) + ")");
			} else {
				binding.statLabel3.setText(" (" + getActivity().getResources().getString(R.string.label_personal) + ")");
			}

			// Type 2 is the value SelectBudgetTypeFragment passes for income; the footer is hidden
			// for it.
			if (budgetModel != null && budgetModel.getBudgetType() == 2) {
				binding.footerLayout.setVisibility(View.GONE);
			}

			Button createBtn = (Button) view.findViewById(R.id.apply_button_2);
			// The alert level is shown here but cannot be changed.
			binding.rangeSeekBar.setEnabled(false);

			// The icon is resolved for the creator's id when one is recorded, otherwise for the
			// budget's own user id.
			String userId = budgetModel.getCreatedUserId() != null? budgetModel.getCreatedUserId():budgetModel.getUserId();
			IconHelper.getInstance().setBudgetImageIcon2(getActivity(), userId,
					budgetModel.getIconName(), budgetModel.getIconColor(), budgetModel.getImageName(),
					budgetModel.getBudgetType(), budgetModel.getCategoryIds(), binding.closeImage);

			RecurrenceType recurrenceType = RecurrenceType.fromValue(budgetModel.getRecurringCategoryId());
			BudgetCategoryCallback budgetCategoryCallback;
			// A null result from fromValue is handled like ONCE. The note is built from start and
			// end dates, and the end-date, hint and include-transactions rows are shown. Recurring
			// budgets build the note from start date, recurrence, count and day of month, and hide
			// the end-date row.
			if (recurrenceType == null || recurrenceType == RecurrenceType.ONCE) {
				budgetCategoryCallback = BudgetDateHelper.buildOnceFrequencyModel(DateUtils
								.parseCompactDate(budgetModel.getStartDateLong()),
						DateUtils.parseCompactDate(budgetModel.getEndDateLong()),
						 recurrenceType);
				binding.optionRow5.setVisibility(View.VISIBLE);
				binding.separatorView.setVisibility(View.VISIBLE);
				binding.statLabel5.setText(DateUtils.formatMonthDay(DateUtils.parseCompactDate(budgetModel.getEndDateLong())));
				binding.optionRow6.setVisibility(View.VISIBLE);

				// Type 1 is the value passed for expense budgets and gets the spent hint; every
				// other type gets the received hint.
				if(budgetModel.getBudgetType() == 1) {
					binding.hintText.setText(TimelyBillsApplication.f().getString(R.string.label_expense_spent));
				} else {
					binding.hintText.setText(TimelyBillsApplication.f().getString(R.string.label_income_received));
				}

				String excludeSelectedTransactions = getActivity().getResources().getString(R.string.answer_no);
			    // Shows yes only when the include flag is TRUE; null shows no.
			    if(budgetModel.getIncludeSelectedTnx() != null && budgetModel.getIncludeSelectedTnx()) {
					excludeSelectedTransactions = getActivity().getResources().getString(R.string.answer_yes);
				}
				binding.statLabel6.setText(excludeSelectedTransactions);

			}else{
				budgetCategoryCallback = BudgetDateHelper.buildFrequencyModel(DateUtils
								.parseCompactDate(budgetModel.getStartDateLong()),
						recurrenceType,
						budgetModel.getRecurringCount(), budgetModel.getDayOfMonth());
				binding.optionRow5.setVisibility(View.GONE);
				binding.separatorView.setVisibility(View.GONE);
			}
			// The note comes from whichever builder ran above, for either a one-time or a
			// recurring budget.
			if (budgetCategoryCallback != null) {
				binding.statLabel7.setText(budgetCategoryCallback.getCategoryNote());
			}
			populateCategories();
			populateAccounts();
			String budgetType = BudgetHelper.getBudgetBadgeText(budgetModel.getBudgetType());
			binding.statLabel2.setText(budgetModel.getTitle());

			binding.statLabel1.setText(CurrencyFormatter.formatCurrencyAmountDecimal(budgetModel.getAmount(),budgetModel.getCurrencyCode()));
			binding.statLabel4.setText(budgetType);

			// The family icon is hidden only for an explicit FALSE; a null flag still shows it.
			if(budgetModel.getFamilyShare()!= null && !budgetModel.getFamilyShare()) {
				binding.iconRight.setVisibility(View.GONE);
			} else {
				binding.iconRight.setVisibility(View.VISIBLE);
				binding.iconRight.setImageResource(R.drawable.ic_family_group);
			}

			binding.statLabel9.setText(DateUtils.formatMonthDay(DateUtils.parseCompactDate(budgetModel.getStartDateLong())));
			String carryForward = getActivity().getResources().getString(R.string.answer_no);
			// Shows yes only when carry-forward is TRUE; null shows no.
			if(budgetModel.getCarryForward() != null && budgetModel.getCarryForward()) {
				carryForward = getActivity().getResources().getString(R.string.answer_yes);
			}
			binding.statLabel8.setText(carryForward);

			// For an alert of 80, the bar is set to 80 and label_alert_at is formatted with "80%"
			// before being rendered as HTML. With no alert value, the bar keeps its layout
			// default, and validateAndCreateBudget later saves that default.
			if (budgetModel.getAlertPercentage() != null) {
				binding.rangeSeekBar.setProgress(budgetModel.getAlertPercentage());
				// Html text
				String htmlString = String.format(getString(R.string.label_alert_at),
						budgetModel.getAlertPercentage() + "%");
				binding.titleText.setText(Html.fromHtml(htmlString));
			}

			// set onClickListener
			createBtn.setOnClickListener(this);

			// Edit mode relabels the button to update, matching the review-changes title the
			// activity sets for the same extra.
			if (editType != null) {
				createBtn.setText(TimelyBillsApplication.f().getString(R.string.button_update_budget));
			}

		} catch (Throwable e) {
			LogUtil.error(logger, "onViewCreated()...unknown exception:", e);
		}
	}
}
