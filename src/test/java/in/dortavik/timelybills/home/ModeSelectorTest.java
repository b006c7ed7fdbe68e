package in.dortavik.timelybills.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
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
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.familygroup.JoinGroupActivity;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.home.update.WhatsNewDialog2026;
import in.dortavik.timelybills.view.GroupWelcomeDialog;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * Olga starts "Nowak Home", Ben joins it with its code, each saves an expense (Shopping 18, Food & Dining 40;
 * on one phone's store until the stand-in passes a group's records on). On each phone the home's mode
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
        Activity start = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(start, start.getString(R.string.label_start_new_group));
        ((EditText) start.findViewById(R.id.search_edit)).setText("Nowak Home");
        Screens.tapWords(start, start.getString(R.string.label_next));
        Map<String, JSONObject> owned = local.server.state.records(olga.email, "group");
        assertTrue(SignedIn.await(() -> owned.get("group") != null && "Nowak Home".equals(owned.get("group").optString("name"))));

        ServerState.User ben = SignedIn.user(local.server, "ben@example.com");
        Activity join = Robolectric.buildActivity(StartGroupActivity.class).setup().get();
        Screens.tapWords(join, join.getString(R.string.label_have_invitation_code));
        ((EditText) join.findViewById(R.id.search_edit)).setText(owned.get("group").getString("invitationCode"));
        Screens.tapWords(join, "Submit");
        assertTrue(SignedIn.await(() -> shadowOf(join).peekNextStartedActivity() != null));
        Activity review = Screens.next(join, JoinGroupActivity.class);
        Screens.tapWords(review, review.getString(R.string.button_label_continue));
        Screens.tapWords(review, review.getString(R.string.label_join_group));
        assertTrue(SignedIn.await(() -> UserSession.getGroupUsers() != null && UserSession.getGroupUsers().size() == 2));
        expense("18", "Shopping");

        SignedIn.user(local.server, olga.email);
        SyncManager.getInstance().syncGroupDetail2();
        expense("40", "Food & Dining");
        AppStartupActivity phone = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        choose(phone, null, "Food & Dining", "Shopping");                    // Ben's
        choose(phone, "Mine", null, "Food & Dining", "Shopping");            // the group's
        choose(phone, "Personal", "Shopping", "Food & Dining");              // her own

        SignedIn.user(local.server, ben.email);
        SyncManager.getInstance().syncGroupDetail2();
        AppStartupActivity bens = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        choose(bens, null, "Shopping", "Food & Dining");                      // Olga's
        Screens.closes(sheet(bens), R.id.icon_image_12);
    }

    /**
     * Touches the selector, picks the choice (null: the other member) in its sheet; the home's recent
     * list and the Spending summary show the categories shown and not the one hidden (if any).
     */
    private static void choose(AppStartupActivity phone, String choice, String hidden, String... shown) throws Exception {
        View sheet = sheet(phone).requireDialog().getWindow().getDecorView();
        List<String> choices = Screens.shownText(sheet);
        String pick = choice != null ? choice : choices.stream().filter(c -> !c.isEmpty()
                && !c.equals(phone.getString(R.string.label_mode_personal)) && !c.equals(phone.getString(R.string.label_mode_mine)))
                .findFirst().orElseThrow();
        Screens.touch(Screens.withText(sheet, pick));
        for (int page = 0; page < 2; page++) {
            View shows = page == 0 ? phone.findViewById(R.id.container) : spending(phone);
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

    /** The Spending tab's summary page, touched to by finger. */
    private static View spending(AppStartupActivity phone) throws Exception {
        touchTab(phone, 1);
        Fragment tab = phone.getSupportFragmentManager().findFragmentByTag(AppStartupActivity.TAB_SPENDING);
        ((ViewPager2) tab.requireView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SignedIn.idle(10);
        return tab.getChildFragmentManager().findFragmentByTag("f1").requireView();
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
