/*
 * Reads and stores money tips keyed by a tip id built from a day of year and a year. getMoneyTips
 * queries by the id for a given date, and saveMoneyTips sets the same id on each tip before
 * passing it to countRows. getTopMoneyTip takes the first row of a separate query. Errors are
 * logged and turned into null or no action.
 */
package app.alerts;

import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.util.DateUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.MoneyTip;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MoneyTipCache extends BaseDao {

    // Singleton instance:
    private static final MoneyTipCache instance = new MoneyTipCache();

    private static final Logger logger = LoggerFactory.getLogger(AlertManager.class);

    /**
     * Private Constructor:
     */
    private MoneyTipCache() {
        super();
    }

    /**
     * getInstance
     *
     * @return instance
     */
    public static MoneyTipCache getInstance() {
        return instance;
    }

    public List<MoneyTip> getMoneyTips(Date tipDate) {
        LogUtil.info(logger, "getMoneyTips()...Start");
        List tipList = null;

        try {
            Map args = new HashMap();
            if (tipDate != null) {
                // The leading "" makes + concatenate rather than add, so day 45 with year Y gives
                // "45" followed by Y's digits. A null date runs the query without any tipId
                // argument.
                args.put("tipId", "" + DateUtils.dayOfYear(tipDate).intValue() + DateUtils.getYear(tipDate).intValue());
            }
            tipList = createDbAccess().findByMapAndLimit(MoneyTip.class, args, BillQueryApi.QUERY_MONEY_TIPS_BY_ID);
            if (tipList != null) {
                LogUtil.info(logger, "getMoneyTips()...count fetched: " + tipList.size());
            }
        } catch (Exception e) {
            LogUtil.error(logger, "getMoneyTips()...unknown exception : ", e);
        }
        // Returns null on failure; otherwise whatever list the query returned.
        return tipList;
    }

    /**
     * Returns the first row of the top-tip query, or null when it is empty or throws.
     */
    public MoneyTip getTopMoneyTip() {
        try {
            List tipList = null;
            LogUtil.info(logger, "getTopMoneyTip()...Start");
            Map args = new HashMap();
            tipList = createDbAccess().findByMapAndLimit(MoneyTip.class, args, BillQueryApi.QUERY_TOP_MONEY_TIP);
            if (tipList != null && !tipList.isEmpty()) {
                return (MoneyTip) tipList.get(0);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "getTopMoneyTip()...unknown exception : ", e);
        }
        return null;
    }

    public void saveMoneyTips(List tipList) {
        try {
            LogUtil.info(logger, "saveMoneyTips()...Start");
            // A null list throws here and is logged, and a failing tip stops the rest from being
            // processed.
            Iterator it = tipList.iterator();
            while (it.hasNext()) {
                MoneyTip tip = (MoneyTip) it.next();
                // Builds the id in the same way getMoneyTips does, with the leading "" forcing
                // string concatenation, so saved tips can be found by date.
                tip.setTipId("" + tip.getDayOfYear() +  tip.getYear());
                createDbAccess().countRows(MoneyTip.class, tip);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "saveMoneyTips()...unknown exception : ", e);
        }
    }
}
