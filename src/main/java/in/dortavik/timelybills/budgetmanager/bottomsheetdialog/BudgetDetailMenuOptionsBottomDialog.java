/*
 * Bottom sheet of settings for one budget: two alert switches, a label naming the day after the
 * budget's end date, two action buttons and a close icon. onCreate reads the budget model and end
 * date from the arguments, and onViewCreated sizes the sheet, hides rows that do not apply, sets
 * the switches and only then binds the listeners. Each switch change writes both alert flags to
 * the model, saves it at once and marks the sheet changed, so closing it starts a budget reload.
 * The two buttons report codes 1 and 2 to the public callback.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.ui.binding.SettingsBinding;

import exception.ApiException;

import common.AsyncTaskListener;

import app.budget.model.RecurrenceType;

import app.budget.BudgetHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.BudgetAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.BudgetCreateWrapper;
import in.dortavik.timelybills.budgetmanager.BudgetUtil;
import in.dortavik.timelybills.model.BudgetModel;

import app.alerts.BudgetDataManager;

public class BudgetDetailMenuOptionsBottomDialog extends BottomSheetDialogFragment {

	private static final Logger LOG = LoggerFactory.getLogger( BudgetDetailMenuOptionsBottomDialog.class);

	private SharedPreferences prefs;

	private SettingsBinding binding;

	private BudgetModel budgetModel;

	/**
	 * Set by the caller; the buttons call it without a null check, so it must be set before either
	 * is tapped.
	 */
	public AsyncTaskListener callback;

	/**
	 * Read back in onCreate; getLong gives 0 when the key is absent.
	 */
	private Long endDateMillis;

	/**
	 * The budget's own alert flags; they keep the model's values even when a global setting shows
	 * the switch unchecked.
	 */
	private boolean overspendingAlertEnabled;
	private boolean spendingAlertEnabled;
	/**
	 * Set by any switch change and read when the close icon is tapped.
	 */
	private boolean changed = false;
	public BudgetDetailMenuOptionsBottomDialog() {
		// Required empty public constructor
	}


	/**
	 * putLong takes a primitive, so a null endDateLong throws when it is unboxed here.
	 */
	public static BudgetDetailMenuOptionsBottomDialog newInstance(BudgetModel budgetModel, Long endDateLong) {
		BudgetDetailMenuOptionsBottomDialog fragment = new BudgetDetailMenuOptionsBottomDialog();
		Bundle args = new Bundle();
		args.putSerializable("main_budget_model", budgetModel);
		args.putLong("end_date_long", endDateLong);
		fragment.setArguments(args);
		return fragment;
	}

	private void onPrimaryOptionClicked(View v) {
		// Reports code 1, with false, to the callback.
		this.callback.onTaskCompleted(1, false);

	}

	private void onSecondaryOptionClicked(View v) {
		// Reports code 2, with false, to the callback.
		this.callback.onTaskCompleted(2, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);

		if (getArguments() != null) {
			this.budgetModel = (BudgetModel) getArguments()
					.getSerializable("main_budget_model");

			this.endDateMillis = getArguments().getLong("end_date_long");
		}
	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = SettingsBinding.inflate(inflater, container, false);
		return binding.getRootView();
	}




	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			View bottomSheet = getDialog()
					.findViewById(com.google.android.material.R.id.design_bottom_sheet);
			BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

			ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			bottomSheet.requestLayout();

			behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
			// Opens half expanded at 0.6 of the height, with the sheet sized to its content.
			behavior.setHalfExpandedRatio(0.6f);



			prefs = TimelyBillsApplication.getPreferences();

			// Budgets of type 2 do not show the second row.
			if (this.budgetModel != null && this.budgetModel.getBudgetType() == 2) {
				binding.rowSecond.setVisibility(View.GONE);
			}

			// The label shows the day after the parsed end date, formatted as a full relative day.
			String endDateString = DateUtils.formatRelativeDayFull(DateUtils.tomorrow(DateUtils.parseCompactDate(this.endDateMillis)));
			binding.labelFourth.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_budget_equal_to,endDateString));

			boolean beyondNotificationEnabled = BudgetHelper.getInstance().isBeyondBudgetNotificationEnabled(prefs);
			// A null alert flag counts as enabled; only an explicit false turns it off. When the
			// global setting is off the switch shows unchecked but the field keeps the budget's flag.
			this.overspendingAlertEnabled = this.budgetModel.getEnableOverspendingAlert() != null && this.budgetModel.getEnableOverspendingAlert()==false ? false : true;
			if (beyondNotificationEnabled) {
				binding.switchFirst.setChecked(this.overspendingAlertEnabled);
			} else {
				binding.switchFirst.setChecked(false);
			}

			boolean spentNotificationEnabled = BudgetHelper.getInstance().isSpentNotificationEnabled(prefs);
			this.spendingAlertEnabled = this.budgetModel.getEnableSpendingAlert() != null && this.budgetModel.getEnableSpendingAlert()==false ? false : true;
			if (spentNotificationEnabled) {
				binding.switchSecond.setChecked(this.spendingAlertEnabled);
			} else {
				binding.switchSecond.setChecked(false);
			}

			// One-time budgets do not show the fifth row; the listeners are bound only after this
			// point, so the setChecked calls above do not trigger saves.
			if (this.budgetModel != null && this.budgetModel.getRecurringCategoryId() == RecurrenceType.ONCE.getCode()) {
				binding.rowFifth.setVisibility(View.GONE);
			}

			// Set click and check changed listeners
			bindListeners();

		} catch (Exception ex) {
			LogUtil.error(LOG, "setAccountListAdapter()...unknown exception ", ex);
		}

	}

	private void bindListeners() {


		// Handle close icon button
		binding.iconFirst.setOnClickListener(v -> {
			// The sheet is dismissed first and the reload runs only if a switch changed during
			// this session.
			this.dismiss();
			if(this.changed) {
				this.reloadBudgetData();
			}
		});

		// The secondary button sends code 1 and the primary button sends code 2.
		binding.secondaryButton.setOnClickListener(this::onPrimaryOptionClicked);
		binding.primaryButton.setOnClickListener(this::onSecondaryOptionClicked);

		binding.switchFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Turning the switch on also calls saveNotificationSettings(true, false); turning
				// it off makes no such call.
				overspendingAlertEnabled = isChecked;
				if(overspendingAlertEnabled) {
					BudgetHelper.getInstance().saveNotificationSettings(overspendingAlertEnabled, false);
				}
				// Each change is saved at once, not when the sheet closes.
				saveBudgetSettings();

				changed = true;
			}
		});

		binding.switchSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				spendingAlertEnabled = isChecked;
				// Turning the switch on also calls saveNotificationSettings(false, true); turning
				// it off makes no such call.
				if(spendingAlertEnabled) {
					BudgetHelper.getInstance().saveNotificationSettings(false, spendingAlertEnabled);

				}
				saveBudgetSettings();
				changed = true;
			}
		});
	}

	private void saveBudgetSettings() {

		// Both flags are written together, so a switch never toggled in this session saves the
		// budget's own flag again.
		if(this.budgetModel != null) {
			this.budgetModel.setEnableOverspendingAlert(this.overspendingAlertEnabled);
			this.budgetModel.setEnableSpendingAlert(this.spendingAlertEnabled);

			BudgetUtil budgetUtil = BudgetUtil.getInstance();
			// The model returned by touchBudgetModel replaces the field, so later saves start from
			// it.
			this.budgetModel = budgetUtil.touchBudgetModel(this.budgetModel);
			BudgetDataManager.getInstance().saveBudget(this.budgetModel);
		}
	}

	private void reloadBudgetData() {
		// Both callbacks are empty, so this dialog takes no action on the reload's result or
		// error.
		new BudgetAsyncHandler().loadBudgets(this.getActivity(), new TaskResult<BudgetCreateWrapper>() {
			@Override
			public void onSuccess(BudgetCreateWrapper model) {

			}

			@Override
			public void onError(ApiException e) {

			}
		});
	}
}
