/*
 * Looks up, stores and lists currency conversion rates through DAO calls, holding nothing in
 * memory. The static getCurrencyRate turns a stored conversion into a numeric rate and inverts it
 * when the stored pair runs in the opposite direction. batchInsertOrUpdateCR writes incoming rates
 * unless the stored copy is newer, and getAllCurrencyConversions gathers one rate per known
 * currency code. Errors are logged and turned into 0.0, null, an empty list or no action.
 */
package app.alerts;

import app.log.LogUtil;
import app.util.CurrencyFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.CurrencyConversionModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A single shared instance: rates are read through createCategoryDao() and written through
 * createDbAccess().
 */
public class CurrencyRateCache extends BaseDao {

    private static CurrencyRateCache instance = new CurrencyRateCache();
    private static final Logger logger = LoggerFactory.getLogger(CurrencyRateCache.class);

    private CurrencyRateCache() {
        super();
    }

    /**
     * Returns 0.0 when no conversion is stored, its rate is null or zero, or the lookup throws, so
     * callers must treat 0.0 as having no rate.
     */
    public static double getCurrencyRate(String defaultCurrency, String currency) {

        double currencyRate = 0.0;

        try {

                    CurrencyConversionModel conversionRate = getInstance().getConversionRate(defaultCurrency, currency);

                    if (conversionRate != null && conversionRate.getRate()!=null && conversionRate.getRate()!= 0.0) {
                        currencyRate = conversionRate.getRate();
                        // When the stored row runs the opposite way, from currency to
                        // defaultCurrency, the reciprocal is used; for example, a stored rate of
                        // 1.25 gives 0.8. The zero check above prevents division by zero here.
                        if (conversionRate.getFromCurrency().equals(currency) && conversionRate.getToCurrency().equals(defaultCurrency)) {
                            currencyRate = 1 / conversionRate.getRate();
                        }
                    }

        } catch (Exception ex) {
            LogUtil.error(logger, "getCurrencyRate() unknown exception ", ex);
        }

        return currencyRate;
    }

    public static CurrencyRateCache getInstance() {
        return instance;
    }

    /**
     * A conversion with no stored copy is written. Otherwise it is written unless both timestamps
     * are present and the stored one is later, so equal times overwrite; for example, stored 100
     * against incoming 90 is skipped. One Throwable ends the loop, leaving later items
     * unprocessed.
     */
    public void batchInsertOrUpdateCR(List conversions) {
        try {
            if (conversions != null && !conversions.isEmpty()) {
                Iterator it = conversions.iterator();
                while (it.hasNext()) {
                    CurrencyConversionModel conversion = (CurrencyConversionModel) it.next();
                    Object queried = createDbAccess().readSingleValue(CurrencyConversionModel.class, conversion.getId());
                    if (queried != null) {
                        CurrencyConversionModel qcr = (CurrencyConversionModel) queried;
                        if (qcr.getLastModifyTime() == null || conversion.getLastModifyTime() == null ||
                                qcr.getLastModifyTime() <= conversion.getLastModifyTime()) {
                            insertOrUpdateConversionRate(conversion);
                        }
                    } else {
                        insertOrUpdateConversionRate(conversion);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "batchInsertOrUpdateCR()...unknown exception:", e);
        }
    }

    /**
     * Removes the default currency from the code list, then does one lookup from the default to
     * each remaining code. Codes without a stored rate are left out, and an error leaves the list
     * partly filled.
     */
    public List getAllCurrencyConversions(String defaultCurrency) {
        List all = new ArrayList();

        try {
            List allCurrencies = CurrencyFormatter.getAllUniqueCurrencyCodes2();
            if (allCurrencies != null && !allCurrencies.isEmpty()) {
                allCurrencies.remove(defaultCurrency);
                Iterator it = allCurrencies.iterator();
                while (it.hasNext()) {
                    String k = (String) it.next();
                    CurrencyConversionModel cr = getConversionRate(defaultCurrency, k);
                    if (cr != null)
                        all.add(cr);
                }
            }

        } catch (Throwable e) {
            LogUtil.error(logger, "getAllCurrencyConversions()...unknown exception:", e);
        }
        return all;
    }

    /**
     * Null or empty codes return null without running a query.
     */
    public CurrencyConversionModel getConversionRate(String fromCurrency, String toCurrency) {
        LogUtil.info(logger, "getConversionRate()...Start, for fromCode: " + fromCurrency + " toCode: " + toCurrency);
        if (fromCurrency != null && fromCurrency.length() > 0 &&
                toCurrency != null && toCurrency.length() > 0) {
            try {
                // Lookup failures are logged and reported as null, the same as a missing rate.
                return createCategoryDao().findCurrencyConversion(fromCurrency, toCurrency);
            } catch (Exception e) {
                LogUtil.error(logger, "getConversionRate()...unknown exception:", e);
            }
        }
        return null;
    }

    /**
     * A null conversion is ignored; otherwise it is passed to countRows, and failures are only
     * logged.
     */
    public void insertOrUpdateConversionRate(CurrencyConversionModel conversion) {
        if (conversion != null) {
            try {
                createDbAccess().countRows(CurrencyConversionModel.class, conversion);
            } catch (Throwable e) {
                LogUtil.error(logger, "insertOrUpdateConversionRate()...unknown exception:", e);
            }
        }
    }
}
