/*
 * Shows the confirmation screen for a new goal and, on save, creates and stores the goal.
 * newInstance packs the goal metadata, a string map of computed values, the linked account and the
 * initial-balance flag into arguments. onCreate unpacks them into fields. onCreateView renders
 * them and keeps the raw amount, monthly amount, due date, contribution date and interest in
 * fields. The save click checks the plan limit, then processGoal2 parses those fields and addGoal2
 * builds, saves and syncs the GoalModel. onResult can later refresh the monthly amount and
 * interest through applyGoalJson.
 */
package in.dortavik.timelybills.addgoals;

import app.common.listener.AsyncTaskListener;

import exception.ApiException;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.api.SyncManager;

import app.util.AccountUtils;
import app.util.AmountFormatter;
import app.util.AnalyticsLogger;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.GoalHelper;
import app.util.IconUtils;
import app.util.SubscriptionUtils;
import app.util.TransactionHelper;
import app.util.UserSession;

import app.log.LogUtil;
import app.plan.PlanLimits;
import app.notification.GoalNotifier;
import app.alerts.GoalRepository;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.asynchandler.ServerSyncHandler;
import in.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalMetadata;
import in.dortavik.timelybills.model.GoalModel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskListener so that async tasks can hand their results to onResult, keyed by
 * task id.
 */
public class GoalCreateFragment extends AbstractFragmentV4 implements AsyncTaskListener {

	private static final Logger log = LoggerFactory
			.getLogger(GoalCreateFragment.class);

	private TextView titleView;
	private TextView amountView;
	private TextView monthlyAmountView;
	private TextView accountView;
	private TextView balanceView;
	private TextView daysView;
	private TextView startDateView;
	private TextView dateView;
	private TextView interestView;
	
	private Button saveButton;
	private Button detailButton;

	private TextView loanHintView;
	private TextView initialBalanceView;
	private ImageView imageView;

	private LinearLayout loanLayout;
	private LinearLayout dateLayout;
	
	private GoalMetadata goalMetadata = null;
	/**
	 * Raw type: values are read back as Strings under GoalHelper keys, so a non-String value would
	 * fail its cast.
	 */
	private HashMap goalMetadataMap=null; 
	private AccountModel accountModel = null;
	private String attributes = null;
	private boolean useInitialBalance = false;

	private Integer goalAccountType = null;
	private String amountText = null;
	private String monthlyAmountText = null;
	/**
	 * Due date in milliseconds, because it is passed to Calendar.setTimeInMillis. It stays 0 when
	 * the key is absent or unparsable, and it becomes the goal's end time on save.
	 */
	private Long startTime = 0L;
	/**
	 * Set only for loan goals in onCreateView, or by applyGoalJson. It is copied into the
	 * GoalModel when non-null.
	 */
	private Double interestAmount = null;
	private Double balance = 0.0;
	private GoalModel goalModel = null;
	/**
	 * Contribution date as a Long that DateUtils.fromYyyyMmDd converts for display. It is passed
	 * to addGoal2 as the contribution date.
	 */
	private Long endTime = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(log, "onCreate()...start ");
		setHasOptionsMenu(true);
		// The keys match those written by newInstance, which omits null values, so a missing key
		// leaves the field at its default.
		if (getArguments() != null) {
			if (getArguments().containsKey("goalmetadata")) {
				goalMetadata = (GoalMetadata) getArguments().getSerializable("goalmetadata");
			}
			if (getArguments().containsKey("goalmetadataMap")) {
				goalMetadataMap = (HashMap) getArguments().getSerializable("goalmetadataMap");
			}
			if (getArguments().containsKey("goalAccountModel")) {
				accountModel = (AccountModel) getArguments().getSerializable("goalAccountModel");
			}
			if (getArguments().containsKey("attributes")) {
				attributes = getArguments().getString("attributes");
			}
			if (getArguments().containsKey("goalUseInitialBalance")) {
				useInitialBalance = getArguments().getBoolean("goalUseInitialBalance");
			}
		}
		// The account type comes only from the metadata; when it is null, every loan-specific
		// branch below is skipped.
		if (goalMetadata != null && goalMetadata.getGoalAccountType() != null) {
			goalAccountType = goalMetadata.getGoalAccountType();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.goal_create_fragment, container, false);
		LogUtil.info(log, "onCreateView()...start ");
		if (rootView != null) {
			titleView = (TextView) rootView.findViewById(R.id.goalTitleValue);
			amountView = (TextView) rootView.findViewById(R.id.goalAmountValue);
			accountView = (TextView) rootView.findViewById(R.id.goalAccountName);
			balanceView = (TextView) rootView.findViewById(R.id.goalBalance);
			startDateView = (TextView) rootView.findViewById(R.id.goalDate);
			monthlyAmountView = (TextView) rootView.findViewById(R.id.goalMonthlyAmountValue);
			dateView = (TextView) rootView.findViewById(R.id.contributionDate);
			daysView = (TextView) rootView.findViewById(R.id.goalDays);
			loanHintView = (TextView) rootView.findViewById(R.id.loanHint);
			initialBalanceView = (TextView) rootView.findViewById(R.id.accountInitialBalance);
			imageView = (ImageView) rootView.findViewById(R.id.img_goalIcon);
			interestView = (TextView) rootView.findViewById(R.id.goalInterest);
			loanLayout = (LinearLayout) rootView.findViewById(R.id.loanCalLayout);
			dateLayout = (LinearLayout) rootView.findViewById(R.id.contributionLayout);
			detailButton = (Button) rootView.findViewById(R.id.btn_detailsBack);
			saveButton = (Button) rootView.findViewById(R.id.btn_save);
		}
		// The icon is chosen in priority order: uploaded photo URL, then the goal-type image, then
		// the default target drawable.
		if(goalMetadata!=null && goalMetadata.getImageUrl()!=null && goalMetadata.getImageUrl().length()>0){
			IconUtils.displayUserPhoto(goalMetadata.getImageUrl(),UserSession.getSignedInUserId2(),  imageView, getActivity(),log);
		}else if(goalMetadata!=null && goalMetadata.getGoalTypeImage()!=null && goalMetadata.getGoalTypeImage().length()>0){
			IconUtils.displayProviderIconSimple(goalMetadata.getGoalTypeImage(), imageView,getActivity(), log);
		}
		else{
			imageView.setImageResource(R.drawable.ic_targets);
		}
		
		if (titleView != null) {
			if (goalMetadata != null && goalMetadata.getTitle() != null) {
				titleView.setText(goalMetadata.getTitle());
			}
		}
		// The raw strings are kept in fields because processGoal2 parses them again on save, while
		// the views only get formatted copies.
		if(goalMetadataMap!=null && goalMetadataMap.size()>0){
			if (goalMetadataMap.containsKey(GoalHelper.metadataGoalAmountKey)) {
				amountText = (String) goalMetadataMap.get(GoalHelper.metadataGoalAmountKey);
				if (amountText != null && amountText.length() > 0) {
					amountView.setText(CurrencyFormatter.getCurrencySymbol()  + CurrencyFormatter.formatAmount(AmountFormatter.parseDoubleOrNull(amountText)));
				}
			}
			
			if (goalMetadataMap.containsKey(GoalHelper.metadataGoalMonthlyMountKey)) {
				monthlyAmountText = (String) goalMetadataMap.get(GoalHelper.metadataGoalMonthlyMountKey);
				if (monthlyAmountText != null && monthlyAmountText.length() > 0) {
					monthlyAmountView.setText(CurrencyFormatter.getCurrencySymbol()  + CurrencyFormatter.formatTwoDecimal(AmountFormatter.parseDoubleOrNull(monthlyAmountText)));
				}
			
			}
			if (goalMetadataMap.containsKey(GoalHelper.metadataGoalDueDateKey)) {
				String startTimeStr = (String) goalMetadataMap.get(GoalHelper.metadataGoalDueDateKey);
				if (startTimeStr != null && startTimeStr.length() > 0) {
					try {
						// An unparsable value is ignored and startTime stays 0, which skips the
						// date and month display further down.
						startTime =  Long.parseLong(startTimeStr);
					} catch (NumberFormatException e) {
					}
				}
			}
			
			// Interest is shown only for loan goals with a positive parsed value, for example
			// "(+<interest label> 120)" when the value is 120.
			if (goalMetadataMap.containsKey(GoalHelper.metadataGoalInterestMonthlyKey)) {
				if(goalAccountType!=null && 
						goalAccountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()){
					String interestStr = (String) goalMetadataMap.get(GoalHelper.metadataGoalInterestMonthlyKey);
					interestAmount = AmountFormatter.parseDoubleOrNull(interestStr);
					if(interestAmount!=null && interestAmount>0.0){
						interestView.setText("(+"+getResources().getString(R.string.text_goal_interest)+ " " + CurrencyFormatter.formatAmount(interestAmount)+")");
						interestView.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// Any failure here, including a missing value that makes parseLong throw, is
			// swallowed. endTime and the contribution row's visibility then keep their previous
			// state.
			if (goalMetadataMap.containsKey(GoalHelper.metadataGoalMonthyAmountDtaKey)) {
				try{
					String endTimeStr = (String) goalMetadataMap.get(GoalHelper.metadataGoalMonthyAmountDtaKey);
                	endTime = Long.parseLong(endTimeStr);
                	if(dateView!=null){
                		dateView.setText(DateUtils.formatWeekdayDate(DateUtils.fromYyyyMmDd(endTime)));
                		if(dateLayout!=null){
                			dateLayout.setVisibility((endTime==null)?View.GONE:View.VISIBLE);
                		}
                	}
				}catch(Exception e){
					
				}
			}
		}
		

		if (startDateView != null && startTime>0L) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(startTime);
			startDateView.setText(DateUtils.formatRelativeDate(calendar.getTime()));
			
			// One is added to the month gap. If monthsBetween returns 0 the view shows "1" with
			// the singular text_day label; if it returns 2 it shows "3" with the plural text_days
			// label.
			int differenceInMonths = DateUtils.monthsBetween(new Date(), calendar.getTime()) + 1;
			
			if (differenceInMonths > 1) {
				daysView.setText(String.valueOf(differenceInMonths) + " "+ getString(R.string.text_days).toLowerCase());
			} else {
				daysView.setText(String.valueOf(differenceInMonths) + " "+ getString(R.string.text_day).toLowerCase());
			}
		}
		
		// The field is reset to 0.0 and then replaced by the account's balance when known;
		// showAccountInfo reads this field rather than the account.
		balance = 0.0;
		if(accountModel!=null && accountModel.getCurrentBalance()!=null){
			balance = accountModel.getCurrentBalance();
		}
		if(balance!=null){
			this.balance =balance;
		}
		showAccountInfo(accountModel);
		
		// For loans, the hint text is replaced and the loan calculation layout is hidden.
		if(goalAccountType!=null && (goalAccountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue())){
			String loanHintStr = getResources().getString(R.string.text_add_loan_hint);	
			loanHintView.setText(loanHintStr);
			loanLayout.setVisibility(View.GONE);
		}
		
		if(useInitialBalance){
			initialBalanceView.setText(getResources().getString(R.string.text_yes));
		}else{
			initialBalanceView.setText(getResources().getString(R.string.text_no));
		}
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlanLimits planLimits = PlanLimits.INSTANCE;
				Integer createGoalsCount = planLimits.getGoalCount();
				Integer maxGoalCreationLimit = planLimits.getGoalCountLimit();
				// Users without a pro purchase are blocked when the goal count or the limit is
				// unknown, or when the count has reached the limit. For example, with a limit of
				// 3, a count of 3 shows the dialog and a count of 2 proceeds to save.
				if (!SubscriptionUtils.isHaveAnyProPurchase() && (createGoalsCount==null || maxGoalCreationLimit==null || createGoalsCount>= maxGoalCreationLimit) ){
					 IconUtils.showPlanLimitDialog(requireActivity(),
							 getResources().getString(R.string.label_goal_limit),
							 String.format(getResources().getString(R.string.msg_goal_limit), maxGoalCreationLimit));
					AnalyticsLogger.logUserAction(requireActivity(),
							"Plan_Needed_Goal_Limit",
							"PLAN_NEEDED_GOAL");
				}else{
					processGoal2();	
				}
			}
		});
		detailButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This only works inside AddGoalDetailActivity; in any other host the cast throws
				// and the click silently does nothing.
				try{
					((AddGoalDetailActivity)getActivity()).navigateBack();	
				}catch(Exception e){}
				
			}
		});

		return rootView;
	}
	
	/**
	 * Null arguments are left out of the bundle, so onCreate keeps its defaults for them; the
	 * initial-balance flag is always stored.
	 */
	public static GoalCreateFragment newInstance(GoalMetadata goalData, HashMap goalDataMap, String attributes,
			AccountModel accountModel, boolean goalUseInitialBalance) {
		GoalCreateFragment goalCreateFragment = new GoalCreateFragment();
		Bundle bundle = new Bundle();
		if (goalData != null) {
			bundle.putSerializable("goalmetadata", goalData);
		}
		if(goalDataMap!=null){
			bundle.putSerializable("goalmetadataMap", goalDataMap);
		}
		if (attributes != null) {
			bundle.putString("attributes", attributes);
		}
		if (accountModel != null) {
			bundle.putSerializable("goalAccountModel", accountModel);
		}
		bundle.putBoolean("goalUseInitialBalance", goalUseInitialBalance);

		goalCreateFragment.setArguments(bundle);
		return goalCreateFragment;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_goal_create_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case (R.id.action_add_help_info):
			showMessageDialog(null,
					getString(R.string.msg_goal_add_help_message));

			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * This reads state set by onCreateView. A missing or non-numeric amount or monthly amount, or
	 * a null account, throws and ends in the catch with an error toast.
	 */
	private void processGoal2() {
		try {
			String goalType = null;
			String goalname = null;
			String goalTypeImage = null;
			Integer accountType=null;
			String goalImageUrl = null;
			if(goalMetadata!=null){
				goalType = goalMetadata.getKey();	
				goalname = goalMetadata.getTitle();	
				goalImageUrl = goalMetadata.getImageUrl();
				goalTypeImage = goalMetadata.getGoalTypeImage();
				accountType = goalMetadata.getGoalAccountType();
			}
			double amount = Double.parseDouble(amountText);
			double monthlyAmount = Double.parseDouble(monthlyAmountText);
			// The due date parsed in onCreateView is used as the goal's end time; it is 0 when no
			// due date was supplied.
			Long goalEndTime = startTime;
	
			String accountId = accountModel.getId();
			Double initialBalance =null;
			if(accountModel.getCurrentBalance()!=null){
				initialBalance = accountModel.getCurrentBalance();
			}
			String accountUserId = accountModel.getUserId();
			Boolean useInitialBalanceCheck = useInitialBalance;
			String attribute = attributes;
			Integer goalAccType = accountType;
			// For a loan that uses the account balance, the absolute balance replaces the entered
			// amount, so a balance of -5000 gives a goal amount of 5000. The initial balance is
			// then cleared, so loans never store it.
			if( goalAccType!=null 
						&& goalAccType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()){
					// For loans the account balance, when used, becomes the goal amount
					if(useInitialBalance && initialBalance != null){
						amount = Math.abs(initialBalance);
					}
				initialBalance = null;
			}
			
			
			// The endTime field is passed last as the contribution date.
			addGoal2(goalType, goalname, amount, monthlyAmount, goalEndTime, goalTypeImage, goalImageUrl, accountId, accountUserId, initialBalance,

					useInitialBalanceCheck, goalAccType, attribute,endTime);
		} catch (Exception e) {
			LogUtil.error(log, "processGoal()...unknown exception ", e);
			Toast.makeText(getActivity(), getString(R.string.error_unknown),
					Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Creates an active goal owned by the group owner and created by the signed-in user.
	 * goalEndTime is stored as the end time and contributionDate as the contribution date.
	 */
	private void addGoal2(String goalType, String name, Double amount, Double monthlyAmount,
			Long goalEndTime, String goalTypeImage, String imageUrl, String accountId, String accountUserId, Double initialBalance,

			Boolean useInitialBalance, Integer goalAccountType, String attributes,Long contributionDate) {
		try {
			goalModel = new GoalModel();
			goalModel.setGoalId(TransactionHelper.generateUniqueId());
			goalModel.setUserId(UserSession.getGroupOwnerUserId());
			goalModel.setCreatedUserId(UserSession.getSignedInUserId2());
			goalModel.setStatus(GoalModel.STATUS_ACTIVE);
			goalModel.setGoalType(goalType);
			goalModel.setName(name);
			goalModel.setAmount(amount);
			goalModel.setMonthlyAmount(monthlyAmount);
			// The start time is noon of the current day, not the exact moment of creation.
			goalModel.setStartTime(DateUtils.noonOf(new Date(System.currentTimeMillis())).getTime());
			goalModel.setEndTime(goalEndTime);
			goalModel.setAccountId(accountId);
			goalModel.setAccountUserId(accountUserId);
			goalModel.setUseInitialBalance(useInitialBalance);
			goalModel.setInitialActBalance(initialBalance);
			goalModel.setGoalAccountType(goalAccountType);
			goalModel.setGoalTypeImage(goalTypeImage);
			// A photo URL is stored with its uploaded flag set to false; without a URL, neither
			// field is set.
			if(imageUrl!=null && imageUrl.length()>0){
				goalModel.setImageUrl(imageUrl);
				goalModel.setImageUploaded(false);
			}
			goalModel.setCreateTime(System.currentTimeMillis());
			goalModel.setLastModifyTime(System.currentTimeMillis());
			goalModel.setAttributes(attributes);
			if(interestAmount!=null){
				goalModel.setInterestAmount(interestAmount);
			}
			// Outside a group, family sharing is cleared. Inside a group it copies the metadata
			// flag; if the metadata is null, the model's own default is kept.
			if(!UserSession.isInGroup()){
				goalModel.setFamilyShare(null);
			}else if(goalMetadata!=null){
				goalModel.setFamilyShare(goalMetadata.isFamilyShareFlag());
			}
			if(contributionDate!=null){
				goalModel.setContributionDateLong(contributionDate);
			}
			// On a successful save the user is notified, a background sync starts, and the startup
			// activity is relaunched. On failure only an error toast appears and the screen stays
			// open.
			boolean isAdded = GoalRepository.getInstance().saveGoal(goalModel);
			if (isAdded) {
				
				Toast.makeText(getActivity(), getString(R.string.msg_goal_added_successful),
						Toast.LENGTH_SHORT).show();
				
				uploadGoals();
				if(getActivity()!=null){
					isViewUpdated = true;
					// CLEAR_TOP removes activities above the startup activity, and the extras ask
					// it to open the budget menu on tab G with a refreshed view; the host activity
					// is then finished.
					Intent intent = new Intent(getActivity(), AppStartupActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (!isViewUpdated) {
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}
					intent.putExtra("view_updated", isViewUpdated);
					intent.putExtra("tab", BudgetViewPagerFragment.G);
					intent.putExtra("menu_budget", true);
					startActivity(intent);
					getActivity().finish();
				}
			} else {
				Toast.makeText(getActivity(), getString(R.string.error_unknown),
						Toast.LENGTH_SHORT).show();
			}
		}  catch (Exception e) {
			LogUtil.error(log, "addGoal()...unknown exception ", e);
			Toast.makeText(getActivity(), getString(R.string.error_unknown),
					Toast.LENGTH_SHORT).show();
		}
	}
	


	/**
	 * The account name is shown when an account exists. The balance view is made visible whenever
	 * balance is non-null, but it only gets text when the account has a name or a type.
	 */
	private void showAccountInfo(AccountModel accountModel) {
		if (accountView != null && accountModel!=null) {
			accountView.setText(AccountUtils.getDescriptiveName(accountModel));
		}
		
		if (balanceView != null && balance!=null) {
			balanceView.setVisibility(View.VISIBLE);
			if(accountModel!=null && (accountModel.getAccountName()!=null ||  accountModel.getAccountType()!=null)){
				balanceView.setText(getString(R.string.text_current_balance_title)+ ": "+ CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(balance));
			}
		}
	}

	/**
	 * Once the background sync succeeds, onSuccess casts the result to Integer and calls
	 * onUploadComplete. That sends the family-goal notification for shared goals and runs
	 * SyncManager.runWithDialog. Sync errors are ignored, and failures starting the sync are only
	 * logged.
	 */
	private void uploadGoals() {
		try {
			ServerSyncHandler serverSyncHandler = new ServerSyncHandler();
			serverSyncHandler.syncInBackground(getActivity(),
					new TaskResult() {

						
						public void onUploadComplete(Integer number) {
							if(goalModel!=null && goalModel.getFamilyShare()!=null && goalModel.getFamilyShare()){
								GoalNotifier.generateCreateFamilyGoalNotification(goalModel);
							}
							SyncManager.runWithDialog(null, null,
									true, false, false, false, null);

						}

						@Override
						public void onError(ApiException e) {

						}

						@Override
						public void onSuccess(Object object) {
							Integer number = (Integer) object;
							this.onUploadComplete(number);
						}
					});
		} catch (Throwable e) {
			LogUtil.error(log, "UploadGoals()...unknown exception ", e);
		}
	}
		
	@Override
	public void onResult(Object taskResult, int taskId) {
			LogUtil.info(log, "asyncTaskCompleted()...start ");
			try {
				if (taskId == 0) {
					if(taskResult!=null && (taskResult instanceof JSONObject)){
						applyGoalJson((JSONObject) taskResult);
						if(goalModel!=null && goalModel.getFamilyShare()!=null && goalModel.getFamilyShare()){
							GoalNotifier.generateCreateFamilyGoalNotification(goalModel);
						}
						SyncManager.runWithDialog(null, null,
								true, false, false, false, null);
					}
					
				} else if(taskId == 4002){
					if(taskResult!=null && (taskResult instanceof String)){
						this.displayErrorMessage((String)taskResult);
					}
				}
			} catch (ClassCastException e) {

			}catch (Resources.NotFoundException e) {
				LogUtil.error(log, "GetGoalMetadata()...unknown exception ", e);
			} catch (Exception e) {
				LogUtil.error(log, "GetGoalMetadata()...unknown exception ", e);
			}
	}
	/**
	 * Values are read from the nested attributes object only when keys are present and non-null. A
	 * new monthly amount updates both the saved text and its view. A new interest value only
	 * updates the field, leaving interestView unchanged. JSON errors keep the earlier values.
	 */
	private void applyGoalJson(JSONObject jsonObject) {
		try{
			
			if (jsonObject != null
					&& jsonObject
							.has(GoalHelper.goalMetadataAttributesJsonObjectName)) {
				JSONObject attributesObject = jsonObject
						.getJSONObject(GoalHelper.goalMetadataAttributesJsonObjectName);
				if (attributesObject
						.has(GoalHelper.metadataGoalMonthlyMountKey)  && !attributesObject.isNull(GoalHelper.metadataGoalMonthlyMountKey)) {
					String monthlyAmountStr = attributesObject
							.getString(GoalHelper.metadataGoalMonthlyMountKey);
					if (monthlyAmountStr != null
							&& monthlyAmountStr.length() > 0) {
						monthlyAmountText = monthlyAmountStr;
						monthlyAmountView.setText(
								CurrencyFormatter.getCurrencySymbol() +
										CurrencyFormatter
												.formatTwoDecimal(AmountFormatter.parseDoubleOrNull(monthlyAmountText)));
					}
				}
				
				if (attributesObject
						.has(GoalHelper.metadataGoalInterestMonthlyKey)  && !attributesObject.isNull(GoalHelper.metadataGoalInterestMonthlyKey)) {
					String interestAmountStr = attributesObject
							.getString(GoalHelper.metadataGoalInterestMonthlyKey);
					if (interestAmountStr != null
							&& interestAmountStr.length() > 0) {
						interestAmount = AmountFormatter.parseDoubleOrNull(interestAmountStr);
					}
				}
			}
		}catch(JSONException e){

		}
	}
	
}
