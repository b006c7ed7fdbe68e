package app.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.database2.TimelyBillsDatabaseHelper;
import app.log.LogUtil;
import app.model.MerchantExpenseItem;
import app.util.DateUtils;
import app.util.UserSession;
import exception.ApiException;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountIdType;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.GroupByParamType;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.MerchantExpenseData;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.ResetData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;
import report.CashflowData;

import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * ORMLite implementation of BillQueryApi on the tables of TimelyBillsDatabaseHelper. The add, update and
 * delete calls work on one row; the coded queries (findByMapAndLimit, countWithFilter, countWithMap) are
 * built from their map by buildFieldQuery, and the transaction lists (LIST_CODES) then take the keys that
 * name no column (transactionList). The lists, the report queries and sums leave out deleted transactions
 * (status 2); transaction types are 1 expense and 2 income. Values always go to the database as query arguments.
 */
public class ApplicationDaoImpl implements BillQueryApi {

	protected static final Logger TAG = LoggerFactory.getLogger(ApplicationDaoImpl.class);
	protected static final Logger logger = TAG;
	protected static final Logger LOGGER = TAG;

	private static final int ERROR_CODE_DB = 2004;
	private static final int TYPE_EXPENSE = TransactionModel.TRANSACTION_TYPE_EXPENSE;
	private static final int TYPE_INCOME = 2;

	/** Text columns a search looks in, where the table has them. */
	private static final String[] SEARCH_COLUMNS = { "name", TransactionModel.FIELD_NAME_title, "notes",
			TransactionModel.FIELD_NAME_merchantName, BillNotificationModel.FIELD_NAME_accountNumber };

	/** Coded queries whose date value is an upper bound: balances and last rows up to a date, due reminders and auto-paid bills. */
	private static final List<Integer> DATES_BEFORE = Arrays.asList(CODE_3, CODE_4, CODE_13, CODE_63, CODE_72, CODE_148, CODE_149,
			CODE_221, CODE_119, QUERY_RECURRING_TO_PROCESS, QUERY_LAST_RECURRING_TRANSACTION);
	/** Coded queries that take every row of a series, whatever its date. */
	private static final List<Integer> DATES_IGNORED = Arrays.asList(CODE_36, CODE_ALL_BY_RECURRING_ID);
	/** Keys that identify a row or a series; given together, any one of them matches. */
	private static final List<String> ID_KEYS = Arrays.asList(TransactionModel.FIELD_NAME_id,
			TransactionModel.FIELD_NAME_serverId, TransactionModel.FIELD_NAME_localIdLong, "recurringId",
			TransactionModel.FIELD_NAME_recurringServerId, TransactionModel.FIELD_NAME_recurringIdLong);
	/** The transaction lists of TransactionQueryService and an account's (CODE_121): their statement type, filter, labels and page apply. */
	private static final List<Integer> LIST_CODES = Arrays.asList(QUERY_OVERALL_TRANSACTIONS, QUERY_SPLIT_TRANSACTIONS,
			QUERY_MONTHLY_TRANSACTIONS, QUERY_TRANSACTIONS_BETWEEN_DATES, QUERY_TRANSACTIONS_FOR_CATEGORY,
			QUERY_TRANSACTIONS_FOR_MERCHANT, QUERY_TRANSACTIONS_BY_LABEL, CODE_121);
	/** Rows a page of a list holds (TransactionAsyncHandler takes a shorter page as the last). */
	private static final int PAGE_SIZE = 20;
	/** Statement types: every type, and the transfers (the filter sheet's transfer chip). */
	private static final int TYPE_ALL = 100;
	private static final int TYPE_TRANSFER = 6;
	private static final String MONTH_START_DATE = "monthStartDate";
	private static final String MONTH_END_DATE = "monthEndDate";

	private TimelyBillsDatabaseHelper helper = null;

	protected TimelyBillsDatabaseHelper getHelper() {
		if (helper == null) {
			Context context = TimelyBillsApplication.getAppContext();
			helper = OpenHelperManager.getHelper(context, TimelyBillsDatabaseHelper.class);
		}
		return helper;
	}

	protected Dao dao(Class queryType) throws SQLException {
		return getHelper().getDao(queryType);
	}

	private static ApiException dbError(String where, Exception e) {
		LogUtil.error(TAG, "Error in " + where, e);
		return new ApiException(ERROR_CODE_DB, "Exception occurred", e);
	}

	// ---------------------------------------------------------------- single rows

	/** Adds the row; returns the number of rows added. */
	@Override
	public int countByKey(Class queryType, Object queryId) {
		try {
			return dao(queryType).create(queryId);
		} catch (SQLException e) {
			throw dbError("add", e);
		}
	}

	/** Updates the row; returns the number of rows updated. */
	@Override
	public int count(Class queryType, Object recurring) {
		try {
			return dao(queryType).update(recurring);
		} catch (SQLException e) {
			throw dbError("update", e);
		}
	}

	/** Deletes the row; returns the number of rows deleted. */
	@Override
	public int countMatching(Class queryType, Object recurring) {
		try {
			return dao(queryType).delete(recurring);
		} catch (SQLException e) {
			throw dbError("delete", e);
		}
	}

	/** Adds the row, or updates it when its id is already stored. */
	@Override
	public int countRows(Class queryType, Object recurring) {
		try {
			return dao(queryType).createOrUpdate(recurring).getNumLinesChanged();
		} catch (SQLException e) {
			throw dbError("addOrUpdate", e);
		}
	}

	/** Gives the stored row of the entity the id newId. */
	@Override
	public int updateCount(Class queryType, Object id, Integer quantity) {
		try {
			return dao(queryType).updateId(id, quantity);
		} catch (SQLException e) {
			throw dbError("updateId", e);
		}
	}

	/**
	 * Reads the row with the given id, given as text and converted to the type of the id column; null when
	 * there is no such row (or the text is no number for a numeric id).
	 */
	@Override
	public <T> T readSingleValue(Class<T> queryType, String queryId) {
		if (queryId == null) {
			return null;
		}
		try {
			Dao dao = dao(queryType);
			Object id = toIdValue(dao, queryId);
			return id == null ? null : (T) dao.queryForId(id);
		} catch (SQLException e) {
			throw dbError("readById", e);
		}
	}

	private static Object toIdValue(Dao dao, String id) {
		FieldType idField = ((BaseDaoImpl) dao).getTableInfo().getIdField();
		Class type = idField == null ? String.class : idField.getType();
		try {
			if (type == Integer.class || type == int.class) {
				return Integer.valueOf(id.trim());
			} else if (type == Long.class || type == long.class) {
				return Long.valueOf(id.trim());
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return id;
	}

	@Override
	public List get(Class queryType) {
		try {
			return dao(queryType).queryForAll();
		} catch (SQLException e) {
			throw dbError("readAll", e);
		}
	}

	@Override
	public List findByMap(Class queryType, Map queryParams) {
		try {
			Dao dao = dao(queryType);
			return dao.query(buildFieldQuery(dao, queryParams).prepare());
		} catch (SQLException e) {
			throw dbError("findByMap", e);
		}
	}

	/** The rows of the map, a date bounding its column from above (the unpaid bills due up to it), ordered by the columns listed. */
	@Override
	public List findByMapAndIds(Class orderBy, Map queryParams, List orderByColumns) {
		try {
			Dao dao = dao(orderBy);
			Map params = queryParams == null ? new HashMap() : new HashMap(queryParams);
			params.put(TransactionModel.ARG_NAME_isFutureTnxs, Boolean.FALSE);
			QueryBuilder qb = buildFieldQuery(dao, params, DEFAULT_QUERY);
			for (int i = 0; orderByColumns != null && i < orderByColumns.size(); i++) {
				qb.orderBy((String) orderByColumns.get(i), true);
			}
			List rows = dao.query(qb.prepare());
			rows.removeIf(row -> row instanceof BillNotificationModel && Boolean.TRUE.equals(((BillNotificationModel) row).getHasPaid()));
			return rows;
		} catch (SQLException e) {
			throw dbError("findByMapAndIds", e);
		}
	}

	/** Writes every entry (add or update) in one batch. */
	@Override
	public void saveAll(Class queryType, final List entries) {
		if (entries == null || entries.isEmpty()) {
			return;
		}
		try {
			final Dao dao = dao(queryType);
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (Object entry : entries) {
						dao.createOrUpdate(entry);
					}
					return null;
				}
			});
		} catch (Exception e) {
			throw dbError("saveAll", e);
		}
	}

	// ---------------------------------------------------------------- coded queries

	@Override
	public <T> List<T> findByMapAndLimit(Class<T> queryType, Map queryParams, Integer limit) {
		if (QUERY_BUDGET_TRANSACTIONS.equals(limit) && queryType == TransactionModel.class) {
			return (List<T>) budgetTransactions(queryParams);
		}
		try {
			if (queryType == TransactionModel.class && LIST_CODES.contains(limit) && queryParams != null) {
				return (List<T>) transactionList(queryParams, limit, true);
			}
			Dao dao = dao(queryType);
			QueryBuilder qb = buildFieldQuery(dao, queryParams, limit);
			return dao.query(qb.prepare());
		} catch (SQLException e) {
			throw dbError("findByMapAndLimit", e);
		}
	}

	/**
	 * The transactions a budget counts in its period: of its type, in its categories and accounts
	 * (when given); refunds only when isRefund is true, and then only they.
	 */
	private List<TransactionModel> budgetTransactions(Map params) {
		Object categories = params.get(TransactionModel.FIELD_NAME_categoryId);
		Object accounts = params.get(TransactionModel.FIELD_NAME_accountId);
		List<TransactionModel> rows = queryTransactions((Date) params.get(TransactionModel.ARG_NAME_startDate),
				(Date) params.get(TransactionModel.ARG_NAME_endDate),
				typeList((Integer) params.get(TransactionModel.FIELD_NAME_type)),
				(String) params.get(TransactionModel.FIELD_NAME_userId),
				categories instanceof Collection ? (Collection) categories : null,
				accounts instanceof Collection ? (Collection) accounts : null);
		boolean refunds = Boolean.TRUE.equals(params.get(TransactionModel.FIELD_NAME_isRefund));
		rows.removeIf(t -> Boolean.TRUE.equals(t.getIsRefund()) != refunds);
		return rows;
	}

	@Override
	public int countWithFilter(Class queryType, Integer pageSize, Map queryParams) {
		return (int) countWithMap(queryType, queryParams, pageSize);
	}

	@Override
	public long countWithMap(Class queryType, Map queryParams, Integer resetData) {
		try {
			if (queryType == TransactionModel.class && LIST_CODES.contains(resetData) && queryParams != null) {
				return transactionList(queryParams, resetData, false).size();
			}
			Dao dao = dao(queryType);
			QueryBuilder qb = buildFieldQuery(dao, queryParams, resetData);
			qb.setCountOf(true);
			qb.limit(null);
			qb.offset(null);
			return dao.countOf(qb.prepare());
		} catch (SQLException e) {
			throw dbError("countWithMap", e);
		}
	}

	/**
	 * The rows of a transaction list: those of buildFieldQuery but the deleted ones, of the statement
	 * type (statementType), in the category ids (categoryIds), with one of the labels, passing the filter
	 * (filterModel); without transfers when includeTransfer is false, and for the expenses between dates
	 * those not shown as expense; for a merchant's rows with no merchant named, those with no merchant and
	 * not shown as expense. With paged, page n is its nth 20 rows.
	 */
	private List<TransactionModel> transactionList(Map params, Integer code, boolean paged) throws SQLException {
		Dao dao = dao(TransactionModel.class);
		List<TransactionModel> rows = dao.query(buildFieldQuery(dao, params, code).prepare());
		Integer type = (Integer) params.get(TransactionModel.ARG_NAME_statementType);
		Collection categories = asCollection(params.get(TransactionModel.ARG_NAME_categoryIds));
		boolean transfers = !Boolean.FALSE.equals(params.get(TransactionModel.ARG_NAME_includeTransfer));
		rows.removeIf(t -> Integer.valueOf(TransactionModel.STATUS_DELETED).equals(t.getStatus()) || !ofType(t, type)
				|| (categories != null && !categories.contains(t.getCategoryId()))
				|| (!transfers && Boolean.TRUE.equals(t.getIsTransfer())));
		if (QUERY_TRANSACTIONS_BETWEEN_DATES.equals(code) && Integer.valueOf(TYPE_EXPENSE).equals(type)) {
			// the expenses between dates (the trends chart's top categories) are spending, as on the category page
			withoutTransfers(rows);
		}
		if (QUERY_TRANSACTIONS_FOR_MERCHANT.equals(code) && params.get(TransactionModel.FIELD_NAME_merchant_Id) == null
				&& params.get(TransactionModel.FIELD_NAME_merchantName) == null) {
			// no merchant named: the merchant list's "Other" entry, the expenses with no merchant as findMatchingTransactions counts them
			rows.removeIf(t -> t.getMerchantName() != null);
			withoutTransfers(rows);
		}
		rows = applyFilter(withLabels(rows, asCollection(params.get(TransactionModel.ARG_NAME_labels))),
				(FilterModel) params.get(TransactionModel.ARG_NAME_filterModel));
		Object page = params.get(TransactionModel.ARG_NAME_page);
		if (paged && page instanceof Integer) {
			int from = Math.min(rows.size(), (Integer) page * PAGE_SIZE);
			rows = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
		}
		return rows;
	}

	private static Collection asCollection(Object value) {
		return value == null ? null : value instanceof Collection ? (Collection) value
				: value instanceof Object[] ? Arrays.asList((Object[]) value) : Arrays.asList(value);
	}

	/** True when the row is of the statement type: any for none or 100, a transfer for 6. */
	private static boolean ofType(TransactionModel t, Integer type) {
		return type == null || type == TYPE_ALL || (type == TYPE_TRANSFER ? Boolean.TRUE.equals(t.getIsTransfer())
				: type.equals(t.getType()));
	}

	/**
	 * Builds the query from the map. Every key naming a column is matched: a collection or array with IN,
	 * null with IS NULL, lastModifyTime as lower bound, userId and createdUserId also matching rows without
	 * a user, but createdUserId not in a family view (familyShare true). startDate/endDate bound dateTime;
	 * limit and offset page the rows; for bills so does page: page n is the nth AppConstants.DELAY_MS rows,
	 * the size its callers take for a full page (a transaction list
	 * pages its rows once filtered). A search text (query) is
	 * looked for in the text columns, and with it a row also matches by its category (categoryId or
	 * categoryIds); deleted rows are left out of a search. Id keys (id, serverId,
	 * localIdLong and the recurring ids) given together match when any of them does. Rows with a dateTime come newest first (of one date, the last added first), bills by due date.
	 */
	protected QueryBuilder buildFieldQuery(Dao dao, Map params) throws SQLException {
		return buildFieldQuery(dao, params, null);
	}

	/**
	 * As buildFieldQuery(dao, params), for a coded query: a date value bounds its column from below (rows
	 * from that date on), for the codes in DATES_BEFORE, for a page that asks for no future transactions
	 * (isFutureTnxs false) and for the transfers' page (QUERY_SPLIT_TRANSACTIONS) that does not ask for them
	 * from above (for CODE_5, the overdue bills, strictly), and the codes in DATES_IGNORED take no date bound; QUERY_ALL_CATEGORIES_BY_USER takes only the user's own rows. Upcoming (CODE_6) and overdue bills and a
	 * series' next due (CODE_19) are unpaid ones, CODE_13 takes the auto-paid bills; monthStartDate/monthEndDate bound the due date.
	 * A label's transactions (QUERY_TRANSACTIONS_BY_LABEL) carry its label1 value in label1 or label2.
	 */
	protected QueryBuilder buildFieldQuery(Dao dao, Map params, Integer code) throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		TableInfo table = ((BaseDaoImpl) dao).getTableInfo();
		boolean hasDateTime = table.hasColumnName(TransactionModel.FIELD_NAME_dateTime);
		if (hasDateTime) {
			qb.orderBy(TransactionModel.FIELD_NAME_dateTime, false);
			qb.orderBy(TransactionModel.FIELD_NAME_id, false);
		} else if (table.hasColumnName(BillNotificationModel.FIELD_NAME_billDueDate)) {
			qb.orderBy(BillNotificationModel.FIELD_NAME_billDueDate, true);
		}
		if (params == null || params.isEmpty()) {
			return qb;
		}
		Object search = params.get(TransactionModel.ARG_NAME_query);
		boolean searching = search instanceof String && ((String) search).trim().length() > 0;
		Where where = qb.where();
		int clauses = 0;
		List<Map.Entry<String, Object>> searchCategories = new ArrayList<>();
		Map<String, Object> ids = new LinkedHashMap<>();
		for (Object o : params.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (!(entry.getKey() instanceof String)) {
				continue;
			}
			String key = (String) entry.getKey();
			Object value = entry.getValue();
			if ("limit".equals(key) && value instanceof Number) {
				qb.limit(((Number) value).longValue());
			} else if ("offset".equals(key) && value instanceof Number) {
				qb.offset(((Number) value).longValue());
			} else if (BillNotificationModel.ARG_NAME_page.equals(key) && value instanceof Number
					&& table.hasColumnName(BillNotificationModel.FIELD_NAME_billDueDate)) {
				long rows = app.imagecache.AppConstants.DELAY_MS;
				qb.limit(rows).offset(((Number) value).longValue() * rows);
			} else if (TransactionModel.ARG_NAME_startDate.equals(key) || TransactionModel.ARG_NAME_endDate.equals(key)) {
				if (value instanceof Date && hasDateTime) {
					if (TransactionModel.ARG_NAME_startDate.equals(key)) {
						where.ge(TransactionModel.FIELD_NAME_dateTime, new SelectArg(value));
					} else {
						where.le(TransactionModel.FIELD_NAME_dateTime, new SelectArg(value));
					}
					clauses++;
				}
			} else if (searching && (TransactionModel.FIELD_NAME_categoryId.equals(key)
					|| TransactionModel.ARG_NAME_categoryIds.equals(key) || BillNotificationModel.FIELD_NAME_billCategoryId.equals(key)
					|| BillNotificationModel.FIELD_NAME_serviceProviderId.equals(key))) {
				// a bill's category or provider whose name holds the word is a further match
				searchCategories.add(new AbstractMap.SimpleEntry<>(TransactionModel.ARG_NAME_categoryIds.equals(key)
						? TransactionModel.FIELD_NAME_categoryId : key, value));
			} else if (ID_KEYS.contains(key) && value != null && table.hasColumnName(key)) {
				ids.put(key, value);
			} else if (QUERY_TRANSACTIONS_BY_LABEL.equals(code) && TransactionModel.FIELD_NAME_label1.equals(key)) {
				// a label stands in either slot
				where.or(where.eq(key, new SelectArg(value)), where.eq(TransactionModel.FIELD_NAME_label2, new SelectArg(value)));
				clauses++;
			} else if (TransactionModel.FIELD_NAME_createdUserId.equals(key)
					&& Boolean.TRUE.equals(params.get(TransactionModel.FIELD_NAME_familyShare))) {
				// the family view takes every member's rows
				continue;
			} else if (table.hasColumnName(key) && !TransactionModel.FIELD_NAME_familyShare.equals(key)) {
				if (value != null && QUERY_ALL_CATEGORIES_BY_USER.equals(code) && TransactionModel.FIELD_NAME_userId.equals(key)) {
					where.eq(key, new SelectArg(value));
				} else if (value != null && (TransactionModel.FIELD_NAME_userId.equals(key) || TransactionModel.FIELD_NAME_createdUserId.equals(key))) {
					where.or(where.isNull(key), where.eq(key, new SelectArg(value)));
				} else if (TransactionModel.FIELD_NAME_lastModifyTime.equals(key) && value != null) {
					where.ge(key, new SelectArg(value));
				} else if (code != null && value instanceof Date) {
					if (DATES_IGNORED.contains(code)) {
						continue;
					} else if (CODE_5.equals(code)) {
						where.lt(key, new SelectArg(value));
					} else if (DATES_BEFORE.contains(code)
							|| Boolean.FALSE.equals(params.get(TransactionModel.ARG_NAME_isFutureTnxs))
							|| QUERY_SPLIT_TRANSACTIONS.equals(code) && params.get(TransactionModel.ARG_NAME_isFutureTnxs) == null) {
						where.le(key, new SelectArg(value));
					} else {
						where.ge(key, new SelectArg(value));
					}
				} else if (BillNotificationModel.FIELD_NAME_hasPaid.equals(key) && Boolean.FALSE.equals(value)) {
					// an unpaid bill's HasPaid is null (as the bill form leaves it) or false
					where.or(where.isNull(key), where.eq(key, new SelectArg(false)));
				} else if (!matchColumn(where, key, value)) {
					// an empty list matches no row
					where.isNull(key).and().isNotNull(key);
				}
				clauses++;
			}
		}
		if (!ids.isEmpty()) {
			// the ids a caller knows all name the same row or series, so any of them matches
			for (Map.Entry<String, Object> id : ids.entrySet()) {
				where.eq(id.getKey(), new SelectArg(id.getValue()));
			}
			if (ids.size() > 1) {
				where.or(ids.size());
			}
			clauses++;
		}
		if (code != null && table.hasColumnName(BillNotificationModel.FIELD_NAME_billDueDate)) {
			Object monthStart = params.get(MONTH_START_DATE);
			Object monthEnd = params.get(MONTH_END_DATE);
			if (monthStart instanceof Date) {
				where.ge(BillNotificationModel.FIELD_NAME_billDueDate, new SelectArg(monthStart));
				clauses++;
			}
			if (monthEnd instanceof Date) {
				where.le(BillNotificationModel.FIELD_NAME_billDueDate, new SelectArg(monthEnd));
				clauses++;
			}
			if (CODE_13.equals(code)) {
				// the auto-paid bills due up to the date
				where.eq("autoPaid", new SelectArg(true));
				clauses++;
			}
			if ((CODE_5.equals(code) || CODE_6.equals(code) || CODE_19.equals(code)) && table.hasColumnName(BillNotificationModel.FIELD_NAME_hasPaid)) {
				where.or(where.isNull(BillNotificationModel.FIELD_NAME_hasPaid),
						where.eq(BillNotificationModel.FIELD_NAME_hasPaid, new SelectArg(false)));
				clauses++;
			}
		}
		if (QUERY_TRANSACTIONS_TO_SYNC.equals(code) && table.hasColumnName(BudgetModel.FIELD_NAME_isModified)) {
			// the changes of this device not yet sent; rows that came from the server are stored unmodified
			where.eq(BudgetModel.FIELD_NAME_isModified, new SelectArg(true));
			clauses++;
		} else if (QUERY_DELETED_TRANSACTIONS.equals(code) && table.hasColumnName(TransactionModel.FIELD_NAME_status)) {
			// the deleted rows, which go up as deletions
			where.eq(TransactionModel.FIELD_NAME_status, new SelectArg(TransactionModel.STATUS_DELETED));
			clauses++;
		}
		if (CODE_119.equals(code) && table.hasColumnName(TransactionModel.FIELD_NAME_updateBalance)) {
			// the transactions still waiting to move their account's balance
			where.eq(TransactionModel.FIELD_NAME_updateBalance, new SelectArg(true));
			clauses++;
		}
		if (searching) {
			// the search alternatives are pushed last, so that or(n) groups exactly them
			int searchClauses = 0;
			String pattern = "%" + ((String) search).trim() + "%";
			for (String column : SEARCH_COLUMNS) {
				if (table.hasColumnName(column)) {
					where.like(column, new SelectArg(pattern));
					searchClauses++;
				}
			}
			for (Map.Entry<String, Object> alternative : searchCategories) {
				if (table.hasColumnName(alternative.getKey()) && matchColumn(where, alternative.getKey(), alternative.getValue())) {
					searchClauses++;
				}
			}
			if (searchClauses > 1) {
				where.or(searchClauses);
			}
			clauses += searchClauses > 0 ? 1 : 0;
			if (table.hasColumnName(TransactionModel.FIELD_NAME_status)) {
				where.or(where.isNull(TransactionModel.FIELD_NAME_status),
						where.ne(TransactionModel.FIELD_NAME_status, new SelectArg(TransactionModel.STATUS_DELETED)));
				clauses++;
			}
		}
		if (clauses > 1) {
			where.and(clauses);
		} else if (clauses == 0) {
			qb.setWhere(null);
		}
		return qb;
	}

	/** The values as query arguments, so that they go to the database as parameters. */
	private static List<SelectArg> args(Collection values) {
		List<SelectArg> result = new ArrayList<>();
		for (Object value : values) {
			result.add(new SelectArg(value));
		}
		return result;
	}

	/** Adds the clause column = value (IN for a collection or array, IS NULL for null); false for an empty list. */
	private static boolean matchColumn(Where where, String column, Object value) throws SQLException {
		if (value == null) {
			where.isNull(column);
		} else if (value instanceof Collection) {
			if (((Collection) value).isEmpty()) {
				return false;
			}
			where.in(column, args((Collection) value));
		} else if (value instanceof Object[]) {
			if (((Object[]) value).length == 0) {
				return false;
			}
			where.in(column, args(Arrays.asList((Object[]) value)));
		} else {
			where.eq(column, new SelectArg(value));
		}
		return true;
	}

	// ---------------------------------------------------------------- transactions for reports

	/**
	 * Active (not deleted) transactions of the given types between the dates (either may be null), for the
	 * user when one is given, in the categories when a list is given.
	 */
	protected List<TransactionModel> queryTransactions(Date startDate, Date endDate, Collection types, String userId,
			Collection categoryIds, Collection accountIds) {
		try {
			Dao dao = dao(TransactionModel.class);
			QueryBuilder qb = dao.queryBuilder();
			Where where = qb.where();
			where.or(where.isNull(TransactionModel.FIELD_NAME_status),
					where.ne(TransactionModel.FIELD_NAME_status, new SelectArg(TransactionModel.STATUS_DELETED)));
			int clauses = 1;
			if (startDate != null) {
				where.ge(TransactionModel.FIELD_NAME_dateTime, new SelectArg(startDate));
				clauses++;
			}
			if (endDate != null) {
				where.le(TransactionModel.FIELD_NAME_dateTime, new SelectArg(endDate));
				clauses++;
			}
			if (types != null && !types.isEmpty()) {
				where.in(TransactionModel.FIELD_NAME_type, args(types));
				clauses++;
			}
			if (userId != null && userId.length() > 0) {
				where.or(where.isNull(TransactionModel.FIELD_NAME_userId),
						where.eq(TransactionModel.FIELD_NAME_userId, new SelectArg(userId)));
				clauses++;
			}
			if (categoryIds != null && !categoryIds.isEmpty()) {
				where.in(TransactionModel.FIELD_NAME_categoryId, args(categoryIds));
				clauses++;
			}
			if (accountIds != null && !accountIds.isEmpty()) {
				where.in(TransactionModel.FIELD_NAME_accountId, args(accountIds));
				clauses++;
			}
			if (clauses > 1) {
				where.and(clauses);
			}
			qb.orderBy(TransactionModel.FIELD_NAME_dateTime, false);
			return dao.query(qb.prepare());
		} catch (SQLException e) {
			throw dbError("queryTransactions", e);
		}
	}

	private static List typeList(Integer type) {
		return type == null ? null : Arrays.asList(type);
	}

	private static List<TransactionModel> applyFilter(List<TransactionModel> rows, FilterModel filterModel) {
		if (filterModel == null) {
			return rows;
		}
		List<TransactionModel> result = new ArrayList<>();
		for (TransactionModel t : rows) {
			if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0
					&& !Arrays.asList(filterModel.getAccountList()).contains(t.getAccountId())) {
				continue;
			}
			if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0
					&& !Arrays.asList(filterModel.getUserIdList()).contains(t.getUserId())) {
				continue;
			}
			if (filterModel.getCategoryList() != null && filterModel.getCategoryList().length > 0
					&& !inCategories(t, filterModel)) {
				continue;
			}
			if (filterModel.getTransactionTypes() != null && filterModel.getTransactionTypes().length > 0
					&& Arrays.stream(filterModel.getTransactionTypes()).noneMatch(type -> ofType(t, type))) {
				continue;
			}
			Date date = t.getDateTime();
			if (date != null && (filterModel.getStartDate() != null && date.before(filterModel.getStartDate())
					|| filterModel.getEndDate() != null && date.after(filterModel.getEndDate()))) {
				continue;
			}
			if (filterModel.getLabelList() != null && withLabels(Arrays.asList(t), Arrays.asList(filterModel.getLabelList())).isEmpty()) {
				continue;
			}
			double amount = amountOf(t);
			if (filterModel.getAmountMin() != null && amount < filterModel.getAmountMin()) {
				continue;
			}
			if (filterModel.getAmountMax() != null && amount > filterModel.getAmountMax()) {
				continue;
			}
			result.add(t);
		}
		return result;
	}

	/** True when the row's category is one of the filter's, of the same type where the filter gives types. */
	private static boolean inCategories(TransactionModel t, FilterModel filterModel) {
		Integer[] types = filterModel.getCategoryTypeList();
		for (int i = 0; i < filterModel.getCategoryList().length; i++) {
			if (filterModel.getCategoryList()[i].equals(t.getCategoryId())
					&& (types == null || i >= types.length || types[i] == null || types[i].equals(t.getType()))) {
				return true;
			}
		}
		return false;
	}

	private static double amountOf(TransactionModel t) {
		return t.getAmount() == null ? 0.0d : t.getAmount();
	}

	private static double sumOf(List<TransactionModel> rows) {
		double total = 0.0d;
		for (TransactionModel t : rows) {
			total += amountOf(t);
		}
		return total;
	}

	/** Sums the rows per category, in the order the categories first appear. */
	private static List groupByCategory(List<TransactionModel> rows) {
		Map<Integer, CategoryExpenseData> byCategory = new LinkedHashMap<>();
		for (TransactionModel t : rows) {
			CategoryExpenseData data = byCategory.get(t.getCategoryId());
			if (data == null) {
				data = new CategoryExpenseData();
				data.setCategoryId(t.getCategoryId());
				data.setExpenseAmount(0.0d);
				byCategory.put(t.getCategoryId(), data);
			}
			data.setExpenseAmount(data.getExpenseAmount() + amountOf(t));
		}
		return new ArrayList<>(byCategory.values());
	}

	/** Sums the rows per merchant (by id, else by name), in the order the merchants first appear. */
	private static List groupByMerchant(List<TransactionModel> rows) {
		Map<String, List<TransactionModel>> byMerchant = new LinkedHashMap<>();
		for (TransactionModel t : rows) {
			String key = t.getMerchantId() != null ? t.getMerchantId() : t.getMerchantName();
			List<TransactionModel> group = byMerchant.get(key);
			if (group == null) {
				group = new ArrayList<>();
				byMerchant.put(key, group);
			}
			group.add(t);
		}
		List<MerchantExpenseData> result = new ArrayList<>();
		for (List<TransactionModel> group : byMerchant.values()) {
			TransactionModel first = group.get(0);
			result.add(new MerchantExpenseData(first.getMerchantId(), first.getMerchantName(), sumOf(group), group.size()));
		}
		return result;
	}

	/** Sums the rows per user; income rows go to the income amount, others to the expense amount. */
	private static List groupByUser(List<TransactionModel> rows) {
		Map<String, UserExpenseData> byUser = new LinkedHashMap<>();
		for (TransactionModel t : rows) {
			UserExpenseData data = byUser.get(t.getUserId());
			if (data == null) {
				data = new UserExpenseData(null, t.getUserId(), 0.0d, 0.0d, 0.0d);
				byUser.put(t.getUserId(), data);
			}
			if (t.getType() != null && t.getType() == TYPE_INCOME) {
				data.setIncomeAmount(data.getIncomeAmount() + amountOf(t));
			} else {
				data.setExpenseAmount(data.getExpenseAmount() + amountOf(t));
			}
		}
		return new ArrayList<>(byUser.values());
	}

	/** Sums the rows per day (or per month), oldest first; each date is the start of its day or month. */
	private static List groupByDate(List<TransactionModel> rows, boolean monthly) {
		Map<Date, DateExpenseData> byDate = new java.util.TreeMap<>();
		java.util.Calendar cal = java.util.Calendar.getInstance();
		for (TransactionModel t : rows) {
			if (t.getDateTime() == null) {
				continue;
			}
			cal.setTime(t.getDateTime());
			if (monthly) {
				cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
			}
			cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
			cal.set(java.util.Calendar.MINUTE, 0);
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			Date key = cal.getTime();
			DateExpenseData data = byDate.get(key);
			if (data == null) {
				data = new DateExpenseData();
				data.setDate(key);
				data.setExpenseAmount(0.0d);
				data.setExpenseCount(0);
				byDate.put(key, data);
			}
			data.setExpenseAmount(data.getExpenseAmount() + amountOf(t));
			data.setExpenseCount(data.getExpenseCount() + 1);
		}
		return new ArrayList<>(byDate.values());
	}

	private static DateExpenseData dateExpense(Date date, List<TransactionModel> rows) {
		DateExpenseData data = new DateExpenseData();
		data.setDate(date);
		data.setExpenseAmount(sumOf(rows));
		return data;
	}

	private static CashflowData cashflow(List<TransactionModel> rows) {
		double income = 0.0d;
		double expense = 0.0d;
		for (TransactionModel t : rows) {
			if (t.getType() != null && t.getType() == TYPE_INCOME) {
				income += amountOf(t);
			} else if (t.getType() != null && t.getType() == TYPE_EXPENSE) {
				expense += amountOf(t);
			}
		}
		CashflowData data = new CashflowData(income, expense);
		Map<String, UserExpenseData> byUser = new LinkedHashMap<>();
		for (Object o : groupByUser(rows)) {
			UserExpenseData userData = (UserExpenseData) o;
			byUser.put(userData.getUserId(), userData);
		}
		data.setUserExpenseMap(byUser);
		return data;
	}

	private static List<String> accountIdList(AccountIdType[] accounts) {
		if (accounts == null) {
			return null;
		}
		List<String> ids = new ArrayList<>();
		for (AccountIdType account : accounts) {
			ids.add(account.getAccountId());
		}
		return ids;
	}

	private static List<Integer> intList(Integer[] ids) {
		return ids == null ? null : Arrays.asList(ids);
	}

	/** Expense totals per category (categories accountIds) between the dates, for the user keyword. */
	@Override
	public List findExpenses(List accountIds, Date startDate, Date endDate, String keyword, String userId, Boolean paid,
			Boolean recurring) {
		return groupByCategory(queryTransactions(startDate, endDate, typeList(TYPE_EXPENSE), keyword, accountIds, null));
	}

	/**
	 * Expense totals per category between the dates, on the account (or the accounts accountTypes), with
	 * one of the labels categoryIds when labels are given, created by the member keyword (if any) unless
	 * recurring (the family view) is true; transfers not shown as expense are left out.
	 */
	@Override
	public List findAccountExpenses(Date startDate, Date endDate, String userId, AccountModel accountModel,
			Boolean recurring, List accountTypes, String keyword, List categoryIds) {
		List accounts = accountModel != null ? Arrays.asList(accountModel.getId()) : accountTypes;
		List<TransactionModel> rows = queryTransactions(startDate, endDate, typeList(TYPE_EXPENSE), userId, null, accounts);
		return groupByCategory(withLabels(withoutTransfers(createdBy(rows, keyword, recurring)), categoryIds));
	}

	/** The rows created by the member (or by no one), all in a family view (familyShare true) or without a member. */
	private static List<TransactionModel> createdBy(List<TransactionModel> rows, String member, Boolean familyShare) {
		if (member != null && member.length() > 0 && !Boolean.TRUE.equals(familyShare)) {
			rows.removeIf(t -> t.getCreatedUserId() != null && !member.equals(t.getCreatedUserId()));
		}
		return rows;
	}

	/** The rows less the transfers: a transfer shown as expense is saved as no transfer, so it stays. */
	private static List<TransactionModel> withoutTransfers(List<TransactionModel> rows) {
		rows.removeIf(t -> Boolean.TRUE.equals(t.getIsTransfer()));
		return rows;
	}

	private static List<TransactionModel> withLabels(List<TransactionModel> rows, Collection labels) {
		if (labels == null || labels.isEmpty()) {
			return rows;
		}
		List<TransactionModel> result = new ArrayList<>();
		for (TransactionModel t : rows) {
			if (t.getLabel1() != null && labels.contains(t.getLabel1())
					|| t.getLabel2() != null && labels.contains(t.getLabel2())) {
				result.add(t);
			}
		}
		return result;
	}

	@Override
	public List findByDateRangeAndList(Date startDate, Date endDate, String userId, List ids, Boolean paid) {
		return groupByUser(queryTransactions(startDate, endDate, typeList(TYPE_EXPENSE), null, ids, null));
	}

	/** Income totals per user in the categories accountIds, in the month of the date userId. */
	@Override
	public List findByDateAndList(Date userId, String forceRefresh, List accountIds, Boolean paid, Boolean isLastPage) {
		if (userId == null) {
			return new ArrayList();
		}
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(userId);
		cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
		cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
		cal.set(java.util.Calendar.MINUTE, 0);
		cal.set(java.util.Calendar.SECOND, 0);
		cal.set(java.util.Calendar.MILLISECOND, 0);
		Date monthStart = cal.getTime();
		cal.add(java.util.Calendar.MONTH, 1);
		cal.add(java.util.Calendar.MILLISECOND, -1);
		return groupByUser(queryTransactions(monthStart, cal.getTime(), typeList(TYPE_INCOME), null, accountIds, null));
	}

	@Override
	public boolean existsByName(String categoryCd) {
		try {
			return dao(BillCategory.class).queryForEq("name", new SelectArg(categoryCd)).size() > 0;
		} catch (SQLException e) {
			throw dbError("existsByName", e);
		}
	}

	@Override
	public Double sumAmountInRange(Date startDate, Date endDate, String userId, String keyword, Boolean recurring) {
		return sumOf(queryTransactions(startDate, endDate, typeList(TYPE_INCOME), userId, null, null));
	}

	@Override
	public Double sumAmount(Date startDate, Date endDate, String paid, String userId, Boolean recurring) {
		return sumOf(queryTransactions(startDate, endDate, typeList(TYPE_EXPENSE), paid, null, null));
	}

	/** Total amount due of the bills due between the dates, paid or unpaid as hasPaid says, on the accounts. */
	@Override
	public double sumTotals(Date startDate, Date endDate, String paid, String userId, Boolean recurring,
			Boolean applyFilter, List paymentModes, String paymentToId, List expenseSpecialTypes) {
		double total = 0.0d;
		for (BillNotificationModel bill : queryBills(startDate, endDate)) {
			if (applyFilter != null && applyFilter.booleanValue() != Boolean.TRUE.equals(bill.getHasPaid())) {
				continue;
			}
			if (paymentModes != null && !paymentModes.isEmpty() && !paymentModes.contains(bill.getAccountId())) {
				continue;
			}
			total += bill.getBillAmountDue() == null ? 0.0d : bill.getBillAmountDue();
		}
		return total;
	}

	/**
	 * The day's total of the list's transaction type (accountId): its expenses for 1, its income for 2, else
	 * its income less its expenses; getDailyBalance's call, with the owner's id in paid.
	 */
	@Override
	public Double sumWithFilter(Date startDate, Integer accountId, String paid, String userId, Boolean recurring,
			FilterModel filterModel) {
		boolean oneType = accountId != null && (accountId == TYPE_EXPENSE || accountId == TYPE_INCOME);
		double total = 0.0d;
		for (TransactionModel t : applyFilter(queryTransactions(DateUtils.startOfDay(startDate), DateUtils.endOfDay(startDate),
				oneType ? typeList(accountId) : Arrays.asList(TYPE_EXPENSE, TYPE_INCOME), paid, null, null), filterModel)) {
			total += t.getType() == TYPE_INCOME || oneType ? amountOf(t) : -amountOf(t);
		}
		return total;
	}

	/**
	 * Sum of the bills of one kind: 1 unpaid and due between the dates, 2 paid between the dates, 3 unpaid
	 * and due before now (up to endDate), 4 marked unpaid and due between the dates, 5 paid and due between
	 * the dates.
	 */
	@Override
	public Double sumByAccount(Integer id, Date date, Date endDate, String userId, String paid, Boolean recurring) {
		double total = 0.0d;
		for (BillNotificationModel bill : billsOfKind(id, date, endDate)) {
			total += bill.getBillAmountDue() == null ? 0.0d : bill.getBillAmountDue();
		}
		return total;
	}

	private List<BillNotificationModel> billsOfKind(Integer kind, Date startDate, Date endDate) {
		int type = kind == null ? 1 : kind;
		Date now = new Date();
		List<BillNotificationModel> rows = type == 2 ? queryBills(null, null)
				: type == 3 ? queryBills(null, endDate) : queryBills(startDate, endDate);
		List<BillNotificationModel> result = new ArrayList<>();
		for (BillNotificationModel bill : rows) {
			boolean hasPaid = Boolean.TRUE.equals(bill.getHasPaid());
			Date due = bill.getBillDueDate();
			boolean match;
			if (type == 2) {
				Date paidDate = bill.getPaidDate();
				match = hasPaid && paidDate != null && (startDate == null || !paidDate.before(startDate))
						&& (endDate == null || !paidDate.after(endDate));
			} else if (type == 3) {
				match = !hasPaid && due != null && due.before(now);
			} else if (type == 4) {
				match = !hasPaid && Boolean.TRUE.equals(bill.getMarkedUnpaid());
			} else if (type == 5) {
				match = hasPaid;
			} else {
				match = !hasPaid;
			}
			if (match) {
				result.add(bill);
			}
		}
		return result;
	}

	/** Bills not deleted whose due date lies between the dates (either may be null). */
	private List<BillNotificationModel> queryBills(Date startDate, Date endDate) {
		try {
			Dao dao = dao(BillNotificationModel.class);
			QueryBuilder qb = dao.queryBuilder();
			Where where = qb.where();
			where.or(where.isNull("status"),
					where.ne("status", new SelectArg(TransactionModel.STATUS_DELETED)));
			int clauses = 1;
			if (startDate != null) {
				where.ge(BillNotificationModel.FIELD_NAME_billDueDate, new SelectArg(startDate));
				clauses++;
			}
			if (endDate != null) {
				where.le(BillNotificationModel.FIELD_NAME_billDueDate, new SelectArg(endDate));
				clauses++;
			}
			if (clauses > 1) {
				where.and(clauses);
			}
			qb.orderBy(BillNotificationModel.FIELD_NAME_billDueDate, true);
			return dao.query(qb.prepare());
		} catch (SQLException e) {
			throw dbError("queryBills", e);
		}
	}

	/**
	 * Totals of the transactions of type groupByType in the categories accountIds, per month when ref is 1,
	 * else per day.
	 */
	@Override
	public List findGroupedExpenses(List accountIds, int groupByType, Date startDate, Date endDate, String keyword,
			String userId, int ref, Boolean recurring) {
		return groupByDate(queryTransactions(startDate, endDate, typeList(groupByType), keyword, accountIds, null), ref == 1);
	}

	@Override
	public List findExpenseList(Date startDate, Date endDate, String keyword, String userId, Boolean recurring) {
		return queryTransactions(startDate, endDate, typeList(TYPE_EXPENSE), userId, null, null);
	}

	@Override
	public List findGroupedByParams(Date startDate, Date endDate, Integer[] accountIds, String[] frequencies,
			String serviceProviders, String keyword, Boolean recurring, GroupByParamType labels, List ids,
			String orderBy, List listItems) {
		// the category charts are of expense categories, whose ids income categories share; transfers
		// not shown as expense are no spending, as on the category page
		List types = labels == GroupByParamType.MERCHANT ? Arrays.asList(TYPE_EXPENSE, TYPE_INCOME) : typeList(TYPE_EXPENSE);
		return groupByParam(withoutTransfers(queryTransactions(startDate, endDate, types, null,
				intList(accountIds), ids)), labels, frequencies == null ? null : Arrays.asList(frequencies));
	}

	/**
	 * Income and expense totals (CashflowData) per category, or per merchant name (only the merchants given,
	 * when a list is given), in the order the groups first appear.
	 */
	private static List<CashflowData> groupByParam(List<TransactionModel> rows, GroupByParamType groupBy, List<String> merchants) {
		boolean byMerchant = groupBy == GroupByParamType.MERCHANT;
		Map<String, CashflowData> groups = new LinkedHashMap<>();
		for (TransactionModel t : rows) {
			String key = byMerchant ? t.getMerchantName() : (t.getCategoryId() == null ? null : String.valueOf(t.getCategoryId()));
			if (key == null || (byMerchant && merchants != null && !merchants.contains(key))) {
				continue;
			}
			CashflowData data = groups.get(key);
			if (data == null) {
				data = new CashflowData(0.0d, 0.0d);
				data.setGroupKey(key);
				if (!byMerchant) {
					data.setCategoryId(t.getCategoryId());
				}
				groups.put(key, data);
			}
			if (t.getType() != null && t.getType() == TYPE_INCOME) {
				data.setIncomeAmount(data.getIncomeAmount() + amountOf(t));
			} else if (t.getType() != null && t.getType() == TYPE_EXPENSE) {
				data.setExpenseAmount(data.getExpenseAmount() + amountOf(t));
			}
		}
		return new ArrayList<>(groups.values());
	}

	/** Daily totals of the transactions of type keyword between the dates. */
	@Override
	public List findByAccountRange(Date startDate, Date endDate, Integer keyword, Integer paid, String userId) {
		return groupByDate(queryTransactions(startDate, endDate, typeList(keyword), null, null, null), false);
	}

	/** Daily totals of the transactions of type pageSize between the dates, for the user. */
	@Override
	public List findRecurring(Date startDate, Date endDate, String userId, Boolean recurring, int pageSize) {
		return groupByDate(queryTransactions(startDate, endDate, typeList(pageSize), userId, null, null), false);
	}

	@Override
	public DateExpenseData findDailyExpenseData(Date startDate, Date endDate, List transactionTypes, String userId,
			Integer paid, Boolean recurring, Boolean isLastPage) {
		List types = paid != null ? typeList(paid) : typeList(TYPE_EXPENSE);
		// transfers not shown as expense are no spending, as in the home's month total
		return dateExpense(startDate, withoutTransfers(queryTransactions(startDate, endDate, types, userId, transactionTypes, null)));
	}

	@Override
	public DateExpenseData findDailySummary(Date startDate, Date endDate, String userId) {
		return dateExpense(startDate, queryTransactions(startDate, endDate, typeList(TYPE_INCOME), userId, null, null));
	}

	/** Daily totals of the transactions of type accountId between the dates, for the user userId. */
	@Override
	public List findFiltered(Date startDate, Date endDate, Integer accountId, Integer tagId, String userId, String keyword,
			Boolean recurring, FilterModel filterModel) {
		return groupByDate(applyFilter(queryTransactions(startDate, endDate, typeList(accountId), userId, null, null),
				filterModel), false);
	}

	/**
	 * Expense total of the account userId between the dates, as a one-element list.
	 */
	@Override
	public List findByCategoryFilter(Date startDate, Date endDate, Integer tagId, String userId, String keyword,
			String filterField, String sortOrder, boolean recurring) {
		List result = new ArrayList();
		result.add(dateExpense(startDate, queryTransactions(startDate, endDate, typeList(TYPE_EXPENSE), null, null,
				Arrays.asList(userId))));
		return result;
	}

	/**
	 * Refund totals per expense category (refundCategoryId, else categoryId) between the dates, in the
	 * categories tags when given, with one of the labels sortOrders when given.
	 */
	@Override
	public List findByAccountsAndTags(Date startDate, Date endDate, List tags, String[] sortOrders, String userId,
			Integer accountId, Boolean paid, Boolean recurring) {
		List<TransactionModel> rows = queryTransactions(startDate, endDate, null, userId, null, null);
		Map<Integer, CategoryExpenseData> byCategory = new LinkedHashMap<>();
		for (TransactionModel t : sortOrders == null ? rows : withLabels(rows, Arrays.asList(sortOrders))) {
			Integer category = t.getRefundCategoryId() != null ? t.getRefundCategoryId() : t.getCategoryId();
			if (!Boolean.TRUE.equals(t.getIsRefund()) || (tags != null && !tags.isEmpty() && !tags.contains(category))) {
				continue;
			}
			CategoryExpenseData data = byCategory.get(category);
			if (data == null) {
				data = new CategoryExpenseData();
				data.setCategoryId(category);
				data.setRefundAmount(0.0d);
				byCategory.put(category, data);
			}
			data.setRefundAmount(data.getRefundAmount() + amountOf(t));
		}
		return new ArrayList<>(byCategory.values());
	}

	@Override
	public CashflowData getSummaryReport(Date startDate, Date endDate, AccountIdType[] accountNames, Integer[] accountIds,
			String[] frequencyLabels, String sortField, Integer pageSize, String keyword, String filterId,
			String amount, Boolean recurring, Boolean forceRefresh, Boolean countOnly, Boolean applyLimit) {
		double refunds = 0.0d;
		for (TransactionModel t : queryTransactions(startDate, endDate, null, null, null, accountIdList(accountNames))) {
			if (Boolean.TRUE.equals(t.getIsRefund())) {
				refunds += amountOf(t);
			}
		}
		return new CashflowData(0.0d, refunds);
	}

	@Override
	public CashflowData buildSummaryQuery(Date startDate, Date endDate, AccountIdType[] tagIds, String[] filterIds,
			Integer[] accountIds, String[] sortFields, String userId, Integer pageSize, String keyword, String order,
			String groupBy, Boolean paid, Boolean recurring, Boolean forceRefresh, Boolean countOnly,
			Boolean applyFilter) {
		// recurring is the callers' includeTransfer: without it, transfers not shown as expense are left out;
		// order is their createdUserId and paid their familyShare
		List<TransactionModel> rows = createdBy(queryTransactions(startDate, endDate, Arrays.asList(TYPE_EXPENSE, TYPE_INCOME), null,
				intList(accountIds), accountIdList(tagIds)), order, paid);
		return cashflow(Boolean.TRUE.equals(recurring) ? rows : withoutTransfers(rows));
	}

	/** Monthly totals of the transactions of type accountId up to startDate (from the filter's start date). */
	@Override
	public List findByFilterAndId(Integer accountId, Date startDate, String userId, FilterModel filterModel) {
		Date from = filterModel != null ? filterModel.getStartDate() : null;
		return groupByDate(applyFilter(queryTransactions(from, startDate, typeList(accountId), null, null, null),
				filterModel), true);
	}

	/**
	 * Income total of the account userId between the dates, as a one-element list.
	 */
	@Override
	public List findWithFlag(Date startDate, Date endDate, Integer accountId, String userId, String keyword, String filterId,
			String status, boolean flag) {
		List result = new ArrayList();
		result.add(dateExpense(startDate, queryTransactions(startDate, endDate, typeList(TYPE_INCOME), null, null,
				Arrays.asList(userId))));
		return result;
	}

	@Override
	public List findMatchingFilter(Date startDate, Date endDate, String userId, Boolean recurring, FilterModel filterModel) {
		return groupByCategory(applyFilter(queryTransactions(startDate, endDate, typeList(TYPE_INCOME), null, null, null),
				filterModel));
	}

	@Override
	public List findByFilterModel(Date startDate, Date endDate, String userId, String keyword, Boolean recurring,
			FilterModel filterModel) {
		return applyFilter(queryTransactions(startDate, endDate, null, userId, null, null), filterModel);
	}

	/**
	 * Unpaid bills due between the dates (startDate may be null), totalled per service provider: one item
	 * per provider id, held in priority as MerchantExpenseAdapter reads it, with the amount still due. Bills
	 * without a provider share one item without a provider id. When isMyView is true only the bills of userId
	 * count; the filter's accounts, users and categories apply to the bills.
	 */
	@Override
	public List getMerchantExpensesForUsers(Date startDate, Date endDate, String groupUserId, String userId,
			Boolean isMyView, FilterModel filterModel) {
		Map<Integer, MerchantExpenseItem> byProvider = new LinkedHashMap<>();
		for (BillNotificationModel bill : queryBills(startDate, endDate)) {
			if (Boolean.TRUE.equals(bill.getHasPaid())) {
				continue;
			}
			if (Boolean.TRUE.equals(isMyView) && userId != null && !userId.equals(bill.getUserId())) {
				continue;
			}
			if (filterModel != null && ((filterModel.getAccountList() != null && filterModel.getAccountList().length > 0
					&& !Arrays.asList(filterModel.getAccountList()).contains(bill.getAccountId()))
					|| (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0
					&& !Arrays.asList(filterModel.getUserIdList()).contains(bill.getUserId()))
					|| (filterModel.getCategoryList() != null && filterModel.getCategoryList().length > 0
					&& !Arrays.asList(filterModel.getCategoryList()).contains(bill.getBillCategoryId())))) {
				continue;
			}
			Integer providerId = bill.getServiceProviderId() != null && bill.getServiceProviderId() > 0
					? bill.getServiceProviderId() : null;
			double due = bill.getBillAmountDue() == null ? 0.0d : bill.getBillAmountDue();
			if (bill.getAmountPaid() != null) {
				due -= bill.getAmountPaid();
			}
			MerchantExpenseItem item = byProvider.get(providerId);
			if (item == null) {
				item = new MerchantExpenseItem();
				item.setPriority(providerId);
				item.setAmount(0.0d);
				item.setType(TYPE_EXPENSE);
				byProvider.put(providerId, item);
			}
			item.setAmount(item.getAmount() + due);
		}
		return new ArrayList<>(byProvider.values());
	}

	/** Expense totals per merchant between the dates, on the account or the accounts categoryIds; transfers not shown as expense are left out. */
	@Override
	public List findMatchingTransactions(Date startDate, Date endDate, String transactionType, String userId, Boolean paid,
			AccountModel accountModel, boolean applyFilter, List categoryIds, String sortField, List filterFields) {
		List accounts = accountModel != null ? Arrays.asList(accountModel.getId()) : categoryIds;
		return groupByMerchant(withoutTransfers(queryTransactions(startDate, endDate, typeList(TYPE_EXPENSE), null, null, accounts)));
	}

	@Override
	public List findByFilter(FilterModel filterModel, boolean paid) {
		if (filterModel == null) {
			return queryTransactions(null, null, null, null, null, null);
		}
		return applyFilter(queryTransactions(filterModel.getStartDate(), filterModel.getEndDate(), null, null, null, null),
				filterModel);
	}

	/** Number of bills of one kind (see sumByAccount) between the dates. */
	@Override
	public Integer findIdWithinRange(Integer id, Date endDateForNoAlert, Date endDate, String keyword) {
		return billsOfKind(id, endDateForNoAlert, endDate).size();
	}

	// ---------------------------------------------------------------- users, groups and resets

	private int deleteWhereEq(Class queryType, String column, Object value) {
		try {
			DeleteBuilder db = dao(queryType).deleteBuilder();
			db.where().eq(column, new SelectArg(value));
			return db.delete();
		} catch (SQLException e) {
			throw dbError("delete " + queryType.getSimpleName(), e);
		}
	}

	private int deleteAll(Class queryType) {
		try {
			return dao(queryType).deleteBuilder().delete();
		} catch (SQLException e) {
			throw dbError("deleteAll " + queryType.getSimpleName(), e);
		}
	}

	/** Deletes all stored users. */
	@Override
	public void clearAll() {
		deleteAll(UserModel.class);
	}

	/** Deletes the stored user with this user id. */
	@Override
	public void deleteById(String userId) {
		if (userId != null) {
			deleteWhereEq(UserModel.class, UserModel.FIELD_NAME_userId, userId);
		}
	}

	/** Deletes the group members: every stored user but the signed-in one. */
	@Override
	public boolean isReady() {
		String signedInUserId = UserSession.getSignedInUserId2();
		if (signedInUserId == null) {
			return false;
		}
		try {
			DeleteBuilder db = dao(UserModel.class).deleteBuilder();
			db.where().ne(UserModel.FIELD_NAME_userId, new SelectArg(signedInUserId));
			return db.delete() > 0;
		} catch (SQLException e) {
			throw dbError("clearGroupUsers", e);
		}
	}

	@Override
	public boolean isInitialized() {
		return getHelper().isOpen();
	}

	/** Deletes the stored user who has this user id. */
	@Override
	public void removeByKey(String userId) {
		if (userId != null) {
			deleteWhereEq(UserModel.class, UserModel.FIELD_NAME_userId, userId);
		}
	}

	/** Deletes the local rows that belong to the user. */
	@Override
	public void clearByUserId(String userId) {
		if (userId == null) {
			return;
		}
		deleteWhereEq(TransactionModel.class, TransactionModel.FIELD_NAME_userId, userId);
		deleteWhereEq(BillNotificationModel.class, BillNotificationModel.FIELD_NAME_userId, userId);
		deleteWhereEq(RecurringNotificationModel.class, RecurringNotificationModel.FIELD_NAME_userId, userId);
		deleteWhereEq(BudgetModel.class, BudgetModel.FIELD_NAME_userId, userId);
	}

	/** Deletes the user's own categories; returns how many were deleted. */
	@Override
	public Integer findIdByName(String tableName) {
		if (tableName == null) {
			return 0;
		}
		return deleteWhereEq(BillCategory.class, "userId", tableName)
				+ deleteWhereEq(IncomeCategory.class, "userId", tableName);
	}

	/** Deletes the kinds of data chosen in resetData; returns the number of rows deleted. */
	@Override
	public int applyReset(ResetData resetData) {
		if (resetData == null) {
			return 0;
		}
		int deleted = 0;
		if (Boolean.TRUE.equals(resetData.isAccounts())) {
			deleted += deleteAll(AccountModel.class);
		}
		if (Boolean.TRUE.equals(resetData.isBills())) {
			deleted += deleteAll(BillNotificationModel.class);
			deleted += deleteAll(RecurringNotificationModel.class);
		}
		if (Boolean.TRUE.equals(resetData.isBudget())) {
			deleted += deleteAll(BudgetModel.class);
		}
		if (Boolean.TRUE.equals(resetData.isIncome())) {
			deleted += deleteWhereEq(TransactionModel.class, TransactionModel.FIELD_NAME_type, TYPE_INCOME);
		}
		if (Boolean.TRUE.equals(resetData.isExpense())) {
			deleted += deleteWhereEq(TransactionModel.class, TransactionModel.FIELD_NAME_type, TYPE_EXPENSE);
		}
		return deleted;
	}

	/**
	 * Deletes what refers to the account userName (its transactions, bills and recurring bills); true when
	 * any row was deleted.
	 */
	@Override
	public boolean existsByFields(String userName, String userEmail, String payeeName, String forceRefresh) {
		if (userName == null) {
			return false;
		}
		int deleted = deleteWhereEq(TransactionModel.class, TransactionModel.FIELD_NAME_accountId, userName)
				+ deleteWhereEq(BillNotificationModel.class, TransactionModel.FIELD_NAME_accountId, userName)
				+ deleteWhereEq(RecurringNotificationModel.class, TransactionModel.FIELD_NAME_accountId, userName);
		return deleted > 0;
	}

	/** True when a transaction changed locally and not yet sent (isModified set). */
	@Override
	public boolean hasPendingSync() {
		try {
			QueryBuilder qb = dao(TransactionModel.class).queryBuilder();
			qb.where().eq(BudgetModel.FIELD_NAME_isModified, new SelectArg(true));
			return qb.countOf() > 0;
		} catch (SQLException e) {
			throw dbError("hasPendingSync", e);
		}
	}

	/** Renames the label orderBy to orderByDir on every transaction; returns the number of rows changed. */
	@Override
	public int countByTwoFields(String orderBy, String orderByDir) {
		if (orderBy == null) {
			return 0;
		}
		try {
			Dao dao = dao(TransactionModel.class);
			int rows = 0;
			for (String column : new String[] { TransactionModel.FIELD_NAME_label1, TransactionModel.FIELD_NAME_label2 }) {
				UpdateBuilder ub = dao.updateBuilder();
				ub.updateColumnValue(column, new SelectArg(orderByDir));
				ub.where().eq(column, new SelectArg(orderBy));
				rows += ub.update();
			}
			return rows;
		} catch (SQLException e) {
			throw dbError("renameLabel", e);
		}
	}

	/** Sets lastModifyTime of every row of the table. */
	@Override
	public void updateTimestamp(String tableName, long timestamp) {
		if (tableName == null) {
			return;
		}
		getHelper().getWritableDatabase().execSQL("UPDATE `" + tableName.replace("`", "") + "` SET "
				+ TransactionModel.FIELD_NAME_lastModifyTime + " = ?", new Object[] { timestamp });
	}

	/** Drops the account rows ORMLite keeps in memory, so the next read goes to the table. */
	public void clearCache() {
		try {
			dao(AccountModel.class).clearObjectCache();
		} catch (SQLException e) {
			throw dbError("clearCache", e);
		}
	}

	/** Drops the cached helper, so the next call looks it up again. */
	@Override
	public void reload() {
		helper = null;
	}
}
