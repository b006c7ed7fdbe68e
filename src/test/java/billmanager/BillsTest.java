package billmanager;

import testing.FreshDatabase;
import testing.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.alerts.BillCategoryCache;
import app.bill.BillService;
import app.billmanager.adapter.BillListAdapter;
import app.bills.notify.BillNotificationHelper;
import app.dao.ApplicationDaoImpl;
import app.util.CurrencyFormatter;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.billmanager.CalendarViewFragment;
import in.dortavik.timelybills.billmanager.PaidBillFragment;
import in.dortavik.timelybills.billmanager.RecurringBillFragment;
import in.dortavik.timelybills.billmanager.UpcomingBillFragment;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.BillsFilterTabBottomDialog;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.CalendarBillListBottomSheetDialog;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.OverdueBillBottomSheetFragment;
import in.dortavik.timelybills.billmanager.bottomsheetdialog.GroupByBillTabFragment;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;
import in.dortavik.timelybills.utils.DateTimeUtil;

/**
 * A returning user adds one-time bills from the add screen (trans_type 4, as the home screen's add
 * button opens it): they are stored unpaid and the Bills tab lists them; one is then marked paid
 * from its detail screen's sheet, and the tab's paid page lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Before
    public void returningUser() {
        returningUser("Rent");
    }

    /** A returning user ("user-1") whose bill category is the one named. */
    public static void returningUser(String categoryName) {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
        CategoryModel category = new CategoryModel();
        category.setId(1);
        category.setServerId(categoryName);
        category.setName(categoryName);
        BillCategoryCache.getInstance().saveServerCategory(category, false, null);
        BillCategoryCache.getInstance().reload();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    public static FragmentActivity addBill(String title, String amount, int dueInDays) throws InterruptedException {
        return addBill(title, amount, dueInDays, false);
    }

    /** Enters a bill on the add screen: title, amount (may be empty), due in some days, category, monthly or not; taps done. */
    public static FragmentActivity addBill(String title, String amount, int dueInDays, boolean monthly) throws InterruptedException {
        return addBill(title, amount, dueInDays, monthly, null);
    }

    /** As addBill, in the category named (the picker's first when null). */
    public static FragmentActivity addBill(String title, String amount, int dueInDays, boolean monthly, String category) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", 4);
        FragmentActivity activity = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        Fragment tab = shownTab(activity);
        View form = tab.requireView();
        ((EditText) form.findViewById(R.id.editTextTitleInfo)).setText(title);
        ((EditText) form.findViewById(R.id.editTextAmtDue)).setText(amount);
        form.findViewById(R.id.editTextDueDate).performClick();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, dueInDays);
        DatePickerDialog dueDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dueDate.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        dueDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.llCategory).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView grid = picker.requireDialog().findViewById(R.id.grid_all);
        grid.layout(0, 0, 1080, 1920);
        if (category == null) grid.getChildAt(0).performClick(); else Screens.pickCategory(tab, category);
        ShadowLooper.idleMainLooper();
        if (monthly) {
            form.findViewById(R.id.layoutRepeatTypeList).performClick();
            ShadowLooper.idleMainLooper();
            DialogFragment repeat = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("repeat_dialog");
            TextView option = repeat.requireView().findViewById(R.id.tv_title_yarly);
            assertEquals("Monthly", option.getText().toString());
            assertEquals("Custom", ((TextView) repeat.requireView().findViewById(R.id.tv_title_custom)).getText().toString());
            option.performClick();
            ShadowLooper.idleMainLooper();
        }
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_add_expense);
        waitFor(activity::isFinishing);
        return activity;
    }

    private static BillNotificationModel storedBill(String title) {
        for (Object row : new ApplicationDaoImpl().get(BillNotificationModel.class)) {
            BillNotificationModel bill = (BillNotificationModel) row;
            if (title.equals(bill.getAccountNumber())) {
                return bill;
            }
        }
        return null;
    }

    private static void collectText(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void oneTimeBillsAreStoredUnpaidAndListedOnTheBillsTab() throws Exception {
        addBill("Rent", "80", 5);
        addBill("Power", "45.5", 9);
        // an empty amount is refused on the screen, nothing is stored
        FragmentActivity empty = addBill("Water", "", 3);
        assertTrue(!empty.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(storedBill("Water"));

        BillNotificationModel rent = storedBill("Rent");
        assertNotNull(rent);
        assertTrue("stored paid: " + rent.getHasPaid(), !Boolean.TRUE.equals(rent.getHasPaid()));
        assertNull(rent.getAmountPaid());

        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(3).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            RecyclerView list = start.findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                collectText(list, texts);
            }
            return texts.stream().anyMatch(t -> t.contains("Power"));
        });
        assertTrue("Bills tab shows " + texts, texts.stream().anyMatch(t -> t.contains("Rent")));
        assertTrue("Bills tab shows " + texts, texts.stream().anyMatch(t -> t.contains("Power")));
        // amounts in the app's currency, the nearest bill first
        String code = CurrencyFormatter.getDefaultCurrencyCode();
        int rentAt = texts.indexOf(CurrencyFormatter.formatWithCurrencyCode(80.0, code));
        int powerAt = texts.indexOf(CurrencyFormatter.formatWithCurrencyCode(45.5, code));
        assertTrue("Bills tab shows " + texts, rentAt >= 0 && powerAt > rentAt);
    }

    /** A new monthly bill: the form says how it repeats in words said once, and saving it says saved, not updated. */
    @Test
    public void newMonthlyBillIsDescribedAndSaidSaved() throws Exception {
        FragmentActivity form = addBill("Gym", "30", 4, true);
        assertTrue(form.isFinishing());
        String summary = ((TextView) form.findViewById(R.id.txt_repeatSuffix)).getText().toString();
        assertTrue(summary, summary.startsWith("Repeats Monthly"));
        assertEquals(form.getString(R.string.msg_record_save_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The bill form's custom repeat sheet, open while the form is made anew (as on a turn): weekly,
     * chosen on the sheet that comes back, is what the form says once its due date is picked.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void customRepeatChosenAfterTheFormIsRecreatedIsShownOnTheForm() throws Exception {
        ActivityController<AddTransactionActivity> controller = billFormWithRepeatSheet();
        DialogFragment repeat = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("repeat_dialog");
        Screens.touch(repeat.requireView().findViewById(R.id.tv_title_custom));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment custom = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("df");
        Screens.touch(custom.requireView().findViewById(R.id.weeklyOption));
        Screens.touch(custom.requireView().findViewById(R.id.positiveButton));
        String summary = repeatOnceDueDateIsPicked(controller.get());
        assertTrue(summary, summary.startsWith("Repeats Weekly"));
    }

    /**
     * The bill form's repeat sheet, open while the form is made anew (as on a turn): weekly, touched
     * on the sheet that comes back, is what the form says once its due date is picked.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void repeatChosenAfterTheFormIsRecreatedIsShownOnTheForm() throws Exception {
        ActivityController<AddTransactionActivity> controller = billFormWithRepeatSheet();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        DialogFragment repeat = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("repeat_dialog");
        Screens.touch(repeat.requireView().findViewById(R.id.tv_title_Weekly2));
        String summary = repeatOnceDueDateIsPicked(controller.get());
        assertTrue(summary, summary.startsWith("Repeats Weekly"));
    }

    /** The add screen's bill form, its repeat row touched. */
    private static ActivityController<AddTransactionActivity> billFormWithRepeatSheet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", 4);
        ActivityController<AddTransactionActivity> controller = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup();
        Screens.touch(shownTab(controller.get()).requireView().findViewById(R.id.layoutRepeatTypeList));
        return controller;
    }

    /** What the shown form says of its repeat once its due date is picked. */
    private static String repeatOnceDueDateIsPicked(FragmentActivity activity) {
        View form = shownTab(activity).requireView();
        Screens.touch(form.findViewById(R.id.editTextDueDate));
        Screens.touch(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return ((TextView) form.findViewById(R.id.txt_repeatSuffix)).getText().toString();
    }

    /** The add screen's shown tab. */
    private static Fragment shownTab(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isMenuVisible() && f.isResumed()).findFirst().get();
    }

    /** On a phone's screen the sheet is filled by finger top to bottom: the amount, the paid date, then Mark paid. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void billIsMarkedPaidFromItsDetailSheet() throws Exception {
        storeBill("Phone", 80, 5);
        DialogFragment sheet = markPaidSheet(storedBill("Phone"));
        FragmentActivity detail = sheet.requireActivity();
        View form = sheet.requireView();
        EditText amount = form.findViewById(R.id.amount_input);
        Screens.touch(amount);
        amount.setText("80");
        Screens.touch(form.findViewById(R.id.paid_date_button));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog paidDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        paidDate.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Screens.touch(paidDate.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.touch(form.findViewById(R.id.btn_mark_paid_checked_left));
        TextView date = detail.findViewById(R.id.date_time);
        String paidOn = detail.getString(R.string.CONST_TEXT_PAID_ON);
        waitFor(() -> date.getText().toString().startsWith(paidOn));

        BillNotificationModel paid = storedBill("Phone");
        assertEquals(Boolean.TRUE, paid.getHasPaid());
        assertEquals(80.0, paid.getAmountPaid(), 0.001);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(paid.getPaidDate()));
        // the detail shows it paid at once, with no Mark paid
        assertTrue(date.getText().toString(), date.getText().toString().startsWith(paidOn));
        assertTrue("Mark paid on a paid bill", !detail.findViewById(R.id.mark_paid_button).isShown());

        // on the Bills tab each title opens the page it names, and the paid page lists the bill
        Map<String, Class<?>> pages = Map.of("Upcoming", UpcomingBillFragment.class, "Paid", PaidBillFragment.class,
                "Calendar", CalendarViewFragment.class, "Recurring", RecurringBillFragment.class);
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        for (int position = 0; position < 4; position++) {
            Fragment page = billsPage(start, position);
            String title = ((TabLayout) start.findViewById(R.id.tab_layout)).getTabAt(position).getText().toString();
            assertEquals(title, pages.get(title), page.getClass());
        }
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            texts.addAll(billsPageText(start, 1));
            return texts.contains("Phone");
        });
        assertTrue("paid page shows " + texts, texts.contains("Phone"));
        // the paid amount in the bill's currency
        String code = CurrencyFormatter.getDefaultCurrencyCode();
        assertTrue("paid page shows " + texts, texts.contains(CurrencyFormatter.formatWithCurrencyCode(80.0, code)));
        assertTrue("paid page shows " + texts, texts.stream().noneMatch(t -> t.contains("null")));
    }

    /**
     * From the start by finger: with no bill paid or repeating, the Paid and Recurring pages show their empty
     * words alone; once a bill is paid from its detail's Mark paid and a monthly one added, they show the rows
     * and not the words' view.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void paidAndRecurringPagesShowTheirEmptyWordsOnlyWithoutRows() throws Exception {
        addBill("Water", "30", 3);
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        String noPaid = start.getString(R.string.msg_your_bills_list_empty), noSeries = start.getString(R.string.empty_recurring_bills);
        assertEquals(List.of(noPaid), Screens.shownText(billsPageShowing(start, 1, noPaid)));
        assertEquals(List.of(noSeries), Screens.shownText(billsPageShowing(start, 3, noSeries)));
        addBill("Rent", "500", 4, true);
        billsPage(start, 0);
        Screens.waitFor(() -> Screens.withText(start.getWindow().getDecorView(), "Water") != null);
        Screens.tapWords(start, "Water");
        DialogFragment sheet = markPaidSheet(Screens.next(start, BillNotificationDetailActivity.class));
        Screens.touch(sheet.requireView().findViewById(R.id.btn_mark_paid_checked_right));
        Screens.waitFor(() -> Boolean.TRUE.equals(storedBill("Water").getHasPaid()));
        AppStartupActivity again = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        assertTrue("the paid page's empty words show", !billsPageShowing(again, 1, "Water").findViewById(R.id.info_text_view).isShown());
        String rent = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(500.0);
        assertTrue("the recurring page's empty words show", !billsPageShowing(again, 3, rent).findViewById(R.id.info_text_view).isShown());
    }

    /**
     * From the start by finger, with the start screen stopped under a bill's detail and started again when the
     * detail closes, as a phone runs them: a bill paid on its detail leaves the Upcoming page for the Paid page on
     * the way back; a payment the sheet refuses (no amount) changes neither page; the detail of a paid bill, opened
     * from the Paid page, closes back to it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void billPaidOnItsDetailMovesToThePaidPageOnTheWayBack() throws Exception {
        addBill("Water", "30", 3);
        addBill("Gym", "25", 4);
        addBill("Phone", "80", 5);
        ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
        for (String title : List.of("Water", "Gym")) {
            FragmentActivity detail = detailOf(start, 0, title);
            Screens.touch(markPaidSheet(detail).requireView().findViewById(R.id.btn_mark_paid_checked_right));
            TextView date = detail.findViewById(R.id.date_time);
            Screens.waitFor(() -> date.getText().toString().startsWith(detail.getString(R.string.CONST_TEXT_PAID_ON)));
            back(start, detail);
            billsPageShowing(start.get(), 1, title);
            List<String> upcoming = Screens.shownText(billsPageShowing(start.get(), 0, "Phone"));
            assertTrue(title + " still upcoming: " + upcoming, !upcoming.contains(title));
        }
        assertTrue(billsPageText(start.get(), 1).containsAll(List.of("Water", "Gym")));

        FragmentActivity detail = detailOf(start, 0, "Phone");
        View form = markPaidSheet(detail).requireView();
        ((EditText) form.findViewById(R.id.amount_input)).setText("");
        Screens.touch(form.findViewById(R.id.btn_mark_paid_checked_right));
        assertEquals(detail.getString(R.string.error_amount_not_entered), ShadowToast.getTextOfLatestToast());
        Screens.touch(form.findViewById(R.id.iv_close_popup_edit_bill_screen));
        back(start, detail);
        assertTrue(Screens.shownText(billsPageShowing(start.get(), 0, "Phone")).contains("Phone"));
        String paidTotal = CurrencyFormatter.formatWithCurrencyCode(55.0, CurrencyFormatter.getDefaultCurrencyCode());
        assertTrue("Phone stored paid", !Boolean.TRUE.equals(storedBill("Phone").getHasPaid()));
        List<String> paid = billsPageText(start.get(), 1);
        assertTrue("the paid page shows " + paid, paid.contains(paidTotal));

        back(start, detailOf(start, 1, "Water"));
        assertEquals(1, ((TabLayout) start.get().findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    /** A finger on the bill's row of the Bills tab's page: its detail covers the start screen, which stops under it. */
    private static FragmentActivity detailOf(ActivityController<AppStartupActivity> start, int page, String title)
            throws InterruptedException {
        Screens.forgetStarted(start.get());
        tapWords(billsPageShowing(start.get(), page, title), title, false);
        start.pause();
        FragmentActivity detail = Screens.next(start.get(), BillNotificationDetailActivity.class);
        start.stop();
        return detail;
    }

    /** The phone's back on the detail: it closes, and the start screen starts again with what it hands back. */
    private static void back(ActivityController<AppStartupActivity> start, FragmentActivity detail) {
        Screens.forgetStarted(detail);
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("the detail stays", detail.isFinishing());
        Intent handedBack = Shadows.shadowOf(detail).getNextStartedActivity();
        start.restart();
        if (handedBack != null) {
            start.newIntent(handedBack);
        }
        start.resume();
        ShadowLooper.idleMainLooper();
    }

    /** Stores an unpaid bill as the add screen does: title, amount, due in some days, the Rent category. */
    public static void storeBill(String title, double amount, int dueInDays) {
        BillNotificationModel bill = new BillNotificationModel();
        bill.setAccountNumber(title);
        bill.setBillAmountDue(amount);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, dueInDays);
        bill.setBillDueDate(due.getTime());
        bill.setBillCategoryId(1);
        bill.setHasPaid(false);
        bill.setCurrencyCode(CurrencyFormatter.getDefaultCurrencyCode());
        BillService.getInstance().createOrUpdateBillNotification2(bill);
    }

    /** Taps the words shown in the view as a finger does: they show with a height, the row that holds them takes the tap. */
    private static View tapWords(View page, String words, boolean longPress) {
        View view = Screens.withText(page, words);
        assertNotNull("no " + words + " on the page", view);
        assertTrue(words + " is not shown", view.isShown() && view.getHeight() > 0);
        while (!(longPress ? view.isLongClickable() : view.isClickable())) view = (View) view.getParent();
        if (longPress) view.performLongClick(); else view.performClick();
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** The Bills tab's page at the position with its list shown, once its rows show the words. */
    private static View billsPageShowing(AppStartupActivity start, int position, String words) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        View[] page = new View[1];
        Screens.waitFor(() -> {
            page[0] = billsPage(start, position).requireView();
            RecyclerView list = page[0].findViewById(position == 0 ? R.id.recycler_view : R.id.list);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            texts.clear();
            texts.addAll(Screens.shownText(page[0]));
            return texts.contains(words);
        });
        assertTrue("the page shows " + texts, texts.contains(words));
        return page[0];
    }

    /** The start screen opened the bill's detail screen with the stored bill of the title. */
    private static void assertOpenedBill(AppStartupActivity start, String title) {
        Intent opened = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(BillNotificationDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(storedBill(title).getId()), opened.getStringExtra("item_id"));
    }

    @Test
    public void billRowOpensItsBill() throws Exception {
        storeBill("Phone", 80, 5);
        storeBill("Water", 30, 6);
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        tapWords(billsPageShowing(start, 0, "Water"), "Water", false);
        assertOpenedBill(start, "Water");
    }

    /**
     * On a phone's screen the Upcoming page's month header is a line, its search field shows at the
     * top of its row and takes a finger's touch, and a bill under the header opens its bill.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void upcomingMonthHeaderIsALineAndItsSearchAndBillsTakeATouch() throws Exception {
        for (int i = 0; i < 11; i++) {
            storeBill(String.format("Bill %02d", i), 10 + i, 1 + i);
        }
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 1);
        String month = new java.text.SimpleDateFormat("MMMM yyyy").format(due.getTime());
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        billsPage(start, 0);
        View window = start.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.withText(window, month) != null && Screens.withText(window, month).isShown());
        View title = Screens.withText(window, month);
        assertNotNull("no month header " + month, title);
        RecyclerView list = start.findViewById(R.id.recycler_view);
        View header = list.findContainingItemView(title);
        int headerLine = header.getHeight() - header.getPaddingTop() - header.getPaddingBottom();
        assertTrue("month header " + headerLine + " px high inside, a line is " + title.getHeight(), headerLine == title.getHeight());
        // several bills show whole in the list at once
        for (int i = 0; i < 5; i++) {
            View bill = Screens.withText(list, String.format("Bill %02d", i));
            assertTrue("Bill 0" + i + " is not shown whole", bill != null && bill.isShown()
                    && list.findContainingItemView(bill).getBottom() <= list.getHeight());
        }
        // the bar's title is light on its blue bar, and each tab's title stands on one line
        TextView barTitle = (TextView) Screens.withText(start.findViewById(R.id.toolbar), "Bills");
        assertTrue("bar title " + Screens.contrast(barTitle), Screens.contrast(barTitle) >= 4.5);
        for (String tab : new String[]{"Upcoming", "Calendar", "Recurring"}) {
            TextView words = (TextView) Screens.withText(window, tab);
            assertTrue(tab + " is not one line", words != null && words.getLineCount() == 1);
        }

        EditText search = list.findViewById(R.id.clear_button);
        int[] searchAt = new int[2], rowAt = new int[2];
        search.getLocationInWindow(searchAt);
        list.findContainingItemView(search).getLocationInWindow(rowAt);
        assertTrue("search field at " + (searchAt[1] - rowAt[1]) + " px of its row", searchAt[1] - rowAt[1] < search.getHeight());
        Screens.touch(search);
        assertTrue("the search field took no touch", search.isFocused());

        Screens.tapWords(start, "Bill 00");
        assertOpenedBill(start, "Bill 00");
    }

    /** On a 731dp-high phone the Calendar page scrolls to its totals, and a touch on the overdue total opens its bills. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void calendarTotalsOpenTheirBills() throws Exception {
        storeBill("Water", 30, -3);
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        View page = billsPage(start, 2).requireView();
        TextView overdueTotal = page.findViewById(R.id.text_overdue_total);
        Screens.waitFor(() -> CurrencyFormatter.formatAmount(30.0).contentEquals(overdueTotal.getText()));
        Screens.dragUp(page, page.getHeight() / 2);
        Screens.touch(page.findViewById(R.id.layout_overdue_total));
        Fragment bills = start.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_BILLS);
        Fragment sheet = bills.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CalendarBillListBottomSheetDialog).findFirst().orElse(null);
        assertNotNull("the overdue total opened nothing", sheet);
        assertNotNull("the sheet lists no Water", Screens.row(sheet.requireView(), "Water"));
    }

    @Test
    public void billsTabAddOpensTheBillForm() {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        billsPage(start, 0);
        View add = start.findViewById(R.id.fab_add_transaction);
        assertTrue("the add button shows nothing", Screens.worded(add) && add.isShown());
        add.performClick();
        Intent opened = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(AddTransactionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("trans_type", 0));
    }

    /** The titles of the items the action bar shows. */
    private static List<String> barItems(AppStartupActivity start) {
        ShadowLooper.idleMainLooper();
        android.view.Menu menu = ((Toolbar) start.findViewById(R.id.toolbar)).getMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) shown.add(menu.getItem(i).getTitle().toString());
        }
        return shown;
    }

    @Test
    public void billsBarShowsOnlyTheShownPagesItems() {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        billsPage(start, 0);
        String filter = start.getString(R.string.lbl_filter), report = start.getString(R.string.title_download_report);
        assertEquals(List.of(filter, report, start.getString(R.string.menu_title_search), filter), barItems(start));
        billsPage(start, 1);
        assertEquals(List.of(filter, report, start.getString(R.string.menu_title_add)), barItems(start));
    }

    /** More than a page (100) of weekly bills: the list begins at the nearest and runs in date order, each bill and month once. */
    @Test
    public void upcomingListHoldsEachBillOnceWhenScrolledToItsEnd() throws Exception {
        List<String> bills = new ArrayList<>(), months = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            bills.add(String.format("Bill %03d", i));
            storeBill(bills.get(i), 10 + i, 1 + 7 * i);
            Calendar due = Calendar.getInstance();
            due.add(Calendar.DAY_OF_MONTH, 1 + 7 * i);
            String month = new java.text.SimpleDateFormat("MMMM yyyy").format(due.getTime());
            if (!months.contains(month)) months.add(month);
        }
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        billsPage(start, 0);
        RecyclerView list = start.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int scroll = 0; scroll < 4; scroll++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            list.scrollBy(0, 10);
            list.scrollBy(0, 10_000_000);
            Screens.waitFor(() -> false);
        }
        BillListAdapter adapter = (BillListAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>(), totals = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            if (type == 2 || type == 3) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, type);
                adapter.onBindViewHolder(row, position);
                (type == 3 ? titles : totals).add(((TextView) row.itemView.findViewById(
                        type == 3 ? R.id.titleText : R.id.rowTitleText)).getText().toString());
            }
        }
        assertEquals(bills, titles);
        assertEquals(months, totals);
    }

    @Test
    public void recurringRowOpensItsOwnSeries() throws Exception {
        addBill("Phone", "80", 5);
        addBill("Rent", "500", 4, true);
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        String rent = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(500.0);
        tapWords(billsPageShowing(start, 3, rent), rent, false);
        Intent opened = Shadows.shadowOf(start).getNextStartedActivity();
        FragmentActivity detail = Robolectric.buildActivity(BillNotificationDetailActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Rent", ((TextView) detail.findViewById(R.id.title_info)).getText().toString());
    }

    /**
     * On a phone's screen two bills are picked by a long press and a touch, and the bar's Mark as paid
     * (whose sheet's switch says it adds an expense) marks both paid.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void twoBillsAreMarkedPaidFromTheSelectionBar() throws Exception {
        storeBill("Phone", 80, 5);
        storeBill("Water", 30, 6);
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        View page = billsPage(start, 0).requireView();
        Screens.waitFor(() -> Screens.withText(page, "Water") != null && Screens.withText(page, "Water").isShown());
        tapWords(page, "Water", true);
        Screens.tapWords(start, "Phone");
        Screens.touchMenuItem(start, start.getString(R.string.title_mark_paid));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        CompoundButton expense = dialog.findViewById(R.id.switchShowMessage);
        assertEquals(start.getString(R.string.label_bill_add_expense_when_paid), expense.getText().toString());
        Screens.touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.waitFor(() -> Boolean.TRUE.equals(storedBill("Phone").getHasPaid()) && Boolean.TRUE.equals(storedBill("Water").getHasPaid()));
        assertEquals(Boolean.TRUE, storedBill("Phone").getHasPaid());
        assertEquals(Boolean.TRUE, storedBill("Water").getHasPaid());
    }

    /** The texts that the Bills tab's page at the position shows, its list laid out as on a screen. */
    public static List<String> billsPageText(AppStartupActivity start, int position) {
        View page = billsPage(start, position).requireView();
        RecyclerView list = page.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return Screens.shownText(page);
    }

    /** The Bills tab's page at the position, its tab selected, as the start shows it. */
    private static Fragment billsPage(AppStartupActivity start, int position) {
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        if (start.findViewById(R.id.tab_layout) == null) {
            tabs.findViewById(tabs.getMenu().getItem(3).getItemId()).performClick();
            ShadowLooper.idleMainLooper();
        }
        ((TabLayout) start.findViewById(R.id.tab_layout)).getTabAt(position).select();
        ShadowLooper.idleMainLooper();
        Fragment bills = start.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_BILLS);
        return bills.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * The Bills tab's filter opens the period sheet: a weekly period or a sort by amount is refused
     * to a user without a plan; a monthly period sorted by the nearest due date is kept and closes
     * the sheet.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void billsPeriodIsAppliedFromTheFilter() throws Exception {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        billsPage(start, 0);
        Screens.touchMenuItem(start, start.getString(R.string.lbl_filter));
        Fragment bills = start.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_BILLS);
        Fragment sheet = bills.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillsFilterTabBottomDialog).findFirst().get();
        View period = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupByBillTabFragment).findFirst().get().requireView();
        int[][] choices = {{R.id.chipFourth, R.id.option_due_date_asc},
                {R.id.chipSecond, R.id.option_amount_asc}, {R.id.chipSecond, R.id.option_due_date_asc}};
        for (int[] choice : choices) {
            Screens.touch(period.findViewById(choice[0]));
            Screens.touch(period.findViewById(choice[1]));
            Screens.touch(period.findViewById(R.id.apply_button));
            assertEquals(choice != choices[2], sheet.isAdded());
        }
        assertEquals(FreqRangeEnum.MONTH.getValue(),
                TimelyBillsApplication.getPreferences().getInt("selectedBillFrequency", 0));
    }

    /**
     * The Bills tab's period sheet open while the screen is made anew (as on a turn): a monthly
     * period chosen on the sheet that comes back is still kept by the Bills tab.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void billsPeriodChosenAfterTheScreenIsRecreatedIsKept() throws Exception {
        ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
        billsPage(start.get(), 0);
        Screens.touchMenuItem(start.get(), start.get().getString(R.string.lbl_filter));
        start.recreate();
        ShadowLooper.idleMainLooper();
        Fragment bills = start.get().getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_BILLS);
        Fragment sheet = bills.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillsFilterTabBottomDialog).findFirst().get();
        View period = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupByBillTabFragment).findFirst().get().requireView();
        Screens.touch(period.findViewById(R.id.chipSecond));
        Screens.touch(period.findViewById(R.id.option_due_date_asc));
        Screens.touch(period.findViewById(R.id.apply_button));
        assertTrue("the sheet stays", !sheet.isAdded());
        assertEquals(FreqRangeEnum.MONTH.getValue(),
                TimelyBillsApplication.getPreferences().getInt("selectedBillFrequency", 0));
    }

    @Test
    public void weeklyRepeatIsDescribedByItsWeekday() {
        Date due = new Date();
        String description = BillNotificationHelper.getRepeatDescription(due, 2, null);
        assertTrue(description, description.contains(new java.text.SimpleDateFormat("EEEE").format(due)));
    }

    /**
     * With a bill overdue the Upcoming page's summary shows the amount of the bills due and names them;
     * a tap on it opens the overdue bills.
     */
    @Test
    public void upcomingSummaryShowsTheBillsDue() throws Exception {
        storeBill("Water", 30, -3);
        storeBill("Power", 45.5, 6);
        // a paid bill is not among them
        storeBill("Rent", 500, 2);
        markPaid(storedBill("Rent"));
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        View page = billsPageShowing(start, 0, "Water, Power");
        assertTrue(Screens.shownText(page).contains(CurrencyFormatter.formatAmountWithSymbol(75.5)));
        tapWords(page, "Water, Power", false);
        assertTrue(billsPage(start, 0).getChildFragmentManager().findFragmentByTag("df") instanceof OverdueBillBottomSheetFragment);
    }

    /** The bill's detail screen, opened as its row does, with the sheet that its Mark paid shows. */
    private static DialogFragment markPaidSheet(BillNotificationModel bill) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillNotificationDetailActivity.class);
        intent.putExtra("item_id", String.valueOf(bill.getId()));
        return markPaidSheet(Robolectric.buildActivity(BillNotificationDetailActivity.class, intent).setup().get());
    }

    /** The detail screen's Mark paid, touched: its sheet. */
    private static DialogFragment markPaidSheet(FragmentActivity detail) {
        ShadowLooper.idleMainLooper();
        Screens.touch(detail.findViewById(R.id.mark_paid_button));
        return (DialogFragment) detail.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** Marks the bill paid from its detail screen's sheet. */
    private static void markPaid(BillNotificationModel bill) throws InterruptedException {
        markPaidSheet(bill).requireDialog().findViewById(R.id.btn_mark_paid_checked_right).performClick();
        String id = String.valueOf(bill.getId());
        Screens.waitFor(() -> Boolean.TRUE.equals(new ApplicationDaoImpl().readSingleValue(BillNotificationModel.class, id).getHasPaid()));
    }

    /** The stored unpaid bill due first. */
    private static BillNotificationModel nearestUnpaidBill() {
        BillNotificationModel nearest = null;
        for (Object row : new ApplicationDaoImpl().get(BillNotificationModel.class)) {
            BillNotificationModel bill = (BillNotificationModel) row;
            if (!Boolean.TRUE.equals(bill.getHasPaid()) && (nearest == null || bill.getBillDueDate().before(nearest.getBillDueDate()))) {
                nearest = bill;
            }
        }
        return nearest;
    }

    /** Once a series' nearest bill is paid, its Recurring row's next due is the bill after it. */
    @Test
    public void recurringRowsNextDueIsAnUnpaidBill() throws Exception {
        addBill("Rent", "500", 4, true);
        markPaid(nearestUnpaidBill());
        BillNotificationModel next = nearestUnpaidBill();
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        String rent = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(500.0);
        List<String> shown = Screens.shownText(billsPageShowing(start, 3, rent));
        String nextDue = start.getString(R.string.string_rightarrow) + " " + DateTimeUtil.formatDateSmart(next.getBillDueDate());
        assertTrue("the row shows " + shown, shown.contains(start.getString(R.string.label_next_due)) && shown.contains(nextDue));
    }

    /**
     * On a phone's screen an Upcoming bill row and a Recurring row read at a glance: each of their
     * texts (measured as drawn) stands on one line, and a row takes at most a sixth of the screen, so others show below it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void billRowsReadOnAPhoneScreen() throws Exception {
        addBill("Rent", "500", 4, true);
        addBill("Gym", "30", 6, true);
        storeBill("Phone", 80, 5);
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        billsPage(start, 0);
        View window = start.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.withText(window, "Gym") != null && Screens.withText(window, "Gym").isShown());
        assertRowReads(start.findViewById(R.id.recycler_view), "Gym");
        Screens.tapWords(start, "Recurring");
        String gym = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatTwoDecimal(30.0);
        Screens.waitFor(() -> Screens.withText(window, gym) != null && Screens.withText(window, gym).isShown());
        View series = assertRowReads(billsPage(start, 3).requireView().findViewById(R.id.list), gym);
        // the user's own series names no member
        assertTrue("an own series shows a member's box", !series.findViewById(R.id.user_row).isShown());
    }

    /** The row that shows the words, at most a sixth of the screen high, each of its texts on one line. */
    private static View assertRowReads(RecyclerView list, String words) throws InterruptedException {
        Screens.waitFor(() -> !list.getRootView().isLayoutRequested());
        View row = list.findContainingItemView(Screens.withText(list, words));
        int screen = row.getRootView().getHeight();
        assertTrue(words + "'s row is " + row.getHeight() + " px of " + screen, row.getHeight() * 6 <= screen);
        List<View> shown = new ArrayList<>(List.of(row));
        for (int i = 0; i < shown.size(); i++) {
            View view = shown.get(i);
            if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
                assertEquals(((TextView) view).getText() + " is not one line", 1, ((TextView) view).getLineCount());
            }
            for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
                shown.add(((ViewGroup) view).getChildAt(child));
            }
        }
        return row;
    }

    /** The mark-paid sheet's close says Close, and a finger's touch on it closes the sheet. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void markPaidSheetIsClosedByItsClose() throws Exception {
        addBill("Water", "20", 3);
        DialogFragment sheet = markPaidSheet(storedBill("Water"));
        View close = sheet.requireDialog().findViewById(R.id.iv_close_popup_edit_bill_screen);
        assertEquals(sheet.getString(R.string.btnClose), String.valueOf(close.getContentDescription()));
        Screens.touch(close);
        assertTrue("the sheet is still open", !sheet.isAdded());
    }
}
