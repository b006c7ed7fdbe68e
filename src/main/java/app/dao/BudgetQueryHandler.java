/*
 * Builds and runs ORMLite queries for budget records, stored either as BudgetModel rows or as
 * TransactionModel rows with type 3, plus one query on LatepaymentChargeModel. A caller passes
 * runCustomQuery a model class, an argument map and a query name. runCustomQuery gets the DAO and
 * a fresh QueryBuilder, and dispatchCustomQuery matches the name to one private prepare method.
 * That method reads its arguments from the map and writes the WHERE clause, sort order and row
 * limit onto the shared builder; runCustomQuery then prepares and runs it. No state is kept
 * between calls, and each prepare method logs its own SQLException instead of throwing it.
 */
package app.dao;

import app.util.DateUtils;
import app.util.UserSession;

import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.LatepaymentChargeModel;
import in.dortavik.timelybills.model.TransactionModel;

import app.log.LogUtil;
import exception.ApiException;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import app.budget.model.RecurrenceType;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own, so concurrent calls share nothing here; getHelper() and TAG come from
 * the inherited DAO base or the implemented interface.
 */
public class BudgetQueryHandler extends ApplicationDaoImpl implements CustomQueryApi {


	/**
	 * Selects the user's recurring budget definitions, meaning rows whose recurringCategoryId and
	 * recurringCount are both set and non-zero, plus rows with no userId at all.
	 */
	private void prepareNormalUserBudgetList(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			String userId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_userId)) {
				userId = (String) map.get(BudgetModel.FIELD_NAME_userId);
			}
			
			// Each where.* call inside the and(...) adds a clause that and(...) then joins, so the
			// userId test matches rows whose userId is null or equals the argument. With no userId
			// in the map, the null argument reaches eq, so only the isNull side can select rows.
			Where<BudgetModel, Integer> where = qb.where();
			where.and(
					where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), 
					where.ne(BudgetModel.FIELD_NAME_recurringCategoryId, 0), 
					where.isNotNull(BudgetModel.FIELD_NAME_recurringCount), 
					where.ne(BudgetModel.FIELD_NAME_recurringCount, 0), 
					where.or(where.isNull(BudgetModel.FIELD_NAME_userId), where.eq(BudgetModel.FIELD_NAME_userId, userId))					
					);
			// The sort puts the latest start date first and breaks ties by the latest modification
			// time; at most 400 rows are returned.
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);
			
		} catch (SQLException se) {
			// The exception is only logged, so runCustomQuery still prepares and runs whatever
			// clauses were added before the failure.
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadBudgetListForNormalUser", se);
		}
	}
	


	/**
	 * Selects budgets that need to go up in a sync: rows modified at or after the given
	 * lastModifyTime whose isModified flag is unset or true, for the given user or with no user.
	 */
	private void prepareBudgetsToSync(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get userId
			String userId = "";
			// Without a userId key the default empty string is compared, so the user test then
			// matches rows whose userId is null or an empty string.
			if (map.containsKey(BudgetModel.FIELD_NAME_userId)) {
				userId = (String) map.get(BudgetModel.FIELD_NAME_userId);
			}
			
			// The lastModifyTime value is taken from the map as-is, with no containsKey check, so
			// the caller must supply it in the type the column stores.
			Where<BudgetModel, Integer> where = qb.where();
			where.and(
					where.ge(BudgetModel.FIELD_NAME_lastModifyTime, map.get(BudgetModel.FIELD_NAME_lastModifyTime)),
					where.or(where.isNull(BudgetModel.FIELD_NAME_isModified), where.eq(BudgetModel.FIELD_NAME_isModified, true)),
					where.or(where.isNull(BudgetModel.FIELD_NAME_userId), where.eq(BudgetModel.FIELD_NAME_userId, userId))					
					);
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);

		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadBudgetsToSync", e);
		}
	}

	/**
	 * Selects the user's budgets that have an image name. The isImageUploaded test accepts only
	 * rows where the flag is unset or false, meaning the image is still pending. Unlike the other
	 * sync query, rows with a null userId are not included.
	 */
	private void prepareBudgetImagesToSync(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get userId
			String userId = "";
			// The userId test below has no isNull alternative, so with no userId key only rows
			// whose userId is the empty string can match.
			if (map.containsKey(BudgetModel.FIELD_NAME_userId)) {
				userId = (String) map.get(BudgetModel.FIELD_NAME_userId);
			}
			
			Where<BudgetModel, Integer> where = qb.where();
			where.and(
					where.isNotNull(BudgetModel.FIELD_NAME_imageName),
					where.or(where.isNull(BudgetModel.FIELD_NAME_isImageUploaded), where.eq(BudgetModel.FIELD_NAME_isImageUploaded, false)),
					where.eq(BudgetModel.FIELD_NAME_userId, userId)					
					);
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);

		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadBudgetsToSyncImages", e);
		}
	}

	/**
	 * Finds the latest type-3 transaction rows for one category that start on or before a date.
	 * The familyShare argument picks one of three filter shapes, and at most 10 rows come back,
	 * newest time first.
	 */
	private void prepareCategoryBudget(QueryBuilder<TransactionModel, Long> qb, Map map) {

		try {
			// Read with no containsKey check, so a missing key gives null and the category test
			// compares against null.
			Integer categoryId = (Integer) map.get(TransactionModel.FIELD_NAME_categoryId);
			String userId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_userId)) {
				userId = (String) map.get(TransactionModel.FIELD_NAME_userId);
			}
			Date startTime = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_dateTime)) {
				startTime = (Date) map.get(TransactionModel.FIELD_NAME_dateTime);
			} else {
				// Without a dateTime argument the cutoff is the start of today, so rows dated
				// later today or in the future are left out.
				startTime = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
			}
			String createdUserId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(TransactionModel.FIELD_NAME_createdUserId);
			}
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			// Budget type 1 is the default; rows whose budgetType column is null also pass the
			// budgetType test, whatever value is used.
			int txnBudgetType = 1;

			if (map.containsKey(TransactionModel.FIELD_NAME_budgetType)) {
				txnBudgetType = (Integer) map.get(TransactionModel.FIELD_NAME_budgetType);
			}

			// familyShare null puts no limit on sharing. True accepts rows whose familyShare is
			// null or true. False needs familyShare exactly false and also applies the
			// createdUserId rule. In every branch, an empty userId turns the user test into isNull
			// OR isNotNull, which matches every row.
			Where<TransactionModel, Long> where = qb.where();
			if (familyShare != null) {
				if (familyShare.booleanValue()) {
					where.and(where.eq(TransactionModel.FIELD_NAME_type, 3),
								where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId),
								where.or(
										where.isNull(TransactionModel.FIELD_NAME_budgetType), 
										where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)
										),
								where.le(TransactionModel.FIELD_NAME_dateTime, startTime),
								where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)),
								where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, true))
					);
				} else {
					where.and(where.eq(TransactionModel.FIELD_NAME_type, 3),
							where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId),
							where.or(
									where.isNull(TransactionModel.FIELD_NAME_budgetType), 
									where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)
									),
							where.le(TransactionModel.FIELD_NAME_dateTime, startTime),
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)),
							where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId), (createdUserId != null && createdUserId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId) : where.isNotNull(TransactionModel.FIELD_NAME_createdUserId)), // createdUserId
							where.eq(TransactionModel.FIELD_NAME_familyShare, false)
					);
				}

			} else {
				where.and(where.eq(TransactionModel.FIELD_NAME_type, 3),
						where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId),
						where.or(
								where.isNull(TransactionModel.FIELD_NAME_budgetType), 
								where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)
								),
						where.le(TransactionModel.FIELD_NAME_dateTime, startTime),
						where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)));
			}

			// Newest time first with a limit of 10, so the caller's first element is the most
			// recent matching budget row.
			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(10L);

		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadCategoryBudget", e);
		}
	}

	/**
	 * Same filter shapes as prepareCategoryBudget, but it matches an exact dateLong and
	 * recurringCategoryId instead of a date cutoff. The category can be narrowed by a single id, a
	 * list of ids, or both.
	 */
	private void prepareCategoryBudgetForExactMonth(QueryBuilder<TransactionModel, Long> qb, Map map) {

		try {
			Integer categoryId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_categoryId)) {
				categoryId = (Integer) map.get(TransactionModel.FIELD_NAME_categoryId);
			}
			Integer[] categoryIds = null;
			if (map.containsKey(TransactionModel.ARG_NAME_categoryIds)) {
				// The categoryIds argument must be a List of Integer. toArray with an Integer[0]
				// seed returns an array sized to the list, and the cast relies on that array type.
				categoryIds = (Integer[]) ((List) map.get(TransactionModel.ARG_NAME_categoryIds)).toArray(new Integer[0]);
			}
			String userId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_userId)) {
				userId = (String) map.get(TransactionModel.FIELD_NAME_userId);
			}
			String createdUserId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(TransactionModel.FIELD_NAME_createdUserId);
			}
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			int txnBudgetType = 1;

			if (map.containsKey(TransactionModel.FIELD_NAME_budgetType)) {
				txnBudgetType = (Integer) map.get(TransactionModel.FIELD_NAME_budgetType);
			}
			Integer recurringCategoryId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_recurringCategoryId)) {
				recurringCategoryId = (Integer) map.get(TransactionModel.FIELD_NAME_recurringCategoryId);
			}
			Long dateLong = null;
			if (map.containsKey(TransactionModel.FIELD_Name_dateLong)) {
				dateLong = (Long)map.get(TransactionModel.FIELD_Name_dateLong);
			}
			
			Where<TransactionModel, Long> where = qb.where();
			// When both categoryId and categoryIds are given, both clauses apply, so a row must
			// equal the single id and also be in the list. When either is absent, its place is
			// filled with isNotNull, which only drops rows with no category.
			if (familyShare != null) {
				if (familyShare.booleanValue()) {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3),
							categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
							categoryIds != null && categoryIds.length > 0 ? where.in(TransactionModel.FIELD_NAME_categoryId, categoryIds) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
							where.or(
									where.isNull(TransactionModel.FIELD_NAME_budgetType), 
									where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)
									),
							where.eq(TransactionModel.FIELD_Name_dateLong, dateLong),
							where.eq(TransactionModel.FIELD_NAME_recurringCategoryId, recurringCategoryId),
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)),
							where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, true))
					);
				} else {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3), 
							categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
							categoryIds != null && categoryIds.length > 0 ? where.in(TransactionModel.FIELD_NAME_categoryId, categoryIds) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
							where.or(
									where.isNull(TransactionModel.FIELD_NAME_budgetType), 
									where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)
									),
							where.eq(TransactionModel.FIELD_Name_dateLong, dateLong),
							where.eq(TransactionModel.FIELD_NAME_recurringCategoryId, recurringCategoryId),
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)),
							where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId), (createdUserId != null && createdUserId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId) : where.isNotNull(TransactionModel.FIELD_NAME_createdUserId)), // createdUserId
							where.eq(TransactionModel.FIELD_NAME_familyShare, false)
							);
				}

			} else {
				where.and(
						where.eq(TransactionModel.FIELD_NAME_type, 3), 
						categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
						categoryIds != null && categoryIds.length > 0 ? where.in(TransactionModel.FIELD_NAME_categoryId, categoryIds) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
						where.or(
								where.isNull(TransactionModel.FIELD_NAME_budgetType), 
								where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)
								),
						where.eq(TransactionModel.FIELD_Name_dateLong, dateLong),
						where.eq(TransactionModel.FIELD_NAME_recurringCategoryId, recurringCategoryId),
						where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId))
						);
			}

			// Ordered and capped like prepareCategoryBudget: newest time first, at most 10 rows.
			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(10L);
		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadCategoryBudgetForExactMonth", e);
		}
	}


	/**
	 * Lists category-level budget rows of type 3 that start on or before a date. Filters are
	 * optional: a single category, a list of categories, carryForward only, budget type and the
	 * three familyShare shapes. It returns up to 400 rows.
	 */
	private void prepareCategoryBudgetList(QueryBuilder<TransactionModel, Long> qb, Map map) {
		
		try {
			String userId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_userId)) {
				userId = (String) map.get(TransactionModel.FIELD_NAME_userId);
			}
			Date date = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_dateTime)) {
				date = (Date) map.get(TransactionModel.FIELD_NAME_dateTime);
			} else {
				date = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
			}
			Integer categoryId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_categoryId)) {
				categoryId = (Integer) map.get(TransactionModel.FIELD_NAME_categoryId);
			}
			
		    // Declared as a Boolean and unboxed in the ternaries below, so the map must not hold a
		    // null value under this key.
		    Boolean carryForward = false;
		    if (map.containsKey(TransactionModel.FIELD_NAME_carryForward)) {
		    	carryForward = (Boolean)map.get(TransactionModel.FIELD_NAME_carryForward);
		    }
			Integer[] categoryIds = null;
			if (map.containsKey(TransactionModel.ARG_NAME_categoryIds)) {
				categoryIds = (Integer[]) ((List) map.get(TransactionModel.ARG_NAME_categoryIds)).toArray(new Integer[0]);
			}
			int txnBudgetType = 1;

			// The date limit compares the compact long form of the date against dateLong, not the
			// dateTime column. When no dateTime is given, the start of today is used.
			Long dateLong = DateUtils.toCompactLong(date);
			if (map.containsKey(TransactionModel.FIELD_NAME_budgetType)) {
				txnBudgetType = (Integer) map.get(TransactionModel.FIELD_NAME_budgetType);
			}
			
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			// The createdUserId argument is read into loggedInUserId, and only the
			// familyShare=false branch uses it.
			String loggedInUserId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_createdUserId)) {
				loggedInUserId = (String) map.get(TransactionModel.FIELD_NAME_createdUserId);
			}

			// Budget type 1 also accepts a null budgetType column, while any other type needs an
			// exact match. For example, txnBudgetType 2 selects only rows storing 2. When
			// carryForward is false, the isNull OR isNotNull clause matches every row, so it keeps
			// the and(...) argument count fixed without filtering.
			Where<TransactionModel, Long> where = qb.where();
			if (familyShare != null) {
				if (familyShare.booleanValue()) {

					where.and(where.eq(TransactionModel.FIELD_NAME_type, 3), // budget type
								where.isNotNull(TransactionModel.FIELD_NAME_categoryId), 
								where.gt(TransactionModel.FIELD_NAME_categoryId, 0),
								categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
								categoryIds != null && categoryIds.length > 0 ? where.in(TransactionModel.FIELD_NAME_categoryId, categoryIds) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
								(txnBudgetType == 1)? where.or(where.isNull(TransactionModel.FIELD_NAME_budgetType),where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)) :  
									where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType),
								carryForward ? where.eq(TransactionModel.FIELD_NAME_carryForward, true) : where.or(where.isNull(TransactionModel.FIELD_NAME_carryForward), where.isNotNull(TransactionModel.FIELD_NAME_carryForward)), // carryForward 
								where.le(TransactionModel.FIELD_Name_dateLong, dateLong), // date
								where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)), // user
								where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, true)) // familyShare
					);

				} else {

					where.and(where.eq(TransactionModel.FIELD_NAME_type, 3), // budget type
								where.isNotNull(TransactionModel.FIELD_NAME_categoryId), 
								where.gt(TransactionModel.FIELD_NAME_categoryId, 0),
								categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
								categoryIds != null && categoryIds.length > 0 ? where.in(TransactionModel.FIELD_NAME_categoryId, categoryIds) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId), 	
								(txnBudgetType == 1)? where.or(where.isNull(TransactionModel.FIELD_NAME_budgetType),where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)) :  
									where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType),
								carryForward ? where.eq(TransactionModel.FIELD_NAME_carryForward, true) : where.or(where.isNull(TransactionModel.FIELD_NAME_carryForward), where.isNotNull(TransactionModel.FIELD_NAME_carryForward)), // carryForward 
								where.le(TransactionModel.FIELD_Name_dateLong, dateLong), // date
								where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)), // user
								where.and(where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId), (loggedInUserId != null && loggedInUserId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_createdUserId, loggedInUserId) : where.isNotNull(TransactionModel.FIELD_NAME_createdUserId)), 
								where.eq(TransactionModel.FIELD_NAME_familyShare, false)) // familyShare
					);
				}
			} else {
				where
						.and(where
								.eq(TransactionModel.FIELD_NAME_type,
										3), // budget type
							where.isNotNull(TransactionModel.FIELD_NAME_categoryId), 
							where.gt(TransactionModel.FIELD_NAME_categoryId, 0),
							categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId),
							categoryIds != null && categoryIds.length > 0 ? where.in(TransactionModel.FIELD_NAME_categoryId, categoryIds) : where.isNotNull(TransactionModel.FIELD_NAME_categoryId), 	
							(txnBudgetType == 1)? where.or(where.isNull(TransactionModel.FIELD_NAME_budgetType),where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType)) :  
								where.eq(TransactionModel.FIELD_NAME_budgetType, txnBudgetType),
							carryForward ? where.eq(TransactionModel.FIELD_NAME_carryForward, true) : where.or(where.isNull(TransactionModel.FIELD_NAME_carryForward), where.isNotNull(TransactionModel.FIELD_NAME_carryForward)), // carryForward 
							where.le(TransactionModel.FIELD_Name_dateLong, dateLong), // date
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)) // user
							);
			}

			// Newest time first, with lastModifyTime as the tie-break and at most 400 rows.
			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.orderBy(TransactionModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);

		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadCategoryBudgetList", e);
		}
	}


	/**
	 * Finds budget rows whose recurrence fields are null or zero and that are linked by
	 * recurringIdLong to one recurring definition. Only rows whose start is on or before the
	 * selected date are kept, the latest first.
	 */
	private void prepareExistingSecondaryBudget(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get recurringId
			String recurringIdLong = "";
			if (map.containsKey(BudgetModel.FIELD_NAME_recurringIdLong)) {
				recurringIdLong = (String) map.get(BudgetModel.FIELD_NAME_recurringIdLong);
			}
			Long queryDateLong = null;
			if (map.containsKey(BudgetModel.ARG_Name_selectedDate)) {
				// queryDateLong stays null when selectedDate is missing or null, and that null
				// goes straight into the le comparison below.
				Date queryDate = (Date)map.get(BudgetModel.ARG_Name_selectedDate);;
				if(queryDate != null) {
					queryDateLong = (DateUtils.toCompactLong(queryDate));
				}
			}
			// The isNotNull checks sit next to the equality tests, so rows with a missing
			// recurringIdLong or startDateLong are excluded explicitly and not left to how the
			// database compares nulls.
			Where<BudgetModel, Integer> where = qb.where();
			
			where.and(
					where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCategoryId), where.eq(BudgetModel.FIELD_NAME_recurringCategoryId, 0)), // non-recurring
					where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCount), where.eq(BudgetModel.FIELD_NAME_recurringCount, 0)),
					where.isNotNull(BudgetModel.FIELD_NAME_recurringIdLong),
					where.eq(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong),
					where.isNotNull(BudgetModel.FIELD_Name_startDateLong),
					where.le(BudgetModel.FIELD_Name_startDateLong, queryDateLong)					
					);
			
			// The latest start date comes first, so the first row is the one in force at the
			// selected date; at most 400 rows are returned.
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);

		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadExistingSecondaryBudget", se);
		}
	}
	
	
	/**
	 * Looks up the linked single-period budget rows for one recurringIdLong. With a start date in
	 * the map it needs that exact startDateLong; without one it returns every linked row.
	 */
	private void prepareExistingSecondaryBudgetForPeriod(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get recurringId
			String recurringIdLong = "";
			if (map.containsKey(BudgetModel.FIELD_NAME_recurringIdLong)) {
				recurringIdLong = (String) map.get(BudgetModel.FIELD_NAME_recurringIdLong);
			}
			Long budgetStartDateLong = null;
			if (map.containsKey(BudgetModel.FIELD_Name_startDateLong)) {
				budgetStartDateLong = (Long)map.get(BudgetModel.FIELD_Name_startDateLong);
			}
			
			Where<BudgetModel, Integer> where = qb.where();
			// The startDateLong argument must be a Long, because the map value is cast without any
			// conversion.
			if(budgetStartDateLong != null) {
				where.and(
						where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCategoryId), where.eq(BudgetModel.FIELD_NAME_recurringCategoryId, 0)), // non-recurring
						where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCount), where.eq(BudgetModel.FIELD_NAME_recurringCount, 0)),
						where.isNotNull(BudgetModel.FIELD_NAME_recurringIdLong),
						where.eq(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong),
						where.isNotNull(BudgetModel.FIELD_Name_startDateLong),
						where.eq(BudgetModel.FIELD_Name_startDateLong, budgetStartDateLong)					
						);
			} else {
				where.and(
						where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCategoryId), where.eq(BudgetModel.FIELD_NAME_recurringCategoryId, 0)), // non-recurring
						where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCount), where.eq(BudgetModel.FIELD_NAME_recurringCount, 0)),
						where.isNotNull(BudgetModel.FIELD_NAME_recurringIdLong),
						where.eq(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong)
				
						);
			}		
			
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);

		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadExistingSecondaryBudget", se);
		}
	}
	
	
	/**
	 * Lists type-3 rows timed strictly after a given moment, in ascending time order and capped at
	 * 100. This gives the coming instances of a budget for one category, or of category-less
	 * budgets when no category is given.
	 */
	private void prepareFutureBudgetInstances(QueryBuilder<TransactionModel, Long> qb, Map map) {
		try {
			// get userId
			String userId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_userId)) {
				userId = (String) map.get(TransactionModel.FIELD_NAME_userId);
			}
			// Only set when the key is present, but the clauses below call getTime on it, so
			// callers must always supply dateTime.
			Date startTime = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_dateTime)) {
				startTime = (Date) map.get(TransactionModel.FIELD_NAME_dateTime);
			} 
			
			Integer categoryId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_categoryId)) {
				categoryId = (Integer) map.get(TransactionModel.FIELD_NAME_categoryId);
			}
			// Only whether week is present matters. When it is, any row with a non-null week
			// passes; when it is absent, only rows with a null week pass. The week value itself is
			// never compared.
			Integer week = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_week)) {
				week = (Integer) map.get(TransactionModel.FIELD_NAME_week);
			}
			
			int txnBudgetType = 1;
			if (map.containsKey(TransactionModel.FIELD_NAME_budgetType)) {
				txnBudgetType = (Integer) map.get(TransactionModel.FIELD_NAME_budgetType);
			}
			String createdUserId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(TransactionModel.FIELD_NAME_createdUserId);
			}
			
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			
			// Unlike most prepare methods here, a missing categoryId selects rows whose category
			// is null, not rows with any category.
			Where<TransactionModel, Long> where = qb.where();
			if (familyShare != null) {
				if (familyShare.booleanValue()) {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3), // budget type
							categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNull(TransactionModel.FIELD_NAME_categoryId),
							week != null ? where.isNotNull(TransactionModel.FIELD_NAME_week) : where.isNull(TransactionModel.FIELD_NAME_week), 
							where.gt(TransactionModel.FIELD_NAME_time, startTime.getTime()), // date
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)),
							where.or(
									where.isNull(TransactionModel.FIELD_NAME_familyShare), 
									where.eq(TransactionModel.FIELD_NAME_familyShare, true))
					);
				} else {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3), // budget type
							categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNull(TransactionModel.FIELD_NAME_categoryId),
							week != null ? where.isNotNull(TransactionModel.FIELD_NAME_week) : where.isNull(TransactionModel.FIELD_NAME_week), 
							where.gt(TransactionModel.FIELD_NAME_time, startTime.getTime()), // date
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)), // user
							where.and(where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId),  (createdUserId != null && createdUserId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId) : where.isNotNull(TransactionModel.FIELD_NAME_createdUserId)),
									where.eq(TransactionModel.FIELD_NAME_familyShare, false)) // familyShare
							);
				}
			} else {
				where.and(
						where.eq(TransactionModel.FIELD_NAME_type, 3), // budget type
						categoryId != null ? where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId) : where.isNull(TransactionModel.FIELD_NAME_categoryId),
						week != null ? where.isNotNull(TransactionModel.FIELD_NAME_week) : where.isNull(TransactionModel.FIELD_NAME_week), 
						where.gt(TransactionModel.FIELD_NAME_time, startTime.getTime()), // date
						where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId))
						);
			}
			// Ascending order returns the earliest future instance first, the opposite of the
			// other transaction queries here.
			qb.orderBy(TransactionModel.FIELD_NAME_time, true);
			qb.limit(100L);
			LogUtil.debug(TAG, "prepareQueryReadFutureBudgetInstances end");

		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadFutureBudgetInstances", se);
		}
	}
	
	/**
	 * Finds the recurring definition that owns a recurringIdLong, meaning rows with non-zero
	 * recurringCategoryId and recurringCount. This is the counterpart of the secondary-budget
	 * queries, which match the same id with zero or null recurrence fields.
	 */
	private void prepareMainBudgetByRecurringId(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get recurringId
			String recurringId = map.containsKey(BudgetModel.FIELD_NAME_recurringIdLong) ? (String) map.get(BudgetModel.FIELD_NAME_recurringIdLong) : "";
			
			Where<BudgetModel, Integer> where = qb.where();
			
			where.and(where.isNotNull(BudgetModel.FIELD_NAME_recurringIdLong), where.eq(BudgetModel.FIELD_NAME_recurringIdLong, recurringId), 
					where.and(where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), where.ne(BudgetModel.FIELD_NAME_recurringCategoryId, 0)), // recurring
					where.and(where.isNotNull(BudgetModel.FIELD_NAME_recurringCount), where.ne(BudgetModel.FIELD_NAME_recurringCount, 0)) // recurringCount
					);
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);
		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadExistingCategoryBudgetList", se);
		}
	}
	
	
	/**
	 * Lists the user's recurring budget definitions that are marked as family-shared. The userId
	 * must match exactly, with no allowance for a null column.
	 */
	private void prepareMainBudgetListOnlyFamily(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get userId
			String userId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_userId)) {
				userId = (String) map.get(BudgetModel.FIELD_NAME_userId);
			}
			
			Where<BudgetModel, Integer> where = qb.where();
			where.and(
					where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), 
					where.ne(BudgetModel.FIELD_NAME_recurringCategoryId, 0), 
					where.isNotNull(BudgetModel.FIELD_NAME_recurringCount), 
					where.ne(BudgetModel.FIELD_NAME_recurringCount, 0), 
					where.isNotNull(BudgetModel.FIELD_NAME_familyShare), 
					where.eq(BudgetModel.FIELD_NAME_familyShare, true), 
					where.eq(BudgetModel.FIELD_NAME_userId, userId)					
					);
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);
		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadMainBudgetListOnlyFamily", se);
		}
	}

	
	
	/**
	 * Finds the latest month-level budget rows, which are type 3 with no category and no week,
	 * dated on or before the given dateTime. It returns at most 10 rows.
	 */
	private void prepareMonthBudget(QueryBuilder<TransactionModel, Long> qb, Map map) {
		
		try {
			String userId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_userId)) {
				userId = (String) map.get(TransactionModel.FIELD_NAME_userId);
			}

			String createdUserId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(TransactionModel.FIELD_NAME_createdUserId);
			}

			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			
			// Read without a containsKey check, so a missing dateTime gives a null cutoff for the
			// le test.
			Date txnDate = (Date) map.get(TransactionModel.FIELD_NAME_dateTime);
			 
			// The branches on familyShare follow the same three shapes as prepareCategoryBudget,
			// with createdUserId applied only when familyShare is false.
			Where<TransactionModel, Long> where = qb.where();
			if (familyShare != null) {
				if (familyShare.booleanValue()) {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3),
							where.isNull(TransactionModel.FIELD_NAME_categoryId), 
							where.isNull(TransactionModel.FIELD_NAME_week), 
							where.le(TransactionModel.FIELD_NAME_dateTime, txnDate), 
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)),
							where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, true))
					);
				} else {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3),
							where.isNull(TransactionModel.FIELD_NAME_categoryId), 
							where.isNull(TransactionModel.FIELD_NAME_week), 
							where.le(TransactionModel.FIELD_NAME_dateTime, txnDate), 
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)),
							where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId),  (createdUserId != null && createdUserId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId) : where.isNotNull(TransactionModel.FIELD_NAME_createdUserId)), // createdUserId
							where.eq(TransactionModel.FIELD_NAME_familyShare, false) // familyShare
							);
				}

			} else {
				where.and(where.eq(TransactionModel.FIELD_NAME_type, 3),
						where.isNull(TransactionModel.FIELD_NAME_categoryId), 
						where.isNull(TransactionModel.FIELD_NAME_week), 
						where.le(TransactionModel.FIELD_NAME_dateTime, txnDate), where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)));
			}
			

			// Newest time first, so the first row is the month budget in force at txnDate.
			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(10L);
		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadMonthBudget", e);
		}
	}
	
	/**
	 * Finds an existing month-level budget row for an exact dateLong and recurringCategoryId. The
	 * row must fall in the month of the given date and be timed no later than the end of that
	 * month.
	 */
	private void prepareMonthExistingBudget(QueryBuilder<TransactionModel, Long> qb, Map map) {
		
		try {
			// Stays at -1 when no dateTime is supplied, and that value is then compared against
			// the month column.
			Integer monthIndex = -1;
			String userId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_userId)) {
				userId = (String) map.get(TransactionModel.FIELD_NAME_userId);
			}
			Date txnDate = null;
			if(map.containsKey(TransactionModel.FIELD_NAME_dateTime)) {
				txnDate =(Date) map.get(TransactionModel.FIELD_NAME_dateTime);	
				monthIndex= DateUtils.getMonthIndex(txnDate);
			}
			
			// endOfMonthEndOfDay gives the last moment of txnDate's month, so any row timed within
			// that month passes the time limit.
			Date tempDate = DateUtils.endOfMonthEndOfDay((txnDate));
			
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			
			String createdUserId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(TransactionModel.FIELD_NAME_createdUserId);
			}
			
			Integer recurringCategoryId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_recurringCategoryId)) {
				recurringCategoryId = (Integer) map.get(TransactionModel.FIELD_NAME_recurringCategoryId);
			}
			
			Long dateLong = null;
			if (map.containsKey(TransactionModel.FIELD_Name_dateLong)) {
				dateLong = (Long)map.get(TransactionModel.FIELD_Name_dateLong);
			}
			// The three familyShare branches share the month, time, dateLong and
			// recurringCategoryId tests and differ only in the sharing and createdUserId clauses.
			Where<TransactionModel, Long> where = qb.where();
			
			if (familyShare != null) {
				if (familyShare.booleanValue()) {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3),
							where.isNull(TransactionModel.FIELD_NAME_categoryId), 
							where.isNull(TransactionModel.ARG_NAME_categoryIds), 
							where.isNull(TransactionModel.FIELD_NAME_week), 
							where.eq(TransactionModel.FIELD_NAME_month, monthIndex), 
							where.le(TransactionModel.FIELD_NAME_time, tempDate.getTime()), 
							where.eq(TransactionModel.FIELD_Name_dateLong, dateLong), 
							where.eq(TransactionModel.FIELD_NAME_recurringCategoryId, recurringCategoryId), 
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)), // user
							where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, true))
							);
				} else {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3),
							where.isNull(TransactionModel.FIELD_NAME_categoryId), 
							where.isNull(TransactionModel.ARG_NAME_categoryIds), 
							where.isNull(TransactionModel.FIELD_NAME_week), 
							where.eq(TransactionModel.FIELD_NAME_month, monthIndex), 
							where.le(TransactionModel.FIELD_NAME_time, tempDate.getTime()), 
							where.eq(TransactionModel.FIELD_Name_dateLong, dateLong), 
							where.eq(TransactionModel.FIELD_NAME_recurringCategoryId, recurringCategoryId), 
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)), // user
							where.and(where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId), (createdUserId != null && createdUserId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId) : where.isNotNull(TransactionModel.FIELD_NAME_createdUserId)), // createdUserId
									where.eq(TransactionModel.FIELD_NAME_familyShare, false)) // familyShare
							);
				}
				
			} else {
				where.and(
						where.eq(TransactionModel.FIELD_NAME_type, 3),
						where.isNull(TransactionModel.FIELD_NAME_categoryId), 
						where.isNull(TransactionModel.ARG_NAME_categoryIds), 
						where.isNull(TransactionModel.FIELD_NAME_week), 
						where.eq(TransactionModel.FIELD_NAME_month, monthIndex), 
						where.le(TransactionModel.FIELD_NAME_time, tempDate.getTime()), 
						where.eq(TransactionModel.FIELD_Name_dateLong, dateLong), 
						where.eq(TransactionModel.FIELD_NAME_recurringCategoryId, recurringCategoryId), 
						where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)) // user
						);
			}
			

			// Newest time first, capped at 10.
			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(10L);
		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadMonthExistingBudget", e);
		}
	}
	


	/**
	 * Finds the single latest type-3 row for one category that is tied to a bill through
	 * billReferenceIdLong and dated on or before the given date.
	 */
	private void prepareReserveBudgetTransaction(QueryBuilder<TransactionModel, Long> qb, Map map) {
		
		try {
			// Defaults to category 0 when the map has no categoryId, so such calls only match rows
			// stored with category 0.
			Integer categoryId = 0;
			String userId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_userId)) {
				userId = (String) map.get(TransactionModel.FIELD_NAME_userId);
			}
			Date txnDate = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_dateTime)) {
				txnDate = (Date) map.get(TransactionModel.FIELD_NAME_dateTime);
			}
			if (map.containsKey(TransactionModel.FIELD_NAME_categoryId)) {
				categoryId = (Integer) map.get(TransactionModel.FIELD_NAME_categoryId);
			}
			// The localIdLong argument is matched against the billReferenceIdLong column, not
			// against the row's own localIdLong.
			String billRefId = "";
			if (map.containsKey(TransactionModel.FIELD_NAME_localIdLong)) {
				billRefId = (String) map.get(TransactionModel.FIELD_NAME_localIdLong);
			}
			String createdUserId = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(TransactionModel.FIELD_NAME_createdUserId);
			}
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			
			// The three familyShare branches follow the same rules as prepareMonthBudget.
			Where<TransactionModel, Long> where = qb.where();
			if (familyShare != null) {
				if (familyShare.booleanValue()) {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3),
							where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId), where.le(TransactionModel.FIELD_NAME_dateTime, txnDate), 
							where.eq(TransactionModel.FIELD_NAME_billReferenceIdLong, billRefId), 
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)), // user
							where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, true))
							);
					} else {
					where.and(
							where.eq(TransactionModel.FIELD_NAME_type, 3),
							where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId), 
							where.le(TransactionModel.FIELD_NAME_dateTime, txnDate), 
							where.eq(TransactionModel.FIELD_NAME_billReferenceIdLong, billRefId), 
							where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)), // user
							where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId),  (createdUserId != null && createdUserId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId) : where.isNotNull(TransactionModel.FIELD_NAME_createdUserId)), // createdUserId
									where.eq(TransactionModel.FIELD_NAME_familyShare, false) // familyShare
							);
				}
			    
			} else {
				where.and(
						where.eq(TransactionModel.FIELD_NAME_type, 3),
						where.eq(TransactionModel.FIELD_NAME_categoryId, categoryId), 
						where.le(TransactionModel.FIELD_NAME_dateTime, txnDate), 
						where.eq(TransactionModel.FIELD_NAME_billReferenceIdLong, billRefId), 
						where.or(where.isNull(TransactionModel.FIELD_NAME_userId), (userId != null && userId.length() > 0) ? where.eq(TransactionModel.FIELD_NAME_userId, userId) : where.isNotNull(TransactionModel.FIELD_NAME_userId)) // user
						);
			}
			// Newest time first with a limit of 1, so the result holds at most the latest matching
			// reservation row.
			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(1L);
		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadReserveBudgetTransaction", e);
		}
	}
	
	
	/**
	 * Lists the single-period budget rows linked to one recurringIdLong that start on or after the
	 * selected date, earliest first. Without a selected date it lists all of them.
	 */
	private void prepareSecondaryBudgetList(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get recurringId
			String recurringIdLong = "";
			if (map.containsKey(BudgetModel.FIELD_NAME_recurringIdLong)) {
				recurringIdLong = (String) map.get(BudgetModel.FIELD_NAME_recurringIdLong);
			}
			// When selectedDate is missing or null, the start-date test falls back to isNotNull,
			// which a clause beside it already requires, so that test no longer narrows the
			// result.
			Long queryDateLong = null;
			if (map.containsKey(BudgetModel.ARG_Name_selectedDate)) {
				Date queryDate = (Date)map.get(BudgetModel.ARG_Name_selectedDate);;
				if(queryDate != null) {
					queryDateLong = (DateUtils.toCompactLong(queryDate));
				}
			}
			
			// The recurrence-field tests accept null or zero. A zero value and an unset value are
			// therefore treated the same way.
			Where<BudgetModel, Integer> where = qb.where();
			
			where.and(
					where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCategoryId), where.eq(BudgetModel.FIELD_NAME_recurringCategoryId, 0)), // non-recurring
					where.or(where.isNull(BudgetModel.FIELD_NAME_recurringCount), where.eq(BudgetModel.FIELD_NAME_recurringCount, 0)),
					where.isNotNull(BudgetModel.FIELD_NAME_recurringIdLong),
					where.eq(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong),
					where.isNotNull(BudgetModel.FIELD_Name_startDateLong),
					(queryDateLong != null) ? where.ge(BudgetModel.FIELD_Name_startDateLong, queryDateLong) : where.isNotNull(BudgetModel.FIELD_Name_startDateLong)					
					);
			
			// Ascending start date, so the next upcoming period comes first; lastModifyTime breaks
			// ties, newest first.
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, true);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);

		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadSecondaryBudgetList", se);
		}
	}



	
	/**
	 * Routes a query name to its prepare method. The QueryBuilder is raw, so the model class given
	 * to runCustomQuery must match the model that method is written for: LatepaymentChargeModel
	 * for BUDGET_X and BudgetModel or TransactionModel for the rest, as each signature shows.
	 */
	private void dispatchCustomQuery(QueryBuilder qb, Map map, String queryName) {

		// A null name, or one that matches no branch, leaves the builder untouched, so the query
		// runs with no WHERE clause or limit and returns every row of the table.
		if (queryName != null) {
			
			// equalsIgnoreCase makes the match case-insensitive, so "read_month_budget" selects
			// the same method as "READ_MONTH_BUDGET".
			if ("BUDGET_X".equalsIgnoreCase(queryName)) {
				prepareBudgetX(qb, map);
			} else if ("READ_ALL_MONTHLY_BUDGET_LIST".equalsIgnoreCase(queryName)) {
				prepareMonthlyBudgetWithoutCategory(qb, map);
			} else if ("READ_ALL_CATEGORY_BUDGET_LIST".equalsIgnoreCase(queryName)) {
				prepareAllCategoryBudgets(qb, map);
			} else if ("READ_ALL_WEEKLY_BUDGET_LIST".equalsIgnoreCase(queryName)) {
				prepareWeeklyBudgetWithoutCategory(qb, map);
		    } else if ("READ_CATEGORY_BUDGET_LIST".equalsIgnoreCase(queryName)) {
				prepareCategoryBudgetList(qb, map);
			} else if ("READ_CATEGORY_BUDGET".equalsIgnoreCase(queryName)) {
				prepareCategoryBudget(qb, map);	
			} else if ("READ_CATEGORY_BUDGET_FOREXACTMONTH".equalsIgnoreCase(queryName)) {
				prepareCategoryBudgetForExactMonth(qb, map);
		    } else if ("READ_FUTURE_BUDGET_INSTANCES".equalsIgnoreCase(queryName)) {
				prepareFutureBudgetInstances(qb, map);
			} else if ("READ_RESERVE_BUDGET_TRANSACTION".equalsIgnoreCase(queryName)) {
				prepareReserveBudgetTransaction(qb, map);	
			} else if ("READ_MONTH_BUDGET".equalsIgnoreCase(queryName)) {
				prepareMonthBudget(qb, map);	
			} else if ("READ_MONTH_EXISTING_BUDGET".equalsIgnoreCase(queryName)) {
				prepareMonthExistingBudget(qb, map);	
			} else if ("READ_EXISTING_SECONDARY_BUDGET".equalsIgnoreCase(queryName)) {
				prepareExistingSecondaryBudget(qb, map);	
			} else if ("READ_SECONDARY_BUDGET_LIST_BY_RECURRING_ID_LONG".equalsIgnoreCase(queryName)) {
				prepareSecondaryBudgetList(qb, map);	
			} else if ("READ_EXISTING_SECONDARY_BUDGET_FOR_PERIOD".equalsIgnoreCase(queryName)) {
				prepareExistingSecondaryBudgetForPeriod(qb, map);	
			} else if ("READ_ACTIVE_MAIN_BUDGET_LIST".equalsIgnoreCase(queryName)) {
				prepareActiveMainBudgetList(qb, map);
			} else if ("READ_ACTIVE_ONE_TIME_BUDGET_LIST".equalsIgnoreCase(queryName)) {
				prepareActiveOneTimeBudgetList(qb, map);
			} else if ("READ_MAIN_BUDGET_LIST_ONLY_FAMILY_OR_ALL".equalsIgnoreCase(queryName)) {
				prepareMainBudgetListOnlyFamily(qb, map);	
			} else if ("READ_BUDGET_LIST_FOR_NORMAL_USER".equalsIgnoreCase(queryName)) {
				prepareNormalUserBudgetList(qb, map);
			} else if ("READ_BUDGET_LIST_FOR_GROUP_USER".equalsIgnoreCase(queryName)) {
				prepareBudgetListForGroupUser(qb, map);	
			} else if ("READ_MAIN_BUDGET_BY_RECURRING_ID_LONG".equalsIgnoreCase(queryName)) {
				prepareMainBudgetByRecurringId(qb, map);	
			} else if ("READ_BUDGET_FOR_SERVER_ID".equalsIgnoreCase(queryName)) {
				prepareBudgetForServerId(qb, map);	
			} else if ("READ_BUDGETS_TO_SYNC".equalsIgnoreCase(queryName)) {
				prepareBudgetsToSync(qb, map);	
			} else if ("READ_BUDGETS_TO_SYNC_IMAGES".equalsIgnoreCase(queryName)) {
				prepareBudgetImagesToSync(qb, map);	
			} else if ("READ_ALL_MAIN_BUDGET_LIST".equalsIgnoreCase(queryName)) {
				prepareAllMainBudgetList(qb, map);	
			} 
						
		}

	}
	
	
	/**
	 * Finds late-payment charge rows for one provider and bill category whose amount slab covers
	 * the given amounts. For example, map values base 500 and high 500 match a row with slab base
	 * 100 and high 1000, since 100 <= 500 and 1000 >= 500.
	 */
	private void prepareBudgetX(QueryBuilder<LatepaymentChargeModel, Integer> qb,
			Map map) {
		try {
			// This uses ORMLite's chained style: each no-argument and() joins the clause before it
			// with the clause after it. The four comparisons must therefore keep this order, each
			// followed by and() except the last. No ordering or limit is set.
			Where<LatepaymentChargeModel, Integer> where = qb.where();
			where.eq(LatepaymentChargeModel.FIELD_NAME_ServiceProviderId, map.get(LatepaymentChargeModel.FIELD_NAME_ServiceProviderId)); // ServiceProviderId

			where.and();
			where.eq(LatepaymentChargeModel.FIELD_NAME_BillCategoryId, map.get(LatepaymentChargeModel.FIELD_NAME_BillCategoryId));

			where.and();
			where.le(LatepaymentChargeModel.FIELD_NAME_AmountSlabBase, map.get(LatepaymentChargeModel.FIELD_NAME_AmountSlabBase));

			where.and();
			where.ge(LatepaymentChargeModel.FIELD_NAME_AmountSlabHigh, map.get(LatepaymentChargeModel.FIELD_NAME_AmountSlabHigh));

		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryBudgetX", se);
		}
		
	}
	
	
	/**
	 * Lists the user's recurring budget definitions active in a period: they start no later than
	 * the period end and end never (null or 0) or on or after the query date. Budget type, status
	 * and sharing filters are optional.
	 */
	private void prepareActiveMainBudgetList(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			Date currentDate = null;
			Long startDateLongValue = null;
			// queryDateLong starts from selectedDate, but a periodStartDate overrides it below, so
			// with both present the end-date test uses the period start.
			Long queryDateLong = null;
			if (map.containsKey(BudgetModel.ARG_Name_selectedDate)) {
				currentDate = (Date)map.get(BudgetModel.ARG_Name_selectedDate);;
				if(currentDate != null) {
					queryDateLong = (DateUtils.toCompactLong(currentDate));
				}
			}
			Date periodStartDate = null; 
			if (map.containsKey(BudgetModel.ARG_Name_periodStartDate)) {
				periodStartDate = (Date)map.get(BudgetModel.ARG_Name_periodStartDate);
				if(periodStartDate != null) {
					startDateLongValue = DateUtils.toCompactLong(periodStartDate);
				}
			}
			Long endDateLongValue = null;
			if (startDateLongValue != null) {
				// For example, a definition starting before the period end with endDateLong 0 is
				// kept, while one whose endDateLong is earlier than the period start is dropped.
				queryDateLong = startDateLongValue;
			}
			Date periodEndDate = null;
			if (map.containsKey(BudgetModel.ARG_Name_periodEndDate)) {
				periodEndDate = (Date)map.get(BudgetModel.ARG_Name_periodEndDate);
				if(periodEndDate != null) {
					endDateLongValue = DateUtils.toCompactLong(periodEndDate);
				}
			}
			Integer budgetType = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_budgetType)) {
				budgetType = (Integer) map.get(BudgetModel.FIELD_NAME_budgetType);
			}
			String userId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_userId)) {
				userId = (String) map.get(BudgetModel.FIELD_NAME_userId);
			}
			
			String createdUserId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(BudgetModel.FIELD_NAME_createdUserId);
			}
			Boolean familyShare = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(BudgetModel.FIELD_NAME_familyShare);
			}
			
			Where<BudgetModel, Integer> where = qb.where();
			
			// For a future month, rows need a status other than STATUS_DELETED; otherwise the
			// isNull OR isNotNull status clause lets every status through.
			boolean isFutureMonth = false;
			if (currentDate != null) {
				isFutureMonth = DateUtils.isFutureMonth(currentDate);
			}
			
			where
					.and(where.isNotNull(BudgetModel.FIELD_NAME_budgetType),	// BudgetType check
							budgetType != null ? where.eq(BudgetModel.FIELD_NAME_budgetType, budgetType) : where.isNotNull(BudgetModel.FIELD_NAME_budgetType),
							
							where.and(where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), where.ne(BudgetModel.FIELD_NAME_recurringCategoryId, 0)), // recurring
							where.and(where.isNotNull(BudgetModel.FIELD_NAME_recurringCount), where.ne(BudgetModel.FIELD_NAME_recurringCount, 0)), // recurringCount
							where.isNotNull(BudgetModel.FIELD_Name_startDateLong), // startDate
							where.and(where.le(BudgetModel.FIELD_Name_startDateLong, endDateLongValue), where.or(where.isNull(BudgetModel.FIELD_Name_endDateLong), where.eq(BudgetModel.FIELD_Name_endDateLong, 0), where.ge(BudgetModel.FIELD_Name_endDateLong, queryDateLong))),
							where.eq(BudgetModel.FIELD_NAME_userId, userId),
							isFutureMonth ?	where.and(where.isNotNull(BudgetModel.FIELD_NAME_status), where.ne(BudgetModel.FIELD_NAME_status, BudgetModel.STATUS_DELETED)): where.or(where.isNull(BudgetModel.FIELD_NAME_status), where.isNotNull(BudgetModel.FIELD_NAME_status)),
							familyShare ==  null ? 
									where.and(where.or(where.isNull(BudgetModel.FIELD_NAME_familyShare), where.isNotNull(BudgetModel.FIELD_NAME_familyShare), where.eq(BudgetModel.FIELD_NAME_familyShare, false)), 
												where.or(where.isNull(BudgetModel.FIELD_NAME_createdUserId), where.eq(BudgetModel.FIELD_NAME_createdUserId, createdUserId))):
										familyShare.booleanValue() ? where.or(
												where.and(where.isNotNull(BudgetModel.FIELD_NAME_familyShare), where.eq(BudgetModel.FIELD_NAME_familyShare, true)),
												where.eq(BudgetModel.FIELD_NAME_createdUserId, createdUserId)
												) :
													where.and(where.isNotNull(BudgetModel.FIELD_NAME_familyShare), 
																where.eq(BudgetModel.FIELD_NAME_familyShare, false),											
																where.eq(BudgetModel.FIELD_NAME_createdUserId, createdUserId)
													)
									);
			
			// Latest start first, tie-broken by newest modification, up to 400 rows.
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);
			
		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadExistingCategoryBudgetList", se);
		}
	}
	
	
	/**
	 * Lists the user's one-time budgets (recurringCategoryId equal to RecurrenceType.ONCE) that
	 * are not deleted and whose end date is no earlier than three months before the selected date.
	 */
	private void prepareActiveOneTimeBudgetList(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			Date currentDate = null;
			if (map.containsKey(BudgetModel.ARG_Name_selectedDate)) {
				currentDate = (Date)map.get(BudgetModel.ARG_Name_selectedDate);
			}
			
			Integer budgetType = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_budgetType)) {
				budgetType = (Integer) map.get(BudgetModel.FIELD_NAME_budgetType);
			}
			String userId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_userId)) {
				userId = (String) map.get(BudgetModel.FIELD_NAME_userId);
			}
			
			String createdUserId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_createdUserId)) {
				createdUserId = (String) map.get(BudgetModel.FIELD_NAME_createdUserId);
			}
			Boolean familyShare = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(BudgetModel.FIELD_NAME_familyShare);
			}
			
			// The cutoff is the start of the selected day moved back three months. A one-time
			// budget that ended within those three months, or ends later, stays in the list.
			// selectedDate is passed to startOfDay even when it is absent, so callers should
			// supply it.
			Date previousDate = DateUtils.minusMonths(DateUtils.startOfDay(currentDate), 3);
			Long endDateLong = DateUtils.toCompactLong(previousDate);
			
			Where<BudgetModel, Integer> where = qb.where();
			
			// isFutureMonth is computed here, but the status clause below always excludes
			// STATUS_DELETED, whichever month is selected.
			boolean isFutureMonth = false;
			if (currentDate != null) {
				isFutureMonth = DateUtils.isFutureMonth(currentDate);
			}
			
			where
					.and(where.isNotNull(BudgetModel.FIELD_NAME_budgetType),	// BudgetType check
							budgetType != null ? where.eq(BudgetModel.FIELD_NAME_budgetType, budgetType) : where.isNotNull(BudgetModel.FIELD_NAME_budgetType),
							where.and(where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), where.eq(BudgetModel.FIELD_NAME_recurringCategoryId, RecurrenceType.ONCE.getValue())), // one time
							where.isNotNull(BudgetModel.FIELD_Name_startDateLong), // startDate
							where.ge(BudgetModel.FIELD_Name_endDateLong, endDateLong),
							where.eq(BudgetModel.FIELD_NAME_userId, userId),
							where.and(where.isNotNull(BudgetModel.FIELD_NAME_status), where.ne(BudgetModel.FIELD_NAME_status, BudgetModel.STATUS_DELETED)),
							familyShare ==  null ? 
									where.and(where.or(where.isNull(BudgetModel.FIELD_NAME_familyShare), where.isNotNull(BudgetModel.FIELD_NAME_familyShare), where.eq(BudgetModel.FIELD_NAME_familyShare, false)), 
												where.or(where.isNull(BudgetModel.FIELD_NAME_createdUserId), where.eq(BudgetModel.FIELD_NAME_createdUserId, createdUserId))):
										familyShare.booleanValue() ? where.or(
												where.and(where.isNotNull(BudgetModel.FIELD_NAME_familyShare), where.eq(BudgetModel.FIELD_NAME_familyShare, true)),
												where.eq(BudgetModel.FIELD_NAME_createdUserId, createdUserId)
												) :
													where.and(where.isNotNull(BudgetModel.FIELD_NAME_familyShare), 
																where.eq(BudgetModel.FIELD_NAME_familyShare, false),											
																where.eq(BudgetModel.FIELD_NAME_createdUserId, createdUserId)
													)
									);
			
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);
			
		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadActiveOneTimeBudgetList", se);
		}
	}
	
	
	/**
	 * Lists all category-level budget rows (type 3, categoryId above 0) for a budget type, newest
	 * first and capped at 800. Sharing filters are applied in the same way as the list queries.
	 * createdUserId comes from the signed-in session, not from the map.
	 */
	private void prepareAllCategoryBudgets(QueryBuilder<TransactionModel, Long> qb, Map map) {

		try {
			// Used only when familyShare is false, to keep rows created by the signed-in user or
			// with no creator.
			String createdUserId = UserSession.getSignedInUserId2();
			// get isFamilyShare flag
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			Integer budgetType = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_budgetType)) {
				budgetType = (Integer) map.get(TransactionModel.FIELD_NAME_budgetType);
			}

			// budgetType is unboxed with intValue, so the map must carry a non-null budgetType.
			// Type 1 also accepts rows with a null budgetType; other types need an exact match.
			Where<TransactionModel, Long> where = qb.where();
			where.and(where.eq(TransactionModel.FIELD_NAME_type, 3), 
							budgetType.intValue() == 1 ? 
									where.or(where.isNull(TransactionModel.FIELD_NAME_budgetType), where.eq(TransactionModel.FIELD_NAME_budgetType,budgetType)) : 
									where.eq(TransactionModel.FIELD_NAME_budgetType, budgetType), 
							where.isNotNull(TransactionModel.FIELD_NAME_categoryId), // ignore empty categoryId
							where.gt(TransactionModel.FIELD_NAME_categoryId, 0),
							familyShare == null ? where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.isNotNull(TransactionModel.FIELD_NAME_familyShare)) : (familyShare.booleanValue() ? where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, true)) : 
								where.and(where.isNotNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, false), where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId), where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId)))));

			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(800L);
		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareQueryReadAllCategoryBudgets", e);
		}

	}


	/**
	 * Lists recurring monthly budget definitions with recurringCount 1 and a non-empty categoryIds
	 * value that overlap the rest of the current month. It covers budgets created by the signed-in
	 * user or with no creator.
	 */
	private void prepareAllMainBudgetList(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			Integer budgetType = 1;
			String userId = UserSession.getSignedInUserId2();
			// The window runs from the start of today to the end of this month. A definition
			// qualifies when it starts by the month's end and has no end (null or 0) or ends today
			// or later.
			Date startCurrentDate = DateUtils.startOfDay(DateUtils.now());
			Long startDateLong = DateUtils.toCompactLong(startCurrentDate);
			Date endCurrentDate = DateUtils.endOfMonthEndOfDay(DateUtils.now());
			Long endDateLong = DateUtils.toCompactLong(endCurrentDate);
			
			
			// Defaults to type 1. A map entry with a null value replaces the default with null,
			// and the filter then only requires a non-null budgetType.
			if (map.containsKey(BudgetModel.FIELD_NAME_budgetType)) {
				budgetType = (Integer) map.get(BudgetModel.FIELD_NAME_budgetType);
			}
			
			
			Where<BudgetModel, Integer> where = qb.where();
			where.and(
					where.isNotNull(BudgetModel.FIELD_NAME_budgetType), 
							budgetType != null ? 
									where.eq(BudgetModel.FIELD_NAME_budgetType, budgetType) : 
									where.isNotNull(BudgetModel.FIELD_NAME_budgetType), 
							where.and(
									where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), 
									where.ne(BudgetModel.FIELD_NAME_recurringCategoryId, 0), 
									where.eq(BudgetModel.FIELD_NAME_recurringCategoryId, RecurrenceType.MONTH.getValue())), // recurring
							where.and(
									where.isNotNull(BudgetModel.FIELD_NAME_recurringCount), 
									where.ne(BudgetModel.FIELD_NAME_recurringCount, 0), 
									where.eq(BudgetModel.FIELD_NAME_recurringCount, 1)), // recurringCount
							where.and(where.isNotNull(BudgetModel.FIELD_NAME_categoryIds), where.ne(BudgetModel.FIELD_NAME_categoryIds, "")),
							where.or(where.isNull(BudgetModel.FIELD_NAME_createdUserId), where.eq(BudgetModel.FIELD_NAME_createdUserId, userId)),
							where.isNotNull(BudgetModel.FIELD_Name_startDateLong),
							where.and(
									where.le(BudgetModel.FIELD_Name_startDateLong, endDateLong), 
									where.or(
											where.isNull(BudgetModel.FIELD_Name_endDateLong), 
											where.eq(BudgetModel.FIELD_Name_endDateLong, 0), 
											where.ge(BudgetModel.FIELD_Name_endDateLong, startDateLong)))					
					);
			
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);
			
		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadExistingCategoryBudgetList", se);
		}
	}

	

	/**
	 * Lists month-level budget rows, which are type 3 with no category and no week but with a
	 * month value, newest first and capped at 400. Sharing is filtered as in
	 * prepareAllCategoryBudgets.
	 */
	private void prepareMonthlyBudgetWithoutCategory(QueryBuilder<TransactionModel, Long> qb, Map map) {

		try {
			// get userId
			String createdUserId = UserSession.getSignedInUserId2();
			// get isFamilyShare flag
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			Integer budgetType = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_budgetType)) {
				budgetType = (Integer) map.get(TransactionModel.FIELD_NAME_budgetType);
			}
			// budgetType is matched as given, and rows with a null budgetType column always pass,
			// so a missing budgetType argument leaves only rows whose budgetType column is null.
			Where<TransactionModel, Long> where = qb.where();
			where.and(
					where.eq(TransactionModel.FIELD_NAME_type, 3), 
					where.or(
							where.isNull(TransactionModel.FIELD_NAME_budgetType),
							where.eq(TransactionModel.FIELD_NAME_budgetType, budgetType)), 
					where.isNull(TransactionModel.FIELD_NAME_categoryId), where.isNull(TransactionModel.FIELD_NAME_week), where.isNotNull(TransactionModel.FIELD_NAME_month),
					familyShare == null ? 
							where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare),where.isNotNull(TransactionModel.FIELD_NAME_familyShare)) : 
									(familyShare.booleanValue() ? 
											where.or(where.isNull(TransactionModel.FIELD_NAME_familyShare),where.eq(TransactionModel.FIELD_NAME_familyShare, true)) : 
												where.and(where.isNotNull(TransactionModel.FIELD_NAME_familyShare), where.eq(TransactionModel.FIELD_NAME_familyShare, false), where.or(where.isNull(TransactionModel.FIELD_NAME_createdUserId), where.eq(TransactionModel.FIELD_NAME_createdUserId, createdUserId)))));
			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(400L);

		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareQueryReadMonthlyBudgetWithoutCategory", e);
		}
		
	}

	/**
	 * Lists weekly budget rows without a category (type 3, non-null week), newest first and capped
	 * at 400. The budget-type and sharing rules are the same as the monthly variant.
	 */
	private void prepareWeeklyBudgetWithoutCategory(QueryBuilder<TransactionModel, Long> qb, Map map) {
		
		try {
			String createdUserId = UserSession.getSignedInUserId2();
			// get isFamilyShare flag
			Boolean familyShare = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_familyShare)) {
				familyShare = (Boolean) map.get(TransactionModel.FIELD_NAME_familyShare);
			}
			Integer budgetType = null;
			if (map.containsKey(TransactionModel.FIELD_NAME_budgetType)) {
				budgetType = (Integer) map.get(TransactionModel.FIELD_NAME_budgetType);
			}
			// The week filter only tests for presence; it does not check which week a row belongs
			// to.
			Where<TransactionModel, Long> where = qb.where();
			where.and(
					where.eq(TransactionModel.FIELD_NAME_type, 3),
					where.or(
							where.isNull(TransactionModel.FIELD_NAME_budgetType),
							where.eq(TransactionModel.FIELD_NAME_budgetType, budgetType)),
					where.isNull(TransactionModel.FIELD_NAME_categoryId),
					where.isNotNull(TransactionModel.FIELD_NAME_week), // weekly
					familyShare == null ? where
							.or(		where.isNull(TransactionModel.FIELD_NAME_familyShare),
										where.isNotNull(TransactionModel.FIELD_NAME_familyShare)) : (familyShare
							.booleanValue() ? where.or(
							where.isNull(TransactionModel.FIELD_NAME_familyShare),where.eq(
							TransactionModel.FIELD_NAME_familyShare, true)) : where
							.and(		where.isNotNull(TransactionModel.FIELD_NAME_familyShare),
										where.eq(TransactionModel.FIELD_NAME_familyShare,
										false),where.or(
										where.isNull(TransactionModel.FIELD_NAME_createdUserId),where.eq(
										TransactionModel.FIELD_NAME_createdUserId,
										createdUserId)))));

			qb.orderBy(TransactionModel.FIELD_NAME_time, false);
			qb.limit(400L);

		} catch (SQLException e) {
			LogUtil.error(TAG, "Error in prepareQueryReadMonthlyBudgetWithoutCategory", e);
		}
	}
	
	/**
	 * Finds one budget row by serverId, by localIdLong, or by either when both are given. It
	 * returns at most one row.
	 */
	private void prepareBudgetForServerId(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get localId and serverId
			String localId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_localIdLong)) {
				localId = (String) map.get(BudgetModel.FIELD_NAME_localIdLong);
			}
			
			String serverId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_serverId)) {
				serverId = (String) map.get(BudgetModel.FIELD_NAME_serverId);
			}
			
			Where<BudgetModel, Integer> where = qb.where();
			// With both ids present the OR lets a row match on either, so a row known only by its
			// local id is still found before it has a server id.
			if(localId != null && serverId != null) {
				where.or(
						where.eq(BudgetModel.FIELD_NAME_serverId, serverId), 
						where.eq(BudgetModel.FIELD_NAME_localIdLong, localId) 				
						);
			} else if(serverId != null) {
				where.eq(BudgetModel.FIELD_NAME_serverId, serverId);
			} else if(localId != null) {
				where.eq(BudgetModel.FIELD_NAME_localIdLong, localId);
			}
			
			// The limit of 1 with no ordering leaves it to the database to pick which row comes
			// back if several match.
			qb.limit(1L);
		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadBudgetForServerId", se);
		}
	}
	
	
	/**
	 * Lists recurring budget definitions for a group member. The session decides the filter: a
	 * group owner sees the family-shared definitions, and anyone else sees unshared definitions
	 * they created themselves.
	 */
	private void prepareBudgetListForGroupUser(QueryBuilder<BudgetModel, Integer> qb, Map map) {
		try {
			// get userId
			String userId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_userId)) {
				userId = (String) map.get(BudgetModel.FIELD_NAME_userId);
			}
			// get createdUserId
			String currentUserId = null;
			if (map.containsKey(BudgetModel.FIELD_NAME_createdUserId)) {
				currentUserId = (String) map.get(BudgetModel.FIELD_NAME_createdUserId);
			}
			Where<BudgetModel, Integer> where = qb.where();
			// isGroupOwner is read from the session at query time, so the same arguments can
			// return different rows depending on who is signed in.
			if (UserSession.isGroupOwner()) {
				where.and(
						where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), 
						where.ne(BudgetModel.FIELD_NAME_recurringCategoryId, 0), 
						
						where.isNotNull(BudgetModel.FIELD_NAME_recurringCount), 
						where.ne(BudgetModel.FIELD_NAME_recurringCount, 0), 
						where.eq(BudgetModel.FIELD_NAME_userId, userId),
						where.isNotNull(BudgetModel.FIELD_NAME_familyShare), 
						where.eq(BudgetModel.FIELD_NAME_familyShare, true)
												
						);
			} else {
				where.and(
						where.isNotNull(BudgetModel.FIELD_NAME_recurringCategoryId), 
						where.ne(BudgetModel.FIELD_NAME_recurringCategoryId, 0), 
						
						where.isNotNull(BudgetModel.FIELD_NAME_recurringCount), 
						where.ne(BudgetModel.FIELD_NAME_recurringCount, 0), 
						where.eq(BudgetModel.FIELD_NAME_userId, userId),
						where.or(where.isNull(BudgetModel.FIELD_NAME_familyShare), where.eq(BudgetModel.FIELD_NAME_familyShare, false)),
						where.isNotNull(BudgetModel.FIELD_NAME_createdUserId), 
						where.eq(BudgetModel.FIELD_NAME_createdUserId, currentUserId)												
						);
			}
			
			qb.orderBy(BudgetModel.FIELD_Name_startDateLong, false);
			qb.orderBy(BudgetModel.FIELD_NAME_lastModifyTime, false);
			qb.limit(400L);
			
		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryReadBudgetListForGroupUser", se);
		}
	}
	



	/**
	 * Runs the named query against the table for class c and returns the matching rows, or null
	 * when the map is null or empty. The map values must have the types the chosen prepare method
	 * casts them to, or a ClassCastException escapes.
	 */
	@Override
	public List runCustomQuery( Class c, Map map, String queryName) {
		
		QueryBuilder queryBuilder = null;
		Dao dao = null;
		List result = null;
		try {
			dao = getHelper().getDao(c);

			queryBuilder = dao.queryBuilder();
			// An empty or null map skips both building and running the query, so result stays
			// null. Callers must check for null before using the list.
			if (map != null && map.keySet() != null && map.size() > 0) {
				
				dispatchCustomQuery(queryBuilder, map, queryName);

				
				// prepare() turns the builder into a statement that can be run, and the generated
				// SQL is logged at info level on every call.
				PreparedQuery preparedQuery = queryBuilder.prepare();
				LogUtil.info(TAG, "queryForCustomQuery :" + preparedQuery.getStatement());
			
				// Prepare methods catch their own SQLExceptions. Only failures from getDao,
				// queryBuilder, prepare or query reach the catch below.
				result = dao.query(preparedQuery);
			}

		} catch (SQLException se) {
			LogUtil.error(TAG, "Error in queryForCustomQuery(class,Map)", se);
			// The SQLException is wrapped in an ApiException with code 2004 and rethrown, so the
			// null return is reserved for the empty-map case.
			throw new ApiException(2004, "Exception occurred", se);
		}

		return result;

	}


}
