/*
 * Shows a month calendar of bills, colouring each day by whether a bill was paid on it, falls due
 * on it or is overdue, and shows paid, overdue and due totals for the month. When the view is
 * created and on every month change, loadOverdueBills2 runs first and fills the overdue list and
 * total. Then loadBills3 fetches the month's bills, mapBillsToCalendarDays fills the shared
 * per-day maps, the paid and due lists and their totals, and setCalendarEventDecorators turns the
 * day statuses into calendar decorators. Tapping a day looks it up in billsByDay and opens a
 * bottom sheet of that day's bills; tapping a total opens a sheet with the matching list. All
 * these steps share the fragment's fields, so loadOverdueBills2 must run before loadBills3, which
 * writes all three totals to the screen.
 */
package in.dortavik.timelybills.billmanager;

import app.log.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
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
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.CalendarBillListBottomSheetDialog;
import in.dortavik.timelybills.calendar.CalendarListActivity;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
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
 * Also serves as the click listener for the three total layouts; onClick dispatches on the view
 * id.
 */
public class CalendarViewFragment extends AbstractFragmentV4 implements View.OnClickListener {
    private static final Logger LOG = LoggerFactory.getLogger(CalendarViewFragment.class);


    protected MaterialCalendarView calendarView;
    /**
     * Holds the bills fetched for the displayed month; loadBills3 clears and refills this list
     * rather than replacing it.
     */
    protected List<BillNotificationModel> billNotifications = null;
    /**
     * Bills filed by day-of-month number, not by full date, so a bill can sit under both its due
     * day and its paid day. It is rebuilt on each load and read by showDaysBills2.
     */
    protected HashMap<Integer, ArrayList<BillNotificationModel>> billsByDay = new HashMap<Integer,ArrayList<BillNotificationModel>>();
    /**
     * Any date within the month being shown; mapBillsToCalendarDays checks paid dates against its
     * month index.
     */
    protected Date selectedDate = null;
    /**
     * Status per day, keyed by the DateUtils.noonOf value of a date, so paid and due entries for
     * the same day share one DayStatus.
     */
    Map<Date, DayStatus> dayStatusMap = new HashMap<>();
    /**
     * Running sums: loadBills3 resets paidTotal and dueTotal, and loadOverdueBills2 resets
     * overdueTotal.
     */
    protected double paidTotal = 0.0;
    protected double overdueTotal = 0.0;
    protected double dueTotal = 0.0;

    private String billNotificationType = null;
    /**
     * Start of the current day, computed once when the fragment object is created and not
     * refreshed afterwards; due dates before it count as overdue.
     */
    Date today = DateUtils.startOfDay(new Date(System.currentTimeMillis()));

    private TextView paidTotalText;
    private TextView overdueTotalText;
    private TextView dueTotalText;

    /**
     * These lists back the three total layouts and are opened from onClick.
     */
    private List<BillNotificationModel> paidBills = new ArrayList<>();
    private List<BillNotificationModel> dueBills = new ArrayList<>();
    private List<BillNotificationModel> overdueBills = new ArrayList<>();

    protected MenuItem hideableMenuItem = null;

    private LinearLayout calendarListLayout;

    private View rootView;

    /**
     * Only one bottom sheet is referenced at a time; dismissDialog2 drops the old one before a new
     * one is assigned.
     */
    private CalendarBillListBottomSheetDialog billListDialog;

    /**
     * Dismisses the sheet only while it is visible, but clears the reference whenever it is
     * non-null, so a sheet the user already closed is also forgotten. Errors are logged, not
     * thrown, so callers such as onDestroy carry on.
     */
    private void dismissDialog2() {
        try {
            Fragment fragment = billListDialog;

            if (fragment != null) {
                if (fragment.isVisible())
                    billListDialog.dismiss();
                billListDialog = null;
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "dismissDialog()...unknown exception:", e);
        }
    }

    /**
     * Builds dayStatusMap, billsByDay, the paid and due lists, paidTotal and dueTotal from one
     * month's bills. It only adds to the totals and lists, so loadBills3 must reset them first.
     * Each bill passes through two independent checks, one for payment and one for the unpaid
     * part. Example: hasPaid false, amountPaid 20, billAmountDue 50, a paid date in the selected
     * month and a due date after today add 20 to paidTotal and 30 to dueTotal. That bill lands in
     * both paidBills and dueBills and is filed under its paid day and its due day.
     */
    private void mapBillsToCalendarDays(List<BillNotificationModel> billNotificationList){
        try {

            if (billNotificationList != null && billNotificationList.size() > 0) {
                if (dayStatusMap != null) {
                    dayStatusMap.clear();
                }

                for (BillNotificationModel billNotificationModel : billNotificationList) {
                    // Bills without a due date are skipped entirely, even if they carry a payment.
                    if (billNotificationModel != null && billNotificationModel.getBillDueDate() != null) {
                        DayStatus status = null;
                        Integer paidDay = null;
                        Integer dueDay = null;
                        // A bill counts as paid when hasPaid is true, or when it has a positive
                        // amountPaid together with a paid date; a paid flag with no paid date adds
                        // nothing here.
                        if ((billNotificationModel.getHasPaid() != null && billNotificationModel.getHasPaid()) || (billNotificationModel.getAmountPaid() != null && billNotificationModel.getAmountPaid() > 0 && billNotificationModel.getPaidDate() != null)) {
                            if (billNotificationModel.getPaidDate() != null) {
                                // only payments made in the selected month are marked
                                if (DateUtils.getMonthIndex(billNotificationModel.getPaidDate()) == DateUtils.getMonthIndex(selectedDate)) {

                                    // Paid and due entries on the same day share this key, so one
                                    // DayStatus can be both paid and overdue, or paid and due.
                                    Date paidDayKey = DateUtils.noonOf(billNotificationModel.getPaidDate());

                                    if (!dayStatusMap.containsKey(paidDayKey)) {
                                        status = new DayStatus();
                                    } else {
                                        status = dayStatusMap.get(paidDayKey);
                                    }

                                    status.setPaid(true);
                                    dayStatusMap.put(paidDayKey, status);

                                    if (billNotificationModel.getPaidDate() != null) {
                                        paidDay = DateUtils.dayOfMonth(billNotificationModel.getPaidDate());
                                    } else {
                                        paidDay = null;
                                    }
                                    // A recorded amountPaid takes precedence; the full amount due
                                    // is used only for a bill flagged paid that has no amountPaid.
                                    if (billNotificationModel.getAmountPaid() != null) {
                                        paidTotal = paidTotal + billNotificationModel.getAmountPaid();
                                        paidBills.add(billNotificationModel);
                                    } else if (billNotificationModel.getBillAmountDue() != null && billNotificationModel.getHasPaid() != null && billNotificationModel.getHasPaid()) {
                                        paidTotal = paidTotal + billNotificationModel.getBillAmountDue();
                                        paidBills.add(billNotificationModel);
                                    }
                                }
                            }
                        }


                        // Runs for any bill not flagged paid, including partly paid ones that
                        // already went through the paid branch above.
                        if (billNotificationModel.getHasPaid() == null || !billNotificationModel.getHasPaid()) {
                            dueDay = DateUtils.dayOfMonth(billNotificationModel.getBillDueDate());
                            Date dueDayKey = DateUtils.noonOf(billNotificationModel.getBillDueDate());
                            if (!dayStatusMap.containsKey(dueDayKey)) {
                                status = new DayStatus();
                            } else {
                                status = dayStatusMap.get(dueDayKey);
                            }
                            // Overdue days are only flagged here; their amounts and list come from
                            // loadOverdueBills2, so dueTotal and dueBills hold only bills due
                            // today or later.
                            if (billNotificationModel.getBillDueDate() != null && billNotificationModel.getBillDueDate().before(today)) {
                                status.setOverdue(true);
                            } else {
                                dueBills.add(billNotificationModel);
                                if (billNotificationModel.getBillAmountDue() != null && billNotificationModel.getAmountPaid() != null) {
                                    // For a partly paid bill only the remainder counts; for
                                    // example, 50 due and 20 paid adds 30.
                                    dueTotal = dueTotal + (billNotificationModel.getBillAmountDue() - billNotificationModel.getAmountPaid());
                                } else if (billNotificationModel.getBillAmountDue() != null) {
                                    dueTotal = dueTotal + billNotificationModel.getBillAmountDue();
                                }

                                status.setDue(true);
                            }
                            dayStatusMap.put(dueDayKey, status);
                        }

                        // dueDay is set only for bills not flagged paid, so a fully paid bill is
                        // filed only under its paid day, and only when that day falls in the
                        // selected month.
                        ArrayList<BillNotificationModel> billsForDay;
                        // When a day already has a list, the bill is appended to it in place, and
                        // the put below stores that same list again.
                        if (dueDay != null && billsByDay != null) {
                            if (billsByDay.containsKey(dueDay)) {
                                billsForDay = billsByDay.get(dueDay);
                                if (billsForDay != null) {
                                    billsForDay.add(billNotificationModel);
                                }
                            } else {
                                billsForDay = new ArrayList<>();
                                billsForDay.add(billNotificationModel);
                            }
                            if (billsForDay != null) {
                                billsByDay.put(dueDay, billsForDay);
                            }
                        }

                        // Files the bill under its paid day as well, so tapping either the payment
                        // day or the due day lists it.
                        if (paidDay != null && dueDay != paidDay && billsByDay != null) {
                            if (billsByDay.containsKey(paidDay)) {
                                billsForDay = billsByDay.get(paidDay);
                                if (billsForDay != null) {
                                    billsForDay.add(billNotificationModel);
                                }
                            } else {
                                billsForDay = new ArrayList<>();
                                billsForDay.add(billNotificationModel);
                            }
                            if (billsForDay != null) {
                                billsByDay.put(paidDay, billsForDay);
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            LogUtil.error(LOG, "getCalendarDays()...unknown exception:", e);
        }
    }

    /**
     * Needs rootView, so it runs in onCreateView after inflation and before setupCalendar2 reads
     * calendarView and calendarListLayout.
     */
    private void bindViews() {
        paidTotalText = rootView.findViewById(R.id.text_paid_total);
        overdueTotalText = rootView.findViewById(R.id.text_overdue_total);
        dueTotalText = rootView.findViewById(R.id.text_due_total);

        calendarListLayout = rootView.findViewById(R.id.layout_calendar_list);
        calendarView = rootView.findViewById(R.id.calendar_view);
    }

    /**
     * Reloads the given month in order: it resets the paid and due totals and lists, refetches the
     * month's bills, and rebuilds the maps and decorators. It then sets which sections are visible
     * and writes all three totals. overdueTotal is neither reset nor computed here; it is written
     * as loadOverdueBills2 left it, which is why callers run that method first.
     */
    private void loadBills3(Date monthDate) {
        LogUtil.info(LOG,"loadBills()...start ");
        try {
            if (monthDate != null) {
                // Stored before mapping, because mapBillsToCalendarDays checks paid dates against
                // this month.
                selectedDate = monthDate;
                paidTotal = 0.0;
                dueTotal = 0.0;
                if (billsByDay != null) {
                    billsByDay.clear();
                }
                if (paidBills != null)
                    paidBills.clear();

                if (dueBills != null)
                    dueBills.clear();

                Date startDate = DateUtils.startOfMonth(monthDate);
                Date endDate = DateUtils.endOfMonthEndOfDay(monthDate);

                // The list object is kept and cleared rather than replaced.
                if (billNotifications == null) {
                    billNotifications = new ArrayList<>();
                } else {
                    //reset the list
                    billNotifications.clear();
                }

                // The month type, judged from the start and end of the month, decides which total
                // layouts are shown below.
                int monthType = CalendarDayUtil.getInstance().getCashflowMonthType(startDate, endDate);
                if (startDate != null && endDate != null) {
                    // This local list holds whatever getAllBillsForMonth2 returns for the whole
                    // month range, and it shadows the paidBills field.
                    List<BillNotificationModel> paidBills = getBillNotificationDS().getAllBillsForMonth2(startDate, endDate, null);
                    if (paidBills != null && paidBills.size() > 0) {
                        for (BillNotificationModel model : paidBills) {
                            billNotifications.add(model);
                        }
                    }
                }
                // Runs even when nothing was fetched; the mapper then does nothing.
                mapBillsToCalendarDays(billNotifications);

                // Must follow the mapping, because the decorators are built from dayStatusMap.
                setCalendarEventDecorators();
                if (calendarView != null) {
                    // Selects today's date after every load, including when a different month is
                    // shown.
                    calendarView.setSelectedDate(CalendarDayUtil.toCalendarDay(new Date(System.currentTimeMillis())));
                }
                LinearLayout paidBillsLayout = (LinearLayout) rootView.findViewById(R.id.layout_paid_total);
                LinearLayout overdueBillsLayout = (LinearLayout) rootView.findViewById(R.id.layout_overdue_total);
                LinearLayout dueBillsLayout = (LinearLayout) rootView.findViewById(R.id.layout_due_total);

                //Hide layouts based on monthType
                if (monthType == CashflowData.TYPE_PAST) {
                    // A past month shows paid and overdue and hides due; a future month hides
                    // overdue; any other month shows all three.
                    paidBillsLayout.setVisibility(View.VISIBLE);
                    overdueBillsLayout.setVisibility(View.VISIBLE);
                    dueBillsLayout.setVisibility(View.GONE);
                } else if (monthType == CashflowData.TYPE_FUTURE) {
                    paidBillsLayout.setVisibility(View.VISIBLE);
                    overdueBillsLayout.setVisibility(View.GONE);
                    dueBillsLayout.setVisibility(View.VISIBLE);
                } else {
                    paidBillsLayout.setVisibility(View.VISIBLE);
                    overdueBillsLayout.setVisibility(View.VISIBLE);
                    dueBillsLayout.setVisibility(View.VISIBLE);
                }
                // Clicks go to onClick, which picks the list by view id.
                paidBillsLayout.setOnClickListener(this);
                overdueBillsLayout.setOnClickListener(this);
                dueBillsLayout.setOnClickListener(this);


                if (paidTotalText != null) {
                    paidTotalText.setText(CurrencyFormatter.formatAmount(paidTotal));
                }

                // overdueTotal here is the value computed by the loadOverdueBills2 call that ran
                // just before.
                if (overdueTotalText != null) {
                    overdueTotalText.setText(CurrencyFormatter.formatAmount(overdueTotal));
                }

                if (dueTotalText != null) {
                    dueTotalText.setText(CurrencyFormatter.formatAmount(dueTotal));
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "loadBills()...unknown exception:", e);
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.error_general_unknown, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fills overdueBills and overdueTotal for the given month. Only current and past months are
     * queried, over a period the CalendarDayUtil helpers derive from the month type. For a future
     * month the total stays 0 and the list stays empty. Bills flagged paid in the result are
     * skipped.
     */
    private void loadOverdueBills2(Date monthDate){
        LogUtil.info(LOG,"loadOverdueBills()...start ");
        try{
            if (monthDate != null) {
                selectedDate = monthDate;
                overdueTotal = 0.0;

                if (overdueBills != null)
                    overdueBills.clear();

                Date startDate = DateUtils.startOfMonth(monthDate);
                Date endDate = DateUtils.endOfMonthEndOfDay(monthDate);

                int monthType = CalendarDayUtil.getInstance().getCashflowMonthType(startDate, endDate);
                // The period bounds depend on the month type, and the end comes from
                // getCurrentOrGivenDate rather than directly from the month end.
                Date periodStart = CalendarDayUtil.getInstance().getDateForPeriodType(monthType, startDate);
                Date periodEnd = CalendarDayUtil.getInstance().getCurrentOrGivenDate(monthType, endDate);

                if (monthType == CashflowData.TYPE_CURRENT || monthType == CashflowData.TYPE_PAST) {

                    List<BillNotificationModel> dueBills = getBillNotificationDS().getUnpaidBills2(periodStart, periodEnd, null, null);

                    for (BillNotificationModel model : dueBills) {
                        // Example: a bill with 100 due and 40 paid adds 60; the same bill with no
                        // amountPaid adds the full 100.
                        if (model.getHasPaid() == null || !model.getHasPaid()) {
                            if (model.getBillAmountDue() != null && model.getAmountPaid() != null) {
                                // Counts the unpaid remainder; a bill with no amount due adds
                                // nothing to the total.
                                overdueTotal = overdueTotal + (model.getBillAmountDue() - model.getAmountPaid());
                            } else if (model.getBillAmountDue() != null) {
                                overdueTotal = overdueTotal + model.getBillAmountDue();
                            }
                            // Added even when it has no amount due, so the list can hold bills
                            // that add nothing to the total.
                            overdueBills.add(model);
                        }
                    }
                }


            }
            LogUtil.info(LOG,"loadOverdueBills()...exit ");
        } catch (Exception e) {
            LogUtil.error(LOG, "loadOverdueBills()...unknown exception:", e);
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.error_general_unknown, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The type is stored only when non-null, so onCreateView checks for the key before reading it.
     */
    public static CalendarViewFragment newInstance(String type) {
        CalendarViewFragment fragment = new CalendarViewFragment();

        Bundle args = new Bundle();
        if (type != null) {
            args.putString("billNotification_type", type);
        }
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Opens the sheet only for a non-empty list and replaces any open one. The monthType argument
     * and this class's name are passed unchanged to the dialog.
     */
    private void openBillListBottomSheet2(String title, String subtext, List<BillNotificationModel> billList, int monthType) {
        try {
            LogUtil.info(LOG,"openBillListBottomSheet()...start");
                if (billList != null && billList.size() > 0){
                    dismissDialog2();

                    billListDialog = CalendarBillListBottomSheetDialog.newInstance(title, subtext, billList, monthType,CalendarViewFragment.class.getName());

                    // Shown through a new transaction from the parent fragment manager.
                    billListDialog.show(getParentFragmentManager().beginTransaction(), billListDialog.getTag());
                }
        }catch (Exception e) {
            LogUtil.error(LOG, "openBillListBottomSheet()...unknown exception.", e);
        }
    }

    /**
     * Puts each day of dayStatusMap into one colour group and adds a decorator for each non-empty
     * group. The order of precedence is paid with overdue, then paid with due, then paid, overdue
     * and due alone. So a day with an overdue and a due bill but no payment lands only in the red
     * group, and a paid day with both lands only in the green-and-red group.
     */
    private void setCalendarEventDecorators() {
        try {
            Collection<CalendarDay> greenDays = new ArrayList<>();
            Collection<CalendarDay> yellowDays = new ArrayList<>();
            Collection<CalendarDay> redDays = new ArrayList<>();
            Collection<CalendarDay> doubleGreenRedDays = new ArrayList<>();
            Collection<CalendarDay> doubleGreenYellowDays = new ArrayList<>();


            for (Map.Entry<Date, DayStatus> entry : dayStatusMap.entrySet()) {
                DayStatus status = entry.getValue();
                if (status.isPaid() && status.isOverdue()) {
                    doubleGreenRedDays.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                } else if(status.isPaid() && status.isDue()){
                    doubleGreenYellowDays.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                }

                else if (status.isPaid()) {
                    greenDays.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                } else if (status.isOverdue()) {
                    redDays.add(CalendarDayUtil.toCalendarDay(entry.getKey()));
                } else if (status.isDue()){
                    yellowDays.add(CalendarDayUtil.toCalendarDay((entry.getKey())));
                }

            }

            // Decorators are built only for groups that have days, with the double-dot groups
            // first and the single colours after.
            List<DayViewDecorator> decorators = new ArrayList<DayViewDecorator>();


            if (!doubleGreenRedDays.isEmpty()) {
                decorators.add(new DoubleDotDecorator(ChartUtils.colorGreen, ChartUtils.colorRed, doubleGreenRedDays));
            }
            if(!doubleGreenYellowDays.isEmpty()){
                decorators.add(new DoubleDotDecorator(ChartUtils.colorGreen, ChartUtils.colorYellow, doubleGreenYellowDays));
            }
            if (greenDays.size() > 0)
                decorators.add(new ColorSpanDecorator(greenDays, ChartUtils.colorGreen));

            if (redDays.size() > 0)
                decorators.add(new ColorSpanDecorator(redDays, ChartUtils.colorRed));

            if (yellowDays.size() > 0)
                decorators.add(new ColorSpanDecorator(yellowDays, ChartUtils.colorYellow));

            if (calendarView != null) {
                calendarView.F();
                for (DayViewDecorator decorator : decorators) {
                    calendarView.j(decorator);
                }
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "setCalendarEventDecorator()...unknown exception:", e);
        }
    }


    private void setupCalendar2() {
        try {
            if (calendarView != null) {
                // The helper returns the calendar view it configured, and the field is reassigned
                // to that return value.
                calendarView = DateUtils.applyFirstDayToCalendar(calendarView);

                calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                        // Same order as onViewCreated: overdue first, because loadBills3 writes
                        // the overdue total.
                        loadOverdueBills2(CalendarDayUtil.toDate(date));
                        loadBills3(CalendarDayUtil.toDate(date));
                    }
                });

                // Days of the neighbouring months can't be tapped, because billsByDay is keyed by
                // day of month only; such a tap would find this month's bills for that number.
                calendarView.setAllowClickDaysOutsideCurrentMonth(false);
                calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        // Deselection events are ignored.
                        if (selected) {
                            showDaysBills2(CalendarDayUtil.toDate(date));
                        }
                    }
                });
            }
            if (calendarListLayout != null) {
                calendarListLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the list screen, subject to the checks in openCalendarList.
                        openCalendarList();
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setupCalendar()...unknown exception:", e);
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.error_general_unknown, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Copies the day's bills before sorting so the list stored in billsByDay keeps its order, then
     * shows them latest due date first under a weekday-date title. Passes -1 and null to the
     * dialog where openBillListBottomSheet2 passes a month type and a class name.
     */
    private void showBillsDialog2(List<BillNotificationModel> billsForDay, Date day) {
        LogUtil.info(LOG,"showBillsDialog()...start ");
        try {
            List<BillNotificationModel> sortedList = new ArrayList<>();
            sortedList.addAll(billsForDay);
            if (sortedList.size() > 0) {

                Collections.sort(sortedList, new BillDueDateDescComparator());
                String title = DateUtils.formatWeekdayDate(day);
                String sub = "";
                dismissDialog2();

                billListDialog = CalendarBillListBottomSheetDialog.newInstance(title, sub, sortedList, -1, null);
                billListDialog.show(getParentFragmentManager(), billListDialog.getTag());
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "showBillsDialog()...unknown exception:", e);
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.error_general_unknown, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs the tap, then opens a sheet only when the tapped day of month has an entry in
     * billsByDay; a day with no bills does nothing.
     */
    private void showDaysBills2(Date date) {
        LogUtil.info(LOG,"showDaysBills()...start ");
        if (date != null) {
            AnalyticsLogger.logUserAction(requireActivity(), "Bill_Calendar_Date_Click", "CALENDAR_DATE_CLICKED");
            Integer day = DateUtils.dayOfMonth(date);
            if (day != null && billsByDay != null && billsByDay.containsKey(day)) {
                showBillsDialog2((List<BillNotificationModel>) billsByDay.get(day), date);
            }
        }
    }

    /**
     * Sorts each field list in place before opening it: paid bills by paid date ascending, overdue
     * bills by due date descending and due bills by due date ascending. Every entry of paidBills
     * has a paid date, since mapBillsToCalendarDays adds only bills with one. The integers 2, 3
     * and 1 are passed on as the sheet's monthType argument.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_paid_total:
                String paidTitle = TimelyBillsApplication.f().getString(R.string.bill_title_paid);
                Collections.sort(paidBills, new PaidDateComparator());
                openBillListBottomSheet2(paidTitle, "", paidBills, 2);
                break;
            case R.id.layout_overdue_total:
                String overdueTitle = TimelyBillsApplication.f().getString(R.string.bill_title_overdue);
                Collections.sort(overdueBills, new BillDueDateDescComparator());
                openBillListBottomSheet2(overdueTitle, "", overdueBills, 3);
                break;
            case R.id.layout_due_total:
                String dueTitle = TimelyBillsApplication.f().getString(R.string.bill_title_due);
                Collections.sort(dueBills, new BillDueDateComparator());
                openBillListBottomSheet2(dueTitle, "", dueBills, 1);
                break;
        }


    }
    /**
     * Opens CalendarListActivity only when the subscription check passes and the user is signed up
     * on the server. A user who is not signed up gets a sign-up prompt, and a failed subscription
     * check does nothing here.
     */
    private void openCalendarList() {
        if (SubscriptionUtils.canAccessDownloadReport2(requireActivity())) {

            if (UserSession.isUserSignedUpOnServer()) {
                Intent reportIntent = new Intent(getActivity(), CalendarListActivity.class);
                startActivity(reportIntent);
            } else {
                if (getActivity() != null) {
                    IconUtils.showSignupPrompt(getActivity());
                }
            }
        }
    }

    /**
     * Logs the screen view with both analytics helpers and turns on options-menu callbacks, which
     * onPrepareOptionsMenu relies on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(requireActivity(),"Bills_Calendar_Android", getClass().getName());
        AnalyticsTracker.trackView2("Bills-Calendar");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set before bindViews, which looks up every child view from it.
        rootView = inflater.inflate(R.layout.fragment_calendar_view, container, false);
        LogUtil.info(LOG,"onCreateView()...start ");

        if (getArguments() != null && getArguments().containsKey("billNotification_type"))
            billNotificationType = getArguments().getString("billNotification_type");

        // Binding comes before setupCalendar2, which checks calendarView and calendarListLayout
        // for null.
        bindViews();


        setupCalendar2();


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open bill sheet so it does not outlive the fragment.
        dismissDialog2();

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The refresh action is hidden on this screen each time the menu is prepared.
        hideableMenuItem = menu.findItem(R.id.menu_item_refresh_action);
        if(hideableMenuItem != null){
            hideableMenuItem.setVisible(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load for the current month waits until the view exists, because loadBills3
        // reads layouts from rootView. Overdue runs first so its total is ready when loadBills3
        // writes it.
        loadOverdueBills2(new Date(System.currentTimeMillis()));
        loadBills3(new Date(System.currentTimeMillis()));
    }

    /**
     * Latest due date first; both bills must have a due date.
     */
    public class BillDueDateDescComparator implements Comparator<BillNotificationModel> {
        @Override
        public int compare(BillNotificationModel left, BillNotificationModel right) {
            return right.getBillDueDate().compareTo(left.getBillDueDate());
        }
    }

    /**
     * Earliest due date first; both bills must have a due date.
     */
    public class BillDueDateComparator implements Comparator<BillNotificationModel> {
        @Override
        public int compare(BillNotificationModel left, BillNotificationModel right) {
            return left.getBillDueDate().compareTo(right.getBillDueDate());
        }
    }

    /**
     * Earliest paid date first; used only for paidBills, whose entries all have a paid date.
     */
    public class PaidDateComparator implements Comparator<BillNotificationModel> {
        @Override
        public int compare(BillNotificationModel left, BillNotificationModel right) {
            return left.getPaidDate().compareTo(right.getPaidDate());
        }
    }
}
