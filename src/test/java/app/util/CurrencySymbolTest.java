package app.util;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A returning user who never chose a currency sees home amounts in the device's currency (en-US:
 * USD), whose symbol a fresh database's currency table holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class CurrencySymbolTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void amountWithoutChosenCurrencyShowsDeviceCurrency() {
        // As the home cards join them.
        assertEquals("$42", CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(42.0));
    }
}
