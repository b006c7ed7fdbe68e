/*
 * The number-password input type gives a numeric keyboard and masks each digit, and a single line
 * keeps Enter from starting a new line.
 */
package in.dortavik.timelybills.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for the security PIN that guards the app's start: digits only, hidden as typed.
 */
public class SecurityPinEditText extends AppCompatEditText {

    public SecurityPinEditText(Context context) {
        this(context, null);
    }

    public SecurityPinEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default attribute keeps the platform's edit text look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SecurityPinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so this overrides any inputType given in XML.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setSingleLine(true);
    }
}
