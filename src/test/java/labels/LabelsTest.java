package labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import addtransacation.AddTransactionTest;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.TransactionQueryService;
import app.api.SyncManager;
import app.bill.BillService;
import app.dao.ApplicationDaoImpl;
import app.labels.LabelRepository;
import app.util.PendingLabelUpdates;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddIncomeFragmentNew;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.labels.LabelListActivity;
import in.dortavik.timelybills.labels.bottomsheetdialog.SelectLabelBottomSheetDialog;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;
import server.ServerState;
import signin.SyncTest;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * A signed-in user adds two labels from the income form's label row, sees them in Tags (opened from the
 * drawer) and renames one with its row's edit: the server keeps them and the list shows them. A label's
 * row opens its detail with its transactions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class LabelsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    /** The label names the server keeps for the user, deleted ones left out. */
    private Set<String> kept(ServerState.User user) {
        Set<String> names = new TreeSet<>();
        for (JSONObject label : local.server.state.records(String.valueOf(user.id), "labels").values()) {
            if (label.optInt("status") != 2) names.add(label.optString("label"));
        }
        return names;
    }

    /** The names the list's rows show. */
    private static Set<String> listed(LabelListActivity tags) {
        RecyclerView list = (RecyclerView) ((ViewGroup) tags.findViewById(R.id.content_frame)).getChildAt(0);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.txt_item_name);
            if (name.isShown() && name.getHeight() > 0) names.add(Screens.shownText(name).get(0));
        }
        return names;
    }

    /** Types the name in the open label sheet and touches its button of the given words. */
    private static void fillSheet(FragmentManager fragments, String tag, String name, String button) {
        Dialog sheet = ((DialogFragment) fragments.findFragmentByTag(tag)).requireDialog();
        ((EditText) sheet.findViewById(R.id.edit_text_3)).setText(name);
        Screens.touch(Screens.withText(sheet.getWindow().getDecorView(), button));
    }

    /**
     * The server keeps the user's labels of the names, as the label sheet creates them; the app's label
     * cache (held statically, like the session) keeps no earlier test's labels.
     */
    private void storeLabels(ServerState.User user, String... names) throws Exception {
        LabelRepository.Companion.getInstance().clearCache2();
        for (int i = 0; i < names.length; i++) {
            local.server.state.records(String.valueOf(user.id), "labels").put(String.valueOf(i + 1), new JSONObject()
                    .put("_id", String.valueOf(i + 1)).put("label", names[i]).put("userId", String.valueOf(user.id))
                    .put("createdUserId", String.valueOf(user.id)).put("status", 0).put("familyShare", false));
        }
    }

    /**
     * In the label sheet that the fragments show, a finger checks the box of each named label's row (a
     * line: its box beside its name) and touches Done.
     */
    private static void chooseLabels(FragmentManager fragments, String... names) throws InterruptedException {
        Dialog sheet = fragments.getFragments().stream().filter(f -> f instanceof SelectLabelBottomSheetDialog)
                .map(f -> ((DialogFragment) f).requireDialog()).findFirst().get();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        for (String name : names) {
            Screens.waitFor(() -> Screens.withText(list, name) != null);
            View row = list.findContainingItemView(Screens.withText(list, name));
            float dp = row.getResources().getDisplayMetrics().density;
            assertTrue(name + "'s row is " + row.getHeight() + " px", row.getHeight() <= 64 * dp);
            Screens.touch(row.findViewById(R.id.check_box_2));
        }
        Screens.touch(sheet.findViewById(R.id.done_button));
    }

    /** The stored record of the type (1 expense, 2 income). */
    private static TransactionModel saved(int type) {
        for (Object row : TransactionQueryService.getInstance().getTransactionDataAll2()) {
            if (((TransactionModel) row).getType() == type) return (TransactionModel) row;
        }
        throw new AssertionError("no record of type " + type);
    }

    /** Opens the income form from the start screen's add button (on its second tab); its income page. */
    private static Fragment openIncomeForm(AppStartupActivity start) {
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(1).getItemId()));
        Screens.touch(start.findViewById(R.id.fabIcon));
        Screens.tapWords(start, start.getString(R.string.title_add_income));
        AddTransactionActivity form = Screens.next(start, AddTransactionActivity.class);
        return form.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddIncomeFragmentNew).findFirst().get();
    }

    /** Opens Tags from the start screen's drawer. */
    private static LabelListActivity openTags(AppStartupActivity start) {
        Screens.openDrawer(start);
        Screens.touch(Screens.withText(start.findViewById(R.id.rv_drawer_menu), start.getString(R.string.drawer_menu_tags)));
        return Screens.next(start, LabelListActivity.class);
    }

    @Test
    public void tagsListsAddsAndRenamesLabels() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "lee@example.com");
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().visible().get();
        Fragment income = openIncomeForm(start);
        AddTransactionActivity form = (AddTransactionActivity) income.requireActivity();
        Screens.touch(income.requireView().findViewById(R.id.addLabelButton));
        Dialog picker = ((DialogFragment) income.getChildFragmentManager().findFragmentByTag("SelectLabelBottomSheetDialog")).requireDialog();
        for (String name : new String[] {"Food", "Travel"}) {
            Screens.touch(picker.findViewById(R.id.add_label_layout));
            fillSheet(income.getChildFragmentManager(), "AddLabelsBottomSheetDialog", name, form.getString(R.string.label_create));
            Screens.waitFor(() -> Screens.withText(picker.findViewById(R.id.recycler_view), name) != null);
        }
        assertEquals(Set.of("Food", "Travel"), kept(user));

        LabelListActivity tags = openTags(start);
        assertNull("Tags has an add item of its own",
                Screens.withText(tags.getWindow().getDecorView(), tags.getString(R.string.label_add_new_label)));
        Screens.waitFor(() -> listed(tags).size() == 2);
        assertEquals(Set.of("Food", "Travel"), listed(tags));

        View travel = Screens.withText(tags.findViewById(R.id.content_frame), "Travel");
        Screens.touch(((View) travel.getParent().getParent()).findViewById(R.id.img_label_edit));
        fillSheet(tags.getSupportFragmentManager(), "EditLabelDialog", "Trips", tags.getString(R.string.lebel_save));
        Screens.waitFor(() -> listed(tags).contains("Trips"));
        assertEquals(Set.of("Food", "Trips"), kept(user));
        assertEquals(Set.of("Food", "Trips"), listed(tags));
    }

    /** How many of the local rows and of the server's records carry the label in either slot. */
    private String carrying(ServerState.User user, String name) {
        long here = ((java.util.List<TransactionModel>) TransactionQueryService.getInstance().getTransactionDataAll2()).stream()
                .filter(t -> name.equals(t.getLabel1()) || name.equals(t.getLabel2())).count();
        long there = local.server.state.records(String.valueOf(user.id), "transactions").values().stream()
                .filter(t -> name.equals(t.optString("label1")) || name.equals(t.optString("label2"))).count();
        return here + " here, " + there + " on the server";
    }

    /**
     * A label renamed from Tags keeps its new name on the synced transactions that carry it (as first or
     * second label), here and on the server, through two syncs.
     */
    @Test
    public void renamedLabelStaysOnSyncedTransactions() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "rae@example.com");
        storeLabels(user, "Rent share", "Gift card");
        SyncTest.saveExpense(500, "Flat");
        SyncTest.saveExpense(300, "Room");
        for (TransactionModel t : SyncTest.localTransactions()) {
            t.setLabel1("Flat".equals(t.getNotes()) ? "Rent share" : "Gift card");
            t.setLabel2("Flat".equals(t.getNotes()) ? null : "Rent share");
            new ApplicationDaoImpl().count(TransactionModel.class, t);
        }
        SyncTest.sync();
        assertEquals("2 here, 2 on the server", carrying(user, "Rent share"));

        LabelListActivity tags = openTags(Robolectric.buildActivity(AppStartupActivity.class).setup().visible().get());
        Screens.waitFor(() -> listed(tags).contains("Rent share"));
        View row = Screens.withText(tags.findViewById(R.id.content_frame), "Rent share");
        Screens.touch(((View) row.getParent().getParent()).findViewById(R.id.img_label_edit));
        fillSheet(tags.getSupportFragmentManager(), "EditLabelDialog", "Shared rent", tags.getString(R.string.lebel_save));
        SignedIn.await(() -> carrying(user, "Shared rent").startsWith("2 here"));
        for (int i = 0; i < 2; i++) {
            SyncTest.sync();
            assertEquals("2 here, 2 on the server", carrying(user, "Shared rent"));
        }
    }

    /**
     * On a phone, a label's row opens its detail: both of its transactions (one with it as second label)
     * show on the one screen, a user in no group sees no family-share switch, and the detail's edit sheet
     * shows a close that reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tagDetailShowsItsTransactions() throws Exception {
        storeLabels(SignedIn.user(local.server, "kim@example.com"), "Food", "Travel");
        SignedIn.expense(12.5, new Date(), "Food");
        SignedIn.expense(30.0, new Date(), "Travel");
        TransactionModel second = (TransactionModel) TransactionQueryService.getInstance().getTransactionDataAll2().stream()
                .filter(t -> "Travel".equals(((TransactionModel) t).getLabel1())).findFirst().get();
        second.setLabel2("Food");
        new ApplicationDaoImpl().count(TransactionModel.class, second);
        LabelListActivity tags = openTags(Robolectric.buildActivity(AppStartupActivity.class).setup().visible().get());
        Screens.waitFor(() -> listed(tags).contains("Food"));
        Screens.touch(Screens.withText(tags.findViewById(R.id.content_frame), "Food"));
        LabelListActivity detail = Screens.next(tags, LabelListActivity.class);

        RecyclerView list = detail.findViewById(R.id.transaction_list);
        Screens.waitFor(() -> list.getChildCount() == 2);
        int screen = detail.getWindow().getDecorView().getHeight();
        for (int i = 0; i < 2; i++) {
            int[] at = new int[2];
            list.getChildAt(i).getLocationInWindow(at);
            assertTrue("row " + i + " ends at " + (at[1] + list.getChildAt(i).getHeight()) + " of " + screen,
                    list.getChildAt(i).isShown() && at[1] + list.getChildAt(i).getHeight() <= screen);
        }
        assertFalse(detail.findViewById(R.id.switch_family_share).isShown());

        Screens.touchMenuItem(detail, detail.getString(R.string.label_edit_label));
        Screens.closes((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EditLabelDialog"), R.id.icon_view_5);
    }

    /**
     * On the income form a finger chooses two labels in the label sheet: the form shows them as chips and
     * the saved income holds both.
     */
    @Test
    public void incomeFormSavesTwoChosenLabels() throws Exception {
        storeLabels(SignedIn.user(local.server, "ann@example.com"), "Freelance", "Bonus", "Gift");
        IncomeCategoryService.getInstance().saveServerCategory(AddTransactionTest.category("Salary"), false, null);
        IncomeCategoryService.getInstance().refresh();
        Fragment income = openIncomeForm(Robolectric.buildActivity(AppStartupActivity.class).setup().visible().get());
        AddTransactionActivity form = (AddTransactionActivity) income.requireActivity();
        View view = income.requireView();
        Screens.touch(view.findViewById(R.id.addLabelButton));
        chooseLabels(income.getChildFragmentManager(), "Freelance", "Gift");
        for (String name : new String[] {"Freelance", "Gift"}) {
            View chip = Screens.withText(view.findViewById(R.id.labelChipGroup), name);
            assertTrue("no chip " + name, chip != null && chip.isShown());
        }

        Screens.touch(view.findViewById(R.id.amountEditText));
        ((EditText) view.findViewById(R.id.amountEditText)).setText("300");
        Screens.touch(view.findViewById(R.id.categorySelectRow));
        Screens.pickCategory(income, "Salary");
        Screens.touchMenuItem(form, form.getString(R.string.label_done));
        Screens.waitFor(form::isFinishing);
        TransactionModel saved = saved(2);
        assertEquals(Set.of("Freelance", "Gift"), Set.of(saved.getLabel1(), saved.getLabel2()));
    }

    /**
     * A bill's Mark paid, reached from the Bills tab by finger: a label chosen on the sheet's label row is
     * on the paid bill and on the expense that the payment adds, and on the server's copy of the bill
     * through two refreshes.
     */
    @Test
    public void markPaidSheetSavesAChosenLabel() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "bo@example.com");
        storeLabels(user, "Utilities", "Home");
        BillCategoryCache.getInstance().saveServerCategory(AddTransactionTest.category("Rent"), false, null);
        BillCategoryCache.getInstance().reload();
        BillNotificationModel bill = new BillNotificationModel();
        bill.setAccountNumber("Phone");
        bill.setBillAmountDue(80.0);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 5);
        bill.setBillDueDate(due.getTime());
        bill.setBillCategoryId(1);
        bill.setHasPaid(false);
        BillService.getInstance().createOrUpdateBillNotification2(bill);

        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().visible().get();
        BottomNavigationView tabs = start.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(3).getItemId()));
        Screens.waitFor(() -> Screens.withText(start.getWindow().getDecorView(), "Phone") != null);
        Screens.tapWords(start, "Phone");
        BillNotificationDetailActivity detail = Screens.next(start, BillNotificationDetailActivity.class);
        Screens.touch(detail.findViewById(R.id.mark_paid_button));
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        View form = sheet.requireView();
        Screens.touch(form.findViewById(R.id.collapsed_layout));
        Screens.touch(form.findViewById(R.id.label_add_layout));
        chooseLabels(sheet.getChildFragmentManager(), "Home");
        assertTrue("no chip Home", Screens.withText(form.findViewById(R.id.label_chip_container), "Home").isShown());
        Screens.touch(form.findViewById(R.id.btn_mark_paid_checked_right));

        String id = String.valueOf(bill.getId());
        Screens.waitFor(() -> Boolean.TRUE.equals(((BillNotificationModel) new ApplicationDaoImpl()
                .readSingleValue(BillNotificationModel.class, id)).getHasPaid()));
        assertEquals("Home", ((BillNotificationModel) new ApplicationDaoImpl().readSingleValue(BillNotificationModel.class, id)).getLabel1());
        // the payment's expense is added after the bill is stored as paid
        Screens.waitFor(() -> TransactionQueryService.getInstance().getTransactionDataAll2().stream()
                .anyMatch(row -> ((TransactionModel) row).getType() == 1));
        assertEquals("Home", saved(1).getLabel1());
        // the server's copy of the paid bill has the label too, and keeps it through the next refresh
        for (int refresh = 0; refresh < 2; refresh++) {
            SyncTest.sync();
            JSONObject kept = local.server.state.records(String.valueOf(user.id), "transactions").values().stream()
                    .filter(record -> record.optInt("type") == 4).findFirst().get();
            assertTrue("server's bill " + kept, kept.optBoolean("hasPaid"));
            assertEquals("server's bill " + kept, "Home", kept.optString("label1"));
            assertEquals("Home", ((BillNotificationModel) new ApplicationDaoImpl().readSingleValue(BillNotificationModel.class, id)).getLabel1());
        }
    }

    /** The server's transaction count of the user's label of the name. */
    private int count(ServerState.User user, String name) {
        return local.server.state.records(String.valueOf(user.id), "labels").values().stream()
                .filter(label -> name.equals(label.optString("label"))).findFirst().get().optInt("transactionCount");
    }

    /**
     * Of two labels' pending counts, the one the server can't take yet (it has no such label) stays after a
     * refresh that sends the other, and reaches the server with the next refresh.
     */
    @Test
    public void failedLabelCountStaysForTheNextRefresh() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "max@example.com");
        storeLabels(user, "Food");
        PendingLabelUpdates.savePendingLabelUpdate(null, List.of("Food", "Trip"), 1);
        SyncManager.runWithDialog(null, null, true, false, false, false, null);
        assertTrue(SignedIn.await(() -> !String.valueOf(PendingLabelUpdates.getPendingLabelUpdates2()).contains("Food")));
        assertEquals(1, count(user, "Food"));
        storeLabels(user, "Food", "Trip");
        SyncManager.runWithDialog(null, null, true, false, false, false, null);
        SignedIn.await(() -> count(user, "Trip") == 1);
        assertEquals(1, count(user, "Trip"));
    }
}
