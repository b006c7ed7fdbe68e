/*
 * Checks two SMS-import rules against an empty database from the FreshDatabase rule. A credit
 * message that matches no stored income category must still get a category that resolves as
 * income. The review list, looked up with no pattern given, must show only the row that carries no
 * other user's id.
 */
package app.accounts;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.alerts.IncomeCategoryService;
import app.alerts.SmsLearningPatternService;
import app.database2.TimelyBillsDatabaseHelper;
import app.util.CategoryHelper;
import in.dortavik.timelybills.model.DetectedTransactionModel;

/** The rules that decide which SMS transactions become detected rows and which rows the review lists. */
@RunWith(RobolectricTestRunner.class)
public class SmsDetectedRowsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void creditWithoutMatchingIncomeCategoryGetsTheDefault() {
        // No income category is stored, so none matches the message: the fallback one stands.
        IncomeCategoryService.getInstance().refresh();
        CategoryMatcher.CategoryMatch match = new CategoryMatcher().matchCategory(
                "SMS Transaction", "inr 2,500.00 credited to a/c xx1234", TransactionTypeDetector.INCOME);
        assertNotNull(match);
        // The id must resolve under INCOME, so a match that pointed at an expense category or at
        // an unknown id would fail here.
        assertNotNull(CategoryHelper.getInstance().findCategory(match.getCategoryId(), TransactionTypeDetector.INCOME));
    }

    @Test
    public void rowsOfUserNotSignedInAreListed() throws Exception {
        Dao<DetectedTransactionModel, Integer> rows = OpenHelperManager
                .getHelper(RuntimeEnvironment.getApplication(), TimelyBillsDatabaseHelper.class)
                .getDao(DetectedTransactionModel.class);
        DetectedTransactionModel mine = new DetectedTransactionModel();
        mine.setAmount(450.0);
        DetectedTransactionModel someoneElses = new DetectedTransactionModel();
        someoneElses.setAmount(99.0);
        // This creator id is the only difference between the two rows; mine carries none, like a
        // row made while no one is signed in.
        someoneElses.setCreatedUserId("other-user");
        rows.create(mine);
        rows.create(someoneElses);

        List listed = SmsLearningPatternService.getInstance().findPatternsForSms(null);
        // Of the two rows stored, only the one without another user's id is expected, and its
        // amount of 450 identifies it.
        assertEquals(1, listed.size());
        assertEquals(450.0, ((DetectedTransactionModel) listed.get(0)).getAmount(), 0.001);
    }
}
