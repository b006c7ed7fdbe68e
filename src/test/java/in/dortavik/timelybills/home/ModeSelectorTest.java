package in.dortavik.timelybills.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.api.SyncManager;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.home.update.WhatsNewDialog2026;
import in.dortavik.timelybills.view.GroupWelcomeDialog;
import server.ServerState;
import signin.SyncTest;
import testing.FreshDatabase;
import testing.Groups;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Olga starts "Nowak Home" with Food & Dining 40; Ben, with Shopping 18 made before, joins it with its code
 * bringing that expense; each phone syncs twice. On each phone the home's mode
 * selector opens its sheet at every finger's touch, and a choice sets what the home and the Spending summary
 * show: the other member's expense, the group's, or one's own; the sheet's close shows a mark and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ModeSelectorTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectorOpensAtEveryTouchAndItsChoiceSetsWhatTheHomeAndSpendingShow() throws Exception {
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        Groups.start(local.server, olga, "Nowak Home");
        expense("40", "Food & Dining");
        SyncTest.sync();

        SyncTest.newInstall();                                               // Ben's phone
        ServerState.User ben = SignedIn.user(local.server, "ben@example.com");
        expense("18", "Shopping");                                           // made before he joins
        SyncTest.sync();
        Groups.join(Groups.review(local.server, olga));                      // bringing it into the group
        SyncTest.sync();
        SyncTest.sync();

        SyncTest.newInstall();                                               // Olga's phone
        SignedIn.user(local.server, olga.email);
        AppStartupActivity phone = synced();
        choose(phone, null, "Food & Dining", "Shopping");                    // Ben's
        choose(phone, "Mine", null, "Food & Dining", "Shopping");            // the group's
        choose(phone, "Personal", "Shopping", "Food & Dining");              // her own

        SyncTest.newInstall();                                               // Ben's phone
        SignedIn.user(local.server, ben.email);
        AppStartupActivity bens = synced();
        choose(bens, null, "Shopping", "Food & Dining");                      // Olga's
        Screens.closes(sheet(bens), R.id.icon_image_12);
    }

    /**
     * Olga, alone in "Nowak Home", with no spending this month: "Add bill" shows, and a finger on the selector
     * opens its sheet, whose Personal turns the group's view to hers; "Add bill" still opens the bill form.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withNoSpendingTheSelectorAndAddBillEachTakeTheirTouch() throws Exception {
        ServerState.User olga = SignedIn.user(local.server, "olga@example.com");
        Groups.start(local.server, olga, "Nowak Home");
        AppStartupActivity phone = synced();
        String personal = phone.getString(R.string.label_mode_personal);
        assertEquals(List.of("Nowak Home"), Screens.shownText(phone.findViewById(R.id.mode_selector)));
        Screens.forgetStarted(phone);
        Screens.touch(Screens.withText(sheet(phone).requireDialog().getWindow().getDecorView(), personal));
        assertTrue(SignedIn.await(() -> Screens.shownText(phone.findViewById(R.id.mode_selector)).equals(List.of(personal))));
        Screens.touch(phone.findViewById(R.id.action_button));
        assertEquals(4, Screens.next(phone, AddTransactionActivity.class).getIntent().getIntExtra("trans_type", 0));
    }

    /** The home of the signed-in member's phone after the sign-in's fetch of the group and two syncs. */
    private static AppStartupActivity synced() {
        SyncManager.getInstance().syncGroupDetail2();
        SyncTest.sync();
        SyncTest.sync();
        return Robolectric.buildActivity(AppStartupActivity.class).setup().get();
    }

    /**
     * Touches the selector, picks the choice (null: the other member) in its sheet; the home's recent
     * list and the Spending summary and list show the categories shown and not the one hidden (if any).
     */
    private static void choose(AppStartupActivity phone, String choice, String hidden, String... shown) throws Exception {
        View sheet = sheet(phone).requireDialog().getWindow().getDecorView();
        List<String> choices = Screens.shownText(sheet);
        String pick = choice != null ? choice : choices.stream().filter(c -> !c.isEmpty()
                && !c.equals(phone.getString(R.string.label_mode_personal)) && !c.equals(phone.getString(R.string.label_mode_mine)))
                .findFirst().orElseThrow();
        Screens.touch(Screens.withText(sheet, pick));
        for (int page = -1; page < 4; page += 2) {
            View shows = page < 0 ? phone.findViewById(R.id.container) : spending(phone, page);
            SignedIn.await(() -> Screens.shownText(shows).containsAll(List.of(shown)) && !Screens.shownText(shows).contains(hidden));
            List<String> texts = Screens.shownText(shows);
            assertTrue(pick + ": " + texts, texts.containsAll(List.of(shown)) && !texts.contains(hidden));
        }
        touchTab(phone, 0);
    }

    /**
     * The sheet that a finger's touch on the home's mode selector opens, once the notes that the home
     * shows once (the group's welcome, What's New) are closed by their close: nothing else may lie over it.
     */
    private static DialogFragment sheet(AppStartupActivity phone) throws InterruptedException {
        SignedIn.idle(5);
        for (Fragment shown : phone.getSupportFragmentManager().getFragments()) {
            View note = shown instanceof GroupWelcomeDialog ? ((DialogFragment) shown).requireDialog().findViewById(R.id.icon_image_3)
                    : shown instanceof WhatsNewDialog2026 ? Screens.withText(((DialogFragment) shown).requireDialog()
                    .getWindow().getDecorView(), phone.getString(R.string.btnClose)) : null;
            if (note != null) Screens.touch(note);
        }
        for (Fragment shown : phone.getSupportFragmentManager().getFragments()) {
            assertNull(shown + " lies over the home", shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null
                    && ((DialogFragment) shown).getDialog().isShowing() ? shown : null);
        }
        Screens.touch(phone.findViewById(R.id.mode_selector));
        DialogFragment sheet = (DialogFragment) phone.getSupportFragmentManager().findFragmentByTag("UserModeSelectionBottomDialog");
        assertTrue("no sheet opened", sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing());
        return sheet;
    }

    /** The Spending tab's page: its summary (1) or its list (3), touched to by finger. */
    private static View spending(AppStartupActivity phone, int page) throws Exception {
        touchTab(phone, 1);
        Fragment tab = phone.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        ((ViewPager2) tab.requireView().findViewById(R.id.viewPager)).setCurrentItem(page, false);
        SignedIn.idle(10);
        return tab.getChildFragmentManager().findFragmentByTag("f" + page).requireView();
    }

    private static void touchTab(AppStartupActivity phone, int tab) throws Exception {
        BottomNavigationView tabs = phone.findViewById(R.id.bottom_navigation);
        Screens.touch(tabs.findViewById(tabs.getMenu().getItem(tab).getItemId()));
        SignedIn.idle(5);
    }

    /** An expense of the amount in the category, saved from the add screen. */
    private static void expense(String amount, String category) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class).putExtra("trans_type", 1);
        FragmentActivity add = Robolectric.buildActivity(AddTransactionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment tab = add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isMenuVisible() && f.isResumed()).findFirst().get();
        ((EditText) tab.requireView().findViewById(R.id.editTextAmount)).setText(amount);
        tab.requireView().findViewById(R.id.llCategory).performClick();
        ShadowLooper.idleMainLooper();
        Screens.pickCategory(tab, category);
        shadowOf(add).clickMenuItem(R.id.action_add_expense);
        Screens.waitFor(add::isFinishing);
    }
}
