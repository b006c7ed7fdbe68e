/*
 * Shows a month calendar of bills with three totals (paid, overdue and due), and opens
 * bottom-sheet lists when a total or a day is tapped. onCreate, the month-change listener and the
 * refresh menu item each call loadOverdueBills3 and then loadBills5 for one date. The first fills
 * overdueBills and overdueTotal. The second fetches the month's bills, has categorizeBills fill
 * paidBills, dueBills, billsByDay, dayStates and the paid and due totals, then has
 * decorateCalendar colour days from dayStates and writes all three totals. The call order matters
 * because loadBills5 displays overdueTotal exactly as loadOverdueBills3 left it.
 */
package in.dortavik.timelybills.billmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import app.log.LogUtil;
import app.util.CalendarDayUtil;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.SubscriptionUtils;
import app.util.UserSession;

import calendar.ColorSpanDecorator;
import calendar.DoubleDotDecorator;

import report.CashflowData;
import data.DayStatus;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.CalendarBillListBottomSheetDialog;
import in.dortavik.timelybills.calendar.CalendarListActivity;
import in.dortavik.timelybills.model.BillNotificationModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the paid, overdue and due summary layouts; loadBills5 attaches
 * it on every load.
 */
public class CalendarViewActivity extends AppCompatBaseActivity
        implements View.OnClickListener {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(CalendarViewActivity.class);

    /**
     * Holds the sheet opened from a summary total, so that a later tap can dismiss it before
     * showing a new one.
     */
    private CalendarBillListBottomSheetDialog bottomSheetDialog;
    private TextView paidTotalView;
    private TextView overdueTotalView;
    private TextView dueTotalView;

    //for calendar view
    protected MaterialCalendarView calendarView;
    private LinearLayout listLayout;
    /**
     * Created on the first load, then cleared and refilled in place on each later load.
     */
    protected List billsOfMonth = null;
    /**
     * Maps a day-of-month Integer to the list of bills shown for that day. The key is only the day
     * number, so the map is meaningful only for the month loaded last.
     */
    protected HashMap billsByDay = new HashMap();
    protected Date selectedDate = null;
    /**
     * Keys are the noon of each date from DateUtils.noonOf, so bills on the same calendar day
     * share one DayStatus whatever their time of day.
     */
    Map dayStates = new HashMap();

    /**
     * Reset at the start of the load that computes them: overdueTotal in loadOverdueBills3, the
     * other two in loadBills5.
     */
    protected double paidTotal = 0d;
    protected double overdueTotal = 0d;
    protected double dueTotal = 0d;

    private String billNotificationType = null;

    /**
     * Start of the day on which this activity instance was created. categorizeBills treats unpaid
     * bills due before it as overdue. A refresh does not recompute it.
     */
    Date today = DateUtils.startOfDay(new Date(System.currentTimeMillis()));

    /**
     * Rebuilt on each load and sorted in place by onClick before a sheet is shown.
     */
    private List paidBills = new ArrayList();
    private List dueBills = new ArrayList();
    private List overdueBills = new ArrayList();


    /**
     * The plan check comes first, so users without a non-basic plan get the pro dialog even if
     * they are not signed up.
     */
    private void openCalendarList() {
        if (!SubscriptionUtils.hasNonBasicPlan()) {
            IconUtils.showProNeededDialog(this);
            return;
        }

        if (!UserSession.isUserSignedUpOnServer()) {
            IconUtils.showSignupPrompt(this);
        } else {
            Intent intent = new Intent(this, CalendarListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Any Throwable from the default back handling is caught and discarded, so pressing back
     * cannot crash the activity from here.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Throwable t) {
        }
    }

    /**
     * Sets up the toolbar and the three total views, wires the calendar and list listeners, then
     * loads the current month. The loads run after the try block, so they still happen if calendar
     * setup throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashflow_calendar_chart);
        LogUtil.info(LOG, "onCreate()...start ");
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is read only when present, so billNotificationType stays null otherwise.
        if (getIntent() != null && getIntent().hasExtra("billNotification_type")) {
            billNotificationType = getIntent().getStringExtra("billNotification_type");
        }

        paidTotalView = findViewById(R.id.text_paid_total);
        overdueTotalView = findViewById(R.id.text_overdue_total);
        dueTotalView = findViewById(R.id.text_due_total);

        listLayout = findViewById(R.id.lLayout_list);
        try {
            calendarView = findViewById(R.id.calendarView);

            // The helper's return value replaces the field, so later code uses whatever instance
            // it hands back.
            calendarView = DateUtils.applyFirstDayToCalendar(calendarView);

            // Null-checked because the helper's result is used without knowing whether it can be
            // null.
            if (calendarView != null) {
                calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                        // Overdue bills load first because loadBills5 writes overdueTotal to the
                        // screen.
                        loadOverdueBills3(CalendarDayUtil.toDate(date));
                        loadBills5(CalendarDayUtil.toDate(date));
                    }
                });
                // Days outside the shown month cannot be clicked, so a tapped day always belongs
                // to the loaded month and matches billsByDay, which is keyed only by day of month.
                calendarView.setAllowClickDaysOutsideCurrentMonth(false);
                calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        // The listener also fires on deselection; only a selection opens that
                        // day's bills.
                        if(selected)
                            showDaysBills3(CalendarDayUtil.toDate(date));
                    }
                });
            }

            if(listLayout != null) {

                listLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCalendarList();
                    }
                });
            }
        } catch (Exception e) {
            // A setup failure is logged and shown as a toast, but the activity stays open.
            LogUtil.error(LOG, "onCreate()...unknown exception:", e);
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }

        // Loads the month containing now; both calls set selectedDate to this moment.
        loadOverdueBills3(new Date(System.currentTimeMillis()));
        loadBills5(new Date(System.currentTimeMillis()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cashflow_calendar_chart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Refresh reloads the current month, whatever month is displayed, then falls through to
        // the superclass result instead of returning true.
        if (id == R.id.menu_refresh) {
            loadOverdueBills3(new Date(System.currentTimeMillis()));
            loadBills5(new Date(System.currentTimeMillis()));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each summary layout sorts its own list and opens it with a status code: 2 for paid, 3
        // for overdue, 1 for due.
        switch (v.getId()){
            case R.id.lLayout_paid:
                String paidTitle = TimelyBillsApplication.getAppContext().getString(R.string.bill_type_paid);
                // Sorting by paid date is safe here: categorizeBills adds a bill to paidBills only
                // inside the block that requires a non-null paid date.
                Collections.sort(paidBills, new PaidDateComparator());
                openBillBottomSheet2(paidTitle, "", paidBills, 2);
                break;

            case R.id.lLayout_overdue:
                String overdueTitle = TimelyBillsApplication.getAppContext().getString(R.string.bill_type_overdue);
                // Overdue bills are shown latest due date first; due bills (below) are shown
                // earliest first.
                Collections.sort(overdueBills, new DueDateDescComparator());

                openBillBottomSheet2(overdueTitle, "", overdueBills, 3);
                break;

            case R.id.lLayout_due:
                String dueTitle = TimelyBillsApplication.getAppContext().getString(R.string.bill_type_due);
                Collections.sort(dueBills, new DueDateComparator());
                openBillBottomSheet2(dueTitle, "", dueBills, 1);
                break;

            default:
        }
    }
    /**
     * Sums the unpaid remainder of overdue bills for the month of currentDate. The query range
     * comes from CalendarDayUtil according to whether the month is past, current or future. A null
     * date leaves all state as it was.
     */
    private void loadOverdueBills3(Date currentDate) {
        LogUtil.info(LOG, "loadOverdueBills()...start ");
        try {
            if(currentDate != null) {
                // categorizeBills later compares paid dates against this month.
                selectedDate = currentDate;

                overdueTotal = 0d;
                // Cleared before querying, so a future month, or a failure part way through,
                // leaves an empty or partial list rather than the previous month's bills.
                if (overdueBills != null) {
                    overdueBills.clear();
                }

                Date monthStart = DateUtils.startOfMonth(currentDate);
                Date monthEnd = DateUtils.endOfMonthEndOfDay(currentDate);

                List billList = null;
                // Only current and past months are queried; for a future month overdueTotal stays
                // 0 and the list stays empty.
                int monthType = CalendarDayUtil.getInstance().getCashflowMonthType(monthStart, monthEnd);
                Date startDate = null;
                Date endDate = null;
                startDate = CalendarDayUtil.getInstance().getDateForPeriodType(monthType, monthStart);
                endDate = CalendarDayUtil.getInstance().getCurrentOrGivenDate(monthType, monthEnd);
                if (monthType == CashflowData.TYPE_CURRENT || monthType == CashflowData.TYPE_PAST) {
                    billList = getBillNotificationDS().getUnpaidBills2(startDate, endDate, null, null);
                    BillNotificationModel billNotificationModel = null;

                    for (int i = 0; i < billList.size(); i++) {
                        billNotificationModel = (BillNotificationModel) billList.get(i);
                        // Bills flagged as paid are skipped even if the query returns them.
                        if (billNotificationModel.getHasPaid() != null && billNotificationModel.getHasPaid().booleanValue()) {
                            //skip paid bill
                            continue;
                        }
                        // A partly paid bill adds only what is left, e.g. 100 due with 30 paid
                        // adds 70. Without a paid amount the full amount due is added.
                        if (billNotificationModel.getAmountPaid() != null) {
                            overdueTotal += (billNotificationModel.getBillAmountDue().doubleValue()
                                    - billNotificationModel.getAmountPaid().doubleValue());
                        } else {
                            overdueTotal += billNotificationModel.getBillAmountDue().doubleValue();
                        }
                        overdueBills.add(billNotificationModel);
                    }
                }
            }
            LogUtil.info(LOG, "loadOverdueBills()...exit ");
        } catch (Exception e) {
            LogUtil.error(LOG, "loadOverdueBills()...unknown exception:", e);
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds every month-scoped collection and total except the overdue ones, then redraws the
     * calendar marks and the summary row for the month of currentDate.
     */
    private void loadBills5(Date currentDate) {
        LogUtil.info(LOG, "loadBills()...start ");
        try {
            if (currentDate != null) {
                selectedDate = currentDate;

                paidTotal = 0d;
                dueTotal = 0d;

                // These collections must be emptied before categorizeBills appends to them, or
                // bills from the previous month would remain.
                if (billsByDay != null) {
                    billsByDay.clear();
                }

                if (paidBills != null) {
                    paidBills.clear();
                }

                if (dueBills != null) {
                    dueBills.clear();
                }

                Date monthStart = DateUtils.startOfMonth(currentDate);
                Date monthEnd = DateUtils.endOfMonthEndOfDay(currentDate);

                // Reused rather than replaced, so any other holder of the list sees the new
                // contents.
                if (billsOfMonth == null) {
                    billsOfMonth = new ArrayList();
                } else {
                    billsOfMonth.clear();
                }

                // The same month type as in loadOverdueBills3 decides which summary layouts are
                // shown below.
                int monthType = CalendarDayUtil.getInstance().getCashflowMonthType(monthStart, monthEnd);

                if (monthStart != null && monthEnd != null) {

                    // Each result is cast to BillNotificationModel; an empty or null result leaves
                    // billsOfMonth empty.
                    List billList = getBillNotificationDS().getAllBillsForMonth2(monthStart, monthEnd, null);

                    if (billList != null && !billList.isEmpty()) {
                        for (Object obj : billList) {
                            BillNotificationModel billNotificationModel = (BillNotificationModel) obj;
                            billsOfMonth.add(billNotificationModel);
                        }
                    }
                }

                // categorizeBills must run first because decorateCalendar reads only dayStates.
                categorizeBills(billsOfMonth);
                decorateCalendar();
                if (calendarView != null) {
                    // Today is selected even when another month was loaded.
                    calendarView.setSelectedDate(CalendarDayUtil.toCalendarDay(new Date(System.currentTimeMillis())));
                }

                LinearLayout paidLayout = findViewById(R.id.lLayout_paid);
                LinearLayout overdueLayout= findViewById(R.id.lLayout_overdue);
                LinearLayout dueLayout= findViewById(R.id.lLayout_due);

                // A past month hides the due total; a future month hides the overdue total; the
                // current month shows all three.
                if (monthType == CashflowData.TYPE_PAST) {
                    paidLayout.setVisibility(View.VISIBLE);
                    overdueLayout.setVisibility(View.VISIBLE);
                    dueLayout.setVisibility(View.GONE);
                } else if (monthType == CashflowData.TYPE_FUTURE) {
                    paidLayout.setVisibility(View.VISIBLE);
                    overdueLayout.setVisibility(View.GONE);
                    dueLayout.setVisibility(View.VISIBLE);
                } else {
                    paidLayout.setVisibility(View.VISIBLE);
                    overdueLayout.setVisibility(View.VISIBLE);
                    dueLayout.setVisibility(View.VISIBLE);
                }

                paidLayout.setOnClickListener(this);
                overdueLayout.setOnClickListener(this);
                dueLayout.setOnClickListener(this);

                // overdueTotal is shown as loadOverdueBills3 last set it.
                if (paidTotalView != null) {
                    paidTotalView.setText(CurrencyFormatter.formatAmountSymbolAuto(paidTotal));
                }
                if (overdueTotalView != null) {
                    overdueTotalView.setText(CurrencyFormatter.formatAmountSymbolAuto(overdueTotal));
                }
                if (dueTotalView != null) {
                    dueTotalView.setText(CurrencyFormatter.formatAmountSymbolAuto(dueTotal));
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "loadBills()...unknown exception:", e);
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty or null list opens nothing. Otherwise any sheet still tracked in bottomSheetDialog
     * is dismissed before the new one is created. Failures are only logged, with no toast.
     */
    private void openBillBottomSheet2(String header, String description, List billList, int billStatus) {
        try {

            LogUtil.info(LOG, "openCashflowDetailBottomSheet()...start");
            if (billList != null && billList.size() > 0) {

                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog = null;
                }

                // The activity's class name is passed as the last argument; showBillsDialog3
                // passes null there instead.
                bottomSheetDialog = CalendarBillListBottomSheetDialog.newInstance(header, description, billList, billStatus,
                        CalendarViewActivity.class.getName());
                bottomSheetDialog.show(getSupportFragmentManager().beginTransaction(), bottomSheetDialog.getTag());
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "openBillBottomSheet()...unknown exception.", e);
        }
    }

    // Set calendar decorator for events
    private void decorateCalendar() {

        // Puts each day of dayStates into exactly one group. The if-else order gives
        // paid-with-overdue and paid-with-due their own two-dot groups ahead of the single-colour
        // groups. Example: a day with one paid bill and one overdue bill gets green and red dots,
        // not only green.
        try {
            Collection<CalendarDay> paidList = new ArrayList<>();
            Collection<CalendarDay> dueList = new ArrayList<>();
            Collection<CalendarDay> pastList = new ArrayList<>();
            Collection<CalendarDay> paidAndPastList = new ArrayList<>();
            Collection<CalendarDay> paidAndDueList = new ArrayList<>();

            for (Object entryObj : dayStates.entrySet()) {
                Map.Entry<Date, DayStatus> entry = (Map.Entry<Date, DayStatus>) entryObj;
                DayStatus dayStatus = entry.getValue();
                if (dayStatus.isPaid() && dayStatus.isOverdue()) {
                    paidAndPastList.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                } else if (dayStatus.isPaid() && dayStatus.isDue()) {
                    paidAndDueList.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                } else if (dayStatus.isPaid()) {
                    paidList.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                } else if (dayStatus.isOverdue()) {
                    pastList.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                } else if (dayStatus.isDue()) {
                    // A day whose status has none of the three flags falls through every branch
                    // and gets no decoration.
                    dueList.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                }
            }

            // Only non-empty groups produce a decorator, in the order two-dot first, then green,
            // red and yellow spans.
            List<DayViewDecorator> decorators = new ArrayList<>();

            if (!paidAndPastList.isEmpty()) {
                decorators.add(new DoubleDotDecorator(ChartUtils.colorGreen, ChartUtils.colorRed, paidAndPastList));
            }
            if (!paidAndDueList.isEmpty()) {
                decorators.add(new DoubleDotDecorator(ChartUtils.colorGreen, ChartUtils.colorYellow, paidAndDueList));
            }
            if (paidList.size() > 0) {
                decorators.add(new ColorSpanDecorator(paidList, ChartUtils.colorGreen));
            }
            if (pastList.size() > 0) {
                decorators.add(new ColorSpanDecorator(pastList, ChartUtils.colorRed));
            }
            if (dueList.size() > 0) {
                decorators.add(new ColorSpanDecorator(dueList, ChartUtils.colorYellow));
            }

            // Add calendar decorators
            calendarView.F();
            // Decorators are handed to the calendar in the order built above.
            for (DayViewDecorator decorator : decorators) {
                calendarView.j(decorator);
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "setCalendarEventDecorator()...unknown exception:", e);
        }


    }

    /**
     * Opens the list for a tapped day by looking it up by day of month in billsByDay. Days with no
     * entry open nothing.
     */
    private void showDaysBills3(Date billDate) {
        LogUtil.info(LOG, "showDaysBills()...start ");

        if(billDate != null) {
            Integer dayOfMonth = DateUtils.dayOfMonth(billDate);
            if (dayOfMonth != null && billsByDay != null && billsByDay.containsKey(dayOfMonth)) {
                List<BillNotificationModel> bills = (List<BillNotificationModel>) billsByDay.get(dayOfMonth);
                showBillsDialog3(bills, billDate);
            }
        }
    }

    /**
     * Copies the day's bills before sorting, so the list stored in billsByDay keeps its insertion
     * order.
     */
    private void showBillsDialog3(List<BillNotificationModel> bills, Date date) {
        LogUtil.info(LOG, "showBillsDialog()...start ");
        try {

            List dialogBills = new ArrayList();
            dialogBills.addAll(bills);

            if (dialogBills.size() > 0 ) {

                // Every bill here has a due date, because categorizeBills skips bills without one,
                // so the descending due-date sort has no null to compare.
                Collections.sort(dialogBills, new DueDateDescComparator());
                // Held in a local variable rather than the field, so openBillBottomSheet2 does not
                // dismiss this sheet. It passes -1 as the status and no source class.
                CalendarBillListBottomSheetDialog bottomSheetDialog = CalendarBillListBottomSheetDialog.newInstance(
                        DateUtils.formatWeekdayDate(date),
                        "", dialogBills, -1, null);
                bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());

            }
        } catch (Exception e) {
            LogUtil.error(LOG, "showCommentsDialog()...unknown exception:", e);
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks the month's bills once and fills dayStates, paidBills, dueBills, billsByDay, paidTotal
     * and dueTotal. loadBills5 resets all of these beforehand. A bill can count as paid on its
     * paid date and as due or overdue on its due date, because partly paid bills go through both
     * branches.
     */
    private void categorizeBills(List billsList) {
        try {
            if (billsList != null && billsList.size() > 0) {

                if (dayStates != null) {
                    dayStates.clear();
                }

                DayStatus dayStatus = null;
                Date date = null;

                for (Object obj : billsList) {

                    BillNotificationModel billModel = (BillNotificationModel) obj;

                    // Bills without a due date are ignored entirely, including any payment on
                    // them.
                    if (billModel != null && billModel.getBillDueDate() != null) {
                        Integer paidDate = null;
                        Integer dueDate = null;
                        //Check if paid in the selected month
                        if ((billModel.getHasPaid() != null && billModel.getHasPaid().booleanValue())
                                || (billModel.getAmountPaid() != null && (billModel.getAmountPaid().doubleValue() > 0) && billModel.getPaidDate() != null)) {
                            // A bill counts as paid if it is flagged paid, or if it has a positive
                            // paid amount and a paid date. So a partial payment of 40 on a 100
                            // bill is counted here as well as in the unpaid branch below.
                            if (billModel.getPaidDate() != null) {
                                // Only payments whose paid date falls in the same month index as
                                // selectedDate are counted, so a bill due this month but paid in
                                // another month adds nothing to paidTotal.
                                if (DateUtils.getMonthIndex(billModel.getPaidDate()) == DateUtils.getMonthIndex(selectedDate)) {
                                    date = DateUtils.noonOf(billModel.getPaidDate());
                                    if (!dayStates.containsKey(date)) {
                                        dayStatus = new DayStatus();
                                    } else {
                                        dayStatus = (DayStatus) dayStates.get(date);
                                    }
                                    dayStatus.setPaid(true);
                                    dayStates.put(date, dayStatus);
                                    if (billModel.getPaidDate() != null) {
                                        paidDate = DateUtils.dayOfMonth(billModel.getPaidDate());
                                    }

                                    // The paid amount is preferred. The full amount due is used
                                    // only when no paid amount exists and the bill is flagged
                                    // paid. A bill flagged paid that has neither amount gets its
                                    // day marked but is not listed or totalled.
                                    if (billModel.getAmountPaid() != null) {
                                        paidTotal += billModel.getAmountPaid().doubleValue();
                                        paidBills.add(billModel);
                                    } else if (billModel.getBillAmountDue() != null && billModel.getHasPaid() != null
                                            && billModel.getHasPaid().booleanValue()) {
                                        paidTotal += billModel.getBillAmountDue().doubleValue();
                                        paidBills.add(billModel);
                                    }
                                }
                            }
                        }
                        // add due bills
                        if (billModel.getHasPaid() == null || !billModel.getHasPaid().booleanValue()) {
                            // Only unpaid bills set dueDate, so a fully paid bill is listed in
                            // billsByDay only under its paid day.
                            dueDate = DateUtils.dayOfMonth(billModel.getBillDueDate());
                            date = DateUtils.noonOf(billModel.getBillDueDate());

                            if (!dayStates.containsKey(date)) {
                                dayStatus = new DayStatus();
                            } else {
                                dayStatus = (DayStatus) dayStates.get(date);
                            }

                            // Bills due before today mark the day overdue and are left out of
                            // dueBills; the overdue list and total come from loadOverdueBills3
                            // instead.
                            if (billModel.getBillDueDate() != null && billModel.getBillDueDate().before(today)) {
                                dayStatus.setOverdue(true);

                            } else {
                                dueBills.add(billModel);

                                // Due totals use what is left: e.g. 100 due with 40 paid adds 60.
                                if (billModel.getBillAmountDue() != null && billModel.getAmountPaid() != null) {
                                    dueTotal += ((double) billModel.getBillAmountDue() - (double) billModel.getAmountPaid());
                                } else if (billModel.getBillAmountDue() != null) {
                                    dueTotal += (double) billModel.getBillAmountDue();
                                }
                                dayStatus.setDue(true);
                            }

                            // Put back even for an existing entry, so a new DayStatus is stored
                            // the first time a date is seen.
                            dayStates.put(date, dayStatus);
                        }

                        // Adds the bill to its due day's list, creating the list when the day has
                        // no entry yet.
                        if (dueDate != null) {
                            if (billsByDay != null) {
                                ArrayList<BillNotificationModel> billsList2 = null;
                                if (billsByDay.containsKey(dueDate)) {
                                    billsList2 = (ArrayList<BillNotificationModel>) billsByDay.get(dueDate);
                                    if (billsList2 != null) {
                                        billsList2.add(billModel);
                                    }
                                } else {
                                    billsList2 = new ArrayList<BillNotificationModel>();
                                    billsList2.add(billModel);
                                }
                                if (billsList2 != null) {
                                    billsByDay.put(dueDate, billsList2);
                                }
                            }
                        }

                        // Also lists the bill under its paid day when that differs from its due
                        // day, so tapping either day shows it.
                        if (paidDate != null && dueDate != paidDate) {
                            if (billsByDay != null) {
                                ArrayList<BillNotificationModel> billsList2 = null;
                                if (billsByDay.containsKey(paidDate)) {
                                    billsList2 = (ArrayList<BillNotificationModel>) billsByDay.get(paidDate);
                                    if (billsList2 != null) {
                                        billsList2.add(billModel);
                                    }
                                } else {
                                    billsList2 = new ArrayList<BillNotificationModel>();
                                    billsList2.add(billModel);
                                }
                                if (billsList2 != null) {
                                    billsByDay.put(paidDate, billsList2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "getCalendarDays()...unknown exception:", e);
        }

    }

    //Comparator for comparing As per paid date
    public class PaidDateComparator implements Comparator<BillNotificationModel> {

        // override the compare() method

        @Override
        public int compare(BillNotificationModel b1, BillNotificationModel b2) {

            // Assumes both paid dates are non-null; paidBills holds only bills added after a
            // non-null paid-date check.
            return b1.getPaidDate().compareTo(b2.getPaidDate());
        }
    }

    //Comparator for comparing As per Due date
    public class DueDateComparator implements Comparator<BillNotificationModel>{

        // override the compare() method

        @Override
        public int compare(BillNotificationModel b1, BillNotificationModel b2) {

            // Earliest due date first; dueBills holds only bills with a non-null due date.
            return b1.getBillDueDate().compareTo(b2.getBillDueDate());
        }
    }

    //Comparator for comparing As per Due date, latest first
    public class DueDateDescComparator implements Comparator<BillNotificationModel> {

        // override the compare() method

        @Override
        public int compare(BillNotificationModel b1, BillNotificationModel b2) {
            // Arguments are swapped relative to DueDateComparator, giving latest due date first.
            return b2.getBillDueDate().compareTo(b1.getBillDueDate());
        }
    }
}
