/*
 * Declares one lookup returning a single CurrencyConversionModel for two String arguments.
 */
package app.dao;

import in.dortavik.timelybills.model.CurrencyConversionModel;

public interface CurrencyConversionQuery {

	CurrencyConversionModel findCurrencyConversion(String orderBy, String orderByDir);
}
