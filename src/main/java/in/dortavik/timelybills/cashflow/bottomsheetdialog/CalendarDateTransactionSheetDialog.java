/*
 * Bottom-sheet fragment that shows one day, or a week when its type is "weekly", as lists of
 * unpaid bills, income, expenses and goal contributions, plus a summary of totals and balance. A
 * factory method packs filter, dates, titles, type and goals into the argument bundle; onCreate
 * unpacks them into fields; onCreateView binds every view, fills the header and starts both the
 * asynchronous fetch and the synchronous goal list. The fetch callback shows each non-empty
 * section, hands its list to a render method, fills the summary and fades the content in. onResume
 * repeats the fetch, and row taps open the matching detail screen.
 */
package in.dortavik.timelybills.cashflow.bottomsheetdialog;

import app.billmanager.adapter.BillListAdapter;

import goals.GoalContributionAdapter;

import app.bill.BillService;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.GoalHelper;
import app.util.IconUtils;
import app.util.CurrencyFormatter;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addgoals.GoalDetailActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.CalendarBillHandler;
import in.dortavik.timelybills.asynchandler.model.CalendarBillAndTrnxWrapper;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.GoalProgressComputeModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;

import bills.BillItem;

import exception.ApiException;

import report.CashflowData;

import accounts.list.TransactionListAdapter2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import in.dortavik.timelybills.view.selectRefundExpenseBottomSheet;

import kotlin.Unit;

/**
 * Each tap listener it implements is this fragment itself; the adapters it builds get "this", so
 * row taps come back to onItemSelected, and the close icon comes back to onClick.
 */
public class CalendarDateTransactionSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener, TransactionListAdapter2.ItemClickListener, BillListAdapter.ItemSelectListener, selectRefundExpenseBottomSheet.OnItemClickListener {

    private static final Logger logger = LoggerFactory.getLogger(CalendarDateTransactionSheetDialog.class);

    /**
     * Host activity, taken from getActivity() in onCreateView only when still null; it is passed
     * to IconUtils when the balance colour is chosen.
     */
    private Activity activity;

    private RelativeLayout billsSection;
    private RelativeLayout expenseSection;
    private RelativeLayout incomeSection;

    private TextView dateRangeText;

    private View rootView, contentView;
    private FrameLayout loadingView;
    private TextView titleText, subtitleText;
    private ImageView closeButton;
    private LinearLayout sectionsContainer;

    private TextView billTotalText, expenseTotalText, incomeTotalText;
    private TextView balanceText;

    private RecyclerView billRecycler, expenseRecycler,goalRecycler, incomeRecycler;

    /**
     * Read from the "start_date" and "date" arguments; endDate is the day a daily sheet shows, and
     * startDate only widens the fetch range when the type is weekly.
     */
    private Date startDate, endDate;

    private FilterModel filterModel;

    /**
     * Raw list read from the "goa_list" argument; extractGoalContributions2 casts its elements to
     * GoalModel, so any other element type makes that method stop early.
     */
    private ArrayList goalList;

    private LinearLayout goalsSection;
    private LinearLayout extraSection;

    private LinearLayout weeklyOnlySection;

    private TextView billsTitleText;

    private String customTitle;
    private String subTitle;

    /**
     * Compared case-insensitively with "weekly"; any other value, or none, gives the single-day
     * behaviour.
     */
    private String dialogType;

    /**
     * Goes through every goal, works out how much it has saved and its progress, and keeps only
     * goals that GoalHelper places in the startDate to endDate range, each turned into an adapter
     * item with a due amount.
     */
    private List<GoalContributionAdapter.GoalContributionItem> extractGoalContributions2() {

        List<GoalContributionAdapter.GoalContributionItem> contributions = new ArrayList<>();

        // The catch below returns whatever was gathered before the failure, so a bad goal part way
        // through gives a shorter list instead of an empty one.
        try {
            // 🔒 SAFETY CHECKS
            if (goalList == null || endDate == null) {
                return contributions;
            }

            for (GoalModel goal : (ArrayList<GoalModel>) goalList) {

                GoalProgressComputeModel progressModel = null;

                // Looked up for every goal before the status check; a null result means the saved
                // amount stays 0 for goals that are not achieved.
                AccountModel account =
                        AccountDataManager.getInstance()
                                .getAccountByCompositeId(
                                        goal.getAccountId(),
                                        goal.getAccountUserId()
                                );

                double savedAmount = 0.0;

                // 🔥 STEP 1: Saved Amount
                if (goal.getStatus() != null &&
                        goal.getStatus() == GoalModel.STATUS_ACHIEVED) {

                    // Achieved goals take the stored achieved amount and skip the account lookup,
                    // falling back to 0 when it is missing.
                    savedAmount = (goal.getAchievedAmount() != null)
                            ? goal.getAchievedAmount()
                            : 0;

                } else if (account != null) {

                    try {
                        // A failure here sets that goal's saved amount to 0 and lets the loop go
                        // on with the next goal.
                        savedAmount = GoalHelper.getSavedAmount(goal, account);
                    } catch (Exception e) {
                        savedAmount = 0;
                    }
                }

                // 🔥 STEP 2: Progress
                progressModel =
                        GoalHelper.computeGoalProgress(account, savedAmount, goal);

                // Only goals falling in the selected date range
                if (GoalHelper.isGoalInDateRange(
                        goal,
                        startDate,
                        endDate
                )) {
                    // 🔥 SAFE FALLBACK DUE AMOUNT
                    Double dueAmount = 0.0;

                    // The due amount prefers a positive current due from progress and falls back
                    // to the goal's monthly amount, then 0; e.g. a current due of 0 with a monthly
                    // amount of 250 shows 250.
                    if (progressModel != null && progressModel.getCurrentDueAmount() != null &&
                            progressModel.getCurrentDueAmount() > 0) {
                        dueAmount = progressModel.getCurrentDueAmount();
                    } else if (goal.getMonthlyAmount() != null) {
                        dueAmount = goal.getMonthlyAmount();
                    }
                    // Missing names and types get the display fallbacks "Goal" and "Savings Goal";
                    // the goal model itself goes into the item so openGoalDetail can pass it on.
                    GoalContributionAdapter.GoalContributionItem item =
                            new GoalContributionAdapter.GoalContributionItem(

                                    goal.getGoalId(),
                                    (goal.getName() != null) ? goal.getName() : "Goal",
                                    (goal.getGoalType() != null) ? goal.getGoalType() : "Savings Goal",

                                    // 🔥 FINAL SAFE AMOUNT
                                    dueAmount,

                                    goal,
                                    null,

                                    goal.getImageUrl(),
                                    goal.getGoalTypeImage()
                            );

                    contributions.add(item);
                }
            }

            LogUtil.info(logger,
                    "extractGoalContributions()...found " + contributions.size()
                            + " matching goals");

        } catch (Exception ex) {
            LogUtil.error(logger,
                    "extractGoalContributions()...exception",
                    ex);
        }

        return contributions;
    }

    /**
     * A bill counts as unpaid when its paid flag is null or false. An entry without a bill also
     * counts as unpaid.
     */
    private static boolean isUnpaid(BillItem b) {

        return b.getBill() == null || b.getBill().getHasPaid() == null || !b.getBill().getHasPaid();
    }

    /**
     * A null amount counts as 0 so the stream sum in renderBills never meets a null.
     */
    private static double getBillAmount(BillItem b) {
        return b.getAmount() != null ? b.getAmount().doubleValue() : 0.0;
    }

    /**
     * Click callback given to GoalContributionAdapter as a method reference; it returns Kotlin's
     * Unit so it fits the callback shape that adapter takes.
     */
    private Unit onGoalClicked(GoalContributionAdapter.GoalContributionItem item) {
        openGoalDetail(item);
        LogUtil.info(logger,"Goal clicked: " + item.getGoalId());
        return Unit.INSTANCE;
    }

    /**
     * Lists unpaid bills only and writes their own summed total; it returns without touching the
     * recycler or total text when there are no bills or none are unpaid.
     */
    private void renderBills(List<BillItem> bills, double total) {

        try {
            if (bills == null || bills.size() <= 0) {
                return;
            }

            List<BillItem> unpaidBills = bills.stream()
                    .filter(CalendarDateTransactionSheetDialog::isUnpaid)
                    .collect(Collectors.toList());

            if (unpaidBills == null || unpaidBills.size() <= 0) {
                return;
            }

            // The sum covers every unpaid item, also those left out of the list below; e.g. an
            // unpaid 40 with a bill, an item of 10 with no bill and a paid 30 give a total of 50
            // but a list with one row.
            double unpaidTotal = unpaidBills.stream()
                    .mapToDouble(CalendarDateTransactionSheetDialog::getBillAmount)
                    .sum();
            List<TransactionModel> billModelList = new ArrayList<>();
            for (BillItem item : unpaidBills) {
                // Items with no bill, or a bill without an id, can't be turned into a
                // TransactionModel, so they get no row.
                if (item.getBill() == null) continue;

                BillNotificationModel bill = item.getBill();

                if (bill != null && bill.getId() != null) {

                    TransactionModel model = TransactionHelper.fromBillNotification(bill);

                    if (model != null) {
                        billModelList.add(model);
                    }
                }
            }
            // The bill rows reuse the transaction list adapter, so a tap on a bill reaches
            // onItemSelected and is routed by the model's type.
            TransactionListAdapter2 adapter = new TransactionListAdapter2(requireActivity(), "",
                    R.layout.list_item_transaction_new, billModelList, false, this);


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            billRecycler.setLayoutManager(linearLayoutManager);
            billRecycler.setAdapter(adapter);

            // Bill total is shown as the currency symbol, a space and the formatted amount.
            billTotalText.setText(CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(unpaidTotal));

        } catch (Exception e) {
            LogUtil.error(logger, "loadExpenses()...unknown exception.", e);
        }
    }

    /**
     * Fills the expense recycler with the fetched list and shows the passed total in the selected
     * currency code format; the caller makes sure the list is not empty.
     */
    private void renderExpenses(List<TransactionModel> dataList, double total) {
        try {


            TransactionListAdapter2 adapter = new TransactionListAdapter2(requireActivity(), "",
                    R.layout.list_item_transaction_new, dataList, false, this);


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

            expenseRecycler.setLayoutManager(linearLayoutManager);
            expenseRecycler.setAdapter(adapter);

            expenseTotalText.setText(CurrencyFormatter.formatWithCurrencyCode(total, CurrencyFormatter.getSelectedCurrencyCode2()));


        } catch (Exception e) {
            LogUtil.error(logger, "loadExpenses()...unknown exception.", e);
        }
    }

    /**
     * Fills the goals section from the goal list passed in the arguments without any fetch, so it
     * can run right after the views are bound.
     */
    private void loadGoalContributions2() {
        try {

            LogUtil.info(logger, "loadGoalContributions()...start");

            // 🔥 SAFETY CHECK
            if (goalList == null || goalList.isEmpty() || endDate == null) {
                // Hiding here keeps the section from showing an empty list when no goals were
                // passed or no end date is known.
                goalsSection.setVisibility(View.GONE);
                LogUtil.info(logger, "loadGoalContributions()...no goals or selected date");
                return;
            }

            List<GoalContributionAdapter.GoalContributionItem> contributions = extractGoalContributions2();

            // Show only matching goals
            if (contributions != null && !contributions.isEmpty()) {

                // The shared container is made visible by whichever section first has content, so
                // it shows if at least one section has content.
                sectionsContainer.setVisibility(View.VISIBLE);
                goalsSection.setVisibility(View.VISIBLE);

                GoalContributionAdapter adapter = new GoalContributionAdapter(
                        requireContext(),
                        contributions,
                        this::onGoalClicked
                );

                goalRecycler.setLayoutManager(
                        new LinearLayoutManager(requireContext())
                );

                goalRecycler.setAdapter(adapter);
                // Nested scrolling is off so the goal list scrolls with the rest of the sheet
                // instead of on its own.
                goalRecycler.setNestedScrollingEnabled(false);

                LogUtil.info(logger,
                        "loadGoalContributions()...displayed "
                                + contributions.size()
                                + " goals");

            } else {

                // 🔥 No matching goals
                goalsSection.setVisibility(View.GONE);

                LogUtil.info(logger,
                        "loadGoalContributions()...no matching goals for selected date");
            }

        } catch (Exception e) {
            LogUtil.error(logger, "loadGoalContributions()...exception", e);
            // Any failure while building or binding hides the goal section rather than leaving it
            // half filled.
            goalsSection.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the income recycler the same way as expenses, but formats the total with
     * formatAmountSymbolAuto.
     */
    private void renderIncome(List<TransactionModel> dataList, double total) {
        try {


            TransactionListAdapter2 adapter = new TransactionListAdapter2(requireActivity(), "",
                    R.layout.list_item_transaction_new, dataList, false, this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

            incomeRecycler.setLayoutManager(linearLayoutManager);
            incomeRecycler.setAdapter(adapter);

            incomeTotalText.setText(CurrencyFormatter.formatAmountSymbolAuto(total));

        } catch (Exception e) {
            LogUtil.error(logger, "loadIncome()...unknown exception.", e);
        }
    }

    /**
     * Shows the loader, fetches bills, income and expenses for the chosen range through
     * CalendarBillHandler, then fills sections in the callback; it needs onCreateView to have
     * bound the views first.
     */
    private void loadTransactionData() {


        try {


            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }



            // Start of the fetch window: a weekly sheet starts at startDate, a daily one at the
            // midnight of endDate; e.g. a daily endDate of Tuesday 15:30 queries Tuesday 00:00
            // through the end of Tuesday.
            Date queryStart;

            if (dialogType != null && dialogType.equalsIgnoreCase("weekly")) {
                queryStart = startDate; // weekly range
            } else {
                queryStart = DateUtils.midnightOf(endDate); // daily only
            }

            CalendarBillHandler handler = new CalendarBillHandler();
            handler.fetchCalendarBills(
                    filterModel,
                    DateUtils.midnightOf(queryStart),
                    DateUtils.endOfDay(endDate),
                    new TaskResult<CalendarBillAndTrnxWrapper>() {
                        @Override
                        public void onSuccess(@NonNull CalendarBillAndTrnxWrapper calendarBillAndTrnxWrapper) {
                            LogUtil.info(logger, "getBillsData()...onSuccess ");
                            // Sections are filled only when the wrapper code is 900; any other
                            // code skips them but still hides the loader and fades the content in
                            // below.
                            if (calendarBillAndTrnxWrapper.getCode() == 900) {
                                List<BillItem> dataList = calendarBillAndTrnxWrapper.getBillList();
                                List<TransactionModel> incomeTransactionList = calendarBillAndTrnxWrapper.getIncomeList();
                                List<TransactionModel> expenseTransactionList = calendarBillAndTrnxWrapper.getExpenseList();

                                double totalBillDueAmount =  calendarBillAndTrnxWrapper.getTotalBillAmount();
                                double totalIncomeAmount =  calendarBillAndTrnxWrapper.getTotalIncomeAmount();
                                double totalExpenseAmount =  calendarBillAndTrnxWrapper.getTotalExpenseAmount();

                                // An empty or null list hides that section; a non-empty one shows
                                // it and the shared container before rendering.
                                if (incomeTransactionList == null || incomeTransactionList.size() == 0) {
                                    incomeSection.setVisibility(View.GONE);
                                } else{
                                    sectionsContainer.setVisibility(View.VISIBLE);
                                    incomeSection.setVisibility(View.VISIBLE);

                                    renderIncome(incomeTransactionList,totalIncomeAmount);

                                }

                                if (expenseTransactionList == null || expenseTransactionList.size() == 0) {
                                    expenseSection.setVisibility(View.GONE);

                                } else{
                                    sectionsContainer.setVisibility(View.VISIBLE);
                                    expenseSection.setVisibility(View.VISIBLE);

                                    renderExpenses(expenseTransactionList,totalExpenseAmount);


                                }

                                // show summary information
                                setSummaryInformation2();


                                // This balance uses the wrapper totals and goes to the balanceText
                                // field, a different view from the one setSummaryInformation2
                                // writes; e.g. income 500, bills 100, expense 150 shows 250 in
                                // green.
                                double balance = totalIncomeAmount - totalBillDueAmount - totalExpenseAmount;
                                // A balance of exactly 0 keeps whatever text colour the view
                                // already had.
                                if (balance > 0) {
                                    balanceText.setTextColor(IconUtils.getTextColorGreen2(activity, null));
                                } else if (balance < 0) {
                                    balanceText.setTextColor(IconUtils.getTextColorAlert(activity, null));
                                }
                                balanceText.setText(CurrencyFormatter.formatAmount(balance));

                                if (dataList == null || dataList.size() == 0) {

                                    billsSection.setVisibility(View.GONE);

                                } else {

                                    // Title is set only when bills exist, since the section stays
                                    // hidden otherwise.
                                    billsTitleText.setText(TimelyBillsApplication.getInstance()
                                            .getString(R.string.upcoming_bills));
                                    sectionsContainer.setVisibility(View.VISIBLE);
                                    billsSection.setVisibility(View.VISIBLE);

                                    renderBills(dataList,calendarBillAndTrnxWrapper.getTotalBillAmount());

                                }
                            }

                            // Loader hidden and content faded in on both success and error, so the
                            // sheet never stays blank after a fetch ends.
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }
                            if (contentView != null) {
                                contentView.animate()
                                        .alpha(1f)
                                        .setDuration(200)
                                        .start();
                            }

                        }

                        @Override
                        public void onError(@NonNull ApiException exception) {
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }
                            if (contentView != null) {
                                contentView.animate()
                                        .alpha(1f)
                                        .setDuration(200)
                                        .start();
                            }
                        }
                    }
            );

        } catch (Exception e) {
            LogUtil.error(logger, "loadIncomeExpenseBillsData()...unknown exception ", e);
        }

    }

    /**
     * Builds a daily sheet with no goals, title or type; goals are then hidden and the range
     * begins at endDate's midnight.
     */
    public static CalendarDateTransactionSheetDialog newInstance(
            FilterModel filterModel,
            Date startDate,
            Date endDate) {

        CalendarDateTransactionSheetDialog dialog =
                new CalendarDateTransactionSheetDialog();

        Bundle args = new Bundle();

        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }

        // Dates go in even when null; onCreate reads them back without a presence check.
        args.putSerializable("start_date", startDate);
        args.putSerializable("date", endDate);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Full factory: title, subtitle and type are stored only when non-null, so onCreate leaves
     * those fields null otherwise, while the goal list is always stored.
     */
    public static CalendarDateTransactionSheetDialog newInstanceWithTitle(
            FilterModel filterModel,
            Date startDate,
            Date endDate,
            String custom_title,
            String sub_title,
            ArrayList goals, String dialogType) {

        CalendarDateTransactionSheetDialog dialog =
                new CalendarDateTransactionSheetDialog();

        Bundle args = new Bundle();

        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }

        args.putSerializable("start_date", startDate);
        args.putSerializable("date", endDate);
        if (custom_title != null) {
            args.putString("arg_custom_title", custom_title);
        }if (sub_title != null) {
            args.putString("arg_sub_title", sub_title);
        }if (dialogType != null) {
            args.putString("dialog_type", dialogType);
        }
        // The "goa_list" key must match the one read in onCreate, or goals are silently dropped.
        args.putSerializable("goa_list", goals);
        dialog.setArguments(args);

        return dialog;
    }


    /**
     * Same as newInstance, adding the goal list for the goals section.
     */
    public static CalendarDateTransactionSheetDialog newInstanceWithGoals(
            FilterModel filterModel,
            Date startDate,
            Date endDate,
            ArrayList goals) {

        CalendarDateTransactionSheetDialog dialog =
                new CalendarDateTransactionSheetDialog();

        Bundle args = new Bundle();

        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }

        args.putSerializable("start_date", startDate);
        args.putSerializable("date", endDate);

        args.putSerializable("goa_list", goals);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Opens goal details with the goal model as the "goalmodel" extra; items without a model do
     * nothing.
     */
    private void openGoalDetail(GoalContributionAdapter.GoalContributionItem goal) {
        try {
            LogUtil.info(logger, "onGoalContributionClicked()...goalId: " + goal.getGoalId());

            if (goal.getGoal() != null) {
                Intent intent = new Intent(requireActivity(), GoalDetailActivity.class);
                intent.putExtra("goalmodel", goal.getGoal());
                startActivity(intent);
            }

        } catch (Exception e) {
            LogUtil.error(logger, "onGoalContributionClicked()...exception", e);
        }
    }

    /**
     * Fills the summary block from local queries: income and expense totals from
     * TransactionQueryService and, for ranges that reach today or later, the bill due total from
     * BillService.
     */
    private void setSummaryInformation2() {

        try {

            // Hide this section for the weekly dialog
            if (dialogType != null && dialogType.equalsIgnoreCase("weekly")) {
                weeklyOnlySection.setVisibility(View.GONE);
            }

            // These are local lookups of summary views and shadow fields such as dateRangeText and
            // balanceText, which point at other views.
            TextView dateRangeText = rootView.findViewById(R.id.txt_total_date_range);
            TextView dialog_title = rootView.findViewById(R.id.txt_total_title);
            TextView dialog_sub_title = rootView.findViewById(R.id.txt_total_sub_title);

            // Range text uses startDate and endDate, and the title joins the summary string with
            // endDate's month and day.
            String rangeText = DateUtils.formatMonthDay(startDate) + " - " + DateUtils.formatMonthDay(endDate);
            String dailyTitle = TimelyBillsApplication.getInstance().getResources().getString(R.string.txt_summary_title) + " " + DateUtils.formatMonthDay(endDate);

            dateRangeText.setText(rangeText);
            dialog_title.setText(dailyTitle);
            dialog_sub_title.setText(dailyTitle);

            TextView incomeText = rootView.findViewById(R.id.txt_total_income);
            TextView expenseText = rootView.findViewById(R.id.txt_total_expense);
            TextView balanceText = rootView.findViewById(R.id.txt_total_balance);

            double billDueAmountTotal = 0.0;

            // Bill dues count only when endDate's compact value is not before now; for a past day
            // billDueAmountTotal stays 0 and only recorded expenses are shown.
            if (endDate != null &&
                    DateUtils.toCompactLong(endDate)
                            >=
                            DateUtils.nowAsLong()) {

                billDueAmountTotal =

                        BillService.getInstance()
                                .getTotalBillDueOrPaidAmountSum2(

                                        startDate,
                                        DateUtils.endOfDay(endDate),
                                        false, filterModel);
            }

            // load total of income and expense
            CashflowData cashFlowData =

                    TransactionQueryService.getInstance()
                            .sumIncomeAndExpenseByFilter(
                                    startDate,
                                    DateUtils.endOfDay(endDate),
                                    false,
                                    false,
                                    null, filterModel
                            );

            Double incomeAmount = 0.0;
            Double expenseAmount = 0.0;

            // Income and expense texts are set only when the query returns data, but the balance
            // below is always written.
            if (cashFlowData != null) {
                if (cashFlowData.getIncomeAmount() != null) {
                    incomeAmount = cashFlowData.getIncomeAmount().doubleValue();
                }
                if (cashFlowData.getExpenseAmount() != null) {
                    expenseAmount = cashFlowData.getExpenseAmount().doubleValue();
                }
                incomeText.setText(CurrencyFormatter.formatAmountSymbolAuto(incomeAmount));
                // Displayed expense includes bill dues; e.g. expense 200 and dues 100 show 300.
                expenseText.setText(CurrencyFormatter.formatAmountSymbolAuto(expenseAmount + billDueAmountTotal));
            }
            // Balance subtracts both; e.g. income 500, expense 200, dues 100 give 200, coloured
            // green, while exactly 0 keeps the old colour.
            double balance = incomeAmount - expenseAmount - billDueAmountTotal;

            balanceText.setText(CurrencyFormatter.formatAmount(balance));

            if (balance > 0) {
                balanceText.setTextColor(IconUtils.getTextColorGreen2(activity, null));
            } else if (balance < 0) {
                balanceText.setTextColor(IconUtils.getTextColorAlert(activity, null));
            }
        } catch (Exception e) {
            LogUtil.error(logger, "setSummaryInformation()...unknown exception.", e);
        }
    }

    /**
     * Called from bill list selections; opens bill notification detail for the given id.
     */
    @Override
    public void onItemChecked(String itemId, int position) {

        Intent intent = new Intent(getActivity(),
                BillNotificationDetailActivity.class);
        intent.putExtra("item_id", itemId);

        startActivity(intent);
    }

    /**
     * Routes a tapped row: a model of type 1 or 2 opens transaction detail with the model and the
     * current date, any other model opens bill detail if the id is not empty.
     */
    @Override
    public void onItemSelected(String itemId, int position, TransactionModel model) {
        LogUtil.info(logger, "onListItemClick()...start, itemId: " + itemId);
        Date now = DateUtils.now();
        if (model != null) {
            try {
                if ((model.getType() == 2) || (model.getType() == 1)) {
                    Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                    intent.putExtra("transaction_obj", model);

                    if (now != null) {
                        intent.putExtra("date", now);
                    }

                    startActivity(intent);
                } else if (itemId != null && !itemId.isEmpty()) {

                    Intent intent = new Intent(getActivity(),
                            BillNotificationDetailActivity.class);
                    intent.putExtra("item_id", itemId);

                    startActivity(intent);
                }
            } catch (Exception e) {
                LogUtil.error(logger, "onTransactionListItemClick()...unknown exception.", e);
            }
        } else if (itemId != null) {
            try {
                // Without a model the row's type comes in the second argument.
                if ((position == 2) || (position == 1)) {
                    Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                    intent.putExtra("item_id", itemId);

                    if (now != null) {
                        intent.putExtra("date", now);
                    }

                    startActivity(intent);
                } else {

                    Intent intent = new Intent(getActivity(),
                            BillNotificationDetailActivity.class);
                    intent.putExtra("item_id", itemId);

                    startActivity(intent);
                }


            } catch (Exception e) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", e);
            }
        }
    }

    /**
     * Part of the adapter's listener interface; taps are handled in onItemSelected instead.
     */
    @Override
    public void onTransactionSelected(TransactionModel transactionModel) {
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Only the close icon is wired to this listener, and it dismisses the sheet.
        if (id == R.id.icon_close) {

            dismiss();
        }

    }

    /**
     * Reads the arguments into fields before any view exists, so onCreateView and the loaders can
     * use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        try {
            if (getArguments() != null) {

                // The end date is stored under "date"; both casts expect java.util.Date values
                // from the factories.
                startDate = (Date) getArguments().getSerializable("start_date");
                endDate = (Date) getArguments().getSerializable("date");


                if (getArguments().containsKey("filter_model")) {
                    filterModel = getArguments().getParcelable("filter_model");
                }
                if (getArguments().containsKey("goa_list")) {
                    goalList = (ArrayList)getArguments().getSerializable("goa_list");
                    LogUtil.info(logger,"onCreate()...goalList size: "+(goalList != null ? goalList.size() : 0));
                }

                if (getArguments().containsKey("arg_custom_title")) {
                    customTitle = getArguments().getString("arg_custom_title");
                }

                if (getArguments().containsKey("arg_sub_title")) {
                    subTitle = getArguments().getString("arg_sub_title");
                }if (getArguments().containsKey("dialog_type")) {
                    dialogType = getArguments().getString("dialog_type");
                }
            }

        } catch (Exception e) {
            LogUtil.info(logger, "onCreate Category loading ...");
        }

    }


    /**
     * Configures the sheet to open without a collapsed stop and to not hide when dragged down, so
     * the close icon is the way out.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog.
        BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        try {
            BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setFitToContents(false);
            behavior.setHideable(false);
            behavior.setDraggable(true);
            behavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        } catch (Exception e) {
            LogUtil.error(logger, "onCreateDialog()...error configuring behavior", e);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // The layout is inflated before the try so rootView is returned even if binding fails.
        rootView = inflater.inflate(R.layout.layout_daily_transactions, container, false);

        if (activity == null) {
            activity = getActivity();
        }

        try {


        if (rootView != null) {
            loadingView = rootView.findViewById(R.id.loading_view);

            contentView = rootView.findViewById(R.id.content_group);

            sectionsContainer = (LinearLayout) rootView.findViewById(R.id.layout_sections_container);

            // ===== Header =====
            titleText = rootView.findViewById(R.id.txt_dialog_title);
            subtitleText = rootView.findViewById(R.id.txt_dialog_subtitle);
            dateRangeText = rootView.findViewById(R.id.txt_date);
            closeButton = rootView.findViewById(R.id.icon_close);
            // Content starts fully transparent; the fetch callback fades it to full opacity over
            // 200 ms.
            if (contentView != null) contentView.setAlpha(0f);
            // ===== Summary =====
            billTotalText = rootView.findViewById(R.id.total_bills_amount);
            incomeTotalText = rootView.findViewById(R.id.total_income_amount);
            expenseTotalText = rootView.findViewById(R.id.total_expense_amount);
            balanceText = rootView.findViewById(R.id.txt_total_balance_amount);

            // ===== Sections =====
            billsSection = rootView.findViewById(R.id.layout_detail_bill);
            expenseSection = rootView.findViewById(R.id.layout_detail_expense);
            incomeSection = rootView.findViewById(R.id.layout_detail_income);

            // ===== RecyclerViews =====
            billRecycler = rootView.findViewById(R.id.rv_bills);
            incomeRecycler = rootView.findViewById(R.id.rv_income);
            expenseRecycler = rootView.findViewById(R.id.rv_expenses);
            goalRecycler = rootView.findViewById(R.id.rv_goals);

            // Sections

            goalsSection = rootView.findViewById(R.id.layout_detail_goals);

            extraSection = rootView.findViewById(R.id.layout_extra_sections);
            weeklyOnlySection = rootView.findViewById(R.id.layout_weekly_only_sections);

            billsTitleText = rootView.findViewById(R.id.txt_bills);

            // A custom title replaces the date title and the header shows the full start to end
            // range; otherwise the title is endDate's weekday date.
            if (customTitle != null && !customTitle.isEmpty()) {

                titleText.setText(customTitle);
                dateRangeText.setText(
                        DateUtils.formatMonthDay(startDate)
                                + " - "
                                + DateUtils.formatMonthDayAlt(endDate)
                );

            } else {
                titleText.setText(DateUtils.formatWeekdayDate(endDate));
                dateRangeText.setText(DateUtils.formatMonthDayAlt(endDate));
            }



            // The subtitle's own text is not shown; when it is present, the bracketed start to end
            // range appears instead.
            if (subTitle != null && !subTitle.isEmpty()) {
                subtitleText.setText(
                        "("
                                + DateUtils.formatMonthDayAlt(startDate)
                                + " - "
                                + DateUtils.formatMonthDayAlt(endDate)
                                + ")"
                );
                subtitleText.setVisibility(View.VISIBLE);
            }

            closeButton.setOnClickListener(this);



            // Load Data
            loadTransactionData();

            loadGoalContributions2();

        }

        } catch (Exception e){
            LogUtil.error(logger, "onViewCreated()...unknown exception ", e);
        }
        return rootView;
    }

    /**
     * Posts a reload to the main thread's queue so it runs after the current lifecycle work; on
     * first display this fetches again after the load started in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();

        LogUtil.info(logger, "onResume()...reloading transaction data");

        new Handler().post(() -> {
            LogUtil.info(logger, "run()...reloading transaction data");
            loadTransactionData();
        });
    }

    /**
     * Waits 100 ms, then stretches the Material bottom-sheet container to full height and expands
     * it, so the sheet opens at full height.
     */
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Force the bottom sheet to full height after a short delay
        view.postDelayed(() -> {

            try {

                Dialog dialog = getDialog();
                // Returns quietly when the dialog is gone, e.g. if the sheet was dismissed within
                // the delay.
                if (dialog == null) return;

                FrameLayout bottomSheet =
                        dialog.findViewById(R.id.design_bottom_sheet);

                if (bottomSheet != null) {

                    ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                    if (params != null) {
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        // Layout params must be set back on the view for the new height to be
                        // applied.
                        bottomSheet.setLayoutParams(params);
                    }

                    // Expand the sheet after resizing
                    BottomSheetBehavior<FrameLayout> behavior =
                            BottomSheetBehavior.from(bottomSheet);

                    // Expanding after the resize makes the sheet open at the new full height
                    // instead of its earlier size.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            } catch (Exception e) {
                LogUtil.error(logger, "onViewCreated()...error", e);
            }

        }, 100);
    }
}
