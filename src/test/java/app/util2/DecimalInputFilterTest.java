/*
 * Checks through a real EditText that DecimalInputFilter, as the field's only filter, drops a
 * third decimal digit and a zero typed into an empty field.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An amount field keeps at most two decimals and no leading zero. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    @Test
    public void amountFieldTakesTwoDecimalsOnly() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DecimalInputFilter()});

        amount.append("12.3");
        // "4" makes 12.34 and is kept; the "5" after it would be a third decimal and is dropped.
        amount.append("4");
        amount.append("5");
        assertEquals("12.34", amount.getText().toString());

        // Empties the field so the "0" arrives as its first character.
        amount.setText("");
        amount.append("0");
        assertEquals("", amount.getText().toString());
    }
}
