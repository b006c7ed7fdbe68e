/*
 * Finds the stored conversion row for a currency pair, matching it in either direction.
 * findCurrencyConversion builds an OR of (from, to) and (to, from) and returns the first hit from
 * queryForFirst, or null when none exists. The database helper it queries is obtained lazily by
 * getDao and kept in a field. Because a reversed row also matches, callers must check the row's
 * own from and to fields to know which direction it describes.
 */
package app.dao;

import app.database2.TimelyBillsDatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import app.log.LogUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CurrencyConversionModel;

import java.sql.SQLException;
import java.util.ArrayList;

public class CurrencyConversionDaoImpl implements
		CurrencyConversionQuery {

    protected static final org.slf4j.Logger logger = LoggerFactory.getLogger(ApplicationDaoImpl.class);

    /**
     * Null until the first getDao call, then reused for every later query.
     */
    private TimelyBillsDatabaseHelper dao = null;

    @Override
    public CurrencyConversionModel findCurrencyConversion(String fromCurrency,
                                                          String toCurrency) {
        try {
            Dao tableDao = getDao().getDao(
                    CurrencyConversionModel.class);
            QueryBuilder qb = tableDao.queryBuilder();
            Where where = qb.where();
            new ArrayList<>();

            where.or(
                    where.and(
                            where.eq(
                                    CurrencyConversionModel.FIELD_NAME_fromCurrency,
                                    fromCurrency),
                            where.eq(
                                    CurrencyConversionModel.FIELD_NAME_toCurrency,
                                    toCurrency)),
                    where.and(
                            where.eq(
                                    CurrencyConversionModel.FIELD_NAME_fromCurrency,
                                    toCurrency),
                            where.eq(
                                    CurrencyConversionModel.FIELD_NAME_toCurrency,
                                    fromCurrency)));

            // Example: asking for USD to INR returns an INR to USD row if that is the only one
            // stored; when both are stored, either may come first, since no order is set.
            return (CurrencyConversionModel) tableDao.queryForFirst(
                    qb.prepare());

        } catch (SQLException e) {
            LogUtil.error(logger, "Error in getCurrencyConversion", e);
            throw new RuntimeException("Database query error", e);
        }
    }

    protected TimelyBillsDatabaseHelper getDao() {
        if (dao == null) {
            dao = OpenHelperManager.getHelper(
                    TimelyBillsApplication.getAppContext(),
                    TimelyBillsDatabaseHelper.class);
        }
        return dao;
    }


}
