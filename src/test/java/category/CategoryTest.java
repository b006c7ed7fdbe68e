package category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.alerts.CategoryListCache;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.category.CategoryNewActivity;
import in.dortavik.timelybills.model.CategoryModel;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

/**
 * A signed-in free user adds categories from the drawer's Categories screen: the seeded ones do not
 * count against the plan's custom-category limit (5); past it the plan dialog shows and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    /** Categories, add, a sub category, its name, save; returns the add screen. */
    private static FragmentActivity add(String name) {
        FragmentActivity categories = Robolectric.buildActivity(CategoryNewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(categories).clickMenuItem(R.id.action_add_category);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sub_category).performClick();
        Intent started = Shadows.shadowOf(categories).getNextStartedActivity();
        assertEquals(AddCategoryActivity2026.class.getName(), started.getComponent().getClassName());
        FragmentActivity form = Robolectric.buildActivity(AddCategoryActivity2026.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.second_edit)).setText(name);
        form.findViewById(R.id.save_button_2).performClick();
        return form;
    }

    private static List<String> ownCategories() {
        List<String> names = new ArrayList<>();
        for (Object category : CategoryListCache.getInstance().getAllCategoryModels()) {
            names.add(((CategoryModel) category).getName());
        }
        return names;
    }

    @Test
    public void freeUserAddsCategoriesUpToTheLimit() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        String[] names = {"Pets", "Garden", "Books", "Gifts", "Hobbies"};
        for (int i = 0; i < names.length; i++) {
            int toasts = ShadowToast.shownToastCount();
            Activity form = add(names[i]);
            int count = i + 1;
            // The save task writes the row before its result (the toast) reaches the screen.
            SignedIn.await(() -> ownCategories().size() == count && ShadowToast.shownToastCount() > toasts);
            assertEquals(form.getString(R.string.message_category_added), ShadowToast.getTextOfLatestToast());
            assertNull(((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("ShowPlanLimitDialog"));
        }
        assertEquals(new TreeSet<>(List.of(names)), new TreeSet<>(ownCategories()));

        FragmentActivity refused = add("Travel extras");
        ShadowLooper.idleMainLooper();
        assertNotNull(refused.getSupportFragmentManager().findFragmentByTag("ShowPlanLimitDialog"));
        SignedIn.idle(5);
        assertEquals(5, ownCategories().size());
    }
}
