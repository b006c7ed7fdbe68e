package category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import app.alerts.CategoryListCache;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.category.AddCategoryTypeBottomSheet;
import in.dortavik.timelybills.category.CategoryNewActivity;
import in.dortavik.timelybills.crop.ImageCropActivity;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.persistence.room.database.AppRoomDataBase;
import in.dortavik.timelybills.view.SelectIconBottomSheet;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * A signed-in free user adds categories from the drawer's Categories screen: the seeded ones do not
 * count against the plan's custom-category limit (5); past it the plan dialog shows and nothing is saved.
 * The add option sheet names its two kinds of category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class CategoryTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    /** Categories, add, a sub category, its name, save; returns the add screen. */
    private static FragmentActivity add(String name) {
        return add(R.id.layout_sub_category, name);
    }

    /** Categories, add, the option row, its name, Create; returns the add screen. */
    private static FragmentActivity add(int option, String name) {
        FragmentActivity form = form(option);
        ((EditText) form.findViewById(R.id.second_edit)).setText(name);
        create(form);
        return form;
    }

    /** Brings the form's Create into view, as a finger's swipe does, and touches it. */
    private static void create(FragmentActivity form) {
        View create = form.findViewById(R.id.save_button_2);
        create.requestRectangleOnScreen(new Rect(0, 0, create.getWidth(), create.getHeight()), true);
        Screens.touch(create);
    }

    /** Categories, add, a sub category: the add screen. */
    private static FragmentActivity form() {
        return form(R.id.layout_sub_category);
    }

    /** Categories, add, the option row touched: the add screen. */
    private static FragmentActivity form(int option) {
        return formController(option).get();
    }

    /** Categories, add, the option row touched: the add screen's controller. */
    private static ActivityController<AddCategoryActivity2026> formController(int option) {
        FragmentActivity categories = Robolectric.buildActivity(CategoryNewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.touchMenuItem(categories, categories.getString(R.string.action_add_category));
        ShadowLooper.idleMainLooper();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(Screens.worded(options.findViewById(R.id.layout_group_category)) && Screens.worded(options.findViewById(R.id.layout_sub_category)));
        Screens.touch(options.findViewById(option));
        Intent started = Shadows.shadowOf(categories).getNextStartedActivity();
        assertEquals(AddCategoryActivity2026.class.getName(), started.getComponent().getClassName());
        ActivityController<AddCategoryActivity2026> form = Robolectric.buildActivity(AddCategoryActivity2026.class, started).setup();
        ShadowLooper.idleMainLooper();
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

    /**
     * A user with a plan gives a category an image: the form's rows say what they set, its icon row's
     * picker offers Upload image, whose sheet names the images and the camera, and the picked image
     * opens the crop screen, whose back, cancel and crop say what they do.
     */
    @Test
    public void categoryFormImageChoiceAndCropScreenShowWords() throws Exception {
        SignedIn.proUser(local.server, "pat@example.com");
        FragmentActivity form = form();
        for (int id : new int[] {R.id.second_edit, R.id.row_one_5, R.id.row_two_4, R.id.first_edit, R.id.row_five_2, R.id.row_six_2, R.id.row_seven}) {
            assertTrue(form.getResources().getResourceEntryName(id), Screens.worded(form.findViewById(id)));
        }
        assertFalse("family share hides with its row", form.findViewById(R.id.toggle_switch).isShown());
        Screens.touch(form.findViewById(R.id.row_one_5));
        ShadowLooper.idleMainLooper();
        Fragment icons = form.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SelectIconBottomSheet).findFirst().get();
        icons.requireView().findViewById(R.id.layoutImagePicker).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sources = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.layout_gallery) != null).findFirst().get();
        assertTrue(Screens.worded(sources.findViewById(R.id.layout_gallery)) && Screens.worded(sources.findViewById(R.id.layout_photo)));

        sources.findViewById(R.id.layout_gallery).performClick();
        Intent gallery = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.jpg")));
        ShadowLooper.idleMainLooper();
        Intent crop = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropScreen = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        for (int id : new int[] {R.id.btnBack, R.id.btnCancel, R.id.btnCrop}) {
            assertTrue(cropScreen.getResources().getResourceEntryName(id), Screens.worded(cropScreen.findViewById(id)));
        }
    }

    /**
     * The Categories page fills the room under its tabs with rows, and a finger's drag brings its
     * last row into view.
     */
    @Test
    public void categoriesPageShowsAndScrollsToItsLastRow() {
        FragmentActivity categories = Robolectric.buildActivity(CategoryNewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("the pager takes the room left", bottom(categories.findViewById(android.R.id.content)),
                bottom(categories.findViewById(R.id.budgetpager)));
        RecyclerView list = categories.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.list_bill_category);
        int last = list.getAdapter().getItemCount() - 1;
        assertTrue("rows shown at once", list.getChildCount() >= 8 && last > list.getChildCount());
        for (int drag = 0; drag < 20 && !lastRowShown(list, last); drag++) {
            Screens.dragUp(list, 1200);
        }
        assertTrue("last row dragged into view", lastRowShown(list, last));
    }

    /**
     * A user's first and second categories show their edit buttons on the Categories page (the first
     * took 999, the credit income category's id), and each is renamed through its own by finger.
     */
    @Test
    public void firstCategoriesAreEditedFromTheirRows() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        add("Pets");
        SignedIn.await(() -> saved("Pets") != null);
        add("Garden");
        SignedIn.await(() -> saved("Garden") != null);
        for (String name : new String[] {"Pets", "Garden"}) {
            FragmentActivity categories = Robolectric.buildActivity(CategoryNewActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            RecyclerView list = categories.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                    .getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.list_bill_category);
            View row = null;
            for (int drag = 0; drag < 20 && row == null; drag++) {
                for (int i = 0; i < list.getChildCount() && row == null; i++) {
                    View text = Screens.withText(list.getChildAt(i), name);
                    Rect shown = new Rect();
                    if (text != null && text.getGlobalVisibleRect(shown) && shown.height() == text.getHeight()) row = list.getChildAt(i);
                }
                if (row == null) Screens.dragUp(list, 600);
            }
            assertNotNull(name + " dragged into view", row);
            Screens.touch(row.findViewById(R.id.editBtn));
            FragmentActivity form = Screens.next(categories, AddCategoryActivity2026.class);
            EditText field = form.findViewById(R.id.second_edit);
            assertEquals(name, field.getText().toString());
            field.setText(name + " and more");
            create(form);
            assertTrue(SignedIn.await(() -> saved(name + " and more") != null));
        }
    }

    /** The view's bottom edge in its window. */
    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    /** Whether the list's row at the position shows its name whole on the screen. */
    private static boolean lastRowShown(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        Rect shown = new Rect();
        View name = row == null ? null : row.itemView.findViewById(R.id.category_name);
        return name != null && name.isShown() && name.getGlobalVisibleRect(shown) && shown.height() == name.getHeight();
    }

    /**
     * On a small screen the Categories page's add rows lead to a form whose Create is reached: a
     * category group and a category are each saved.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void groupAndCategoryAreAddedOnASmallScreen() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        add(R.id.layout_group_category, "Pets");
        add(R.id.layout_sub_category, "Vet");
        assertTrue(SignedIn.await(() -> saved("Pets") != null && saved("Vet") != null));
    }

    /**
     * The category list's add sheet shows its close image and the words of its two rows; a touch on
     * a row closes the sheet and hands on its choice.
     */
    @Test
    public void addTypeSheetShowsItsRows() throws Exception {
        FragmentActivity categories = Robolectric.buildActivity(CategoryNewActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        AddCategoryTypeBottomSheet sheet = new AddCategoryTypeBottomSheet();
        sheet.setTypeListener(new AddCategoryTypeBottomSheet.TypeSelectListener() {
            @Override
            public void onAddSubCategory() {
                chosen.add("subcategory");
            }

            @Override
            public void onAddCategory() {
                chosen.add("category");
            }
        });
        sheet.show(categories.getSupportFragmentManager(), "add_category_type");
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.worded(sheet.requireView().findViewById(R.id.avatarImage)));
        Screens.touch(Screens.withText(sheet.requireView(), categories.getString(R.string.label_add_subcategory)));
        assertEquals(List.of("subcategory"), chosen);
        assertFalse(sheet.isAdded());
    }

    /** The saved category of the name, or null. */
    private static CategoryModel saved(String name) {
        for (Object category : CategoryListCache.getInstance().getAllCategoryModels()) {
            if (name.equals(((CategoryModel) category).getName())) return (CategoryModel) category;
        }
        return null;
    }

    /** A category saved with the merchant type Grocery keeps Grocery's code. */
    @Test
    public void categoryKeepsItsMerchantType() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        FragmentActivity form = form();
        ((EditText) form.findViewById(R.id.second_edit)).setText("Market");
        Spinner types = form.findViewById(R.id.spinner_2);
        Screens.waitFor(() -> types.getAdapter() != null);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("Grocery".equals(types.getAdapter().getItem(i))) types.setSelection(i);
        }
        SignedIn.idle(2);
        form.findViewById(R.id.save_button_2).performClick();
        SignedIn.await(() -> saved("Market") != null);
        List<String> names = List.of(form.getResources().getStringArray(R.array.merchant_type_name_list));
        String grocery = form.getResources().getStringArray(R.array.merchant_type_code_list)[names.indexOf("Grocery")];
        assertEquals(grocery, saved("Market").getMerchantTypeCodes());
    }

    /** The icon row's sheet offers the icons that the form fetches; the one tapped is saved with the category. */
    @Test
    public void iconChosenOnTheSheetIsSavedWithTheCategory() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        FragmentActivity form = form();
        SignedIn.await(CategoryTest::iconsStored);
        ((EditText) form.findViewById(R.id.second_edit)).setText("Bikes");
        Screens.touch(form.findViewById(R.id.row_one_5));
        ShadowLooper.idleMainLooper();
        Fragment icons = form.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SelectIconBottomSheet).findFirst().get();
        RecyclerView shopping = icons.requireView().findViewById(R.id.recyclerViewShopping);
        Screens.waitFor(() -> shopping.getAdapter() != null);
        Screens.waitFor(() -> shopping.getChildCount() > 0);
        // The cell's middle, not only its image, chooses the icon.
        Screens.touch(shopping.getChildAt(0));
        // Done shows under the sheet's title while the sheet is half open, as it comes up.
        Screens.touch(icons.requireView().findViewById(R.id.btnDone));
        create(form);
        SignedIn.await(() -> saved("Bikes") != null);
        assertEquals("ic_shopping_bag_vector", saved("Bikes").getIconUrl());
    }

    /** The icon row's sheet open while the form is made anew (as on a turn): the icon tapped on it is saved. */
    @Test
    public void iconChosenAfterTheFormIsRecreatedIsSavedWithTheCategory() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        ActivityController<AddCategoryActivity2026> controller = formController(R.id.layout_sub_category);
        SignedIn.await(CategoryTest::iconsStored);
        Screens.touch(controller.get().findViewById(R.id.row_one_5));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        FragmentActivity form = controller.get();
        Fragment icons = form.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("df");
        RecyclerView shopping = icons.requireView().findViewById(R.id.recyclerViewShopping);
        Screens.waitFor(() -> shopping.getChildCount() > 0);
        Screens.touch(shopping.getChildAt(0));
        Screens.touch(icons.requireView().findViewById(R.id.btnDone));
        ((EditText) form.findViewById(R.id.second_edit)).setText("Kites");
        create(form);
        SignedIn.await(() -> saved("Kites") != null);
        assertEquals("ic_shopping_bag_vector", saved("Kites").getIconUrl());
    }

    /**
     * The color row's sheet open while the form is made anew (as on a turn): the sheet comes back, and
     * the color typed on it is saved with the category.
     */
    @Test
    public void colorChosenAfterTheFormIsRecreatedIsSavedWithTheCategory() throws Exception {
        SignedIn.user(local.server, "sam@example.com");
        ActivityController<AddCategoryActivity2026> controller = formController(R.id.layout_sub_category);
        Screens.touch(controller.get().findViewById(R.id.row_two_4));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        FragmentActivity form = controller.get();
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("ColorPicker");
        EditText hex = picker.requireDialog().findViewById(R.id.hex_input);
        Screens.touch(hex);
        hex.setText("#1565C0");
        Screens.touch(picker.requireDialog().findViewById(R.id.preview_image));
        ((EditText) form.findViewById(R.id.second_edit)).setText("Boats");
        create(form);
        SignedIn.await(() -> saved("Boats") != null);
        assertEquals("#1565C0", saved("Boats").getIconColor());
    }

    /** Whether the app's icon store holds expense icons (the form's fetch has ended). */
    private static boolean iconsStored() {
        try {
            return !((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> AppRoomDataBase.Companion
                    .getDatabase(RuntimeEnvironment.getApplication()).getCategoryIconsDao().findCategoryIconsByType(1, done))).isEmpty();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
