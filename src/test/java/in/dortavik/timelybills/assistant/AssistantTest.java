/*
 * Checks the assistant, the alerts screen and the home's insight cards against alerts and insights
 * stored through AlertManager, with a fresh database and local server for each test. Each test
 * stores its data, builds an activity with Robolectric, waits for its views, and reads the shown
 * text through the Screens helpers. The private helpers search views and fragment managers
 * depth-first, including child managers, and turn a RecyclerView's rows into strings and alert
 * numbers. Two tests recreate the activity with a dialog open and check what shows afterwards.
 */
package in.dortavik.timelybills.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.TimeUnit;

import app.alerts.AlertManager;
import app.util.AlertUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.alert.AlertActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.assistant.tabs.InsightsTabFragment;
import in.dortavik.timelybills.assistant.ui.TimelyAssistantActivity;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.network.retrofit.model.InsightModel;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * The assistant (from the home screen's notifications) shows the alerts the app made from its data,
 * and on its Insights tab the insights that the sync stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void alertsTabShowsTheAppsAlert() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        AlertModel alert = new AlertModel();
        alert.setAlertId("alert-1");
        alert.setTitle("Food budget 90% used");
        alert.setMessage("You have spent 90% of your food budget");
        alert.setDateTime(System.currentTimeMillis());
        AlertManager.getInstance().insertAlert(alert);

        Activity activity = Robolectric.buildActivity(TimelyAssistantActivity.class).setup().get();
        List<ViewPager2> pagers = new ArrayList<>();
        // findPager returns true once it has added a pager, so the wait ends as soon as the view
        // tree holds one; get(0) is the first pager met depth-first.
        Screens.waitFor(() -> findPager(activity.getWindow().getDecorView(), pagers));
        // Page index 1 is the tab the alert's title must appear on; passing false switches pages
        // without a smooth scroll.
        pagers.get(0).setCurrentItem(1, false);
        Screens.waitFor(() -> Screens.shownText(activity.getWindow().getDecorView()).contains("Food budget 90% used"));
        assertTrue(Screens.shownText(activity.getWindow().getDecorView()).contains("Food budget 90% used"));
    }

    /** An alert that names its icon shows that icon in its row, on a phone's screen. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void alertRowShowsTheAlertsIcon() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        AlertModel alert = new AlertModel();
        alert.setAlertId("alert-1");
        alert.setTitle("Food budget 90% used");
        alert.setMessage("You have spent 90% of your food budget");
        alert.setIcon("icon_budget");
        alert.setDateTime(System.currentTimeMillis());
        AlertManager.getInstance().insertAlert(alert);

        Activity activity = Robolectric.buildActivity(TimelyAssistantActivity.class).setup().get();
        List<ViewPager2> pagers = new ArrayList<>();
        Screens.waitFor(() -> findPager(activity.getWindow().getDecorView(), pagers));
        pagers.get(0).setCurrentItem(1, false);
        View decor = activity.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.shownText(decor).contains("Food budget 90% used"));
        View row = Screens.withText(decor, "Food budget 90% used");
        ImageView icon = null;
        // Climbs from the title's view through its parents until a view whose subtree holds either
        // icon id, stopping at the root, whose parent is not a View.
        for (View up = row; icon == null && up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            icon = up.findViewById(R.id.firstImage) != null ? up.findViewById(R.id.firstImage) : up.findViewById(R.id.alert_icon_image);
        }
        assertTrue("the alert's row has no icon view", icon != null);
        assertTrue("the alert's icon is hidden", icon.isShown());
        assertTrue("the alert's icon shows no image", icon.getDrawable() != null);
    }

    @Test
    public void insightsTabShowsTheSyncedInsights() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        // stored as the insight sync stores what the server sends
        Calendar now = Calendar.getInstance();
        for (String title : new String[]{"Dining went down 20%", "Groceries are on track"}) {
            // The third argument is the title's first word in lower case, so "Dining went down
            // 20%" gives "dining"; one is added to Calendar.MONTH because it counts from zero.
            AlertManager.getInstance().insertAlert(AlertUtils.toAlertModel(new InsightModel(title,
                    "Compared with last month", title.split(" ")[0].toLowerCase(), now.getTimeInMillis(), null,
                    now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), null)));
        }

        FragmentActivity activity = Robolectric.buildActivity(TimelyAssistantActivity.class).setup().get();
        List<ViewPager2> pagers = new ArrayList<>();
        Screens.waitFor(() -> findPager(activity.getWindow().getDecorView(), pagers));
        // Page index 2 is the Insights tab that insightsTab looks for.
        pagers.get(0).setCurrentItem(2, false);
        Screens.waitFor(() -> insightsTab(activity.getSupportFragmentManager()) != null
                && Screens.shownText(insightsTab(activity.getSupportFragmentManager())).contains("Groceries are on track"));
        View tab = insightsTab(activity.getSupportFragmentManager());
        assertTrue("no Insights tab", tab != null);
        // the list laid out at full height, as scrolled through
        View list = tab.findViewById(R.id.recyclerView);
        // A 4000-pixel exact height lets the RecyclerView bind more rows than a screen holds, so
        // both titles are laid out before their text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> shown = Screens.shownText(list);
        assertTrue(shown.toString(), shown.contains("Dining went down 20%") && shown.contains("Groceries are on track"));
    }

    /** With more alerts than a page, the alerts screen opens on the newest one. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void alertsScreenOpensOnTheNewestAlert() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        // Alerts numbered 1 to 20, with 20 the newest.
        insertAlerts(20);

        Activity activity = Robolectric.buildActivity(AlertActivity.class).setup().get();
        Screens.waitFor(() -> !rows(activity.findViewById(R.id.recyclerView)).isEmpty());
        // numbers skips rows without "Alert #n", such as a day header, so its first entry must be
        // alert 20.
        assertEquals(20, numbers(rows(activity.findViewById(R.id.recyclerView))).get(0).intValue());
    }

    /**
     * A finger that drags the alerts to their foot and back to the top finds every alert once,
     * newest first, under one header for their day.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void alertsPagesKeepNewestFirstUnderOneDayHeader() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        insertAlerts(20);

        Activity activity = Robolectric.buildActivity(AlertActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null);
        // Ten drags by half the list's height move toward the foot of the list, and the negative
        // distances below drag back to the top.
        for (int drag = 0; drag < 10; drag++) Screens.dragUp(list, list.getHeight() / 2);
        for (int drag = 0; drag < 10; drag++) Screens.dragUp(list, -list.getHeight() / 2);

        List<String> rows = rows(list);
        List<Integer> expected = new ArrayList<>();
        // Expected order: 20, 19, ... down to 1.
        for (int i = 20; i >= 1; i--) expected.add(i);
        assertEquals(rows.toString(), expected, numbers(rows));
        // The first row's text must occur only once, so the day header is not repeated in later
        // rows.
        assertEquals(rows.toString(), 1, rows.stream().filter(row -> row.equals(rows.get(0))).count());
    }

    /** Stores the count of alerts made today, "Alert #1" the oldest. */
    private static void insertAlerts(int count) throws InterruptedException {
        for (int i = 1; i <= count; i++) {
            AlertModel alert = new AlertModel();
            alert.setAlertId("alert-" + i);
            alert.setTitle("Alert #" + i);
            alert.setMessage("Bill " + i + " is due");
            // All twenty alerts fall on the same day, which is why the paging test expects one
            // header.
            alert.setDateTime(System.currentTimeMillis());
            AlertManager.getInstance().insertAlert(alert);
            Thread.sleep(3); // each a later create time
        }
    }

    /** The shown words of each row of the list, in order, each row laid out in turn. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The adapter's count is read on every pass, and an absent adapter yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the list laid out at 1080 by 1920, so that the
            // holder for position i is bound; findViewHolderForAdapterPosition returns null for a
            // position that is not laid out.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            rows.add(String.join(" ", Screens.shownText(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return rows;
    }

    /** The alert numbers that the rows show, in order. */
    private static List<Integer> numbers(List<String> rows) {
        List<Integer> numbers = new ArrayList<>();
        for (String row : rows) {
            // find takes the first "Alert #n" in the row: "Alert #12 Bill 12 is due" gives 12, and
            // a row without it adds nothing.
            Matcher number = Pattern.compile("Alert #(\\d+)").matcher(row);
            if (number.find()) numbers.add(Integer.parseInt(number.group(1)));
        }
        return numbers;
    }

    /**
     * An insight on the home's alert cards, opened, its sheet open while the screen is made anew (as
     * on a turn): the sheet still shows its title and the insight.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void insightSheetOpenWhileRecreatedKeepsTheInsight() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        Calendar now = Calendar.getInstance();
        // The insight carries one HTML paragraph in its list, and the sheet is later expected to
        // hold exactly one overlay child.
        AlertManager.getInstance().insertAlert(AlertUtils.toAlertModel(new InsightModel("Dining went down 20%",
                "<b>Dining</b> went down 20%", "dining", now.getTimeInMillis(), List.of("<p>Dining went down 20%</p>"),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), null)));

        ActivityController<AppStartupActivity> controller = Robolectric.buildActivity(AppStartupActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // The card's view must exist and be shown before the test scrolls to it.
        Screens.waitFor(() -> Screens.withText(decor, "Dining went down 20%") != null && Screens.withText(decor, "Dining went down 20%").isShown());
        View card = Screens.withText(decor, "Dining went down 20%");
        Rect seen = new Rect();
        // Drags the home's scroll view up by 600 pixels until the card is wholly on screen, that
        // is until its visible rect is as tall as the card, for at most ten drags.
        for (int drag = 0; drag < 10 && !(card.getGlobalVisibleRect(seen) && seen.height() == card.getHeight()); drag++) {
            Screens.dragUp(controller.get().findViewById(R.id.scrollView), 600);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // its fling settles
        }
        Screens.touch(card);
        assertTrue("no insight sheet", sheet(controller.get().getSupportFragmentManager()) != null);

        // recreate destroys and rebuilds the activity, so the sheet is looked up again in the new
        // activity's fragment manager.
        controller.recreate();
        Screens.waitFor(() -> sheet(controller.get().getSupportFragmentManager()) != null);
        View shown = sheet(controller.get().getSupportFragmentManager()).requireView();
        // The title shown in text_overlay must survive the recreation.
        assertEquals("Dining went down 20%", ((TextView) shown.findViewById(R.id.text_overlay)).getText().toString());
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.container_overlays)).getChildCount());
    }

    /**
     * A Pro user's monthly report card on the Insights tab, touched: with its sync dialog open, the
     * screen is made anew (as on a turn) and the assistant comes back (it starts fresh on its tabs).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void reportSyncDialogOpenWhileRecreatedLeavesTheAssistantRunning() throws Exception {
        // The test signs in with SignedIn.proUser, as its Pro-user case needs.
        SignedIn.proUser(local.server, "ann@example.com");
        ActivityController<TimelyAssistantActivity> controller = Robolectric.buildActivity(TimelyAssistantActivity.class).setup();
        List<ViewPager2> pagers = new ArrayList<>();
        Screens.waitFor(() -> findPager(controller.get().getWindow().getDecorView(), pagers));
        pagers.get(0).setCurrentItem(2, false);
        Screens.waitFor(() -> insightsTab(controller.get().getSupportFragmentManager()) != null
                && insightsTab(controller.get().getSupportFragmentManager()).findViewById(R.id.monthlyReportCard).isShown());
        Screens.touch(insightsTab(controller.get().getSupportFragmentManager()).findViewById(R.id.monthlyReportCard));
        // The sync dialog is found by its fragment tag anywhere in the fragment tree.
        assertTrue("no sync dialog", tagged(controller.get().getSupportFragmentManager(), "monthlyReportSyncDialog") != null);

        controller.recreate();
        // A new list is used because the pager in the old list belongs to the destroyed activity.
        List<ViewPager2> again = new ArrayList<>();
        Screens.waitFor(() -> findPager(controller.get().getWindow().getDecorView(), again));
        // After the recreation the pager must be found and be shown, even with the dialog open
        // before.
        assertTrue(again.get(0).isShown());
    }

    /** The fragment of the tag, wherever it stands. */
    private static Fragment tagged(FragmentManager fragments, String tag) {
        // Depth-first: each fragment's own tag is checked before its child fragments, and the
        // first match wins.
        for (Fragment fragment : fragments.getFragments()) {
            if (tag.equals(fragment.getTag())) return fragment;
            Fragment inner = tagged(fragment.getChildFragmentManager(), tag);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The insight sheet that the home opened, wherever it stands. */
    private static DialogFragment sheet(FragmentManager fragments) {
        Fragment fragment = tagged(fragments, "aiInsightsDialog");
        // Returns the fragment only once its view exists; a fragment with this tag that is not a
        // DialogFragment would throw ClassCastException here.
        return fragment != null && fragment.getView() != null ? (DialogFragment) fragment : null;
    }

    /** The Insights tab's view, once the pager has made it. */
    private static View insightsTab(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            // A tab fragment whose view is not yet created is skipped, and the search continues
            // into its children.
            if (fragment instanceof InsightsTabFragment && fragment.getView() != null) return fragment.getView();
            View inner = insightsTab(fragment.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Searches the view tree depth-first for a ViewPager2, adds the first one found to the list
     * and returns true, or returns false when the tree holds none.
     */
    private static boolean findPager(android.view.View view, List<ViewPager2> found) {
        if (view instanceof ViewPager2) {
            found.add((ViewPager2) view);
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findPager(((android.view.ViewGroup) view).getChildAt(i), found)) return true;
            }
        }
        return false;
    }
}
