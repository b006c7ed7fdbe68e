package app.dao;

import app.constants.EventConstants;
import app.log.LogUtil;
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
 * Builds where clauses for named account queries from an untyped paramMap. Each prepare method
 * catches SQLException itself and only logs it, so queryForCustomQuery2 still runs the query with
 * whatever part of the clause was built before the failure.
 */
public class AccountCustomQueryDao extends ApplicationDaoImpl implements CustomQueryDao {
	
	/**
	 * Uses LatepaymentChargeModel field names rather than AccountModel ones.
	 */
	private void prepareAccountXQuery(R3.f_2 queryBuilder, Map paramMap) {
		
		try {
			// Each value is read straight from paramMap with no default, so a missing key passes
			// null as the value.
			R3.l_2 whereClause = queryBuilder.k();
			
			Object serviceProviderId = paramMap.get(LatepaymentChargeModel.FIELD_NAME_ServiceProviderId);
			whereClause.h(LatepaymentChargeModel.FIELD_NAME_ServiceProviderId, serviceProviderId);
			whereClause.c();
			Object billCategoryId = paramMap.get(LatepaymentChargeModel.FIELD_NAME_BillCategoryId);
			whereClause.h(LatepaymentChargeModel.FIELD_NAME_BillCategoryId, billCategoryId);
			whereClause.c();
			Object amountSlabBase = paramMap.get(LatepaymentChargeModel.FIELD_NAME_AmountSlabBase);
			whereClause.q(LatepaymentChargeModel.FIELD_NAME_AmountSlabBase, amountSlabBase);
			whereClause.c();
			Object amountSlabHigh = paramMap.get(LatepaymentChargeModel.FIELD_NAME_AmountSlabHigh);
			whereClause.j(LatepaymentChargeModel.FIELD_NAME_AmountSlabHigh, amountSlabHigh);
			
		} catch (SQLException e) {
			// The builder keeps any conditions added before the failure.
			LogUtil.error(LOGGER,"Error in prepareCustomQuery for Query: prepareQueryAccountX",e);
		}
		
	}
	
	public void prepareReadAccountList(R3.f_2 queryBuilder, Map paramMap) {
		try {
			// userId and groupUserId default to "", so a missing key behaves like an empty id
			// below.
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

				// The cast unboxes the stored value. A key present with a null value throws
				// NullPointerException, and a non-Boolean value throws ClassCastException. Neither
				// is an SQLException, so both pass the catch below and leave queryForCustomQuery2
				// unwrapped.
				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			R3.l_2 whereClause = queryBuilder.k();
			// userId starts as "" and becomes null only when the map holds the key with a null
			// value. In that case no condition is built here.
			if (userId != null) {
				if (isGroupShared) {
					// An empty userId takes the single-argument call on the userId field, while
					// groupUserId is still passed as a value even when it is "".
					whereClause.e(
							
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId),
									
									whereClause
											.e(whereClause
													.h(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.h(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.t(
									AccountModel.FIELD_NAME_status, 
									AccountModel.STATUS_DELETED));
							
				} else {
					whereClause.e(
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId)),
							whereClause.t(
									AccountModel.FIELD_NAME_status,
									AccountModel.STATUS_DELETED));							
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountList", e);
		}

	}
	
	public void prepareReadAccountListForSharedOrPersonal(R3.f_2 queryBuilder, Map paramMap) {
		try {
			String userId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			R3.l_2 whereClause = queryBuilder.k();
			if (userId != null) {
				if (isGroupShared) {
					// The group-shared branch uses neither userId nor groupUserId. Only
					// familyShare and status take part.
					whereClause.e(whereClause.h(AccountModel.FIELD_NAME_familyShare, true),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED));

				} else {
					whereClause.e(
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId)),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED));
				}
			}

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountList", e);
		}

	}
	
	private void prepareReadAccountListForWithoutLoanType(R3.f_2 queryBuilder, Map paramMap) {
		try {
			
			// The list is handed to the builder unchanged, with no null or empty check.
			// prepareReadAccountListForType instead copies its list into an array.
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
			R3.l_2 whereClause = queryBuilder.k();
			if (userId != null) {
				if (isGroupShared) {
					whereClause.e(
							
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId),
									
									whereClause
											.e(whereClause
													.h(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.h(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.u(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED));
							
				} else {
					whereClause.e(
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId)),
											
							whereClause.u(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED));							
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListForWithoutLoanType", e);
		}

	}
	
	private void prepareReadAccountListExcludeHidden(R3.f_2 queryBuilder, Map paramMap) {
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
			R3.l_2 whereClause = queryBuilder.k();
			if (userId != null) {
				if (isGroupShared) {
					// Only this group-shared branch adds groupUserId to the userId match. An empty
					// userId takes the single-argument call instead.
					whereClause.e(
							
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									// own accounts that are not group accounts
									(userId != null && userId.length() > 0) ? whereClause.e(
											whereClause.h(AccountModel.ARG_NAME_userId, userId),
											whereClause.p(AccountModel.FIELD_NAME_groupUserId)) : whereClause
											.o(AccountModel.ARG_NAME_userId),
									
									whereClause.e(whereClause
													.h(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.h(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.t(
									AccountModel.FIELD_NAME_status, 
									AccountModel.STATUS_DELETED),
									
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
							);
				} else {
					whereClause.e(
							
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId)),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),	
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
					);
									
										
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListExcludeHidden", e);
		}

	}	
	
	private void prepareReadAccountListExcludeHiddenForDisplay(R3.f_2 queryBuilder, Map paramMap) {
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
			R3.l_2 whereClause = queryBuilder.k();
			if (userId != null) {
				if (isGroupShared) {
					whereClause.e(
							
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId),
									
									whereClause
											.e(whereClause
													.h(AccountModel.FIELD_NAME_familyShare,
															true), whereClause
													.h(AccountModel.FIELD_NAME_groupUserId, groupUserId))),
							whereClause.t(AccountModel.FIELD_NAME_status,AccountModel.STATUS_DELETED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
							);
							
				} else {
					whereClause.e(
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId)),
							whereClause.t(
									AccountModel.FIELD_NAME_status,
									AccountModel.STATUS_DELETED),
									whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),
									whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
					);									
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: prepareQueryReadAccountListExcludeHiddenForDisplay", e);
		}

	}	
	
	public void prepareReadAccountListToSync(R3.f_2 queryBuilder, Map paramMap) {
		try {
			String userId = "";
			String groupUserId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			if (paramMap.containsKey(AccountModel.FIELD_NAME_groupUserId)) {
				groupUserId = (String) paramMap.get(AccountModel.FIELD_NAME_groupUserId);
			}
			
			R3.l_2 whereClause = queryBuilder.k();
				
			
			// lastModifyTime is passed as the raw map value with no presence check. groupUserId is
			// used here without any isGroupShared flag, so a missing key passes "".
			whereClause.e(
					whereClause.h(AccountModel.FIELD_NAME_isModified, true),
					whereClause.j(AccountModel.FIELD_NAME_lastModifyTime, paramMap.get(AccountModel.FIELD_NAME_lastModifyTime)),
					whereClause.y(
					whereClause.p(AccountModel.ARG_NAME_userId),
					(userId != null && userId.length() > 0) ? whereClause
							.h(AccountModel.ARG_NAME_userId, userId) : whereClause
							.o(AccountModel.ARG_NAME_userId),
					
					whereClause
							.e(whereClause
									.h(AccountModel.FIELD_NAME_familyShare,
											true), whereClause
									.h(AccountModel.FIELD_NAME_groupUserId, groupUserId)))
									);
				
				// EventConstants.QUERY_CLAUSE is applied only after the where clause is complete.
				// This method and prepareReadAllAccountsToDump do this; no other builder here
				// does.
				queryBuilder.D(EventConstants.QUERY_CLAUSE);
				

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListToSync", e);
		}

	}
	
	public void prepareReadAccountListForType(R3.f_2 queryBuilder, Map paramMap) {
		try {
			// The list is read under FIELD_NAME_accountType, while the other type-filtering
			// methods read FIELD_NAME_accountTypeList.
			List<Integer> accountTypeList = (List<Integer>) paramMap.get(AccountModel.FIELD_NAME_accountType);
			Integer accountTypes[] = null;
			// A missing or empty list leaves accountTypes null, which selects the single-argument
			// call on accountType below instead of passing an array. For example, [2, 5] becomes
			// {2, 5} in the same order.
			if (accountTypeList != null && accountTypeList.size() > 0) {
				accountTypes = new Integer[accountTypeList.size()];
				int index = 0;
				for (Iterator<Integer> iterator = accountTypeList.iterator(); iterator.hasNext();) {
					Integer accountTypeInt = (Integer) iterator.next();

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

			R3.l_2 whereClause = queryBuilder.k();
			// userId cannot be null inside this block, so the length test below needs no null
			// check. When isGroupShared is false, the third group entry is the single-argument
			// userId call rather than the familyShare and groupUserId pair.
			if (userId != null) {
				whereClause.e(
						(accountTypes != null && accountTypes.length > 0) ? whereClause.m(
								AccountModel.FIELD_NAME_accountType, accountTypes) : whereClause
								.o(AccountModel.FIELD_NAME_accountType),
						whereClause.t(AccountModel.FIELD_NAME_status, 
								AccountModel.STATUS_DELETED),
						whereClause.y(
								whereClause.p(AccountModel.ARG_NAME_userId),
								(userId.length() > 0) ? whereClause.h(
										AccountModel.ARG_NAME_userId, userId) : whereClause
										.o(AccountModel.ARG_NAME_userId),
								(isGroupShared) ? whereClause.e(
										whereClause.h(AccountModel.FIELD_NAME_familyShare, true),
										whereClause.h(AccountModel.FIELD_NAME_groupUserId, groupUserId))
										: whereClause.o(AccountModel.ARG_NAME_userId)
						));

			}

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListToSync", e);
		}

	}
	
	private void prepareReadCreditTypeAccountList(R3.f_2 queryBuilder, Map paramMap) {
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
				// The value is cast to Boolean and then unboxed into the primitive. A null value
				// throws NullPointerException on this assignment.
				isGroupShared = (Boolean)paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			R3.l_2 whereClause = queryBuilder.k();
			// The type group holds the values of Loan, Credit_Card, LineOfCredit, Mortgage and
			// LendingBorrowing, each read from AccountType at run time.
			whereClause.e(
				whereClause.y(
					whereClause.h(AccountModel.FIELD_NAME_accountType, AccountType.Loan.getAccountTypeValue()),
					whereClause.h(AccountModel.FIELD_NAME_accountType, AccountType.Credit_Card.getAccountTypeValue()),
					whereClause.h(AccountModel.FIELD_NAME_accountType, AccountType.LineOfCredit.getAccountTypeValue()),
					whereClause.h(AccountModel.FIELD_NAME_accountType, AccountType.Mortgage.getAccountTypeValue()),
					whereClause.h(AccountModel.FIELD_NAME_accountType, AccountType.LendingBorrowing.getAccountTypeValue())					
				),
					whereClause.y(
							whereClause.p(AccountModel.ARG_NAME_userId),
							(userId != null && userId.length() > 0) ? whereClause.h(AccountModel.ARG_NAME_userId, userId) : whereClause.o(AccountModel.ARG_NAME_userId),
							isGroupShared ? 
									whereClause.e(
											whereClause.h(AccountModel.FIELD_NAME_familyShare, true),
											whereClause.h(AccountModel.FIELD_NAME_groupUserId, groupUserId)									
										): whereClause.p(AccountModel.ARG_NAME_userId)
					),
					whereClause.t(AccountModel.FIELD_NAME_status, 
							AccountModel.STATUS_DELETED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED),	
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_HIDDEN)
			);
			
        } catch (SQLException e) {
            LogUtil.error(LOGGER,
                    "Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadCreditTypeAccountList",e);
        }
		
    }
	
	public void prepareReadAllAccountsToDump(R3.f_2 queryBuilder, Map paramMap) {
		try {
			String userId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			
			R3.l_2 whereClause = queryBuilder.k();
				
			
			whereClause.y(
							whereClause.p(AccountModel.ARG_NAME_userId),
							whereClause.o(AccountModel.ARG_NAME_userId)
									);
				
				// Applied after the where clause, as in prepareReadAccountListToSync.
				queryBuilder.D(EventConstants.QUERY_CLAUSE);
				

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListToSync", e);
		}

	}
	
	public void prepareReadAccountForUserIdAccountId(R3.f_2 queryBuilder, Map paramMap) {
		try {
			// These start as null, not "", so a missing key selects a narrower branch below. With
			// no accountId no condition is built at all.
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
			R3.l_2 whereClause = queryBuilder.k();
			// isMyAccount must be present and true for this branch. An absent, null or false value
			// falls through to the branches below.
			if(userId!=null && accountId!=null && (isMyAccount!=null && isMyAccount)){
				whereClause.e(
						whereClause.y(
								whereClause.p(UserModel.FIELD_NAME_userId),
								whereClause.h(UserModel.FIELD_NAME_userId, userId)),
								whereClause.y(
										whereClause.h(AccountModel.FIELD_NAME_id, accountId),
										whereClause.h(AccountModel.FIELD_NAME_accountIdLong, accountId)));
				
				
			}else if(userId!=null && accountId!=null){
				// accountIdLong is passed alone, while id is grouped with userId in the inner
				// call. The same accountId string is given for both columns.
				whereClause.y(
						whereClause.h(AccountModel.FIELD_NAME_accountIdLong, accountId),
						whereClause.e(whereClause.h(AccountModel.FIELD_NAME_id, accountId),
								whereClause.h(AccountModel.ARG_NAME_userId, userId)));
			}else if(accountId!=null){
				// The same accountId string is passed for both id and accountIdLong.
				whereClause.y(
						whereClause.h(AccountModel.FIELD_NAME_id, accountId),
						whereClause.h(AccountModel.FIELD_NAME_accountIdLong, accountId));
			}
			

		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountForUserIdAccountId", e);
		}

	}
	
	private void prepareReadOfflineAccounts(R3.f_2 queryBuilder, Map paramMap) {
		try {
			String userId = "";
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			R3.l_2 whereClause = queryBuilder.k();
			
			whereClause.e( 
						whereClause.y(
										whereClause.p(AccountModel.FIELD_NAME_onlineAccount),
										whereClause.h(AccountModel.FIELD_NAME_onlineAccount, false)),								
										
										whereClause.y(
												whereClause.p(UserModel.FIELD_NAME_status),
												whereClause.t(
														UserModel.FIELD_NAME_status, 
														AccountModel.STATUS_DELETED)),
											whereClause.y(
														whereClause.p(UserModel.FIELD_NAME_status),
														whereClause.t(
																UserModel.FIELD_NAME_status, 
																AccountModel.STATUS_ARCHIVED)),
														whereClause.y(
																whereClause.p(AccountModel.ARG_NAME_userId),
																(userId != null && userId.length() > 0) ? whereClause
																	.h(AccountModel.ARG_NAME_userId, userId) : 
																	whereClause   .o(AccountModel.ARG_NAME_userId)));
			
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadOfflineAccounts", e);
		}
		
	}
	
	private void prepareReadOnlineAccounts(R3.f_2 queryBuilder, Map paramMap) {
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
			R3.l_2 whereClause = queryBuilder.k();
			
			// An empty or missing aggregatorFiCode or aggregatorMemberId selects the
			// single-argument call on that field instead of passing "". The status group pairs
			// UserModel.GROUP_STATUS_DELETED with the ignore flag as one of its entries.
			whereClause.e( 
					whereClause.h(AccountModel.FIELD_NAME_onlineAccount, true),						
								
					whereClause.y(
						whereClause.p(UserModel.FIELD_NAME_status),
						whereClause.t(
							UserModel.FIELD_NAME_status, 
							UserModel.GROUP_STATUS_DELETED),
						
							whereClause.e(
									whereClause.h(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_DELETED),
									whereClause.h(AccountModel.FIELD_NAME_ignore, true)
							)
					),								
					(aggregatorFiCode != null && aggregatorFiCode.length() > 0) ? 
							whereClause.h(AccountModel.FIELD_NAME_aggregatorFiCode, aggregatorFiCode) : 
								whereClause.o(AccountModel.FIELD_NAME_aggregatorFiCode),
							
							whereClause.y(
									whereClause.p(AccountModel.FIELD_NAME_aggregatorMemberId),
									(aggregatorMemberId != null && aggregatorMemberId.length() > 0) ? 
											whereClause
										.h(AccountModel.FIELD_NAME_aggregatorMemberId, aggregatorMemberId) : 
										whereClause.o(AccountModel.FIELD_NAME_aggregatorMemberId)),							
					
					whereClause.y(
							whereClause.p(AccountModel.ARG_NAME_userId),
							(userId != null && userId.length() > 0) ? 
								whereClause.h(AccountModel.ARG_NAME_userId, userId) : 
								whereClause.o(AccountModel.ARG_NAME_userId)));
		
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadOnlineAccounts", e);
		}
		
	}

	// Builds the where clause for the given custom query type
	private void prepareCustomQuery(R3.f_2 queryBuilder, Map paramMap, String queryType) {
		// A null queryType builds nothing, but queryForCustomQuery2 still runs the query
		// afterwards.
		if (queryType != null) {
			// queryType is matched ignoring case, so "read_account_list" selects the same builder
			// as "READ_ACCOUNT_LIST". All names are distinct and compared whole, so the order of
			// the tests does not change which builder runs.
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

	@Override
	public List queryForCustomQuery2(Class clazz, Map paramMap, String queryType) {

		List resultList = null;

		try {
			L3.e_2 dao = getDatabaseHelper().c(clazz);

			R3.f_2 queryBuilder = dao.J();
			// A null or empty paramMap skips both clause building and the query, so the caller
			// gets null rather than an empty list. A non-empty map with a null or unknown
			// queryType still runs the query with no prepared clause.
			if (paramMap != null && paramMap.keySet() != null && paramMap.size() > 0) {

				prepareCustomQuery(queryBuilder, paramMap, queryType);
				
				resultList = dao.f0(queryBuilder.G());
			}
		} catch (SQLException e) {
			LogUtil.error(LOGGER, "Error in queryForCustomQuery(class,Map)", e);
			// Only SQLException reaching this level is wrapped as ApiException 2004. SQLExceptions
			// raised while building a clause are already caught and logged inside each prepare
			// method, and cast failures on paramMap values pass through unwrapped.
			throw new ApiException(2004, "Exception occurred", e);
		}

		return resultList;

	}

	@Override
	public Integer getCount() {
		LogUtil.info(LOGGER,"deleteAccountsData():... Start");
		// -1 is returned only if neither 704 nor 703 is set.
		int response=-1;
		try {
			L3.e_2 accountDao = getDatabaseHelper().c(AccountModel.class);
			StringBuilder rawQuery = new StringBuilder();
			// Only rows with a non-null userId are removed; rows whose userId is null stay.
			rawQuery.append("DELETE FROM Accounts ").append(" WHERE userId is not null");
			LogUtil.info(LOGGER,"Delete Account() Raw query: " + rawQuery.toString());
			accountDao.g0(rawQuery.toString());
			// Returns 704 once the DELETE has run and 703 after any Throwable, including ones that
			// are not SQLException. Nothing is rethrown, and the number of rows removed is not
			// returned.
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
	
	private void prepareReadAccountListWithoutLoanMortgage(R3.f_2 queryBuilder, Map paramMap) {
		try {
			
			// Uses the same key as prepareReadAccountListForWithoutLoanType. groupUserId is never
			// read here, so the group-shared branch uses familyShare alone.
			List<Integer> accountTypeList = (List<Integer>)paramMap.get(AccountModel.FIELD_NAME_accountTypeList);
			
			String userId = "";
			
			if (paramMap.containsKey(AccountModel.ARG_NAME_userId)) {
				userId = (String) paramMap.get(AccountModel.ARG_NAME_userId);
			}
			
			boolean isGroupShared = false;
			if (paramMap.containsKey(AccountModel.ARG_NAME_isGroupShared)) {

				isGroupShared = (boolean) paramMap.get(AccountModel.ARG_NAME_isGroupShared);
			}
			
			R3.l_2 whereClause = queryBuilder.k();
			if (userId != null) {
				if (isGroupShared) {
					whereClause.e(
							
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId),
									
									whereClause.h(AccountModel.FIELD_NAME_familyShare, true)),
							whereClause.u(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED)
							);
							
				} else {
					whereClause.e(							
							whereClause.y(
									whereClause.p(AccountModel.ARG_NAME_userId),
									(userId != null && userId.length() > 0) ? whereClause
											.h(AccountModel.ARG_NAME_userId, userId) : whereClause
											.o(AccountModel.ARG_NAME_userId),
									whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED)),
											
							whereClause.u(AccountModel.FIELD_NAME_accountType, accountTypeList),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED),
							whereClause.t(AccountModel.FIELD_NAME_status, AccountModel.STATUS_ARCHIVED)
							);							
				}
			}
		 
		} catch (SQLException e) {
			LogUtil.error(LOGGER,
					"Error in prepareCustomQuery for Query: CUSTOMQUERY_TYPE_ReadAccountListForWithoutLoanType", e);
		}

	}

}
