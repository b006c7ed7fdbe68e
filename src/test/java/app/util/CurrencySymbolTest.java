package app.util;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import app.util.UserSession;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A returning user who never chose a currency sees home amounts in the device's currency (en-US:
 * USD); with no currency in the table, its code stands for the symbol.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class CurrencySymbolTest {
    /** The database helper is static: closed after each test, the next test's app opens a fresh database. */
    @After
    public void closeDatabase() {
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication()).close();
        OpenHelperManager.setHelper(null);
        UserSession.resetUserIds();
    }


    @Test
    public void amountWithoutChosenCurrencyShowsDeviceCurrency() {
        // As the home cards join them.
        assertEquals("USD42", CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(42.0));
    }
}
