/*
 * Settings entry holding a currency code, with a summary built from that currency's name and
 * symbol in CurrencyRepository. The code kept in value is what
 * CurrencyPreferenceDialogFragmentCompat reads as its starting choice. setValue and persistValue
 * each refresh the summary after changing state; persistValue ignores null or empty codes. The
 * default comes from the XML attribute as a string, and Y passes "USD" to u when no default is
 * given.
 */
package in.dortavik.timelybills.currency.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CurrencyModel;

import app.alerts.CurrencyRepository;

public class CurrencyPreference extends DialogPreference {

    private static final Logger LOG = LoggerFactory
            .getLogger(CurrencyPreference.class);

    /**
     * The currency code for display and for the dialog; null until Y or setValue runs.
     */
    private String value;

    public CurrencyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        K0(R.layout.currency_preference_dialog_fragment);
        N0(null);
        M0(null);
        L0(null);
    }

    /**
     * Returns the same layout id that both constructors pass to K0.
     */
    @Override
    public int F0() {
        return R.layout.currency_preference_dialog_fragment;
    }

    public CurrencyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        K0(R.layout.currency_preference_dialog_fragment);
        N0(null);
        M0(null);
        L0(null);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        u0(z());
    }

    public void persistValue(String code) {
        if (code != null && code.length() > 0) {
            e0(code);
            u0(z());
        }
    }

    /**
     * On shared preference get default value.
     *
     * @param typedArray the typed array
     * @param index      the index
     * @return the object
     */
    @Override
    protected Object T(TypedArray typedArray, int index) {
        return typedArray.getString(index);
    }

    /**
     * On set initial value.
     *
     * @param defaultValue          the default value
     */
    @Override
    protected void Y(Object defaultValue) {
        value = defaultValue == null ? u("USD") : u(defaultValue
                .toString());
        u0(z());
    }

    @Override
    public CharSequence z() {
        String summary = value;
        try {
            if (value != null) {
                CurrencyModel currencyModel = CurrencyRepository
                        .getInstance().getCurrencyByCode(value);

                if (currencyModel != null) {
                    String label = "";
                    if (currencyModel.getName() != null) {
                        label = currencyModel.getName();
                    }
                    String symbol = "";
                    if (currencyModel.getSymbol() != null) {
                        symbol = currencyModel.getSymbol();
                    }

                    if (symbol != null && symbol.length() > 0) {
                        label = label + " (" + symbol + ")";
                    }
                    summary = label;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        if (summary == null) {
            summary = "USD";
        }
        return summary;
    }
}
