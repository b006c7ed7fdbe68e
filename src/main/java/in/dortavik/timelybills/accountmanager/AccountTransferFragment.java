/*
 * Builds and runs the screen that moves an amount from one account to another, either as a new
 * transfer or as an edit of an existing transfer transaction named by the item id argument.
 * onCreate resolves the caller, the edit type, the paired from and to transactions and, for series
 * edits, the recurring record, and onCreateView fills the form from them. Clicking an account
 * frame starts an account search whose result opens a bottom sheet for that side, and both date
 * fields share one picker whose result is routed by dateDialogType. The repeat spinner or the
 * custom repeat dialog sets the repeat fields. The menu action validates the form into an
 * AccountTransferData for AccountTransferAsyncTask, whose completion callback navigates away and
 * finishes the activity.
 */
package in.dortavik.timelybills.accountmanager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountProviderListUsingBottomSheet;
import in.dortavik.timelybills.accountmanager.bottomdialog.OnAccountProviderSelectListener;
import in.dortavik.timelybills.accountmanager.bottomdialog.SearchAccountResponse;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynctask.AccountTransferAsyncTask;
import in.dortavik.timelybills.asynctask.AsyncTaskResponse;
import in.dortavik.timelybills.asynctask.SearchAccountAsyncTask;
import in.dortavik.timelybills.base.exception.BaseRuntimeException;
import app.log.LogUtil;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountTransferData;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import app.alerts.AccountDataManager;
import app.bills.notify.BillNotificationHelper;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import in.dortavik.timelybills.utils.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the delegate for three callbacks: the transfer task result, the account search result
 * and the date picker. Most fields are form state that outlives the dialogs, so date and repeat
 * values chosen in a dialog persist until the save step reads them.
 */
public class AccountTransferFragment extends AbstractFragmentV4
		implements AsyncTaskResponse, SearchAccountResponse, DatePickerDialog.OnDateSetListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(AccountTransferFragment.class);

	private EditText etAmount = null;
	private EditText etNotes = null;
	private TextView tvCurrency;
	private EditText etDate = null;
	private TextView tvFromAccountTitle = null;
	private TextView tvFromAccountName = null;
	private TextView tvToAccountTitle = null;
	private TextView tvToAccountName = null;
	private ImageView iconFromAccount = null;
	private ImageView iconToAccount = null;
	private ImageView iconDeletedFromAccount = null;
	private ImageView iconDeletedToAccount = null;
	private CheckBox checkShowExpense = null;
	/**
	 * Holds the repeat summary; it is shown whenever a summary is written, hidden for no repeat,
	 * and made clickable to reopen the custom dialog when a recurring record was loaded.
	 */
	private LinearLayout frmRepeatInfo;

	private TextView txtViewRepeatInfo;

	// Frame layout to show popup box for selection
	private LinearLayout frameFromAccount = null;
	private LinearLayout frameToAccount = null;
	/**
	 * Replaced by a fresh empty list on each loadAccounts call and then by the search result, so
	 * the bottom sheet shows the latest search.
	 */
	private List<AccountModel> accountList;

	/**
	 * Id from the item_id argument; together with a loaded selectedTransaction it sends
	 * asyncTaskCompleted back to the caller with this id.
	 */
	private String selectedTnxId = null;
	/**
	 * The two linked halves of an existing transfer, paired by bill reference id in onCreate;
	 * either may stay null when no counterpart is found.
	 */
	private TransactionModel fromTransaction = null;
	private TransactionModel toTransaction = null;

	/**
	 * The transaction loaded for the item_id argument; when it is non-null, saving treats the
	 * screen as an edit and needs only one of the two accounts.
	 */
	TransactionModel selectedTransaction = null;

	/**
	 * Loaded only for series edit types; its values seed the repeat fields in onCreateView and are
	 * compared during save to raise recurringOptionModified.
	 */
	private RecurringNotificationModel recurringTransaction = null;

	private AccountModel fromAccount = null;
	private AccountModel toAccount = null;
	/**
	 * Records which side a click asked for, so the bottom sheet opened later from the asynchronous
	 * account search knows whether to fill the from or the to account; compared against the two
	 * constants below.
	 */
	private int accountSelectType = 0;
	private int ACCOUNT_SELECT_FROM_ACCOUNT = 0;
	private int ACCOUNT_SELECT_TO_ACCOUNT = 1;
	/**
	 * Kept so the selection listener can dismiss the sheet it belongs to; replaced each time a
	 * sheet opens.
	 */
	private AccountProviderListUsingBottomSheet bottomSheetAccountFragment;
	/**
	 * Transfer date: set to today at midday in onCreateView, then to the edited transaction's date
	 * or a picked date; it is also the base for repeat descriptions and for the monthly rule
	 * choices.
	 */
	private Date selectedDate = null;
	/**
	 * Values for dateDialogType; onDateSet compares against them to decide whether a picked date
	 * is the transfer date or the repeat end date.
	 */
	public static Integer DATE_DIALOG_TRANSFER_DATE = 0;
	public static Integer DATE_DIALOG_REPEAT_END_DATE = 1;
	// flag to show date picker type
	private int dateDialogType = 0;

	private Spinner repeatTypeSpinner = null;

	private Spinner repeatSubTypeSpinner = null;
	private EditText etRepeatCount = null;
	private EditText etRepeatEndsDate = null;
	private AccountTransferData accountTransferData = null;

	/**
	 * Repeat state: category and interval count come from the repeat spinner or the custom dialog,
	 * the end date and end count are alternative end choices from the dialog, and repeatedCount is
	 * carried over from the recurring record.
	 */
	private Integer repeatCategoryId = null;
	private Integer repeatCount = null;
	private Integer repeatEndsCount = null;
	private Integer repeatedCount = null;
	private Date repeatEndsDate = null;
	private ArrayAdapter<String> repeatTypeArrayAdapter = null;
	private ArrayAdapter<NotificationRepeatCategory> repeatSubTypeArrayAdapter = null;
	/**
	 * Starts false so the first onItemSelected, which the spinner fires when its adapter is set
	 * rather than on a user choice, is ignored; later selections run repeatTypeSelected.
	 */
	private Boolean isRepeatTypeSpinnerSelectedByUser = false;
	/**
	 * Monthly rule chosen in the custom dialog; null means the description is derived from the
	 * date instead. Cleared whenever a new transfer date is picked.
	 */
	private String recurringRule = null;
	private boolean clearRepeatEndsData = false;
	private boolean recurringOptionModified = false;
	/**
	 * Edit mode from the edit_type argument, left null when that key is absent; it decides whether
	 * the recurring record is loaded and is forwarded to the transfer task.
	 */
	private Integer editType = null;
	/**
	 * Mirror of the show-as-expense checkbox; seeded from the from half or the recurring record
	 * and copied into the transfer data on save.
	 */
	private Boolean showExpenseOption = false;

	/**
	 * No arguments, so onCreate leaves caller, edit type and accounts unset and the screen starts
	 * as a blank new transfer.
	 */
	public static AccountTransferFragment newInstance() {
		AccountTransferFragment accountTransferFragment = new AccountTransferFragment();
		return accountTransferFragment;
	}

	/**
	 * Prefills the from account; onCreate reads select_account_model after the item_id lookup, so
	 * it overrides any from account found there.
	 */
	public static AccountTransferFragment newInstance(AccountModel selectedAccount) {
		AccountTransferFragment accountTransferFragment = new AccountTransferFragment();
		Bundle args = new Bundle();
		args.putSerializable("select_account_model", selectedAccount);
		accountTransferFragment.setArguments(args);
		return accountTransferFragment;
	}

	/**
	 * Same as the single-account factory plus the caller name, which asyncTaskCompleted uses to
	 * choose where to return.
	 */
	public static AccountTransferFragment newInstance(AccountModel selectedAccount, String callerActivity) {
		AccountTransferFragment accountTransferFragment = new AccountTransferFragment();
		Bundle args = new Bundle();
		args.putSerializable("select_account_model", selectedAccount);
		args.putString("caller_activity", callerActivity);
		accountTransferFragment.setArguments(args);
		return accountTransferFragment;
	}

	/**
	 * Caller only; both accounts start empty.
	 */
	public static AccountTransferFragment newInstance(String caller) {
		AccountTransferFragment accountTransferFragment = new AccountTransferFragment();
		Bundle args = new Bundle();
		args.putString("caller_activity", caller);
		accountTransferFragment.setArguments(args);
		return accountTransferFragment;
	}

	/**
	 * Opens an existing transaction for editing. The edit type is stored only when non-null, so
	 * without it onCreate leaves this.editType null instead of applying a default.
	 */
	public static AccountTransferFragment newInstance(String itemId, String caller, Integer editType) {
		AccountTransferFragment accountTransferFragment = new AccountTransferFragment();
		Bundle args = new Bundle();
		args.putString("item_id", itemId);
		args.putString("caller_activity", caller);
		if (editType != null) {
			args.putInt("edit_type", editType);
		}
		accountTransferFragment.setArguments(args);
		return accountTransferFragment;
	}



	/**
	 * Builds a bottom sheet for the side recorded in accountSelectType, with a listener that
	 * assigns the chosen account to that side. It is called from processSearchAccountResponseData
	 * once the search returns a non-empty list; the null guard still keeps newInstance from
	 * receiving null.
	 */
	private void openAccountPaymentMethodListInBottomSheet() {
		LogUtil.debug(LOGGER, "openAccountPaymentMethodListInBottomSheet()...start");
		if (accountList == null) {
			accountList = new ArrayList<>();
		}
		if (accountSelectType == ACCOUNT_SELECT_TO_ACCOUNT) {
			this.bottomSheetAccountFragment = AccountProviderListUsingBottomSheet.newInstance(accountList,
					TimelyBillsApplication.getAppContext().getString(R.string.label_to_account));
			// A pick with an id becomes toAccount unless its id equals fromAccount's, compared
			// ignoring case; a pick without an id is taken as the add-account entry and opens
			// account creation.
			bottomSheetAccountFragment.mListener = new OnAccountProviderSelectListener() {
				@Override
				public void onSelectAccountProviderInteraction(List<AccountModel> accountProviderList,
						AccountModel selectedAccountProvider) {
					LogUtil.debug(LOGGER, "openAccountPaymentMethodListInBottomSheet()...start");
					try {
						// An empty list passed back does nothing here, but the sheet is still
						// dismissed below.
						if (accountProviderList != null && accountProviderList.size() > 0) {
							if (selectedAccountProvider != null && selectedAccountProvider.getId() != null) {
								// The to side rejects the account already chosen as the from side.
								// The from side likewise rejects the account chosen as the to side.
								if (fromAccount != null && fromAccount.getId() != null
										&& fromAccount.getId().equalsIgnoreCase(selectedAccountProvider.getId())) {
									// from accountId and to accountId should not same.
									displayErrorMessage(TimelyBillsApplication.getAppContext()
											.getString(R.string.errTransfterAccountSame));
								} else {
									toAccount = selectedAccountProvider;
									showToAccountDetail(selectedAccountProvider);
								}
							} else {
								// Add option is selected. So now calling add Account module.
								startAddAccountActivity();
							}

						}
					} catch (Exception e) {
						LogUtil.error(LOGGER, "openAccountPaymentMethodListInBottomSheet()...unknown exception",
								e);
					}
					// Dismissal runs after the try block, so an exception while showing the
					// account still closes the sheet.
					if (bottomSheetAccountFragment != null) {
						bottomSheetAccountFragment.dismiss();
					}

				}
			};

		} else {
			this.bottomSheetAccountFragment = AccountProviderListUsingBottomSheet.newInstance(accountList,
					TimelyBillsApplication.getAppContext().getString(R.string.label_from_account));
			// Mirror of the to-side listener: the picked account becomes fromAccount unless its id
			// equals toAccount's, compared ignoring case.
			bottomSheetAccountFragment.mListener = new OnAccountProviderSelectListener() {
				@Override
				public void onSelectAccountProviderInteraction(List<AccountModel> accountProviderList,
						AccountModel selectedAccountProvider) {
					LogUtil.debug(LOGGER, "openAccountPaymentMethodListInBottomSheet()...start");
					try {
						if (accountProviderList != null && accountProviderList.size() > 0) {
							if (selectedAccountProvider != null && selectedAccountProvider.getId() != null) {
								if (toAccount != null && toAccount.getId() != null
										&& toAccount.getId().equalsIgnoreCase(selectedAccountProvider.getId())) {
									// from accountId and to accountId should not same.
									displayErrorMessage(TimelyBillsApplication.getAppContext()
											.getString(R.string.errTransfterAccountSame));
								} else {
									fromAccount = selectedAccountProvider;
									showFromAccountDetail(selectedAccountProvider);
								}

							} else {
								// Add option is selected. So now calling add Account module.
								startAddAccountActivity();
							}

						}
					} catch (Exception e) {
						LogUtil.error(LOGGER, "openAccountPaymentMethodListInBottomSheet()...unknown exception",
								e);
					}
					if (bottomSheetAccountFragment != null) {
						bottomSheetAccountFragment.dismiss();
					}

				}
			};

		}


		// Shown through the child fragment manager, so the sheet belongs to this fragment.
		bottomSheetAccountFragment.show(getChildFragmentManager(), bottomSheetAccountFragment.getTag());

	}

	/**
	 * Validates the form, packs it into accountTransferData and runs AccountTransferAsyncTask with
	 * this fragment as delegate. Validation failures are thrown as BaseRuntimeException whose
	 * error code is a string resource shown as a toast; any other throwable is logged and shows
	 * the database failure message. Nothing is saved unless every check passes.
	 */
	private void processAccountTransfer() {
		String amountStr = null;
		String notes = null;
		Double amount = 0.0;
		try {


			// hide software keypad
			hideSoftInputKeypad(getActivity());
			// get note
			if (etNotes != null && etNotes.getText() != null) {
				notes = etNotes.getText().toString();
				// Notes are trimmed and then passed through removeSQLiteSpecialChars before they
				// are stored.
				notes = TextUtils.removeSQLiteSpecialChars(notes.trim());
			}
			// get amount
			if (etAmount != null && etAmount.getText() != null) {
				amountStr = etAmount.getText().toString();

				amountStr = amountStr.trim();
			}
			// This only promotes showExpenseOption to true; an unchecked box leaves whatever the
			// checkbox listener or the earlier load set.
			if (checkShowExpense != null && checkShowExpense.isChecked()) {
				showExpenseOption = true;
			}
			// An edit needs at least one account, since a loaded transfer may lack one half, while
			// a new transfer needs both; accounts are checked before the amount, so a missing
			// account is reported first.
			if (selectedTransaction != null) {
				if (fromAccount == null && toAccount == null) {
					throw new BaseRuntimeException(R.string.label_select_account, "Select account");
				}
			} else {
				if (fromAccount == null) {
					throw new BaseRuntimeException(R.string.label_select_account, "Select from account");
				}
				if (toAccount == null) {
					throw new BaseRuntimeException(R.string.label_select_account, "Select to account");
				}
			}

			// Empty input leaves amount at 0.0, which the next check rejects. For example "abc"
			// fails parsing with the not-a-number error, while "0" or "-5" parse and then fail
			// with the provide-amount error.
			if (amountStr != null && amountStr.trim().length() > 0) {
				try {
					amount = Double.parseDouble(amountStr);
				} catch (NumberFormatException nfe) {
					throw new BaseRuntimeException(R.string.errDueAmountNotNumber,
							"Exception in parsing Amount", nfe);
				}

			}
			if (amount <= 0) {
				throw new BaseRuntimeException(R.string.errProvideAmount, "Enter the amount");
			}
			// Pass field data to accountTransfer model.
			if (accountTransferData == null) {
				accountTransferData = new AccountTransferData();
			}
			// The data object is reused across save attempts once created, so end values written
			// by an earlier attempt stay in place for the comparisons below.
			accountTransferData.setFromAccount(fromAccount);
			accountTransferData.setToAccount(toAccount);
			accountTransferData.setAmount(amount);
			accountTransferData.setNotes(notes);
			accountTransferData.setShowAsExpense(showExpenseOption);
			// Time of day is stripped, so the midday date set in onCreateView becomes that day
			// without time; with no selected date, today is used.
			if (this.selectedDate != null) {
				accountTransferData.setDate(DateTimeUtil.getDateWithoutTime(this.selectedDate));
			} else {
				accountTransferData.setDate(
						DateTimeUtil.getDateWithoutTime(new Date(System.currentTimeMillis())));
			}
			// Reference id priority is the edited transaction, then the from half, then the to
			// half; only the edited transaction itself is attached as the selected transaction.
			if (selectedTransaction != null && selectedTransaction.getBillReferenceIdLong() != null) {
				accountTransferData.setReferenceId(selectedTransaction.getBillReferenceIdLong());
				accountTransferData.setSelectedTransaction(selectedTransaction);
			} else if (fromTransaction != null && fromTransaction.getBillReferenceIdLong() != null) {
				accountTransferData.setReferenceId(fromTransaction.getBillReferenceIdLong());
			} else if (toTransaction != null && toTransaction.getBillReferenceIdLong() != null) {
				accountTransferData.setReferenceId(toTransaction.getBillReferenceIdLong());
			}

			// A count of null or 0 is not written, leaving whatever the transfer data already
			// held. The modified flag is raised only when a recurring record exists and its count
			// is missing or differs.
			if (repeatCount != null && repeatCount != 0) {
				// check repeat count is modified
				if ((recurringTransaction != null && recurringTransaction.getRecurringCount() == null)
						|| (recurringTransaction != null && (recurringTransaction.getRecurringCount() != null)
								&& (recurringTransaction.getRecurringCount() != repeatCount))) {
					recurringOptionModified = true;
				}
				accountTransferData.setRecurringCount(repeatCount);
			}
			// A category change is flagged only when the recurring record already has a category
			// to compare with.
			if (repeatCategoryId != null) {
				if (recurringTransaction != null && recurringTransaction.getRecurringCategoryId() != null) {
					if (recurringTransaction.getRecurringCategoryId().intValue() != repeatCategoryId.intValue()) {
						recurringOptionModified = true;
					}
				}
				accountTransferData.setRecurringCategoryId(repeatCategoryId);
			}

			accountTransferData.setRecurringRule(this.recurringRule);
			// clearRepeatEndsData is set when "never" is clicked in the dialog and reset when an
			// end date or end count is confirmed later.
			if (clearRepeatEndsData) {
				accountTransferData.setRepeatTillDate(null);
				accountTransferData.setRepeatTillCount(null);
			} else if (repeatEndsDate != null) {
				if ((accountTransferData.getRepeatTillDate() == null) || ((accountTransferData
						.getRepeatTillDate() != null) && (accountTransferData.getRepeatTillDate()
								.getTime() != repeatEndsDate.getTime()))) {
					recurringOptionModified = true;
				}
				accountTransferData.setRepeatTillDate(repeatEndsDate);
			} else if (repeatEndsCount != null) {
				if ((accountTransferData.getRepeatTillCount() == null)
						|| ((accountTransferData.getRepeatTillCount() != null) && (accountTransferData
								.getRepeatTillCount().intValue() != repeatEndsCount.intValue()))) {
					recurringOptionModified = true;
				}
				accountTransferData.setRepeatTillCount(repeatEndsCount);
				// repeatedCount, loaded from the recurring record, is passed along only when an
				// end count is used.
				accountTransferData.setRepeatedCount(repeatedCount);
			}

			if (recurringTransaction != null) {
				accountTransferData.setRecurringTransaction(recurringTransaction);
			}

			if (accountTransferData != null) {
				// Runs on the thread pool executor and reports back through asyncTaskCompleted;
				// the edit type is forwarded only when one was supplied.
				AccountTransferAsyncTask accountTransferAsyncTask = new AccountTransferAsyncTask(
						getActivity(), null);
				accountTransferAsyncTask.delegate = this;
				if (editType != null) {
					accountTransferAsyncTask.editType = editType;
				}
				accountTransferAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accountTransferData);
			}

		} catch (BaseRuntimeException e) {
			displayErrorMessage(TimelyBillsApplication.getAppContext().getString(e.getErrorCode()));
		} catch (Throwable t) {
			LogUtil.error(LOGGER, "processAccountTransfer()...unknown exception:", t);
			displayErrorMessage(
					TimelyBillsApplication.getAppContext().getString(R.string.errDBFailure));
		}
	}

	/**
	 * Maps the repeat spinner position to a category and interval: positions 1 to 6 give daily,
	 * weekly, weekly with count 2, monthly, monthly with count 2 and yearly, and each refreshes
	 * the summary. The no-repeat position clears category and count and hides the summary.
	 * Positions are read directly, so this order must match the repeat_types_display array set on
	 * the spinner.
	 */
	private void repeatTypeSelected() {
		int selectedPosition = -1;

		if (repeatTypeSpinner != null) {
			selectedPosition = repeatTypeSpinner.getSelectedItemPosition();
		}
		if (selectedPosition > -1) {
			if (selectedPosition == NotificationRepeatCategory.NO_REPEAT.getCategoryValue()) {
				repeatCategoryId = null;
				repeatCount = null;
				// hide repeat details frame.
				if (frmRepeatInfo != null) {
					frmRepeatInfo.setVisibility(View.GONE);
				}
			} else if (selectedPosition == 7) {
				// The custom dialog writes category and count itself when Done is pressed;
				// cancelling it keeps the previous values.
				showCustomRepeatDialog();
			} else if (selectedPosition == 1) {
				repeatCategoryId = NotificationRepeatCategory.DAILY.getCategoryValue();
				repeatCount = 1;
				setRepeatExtraInfo();
			} else if (selectedPosition == 2) {
				repeatCategoryId = NotificationRepeatCategory.WEEKLY.getCategoryValue();
				repeatCount = 1;
				setRepeatExtraInfo();
			} else if (selectedPosition == 3) {
				repeatCategoryId = NotificationRepeatCategory.WEEKLY.getCategoryValue();
				repeatCount = 2;
				setRepeatExtraInfo();
			} else if (selectedPosition == 4) {
				repeatCategoryId = NotificationRepeatCategory.MONTHLY.getCategoryValue();
				repeatCount = 1;
				setRepeatExtraInfo();
			} else if (selectedPosition == 5) {
				repeatCategoryId = NotificationRepeatCategory.MONTHLY.getCategoryValue();
				repeatCount = 2;
				setRepeatExtraInfo();
			} else if (selectedPosition == 6) {
				repeatCategoryId = NotificationRepeatCategory.YEARLY.getCategoryValue();
				repeatCount = 1;
				setRepeatExtraInfo();
			}

		}
	}

	// Set listener when user clicks on FromAccount or ToAccount.
	private void setAccountSelectListener() {
		// Each click stores the side before starting the search, because the sheet opens later
		// from the search callback and reads accountSelectType then.
		if (frameFromAccount != null) {
			frameFromAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					accountSelectType = ACCOUNT_SELECT_FROM_ACCOUNT;
					loadAccounts();

				}
			});
		}
		if (frameToAccount != null) {
			frameToAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					accountSelectType = ACCOUNT_SELECT_TO_ACCOUNT;
					loadAccounts();

				}
			});
		}
	}

	/**
	 * Writes the repeat description for the current date and the given category into the dialog's
	 * info text, with a trailing space; it clears the text when the date or category is missing so
	 * nothing stale remains.
	 */
	private void setCustomRepeatTextInfo(TextView textViewRepeatInfo, Integer repeatCategoryId) {
		if (textViewRepeatInfo != null && (this.selectedDate != null && repeatCategoryId != null)) {
			String dateStr = BillNotificationHelper.getRepeatDescription(selectedDate, repeatCategoryId,
					this.recurringRule);
			textViewRepeatInfo.setText(dateStr + " ");
		} else {
			if (textViewRepeatInfo != null) {
				textViewRepeatInfo.setText("");
			}
		}

	}

	/**
	 * Falls back to parsing the date field when selectedDate is unset, then rebuilds the summary
	 * from the current repeat fields. Nothing changes when the category is null or no date can be
	 * obtained.
	 */
	private void setRepeatExtraInfo() {
		// get selected date

		if (this.selectedDate == null) {
			String dateStr = null;
			if (etDate != null && etDate.getText() != null) {
				dateStr = etDate.getText().toString();
				if (dateStr != null) {
					// parse date using UI date format
					selectedDate = DateTimeUtil.parseUIDate(dateStr);
				}
			}
		}
		if (repeatCategoryId != null && selectedDate != null) {
			setRepeatExtraInfo(selectedDate, repeatCategoryId, repeatCount, repeatEndsDate,
					repeatEndsCount);
		}
	}

	/**
	 * Assembles the summary as the repeat label and frequency text, then either the on label with
	 * the rule text when a monthly rule is set or the date-based description, then an optional end
	 * part. For example, with an end count of 5 it appends ", ", the for label, "5 " and the times
	 * label. An end date takes precedence over an end count, and the frame is shown only when the
	 * text view exists.
	 */
	private void setRepeatExtraInfo(Date billDate, Integer repeatCategoryId, Integer repeatCount,
			Date repeatEndsDate, Integer repeatEndsCount) {

		if (repeatCategoryId != null && billDate != null) {
			StringBuilder displayText = new StringBuilder();

			String repeatStr = TimelyBillsApplication.getAppContext().getString(R.string.string_repeats);
			displayText.append(repeatStr + " ");

			String repeatDisplayStr = BillNotificationHelper.getRepeatFrequencyText(repeatCategoryId,
					repeatCount);
			displayText.append(repeatDisplayStr + " ");

			if (this.recurringRule != null) {
				String strOn = TimelyBillsApplication.getAppContext().getString(R.string.string_on);
				displayText.append(strOn + " ");

				String ruleText = DateTimeUtil.getNameFromRecurrenceRule(this.recurringRule);
				displayText.append(ruleText + " ");
			} else {
				String repeatExtraStr = BillNotificationHelper.getRepeatDescription(billDate,
						repeatCategoryId, this.recurringRule);
				displayText.append(repeatExtraStr + " ");
			}

			if (repeatEndsDate != null || repeatEndsCount != null) {
				displayText.append(", ");

				if (repeatEndsDate != null) {
					String forStr = TimelyBillsApplication.getAppContext().getString(R.string.string_until);
					displayText.append(forStr + " ");

					String repeatEndDate = DateTimeUtil.formatUIDate(repeatEndsDate);
					displayText.append(repeatEndDate);
				} else if (repeatEndsCount != null) {
					String forStr = TimelyBillsApplication.getAppContext().getString(R.string.string_for);
					displayText.append(forStr + " ");

					String endsDateStr = repeatEndsCount + " ";
					displayText.append(endsDateStr);

					String times = TimelyBillsApplication.getAppContext().getString(R.string.string_times);
					displayText.append(times);
				}

			}

			if (txtViewRepeatInfo != null) {
				txtViewRepeatInfo.setText(displayText.toString());

				if (frmRepeatInfo != null) {
					frmRepeatInfo.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	
	/**
	 * Called after Done so the main summary reflects the values just read from the dialog.
	 */
	private void finishCustomRepeatDialog() {
		setRepeatExtraInfo();
	}

	/**
	 * Inflates the custom repeat dialog, preselects its fields from the current repeat state, and
	 * wires Done to copy the dialog values back into the fragment before refreshing the summary.
	 * etRepeatCount, repeatSubTypeSpinner and etRepeatEndsDate are kept as fields because the Done
	 * handler and onDateSet read them after this method returns.
	 */
	private void showCustomRepeatDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LogUtil.debug(LOGGER, "showCustomRepeatDialog()...start");
		try {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			if (inflater != null) {
				View dialogView = inflater.inflate(R.layout.alert_dialog_repeats,
						new LinearLayout(getActivity()), false);

				etRepeatCount = (EditText) dialogView.findViewById(R.id.editTextRepeatCount);
				repeatSubTypeSpinner = (Spinner) dialogView.findViewById(R.id.spinner_repeatInfo);
				TextView tvRepeatInfo = (TextView) dialogView.findViewById(R.id.text_repeatInfo);
				EditText etRepeatEndsCount = (EditText) dialogView
						.findViewById(R.id.editTextEndsCount);
				etRepeatEndsDate = (EditText) dialogView.findViewById(R.id.editTextEndsDate);
				final RadioButton radioRepeatEndsNever = (RadioButton) dialogView
						.findViewById(R.id.radio_never);
				final RadioButton radioRepeatEndsDate = (RadioButton) dialogView
						.findViewById(R.id.radio_repeat_ends_date);
				final RadioButton radioRepeatEndsCount = (RadioButton) dialogView
						.findViewById(R.id.radio_repeat_ends_count);

				final Spinner monthRepeatNotificationSpinner = (Spinner) dialogView
						.findViewById(R.id.spinner_month_repeatInfo);
				// The adapter is built in onCreateView; without it the dialog gets no preselection
				// and no sub-type listener. Monthly is the default, replaced by the current
				// category when the adapter contains it.
				if (repeatSubTypeSpinner != null && repeatSubTypeArrayAdapter != null) {
					repeatSubTypeSpinner.setAdapter(repeatSubTypeArrayAdapter);
					int spinnerPos = repeatSubTypeArrayAdapter.getPosition(NotificationRepeatCategory.MONTHLY);
					repeatSubTypeSpinner.setSelection(spinnerPos);// by default Monthly
					NotificationRepeatCategory selectedCategory = NotificationRepeatCategory.MONTHLY;
					if (repeatCategoryId != null) {
						spinnerPos = -1;
						selectedCategory = NotificationRepeatCategory.getCategory(repeatCategoryId);

						if (selectedCategory != null) {
							spinnerPos = repeatSubTypeArrayAdapter.getPosition(selectedCategory);
						}
						if (spinnerPos >= 0) {
							repeatSubTypeSpinner.setSelection(spinnerPos);
						}
					}

					repeatSubTypeSpinner
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent, View view, int position,
										long id) {
									// Monthly shows a second spinner of rule choices derived from
									// selectedDate, while other categories show the plain
									// description; monthly is detected by comparing the displayed
									// item text with its category name, ignoring case.
									if (repeatSubTypeSpinner.getSelectedItem().toString()
											.equalsIgnoreCase(String.valueOf(
													NotificationRepeatCategory.MONTHLY.getCategoryName()))) {
										monthRepeatNotificationSpinner.setVisibility(View.VISIBLE);
										tvRepeatInfo.setVisibility(View.GONE);
										List<String> list = DateTimeUtil
												.getRecurringRule(selectedDate);
										String dateOfMonthToAppend = getString(
												R.string.text_repeat_on);
										List<String> temprecurringRuleList = new ArrayList<>();
										for (String date : list) {
											temprecurringRuleList
													.add(dateOfMonthToAppend + DateTimeUtil
															.getNameFromRecurrenceRule(date));
										}
										// recurringRuleList is the same list object as list, not a
										// copy. Appending a blank and reversing aligns it with the
										// display list: rules [A, B] give display [date label, on
										// B, on A] and rules ["", B, A], so each spinner position
										// indexes its rule.
										List<String> recurringRuleList = list;
										recurringRuleList.add("");
										Collections.reverse(recurringRuleList);

										dateOfMonthToAppend = dateOfMonthToAppend + DateTimeUtil
												.formatDateOfYearLongWithoutYear(selectedDate);
										temprecurringRuleList.add(dateOfMonthToAppend);
										Collections.reverse(temprecurringRuleList);
										ArrayAdapter<String> monthRepeatNotificationAdapter = new ArrayAdapter<String>(
												getActivity(), android.R.layout.simple_spinner_item,
												temprecurringRuleList);
										monthRepeatNotificationAdapter
												.setDropDownViewResource(
														android.R.layout.simple_spinner_dropdown_item);
										monthRepeatNotificationSpinner
												.setAdapter(monthRepeatNotificationAdapter);
										monthRepeatNotificationSpinner.setOnItemSelectedListener(
												new AdapterView.OnItemSelectedListener() {
													@Override
													public void onItemSelected(AdapterView<?> parent,
															View view, int position, long id) {
														// Position 0 is the date-of-month entry whose rule
														// is blank, so it clears recurringRule and shows the
														// plain description; any other position stores the
														// matching rule string.
														if (position > 0) {
															recurringRule = recurringRuleList
																	.get(position);
														} else {
															recurringRule = null;
															setCustomRepeatTextInfo(tvRepeatInfo,
																	NotificationRepeatCategory
																			.getCategoryValue(
																					repeatSubTypeSpinner
																							.getSelectedItem()
																							.toString()));
														}
													}

													@Override
													public void onNothingSelected(AdapterView<?> parent) {
													}
												});

									} else {
										monthRepeatNotificationSpinner.setVisibility(View.GONE);
										tvRepeatInfo.setVisibility(View.VISIBLE);
										setCustomRepeatTextInfo(tvRepeatInfo,
												NotificationRepeatCategory.getCategoryValue(
														repeatSubTypeSpinner.getSelectedItem()
																.toString()));
									}
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {
								}
							});

					// Only a positive count is shown; a null or zero count leaves the field as
					// inflated.
					if (repeatCount != null && repeatCount > 0 && etRepeatCount != null) {
						etRepeatCount.setText(repeatCount.toString());
					}
					if (selectedCategory != null) {
						setCustomRepeatTextInfo(tvRepeatInfo, selectedCategory.getCategoryValue());
					}
					try {
						if (repeatEndsDate != null && etRepeatEndsDate != null) {
							String repeatEndsDateStr = DateTimeUtil.formatUIDate(repeatEndsDate);
							etRepeatEndsDate.setText(repeatEndsDateStr);
						} else {
							// When no end date exists, the field is prefilled with the date one
							// year from today. That date is saved when the date option is confirmed.
							if (etRepeatEndsDate != null) {
								etRepeatEndsDate.setText(DateTimeUtil.formatUIDate(
										DateTimeUtil.getNextYearDate(new Date(System.currentTimeMillis()))));
							}
						}
						if (repeatEndsCount != null && repeatEndsCount > 0 && etRepeatEndsCount != null) {
							etRepeatEndsCount.setText(repeatEndsCount.toString());
						}
					} catch (Exception e) {
						LogUtil.error(LOGGER, "showCustomRepeatDialog()...unknown exception: ", e);
					}

					// Checks the radio that matches the stored end choice, date first, so the
					// dialog reopens on the option last confirmed.
					if (repeatEndsDate != null) {
						radioRepeatEndsDate.setChecked(true);
					} else if (repeatEndsCount != null) {
						radioRepeatEndsCount.setChecked(true);
					} else {
						radioRepeatEndsNever.setChecked(true);
					}
				}
				// Both focus and click open the picker, with dateDialogType set first so onDateSet
				// stores the pick as the repeat end date; from API 21 the keyboard is kept from
				// opening on focus.
				if (etRepeatEndsDate != null) {
					etRepeatEndsDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								dateDialogType = DATE_DIALOG_REPEAT_END_DATE;
								showDatePickerDialog(repeatEndsDate);
							}
						}
					});
					etRepeatEndsDate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dateDialogType = DATE_DIALOG_REPEAT_END_DATE;
							showDatePickerDialog(repeatEndsDate);
						}
					});
					if (Build.VERSION.SDK_INT >= 21) {
						etRepeatEndsDate.setShowSoftInputOnFocus(false);
					}
				}

				// The three end-option radios are unchecked by hand, so each click clears the
				// other two. Only the never option changes state at once, by setting
				// clearRepeatEndsData; the date and count options take effect when Done is
				// pressed.
				radioRepeatEndsDate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (radioRepeatEndsDate.isChecked()) {
							LogUtil.debug(LOGGER, "showCustomRepeatDialog()...radioRepeatEndsDate: ");
							radioRepeatEndsCount.setChecked(false);
							radioRepeatEndsNever.setChecked(false);
						}
					}
				});
				radioRepeatEndsCount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (radioRepeatEndsCount.isChecked()) {
							LogUtil.debug(LOGGER, "showCustomRepeatDialog()...radioRepeatEndsCount: ");
							radioRepeatEndsDate.setChecked(false);
							radioRepeatEndsNever.setChecked(false);
						}
					}
				});
				radioRepeatEndsNever.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (radioRepeatEndsNever.isChecked()) {
							clearRepeatEndsData = true;
							radioRepeatEndsCount.setChecked(false);
							radioRepeatEndsDate.setChecked(false);
						}
					}
				});

				if (dialogView != null) {
					builder.setView(dialogView);
					builder.setPositiveButton(R.string.alert_dialog_done,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Reads category, interval and end option from the dialog into
									// the fragment's fields. A count that fails to parse is
									// ignored and keeps its previous value, and the summary is
									// refreshed afterwards even if reading threw.
									dialog.dismiss();
									try {
										if (repeatSubTypeSpinner != null) {
											String value = repeatSubTypeSpinner.getSelectedItem().toString();
											if (value != null) {
												repeatCategoryId = NotificationRepeatCategory
														.getCategoryValue(value);
											}
										}

										if (etRepeatCount != null) {
											String repeatCountTemp = etRepeatCount.getText().toString();
											if (repeatCountTemp != null
													&& repeatCountTemp.trim().length() > 0) {
												try {
													repeatCount = Integer.parseInt(repeatCountTemp.trim());
												} catch (Exception e) {
												}
											}

										}
										if (radioRepeatEndsDate != null
												&& radioRepeatEndsDate.isChecked()) {
											if (etRepeatEndsDate != null
													&& etRepeatEndsDate.getText() != null) {
												String repeatEndsDateStr = etRepeatEndsDate.getText()
														.toString();
												// Picking the date option clears the end count. The end
												// date is stored by onDateSet when the picker closes; a
												// date shown in the field but not picked is read here.
												if (repeatEndsDateStr != null
														&& repeatEndsDateStr.trim().length() > 0) {
													if (repeatEndsDate == null) {
														repeatEndsDate = DateTimeUtil
																.parseUIDate(repeatEndsDateStr.trim());
													}
													repeatEndsCount = null;
													clearRepeatEndsData = false;
												}
											}
										} else if (radioRepeatEndsCount != null
												&& radioRepeatEndsCount.isChecked()) {
											if (etRepeatEndsCount != null
													&& etRepeatEndsCount.getText() != null) {
												String repeatEndsCountStr = etRepeatEndsCount.getText()
														.toString();

												if (repeatEndsCountStr != null
														&& repeatEndsCountStr.trim().length() > 0) {
													try {
														repeatEndsCount = Integer
																.parseInt(repeatEndsCountStr.trim());
													} catch (Exception e) {
														// repeatEndsCount parsing failed, ignore as default value
														// will be saved.
													}
													// Choosing the count option clears the end date so
													// only one end value is kept; this happens only when
													// the count field is not empty.
													repeatEndsDate = null;
													clearRepeatEndsData = false;
												}

											}
										}
									} catch (Exception e) {
										LogUtil.error(LOGGER,
												"showCustomRepeatDialog()...positive button, unknown exception.",
												e);
									}
									// finish dialog
									finishCustomRepeatDialog();
								}
							});
					// Cancel only closes the dialog; a clearRepeatEndsData already set by the
					// never radio stays set.
					builder.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create();
					builder.show();
				}
			}

		} catch (Exception e) {
			LogUtil.error(LOGGER, "showCustomRepeatDialog()...unknown exception.", e);
		}
	}

	/**
	 * Show the Date picker dialog in case of Date button press on UI
	 * 
	 * @param date
	 */
	private void showDatePickerDialog(Date date) {
		try {
			// Opens on the given date, or on today when it is null; the pick arrives in onDateSet,
			// which routes it by dateDialogType.
			Calendar transactionDate = Calendar.getInstance();

			if (date != null) {
				transactionDate.setTime(date);
			}

			int trxnYear = transactionDate.get(Calendar.YEAR);
			int trxnMonth = transactionDate.get(Calendar.MONTH);
			int trxnDay = transactionDate.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog;

			// creating instance of the DatePickerDialog
			datePickerDialog = new DatePickerDialog(getActivity(), this, trxnYear, trxnMonth,
					trxnDay);
			datePickerDialog.show();

			// finally hide soft keypad.
			hideSoftInputKeypad(getActivity());
		} catch (Exception e) {
			LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", e);
		}
	}

	/**
	 * Shows title, labelled name, icon and deleted badge for the from account, falling back to the
	 * bare label when the account has no name. The account must be non-null, since its name and
	 * status are read directly.
	 */
	private void showFromAccountDetail(AccountModel account) {
		if (tvFromAccountTitle != null) {
			String title = AccountUtils.buildAccountTitle(account);
			tvFromAccountTitle.setText(title);
		}
		String accountName = getResources().getString(R.string.label_from_account);
		if (tvFromAccountName != null && account.getAccountName() != null
				&& !account.getAccountName().equalsIgnoreCase("")) {
			accountName = accountName + ": " + account.getAccountName();
			tvFromAccountName.setText(accountName);
		} else {
			tvFromAccountName.setText(accountName);
		}

		AccountUtils.loadAccountIcon(account, getActivity(), iconFromAccount);

		// show deleted status icon.
		if (account.getStatus() != null
				&& account.getStatus().intValue() == AccountModel.STATUS_DELETED) {
			iconDeletedFromAccount.setVisibility(View.VISIBLE);
		} else {
			iconDeletedFromAccount.setVisibility(View.GONE);
		}

	}

	/**
	 * Same display logic as the from side, applied to the to-side views.
	 */
	private void showToAccountDetail(AccountModel account) {
		if (tvToAccountTitle != null) {
			String title = AccountUtils.buildAccountTitle(account);
			tvToAccountTitle.setText(title);
		}
		String accountName = getResources().getString(R.string.label_to_account);
		if (tvToAccountName != null && account.getAccountName() != null
				&& !account.getAccountName().equalsIgnoreCase("")) {
			accountName = accountName + ": " + account.getAccountName();
			tvToAccountName.setText(accountName);
		} else {
			tvToAccountName.setText(accountName);
		}
		AccountUtils.loadAccountIcon(account, getActivity(), iconToAccount);
		if (account.getStatus() != null
				&& account.getStatus().intValue() == AccountModel.STATUS_DELETED) {
			iconDeletedToAccount.setVisibility(View.VISIBLE);
		} else {
			iconDeletedToAccount.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens account creation with the transfer activity named as caller; the sheet listeners call
	 * this when the picked entry has no id.
	 */
	private void startAddAccountActivity() {
		Intent accountAddIntent = new Intent(getActivity(), AddAccountActivity.class);
		accountAddIntent.putExtra("caller_activity",
				AccountTransferActivity.class.getName());
		startActivity(accountAddIntent);
	}

	/**
	 * Only response code 48 is acted on; other codes leave the screen open. It returns to the
	 * account detail screen for the from account when that screen was the caller, otherwise to the
	 * caller class with the edited item id when editing, otherwise to the startup screen, and then
	 * finishes the hosting activity.
	 */
	@Override
	public void asyncTaskCompleted(int responseCode) {
		LogUtil.debug(LOGGER, "asyncTaskCompleted()...start ");
		if (responseCode == 48) {
			this.isViewUpdated = true;
			if ((this.callbackActivityName != null) && this.callbackActivityName
					.equalsIgnoreCase(AccountDetailActivity.class.getName())
					&& fromAccount != null) {
				try {
					Intent accountDetailIntent = new Intent(getActivity(),
							AccountDetailActivity.class);
					accountDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					accountDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					accountDetailIntent.putExtra("view_updated", this.isViewUpdated);
					accountDetailIntent.putExtra("account_id",
							fromAccount.getId());
					if (this.selectedDate != null) {
						accountDetailIntent.putExtra("date",
								this.selectedDate);
					}
					startActivity(accountDetailIntent);
				} catch (Throwable t) {
					LogUtil.error(LOGGER, "asyncTaskCompleted()...unknown exception.", t);
				}

			} else if (this.callbackActivityName != null && this.selectedTnxId != null
					&& this.selectedTransaction != null) {
				try {
					// The caller is resolved by class name, so callbackActivityName must be a
					// fully qualified class name; a failure here is only logged and the activity
					// still finishes.
					Intent viewEditIntent = new Intent(getActivity(),
							Class.forName(this.callbackActivityName));
					viewEditIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					viewEditIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					viewEditIntent.putExtra("view_updated", this.isViewUpdated);
					viewEditIntent.putExtra("item_id", this.selectedTnxId);
					if (this.selectedDate != null) {
						viewEditIntent.putExtra("date",
								this.selectedDate);
					}
					startActivity(viewEditIntent);
				} catch (Throwable t) {
					LogUtil.error(LOGGER, "asyncTaskCompleted()...unknown exception.", t);
				}
			} else {
				// Fallback when no caller matched; the extras ask the startup screen for the
				// spending view with transaction type 6.
				Intent startupIntent = new Intent(getActivity(), AppStartupActivity.class);
				startupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startupIntent.putExtra("view_updated", this.isViewUpdated);
				startupIntent.putExtra("menu_spending", true);
				startupIntent.putExtra("transaction_type", 6);
				if (this.selectedDate != null) {
					startupIntent.putExtra("date",
							this.selectedDate);
				}
				startActivity(startupIntent);
			}
			if (getActivity() != null) {
				getActivity().finish();
			}
			LogUtil.debug(LOGGER, "asyncTaskCompleted()...end ");
		}
	}

	// Display message to user as Toast.
	@Override
	public void displayErrorMessage(String message) {
		// Short toast, used for validation errors and for the same-account message.
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Reads the arguments in a fixed order: caller, edit type, the item_id transaction with its
	 * transfer counterpart and accounts, and finally select_account_model, which overrides any
	 * from account resolved before it. onCreateView then shows these values.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(LOGGER, "onCreate()...start ");

		setHasOptionsMenu(true);

		if (getArguments() != null) {
			if (getArguments().containsKey("caller_activity")) {
				try {
					this.callbackActivityName = getArguments()
							.getString("caller_activity");
				} catch (Exception e) {
					LogUtil.error(LOGGER, "onCreate()...parsing exception ", e);
				}
			}
			if (getArguments().containsKey("edit_type")) {
				// The default applies only when the key exists but does not hold an int.
				this.editType = getArguments().getInt("edit_type",
						EDIT_TYPE_DEFAULT.intValue());
			}

			if (getArguments().containsKey("item_id")) {
				this.selectedTnxId = getArguments().getString("item_id");
				if (this.selectedTnxId != null) {
					try {
						selectedTransaction = (TransactionModel) getApplicationDao()
								.get(TransactionModel.class, selectedTnxId);

						// Pairing happens only for transfers with a bill reference id: a type 1
						// transaction is taken as the from half and its counterpart is looked up
						// as type 2 under the same reference, and the reverse for type 2. Any
						// other transaction leaves both halves null, so no accounts are resolved
						// from it.
						if (selectedTransaction != null && selectedTransaction.getBillReferenceIdLong() != null
								&& (selectedTransaction.getIsTransfer() != null && selectedTransaction.getIsTransfer() || selectedTransaction.getTransferAccountId()!= null)) {
							if (selectedTransaction.getType().intValue() == 1) {
								fromTransaction = selectedTransaction;
								toTransaction = AccountDataManager.getInstance()
										.getExistingTransferTransaction(
												2,
												selectedTransaction.getBillReferenceIdLong());
							} else if (selectedTransaction.getType()
									.intValue() == 2) {
								toTransaction = selectedTransaction;
								fromTransaction = AccountDataManager.getInstance()
										.getExistingTransferTransaction(
												1,
												selectedTransaction.getBillReferenceIdLong());
							}
						}						
						if (fromTransaction != null && fromTransaction.getAccountId() != null) {
							fromAccount = AccountDataManager.getInstance()
									.getAccountById(fromTransaction.getAccountId());
						}
						if (toTransaction != null && toTransaction.getAccountId() != null) {
							toAccount = AccountDataManager.getInstance()
									.getAccountById(toTransaction.getAccountId());
						}
						// The recurring record is loaded only for series edit types, from
						// whichever half carries a recurring id, preferring the from half.
						if (editType != null && (editType == EDIT_TYPE_ALL_REPEAT_FUTURE
								|| editType == EDIT_TYPE_ALL_REPEAT)) {
							if ((fromTransaction != null && fromTransaction.getRecurringIdLong() != null)
									|| (toTransaction != null
											&& toTransaction.getRecurringIdLong() != null)) {
								TransactionModel selectedRecurringTrnasaction = fromTransaction;
								if (fromTransaction == null || fromTransaction.getRecurringIdLong() == null) {
									selectedRecurringTrnasaction = toTransaction;
								}
								String _recurringId = selectedRecurringTrnasaction.getRecurringIdLong();
								if (_recurringId != null) {
									recurringTransaction = getBillNotificationDS()
											.getRecurringBillForRecurringId(_recurringId);
								}
							}
						}						
					} catch (Exception e) {
						LogUtil.error(LOGGER, "onCreate()...unknown exception in data fetch", e);
					}
				}
			}
			// Handle from account parameters.
			if (getArguments().containsKey("select_account_model")) {
				try {
					// A failure reading or casting this argument is ignored, leaving fromAccount
					// as it was.
					fromAccount = (AccountModel) getArguments()
							.getSerializable("select_account_model");
				} catch (Exception e) {

				}

			}
		}

	}

	/**
	 * Binds the views and sets the transfer date to today at midday, then overwrites amount, date
	 * and notes from the transaction being edited, preferring the selected transaction, then the
	 * from half, then the to half. It then wires account selection and the repeat spinners and,
	 * when a recurring record was loaded, hides the repeat spinner and makes the summary reopen
	 * the custom dialog.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_account_transfer, container, false);
		LogUtil.debug(LOGGER, "onCreateView()...start ");
		if (view != null) {

			this.etAmount = view.findViewById(R.id.editTextAmount);
			this.etDate = view.findViewById(R.id.editTextDate);
			this.tvCurrency = view.findViewById(R.id.tvCurrency);
			this.tvFromAccountTitle = view.findViewById(R.id.tvTitleFromAccount);
			this.tvFromAccountName = view.findViewById(R.id.tvNameFromAccount);
			this.tvToAccountTitle = view.findViewById(R.id.tvTitleToAccount);
			this.tvToAccountName = view.findViewById(R.id.tvNameToAccount);
			this.etNotes = view.findViewById(R.id.editTextNotes);
			this.frameFromAccount = view.findViewById(R.id.clickBoxFromAccount);
			this.frameToAccount = view.findViewById(R.id.clickBoxToAccount);
			this.iconFromAccount = view.findViewById(R.id.icon_from_account);
			this.iconToAccount = view.findViewById(R.id.icon_to_account);
			this.checkShowExpense = view.findViewById(R.id.checkbox_show_expense);
			this.iconDeletedFromAccount = view.findViewById(R.id.status_icon_from_account);
			this.iconDeletedToAccount = view.findViewById(R.id.status_icon_to_account);
			this.repeatTypeSpinner = view.findViewById(R.id.spinner_repeat_type);
			frmRepeatInfo = view.findViewById(R.id.FrameRepeatInfo);
			txtViewRepeatInfo = view.findViewById(R.id.txt_repeatSuffix);
		}

		if (etDate != null) {
			// initialise with current date
			this.selectedDate = DateTimeUtil.getDateWithMiddayTime(new Date(System.currentTimeMillis()));
			etDate.setText(DateTimeUtil.formatUIDate(selectedDate));
			//DatePicker only for transaction date
			etDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						dateDialogType = DATE_DIALOG_TRANSFER_DATE;
						showDatePickerDialog(selectedDate);
					}
				}
			});
			etDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dateDialogType = DATE_DIALOG_TRANSFER_DATE;
					showDatePickerDialog(selectedDate);
				}
			});
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				etDate.setShowSoftInputOnFocus(false);
			}
		}
		if (tvCurrency != null) {
			tvCurrency.setText(CurrencyFormatter.getCurrencySymbol());
		}

		if (fromAccount != null) {
			this.showFromAccountDetail(fromAccount);
		}
		if (toAccount != null) {
			this.showToAccountDetail(toAccount);
		}

		if (selectedTransaction != null) {
			// Amount and date are read without null checks, so an edited transaction is expected
			// to have both.
			this.etAmount.setText(selectedTransaction.getAmount().toString());
			this.etDate.setText(DateTimeUtil.formatUIDate(selectedTransaction.getDateTime()));
			this.selectedDate = selectedTransaction.getDateTime();
			if ((selectedTransaction.getNotes() != null) && (selectedTransaction.getNotes().length() > 0)) {
				etNotes.setText(selectedTransaction.getNotes());
			}
		} else if (fromTransaction != null) {
			this.etAmount.setText(fromTransaction.getAmount().toString());
			this.etDate.setText(DateTimeUtil.formatUIDate(fromTransaction.getDateTime()));
			this.selectedDate = fromTransaction.getDateTime();
			if ((fromTransaction.getNotes() != null) && (fromTransaction.getNotes().length() > 0)) {
				etNotes.setText(fromTransaction.getNotes());
			}
		} else if (toTransaction != null) {
			this.etAmount.setText(toTransaction.getAmount().toString());
			this.etDate.setText(DateTimeUtil.formatUIDate(toTransaction.getDateTime()));
			this.selectedDate = toTransaction.getDateTime();
			if ((toTransaction.getNotes() != null) && (toTransaction.getNotes().length() > 0)) {
				etNotes.setText(toTransaction.getNotes());
			}

		}

		// show expense option when the from transaction is not a plain transfer.
		if (fromTransaction != null) {
			// A from half not flagged as a transfer is treated as shown-as-expense; a recurring
			// record loaded below may overwrite this.
			if (fromTransaction.getIsTransfer() == null || !fromTransaction.getIsTransfer()) {
				showExpenseOption = true;
			}
		}

		// Set listener whenever user wants to change account either paying instrument or To Account.
		setAccountSelectListener();

		// initialize repeat Category spinner.
		if (repeatTypeSpinner != null) {
			try {
				this.repeatTypeArrayAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_dropdown_item,
						getResources().getStringArray(R.array.repeat_types_display));

				repeatTypeSpinner.setAdapter(repeatTypeArrayAdapter);

				// Sub-type adapter over all repeat categories, used later by the custom dialog,
				// which therefore depends on this view having been created.
				repeatSubTypeArrayAdapter = new ArrayAdapter<NotificationRepeatCategory>(
						getActivity(), android.R.layout.simple_spinner_dropdown_item,
						NotificationRepeatCategory.values());

				repeatTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						if (isRepeatTypeSpinnerSelectedByUser) {
							repeatTypeSelected();
						}

						isRepeatTypeSpinnerSelectedByUser = true;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			} catch (Exception e) {
				LogUtil.error(LOGGER, "Error in setting repeat category spinner.", e);
			}
		}

		// Only a record with a positive category seeds the repeat state; series edits then change
		// repetition through the custom dialog only, since the spinner is hidden.
		if (recurringTransaction != null && recurringTransaction.getRecurringCategoryId() != null
				&& recurringTransaction.getRecurringCategoryId() > 0) {
			repeatCategoryId = recurringTransaction.getRecurringCategoryId();
			repeatCount = recurringTransaction.getRecurringCount();
			repeatEndsDate = recurringTransaction.getRepeatTillDate();
			repeatEndsCount = recurringTransaction.getRepeatTillCount();
			repeatedCount = recurringTransaction.getRepeatedCount();
			// The record's expense flag replaces any value derived from the from half.
			this.showExpenseOption = recurringTransaction.getExpenseNeeded();
			if (recurringTransaction.getRecurringRule() != null) {
				this.recurringRule = recurringTransaction.getRecurringRule();
			}

			// update views
			setRepeatExtraInfo();

			if (this.repeatTypeSpinner != null) {
				// hide repeat category spinner.
				this.repeatTypeSpinner.setVisibility(View.GONE);
			}

			if (this.frmRepeatInfo != null) {
				this.frmRepeatInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCustomRepeatDialog();
					}
				});
			}
		}

		// Runs after both sources have set showExpenseOption, so the box reflects the final value.
		if (showExpenseOption != null && showExpenseOption) {
			checkShowExpense.setChecked(true);
		}
		if (checkShowExpense != null) {
			checkShowExpense.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkShowExpense.isChecked()) {
						LogUtil.debug(LOGGER, "checkShowExpense()...checked: ");
						showExpenseOption = true;
					} else {
						showExpenseOption = false;
					}
				}
			});
		}

		return view;
	}

	/**
	 * This method will be called when select date from datePickerDialog.
	 * 
	 * @param view
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The receiving field depends on dateDialogType, set just before each picker opens; a
		// repeat end date is only stored and shown, while a transfer date also refreshes the
		// summary.
		Date selectedDateTemp = DateTimeUtil.getDate(year, monthOfYear, dayOfMonth);
		if (dateDialogType == DATE_DIALOG_TRANSFER_DATE) {
			// A new transfer date clears the chosen monthly rule, because that rule was derived
			// from the previous date.
			this.recurringRule = null;
			// Date selected for entry date picker and set in entry date text view
			this.selectedDate = selectedDateTemp;
			if (this.selectedDate != null && this.etDate != null) {				
				etDate.setText(DateTimeUtil.formatUIDate(selectedDate));
			}
			// update repeat extra info.
			setRepeatExtraInfo();
		} else if (dateDialogType == DATE_DIALOG_REPEAT_END_DATE) {
			// Date selected for Repeat ends on date picker and set in date text view
			this.repeatEndsDate = selectedDateTemp;
			if (etRepeatEndsDate != null) {
				etRepeatEndsDate.setText(DateTimeUtil.formatUIDate(repeatEndsDate));
			}
		}

	}

	/**
	 * Only the transfer action triggers saving; the event is still passed on to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle button click here
		if (item.getItemId() == R.id.action_account_transfer) {
			processAccountTransfer();
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Clears accountList and starts the account search without a progress dialog; the result
	 * reaches processSearchAccountResponseData, which opens the sheet. An error starting the task
	 * is swallowed, so the click then has no effect.
	 */
	public void loadAccounts() {
		LogUtil.debug(LOGGER, "loadAccounts()...start");
		accountList = new ArrayList<>();

		try {
			SearchAccountAsyncTask taskLoadAccounts = new SearchAccountAsyncTask(getActivity());
			taskLoadAccounts.setProgressDialogNeeded(false);
			taskLoadAccounts.delegate = this;
			taskLoadAccounts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
		}
	}

	/**
	 * An empty search opens no sheet, so the click that started it shows nothing.
	 */
	@Override
	public void processSearchAccountResponseWithNoData() {
	}

	@Override
	public void processSearchAccountResponseData(List<AccountModel> accountList) {
		LogUtil.debug(LOGGER, "processSearchAccountResponseData()...start");
		if (accountList != null && accountList.size() > 0) {
			try {
				this.accountList = accountList;
				this.openAccountPaymentMethodListInBottomSheet();

			} catch (Exception e) {
				LogUtil.error(LOGGER, "processSearchAccountResponseData()...Unknown exception occurred:",
						e);
			}
		}

	}

}
