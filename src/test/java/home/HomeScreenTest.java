package home;

import testing.FreshDatabase;
import testing.Budgets;
import testing.Screens;
import testing.SignedIn;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.alerts.TransactionQueryService;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.ChoosePersonalFamilyBudgetActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateBudgetActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateReviewBudgetActivity;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.CalendarDateTransactionSheetDialog;
import in.dortavik.timelybills.home.PlanCalendarFragment;
import in.dortavik.timelybills.home.bottomdialogs.SpendingDialog;
import in.dortavik.timelybills.home.update.WhatsNewDialog2026;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * A returning user's expense shows on the home screen that the app starts with; its calendar card's
 * day opens that day's income and expense; a recent entry's row opens its detail with its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void savedExpenseShowsOnHome() throws Exception {
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 42.5, "Groceries", new Date(), null);

        Activity activity = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // The spending card shows the month's total as the app formats amounts; the recent
        // transactions card lists the expense with its note.
        String total = CurrencyFormatter.formatAmount(42.5);
        List<String> texts = new ArrayList<>();
        // The home data is read on background threads and posted back; the spending card is
        // revealed after its placeholder's minimum time.
        for (int i = 0; i < 40 && !(texts.contains(total) && texts.stream().anyMatch(t -> t.contains("Groceries"))); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectShownText(activity.getWindow().getDecorView(), texts);
        }
        assertTrue("spending total " + total + " in " + texts, texts.contains(total));
        assertTrue("expense in " + texts, texts.stream().anyMatch(t -> t.contains("Groceries")));

        // the What's new sheet of the first visit: a title and a worded close in the row that closes it
        WhatsNewDialog2026 whatsNew = find(((FragmentActivity) activity).getSupportFragmentManager(), WhatsNewDialog2026.class);
        View header = whatsNew.requireView().findViewById(R.id.header_row);
        assertEquals(List.of("What's new", "Close"), Screens.shownText(header));
        header.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(whatsNew.isAdded());
    }

    /** With no spending this month, the spending card's button says that it adds a bill, and opens the bill form. */
    @Test
    public void emptySpendingCardOffersToAddABill() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.waitFor(() -> home.findViewById(R.id.action_button) != null && home.findViewById(R.id.action_button).isShown());
        TextView button = home.findViewById(R.id.action_button);
        assertEquals(home.getString(R.string.title_add_bill), button.getText().toString());
        button.performClick();
        assertEquals(4, Shadows.shadowOf(home).getNextStartedActivity().getIntExtra("trans_type", 0));
    }

    /** The earlier dashboard (the user's choice): its add button shows its image, and no card shows a blank one. */
    @Test
    public void earlierDashboardShowsNoBlankAddButton() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putBoolean("use_new_dashboard_2025", false).commit();
        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        List<View> fabs = new ArrayList<>();
        // the cards come in after the data loads
        Screens.waitFor(() -> {
            fabs.clear();
            collectFabs(home.findViewById(R.id.container), fabs);
            return fabs.size() > 1;
        });
        assertTrue(fabs.size() > 1 && fabs.get(fabs.size() - 1).isShown());
        for (View fab : fabs) assertTrue(fab + " is blank", !fab.isShown() || Screens.worded(fab));
    }

    private static void collectFabs(View view, List<View> fabs) {
        if (view.getId() == R.id.fab) fabs.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collectFabs(((ViewGroup) view).getChildAt(i), fabs);
    }

    /** Saved as the add screens save an entry: amount, category, note, date and its day key. */
    private static void save(int type, double amount, String note, Date date, String image) {
        save(type, amount, note, date, image, false);
    }

    /** As above; a transfer's leg (isTransfer) when transfer is true. */
    private static void save(int type, double amount, String note, Date date, String image, boolean transfer) {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        TransactionModel entry = new TransactionModel();
        entry.setType(type);
        entry.setStatus(TransactionModel.STATUS_ACTIVE);
        entry.setAmount(amount);
        entry.setCategoryId(1);
        entry.setNotes(note);
        entry.setImage(image);
        entry.setIsTransfer(transfer);
        entry.setDateTime(date);
        entry.setTime(date.getTime());
        entry.setDateLong(DateUtils.toCompactLong(date));
        TransactionQueryService.getInstance().createOrUpdateTransaction2(entry);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The home calendar card names the weeks' entries under readable weekday headings; its day with an expense and an income opens its sheet, which lists the
     * income under income and the expense under expense, on the main thread (the content fades in);
     * an expense of the day before stays out.
     */
    @Test
    public void calendarDaySheetListsIncomeAndExpenseApart() throws Exception {
        Date today = new Date();
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 42.5, "Groceries", today, null);
        save(2, 1200, "Salary", today, null);
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 9, "Parking", new Date(today.getTime() - 86_400_000L), null);
        FragmentActivity activity = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.waitFor(() -> find(activity.getSupportFragmentManager(), PlanCalendarFragment.class) != null);
        View calendar = find(activity.getSupportFragmentManager(), PlanCalendarFragment.class).requireView();
        // the card's panel of the weeks' entries says what they are; the weekday headings read on the calendar
        View entries = ((View) calendar.getParent().getParent()).findViewById(R.id.header_panel);
        Screens.waitFor(() -> entries.isShown() && entries.getHeight() > 0);
        assertTrue(Screens.worded(entries) && entries.getHeight() > 0);
        ViewGroup weekdays = calendar.findViewById(R.id.weekdayHeader);
        for (int i = 0; i < weekdays.getChildCount(); i++) {
            TextView weekday = (TextView) weekdays.getChildAt(i);
            assertTrue(weekday.getText() + " " + Screens.contrast(weekday), weekday.getWidth() > 0 && Screens.contrast(weekday) >= 4.5);
        }
        RecyclerView days = calendar.findViewById(R.id.calendarRecyclerView);
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        String day = String.valueOf(DateUtils.getDayOfMonth(today));
        for (int i = 0; i < days.getChildCount(); i++) {
            if (Screens.shownText(days.getChildAt(i)).contains(day)) {
                days.getChildAt(i).performClick();
            }
        }
        Screens.waitFor(() -> find(activity.getSupportFragmentManager(), CalendarDateTransactionSheetDialog.class) != null
                && find(activity.getSupportFragmentManager(), CalendarDateTransactionSheetDialog.class)
                .requireView().findViewById(R.id.content_group).getAlpha() == 1f);
        View sheet = find(activity.getSupportFragmentManager(), CalendarDateTransactionSheetDialog.class).requireView();
        assertEquals("faded in on the main thread", 1f, sheet.findViewById(R.id.content_group).getAlpha(), 0f);
        List<String> income = listed(sheet, R.id.rv_income, R.id.total_income_amount);
        List<String> expense = listed(sheet, R.id.rv_expenses, R.id.total_expense_amount);
        assertTrue(income.toString(), income.contains("Today • Salary") && income.contains("$1,200"));
        assertTrue(expense.toString(), expense.contains("Today • Groceries") && expense.contains("USD 42.50"));
        assertTrue(income.toString(), income.stream().noneMatch(t -> t.contains("Groceries") || t.contains("Parking")));
        assertTrue(expense.toString(), expense.stream().noneMatch(t -> t.contains("Salary") || t.contains("Parking")));
    }

    /**
     * An expense saved with a photo (its file in the app's image folder, its name on the row):
     * its row on the home screen opens its detail, which shows the photo; one without shows none.
     */
    @Test
    public void savedExpensePhotoShowsOnItsDetail() throws Exception {
        File file = new File(TimelyBillsApplication.k(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 18, "Lunch receipt", new Date(), "receipt.png");
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 7, "Bus fare", new Date(), null);
        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        assertFalse("no photo", detailOf(home, "Bus fare").isShown());
        ImageView photo = detailOf(home, "Lunch receipt");
        Screens.waitFor(() -> photo.getDrawable() != null);
        assertNotNull("the photo", photo.getDrawable());
        assertTrue(photo.isShown());
    }

    /**
     * Four entries of today, added one after another as the add screens date them (the day's start):
     * the home's recent card shows the last added, whose row opens its detail by finger on a phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void recentCardShowsTheNewestOfTodaysEntries() throws Exception {
        Date today = DateUtils.getDayStart(new Date());
        for (String note : new String[] {"Coffee", "Lunch", "Bus fare", "Dinner"}) {
            save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 5, note, today, null);
        }
        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.waitFor(() -> home.findViewById(R.id.rvTransactions) != null
                && ((RecyclerView) home.findViewById(R.id.rvTransactions)).getChildCount() == 3);
        RecyclerView recent = home.findViewById(R.id.rvTransactions);
        View row = rowWith(recent, "Dinner");
        assertNotNull(Screens.shownText(recent).toString(), row);
        View tap = row.findViewById(R.id.header_layout_11);
        Rect shown = new Rect();
        for (int drag = 0; drag < 10 && !(tap.getGlobalVisibleRect(shown) && shown.height() == tap.getHeight()); drag++) {
            Screens.dragUp(home.getWindow().getDecorView(), 600);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the drag's fling settles, as a finger waits for it
        Screens.touch(tap);
        FragmentActivity detail = Screens.next(home, TransactionDetailActivity.class);
        assertTrue(Screens.shownText(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Dinner")));
    }

    /**
     * A Pro user's spending card opens its sheet; a finger on the sheet's previous-month arrow shows
     * the month before this one.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void spendingSheetsPreviousMonthArrowGoesBack() throws Exception {
        AppServer server = AppServer.start();
        try {
            SignedIn.proUser(server, "ann@example.com");
            FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
            Screens.waitFor(() -> home.findViewById(R.id.total_text) != null && home.findViewById(R.id.total_text).isShown());
            Screens.touch(home.findViewById(R.id.total_text));
            Screens.waitFor(() -> find(home.getSupportFragmentManager(), SpendingDialog.class) != null);
            View sheet = find(home.getSupportFragmentManager(), SpendingDialog.class).requireView();
            Screens.touch(sheet.findViewById(R.id.add_icon));
            assertEquals(DateUtils.formatMonthWithYearIfNeeded(DateUtils.previousMonth(new Date())),
                    ((TextView) sheet.findViewById(R.id.no_exp_date)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The rows of the sheet's list and its total, as shown. */
    private static List<String> listed(View sheet, int list, int total) {
        View rows = sheet.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        List<String> texts = Screens.shownText(rows);
        texts.addAll(Screens.shownText(sheet.findViewById(total)));
        return texts;
    }

    /** Taps the home screen's row that shows the note and opens the detail it starts. */
    private static ImageView detailOf(FragmentActivity home, String note) throws InterruptedException {
        Screens.waitFor(() -> rowWith(home.getWindow().getDecorView(), note) != null);
        // the row's tap area (header_layout_11, where the list's adapter listens)
        rowWith(home.getWindow().getDecorView(), note).findViewById(R.id.header_layout_11).performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        FragmentActivity detail = (FragmentActivity) Robolectric.buildActivity(
                TransactionDetailActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return detail.findViewById(R.id.image_attachment);
    }

    /** The list row that shows a text containing the note. */
    private static View rowWith(View view, String note) {
        if (view.getParent() instanceof RecyclerView && Screens.shownText(view).stream().anyMatch(t -> t.contains(note))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), note);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectShownText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** An expense this month and none the month before: the month note states the amount alone. */
    @Test
    public void monthNoteWithoutLastMonthStatesTheAmountAlone() throws Exception {
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 74, "Lunch", new Date(), null);
        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        String note = home.getString(R.string.message_delta_current, CurrencyFormatter.formatAmount(74.0));
        Screens.waitFor(() -> home.findViewById(R.id.note_text) != null && ((TextView) home.findViewById(R.id.note_text))
                .getText().toString().contains(CurrencyFormatter.formatAmount(74.0)));
        assertEquals(note, ((TextView) home.findViewById(R.id.note_text)).getText().toString());
    }

    /**
     * Last month's expense of 40 and transfer out of 60 (no spending), this month's 50: the month
     * note compares with the 40 alone.
     */
    @Test
    public void monthNoteLeavesLastMonthsTransferOut() throws Exception {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 40, "Dinner", lastMonth.getTime(), null);
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 60, "To savings", lastMonth.getTime(), null, true);
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, 50, "Lunch", new Date(), null);
        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.waitFor(() -> home.findViewById(R.id.total_text) != null && ((TextView) home.findViewById(R.id.total_text))
                .getText().toString().equals(CurrencyFormatter.formatAmount(50.0)));
        assertEquals(home.getString(R.string.message_delta_more, CurrencyFormatter.formatAmount(10.0), "25%"),
                ((TextView) home.findViewById(R.id.note_text)).getText().toString());
    }

    /**
     * A monthly budget of 100 made on the Budget tab's create screens, with 7.90 of it spent: the
     * home's budget line calls it on track.
     */
    @Test
    public void budgetLineCallsABudgetUnderItsAlertOnTrack() throws Exception {
        String line = budgetLine(7.9, "Cinema", "Fun money", "100");
        assertTrue(line, line.startsWith(RuntimeEnvironment.getApplication().getString(R.string.label_on_track)) && line.contains("Fun money"));
    }

    /**
     * A monthly budget of 20 with 15 of it spent, past its alert (70%) but under its amount: the
     * home's budget line says that it nears its limit, not that it is over.
     */
    @Test
    public void budgetLineCallsABudgetPastItsAlertNearItsLimit() throws Exception {
        String line = budgetLine(15, "Crisps", "Snacks", "20");
        assertTrue(line, line.startsWith(RuntimeEnvironment.getApplication().getString(R.string.title_overspend_budget)) && line.contains("Snacks 75")
                && !line.contains("Over budget"));
    }

    /**
     * For a signed-in user, an expense of the amount saved this month and a monthly budget of the limit
     * made on the Budget tab's create screens for it: the home's budget line.
     */
    private static String budgetLine(double spent, String notes, String budget, String limit) throws Exception {
        TimelyBillsApplication.getPreferences().edit().putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        save(TransactionModel.TRANSACTION_TYPE_EXPENSE, spent, notes, new Date(), null);
        Budgets.createBudget(budget, limit, "General");

        FragmentActivity home = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Screens.waitFor(() -> home.findViewById(R.id.budget_text) != null && home.findViewById(R.id.budget_text).isShown());
        return ((TextView) home.findViewById(R.id.budget_text)).getText().toString();
    }
}
