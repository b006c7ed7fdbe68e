/*
 * Reads the transactions of one recurring series from a given date onward, through a single shared
 * instance that creates a new transaction reader for each lookup.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.BillQueryApi;

public final class RecurringInstanceDao extends BaseDao {
	
	private static final Logger log = LoggerFactory.getLogger(RecurringInstanceDao.class);
	public static final RecurringInstanceDao INSTANCE = new RecurringInstanceDao();
	
	private RecurringInstanceDao(){
		
	}
	
	/**
	 * Returns null when either argument is null or when the query throws. Errors are logged at
	 * info level and not rethrown. The recurring id and the date go into a field-to-value map, and
	 * the reader applies them with query code 29.
	 */
	public final List<TransactionModel> getRecurringInstancesFromDate(String recurringId, Date date){
		LogUtil.info(log,"getAllRecurringInstanceFromDate()...starts");
		try{
			Map params = new HashMap();
			if(recurringId != null && date != null){
				params.put(TransactionModel.FIELD_NAME_recurringIdLong, recurringId);
				params.put(TransactionModel.FIELD_NAME_dateTime, date);
				return createTransactionDao().findByMapAndLimit(TransactionModel.class, params, BillQueryApi.CODE_29);
			}
		} catch (Exception ex) {
			LogUtil.info(log,"getAllRecurringInstanceFromDate()...unknown exception:" + ex.getMessage());
		}
		return null;
	}

}
