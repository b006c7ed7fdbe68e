/*
 * Shows trend charts of dated balances for net worth and five account groups. An
 * account-to-balances map arrives through newInstanceWithData and is read in onCreate.
 * onCreateView inflates the screen, sets up the frequency spinner and click handlers, and splits
 * the map by account type in processAccountReportDataMap. It then calls loadAllFragments, which
 * sums each group per date through buildIndividualBalanceList and places one
 * ReportAccountLineChartFragment into each chart container. Spinner selections and valid date
 * picks update the inherited start and end dates and their labels, and then rebuild all six charts
 * by calling loadAllFragments again.
 */
package in.dortavik.timelybills.reports.accountreport;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import reportmodel.AccountReportData;

import app.util.AccountUtils;
import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.ChartUtils;
import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountBaseFragment;
import in.dortavik.timelybills.model.AccountModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportForAccountsFragment extends AccountBaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReportForAccountsFragment.class);

    private View rootView = null;

    /**
     * Raw map of each account to its dated balances. It starts empty and is replaced by the
     * argument map in onCreate. It feeds the net worth chart and is the source that
     * processAccountReportDataMap splits by type.
     */
    private Map accountReportMap = new HashMap<AccountModel, List<AccountReportData>>();

    /**
     * The five per-type maps are cleared and refilled on each processAccountReportDataMap call;
     * each value is a new list holding the same items as the source list.
     */
    private Map cashBalanceMap = new HashMap<AccountModel, List<AccountReportData>>();
    private Map creditBalanceMap = new HashMap<AccountModel, List<AccountReportData>>();
    private Map loanBalanceMap = new HashMap<AccountModel, List<AccountReportData>>();
    private Map investmentBalanceMap = new HashMap<AccountModel, List<AccountReportData>>();
    private Map assetBalanceMap = new HashMap<AccountModel, List<AccountReportData>>();

    // Identifies whether we are user selecting the Start Date or End Date
    private boolean selectingStartDate;

    private Spinner frequencySpinner;
    private TextView startDateText, endDateText;
    /**
     * Selected position in R.array.frequencies; it is the spinner's initial selection and is
     * passed to the date and label helpers.
     */
    private int frequencyIndex = 1;

    public ReportForAccountsFragment() {

    }

    public static ReportForAccountsFragment newInstance() {
        return new ReportForAccountsFragment();
    }

    /**
     * The map is stored as a Serializable under "accountReportData", the key onCreate reads back.
     */
    public static ReportForAccountsFragment newInstanceWithData(HashMap<AccountModel, List<AccountReportData>> reportData) {
        ReportForAccountsFragment reportForAccountsFragment = new ReportForAccountsFragment();
        Bundle b = new Bundle();
        b.putSerializable("accountReportData", reportData);
        reportForAccountsFragment.setArguments(b);

        return reportForAccountsFragment;
    }

    /**
     * Each account goes to the first type whose check matches, in the order loan, debt, cash,
     * investment, property. An account that matches both loan and debt therefore lands only in the
     * loan map. An account that matches none appears only in the net worth chart. Any exception is
     * logged, leaving the maps partly filled.
     */
    private void processAccountReportDataMap() {
        LogUtil.info(LOGGER, "start processAccountReportDataMap()...");

        try {
            List<AccountReportData> balanceByDateList = null;
            if (creditBalanceMap != null) {
                creditBalanceMap.clear();
            }
            if (cashBalanceMap != null) {
                cashBalanceMap.clear();
            }
            if (loanBalanceMap != null) {
                loanBalanceMap.clear();
            }
            if (investmentBalanceMap != null) {
                investmentBalanceMap.clear();
            }
            if (assetBalanceMap != null) {
                assetBalanceMap.clear();
            }

            // Unchecked view of the raw map; it relies on keys being AccountModel and values being
            // lists of AccountReportData.
            Set<Map.Entry<AccountModel, List<AccountReportData>>> existingAccountReportMap = accountReportMap.entrySet();

            for (Map.Entry<AccountModel, List<AccountReportData>> existingAccountReportEntry : existingAccountReportMap) {

                AccountModel account = existingAccountReportEntry.getKey();

                if (AccountUtils.isLoanType(account.getAccountType())) {
                    balanceByDateList = new ArrayList<>();
                    balanceByDateList.addAll(existingAccountReportEntry.getValue());
                    loanBalanceMap.put(account, balanceByDateList);
                } else if (AccountUtils.isDebtType(account.getAccountType())) {
                    balanceByDateList = new ArrayList<>();
                    balanceByDateList.addAll(existingAccountReportEntry.getValue());
                    creditBalanceMap.put(account, balanceByDateList);
                } else if (AccountUtils.isCashType(account.getAccountType())) {
                    balanceByDateList = new ArrayList<>();
                    balanceByDateList.addAll(existingAccountReportEntry.getValue());
                    cashBalanceMap.put(account, balanceByDateList);
                } else if (AccountUtils.isInvestmentType(account.getAccountType())) {
                    balanceByDateList = new ArrayList<>();
                    balanceByDateList.addAll(existingAccountReportEntry.getValue());
                    investmentBalanceMap.put(account, balanceByDateList);
                } else if (AccountUtils.isPropertyType(account.getAccountType())) {
                    balanceByDateList = new ArrayList<>();
                    balanceByDateList.addAll(existingAccountReportEntry.getValue());
                    assetBalanceMap.put(account, balanceByDateList);
                }
            }

            LogUtil.info(LOGGER, "accountReportData: " + accountReportMap.size());
            LogUtil.info(LOGGER, "accountBalanceCash: " + cashBalanceMap.size());
            LogUtil.info(LOGGER, "accountBalanceCredit: " + creditBalanceMap.size());
            LogUtil.info(LOGGER, "accountBalanceLoan: " + loanBalanceMap.size());
            LogUtil.info(LOGGER, "accountBalanceInvestment: " + investmentBalanceMap.size());
            LogUtil.info(LOGGER, "accountBalanceAsset: " + assetBalanceMap.size());

        } catch (Exception e) {
            LogUtil.error(LOGGER, "processAccountReportDataMap()...unknown exception.", e);
        }
    }

    /**
     * Flattens every account's balances, sums the amounts per date into one item per date, and
     * sorts the result in AccountReportData's natural order. Example: account A has (d1, 100) and
     * (d2, 50), and account B has (d1, -30); the result is d1 = 70 and d2 = 50. With negativeValue
     * true, amounts of 200 and 40 on one date give -240. An exception is logged, and whatever was
     * collected so far is returned.
     */
    private ArrayList<AccountReportData> buildIndividualBalanceList(Map<AccountModel, List<AccountReportData>> dataMap, boolean negativeValue) {
        ArrayList<AccountReportData> totalIndividualList = new ArrayList<>();

        try {
            ArrayList<AccountReportData> totalIndividualUnsorted = new ArrayList<>();
            HashMap<Date, AccountReportData> totalIndividualMap = new HashMap<>();

            for (Map.Entry<AccountModel, List<AccountReportData>> ent : dataMap.entrySet()) {
                List<AccountReportData> balanceList = ent.getValue();

                for(AccountReportData item: balanceList) {
                    totalIndividualUnsorted.add(item);
                }
            }

            // sum the amounts of all accounts per date
            for(AccountReportData item: totalIndividualUnsorted) {
                // Dates are HashMap keys, so items group only when their Date values are equal to
                // the millisecond; two times on the same day stay separate points.
                if(totalIndividualMap.containsKey(item.getDate())) {
                    AccountReportData currentItem = totalIndividualMap.get(item.getDate());
                    Double currentAmount = item.getAmount();
                    // Later items for a date are negated the same way as the first, so a negated
                    // series is negated in full.
                    if(negativeValue)
                        currentAmount = -item.getAmount();
                    currentItem.setAmount(currentItem.getAmount()+currentAmount);
                } else {
                    // A new accumulator starts from the first item for this date; later sums call
                    // setAmount on this object rather than on item.
                    AccountReportData currentItem = new AccountReportData(item);

                    Double currentAmount = currentItem.getAmount();
                    if(negativeValue) {
                        currentItem.setAmount(-currentAmount);
                    }

                    totalIndividualMap.put(item.getDate(), currentItem);
                }

            }

            Set<Map.Entry<Date, AccountReportData>> totalIndividualEntrySet = totalIndividualMap.entrySet();
            for (Map.Entry<Date, AccountReportData> ent : totalIndividualEntrySet) {
                totalIndividualList.add(ent.getValue());
            }

            // Collections.sort needs AccountReportData to be Comparable, because HashMap iteration
            // gives no order at all.
            Collections.sort(totalIndividualList);

            LogUtil.info(LOGGER, "totalIndividualList TotalList Size: " + totalIndividualList.size());

        } catch (Exception e) {
            LogUtil.error(LOGGER, "getIndividualAccountBalanceList()...unknown exception.", e);
        }
        return totalIndividualList;
    }

    /**
     * Called from onCreateView, the spinner listener and onDateSet; synchronized keeps two
     * rebuilds from interleaving their fragment replacements.
     */
    private synchronized void loadAllFragments() {
        try {
            // A group name stored in preferences replaces the default menu string only when it is
            // non-empty.
            String accountGroupNameCash = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CASH");
            String accountGroupNameCredit = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CREDIT");
            String accountGroupNameLoan = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_LOAN");
            String accountGroupNameInvestment = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_INVESTMENT");
            String accountGroupNameAsset = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_ASSET");

            if(accountGroupNameCash == null || accountGroupNameCash.isEmpty()) {
                accountGroupNameCash = getActivity().getString(R.string.menu_cash_account);
            }

            if(accountGroupNameCredit == null || accountGroupNameCredit.isEmpty()) {
                accountGroupNameCredit = getActivity().getString(R.string.menu_credit_card_account);
            }

            if(accountGroupNameLoan == null || accountGroupNameLoan.isEmpty()) {
                accountGroupNameLoan = getActivity().getString(R.string.menu_loan_account);
            }

            if(accountGroupNameInvestment == null || accountGroupNameInvestment.isEmpty()) {
                accountGroupNameInvestment = getActivity().getString(R.string.menu_investment_account);
            }

            if(accountGroupNameAsset == null || accountGroupNameAsset.isEmpty()) {
                accountGroupNameAsset = getActivity().getString(R.string.menu_property_account);
            }

            String netWorthAccountGroupName = getActivity().getString(R.string.menu_net_worth_report);


            // Net Worth
            Fragment accountReportLineGraphNetWorth = ReportAccountLineChartFragment.newInstance(R.layout.account_report_linegraph, netWorthAccountGroupName, ChartUtils.colorGreen, ChartUtils.colorGreen, buildIndividualBalanceList(accountReportMap, false));
            replaceFragment(accountReportLineGraphNetWorth, R.id.account_balance_linegraph_net_worth);

            // Cash
            Fragment accountReportLineGraphCash = ReportAccountLineChartFragment.newInstance(R.layout.account_report_linegraph, accountGroupNameCash, ChartUtils.colorGreen, ChartUtils.colorGreen, buildIndividualBalanceList(cashBalanceMap, false));
            replaceFragment(accountReportLineGraphCash, R.id.account_balance_linegraph_cash);

            // Credit Card
            Fragment accountReportLineGraphCreditCard = ReportAccountLineChartFragment.newInstance(R.layout.account_report_linegraph, accountGroupNameCredit, ChartUtils.colorRed, ChartUtils.colorRed, buildIndividualBalanceList(creditBalanceMap, true));
            replaceFragment(accountReportLineGraphCreditCard, R.id.account_balance_linegraph_credit);

            // Loan
            Fragment accountReportLineGraphLoan = ReportAccountLineChartFragment.newInstance(R.layout.account_report_linegraph, accountGroupNameLoan, ChartUtils.colorRed, ChartUtils.colorRed, buildIndividualBalanceList(loanBalanceMap, true));
            replaceFragment(accountReportLineGraphLoan, R.id.account_balance_linegraph_loan);

            // Investment
            Fragment accountReportLineGraphInvestment = ReportAccountLineChartFragment.newInstance(R.layout.account_report_linegraph, accountGroupNameInvestment, ChartUtils.colorGreen, ChartUtils.colorGreen, buildIndividualBalanceList(investmentBalanceMap, false));
            replaceFragment(accountReportLineGraphInvestment, R.id.account_balance_linegraph_investment);

            // Asset
            Fragment accountReportLineGraphAsset = ReportAccountLineChartFragment.newInstance(R.layout.account_report_linegraph, accountGroupNameAsset, ChartUtils.colorGreen, ChartUtils.colorGreen, buildIndividualBalanceList(assetBalanceMap, false));
            replaceFragment(accountReportLineGraphAsset, R.id.account_balance_linegraph_asset);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadAllFragment()...unknown exception.", e);
        }
    }

    /**
     * Replaces whatever chart is in the container, so repeated loads swap charts rather than
     * stacking them; commit() applies the change asynchronously.
     */
    private void replaceFragment(Fragment fragment, int placeHolder) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(placeHolder, fragment);
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(), "Account_Trend_Android", getClass().getName());
        AnalyticsTracker.trackView2("Account-Trends");
        LogUtil.info(LOGGER, "onCreate()...start ");

        // Without this call, the onCreateOptionsMenu and onOptionsItemSelected overrides would not
        // be invoked.
        setHasOptionsMenu(true);

        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("accountReportData")) {
                    // Unchecked cast; if the key is absent, the map stays empty and every chart
                    // shows no data.
                    accountReportMap = (HashMap<AccountModel, List<AccountReportData>>) getArguments().getSerializable("accountReportData");
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCreate()...unknown exception", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main_activity, menu);

        // The shared main menu is reused, with edit and delete hidden on this screen.
        MenuItem editMenu = menu.findItem(R.id.action_edit);
        MenuItem deleteMenu = menu.findItem(R.id.action_delete);

        if (editMenu != null) {
            editMenu.setVisible(false);
        }
        if (deleteMenu != null) {
            deleteMenu.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            LogUtil.info(LOGGER, "onCreateView()...start ");

            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.account_reports_main, container, false);

            frequencySpinner = (Spinner) rootView.findViewById(R.id.spinner_frequency);
            startDateText = rootView.findViewById(R.id.startYear);
            endDateText = rootView.findViewById(R.id.endYear);

            LinearLayout startLayout = (LinearLayout) rootView.findViewById(R.id.startLayout);
            LinearLayout endLayout = (LinearLayout) rootView.findViewById(R.id.endLayout);

            setupFrequencySpinner();

            startLayout.setOnClickListener(this);
            endLayout.setOnClickListener(this);

            FrameLayout netWorthLayout = (FrameLayout) rootView.findViewById(R.id.account_balance_linegraph_net_worth);
            FrameLayout cashLayout = (FrameLayout) rootView.findViewById(R.id.account_balance_linegraph_cash);
            FrameLayout creditLayout = (FrameLayout) rootView.findViewById(R.id.account_balance_linegraph_credit);
            FrameLayout loanLayout = (FrameLayout) rootView.findViewById(R.id.account_balance_linegraph_loan);
            FrameLayout investmentLayout = (FrameLayout) rootView.findViewById(R.id.account_balance_linegraph_investment);
            FrameLayout assetLayout = (FrameLayout) rootView.findViewById(R.id.account_balance_linegraph_asset);

            netWorthLayout.setOnClickListener(this);
            cashLayout.setOnClickListener(this);
            creditLayout.setOnClickListener(this);
            loanLayout.setOnClickListener(this);
            investmentLayout.setOnClickListener(this);
            assetLayout.setOnClickListener(this);

            // Must run before loadAllFragments, which reads the per-type maps; in the reverse
            // order, the group charts would be built from empty maps.
            processAccountReportDataMap();

            // now load the fragments
            loadAllFragments();

        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCreateView()...unknown exception.", e);
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the add-account dialog inherited from AccountBaseFragment; every item is still
        // passed on to the superclass.
        if (id == R.id.action_add) {
            openAddAccountOptionDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupFrequencySpinner() {
        try {
            // Spinner positions index this array, and frequencyIndex stores the chosen position.
            final String[] frequency = getActivity().getResources().getStringArray(R.array.frequencies);

            if (frequencySpinner != null) {
                ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, frequency);
                frequencySpinner.setAdapter(arrayAdapter1);

                frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The inherited start and end dates are adjusted to the new frequency
                        // before the labels are redrawn from them.
                        frequencyIndex = position;
                        updateStartEndDateByFrequency(frequencyIndex);
                        setYearTextByFrequency(frequencyIndex, getStartDate(), startDateText);
                        setYearTextByFrequency(frequencyIndex, getEndDate(), endDateText);

                        LogUtil.info(LOGGER, "End onItemSelected()");
                        loadAllFragments();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Sets the initial position before the labels are first drawn; the end label here
                // shows getDataEndDate, while later selections use getEndDate.
                frequencySpinner.setSelection(frequencyIndex);
                setYearTextByFrequency(frequencyIndex, getStartDate(), startDateText);
                setYearTextByFrequency(frequencyIndex, getDataEndDate(), endDateText);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCreateView()...unknown exception.", e);
        }
    }

    /**
     * The six chart containers also use this listener, but only the start and end layouts have a
     * branch, so taps on a chart do nothing.
     */
    @Override
    public void onClick(View v) {
        int layoutId = v.getId();

        if (layoutId == R.id.endLayout) {
            selectingStartDate = false;
            // The picker opens on the chosen end date if there is one, otherwise on the data's end
            // date.
            Date dataEndDate = getDataEndDate();
            if (getEndDate() != null) {
                dataEndDate = getEndDate();
            }
            showDatePickerDialog(dataEndDate);
        } else if (layoutId == R.id.startLayout) {
            // Indicate that we are selecting the Start Date
            selectingStartDate = true;
            Date dataStartDate = getDataStartDate();
            if (getStartDate() != null) {
                dataStartDate = getStartDate();
            }
            showDatePickerDialog(dataStartDate);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Set the Start Date if the user selecting the Start Date, else set
        // the End Date

        if (selectingStartDate) {
            // validation: start date must not be after the end date
            Date start = DateUtils.createDate(year, monthOfYear, dayOfMonth);
            // && binds before ||, so a start is rejected when an end date is set and the start is
            // after it, or whenever the start is after the data's end date; on rejection, nothing
            // changes.
            if (getEndDate() != null && start.after(getEndDate()) || start.after(getDataEndDate())) {
                Toast.makeText(getActivity(),
                        getString(R.string.dates_incorrect), Toast.LENGTH_SHORT).show();
                return;
            }

            setStartDate(start);
            // The frequency helper runs after the new date is stored, so it works from the value
            // just picked.
            updateStartEndDateByFrequency(frequencyIndex);
            setYearTextByFrequency(frequencyIndex, getStartDate(), startDateText);
        } else {

            Date end = DateUtils.createDate(year, monthOfYear, dayOfMonth);
            // An end date is rejected when a start date is set and the end is before it, or
            // whenever the end is before the data's start date.
            if (getStartDate() != null && end.before(getStartDate()) || end.before(getDataStartDate())) {
                Toast.makeText(getActivity(),
                        getString(R.string.dates_incorrect), Toast.LENGTH_SHORT).show();
                return;
            }
            setEndDate(end);
            updateStartEndDateByFrequency(frequencyIndex);
            setYearTextByFrequency(frequencyIndex, getEndDate(), endDateText);
        }

        LogUtil.info(LOGGER, "End onDateSet()...");
        // Charts are rebuilt only after a date passes validation; a rejected date returns earlier.
        loadAllFragments();
    }

    /**
     * With a null date, the Calendar keeps the current time, so the picker opens on today.
     */
    private void showDatePickerDialog(Date date) {
        try {
            Calendar c = Calendar.getInstance();

            if (date != null) {
                c.setTime(date);
            }

            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed without
            // adjustment.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new DatePickerDialog instance and show it
            DatePickerDialog dialog =
                    DateUtils.applyFirstDayToDialog(
                            new DatePickerDialog(getActivity(), this, year, month, day)
                    );
            dialog.show();

        } catch (Exception e) {
            LogUtil.error(LOGGER, "showStartDatePickerDialog()...unknown exception.", e);
        }
    }

}
