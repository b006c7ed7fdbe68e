/*
 * Shows one linked account's name, label, icon, status and last sync time, and lets the user ask
 * for a refresh of its transactions over a chosen date range. newInstance stores the account and
 * user ids as arguments, and onCreate reads them to load the AccountModel that onCreateView and
 * the click handlers rely on. Each date field opens a DatePickerDialog and records which field
 * asked in isStartDate; onDateSet reads that flag to decide where the picked day goes. The sync
 * button validates the range and calls LinkAccountHandler.updateAmountAsync. On success the
 * fragment starts a data sync and shows a dialog whose OK button runs onGoBack.
 */
package in.dortavik.timelybills.accountmanager.online;

import app.log.LogUtil;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.api.SyncManager;

import app.alerts.AccountDataManager;

import app.util.AccountUtils;
import app.util.AnalyticsLogger;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UiHelper;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailFragment;
import in.dortavik.timelybills.accountmanager.AccountTnxListFragment;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.LinkAccountHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;

import java.util.Calendar;
import java.util.Date;

public class AccountSyncFragment extends AbstractFragmentV4 implements DatePickerDialog.OnDateSetListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountSyncFragment.class);

    /**
     * This is loaded in onCreate from the composite id. It stays null when the arguments lack
     * account_id or when the lookup throws.
     */
    private AccountModel accountModel = null;
    private String accountId = null;
    private String accountUserId = null;
    /**
     * onDateSet stores both dates at noonOf the picked day. Each stays null until the user picks a
     * day for it.
     */
    private Date selectedStartDate = null;
    private Date selectedEndDate = null;
    private TextView tvFromDate = null;
    private TextView tvToDate = null;
    /**
     * These tags are passed to showDatePickerDialog to choose which stored date seeds the picker.
     */
    private final String SELECT_START_DATE = "select_start_date";
    private final String SELECT_END_DATE = "select_end_date";
    /**
     * The tapped date field sets this just before the picker opens, and onDateSet reads it to
     * decide which date the result belongs to. The flow expects one picker to be open at a time.
     */
    private boolean isStartDate = false;

    public AccountSyncFragment() {
    }

    /**
     * Null or empty ids are left out of the bundle. onCreate reads both ids only when account_id
     * is present, so a missing account id leaves the fragment without an account.
     */
    public static AccountSyncFragment newInstance(String accountId, String userId) {
        AccountSyncFragment fragment = new AccountSyncFragment();
        Bundle args = new Bundle();
        if (accountId != null && accountId.length() > 0) {
            args.putString("account_id", accountId);
        }
        if (userId != null && userId.length() > 0) {
            args.putString("user_id", userId);
        }
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * If a transaction list or account detail fragment is already registered under its class-name
     * tag, popping the back stack returns to it. Otherwise a new AccountDetailFragment with the
     * same ids and isViewUpdated replaces the container. It is added to the back stack so back
     * navigation still works.
     */
    private void onGoBack() {

        if (requireActivity().getSupportFragmentManager().findFragmentByTag(AccountTnxListFragment.class.getName()) != null) {
            requireActivity().getSupportFragmentManager().popBackStack();

        } else if (requireActivity().getSupportFragmentManager().findFragmentByTag(AccountDetailFragment.class.getName()) != null) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else {

            AccountDetailFragment accountDetailFragment = AccountDetailFragment.newInstance(accountId, accountUserId, isViewUpdated);

            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(AccountDetailFragment.class.getName())
                    .replace(R.id.fragment_container, accountDetailFragment, AccountDetailFragment.class.getName())
                    .commit();
        }
    }
    /**
     * The start or end tag seeds the picker with that field's stored date. If no date has been
     * picked yet, Calendar.getInstance already holds the current time, so the picker opens on
     * today. Any other tag seeds the picker with DateUtils.now(). On failure the error is logged
     * and no picker appears.
     */
    private void showDatePickerDialog(String tag) {
        try {
            Calendar calendar = null;
            Date dateSelected = null;
            if (tag.equalsIgnoreCase(SELECT_START_DATE)) {
                dateSelected = selectedStartDate;
            } else if (tag.equalsIgnoreCase(SELECT_END_DATE)) {
                dateSelected = selectedEndDate;
            } else {
                dateSelected = DateUtils.now();
            }

            calendar = Calendar.getInstance();
            if (dateSelected != null) {
                calendar.setTime(dateSelected);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            DateUtils.applyFirstDayToDialog(dpd);
            dpd.show();
            hideSoftInputKeypad(getActivity());
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", ex);
        }
    }
    /**
     * A null account does nothing. A null start date is replaced by the current time, and a null
     * end date is passed on as null. The progress dialog is hidden in both callbacks and in the
     * catch, so it does not stay on screen after an error.
     */
    private void syncOnlineAccount(final AccountModel accountModel, final Date start_date, final Date end_date) {

        if (accountModel != null) {

            try {

                    Date tempDate = start_date;
                    if (start_date == null) {
                        tempDate = new Date(System.currentTimeMillis());
                    }
                    showProgressDialog(getString(R.string.msg_please_wait));
                    LinkAccountHandler linkAccountHandler = new LinkAccountHandler();
                    linkAccountHandler.updateAmountAsync(accountModel.getId(), tempDate.getTime(), end_date != null ? end_date.getTime() : null, accountModel.getAggregator(), new TaskResult<Integer>() {
                        @Override
                        public void onError(ApiException e) {

                            hideProgressDialog();
                            // Error code 1001 shows the usage-limit message, 106 shows the
                            // date-range warning, and any other code shows the general error.
                            if (e.getErrorCode() == 1001) {
                                Toast.makeText(requireActivity(), getString(R.string.error_usage_limit_exceeded), Toast.LENGTH_LONG).show();
                            } else if (e.getErrorCode() == 106) {
                                String msg =   getResources().getString(R.string.msg_plaid_date_range_warning);
                                showShortMessage(msg);
                            } else {
                                Toast.makeText(getActivity(), R.string.error_general_msg, Toast.LENGTH_LONG).show();
                            }
                        }


                        @Override
                        public void onSuccess(Integer result) {
                            hideProgressDialog();

                            // The data sync starts before the activity check, so it runs even
                            // after the fragment is detached. Only the success dialog needs a live
                            // activity.
                            triggerTransactionSync();
                            if (getActivity() == null) {
                                return;
                            }
                            String title = getActivity().getResources().getString(R.string.info_title_success);
                            String msg = getActivity().getResources().getString(R.string.MSG_ACCOUNT_SYNC_SAVE_MSG);
                            showSuccessMessageDialog(title, msg);
                        }
                    });


            } catch (Throwable e) {

                hideProgressDialog();
                LogUtil.error(LOGGER, "syncOnlineAccount()...unknown exception.", e);
                Toast.makeText(getActivity(), R.string.error_general_msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs SyncManager.runWithDialog on this activity. Any exception is swallowed, so starting the
     * sync cannot interrupt the success path.
     */
    private void triggerTransactionSync(){

        try {

            // trigger sync of data
            SyncManager.runWithDialog(getActivity(), null, true, false, false,  false, null);

        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsLogger.logUserAction(requireActivity(), "Filter_Accounts_Click", "FILTER_ACCOUNTS");
        setHasOptionsMenu(true);

        LogUtil.info(LOGGER, "onCreate()...start ");

        // Both ids are read only when account_id is present. user_id may be absent, which leaves
        // accountUserId null for the lookup.
        if (getArguments() != null && getArguments().containsKey("account_id")) {

            try {

                accountId = getArguments().getString("account_id");
                accountUserId = getArguments().getString("user_id");

                accountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountId, accountUserId);

            } catch (Exception ex) {
                LogUtil.error(LOGGER, "onCreate()...parsing exception ", ex);
            }
        }

        // newInstance never sets view_updated, so isViewUpdated keeps its current value unless a
        // caller adds that key.
        if (getArguments() != null && getArguments().containsKey("view_updated")) {
            isViewUpdated = getArguments().getBoolean("view_updated", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.info(LOGGER, "onCreateView()...start ");
        View view = inflater.inflate(R.layout.fragment_account_sync, container, false);

        // All setup runs in one try block. An exception, for example from a null accountModel, is
        // logged and the view is still returned; any listeners not yet attached at that point stay
        // unwired.
        try {

            ImageView ivAccountIcon = view.findViewById(R.id.image_account_icon);
            ImageView ivStatus = view.findViewById(R.id.iv_status);
            TextView tvAccountName = view.findViewById(R.id.tv_account_name);
            TextView tvAccountType = view.findViewById(R.id.tv_account_type);
            TextView tvRecentSync = view.findViewById(R.id.tv_recent_sync);
            TextView tvSyncTitle = view.findViewById(R.id.tv_sync_title);
            Button btnSync = view.findViewById(R.id.button_sync);
            tvFromDate = view.findViewById(R.id.tv_start_date);
            tvToDate = view.findViewById(R.id.tv_end_date);
            LinearLayout llSyncMain = view.findViewById(R.id.ll_sync_main);

            tvAccountName.setText(AccountUtils.getNameOrType(accountModel));
            tvAccountType.setText(AccountUtils.buildFullLabel(accountModel));
            UiHelper.INSTANCE.loadAccountIcon(requireActivity(), accountModel, ivAccountIcon);

            UiHelper.INSTANCE.setAccountStatusIcon(accountModel, ivStatus);

            // The last modify time is shown as the last sync time. When it is null or not
            // positive, the line is hidden.
            if (accountModel.getLastModifyTime() != null && accountModel.getLastModifyTime() > 0) {
                String message = getActivity().getResources().getString(R.string.MSG_ACCOUNT_LAST_SYNC);
                Date lastSyncedDate = new Date(accountModel.getLastModifyTime());
                tvRecentSync.setText(message + " " + DateUtils.formatRelativeDateTimeLong(lastSyncedDate));
                tvRecentSync.setVisibility(View.VISIBLE);
            } else {
                tvRecentSync.setVisibility(View.GONE);
            }

            // The date-range controls appear only for accounts where isAggregatorPlaid is true.
            // Other accounts see just the sync button, which then syncs from the current time with
            // no end date.
            if (AccountUtils.isAggregatorPlaid(null, accountModel, LOGGER)) {
                tvSyncTitle.setVisibility(View.VISIBLE);
                llSyncMain.setVisibility(View.VISIBLE);
            } else {
                tvSyncTitle.setVisibility(View.GONE);
                llSyncMain.setVisibility(View.GONE);
            }


            if (btnSync != null) {
                btnSync.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Start and end dates are required only for Plaid. Other aggregators may
                        // sync without a start date, which then falls back to now.
                        if (selectedStartDate == null && AccountUtils.isAggregatorPlaid(null, accountModel, LOGGER)) {
                            Toast.makeText(getActivity(), R.string.msg_please_select_start_date, Toast.LENGTH_LONG).show();

                        } else if (selectedStartDate != null || !AccountUtils.isAggregatorPlaid(null, accountModel, LOGGER)) {

                            // Example: a start on the 1st and an end on the 10th are both stored
                            // at noon, so start is before end and daysBetween decides; the sync
                            // runs if it returns 15 or less. The same day picked for both gives
                            // equal times and takes the next branch. An end before the start, or
                            // no end at all, shows the range warning.
                            if (AccountUtils.isAggregatorPlaid(null, accountModel, LOGGER)) {
                                // in case it is Plaid: allow sync only for 15 days or less
                                if (selectedEndDate != null && selectedStartDate.before(selectedEndDate)) {
                                    int daysBetween = DateUtils.daysBetween(selectedStartDate, selectedEndDate);
                                    if (daysBetween <= 15) {
                                        syncOnlineAccount(accountModel, selectedStartDate, selectedEndDate);

                                    } else {
                                        String msg = TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_plaid_date_range_warning);
                                        showShortMessage(msg);
                                    }

                                } else if(selectedEndDate != null && selectedStartDate.getTime() == selectedEndDate.getTime()){

                                    // Both dates were stored at noon, so they are widened to the
                                    // start and end of that day to cover the whole day. The fields
                                    // are overwritten, so a later tap reuses the widened values.
                                    selectedStartDate = DateUtils.startOfDay(selectedStartDate);
                                    selectedEndDate =  DateUtils.endOfDay(selectedEndDate);
                                    syncOnlineAccount(accountModel, selectedStartDate, selectedEndDate);

                                }
                                else{

                                    String msg = TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_plaid_date_range_warning);
                                    showShortMessage(msg);
                                }
                            }
                            else{
                                // other aggregators: no limit on the date range, end date is optional
                                syncOnlineAccount(accountModel, selectedStartDate, selectedEndDate);
                            }
                        } else {

                            String msg = TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_please_select_start_date);
                            showShortMessage(msg);
                        }
                    }
                });
            }

            if (tvFromDate != null) {
                tvFromDate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // show date picker for start date
                        isStartDate = true;
                        showDatePickerDialog(SELECT_START_DATE);
                    }
                });
            }

            if (tvToDate != null) {
                tvToDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // show date picker for end date
                        isStartDate = false;
                        showDatePickerDialog(SELECT_END_DATE);
                    }
                });
            }

        } catch (Throwable ex) {
            LogUtil.error(LOGGER, "onCreateView()...unknown exception.", ex);
        }
        return view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // DatePicker months are zero-based (0 is January) and are passed unchanged to
        // DateUtils.createDate. The stored value is noonOf that day, while the label shows the
        // date itself and switches to the dark text color once a day is chosen.
        Date dateVal = DateUtils.createDate(year, month, day);

        if (isStartDate) {
            selectedStartDate = DateUtils.noonOf(dateVal);

            if (dateVal != null && tvFromDate != null) {
                String strDate = DateUtils.formatWeekdayDate(dateVal);
                tvFromDate.setText(strDate);
                tvFromDate.setTextColor(IconUtils.getTextColorBlack2(requireContext(), LOGGER));
            }
        } else {
            selectedEndDate = DateUtils.noonOf(dateVal);

            if (dateVal != null && tvToDate != null) {
                String strDate = DateUtils.formatWeekdayDate(dateVal);
                tvToDate.setText(strDate);
                tvToDate.setTextColor(IconUtils.getTextColorBlack2(requireContext(), LOGGER));

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button runs onGoBack, and the base class still handles the item
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onGoBack();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem hideItem = menu.findItem(R.id.mi_hide);

        // A hidden account gets the label_menu_txt_account_hidden title and any other status gets
        // label_menu_txt_account_show. The title is left unchanged when the item, the account or
        // its status is missing.
        if (hideItem != null && accountModel != null && accountModel.getStatus() != null) {
            if (accountModel.getStatus().intValue() == AccountModel.STATUS_HIDDEN) {
                hideItem.setTitle(getResources().getString(R.string.label_menu_txt_account_hidden));
            } else {
                hideItem.setTitle(getResources().getString(R.string.label_menu_txt_account_show));
            }
        }
    }
    @Override
    public void showSuccessMessageDialog(String title, String message) {
        // Nothing is shown when the title or message is null. OK dismisses the dialog and then
        // runs onGoBack, so after a successful sync the user returns to the list or detail screen.
        // If building the dialog throws, the message is shown through showShortMessage instead.
        if (title != null && message != null) {
            try {
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                ab.setTitle(title).setMessage(message).setPositiveButton(R.string.label_button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onGoBack();
                            }
                        }).setIcon(R.drawable.ic_notification).show();

            } catch (Throwable ex) {
                showShortMessage(message);
            }
        }
    }

}
