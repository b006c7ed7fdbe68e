/*
 * Robolectric tests drive the budget screens as a user would: creating budgets, listing them on
 * the Budget tab, opening and editing their detail, choosing periods and icons, and raising
 * spending and budget alerts. Each test starts from the preferences and two cached categories (ids
 * 1 and 2) that the @Before method sets up, and from the FreshDatabase rule. Most tests then build
 * the start activity or call the testing.Budgets helpers, click or touch views, and idle the main
 * looper so that posted work runs. Lists that load off the main thread are polled in bounded loops
 * of up to 100 rounds of 50 ms, about five seconds. Assertions read row texts, detail fields,
 * toasts, stored BudgetModel rows and posted notifications.
 */
package budgetmanager;

import testing.FreshDatabase;
import testing.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.Budgets.createBudget;
import static testing.Budgets.openCreateScreen;
import static testing.Screens.backTo;
import static testing.Screens.next;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.alerts.BillCategoryCache;
import app.alerts.TransactionQueryService;
import app.budget.model.RecurrenceType;
import app.ui.binding.FilterPanelBinding;
import app.dao.ApplicationDaoImpl;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.assistant.ui.TimelyAssistantActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.ChooseDateFreqBudgetBottomDialog;
import in.dortavik.timelybills.budgetmanager.fragmentnew.BudgetDetailActivityNew;
import in.dortavik.timelybills.budgetmanager.fragmentnew.BudgetListNewFragment;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateReviewBudgetActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateBudgetActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.ChoosePersonalFamilyBudgetActivity;
import in.dortavik.timelybills.budgetmanager.MoveBudgetAmountActivity;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.CustomRepeatBudgetBottomDialog;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.widget.BudgetWidget;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.asynchandler.CategorySyncHandler;
import in.dortavik.timelybills.persistence.room.database.AppRoomDataBase;
import app.util.CategoryHelper;
import server.AppServer;
import testing.SignedIn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * A signed-in returning user opens the Budget tab, taps add, picks a personal expense budget,
 * names it, enters the amount, picks the category, reviews and creates it: the start screen comes
 * back to the Budget tab, which lists the new monthly budget with this month's spending against it;
 * its row opens the budget's detail, from which an amount is moved in from another budget.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetTest {

    /**
     * Searches only the child fragments of the fragment in R.id.container, so the Budget tab must
     * already be the page that container holds; the first BudgetListNewFragment found is returned,
     * and a missing one fails the test with a message.
     */
    private static BudgetListNewFragment budgetList(FragmentActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof BudgetListNewFragment) {
                return (BudgetListNewFragment) page;
            }
        }
        throw new AssertionError("the Budget tab shows no budget list");
    }

    /** The list loads off the main thread; waits for its rows. */
    private static RecyclerView waitForRows(View list) throws InterruptedException {
        // The rows live in R.id.recycler_view_expense of the view passed in; callers pass either
        // the list fragment's root or, through row, another list.
        RecyclerView rows = list.findViewById(R.id.recycler_view_expense);
        // Polls until an adapter is set and has at least one item, giving up after 100 rounds of
        // 50 ms (about 5 s); the RecyclerView is returned even if it is still empty, so a caller's
        // later lookup fails with its own message. Idling the main looper each round lets results
        // posted back from the loading thread reach the adapter.
        for (int wait = 0; wait < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return rows;
    }

    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    /**
     * Runs before each test: it marks onboarding as done, stores a server-side user id and a
     * sign-up status, then caches two categories. Later tests depend on their local ids: the
     * stored expense and refund use 1 for Groceries, and the saved two-category budget is expected
     * as "[1, 2]".
     */
    @Before
    public void returningUser() {
        // commit writes synchronously, so the preferences are in place when loadSignedInUserId
        // reads them on the next line.
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
        CategoryModel groceries = new CategoryModel();
        groceries.setId(1);
        groceries.setServerId("Groceries");
        groceries.setName("Groceries");
        // Each category gets both a numeric id and a server id; the name is what the category
        // pickers and createBudget match on.
        BillCategoryCache.getInstance().saveServerCategory(groceries, false, null);
        CategoryModel travel = new CategoryModel();
        travel.setId(2);
        travel.setServerId("Travel");
        travel.setName("Travel");
        BillCategoryCache.getInstance().saveServerCategory(travel, false, null);
        // Reloaded once, after both categories are saved.
        BillCategoryCache.getInstance().reload();
    }

    /** The rows' texts (title and amounts) the Budget tab shows, once the list has reloaded without the one named. */
    private static List<String> listed(ActivityController<AppStartupActivity> start, String without) throws Exception {
        // Rebuilt from scratch each round, so the result reflects only the last layout read.
        List<String> shown = new ArrayList<>();
        // Keeps polling while no row is read or while the joined text still contains without. For
        // example, after 50 is moved out of a 300 budget, without is "300", so the loop waits
        // until no row text contains "300". It is a plain substring test, so "1300" would also
        // keep it waiting. After 100 rounds of 50 ms the last texts are returned whatever they
        // hold, and the caller's assertion shows them.
        for (int wait = 0; wait < 100 && (shown.isEmpty() || String.join(" ", shown).contains(without)); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // The list fragment and its RecyclerView are looked up again each round rather than
            // held, and laid out before reading, because only laid-out rows exist as children.
            RecyclerView rows = laidOut(budgetList(start.get()).requireView().findViewById(R.id.recycler_view_expense));
            shown.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Each entry is the row's title, a space, then its expense detail text, for
                // example a title of Food followed by its spent and budget amounts.
                shown.add(((TextView) row.findViewById(R.id.budgetTitle)).getText() + " "
                        + ((TextView) row.findViewById(R.id.expenseDetail)).getText());
            }
        }
        return shown;
    }

    /** The list measured and laid out on a phone-sized screen, so that its rows are its children. */
    private static RecyclerView laidOut(RecyclerView rows) {
        // Measures at exactly 1080 by 4000 pixels and then lays out at that size; layout uses the
        // measured size, so measure must come first. Only rows that fit within the 4000 pixels
        // become children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /** The Budget tab's row of the named budget. */
    private static View row(RecyclerView rows, String name) {
        // Lays the list out first so that its rows are children, then compares each title's text
        // exactly; the first match wins, and a name with no row fails the test.
        laidOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.budgetTitle)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no budget row " + name);
    }

    /** The detail of the named budget, opened from its Budget tab row. */
    private static FragmentActivity openDetail(ActivityController<AppStartupActivity> start, String name)
            throws Exception {
        // Clicks the row's R.id.container view, its click target, and idles so the click's start
        // of the detail activity is processed; next is then given the start activity and the
        // detail class to hand back the screen the click led to.
        row(waitForRows(budgetList(start.get()).requireView()), name).findViewById(R.id.container).performClick();
        ShadowLooper.idleMainLooper();
        return next(start.get(), BudgetDetailActivityNew.class);
    }

    /**
     * The expense of 40 is stored before the budget exists, so the budget's first load already
     * counts it. The detail then expects 40 of 300 spent and a difference of 260 = 300 − 40: the
     * later refund of 15 changes neither.
     */
    @Test
    public void monthlyBudgetIsCreatedListedAndOpened() throws Exception {
        // The user has spent 40 on groceries this month, stored as the add-expense screen stores it.
        Date today = DateUtils.startOfDay(new Date());
        // Month, year and compact date are set besides the date and time, so that queries
        // filtering on any of these fields find the expense.
        TransactionModel expense = new TransactionModel();
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setStatus(TransactionModel.STATUS_ACTIVE);
        expense.setAmount(40.0);
        expense.setCategoryId(1);
        expense.setDateTime(today);
        expense.setTime(today.getTime());
        expense.setMonth(DateUtils.getMonthIndex(today));
        expense.setYear(DateUtils.getYear(today));
        expense.setDateLong(DateUtils.toCompactLong(today));
        // A fresh local id per transaction keeps the expense and refund from colliding when both
        // are stored.
        expense.setLocalIdLong(TransactionHelper.generateUniqueId());
        // Written through the application DAO, as the comment above says, rather than through the
        // add screen.
        new ApplicationDaoImpl().countByKey(TransactionModel.class, expense);

        // Returns the start activity's controller, back on the Budget tab with the new budget
        // listed.
        ActivityController<AppStartupActivity> start = createBudget("Food", "300", "Groceries");
        RecyclerView rows = waitForRows(budgetList(start.get()).requireView());
        View row = row(rows, "Food");
        String spent = ((TextView) row.findViewById(R.id.expenseDetail)).getText().toString();
        // \b marks whole numbers, so the text must hold 40 and then 300 as separate numbers: "40
        // of 300" matches, while "140" would not count as 40. The text itself is the failure
        // message.
        assertTrue(spent, spent.matches(".*\\b40\\b.*\\b300\\b.*"));
        // the budget widget, placed as the launcher places it, shows the month's total under its title
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(start.get()));
        // createWidget places a BudgetWidget with the small layout, and getViewFor returns the
        // view inflated for it.
        View widget = widgets.getViewFor(widgets.createWidget(BudgetWidget.class, R.layout.budget_widget_small_layout));
        assertEquals(start.get().getString(R.string.title_category_budget_category_total),
                ((TextView) widget.findViewById(R.id.widget_catbase_title)).getText().toString());

        // A refund of 15 on groceries, stored as the add-income screen stores a refund; the row
        // opens the budget's detail, which reads the month's refunds per category.
        TransactionModel refund = new TransactionModel();
        // Only the refund flag, the refund category and the type mark this transaction as a
        // refund, as the add-income screen stores one.
        refund.setType(2);
        refund.setStatus(TransactionModel.STATUS_ACTIVE);
        refund.setAmount(15.0);
        refund.setIsRefund(true);
        // Both the refund category and the category are 1, so the refund is counted against
        // Groceries, the Food budget's category.
        refund.setRefundCategoryId(1);
        refund.setCategoryId(1);
        // Unlike the expense, month and year are not set; the date, time and compact date are what
        // place the refund in this month.
        refund.setDateTime(today);
        refund.setTime(today.getTime());
        refund.setDateLong(DateUtils.toCompactLong(today));
        refund.setLocalIdLong(TransactionHelper.generateUniqueId());
        new ApplicationDaoImpl().countByKey(TransactionModel.class, refund);
        // The row was found before the refund was stored, and its container click opens the
        // detail.
        row.findViewById(R.id.container).performClick();
        ShadowLooper.idleMainLooper();
        FragmentActivity detail = next(start.get(), BudgetDetailActivityNew.class);
        assertEquals("Food", ((TextView) detail.findViewById(R.id.category_name_text)).getText().toString());
        String summary = ((TextView) detail.findViewById(R.id.amount_summary_text)).getText().toString();
        // Still 40 of 300 after the refund, so the summary shows spending without the refund taken
        // off.
        assertTrue(summary, summary.matches(".*\\b40\\b.*\\b300\\b.*"));
        // 260 is 300 − 40, the amount left.
        assertTrue(((TextView) detail.findViewById(R.id.difference_text)).getText().toString().contains("260"));
        assertEquals(detail.getString(R.string.label_under_budget),
                ((TextView) detail.findViewById(R.id.status_text)).getText().toString());
        // the period's transactions: the expense and the refund
        detail.findViewById(R.id.expense_list_container).performClick();
        // Lets the fragment transaction that the click posted run before the container is read.
        ShadowLooper.idleMainLooper();
        Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The transactions of the period travel as the serializable "trnx_list" argument of the
        // first child fragment of R.id.fragment_container; 2 is the expense plus the refund.
        assertEquals(2, ((List) shown.getChildFragmentManager().getFragments().get(0).requireArguments()
                .getSerializable("trnx_list")).size());
        // Queries the month's category logs directly, from the first day of the month to the end
        // of its last day, with the same integer arguments the check relies on; one log carrying
        // the 15 of the refund is expected.
        List logs = TransactionQueryService.getInstance().getCategoryExpenseLogs(DateUtils.startOfMonth(today),
                DateUtils.endOfMonthEndOfDay(today), 1, 1, null, true);
        assertEquals(1, logs.size());
        assertEquals(15.0, ((CategoryExpenseData) logs.get(0)).getRefundAmount(), 0.001);
    }

    /**
     * The create form's frequency row opens the period sheet: an end date before the start of a
     * one-time budget is refused; a biweekly period is applied to the form and closes the sheet.
     */
    @Test
    public void budgetPeriodIsChosenOnTheCreateForm() throws Exception {
        // The start activity is set up fresh and handed to openCreateScreen, which returns the
        // create screen.
        FragmentActivity create = openCreateScreen(Robolectric.buildActivity(AppStartupActivity.class).setup().get());
        Fragment form = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container);
        // row9 is the frequency row; the click shows the period sheet as a child of the form
        // fragment, so shown looks in the form's child manager.
        form.requireView().findViewById(R.id.row9).performClick();
        ShadowLooper.idleMainLooper();
        Fragment sheet = shown(form, ChooseDateFreqBudgetBottomDialog.class);
        View period = sheet.requireView();
        period.findViewById(R.id.chip_year).performClick();
        // With chip_year selected, titleText opens the end-date picker, which becomes the latest
        // dialog.
        period.findViewById(R.id.titleText).performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The end date is the day before the first of the current month, so it is before any start
        // date within this month; for a month starting on the 1st, it is the last day of the month
        // before.
        Calendar before = Calendar.getInstance();
        before.setTime(DateUtils.startOfMonth(new Date()));
        before.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar and DatePickerDialog both count months from 0, so the fields pass across
        // unchanged.
        end.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The refusal appears only as a toast; the sheet stays open, and the next clicks use the
        // same period view.
        assertEquals(create.getString(R.string.invalid_end_date), ShadowToast.getTextOfLatestToast());

        // chip_today followed by apply sets the biweekly period; apply also dismisses the sheet,
        // which leaves it no longer added.
        period.findViewById(R.id.chip_today).performClick();
        period.findViewById(R.id.apply_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!sheet.isAdded());
        String shown = ((TextView) form.requireView().findViewById(R.id.txtTitle)).getText().toString();
        // Starts with "2 " then the week label, that is, every two weeks.
        assertTrue(shown, shown.startsWith("2 " + RecurrenceType.WEEK.getLabel()));
    }

    @Test
    public void amountIsMovedBetweenBudgetsFromTheDetail() throws Exception {
        // The first createBudget's controller is not kept; the second one's start activity lists
        // both budgets.
        createBudget("Home", "300", "Groceries");
        ActivityController<AppStartupActivity> start = createBudget("Trips", "200", "Shopping");
        // Home has spent nothing, which decides the move button's wording checked next.
        FragmentActivity detail = openDetail(start, "Home");
        // Home has all of its 300 left, so the amount is moved out of it into the budget picked
        assertEquals(detail.getString(R.string.label_move_budget_out),
                ((TextView) detail.findViewById(R.id.move_budget_button)).getText().toString());
        detail.findViewById(R.id.move_budget_button).performClick();
        // The move screen starts with Home as the source.
        FragmentActivity move = next(detail, MoveBudgetAmountActivity.class);
        assertEquals("Home", ((TextView) move.findViewById(R.id.from_budget_text)).getText().toString());

        // to_budget_text opens the budget picker as a dialog fragment in the move screen's own
        // manager, taken as its first fragment.
        move.findViewById(R.id.to_budget_text).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment budgets = (DialogFragment) move.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = budgets.requireDialog().findViewById(R.id.rvCategoryBudgetList);
        // Same bounded poll as waitForRows: up to 100 rounds of 50 ms, until the picker's list has
        // items.
        for (int wait = 0; wait < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // row lays the picker's list out and finds the Trips row by its exact title.
        row(list, "Trips").findViewById(R.id.container).performClick();
        ShadowLooper.idleMainLooper();
        // no amount: refused
        move.findViewById(R.id.btn_save).performClick();
        assertEquals(move.getString(R.string.error_enter_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) move.findViewById(R.id.amount_input)).setText("50");
        // Save with 50 asks for confirmation; backTo is given the confirm click and is expected to
        // return to the start screen.
        move.findViewById(R.id.btn_save).performClick();
        backTo(start, move, () -> ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Waits until no row shows 300. Home should then hold 300 − 50 = 250 and Trips 200 + 50 =
        // 250.
        String shown = String.join("; ", listed(start, "300"));
        // Either row order passes, since the list's order is not fixed by the test; each row must
        // show 250 as a whole number.
        assertTrue(shown, shown.matches("(Home .*\\b250\\b.*; Trips .*\\b250\\b.*|Trips .*\\b250\\b.*; Home .*\\b250\\b.*)"));
    }

    @Test
    public void budgetIsEditedFromTheDetail() throws Exception {
        ActivityController<AppStartupActivity> start = createBudget("Food", "300", "Groceries");
        FragmentActivity detail = openDetail(start, "Food");
        // The edit item of the detail's options menu opens the create screen again with the budget
        // filled in.
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_edit);
        FragmentActivity edit = next(detail, CreateBudgetActivity.class);
        View form = edit.getSupportFragmentManager().findFragmentById(R.id.create_budget_container).requireView();
        ((EditText) form.findViewById(R.id.fieldSearch)).setText("350");
        // actionPrimary leads to the review screen, whose apply_button_2 saves and goes back to
        // the start.
        form.findViewById(R.id.actionPrimary).performClick();
        FragmentActivity review = next(edit, CreateReviewBudgetActivity.class);
        backTo(start, review, () -> review.findViewById(R.id.apply_button_2).performClick());
        // Waits until no row shows 300; exactly one row means the edit changed the budget rather
        // than adding a second.
        List<String> shown = listed(start, "300");
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0), shown.get(0).matches("Food .*\\b350\\b.*"));
    }

    @Test
    public void budgetIsDeletedFromTheDetail() throws Exception {
        createBudget("Home", "300", "Groceries");
        ActivityController<AppStartupActivity> start = createBudget("Trips", "200", "Shopping");
        FragmentActivity detail = openDetail(start, "Home");
        // The detail's delete menu item asks for confirmation in an AlertDialog, whose positive
        // button confirms.
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_delete);
        backTo(start, detail, () -> ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Waits until no row text contains "Home"; Trips must then be the only row left.
        List<String> shown = listed(start, "Home");
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("Trips "));
    }

    /** The dialog of the given type that the screen shows. */
    private static <T extends DialogFragment> T shown(Fragment screen, Class<T> type) {
        // Looks only among the screen's child fragments, so dialogs shown through the activity's
        // manager are not found here. isInstance also matches subclasses, so passing
        // DialogFragment.class returns the first dialog of any kind; a missing one fails the test.
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void customRepeatIsPickedOnTheCreateScreen() throws Exception {
        // This createBudget overload hands the form fragment to the lambda, whose steps set the
        // repeat before the budget is saved.
        createBudget("Fuel", "120", "Travel", form -> {
            form.requireView().findViewById(R.id.row9).performClick();
            ShadowLooper.idleMainLooper();
            // the period sheet's custom chip opens the custom repeat sheet
            shown(form, ChooseDateFreqBudgetBottomDialog.class).requireView().findViewById(R.id.chip_week).performClick();
            ShadowLooper.idleMainLooper();
            // The binding wraps the custom repeat sheet's existing view; its field names are those
            // of the layout it binds.
            FilterPanelBinding sheet = FilterPanelBinding.bind(
                    shown(form, CustomRepeatBudgetBottomDialog.class).requireView());
            // chipThird picks weeks, and chipSecond must no longer be checked, so the chips act as
            // a single choice.
            sheet.chipThird.performClick();
            assertTrue("week chosen", sheet.chipThird.isChecked() && !sheet.chipSecond.isChecked());
            // one less than once: the count stays 1; then two more
            sheet.titleView.performClick();
            assertEquals("1", sheet.labelFirst.getText().toString());
            // Two clicks on subtitleView raise the count from 1 to 3; actionButton then applies
            // it.
            sheet.subtitleView.performClick();
            sheet.subtitleView.performClick();
            sheet.actionButton.performClick();
            ShadowLooper.idleMainLooper();
        });
        List<String> fuel = new ArrayList<>();
        // Every stored budget row is scanned, and each row titled Fuel is recorded as its
        // recurrence id and count, so the check passes if any one of them holds a weekly repeat
        // with a count of 3.
        for (Object row : new ApplicationDaoImpl().get(BudgetModel.class)) {
            BudgetModel budget = (BudgetModel) row;
            if ("Fuel".equals(budget.getTitle())) {
                fuel.add(budget.getRecurringCategoryId() + " x" + budget.getRecurringCount());
            }
        }
        // every third week
        assertTrue(fuel.toString(), fuel.contains(RecurrenceType.WEEK.getValue() + " x3"));
    }

    /** Adds an expense on the add screen, as the home's add button opens it, and waits for its alerts. */
    private static void addExpense(String amount, String category) throws Exception {
        // The extra is set as the home's add button sets it when it opens this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class);
        intent.putExtra("trans_type", 1);
        FragmentActivity add = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The active page is found as the fragment that is both menu-visible and resumed; when
        // several qualify, the last in the manager's list is kept.
        Fragment tab = null;
        for (Fragment fragment : add.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.isResumed()) {
                tab = fragment;
            }
        }
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText(amount);
        // llCategory opens the category picker, in which pickCategory chooses the named category.
        tab.requireView().findViewById(R.id.llCategory).performClick();
        ShadowLooper.idleMainLooper();
        Screens.pickCategory(tab, category);
        // The save menu item stores the expense and closes the screen; waitFor returns once it is
        // finishing.
        Shadows.shadowOf(add).clickMenuItem(R.id.action_add_expense);
        Screens.waitFor(add::isFinishing);
        // the alerts follow the save by a second
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The titles of the notifications shown. */
    private static List<String> notified() {
        // Reads every notification the shadow manager has recorded as posted.
        List<String> titles = new ArrayList<>();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into "null" instead of throwing, so a
            // notification without a title still shows up in an assertion message.
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    /** The texts of the assistant's Alerts tab, opened from the start screen, once it shows the alert named. */
    private static List<String> alertsTab(AppStartupActivity start, String alert) throws Exception {
        // Opens the assistant from the start screen, which next hands back.
        start.openNotifications();
        FragmentActivity assistant = next(start, TimelyAssistantActivity.class);
        List<View> pagers = new ArrayList<>();
        // first is rerun until it finds the ViewPager2 in the assistant's view tree, adding it to
        // pagers.
        Screens.waitFor(() -> first(assistant.getWindow().getDecorView(), view -> view instanceof ViewPager2, pagers));
        ((ViewPager2) pagers.get(0)).setCurrentItem(1, false);
        // Waits until the named alert is among the texts shown, then reads the texts once more to
        // return them.
        Screens.waitFor(() -> Screens.shownText(assistant.getWindow().getDecorView()).contains(alert));
        return Screens.shownText(assistant.getWindow().getDecorView());
    }

    /** Finds the first view under the given one that matches. */
    private static boolean first(View view, java.util.function.Predicate<View> match, List<View> found) {
        // Searches depth-first, parent before children, and stops at the first match, adding
        // exactly that view to found.
        if (match.test(view)) {
            found.add(view);
            return true;
        }
        // The instanceof check in the loop's condition ends it at once for views that are not
        // ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (first(((ViewGroup) view).getChildAt(i), match, found)) return true;
        }
        return false;
    }

    /**
     * A budget "Snacks" of 20 on groceries: an expense of 30 on travel leaves it without alert; 15
     * on groceries passes its spending threshold; 7 more take it past its amount, which makes its
     * budget alert's notification and its alert on the assistant's Alerts tab.
     */
    @Test
    public void expensePastTheBudgetMakesItsAlert() throws Exception {
        // The budget is 20 on Groceries; the alerts below come from the expenses added after it.
        ActivityController<AppStartupActivity> start = createBudget("Snacks", "20", "Groceries");
        // 30 on Travel, a different category, so nothing is posted although 30 is more than the 20
        // of the budget.
        addExpense("30", "Travel");
        assertEquals(new ArrayList<String>(), notified());
        addExpense("15", "Groceries");
        // 15 of 20 spent on Groceries posts exactly one notification, the spending alert.
        assertEquals(List.of("Spending alert for Snacks"), notified());
        // 15 + 7 = 22, more than the 20 of the budget.
        addExpense("7", "Groceries");
        // contains rather than equals, since the spending alert from before is still among the
        // notifications.
        assertTrue(notified().toString(), notified().contains("Budget alert for Snacks"));
        assertTrue(alertsTab(start.get(), "Budget alert for Snacks").contains("Budget alert for Snacks"));
    }

    /** With the overspending alert switched off in the settings, going past the amount makes no budget alert. */
    @Test
    public void noBudgetAlertWhenSwitchedOff() throws Exception {
        // Switched off before the budget is made, and committed so the alert code reads it later
        // in this test.
        TimelyBillsApplication.getPreferences().edit().putBoolean("enable_beyond_budget_notification", false).commit();
        ActivityController<AppStartupActivity> start = createBudget("Snacks", "20", "Groceries");
        addExpense("15", "Groceries");
        addExpense("7", "Groceries");
        // 22 of 20 spent, yet only the spending alert is posted.
        assertEquals(List.of("Spending alert for Snacks"), notified());
        List<String> tab = alertsTab(start.get(), "Spending alert for Snacks");
        // The Alerts tab shows the spending alert and no budget alert.
        assertTrue(tab.toString(), tab.contains("Spending alert for Snacks") && !tab.contains("Budget alert for Snacks"));
    }

    @Test
    public void budgetTabsAddOpensTheForm() throws Exception {
        // The bottom bar's third item, at index 2, is the one these tests use as the Budget tab.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(2).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        // no budget yet: the list loads empty and offers its add
        Screens.waitFor(() -> budgetList(start).requireView().findViewById(R.id.emptyExpenseContainer).isShown()
                && budgetList(start).requireView().findViewById(R.id.containerExpense).getVisibility() == View.GONE);
        // The empty list's add is found by its words, as a user would find it.
        Screens.tapWords(start, start.getString(R.string.title_budget_add));
        // next confirms that the tap started the screen for choosing a personal or family budget.
        next(start, ChoosePersonalFamilyBudgetActivity.class);
    }

    /** With no expense budget the Budget tab's Expense page says that it has none. */
    @Test
    public void expensePageWithoutBudgetSaysSo() {
        // No budget has been created, so the Expense page has none to show.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(2).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        // Read after a single idle of the main looper, without polling.
        List<String> shown = Screens.shownText(budgetList(start).requireView());
        assertTrue(shown.toString(), shown.contains(start.getString(R.string.budget_exp_empty_title)));
    }

    /** The create screen's budget info sheet has one button, which says Close and closes the sheet at a finger's touch. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void budgetInfoSheetIsClosedByItsButton() {
        // visible() attaches the window, so that touches reach the views.
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().visible().get();
        FragmentActivity create = openCreateScreen(start);
        // prefIcon8 opens the info sheet in the activity's manager, tagged "df".
        Screens.touch(create.findViewById(R.id.prefIcon8));
        DialogFragment info = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("df");
        // withText searches the sheet's window for a view showing the Close text; null means none.
        View button = Screens.withText(info.requireDialog().getWindow().getDecorView(), create.getString(R.string.btnClose));
        assertNotNull("the sheet's button does not say Close", button);
        Screens.touch(button);
        // A touch on Close dismisses the sheet, so it is no longer added.
        assertTrue("the sheet is still open", !info.isAdded());
    }

    /**
     * The expense budget's form speaks of expenses, in words that read on its background: the sheet
     * that its info icon opens, and the include row of a one-time budget.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void expenseBudgetFormSpeaksOfExpenses() throws Exception {
        FragmentActivity create = openCreateScreen(Robolectric.buildActivity(AppStartupActivity.class).setup().get());
        Fragment form = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container);
        // 4.5 to 1 is the contrast ratio the WCAG sets for normal text.
        assertTrue("the form's words read on its background", Screens.contrast(form.requireView().findViewById(R.id.txtLabel)) >= 4.5);
        Screens.touch(form.requireView().findViewById(R.id.prefIcon8));
        // The same info sheet is opened and read as in the test before; it is dismissed before the
        // period row is used.
        DialogFragment sheet = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("df");
        String info = String.join(" ", Screens.shownText(sheet.requireDialog().getWindow().getDecorView()));
        assertTrue(info, info.contains(create.getString(R.string.label_expense_budget)) && !info.contains("Income"));
        sheet.dismiss();

        form.requireView().findViewById(R.id.row9).performClick();
        ShadowLooper.idleMainLooper();
        View period = shown(form, ChooseDateFreqBudgetBottomDialog.class).requireView();
        // chip_year with apply sets the period that makes the budget one-time, which brings the
        // include row.
        period.findViewById(R.id.chip_year).performClick();
        period.findViewById(R.id.apply_button).performClick();
        ShadowLooper.idleMainLooper();
        // prefText6 is the include row, which must speak of Expense and never of Income.
        String include = ((TextView) form.requireView().findViewById(R.id.prefText6)).getText().toString();
        assertTrue(include, include.startsWith("Expense") && !include.contains("Income"));
    }

    /**
     * A user with a plan makes a budget on the form by finger on a phone: two categories from the
     * categories row, a two-week period from the period row, an icon from the icon picker; the
     * review says it reviews a budget, and the budget is saved with what was picked.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void budgetIsMadeByFingerWithTwoCategoriesAPeriodAndAnIcon() throws Exception {
        // The local server is stopped in finally, so a failed assertion does not leave it running.
        AppServer server = AppServer.start();
        try {
            SignedIn.proUser(server, "budget@example.com");
            // the icons that the app's category form fetches
            new CategorySyncHandler().syncCategoryIconsAsync(null);
            // Icons are fetched from the server asynchronously; await polls the icon store until
            // it holds some.
            assertTrue("icons stored", SignedIn.await(() -> !icons().isEmpty()));

            ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
            FragmentActivity create = openCreateScreen(start.get());
            Fragment form = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container);
            View view = form.requireView();
            ((EditText) view.findViewById(R.id.fieldSearch)).setText("250");
            // For each category, row10 opens the category picker; the first dialog child of the
            // form is taken as that picker, and its grid is polled until it shows the category's
            // name.
            for (String category : new String[] {"Groceries", "Travel"}) {
                Screens.touch(view.findViewById(R.id.row10));
                View grid = shown(form, DialogFragment.class).requireDialog().findViewById(R.id.grid_all);
                Screens.waitFor(() -> Screens.withText(grid, category) != null);
                Screens.touch(Screens.withText(grid, category));
            }
            // chip_today with apply sets the two-week period, as in the period test.
            Screens.touch(view.findViewById(R.id.row9));
            ChooseDateFreqBudgetBottomDialog period = shown(form, ChooseDateFreqBudgetBottomDialog.class);
            Screens.touch(period.requireView().findViewById(R.id.chip_today));
            Screens.touch(period.requireView().findViewById(R.id.apply_button));
            // prefIcon12 opens the icon sheet in the form's child manager, tagged "df".
            Screens.touch(view.findViewById(R.id.prefIcon12));
            DialogFragment iconSheet = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("df");
            List<View> grids = new ArrayList<>();
            // Polls until the sheet shows a RecyclerView with rows; its first row is the icon
            // touched.
            Screens.waitFor(() -> first(iconSheet.requireView(), grid -> grid instanceof RecyclerView
                    && grid.isShown() && ((RecyclerView) grid).getChildCount() > 0, grids));
            Screens.touch(((RecyclerView) grids.get(0)).getChildAt(0));
            Screens.touch(iconSheet.requireView().findViewById(R.id.done_button));
            ((EditText) view.findViewById(R.id.fieldText)).setText("Out and about");
            // actionPrimary moves on to the review screen.
            Screens.touch(view.findViewById(R.id.actionPrimary));

            FragmentActivity review = next(create, CreateReviewBudgetActivity.class);
            assertEquals("Review budget", review.getTitle().toString());
            backTo(start, review, () -> Screens.touch(review.findViewById(R.id.apply_button_2)));
            List<String> names = new ArrayList<>();
            // Collects every stored expense icon's name, to check that the budget's icon is one of
            // them.
            for (Object icon : icons()) names.add(((in.dortavik.timelybills.model.CategoryIconsTable) icon).getIconName());
            // the budget's stored rows: its series holds the categories, the period and the icon
            List<String> saved = new ArrayList<>();
            // Each row titled "Out and about" is recorded as its category ids, recurrence id,
            // count and whether its icon name is a known icon.
            for (Object row : new ApplicationDaoImpl().get(BudgetModel.class)) {
                BudgetModel budget = (BudgetModel) row;
                if ("Out and about".equals(budget.getTitle())) {
                    saved.add(CategoryHelper.parseCategoryIds(budget.getCategoryIds()) + " " + budget.getRecurringCategoryId()
                            + " x" + budget.getRecurringCount() + " " + names.contains(budget.getIconName()));
                }
            }
            // The ids 1 and 2 of Groceries and Travel, the weekly recurrence every 2 weeks, and an
            // icon from the store.
            assertTrue(saved.toString(), saved.contains("[1, 2] " + RecurrenceType.WEEK.getValue() + " x2 true"));
        } finally {
            server.stop();
        }
    }

    /**
     * The budget form's icon sheet, open while the form is made anew (as on a turn), comes back: an
     * icon touched on it and Done show on the form in the sheet's colour.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void iconChosenAfterTheFormIsRecreatedIsShownOnTheForm() throws Exception {
        AppServer server = AppServer.start();
        try {
            SignedIn.user(server, "icon@example.com");
            new CategorySyncHandler().syncCategoryIconsAsync(null);
            assertTrue("icons stored", SignedIn.await(() -> !icons().isEmpty()));
            // The create screen is started directly with a transaction type extra, without going
            // through the start activity.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateBudgetActivity.class);
            intent.putExtra("transaction_type", 1);
            ActivityController<CreateBudgetActivity> controller = Robolectric.buildActivity(CreateBudgetActivity.class, intent).setup();
            // The icon sheet is opened before recreate, so it is restored with the new form rather
            // than opened again.
            Screens.touch(controller.get().findViewById(R.id.prefIcon12));
            // recreate destroys the activity and builds it anew; the fragment managers restore the
            // form and its sheet, so both are looked up again from the new activity.
            controller.recreate();
            ShadowLooper.idleMainLooper();
            Fragment form = controller.get().getSupportFragmentManager().findFragmentById(R.id.create_budget_container);
            DialogFragment iconSheet = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("df");
            List<View> grids = new ArrayList<>();
            Screens.waitFor(() -> first(iconSheet.requireView(), grid -> grid instanceof RecyclerView
                    && grid.isShown() && ((RecyclerView) grid).getChildCount() > 0, grids));
            Screens.touch(((RecyclerView) grids.get(0)).getChildAt(0));
            Screens.touch(iconSheet.requireView().findViewById(R.id.done_button));
            View icon = form.requireView().findViewById(R.id.prefIcon2);
            // parseColor reads the string as alpha, red, green and blue; the icon's background
            // tint must equal that colour.
            assertEquals(android.graphics.Color.parseColor("#66C62828"), icon.getBackgroundTintList().getDefaultColor());
        } finally {
            server.stop();
        }
    }

    /** The expense icons in the app's icon store. */
    private static List<?> icons() {
        // runBlocking calls the suspending DAO method from Java: the lambda receives the scope and
        // the continuation done, which is passed as the DAO method's last argument.
        try {
            return (List<?>) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> AppRoomDataBase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                            .getCategoryIconsDao().findCategoryIconsByType(1, done));
        } catch (InterruptedException e) {
            // The InterruptedException that runBlocking can throw becomes an AssertionError, which
            // fails the calling test.
            throw new AssertionError(e);
        }
    }

    /**
     * With more budgets than fit, the Budget tab's list fills the room above the bottom bar, and a
     * finger's drag brings its last row, which shows its amount left beside its title and opens its budget.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void budgetTabScrollsToItsLastBudget() throws Exception {
        // Five budgets are created, more than the list can show at once on this screen size.
        createBudget("Home", "300", "Groceries");
        createBudget("Trips", "200", "Travel");
        createBudget("Gifts", "50", "Groceries");
        createBudget("Books", "80", "Travel");
        ActivityController<AppStartupActivity> start = createBudget("Fuel", "100", "Travel");
        RecyclerView rows = waitForRows(budgetList(start.get()).requireView());
        ShadowLooper.idleMainLooper();
        int[] list = new int[2];
        int[] bar = new int[2];
        // Index 1 of each location is the y coordinate in the window.
        rows.getLocationInWindow(list);
        start.get().findViewById(R.id.bottom_navigation).getLocationInWindow(bar);
        // The list's bottom must reach to within 60 pixels of the bottom bar's top.
        assertTrue("the list ends at " + (list[1] + rows.getHeight()) + ", the bottom bar starts at " + bar[1],
                list[1] + rows.getHeight() >= bar[1] - 60);
        int last = rows.getAdapter().getItemCount() - 1;
        // canScrollVertically(1) means content lies below, so not all rows fit.
        assertTrue("all rows fit", rows.canScrollVertically(1));
        // Up to 10 upward drags of 600 pixels, stopping as soon as the list can scroll no further.
        for (int drag = 0; drag < 10 && rows.canScrollVertically(1); drag++) {
            Screens.dragUp(rows, 600);
        }
        // After the drags the last adapter position has a bound view holder; its row is read and
        // touched.
        View row = rows.findViewHolderForAdapterPosition(last).itemView;
        String name = ((TextView) row.findViewById(R.id.budgetTitle)).getText().toString();
        int[] title = new int[2];
        int[] amount = new int[2];
        row.findViewById(R.id.budgetTitle).getLocationInWindow(title);
        row.findViewById(R.id.amountView).getLocationInWindow(amount);
        // The amount's top must lie above the title's bottom, which puts both on the same line.
        assertTrue("the amount left shows beside the title", amount[1] < title[1] + row.findViewById(R.id.budgetTitle).getHeight());
        Screens.touch(row.findViewById(R.id.container));
        FragmentActivity detail = next(start.get(), BudgetDetailActivityNew.class);
        // The detail opened must be that of the last row's budget.
        assertEquals(name, ((TextView) detail.findViewById(R.id.category_name_text)).getText().toString());
    }
}
