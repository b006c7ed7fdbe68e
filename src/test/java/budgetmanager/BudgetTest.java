package budgetmanager;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.alerts.BillCategoryCache;
import app.dao.ApplicationDaoImpl;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.fragmentnew.BudgetListNewFragment;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateReviewBudgetActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateBudgetActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.ChoosePersonalFamilyBudgetActivity;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;

/**
 * A signed-in returning user opens the Budget tab, taps add, picks a personal expense budget,
 * names it, enters the amount, picks the category, reviews and creates it: the start screen comes
 * back to the Budget tab, which lists the new monthly budget with this month's spending against it.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetTest {

    /** Starts the activity the last screen asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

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
        RecyclerView rows = list.findViewById(R.id.recycler_view_expense);
        for (int wait = 0; wait < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return rows;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void monthlyBudgetIsCreatedAndListed() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").putInt("sign_up_status", 1000).commit();
        UserSession.loadSignedInUserId();
        CategoryModel groceries = new CategoryModel();
        groceries.setId(1);
        groceries.setServerId("Groceries");
        groceries.setName("Groceries");
        BillCategoryCache.getInstance().saveServerCategory(groceries, false, null);
        BillCategoryCache.getInstance().reload();
        // The user has spent 40 on groceries this month, stored as the add-expense screen stores it.
        Date today = DateUtils.startOfDay(new Date());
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
        expense.setLocalIdLong(TransactionHelper.generateUniqueId());
        new ApplicationDaoImpl().countByKey(TransactionModel.class, expense);

        ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.get().findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(2).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(start.get()).clickMenuItem(R.id.add_item_menu_item_id);

        FragmentActivity choose = next(start.get(), ChoosePersonalFamilyBudgetActivity.class);
        choose.findViewById(R.id.layout_personal).performClick();
        ShadowLooper.idleMainLooper();
        choose.findViewById(R.id.layout_budget_expense).performClick();

        FragmentActivity create = next(choose, CreateBudgetActivity.class);
        View form = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container).requireView();
        ((EditText) form.findViewById(R.id.fieldSearch)).setText("300");
        form.findViewById(R.id.row10).performClick();
        ShadowLooper.idleMainLooper();
        Fragment formFragment = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container);
        DialogFragment picker = (DialogFragment) formFragment.getChildFragmentManager().getFragments().get(0);
        RecyclerView grid = picker.requireDialog().findViewById(R.id.grid_all);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        grid.findContainingItemView(withText(grid, "Groceries")).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.fieldText)).setText("Food");
        form.findViewById(R.id.actionPrimary).performClick();

        FragmentActivity review = next(create, CreateReviewBudgetActivity.class);
        review.findViewById(R.id.apply_button_2).performClick();
        // The save runs off the main thread; the review screen then returns to the start screen.
        Intent back = null;
        for (int wait = 0; wait < 100 && back == null; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            back = Shadows.shadowOf(review).getNextStartedActivity();
        }
        assertNotNull("the review screen did not return to the start screen", back);
        start.newIntent(back);
        ShadowLooper.idleMainLooper();

        RecyclerView rows = waitForRows(budgetList(start.get()).requireView());
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("Food", ((TextView) row.findViewById(R.id.budgetTitle)).getText().toString());
        String spent = ((TextView) row.findViewById(R.id.expenseDetail)).getText().toString();
        assertTrue(spent, spent.matches(".*\\b40\\b.*\\b300\\b.*"));
    }
}
