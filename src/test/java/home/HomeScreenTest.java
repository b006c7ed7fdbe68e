package home;

import testing.FreshDatabase;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.alerts.TransactionQueryService;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;

/** A returning user's expense shows on the home screen that the app starts with. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void savedExpenseShowsOnHome() throws Exception {
        TimelyBillsApplication.getPreferences().edit().putBoolean("completed_onboarding", true).commit();
        // Saved as the add-expense screen saves it: amount, category, note, date and its day key.
        TransactionModel expense = new TransactionModel();
        expense.setType(TransactionModel.TRANSACTION_TYPE_EXPENSE);
        expense.setStatus(TransactionModel.STATUS_ACTIVE);
        expense.setAmount(42.5);
        expense.setCategoryId(1);
        expense.setNotes("Groceries");
        Date now = new Date();
        expense.setDateTime(now);
        expense.setTime(now.getTime());
        expense.setDateLong(DateUtils.toCompactLong(now));
        TransactionQueryService.getInstance().createOrUpdateTransaction2(expense);

        Activity activity = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        // The spending card shows the month's total as the app formats amounts; the recent
        // transactions card lists the expense with its note.
        String total = CurrencyFormatter.formatAmount(42.5);
        List<String> texts = new ArrayList<>();
        // The home data is read on background threads and posted back; the spending card is
        // revealed after its placeholder's minimum time.
        for (int i = 0; i < 40 && !(texts.contains(total) && texts.stream().anyMatch(t -> t.contains("Groceries"))); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            texts.clear();
            collectShownText(activity.getWindow().getDecorView(), texts);
        }
        assertTrue("spending total " + total + " in " + texts, texts.contains(total));
        assertTrue("expense in " + texts, texts.stream().anyMatch(t -> t.contains("Groceries")));
    }

    private static void collectShownText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
