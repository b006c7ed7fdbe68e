/*
 * Builds ORMLite WHERE clauses for account reads from a query-type string and a parameter map,
 * then runs them. queryForCustomQuery2 gets the DAO for the requested class and hands its
 * QueryBuilder to prepareCustomQuery. That method matches the type name case-insensitively and
 * calls one prepare method, which reads its inputs from the map and pushes conditions onto the
 * builder's Where. Each prepare method catches and logs its own SQLException, so a failure partway
 * through leaves whatever conditions were already added. getCount runs a raw DELETE on the
 * Accounts table and returns an integer code.
 */
package app.dao;

import app.constants.EventConstants;
import app.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import exception.ApiException;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.LatepaymentChargeModel;
import in.dortavik.timelybills.model.UserModel;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields of its own, so each call works only on the builder and map passed in; LOGGER and
 * getHelper are inherited.
 */
public class AccountCustomQueryDao extends ApplicationDaoImpl implements CustomQueryDao {
	
	/**
	 * Chains four conditions with and(): service provider and bill category must equal the map
	 * values, the row's slab base must be at or below the given base, and its slab high must be at
	 * or above the given high. For example, a row with base 0 and high 1000 matches a given base
	 * of 500 and a given high of 500.
	 */
	private void prepareAccountXQuery(QueryBuilder queryBuilder, Map paramMap) {
		
		try {
			Where whereClause = queryBuilder.where();
			
			// A missing key yields null, which is passed straight to eq.
			Object serviceProviderId = paramMap.get(LatepaymentChargeModel.FIELD_NAME_ServiceProviderId);
			whereClause.eq(LatepaymentChargeModel.FIELD_NAME_ServiceProviderId, serviceProviderId);
			whereClause.and();
			Object billCategoryId = paramMap.get(LatepaymentChargeModel.FIELD_NAME_BillCategoryId);
			whereClause.eq(LatepaymentChargeModel.FIELD_NAME_BillCategoryId, billCategoryId);
			whereClause.and();
			Object amountSlabBase = paramMap.get(LatepaymentChargeModel.FIELD_NAME_AmountSlabBase);
			whereClause.le(LatepaymentChargeModel.FIELD_NAME_AmountSlabBase, amountSlabBase);
			whereClause.and();
			Object amountSlabHigh = paramMap.get(LatepaymentChargeModel.FIELD_NAME_AmountSlabHigh);
			whereClause.ge(LatepaymentChargeModel.FIELD_NAME_AmountSlabHigh, amountSlabHigh);
			
		} catch (SQLException e) {
			LogUtil.error(LOGGER,"Error in prepareCustomQuery for Query: prepareQueryAccountX",e);
		}
		
	}
	
	/**
	 * Returns rows that are not deleted and that pass the owner test. A missing userId key leaves
	 * userId as the empty string, which picks the isNotNull branch, so null owner OR non-null
	 * owner matches every owner. A present key with a null value skips the whole block and adds no
	 * condition. With isGroupShared, rows that have familyShare true and carry the given
	 * groupUserId also match.
	 */
	public void prepareReadAccountList(QueryBuilder queryBuilder, Map paramMap) {
		try {
			// The empty-string default picks the any-owner branch below, which differs from an
			// explicit null value, since null skips filtering entirely.
			String userId = "";
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				// If groupUserId is absent, the shared branch compares the row's groupUserId with
				// the empty string.
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				// The cast unboxes, so a present key whose value is null throws
				// NullPointerException, which the SQLException handler does not catch.
				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			Where whereClause = queryBuilder.where();
			if (userId != null) {
				if (isGroupShared) {
					// Java evaluates arguments left to right, so each inner call pushes its clause
					// before the enclosing and() or or() pops and combines them. The nesting, not
					// the statement order, decides the grouping, so moving a clause out of its
					// call would change which clauses are combined.
					whereClause.and(
							
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId),
									
									whereClause
											.and(whereClause
													.eq(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.eq(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.ne(
									AccountModel.FIELD_NAME_status, 
									AccountModel.STATUS_DELETED));
							
				} else {
					// Without group sharing, only null-owner rows and rows owned by userId
					// survive, or rows of any owner when userId is empty, minus deleted ones.
					whereClause.and(
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId)),
							whereClause.ne(
									AccountModel.FIELD_NAME_status,
									AccountModel.STATUS_DELETED));							
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountList", e);
		}

	}
	
	/**
	 * In group mode ownership is ignored: any non-deleted row with familyShare true matches,
	 * whatever its userId or groupUserId. Otherwise it applies the same owner and deleted-status
	 * test as the non-shared branch of prepareReadAccountList.
	 */
	public void prepareReadAccountListForSharedOrPersonal(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			Where whereClause = queryBuilder.where();
			if (userId != null) {
				if (isGroupShared) {
					// Two clauses are pushed and then combined by and(), giving familyShare = true
					// AND status <> deleted.
					whereClause.and(whereClause.eq(AccountModel.FIELD_NAME_familyShare, true),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED));

				} else {
					whereClause.and(
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId)),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED));
				}
			}

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountList", e);
		}

	}
	
	/**
	 * Like prepareReadAccountList, but it also drops archived rows and any row whose accountType
	 * is in the list stored under the accountTypeList key; that list is passed to notIn as is.
	 */
	private void prepareReadAccountListForWithoutLoanType(QueryBuilder queryBuilder, Map paramMap) {
		try {
			
			// Read without a containsKey check, so an absent key gives null here.
			List<Integer> accountTypeList = (List<Integer>)paramMap.get(AccountModel.FIELD_NAME_accountTypeList);
			
			String userId = "";
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			Where whereClause = queryBuilder.where();
			if (userId != null) {
				if (isGroupShared) {
					whereClause.and(
							
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId),
									
									whereClause
											.and(whereClause
													.eq(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.eq(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.notIn(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED));
							
				} else {
					whereClause.and(
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId)),
											
							whereClause.notIn(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED));							
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListForWithoutLoanType", e);
		}

	}
	
	/**
	 * Differs from the display variant only in group mode. A row owned by userId matches through
	 * the owner branch only if its groupUserId is null, so the user's rows tied to a group come in
	 * only through the familyShare and groupUserId branch. Deleted, archived and hidden rows are
	 * excluded in both modes.
	 */
	private void prepareReadAccountListExcludeHidden(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			Where whereClause = queryBuilder.where();
			if (userId != null) {
				if (isGroupShared) {
					whereClause.and(
							
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									// own accounts that are not group accounts
									(userId != null && userId.length() > 0) ? whereClause.and(
											whereClause.eq(AccountModel.ARG_NAME_userId, userId),
											whereClause.isNull(AccountModel.FIELD_NAME_groupUserId)) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId),
									
									whereClause.and(whereClause
													.eq(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.eq(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.ne(
									AccountModel.FIELD_NAME_status, 
									AccountModel.STATUS_DELETED),
									
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
							);
				} else {
					whereClause.and(
							
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId)),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),	
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
					);
									
										
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListExcludeHidden", e);
		}

	}	
	
	/**
	 * Same filters as prepareReadAccountListExcludeHidden, except that in group mode a row owned
	 * by userId matches on userId alone, whatever its groupUserId.
	 */
	private void prepareReadAccountListExcludeHiddenForDisplay(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			Where whereClause = queryBuilder.where();
			if (userId != null) {
				if (isGroupShared) {
					whereClause.and(
							
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId),
									
									whereClause
											.and(whereClause
													.eq(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.eq(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.ne(AccountModel.FIELD_NAME_status,AccountModel.STATUS_DELETED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
							);
							
				} else {
					whereClause.and(
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId)),
							whereClause.ne(
									AccountModel.FIELD_NAME_status,
									AccountModel.STATUS_DELETED),
									whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
									whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
					);									
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: prepareQueryReadAccountListExcludeHiddenForDisplay", e);
		}

	}	
	
	/**
	 * Selects modified rows whose lastModifyTime is at or after the map value and that have no
	 * owner, are owned by userId, or are family-shared with groupUserId. No isGroupShared flag is
	 * read, so the shared branch is always present. There is no null-userId guard and no status
	 * filter, so deleted rows are included; the ternary handles a null userId by taking the
	 * any-owner branch.
	 */
	public void prepareReadAccountListToSync(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}
			
			Where whereClause = queryBuilder.where();
				
			
			whereClause.and(
					whereClause.eq(AccountModel.FIELD_NAME_isModified, true),
					whereClause.ge(AccountModel.FIELD_NAME_lastModifyTime, paramMap.get(AccountModel.FIELD_NAME_lastModifyTime)),
					whereClause.or(
					whereClause.isNull(AccountModel.ARG_NAME_userId),
					(userId != null && userId.length() > 0) ? whereClause
							.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
							.isNotNull(AccountModel.ARG_NAME_userId),
					
					whereClause
							.and(whereClause
									.eq(AccountModel.FIELD_NAME_familyShare,
											true), whereClause
									.eq(AccountModel.FIELD_NAME_groupUserId, groupUserId)))
									);
				
				// Ordering is added after the Where is complete; the text of
				// EventConstants.QUERY_CLAUSE is used as a raw ORDER BY.
				queryBuilder.orderByRaw(EventConstants.QUERY_CLAUSE);
				

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListToSync", e);
		}

	}
	
	/**
	 * Reads the type list from the accountType key, not accountTypeList, and copies it into an
	 * Integer array so it can be passed to in() as varargs. For example, a list of [1, 3] gives
	 * accountType IN (1, 3). A missing or empty list turns the type filter into isNotNull, so any
	 * row with a type passes.
	 */
	public void prepareReadAccountListForType(QueryBuilder queryBuilder, Map paramMap) {
		try {
			List<Integer> accountTypeList = (List<Integer>) paramMap.get(AccountModel.FIELD_NAME_accountType);
			Integer accountTypes[] = null;
			// A null or empty list leaves accountTypes null, which the ternary below treats as no
			// type filter.
			if (accountTypeList != null && accountTypeList.size() > 0) {
				accountTypes = new Integer[accountTypeList.size()];
				int index = 0;
				// The array was sized from the same list, so index runs from zero to size minus
				// one and stays in range.
				for (Iterator<Integer> iterator = accountTypeList.iterator(); iterator.hasNext();) {
					Integer accountTypeInt = iterator.next();

					accountTypes[index] = accountTypeInt;
					index++;
				}
			}
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {
				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			String userId = "";
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}

			Where whereClause = queryBuilder.where();
			// userId.length() below needs no null check because this guard already excludes null.
			if (userId != null) {
				// When not group-shared, the third or() branch repeats the null-owner test, so
				// only null-owner rows and userId-owned rows match, or any owner when userId is
				// empty.
				whereClause.and(
						(accountTypes != null && accountTypes.length > 0) ? whereClause.in(
								AccountModel.FIELD_NAME_accountType, accountTypes) : whereClause
								.isNotNull(AccountModel.FIELD_NAME_accountType),
						whereClause.ne(AccountModel.FIELD_NAME_status, 
								AccountModel.STATUS_DELETED),
						whereClause.or(
								whereClause.isNull(AccountModel.ARG_NAME_userId),
								(userId.length() > 0) ? whereClause.eq(
										AccountModel.ARG_NAME_userId, userId) : whereClause
										.isNotNull(AccountModel.ARG_NAME_userId),
								(isGroupShared) ? whereClause.and(
										whereClause.eq(AccountModel.FIELD_NAME_familyShare, true),
										whereClause.eq(AccountModel.FIELD_NAME_groupUserId, groupUserId))
										: whereClause.isNull(AccountModel.ARG_NAME_userId)
						));

			}

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListToSync", e);
		}

	}
	
	/**
	 * Matches only the five account types listed, excluding deleted, archived and hidden rows,
	 * under the same owner rule as the other list queries. There is no null-userId guard here; a
	 * null userId falls into the isNotNull branch, and the (Boolean) cast throws on a present null
	 * value.
	 */
	private void prepareReadCreditTypeAccountList(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			
			if(paramMap.containsKey(AccountModel.ARG_NAME_userId)){
				userId = (String)paramMap.get(AccountModel.ARG_NAME_userId);
			}
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}
			boolean isGroupShared = false;
			if(paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)){
				isGroupShared = (Boolean)paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			Where whereClause = queryBuilder.where();
			// The five eq tests are ORed into one test on accountType; the outer and() then
			// requires it together with the owner test and the three status tests.
			whereClause.and(
				whereClause.or(
					whereClause.eq(AccountModel.FIELD_NAME_accountType, AccountType.Loan.getAccountTypeValue()),
					whereClause.eq(AccountModel.FIELD_NAME_accountType, AccountType.Credit_Card.getAccountTypeValue()),
					whereClause.eq(AccountModel.FIELD_NAME_accountType, AccountType.LineOfCredit.getAccountTypeValue()),
					whereClause.eq(AccountModel.FIELD_NAME_accountType, AccountType.Mortgage.getAccountTypeValue()),
					whereClause.eq(AccountModel.FIELD_NAME_accountType, AccountType.LendingBorrowing.getAccountTypeValue())					
				),
					whereClause.or(
							whereClause.isNull(AccountModel.ARG_NAME_userId),
							(userId != null && userId.length() > 0) ? whereClause.eq(AccountModel.ARG_NAME_userId, userId) : whereClause.isNotNull(AccountModel.ARG_NAME_userId),
							isGroupShared ? 
									whereClause.and(
											whereClause.eq(AccountModel.FIELD_NAME_familyShare, true),
											whereClause.eq(AccountModel.FIELD_NAME_groupUserId, groupUserId)									
										): whereClause.isNull(AccountModel.ARG_NAME_userId)
					),
					whereClause.ne(AccountModel.FIELD_NAME_status, 
							AccountModel.STATUS_DELETED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),	
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
			);
			
        } catch (SQLException e) {
            LogUtil.error(LOGGER,
                    "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadCreditTypeAccountList",e);
        }
		
    }
	
	/**
	 * isNull OR isNotNull on userId is true for every row, so this returns the whole table in the
	 * raw-clause order.
	 */
	public void prepareReadAllAccountsToDump(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			
			Where whereClause = queryBuilder.where();
				
			
			// Both clauses are on the stack before or() pops them into one condition that every
			// row satisfies.
			whereClause.or(
							whereClause.isNull(AccountModel.ARG_NAME_userId),
							whereClause.isNotNull(AccountModel.ARG_NAME_userId)
									);
				
				queryBuilder.orderByRaw(EventConstants.QUERY_CLAUSE);
				

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListToSync", e);
		}

	}
	
	/**
	 * Picks one of three shapes. With userId, accountId and isMyAccount true, the owner must be
	 * null or userId, and accountId must equal id or accountIdLong. With userId and accountId but
	 * isMyAccount false or missing, see the second branch. With only accountId, id or
	 * accountIdLong must equal it. Without accountId no condition is added.
	 */
	public void prepareReadAccountForUserIdAccountId(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = null;
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			String accountId = null;
			if (paramMap.containsKey(AccountModel.FIELD_NAME_id)) {
				accountId = (String) paramMap.get(AccountModel.FIELD_NAME_id);
			}
			Boolean isMyAccount = null;
			if(paramMap.containsKey(AccountModel.ARG_NAME_isMyAccount)){
				isMyAccount = (Boolean)paramMap.get(AccountModel.ARG_NAME_isMyAccount);
			}
			Where whereClause = queryBuilder.where();
			// isMyAccount is a Boolean that may be null, so the null check comes before it is
			// unboxed.
			if(userId!=null && accountId!=null && (isMyAccount!=null && isMyAccount)){
				whereClause.and(
						whereClause.or(
								whereClause.isNull(UserModel.FIELD_NAME_userId),
								whereClause.eq(UserModel.FIELD_NAME_userId, userId)),
								whereClause.or(
										whereClause.eq(AccountModel.FIELD_NAME_id, accountId),
										whereClause.eq(AccountModel.FIELD_NAME_accountIdLong, accountId)));
				
				
			}else if(userId!=null && accountId!=null){
				// Here a match on accountIdLong ignores userId, while a match on id also needs the
				// row's userId to equal userId.
				whereClause.or(
						whereClause.eq(AccountModel.FIELD_NAME_accountIdLong, accountId),
						whereClause.and(whereClause.eq(AccountModel.FIELD_NAME_id, accountId),
								whereClause.eq(AccountModel.ARG_NAME_userId, userId)));
			}else if(accountId!=null){
				whereClause.or(
						whereClause.eq(AccountModel.FIELD_NAME_id, accountId),
						whereClause.eq(AccountModel.FIELD_NAME_accountIdLong, accountId));
			}
			

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountForUserIdAccountId", e);
		}

	}
	
	/**
	 * Offline means onlineAccount is null or false. A null status passes both status tests, so
	 * rows with no status are kept along with rows that are neither deleted nor archived. The
	 * owner filter follows the usual empty-userId rule.
	 */
	private void prepareReadOfflineAccounts(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			Where whereClause = queryBuilder.where();
			
			whereClause.and( 
						whereClause.or(
										whereClause.isNull(AccountModel.FIELD_NAME_onlineAccount),
										whereClause.eq(AccountModel.FIELD_NAME_onlineAccount, false)),								
										
										whereClause.or(
												whereClause.isNull(UserModel.FIELD_NAME_status),
												whereClause.ne(
														UserModel.FIELD_NAME_status, 
														AccountModel.STATUS_DELETED)),
											whereClause.or(
														whereClause.isNull(UserModel.FIELD_NAME_status),
														whereClause.ne(
																UserModel.FIELD_NAME_status, 
																AccountModel.STATUS_ARCHIVED)),
														whereClause.or(
																whereClause.isNull(AccountModel.ARG_NAME_userId),
																(userId != null && userId.length() > 0) ? whereClause
																	.eq(AccountModel.ARG_NAME_userId, userId) : 
																	whereClause   .isNotNull(AccountModel.ARG_NAME_userId)));
			
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadOfflineAccounts", e);
		}
		
	}
	
	/**
	 * Selects online rows whose status is null or not the deleted group status, plus deleted rows
	 * whose ignore flag is true. An empty aggregatorFiCode accepts any non-null code, while a
	 * given code must match exactly. aggregatorMemberId and userId each accept a null row value,
	 * or else the given value, or any value when the map value is empty.
	 */
	private void prepareReadOnlineAccounts(QueryBuilder queryBuilder, Map paramMap) {
		try {
			String userId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			String aggregatorFiCode = "";
			if(paramMap.containsKey(AccountModel.FIELD_NAME_aggregatorFiCode)){
				aggregatorFiCode = (String)paramMap.get(AccountModel.FIELD_NAME_aggregatorFiCode);
			}
			String aggregatorMemberId = "";
			if (paramMap.containsKey(AccountModel.FIELD_NAME_aggregatorMemberId)) {
				aggregatorMemberId = (String) paramMap.get(AccountModel.FIELD_NAME_aggregatorMemberId);
			}
			Where whereClause = queryBuilder.where();
			
			// Five conditions are ANDed; each inner or() is built first, because arguments are
			// evaluated before the outer call.
			whereClause.and( 
					whereClause.eq(AccountModel.FIELD_NAME_onlineAccount, true),						
								
					whereClause.or(
						whereClause.isNull(UserModel.FIELD_NAME_status),
						whereClause.ne(
							UserModel.FIELD_NAME_status, 
							UserModel.GROUP_STATUS_DELETED),
						
							whereClause.and(
									whereClause.eq(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_DELETED),
									whereClause.eq(AccountModel.FIELD_NAME_ignore, true)
							)
					),								
					(aggregatorFiCode != null && aggregatorFiCode.length() > 0) ? 
							whereClause.eq(AccountModel.FIELD_NAME_aggregatorFiCode, aggregatorFiCode) : 
								whereClause.isNotNull(AccountModel.FIELD_NAME_aggregatorFiCode),
							
							whereClause.or(
									whereClause.isNull(AccountModel.FIELD_NAME_aggregatorMemberId),
									(aggregatorMemberId != null && aggregatorMemberId.length() > 0) ? 
											whereClause
										.eq(AccountModel.FIELD_NAME_aggregatorMemberId, aggregatorMemberId) : 
										whereClause.isNotNull(AccountModel.FIELD_NAME_aggregatorMemberId)),							
					
					whereClause.or(
							whereClause.isNull(AccountModel.ARG_NAME_userId),
							(userId != null && userId.length() > 0) ? 
								whereClause.eq(AccountModel.ARG_NAME_userId, userId) : 
								whereClause.isNotNull(AccountModel.ARG_NAME_userId)));
		
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadOnlineAccounts", e);
		}
		
	}

	// Builds the where clause for the given custom query type
	private void prepareCustomQuery(QueryBuilder queryBuilder, Map paramMap, String queryType) {
		// A null queryType, or a name that matches none of the branches, adds no conditions, so
		// the query then has no WHERE and returns every row of the table. Matching ignores case,
		// so "read_account_list" selects the same branch as "READ_ACCOUNT_LIST".
		if (queryType != null) {
			if ("ACCOUNT_X".equalsIgnoreCase(queryType)) {
				prepareAccountXQuery(queryBuilder, paramMap);
			} else if ("READ_ACCOUNT_LIST_FOR_SHARED_OR_PERSONAL"
					.equalsIgnoreCase(queryType)) {
				prepareReadAccountListForSharedOrPersonal(queryBuilder, paramMap);
			} else if ("READ_ACCOUNT_LIST".equalsIgnoreCase(queryType)) {
				prepareReadAccountList(queryBuilder, paramMap);
			} else if ("READ_ACCOUNT_LIST_SYNC"
					.equalsIgnoreCase(queryType)) {
				prepareReadAccountListToSync(queryBuilder, paramMap);
			} else if ("READ_ACCOUNT_LIST_FOR_TYPE"
					.equalsIgnoreCase(queryType)) {
				prepareReadAccountListForType(queryBuilder, paramMap);
			} else if ("READ_ACCOUNT_FOR_USERID_ACCOUNTID".equalsIgnoreCase(queryType)) {
				prepareReadAccountForUserIdAccountId(queryBuilder, paramMap);
			}else if("READ_ACCOUNT_LIST_EXCLUDE_HIDDEN".equalsIgnoreCase(queryType)){
				prepareReadAccountListExcludeHidden(queryBuilder, paramMap);
			}else if("READ_ACCOUNT_LIST_FOR_WITHOUT_LOAN_TYPE".equalsIgnoreCase(queryType)){
				prepareReadAccountListForWithoutLoanType(queryBuilder, paramMap);
			}else if("READ_ACCOUNT_LIST_EXCLUDE_HIDDEN_DISPLAY".equalsIgnoreCase(queryType)){
				prepareReadAccountListExcludeHiddenForDisplay(queryBuilder, paramMap);	
			}else if("READ_ACCOUNT_LIST_WITHOUT_LOAN_MORTGAGE".equalsIgnoreCase(queryType)){
				prepareReadAccountListWithoutLoanMortgage(queryBuilder, paramMap);	
			}else if("READ_CREDIT_TYPE_ACCOUNT_LIST".equalsIgnoreCase(queryType)){
				prepareReadCreditTypeAccountList(queryBuilder, paramMap);			
			}else if("READ_OFFLINE_ACCOUNTS".equalsIgnoreCase(queryType)){
				prepareReadOfflineAccounts(queryBuilder, paramMap);	
			}else if("READ_ONLINE_ACCOUNTS".equalsIgnoreCase(queryType)){
				prepareReadOnlineAccounts(queryBuilder, paramMap);	
			}else if("READ_ALL_ACCOUNTS_TO_DUMP".equalsIgnoreCase(queryType)){
				prepareReadAllAccountsToDump(queryBuilder, paramMap);	
			}
		}
		
	}

	/**
	 * Returns null without querying when paramMap is null or empty; otherwise it builds the clause
	 * for queryType and runs it. A SQLException from getDao, prepare or query is logged and
	 * rethrown as ApiException with code 2004. Errors while building clauses never reach this
	 * handler, because each prepare method catches them itself.
	 */
	@Override
	public List queryForCustomQuery2(Class clazz, Map paramMap, String queryType) {

		List resultList = null;

		try {
			Dao dao = getHelper().getDao(clazz);

			QueryBuilder queryBuilder = dao.queryBuilder();
			if (paramMap != null && paramMap.keySet() != null && paramMap.size() > 0) {

				prepareCustomQuery(queryBuilder, paramMap, queryType);
				
				// prepare() turns the accumulated Where into a prepared query, which the DAO then
				// runs against the table mapped to clazz.
				resultList = dao.query(queryBuilder.prepare());
			}
		} catch (SQLException e) {
			LogUtil.error(LOGGER, "Error in queryForCustomQuery(class,Map)", e);
			throw new ApiException(2004, "Exception occurred", e);
		}

		return resultList;

	}

	/**
	 * Deletes every Accounts row with a non-null userId through a raw statement and returns a
	 * code: 704 on success, or 703 if anything is thrown. Unchecked errors are included, since it
	 * catches Throwable. Rows with a null userId are kept.
	 */
	@Override
	public Integer getCount() {
		LogUtil.info(LOGGER,"deleteAccountsData():... Start");
		// -1 is only an initial value; both paths overwrite it before returning.
		int response=-1;
		try {
			Dao accountDao = getHelper().getDao(AccountModel.class);
			StringBuilder rawQuery = new StringBuilder();
			// The raw SQL is fixed text with no parameters, so it does not depend on any input.
			rawQuery.append("DELETE FROM Accounts ").append(" WHERE userId is not null");
			LogUtil.info(LOGGER,"Delete Account() Raw query: " + rawQuery.toString());
			accountDao.updateRaw(rawQuery.toString());
			response = 704;
		} catch (Throwable t) {
			LogUtil.error(
					LOGGER,
					"deleteAccountsData()...Deleting Accounts, unknown exception",
					t);
			response = 703;
		}
		return response;
	}
	
	/**
	 * Like prepareReadAccountListForWithoutLoanType, but in group mode any row with familyShare
	 * true matches, regardless of groupUserId, and no groupUserId is read from the map. The
	 * excluded type list again comes from the accountTypeList key.
	 */
	private void prepareReadAccountListWithoutLoanMortgage(QueryBuilder queryBuilder, Map paramMap) {
		try {
			
			List<Integer> accountTypeList = (List<Integer>)paramMap.get(AccountModel.FIELD_NAME_accountTypeList);
			
			String userId = "";
			
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			
			Where whereClause = queryBuilder.where();
			if (userId != null) {
				if (isGroupShared) {
					whereClause.and(
							
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId),
									
									whereClause.eq(AccountModel.FIELD_NAME_familyShare, true)),
							whereClause.notIn(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED)
							);
							
				} else {
					whereClause.and(							
							whereClause.or(
									whereClause.isNull(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.eq(AccountModel.ARG_NAME_userId, userId) : whereClause
											.isNotNull(AccountModel.ARG_NAME_userId)),
											
							whereClause.notIn(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.ne(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED)
							);							
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListForWithoutLoanType", e);
		}

	}

}
