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
 * USD); with no currency in the table, its code stands for the symbol.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class CurrencySymbolTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void amountWithoutChosenCurrencyShowsDeviceCurrency() {
        // As the home cards join them.
        assertEquals("USD42", CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(42.0));
    }
}
