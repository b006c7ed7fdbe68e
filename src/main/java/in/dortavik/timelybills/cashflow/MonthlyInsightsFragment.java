/*
 * Lists monthly spending for a filter and opens a summary of any month the user taps. onCreate
 * resolves the date, transaction type and filter from the arguments. It then loads the monthly
 * list through GoalContributionHelper and adds the unpaid bill amount up to month end to the
 * current month's row. onViewCreated hands that list to a SpendingAdapter, or shows a message
 * matched to the filter and type when it is empty. A tap on a row's date runs an async cashflow
 * sum for that month and shows the result in a bottom sheet.
 */
package in.dortavik.timelybills.cashflow;

import app.log.LogUtil;

import app.adapter.SpendingAdapter;

import adapters.GoalContributionHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CalendarDayUtil;
import app.util.DateUtils;
import app.util.Tracer;

import report.CashflowData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.CashflowAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.CashflowAmountWrapper;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.CashflowAmountSummaryBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.MonthlySpendingData;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MonthlyInsightsFragment extends AbstractFragmentV4 implements SpendingAdapter.DateClickListener {

  /**
   * Also used by Tracer bookkeeping.
   */
  private static final Logger logger = LoggerFactory.getLogger(MonthlyInsightsFragment.class);

  public interface CashflowCallback {}

  /**
   * One shared no-op instance used as the default for callback.
   */
  protected static CashflowCallback emptyCallback = new CashflowCallback() {};

  protected Date date;
  private FilterModel filterModel;

  public LinearLayout emptyLayout;
  public TextView emptyText;

  protected SpendingAdapter adapter = null;
  protected List monthlyData = null;

  protected List items = null;
  private RecyclerView recyclerView;
  protected LinkedHashMap amountsByMonth = new LinkedHashMap<>();
  protected LinkedHashMap amountsByCategory = new LinkedHashMap<>();
  protected CashflowCallback callback = emptyCallback;

  protected Date selectedDate = null;
  protected String title = null;
  /**
   * 100, 1 and 2 are the values this code handles. Any other value is set to 100 before the
   * adapter is built.
   */
  private int transactionType = 100;

  private void loadMonthlySpendingData2() {
    LogUtil.info(logger, "loadMonthlySpendingData()...start");
    // The date passed in arguments is kept; the end of the current month is used only when no
    // date is set. The null check below can never trigger.
    date = date != null ? date : DateUtils.endOfMonthEndOfDay(DateUtils.now());

    if (date == null) {
      date = DateUtils.endOfMonthEndOfDay(DateUtils.now());
    }

    try {
      if (monthlyData != null) {
        // The old list is cleared before the field is replaced. If the helper throws, the field
        // stays an empty list and the empty view is shown.
        monthlyData.clear();
      } else if (monthlyData == null) {
        monthlyData = new ArrayList<>();
      }

      GoalContributionHelper monthlyGoalContributionHelper = new GoalContributionHelper();
      monthlyData = monthlyGoalContributionHelper.loadMonthlySpendingList(date, filterModel);
      // Runs only after the helper returns, so the unpaid amounts are added to the freshly loaded
      // list.
      addCurrentMonthUnpaidBills(monthlyData, filterModel);

    } catch (Exception ex) {
      LogUtil.error(logger, "loadMonthlySpendingData()...unknown exception ", ex);
    }
  }

  /**
   * Arguments are attached only when at least one value is given. Otherwise onCreate falls back to
   * its defaults.
   */
  public static MonthlyInsightsFragment newInstance(Date date, Integer transactionType, FilterModel filterModel) {
    MonthlyInsightsFragment f = new MonthlyInsightsFragment();
    Bundle bundle = new Bundle();
    if (date != null) {
      bundle.putSerializable("date", date);
    }

    if (transactionType != null) {
      bundle.putInt("transaction_type", transactionType);
    }
    if (filterModel != null) {
      bundle.putParcelable("filter_model", filterModel);
    }

    if (bundle.size() > 0) {
      f.setArguments(bundle);
    }
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.info(logger, "onCreate()...start ");
    Tracer.getInstance().startTrace("TRACER_Transaction_Screen_Monthly");
    if (getArguments() != null) {
      if (getArguments().containsKey("date")) {
        // A passed date also becomes the initially selected date.
        this.date = (Date) getArguments().getSerializable("date");
        if (this.date != null) {
          this.selectedDate = this.date;
        }
      }
      if (getArguments().containsKey("transaction_type")) {
        this.transactionType = getArguments().getInt("transaction_type", 100);
      }
      if (getArguments().containsKey("filter_model")) {
        this.filterModel = getArguments().getParcelable("filter_model");
      }
    }
    // Without a date argument, both date and the load use the end of the current month.
    if (date == null) {
      date = DateUtils.endOfMonthEndOfDay(new Date(System.currentTimeMillis()));
    }
    loadMonthlySpendingData2();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogUtil.info(logger, "onCreateView()...start ");
    // Inflate the layout containing a RecyclerView and an empty-list view
    View view = inflater.inflate(R.layout.fragment_goal_paging_dialog, container, false);
    try {
      recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
      emptyLayout = (LinearLayout) view.findViewById(R.id.empty_list_linearlayout);
      emptyText = (TextView) view.findViewById(R.id.empty_list_text);
    } catch (Exception ex) {
      LogUtil.error(logger, "onCreateView()...unknown exception ", ex);
    }

    return view;
  }

  /**
   * Must run after onCreate has filled monthlyData, because the adapter receives that list as it
   * stands.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    try {
      super.onViewCreated(view, savedInstanceState);
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
      recyclerView.setLayoutManager(mLayoutManager);
      setMonthlyDataAdapter2();
    } catch (Exception ex) {
      LogUtil.error(logger, "onCreateView()...unknown exception ", ex);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stop the trace when the view is destroyed
    Tracer.getInstance().stopTrace();
  }

  /**
   * used to set the monthly data into adapter
   */
  private void setMonthlyDataAdapter2() {
    LogUtil.info(logger, "setMonthlyDataAdapter()...start");

    try {
      if (this.transactionType != 100
          && this.transactionType != 1
          && this.transactionType != 2) {
        this.transactionType = 100;
      }

      adapter =
          new SpendingAdapter(
              getActivity(), R.layout.cashflow_monthly_item, monthlyData, date, this, transactionType);
      if (recyclerView != null) {
        recyclerView.setAdapter(adapter);
      }

      // When the list is empty, the message depends on the inputs. A filter takes priority over
      // the transaction type, and type 1 or 2 appends the lower-cased income or expense label.
      if (monthlyData != null && monthlyData.size() > 0) {
        emptyLayout.setVisibility(View.GONE);
      } else {
        String emptyTextStr = getResources().getString(R.string.cashflow_label_empty_monthly_list);
        if (filterModel != null) {
          emptyTextStr = getResources().getString(R.string.cashflow_label_empty_monthly_data_search);
        } else if (this.transactionType == 1) {
          emptyTextStr =
              getResources().getString(R.string.cashflow_label_empty_monthly_list_by_transaction_type)
                  + " "
                  + getResources().getString(R.string.cashflow_label_income).toLowerCase();

        } else if (this.transactionType == 2) {
          emptyTextStr =
              getResources().getString(R.string.cashflow_label_empty_monthly_list_by_transaction_type)
                  + " "
                  + getResources().getString(R.string.cashflow_label_expense).toLowerCase();
        }

        // The message is set only when both views were found in onCreateView.
        if (emptyText != null && emptyLayout != null) {
          emptyText.setText(emptyTextStr);
          emptyLayout.setVisibility(View.VISIBLE);
        }
      }

    } catch (Exception ex) {
      LogUtil.error(logger, "setMonthlyDataAdapter()...unknown exception.", ex);
    }
  }

  @Override
  public void onDateClick(SpendingAdapter.SpendingViewHolder holder, int position, Date date) {
    LogUtil.info(logger, "onMonthlyListItemClick()...start ");
    if (date != null) {
      // The tapped date replaces both date and selectedDate. The range runs from the start to the
      // end of that month.
      this.date = date;
      selectedDate = date;
      this.loadCashflowForRange(DateUtils.startOfMonth(date), DateUtils.endOfMonthEndOfDay(selectedDate));
    }
  }

  /**
   * Does nothing for a null or empty list. The unpaid amount is summed over bills due up to the
   * end of the current month, with no start date.
   */
  private void addCurrentMonthUnpaidBills(List monthlyData, FilterModel filterModel) {

    try {

      if (monthlyData != null && monthlyData.size() > 0) {
        Double unpaidBillAmount = 0d;
        Date currentDate = DateUtils.now();
        Date endOfCurrentMonth = DateUtils.endOfMonthEndOfDay(currentDate);
        Integer statusPaidFilter = null;
        List<BillNotificationModel> unpaidBillList =
            getBillNotificationDS().getUnpaidBills2(null, endOfCurrentMonth, statusPaidFilter, filterModel);
        for (BillNotificationModel billNotification : unpaidBillList) {
          // A partly paid bill adds only the remaining amount: 120 due with 50 paid adds 70. A
          // bill with no paid amount adds its full amount due.
          if (billNotification.getAmountPaid() != null) {
            // if bill is partially paid, add remaining amount to display which is yet to be
            // deducted
            unpaidBillAmount +=
                (billNotification.getBillAmountDue() - billNotification.getAmountPaid());
          } else {
            unpaidBillAmount += billNotification.getBillAmountDue();
          }
        }

        // Only index 0 is checked for the current month. If it is not the current month, a new row
        // is put at index 0 with income 0.
        MonthlySpendingData data = (MonthlySpendingData) monthlyData.get(0);
        if (data != null && DateUtils.isSameMonthNow(data.getDate())) {
          // if record exists for current month, we will add unpaid bill amount only
          Double updatedAmount =
              (data.getExpenseAmount() != null ? data.getExpenseAmount() : 0) + unpaidBillAmount;
          data.setExpenseAmount(updatedAmount);
        } else {
          // create new entry for current month with the unpaid bill amount
          MonthlySpendingData currentMonth = new MonthlySpendingData();
          currentMonth.setExpenseAmount(unpaidBillAmount);
          currentMonth.setIncomeAmount(0d);
          currentMonth.setDate(DateUtils.now());
          monthlyData.add(0, currentMonth);
        }
      }
    } catch (Exception ex) {
      LogUtil.error(logger, "preparedCurrentMonthUnpaidBillAmount()...unknown exception ", ex);
    }
  }

  /**
   * Always sums by month, and the period count comes from the two dates. The dialog opens only on
   * a success with a non-null wrapper and a positive code. Errors are only logged.
   */
  private void loadCashflowForRange(Date startDate, Date endDate) {
    int periodCount = CalendarDayUtil.getInstance().getCashflowMonthType(startDate, endDate);
    FreqRangeEnum freqRange = FreqRangeEnum.MONTH;

    new CashflowAsyncHandler().sumCashflowAmountAsync2(startDate, endDate, filterModel, periodCount, freqRange,
        new TaskResult() {
          @Override
          public void onSuccess(Object result) {
            LogUtil.info(logger, "processCashflowAsyncHandler()...onSuccess ");
            CashflowAmountWrapper resultWrapper = (CashflowAmountWrapper) result;
            if (resultWrapper != null && resultWrapper.getCode() > 0) {
              // The displayed expense includes unpaid bills, but the balance does not. For
              // example, with income 1500, expense 800 and unpaid 200, expense shows 1000 and
              // balance is 700.
              double amountSpent = resultWrapper.getTotalExpenseAmount();
              amountSpent += resultWrapper.getTotalNonPaidBillAmount();
              double netBalance = (resultWrapper.getTotalIncomeAmount() - resultWrapper.getTotalExpenseAmount());
              double netBalanceUntilToday =
                  (resultWrapper.getTotalIncomeUntilToday() - resultWrapper.getTotalExpenseUntilToday());

              CashflowData cashflowData = new CashflowData();
              cashflowData.setStartDate(startDate);
              cashflowData.setEndDate(endDate);
              cashflowData.setFrequency(freqRange.getValue());
              cashflowData.setIncomeAmount(resultWrapper.getTotalIncomeAmount());
              cashflowData.setIncomeUntilToday(resultWrapper.getTotalIncomeUntilToday());
              cashflowData.setUpcomingIncome(resultWrapper.getTotalUpcomingIncome());
              cashflowData.setExpenseAmount(amountSpent);
              cashflowData.setExpenseUntilToday(resultWrapper.getTotalExpenseUntilToday());
              cashflowData.setUpcomingExpense(resultWrapper.getTotalUpcomingExpense());
              cashflowData.setNonPaidBillAmount(resultWrapper.getTotalNonPaidBillAmount());
              cashflowData.setBalance(netBalance);
              cashflowData.setBalanceUntilToday(netBalanceUntilToday);
              cashflowData.setPeriodType(periodCount);
              String yearAndMonth = DateUtils.formatMonthYearSmart(startDate);
              cashflowData.setRangeStartText(yearAndMonth);

              // Show the summary of the selected month
              openCashflowSummaryDialog(cashflowData);
            }
          }

          @Override
          public void onError(ApiException exception) {
            LogUtil.info(logger, "processCashflowAsyncHandler()...error ");
          }
        });
  }

  /**
   * Method used to open dialog screen to show category list and budget amount
   */
  private void openCashflowSummaryDialog(CashflowData cashflowData) {
    // The dialog is shown through the child fragment manager, so it belongs to this fragment.
    // Failures are logged rather than thrown.
    try {
      CashflowAmountSummaryBottomDialog dialog =
          CashflowAmountSummaryBottomDialog.newInstance(cashflowData, filterModel);
      dialog.show(getChildFragmentManager(), dialog.getTag());
    } catch (Exception ex) {
      LogUtil.error(logger, "openCashflowSummaryBottomDialog()...unknown exception.", ex);
    }
  }
}
