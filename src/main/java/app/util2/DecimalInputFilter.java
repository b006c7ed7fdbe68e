/*
 * Rejects any edit that would leave the text outside a decimal with at most two fraction digits.
 */
package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Build updated result
        StringBuilder result = new StringBuilder(dest);
        // The edited text must match the pattern, which allows no leading zero and at most two
        // digits after the dot: "0.5" and "1.234" fail, ".25" passes.
        result.replace(dstart, dend, source.subSequence(start, end).toString());

        // Add user input to current content and compare against pattern
        if (!result.toString().matches("(([1-9]{1})([0-9]{0," + 99 + "})?)?(\\.[0-9]{0," + 2 + "})?")) {
            // A rejected deletion keeps the removed text, and a rejected insertion is dropped.
            if(source.length() == 0) {
                return dest.subSequence(dstart, dend);
            }else
            {
                return "";
            }
        } else {
            return null;
        }
    }
}
