/*
 * Builds and runs named ORMLite queries over the alert table. queryForCustomQuery3 takes the DAO
 * for the given class and passes its query builder and the argument map to dispatchCustomQuery,
 * which picks one prepare method by the query name; it then runs whatever the builder holds. Each
 * prepare method reads its filters from the map, falling back to an empty user id, and adds where,
 * order and limit clauses to that shared builder. An SQLException inside a prepare method is only
 * logged, so the query still runs with whatever clauses were built before the failure.
 */
package app.dao;

import app.constants.EventConstants;
import com.j256.ormlite.dao.Dao;
import app.log.LogUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import exception.ApiException;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AlertModel;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class AlertDaoImpl extends ApplicationDaoImpl implements
		BillQueryApi {

	/**
	 * The name must match a case exactly, letter case included; a null or unmatched name adds no
	 * clause, so the query returns every row of the table.
	 */
	private void dispatchCustomQuery(QueryBuilder qb, Map arg, String cQuery) {
		if (cQuery == null) {
			return;
		}
		switch (cQuery){
			case "Read_Alert_List":
				prepareReadAlertList(qb, arg);
				break;
			case "Landing_Read_Alert_List":
				prepareLandingReadAlertList(qb, arg);
				break;
			case "Read_Alert_List_Paged":
				prepareReadAlertListPaged(qb, arg);
				break;
			case "Read_Alert_List_To_Sync":
				prepareReadAlertListToSync(qb, arg);
				break;
		case "Read_SYSTEM_Alert_List":
			prepareReadSystemAlertList(qb, arg); break;
		}
	}

	/**
	 * Same filter as prepareReadAlertList plus paging: 15 rows from offset 0 unless the map gives
	 * limit or offset. Oldest first by create time, as its callers address pages from the
	 * oldest alert.
	 */
	private void prepareReadAlertListPaged(QueryBuilder qb,Map arg) {
		try {

			String userId ="";
			String createdUserId ="";

			if (arg.containsKey(AlertModel.ARG_NAME_userId)) {
				userId = (String) arg.get(AlertModel.ARG_NAME_userId);
			}

			if (arg.containsKey(AlertModel.ARG_NAME_createdUserId)) {
				createdUserId = (String) arg.get(AlertModel.ARG_NAME_createdUserId);
			}

			// Limit and offset must be stored as Long; an Integer in the map throws
			// ClassCastException, which is caught neither here nor by queryForCustomQuery3.
			Long limit = 15L;
			if (arg.containsKey("limit")) {
				limit = (Long) arg.get("limit");
			}

			Long offset = 0L;
			if (arg.containsKey("offset")) {
				offset = (Long) arg.get("offset");
			}

			Where where = qb.where();
			where.and(
					where.or(
							where.isNull(AlertModel.ARG_NAME_familyShare),
							where.and(
									where.eq(AlertModel.ARG_NAME_familyShare,
											false),
									where.eq(AlertModel.ARG_NAME_createdUserId,
											createdUserId)
							),
							where.and(
									where.eq(AlertModel.ARG_NAME_familyShare, 													true),
									where.isNotNull(AlertModel.ARG_NAME_createdUserId)
							),
							where.isNull(AlertModel.ARG_NAME_createdUserId)
					),
					((userId != null && userId.length() > 0) ? where.eq(AlertModel.ARG_NAME_userId, userId)
					: where.isNotNull(AlertModel.ARG_NAME_userId)),
					where.ne(AlertModel.ARG_NAME_status,
							AlertModel.STATUS_DELETED)
			);

			// Ascending create time with limit 15 and offset 30 yields the 31st to 45th oldest
			// matching alerts.
			qb.orderBy(AlertModel.ARG_NAME_createTime, true);
			qb.limit(limit);
			qb.offset(offset);
		} catch (SQLException e) {
			LogUtil.error(logger, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAlertListPaged",e);
		}
	}

	/**
	 * Same filter as prepareReadAlertList, but it also drops rows whose status equals the read
	 * status, then keeps only the three newest.
	 */
	private void prepareLandingReadAlertList(QueryBuilder qb,Map arg) {
		try {

			String createdUserId ="";
			String userId ="";
			Boolean familyShare = null;

			if (arg.containsKey(AlertModel.ARG_NAME_createdUserId)) {
				createdUserId = (String) arg.get(AlertModel.ARG_NAME_createdUserId);
			}

			if (arg.containsKey(AlertModel.ARG_NAME_userId)) {
				userId = (String) arg.get(AlertModel.ARG_NAME_userId);
			}

			if (arg.containsKey(AlertModel.ARG_NAME_familyShare)) {
				familyShare = (Boolean) arg.get(AlertModel.ARG_NAME_familyShare);
			}

			Where where = qb.where();
			where.and(
					where.or(
							where.isNull(AlertModel.ARG_NAME_familyShare),
							where.and(
									where.eq(AlertModel.ARG_NAME_familyShare,
											false),
									where.eq(AlertModel.ARG_NAME_createdUserId,
											createdUserId)
							),
							where.and(
									where.eq(AlertModel.ARG_NAME_familyShare, 													true),
									where.isNotNull(AlertModel.ARG_NAME_createdUserId)
							),
							where.isNull(AlertModel.ARG_NAME_createdUserId)
					),
					((userId != null && userId.length() > 0) ? where.eq(AlertModel.ARG_NAME_userId, userId)
					: where.isNotNull(AlertModel.ARG_NAME_userId)),
					where.ne(AlertModel.ARG_NAME_status,
							AlertModel.STATUS_DELETED),
					where.ne(AccountModel.FIELD_NAME_status,
							AlertModel.STATUS_READ)
			);

			qb.orderBy(AlertModel.ARG_NAME_createTime, false);
			qb.limit(3L);
		} catch (SQLException e) {
			LogUtil.error(logger, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_Landing_ReadAlertList",e);
		}
	}
		
	/**
	 * Base filter shared with the paged and landing queries, sorted newest first with no row
	 * limit.
	 */
	private void prepareReadAlertList(QueryBuilder qb,Map arg) {
		try {

			String createdUserId ="";
			String userId ="";

			if (arg.containsKey(AlertModel.ARG_NAME_userId)) {
				userId = (String) arg.get(AlertModel.ARG_NAME_userId);
			}

			if (arg.containsKey(AlertModel.ARG_NAME_createdUserId)) {
				createdUserId = (String) arg.get(AlertModel.ARG_NAME_createdUserId);
			}

			// A row passes when familyShare is null, or false and created by createdUserId, or
			// true with any creator, or when it has no creator; it must also not be deleted. A
			// non-empty userId must match exactly, otherwise any non-null userId is accepted.
			// Example: with createdUserId "u1", an alert with familyShare false created by "u2" is
			// excluded, while one with familyShare true is kept. If createdUserId is absent it
			// stays empty, so alerts with familyShare false match only when their creator id is
			// empty too.
			Where where = qb.where();
			where.and(
					where.or(
							where.isNull(AlertModel.ARG_NAME_familyShare),
							where.and(
									where.eq(AlertModel.ARG_NAME_familyShare,
											false),
									where.eq(AlertModel.ARG_NAME_createdUserId,
											createdUserId)
							),
							where.and(
									where.eq(AlertModel.ARG_NAME_familyShare, 													true),
									where.isNotNull(AlertModel.ARG_NAME_createdUserId)
							),
							where.isNull(AlertModel.ARG_NAME_createdUserId)
					),
					((userId != null && userId.length() > 0) ? where.eq(AlertModel.ARG_NAME_userId, userId)
					: where.isNotNull(AlertModel.ARG_NAME_userId)),
					where.ne(AlertModel.ARG_NAME_status,
							AlertModel.STATUS_DELETED)
			);

			qb.orderBy(AlertModel.ARG_NAME_createTime, false);
		} catch (SQLException e) {
			LogUtil.error(logger, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAlertList",e);
		}
	}

	/**
	 * Picks changed alerts for a sync: isModified null or true, lastModifyTime strictly after the
	 * map's lastModifyTime, and userId either null or matching (any non-null userId when no id is
	 * given).
	 */
	private void prepareReadAlertListToSync(QueryBuilder qb,Map arg) {		
		try {

			Long lastSyncDate =null;
			String userId ="";
			Boolean familyShare = null;

			if (arg.containsKey(AlertModel.ARG_NAME_userId)) {
				userId = (String) arg.get(AlertModel.ARG_NAME_userId);
			}

			if (arg.containsKey(AlertModel.ARG_NAME_lastModifyTime)) {
				lastSyncDate = (Long) arg.get(AlertModel.ARG_NAME_lastModifyTime);
			}

			if (arg.containsKey(AlertModel.ARG_NAME_familyShare)) {
				familyShare = (Boolean) arg.get(AlertModel.ARG_NAME_familyShare);
			}

			Where where = qb.where();
			// Only Boolean.TRUE takes this branch, which also requires familyShare to be true on
			// the row; a missing, null or false flag takes the branch below, which has no share
			// test.
			if(familyShare!=null && familyShare){/* prepare where clause for family share support */
				where.and(
						where.or(
								where.isNull(AlertModel.ARG_NAME_isModified),
								where.eq(AlertModel.ARG_NAME_isModified, true)
						),
						where.gt(AlertModel.ARG_NAME_lastModifyTime, arg.get(AlertModel.ARG_NAME_lastModifyTime)),
						where.and(
								where.isNotNull(AlertModel.ARG_NAME_familyShare),
								where.eq(AlertModel.ARG_NAME_familyShare,true)
						),
						where.or(
								where.isNull(AlertModel.ARG_NAME_userId),
								((userId!=null && userId.length()>0) ? where.eq(AlertModel.ARG_NAME_userId, userId)
										:where.isNotNull(AlertModel.ARG_NAME_userId))
						)
				);		
			}else{
				where.and(
						where.or(
								where.isNull(AlertModel.ARG_NAME_isModified),
								where.eq(AlertModel.ARG_NAME_isModified, true)
						),
						where.gt(AlertModel.ARG_NAME_lastModifyTime, arg.get(AlertModel.ARG_NAME_lastModifyTime)),						
						where.or(
								where.isNull(AlertModel.ARG_NAME_userId),
								((userId!=null && userId.length()>0) ? where.eq(AlertModel.ARG_NAME_userId, userId)
										:where.isNotNull(AlertModel.ARG_NAME_userId))
						)						
				);
			}
			// The cap comes from EventConstants; no order is set, so which rows fall under the cap
			// is left to the database.
			qb.limit(EventConstants.MAX_NUMBER_OF_TRANSACTION_TO_SYNC);
		} catch (SQLException e) {
			LogUtil.error(logger, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAlertListToSync",e);
		}
	}

	/**
	 * Returns at most one row: the newest alert whose type equals STATUS_SYSTEM_ALERT and whose
	 * status is neither read nor deleted.
	 */
	private void prepareReadSystemAlertList(QueryBuilder qb,Map arg) {
		try {
			String userId ="";

			if (arg.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) arg.get(AccountModel.ARG_NAME_userId);
			}

			Where where = qb.where();
			where.and(
					where.eq(AlertModel.ARG_NAME_alertType,
							AlertModel.STATUS_SYSTEM_ALERT),
					where.and(
							where.ne(AlertModel.ARG_NAME_status,
									AlertModel.STATUS_READ),
							where.ne(AlertModel.ARG_NAME_status,
									AlertModel.STATUS_DELETED)
					)
			);

			qb.orderBy(AlertModel.ARG_NAME_createTime, false);
			qb.limit(1L);

		} catch (SQLException e) {
			LogUtil.error(logger, "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadSYSTEMAlertList",e);
		}
	}

	/**
	 * Builds the named query for the table of clazz and returns its rows, or null when paramMap is
	 * null. Any non-null map, even an empty one, runs the query. An SQLException becomes
	 * ApiException 2004.
	 */
	public List queryForCustomQuery3(Class clazz, Map paramMap, String cQuery) {
		try {
			Dao dao = getHelper().getDao(clazz);
			QueryBuilder qb = dao.queryBuilder();
			List resultList = null;		
			if (paramMap!=null && paramMap.keySet() != null && paramMap.size()>=0) {
				// Dispatch must run before prepare, because prepare turns the builder's current
				// clauses into the statement that dao.query executes.
				dispatchCustomQuery(qb, paramMap, cQuery);
				resultList = dao.query(qb.prepare());
			}
			return resultList;					
		} catch (SQLException e) {
			LogUtil.error(logger, "Error in queryForCustomQuery(class,Map)", e);
			// Only SQLExceptions from getDao, prepare or query reach here; those raised in the
			// prepare methods are caught and logged there.
			throw new ApiException(2004,"Exception occurred", e);			
		}
	}	

}
