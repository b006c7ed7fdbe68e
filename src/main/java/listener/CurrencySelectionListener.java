package listener;

import in.dortavik.timelybills.model.CurrencyModel;

/**
 * Told which currency was confirmed in a currency dialog; null when none could be read.
 */
public interface CurrencySelectionListener {

    void onCurrencySelected(CurrencyModel currency);
}
