package testing;

import static testing.Screens.backTo;
import static testing.Screens.next;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.ChoosePersonalFamilyBudgetActivity;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateBudgetActivity;
import in.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment;
import in.dortavik.timelybills.budgetmanager.fragmentnew.CreateReviewBudgetActivity;

/** The Budget tab's create path, as a user takes it from the start screen. */
public final class Budgets {
    private Budgets() {
    }

    /** From the start screen: the Budget tab's add, a personal expense budget; the create screen. */
    public static FragmentActivity openCreateScreen(AppStartupActivity start) {
        // As in a new process, the Budget tab opens on its Budgets page, whichever page an earlier
        // test class left in the same JVM.
        BudgetViewPagerFragment.selectedTab = BudgetViewPagerFragment.BUDGET_TAB;
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        tabs.findViewById(tabs.getMenu().getItem(2).getItemId()).performClick();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(start).clickMenuItem(R.id.add_item_menu_item_id);

        FragmentActivity choose = next(start, ChoosePersonalFamilyBudgetActivity.class);
        Screens.tapWords(choose, choose.getString(R.string.create_personal_budget));
        Screens.tapWords(choose, choose.getString(R.string.label_expense_budget));
        return next(choose, CreateBudgetActivity.class);
    }

    /** Creates a monthly expense budget through the screens; returns the start screen back on the Budget tab. */
    public static ActivityController<AppStartupActivity> createBudget(String name, String amount, String category)
            throws Exception {
        return createBudget(name, amount, category, form -> { });
    }

    /** As above; onForm runs on the filled create screen before it goes on to the review. */
    public static ActivityController<AppStartupActivity> createBudget(String name, String amount, String category,
            Consumer<Fragment> onForm) throws Exception {
        ActivityController<AppStartupActivity> start = Robolectric.buildActivity(AppStartupActivity.class).setup();
        FragmentActivity create = openCreateScreen(start.get());
        View form = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container).requireView();
        ((EditText) form.findViewById(R.id.fieldSearch)).setText(amount);
        form.findViewById(R.id.row10).performClick();
        ShadowLooper.idleMainLooper();
        Fragment formFragment = create.getSupportFragmentManager().findFragmentById(R.id.create_budget_container);
        Screens.pickCategory(formFragment, category);
        ((EditText) form.findViewById(R.id.fieldText)).setText(name);
        onForm.accept(formFragment);
        form.findViewById(R.id.actionPrimary).performClick();

        FragmentActivity review = next(create, CreateReviewBudgetActivity.class);
        // The save runs off the main thread; the review screen then returns to the start screen.
        backTo(start, review, () -> review.findViewById(R.id.apply_button_2).performClick());
        return start;
    }
}
