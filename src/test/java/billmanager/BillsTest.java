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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.alerts.BillCategoryCache;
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
import in.dortavik.timelybills.billmanager.bottomsheetdialog.GroupByBillTabFragment;
import in.dortavik.timelybills.model.FreqRangeEnum;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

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
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
        CategoryModel category = new CategoryModel();
        category.setId(1);
        category.setServerId("Rent");
        category.setName("Rent");
        BillCategoryCache.getInstance().saveServerCategory(category, false, null);
        BillCategoryCache.getInstance().reload();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static FragmentActivity addBill(String title, String amount, int dueInDays) throws InterruptedException {
        return addBill(title, amount, dueInDays, false);
    }

    /** Enters a bill on the add screen: title, amount (may be empty), due in some days, category, monthly or not; taps done. */
    private static FragmentActivity addBill(String title, String amount, int dueInDays, boolean monthly) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", 4);
        FragmentActivity activity = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.isResumed()) {
                tab = fragment;
            }
        }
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
        grid.getChildAt(0).performClick();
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

    @Test
    public void billIsMarkedPaidFromItsDetailSheet() throws Exception {
        addBill("Phone", "80", 5);
        BillNotificationModel phone = storedBill("Phone");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillNotificationDetailActivity.class);
        intent.putExtra("item_id", String.valueOf(phone.getId()));
        FragmentActivity detail = Robolectric.buildActivity(BillNotificationDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.mark_paid_button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = detail.getSupportFragmentManager().getFragments().get(0);
        DialogFragment sheet = (DialogFragment) shown.getChildFragmentManager().getFragments().get(0);
        sheet.requireDialog().findViewById(R.id.btn_mark_paid_checked_right).performClick();
        TextView date = detail.findViewById(R.id.date_time);
        String paidOn = detail.getString(R.string.CONST_TEXT_PAID_ON);
        waitFor(() -> date.getText().toString().startsWith(paidOn));

        BillNotificationModel paid = storedBill("Phone");
        assertEquals(Boolean.TRUE, paid.getHasPaid());
        assertEquals(80.0, paid.getAmountPaid(), 0.001);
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
    public void billsPeriodIsAppliedFromTheFilter() throws Exception {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(3).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(start).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        Fragment bills = start.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_BILLS);
        Fragment sheet = bills.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillsFilterTabBottomDialog).findFirst().get();
        View period = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupByBillTabFragment).findFirst().get().requireView();
        int[][] choices = {{R.id.chipFourth, R.id.option_due_date_asc},
                {R.id.chipSecond, R.id.option_amount_asc}, {R.id.chipSecond, R.id.option_due_date_asc}};
        for (int[] choice : choices) {
            period.findViewById(choice[0]).performClick();
            period.findViewById(choice[1]).performClick();
            period.findViewById(R.id.apply_button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(choice != choices[2], sheet.isAdded());
        }
        assertEquals(FreqRangeEnum.MONTH.getValue(),
                TimelyBillsApplication.getPreferences().getInt("selectedBillFrequency", 0));
    }

    @Test
    public void weeklyRepeatIsDescribedByItsWeekday() {
        Date due = new Date();
        String description = BillNotificationHelper.getRepeatDescription(due, 2, null);
        assertTrue(description, description.contains(new java.text.SimpleDateFormat("EEEE").format(due)));
    }
}
