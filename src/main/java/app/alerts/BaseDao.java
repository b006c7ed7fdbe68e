/*
 * Gives subclasses factory methods that each build a new data-access object on every call, so each
 * query in the DAOs that extend this class runs on a fresh instance and no connection object is
 * kept between calls. It also holds small shared integer constants: ONE and TWO, and the sort
 * orders built from them.
 */
package app.alerts;

import app.bill.BillService;

import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.dao.BillQueryDao;
import app.dao.BillQueryReader;
import app.dao.AlertDaoImpl;
import app.dao.BudgetQueryHandler;
import app.dao.CurrencyConversionQuery;
import app.dao.CurrencyConversionDaoImpl;
import app.dao.CustomQueryApi;
import app.dao.CustomQueryDao;
import app.dao.AccountCustomQueryDao;
import app.dao.SmsLearningPatternDao;
import app.dao.SmsLearningPatternQuery;

public abstract class BaseDao {
	/**
	 * UserDao compares a user's isOwner value against ONE, after unboxing, to decide whether that
	 * user is the group owner.
	 */
	public static final Integer ONE = 1;
	public static final Integer TWO = 2;
	/**
	 * Sort orders the report screens pass to the month queries.
	 */
	public static final Integer SORT_ORDER_ASCENDING = ONE;
	public static final Integer SORT_ORDER_DESCENDING = TWO;
	
	protected CustomQueryDao createGroupDao(){
		return new AccountCustomQueryDao();
	}
	
	protected AlertDaoImpl createBudgetDao(){
		return new AlertDaoImpl();
	}
	
	/**
	 * Returns a new ApplicationDaoImpl on each call; ServiceProviderDao and UserDao send all their
	 * reads and writes through it.
	 */
	protected BillQueryApi createDbAccess(){
		return new ApplicationDaoImpl();
	}
	
	public BillService createAnalyticsDao(){
		return new BillService();
	}
	
	protected CustomQueryApi createPaymentDao(){
		return new BudgetQueryHandler();
	}
	
	protected CurrencyConversionQuery createCategoryDao(){
		return new CurrencyConversionDaoImpl();
	}
	
	protected TransactionQueryService createReportDao(){
		return new TransactionQueryService();
	}
	
	protected SmsLearningPatternQuery createSyncDao(){
		return new SmsLearningPatternDao();
	}
	
	/**
	 * Returns a new BillQueryDao on each call; RecurringInstanceDao reads recurring transactions
	 * through it.
	 */
	protected BillQueryReader createTransactionDao(){
		return new BillQueryDao();
	}
	
}
