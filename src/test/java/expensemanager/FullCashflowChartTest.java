/*
 * Opens the cash-flow page's full chart by finger on a phone, through
 * CashflowTotalsTest.touchFullScreen, and reads the started chart under landscape qualifiers. The
 * month text and the bars, flattened to strings by bars, are captured first. The previous arrow
 * must then change both, and the next arrow must restore both exactly. The close icon is checked
 * last, after a drag back to the top.
 */
package expensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.cashflow.FullCashflowBarChartActivity;
import testing.FreshDatabase;
import testing.Screens;
import testing.SignedIn;

/**
 * The cash-flow page's full-screen button opens the full chart, shown in landscape on a phone: its month and
 * both arrows are reached by finger, each arrow changing the month and its bars, and its close mark closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class FullCashflowChartTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void monthArrowsAndCloseAreReachedInLandscape() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true)
                .putString("userIdServerSide", "user-1").commit();
        UserSession.loadSignedInUserId();
        Date today = new Date();
        // Different amounts this month and last (264 and 75) give the previous arrow different
        // data to show.
        SignedIn.transaction(1, 264, today, null);
        SignedIn.transaction(2, 75, DateUtils.previousMonth(today), null);

        AppStartupActivity main = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        CashflowTotalsTest.touchFullScreen(main);
        // Set between the touch and Screens.next, so the chart activity is read under the
        // landscape configuration.
        RuntimeEnvironment.setQualifiers("w780dp-h360dp-land-xxhdpi"); // the chart asks for landscape
        FullCashflowBarChartActivity full = Screens.next(main, FullCashflowBarChartActivity.class);
        TextView month = full.findViewById(R.id.text);
        CombinedChart chart = full.findViewById(R.id.bar_chart);
        String thisMonth = month.getText().toString();
        List<String> theseBars = bars(chart);
        assertFalse("no month", thisMonth.isEmpty());

        Screens.dragUp(chart, 600); // to the month row
        assertTrue("the month is not shown whole", SpendingSummaryTest.wholeShown(month));
        // Previous must change both the text and the bars; next, touched right after, must bring
        // back exactly what was captured.
        Screens.touch(full.findViewById(R.id.previousButton));
        assertNotEquals(thisMonth, month.getText().toString());
        assertNotEquals(theseBars, bars(chart));
        Screens.touch(full.findViewById(R.id.nextButton));
        assertEquals(thisMonth, month.getText().toString());
        assertEquals(theseBars, bars(chart));

        Screens.drag(chart, 0, -600); // back to the top
        ImageView close = full.findViewById(R.id.image_icon);
        // The close icon must carry a drawable and the btnClose text as its description, and its
        // touch must leave the activity finishing.
        assertNotNull("the close shows no image", close.getDrawable());
        assertEquals(full.getString(R.string.btnClose), close.getContentDescription());
        Screens.touch(close);
        assertTrue("the close leaves the chart open", full.isFinishing());
    }

    /** The chart's bars, income and expense, month by month. */
    private static List<String> bars(CombinedChart chart) {
        // Flattens each data set's entries, set after set, into "x: y" strings; an entry at x 3
        // with y 264 reads "3.0: 264.0", so list equality compares both positions and values.
        List<String> bars = new ArrayList<>();
        for (int set = 0; set < chart.getBarData().getDataSetCount(); set++) {
            for (int i = 0; i < chart.getBarData().getDataSetByIndex(set).getEntryCount(); i++) {
                Entry bar = chart.getBarData().getDataSetByIndex(set).getEntryForIndex(i);
                bars.add(bar.getX() + ": " + bar.getY());
            }
        }
        return bars;
    }
}
