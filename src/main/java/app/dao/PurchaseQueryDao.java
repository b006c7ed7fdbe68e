/*
 * Builds and runs named queries on purchase-related tables with ORMLite. runCustomQuery gets the
 * DAO for the given entity class and creates a QueryBuilder. dispatchCustomQuery then hands that
 * builder to the preparer matching the query name, which adds WHERE conditions and ordering to it
 * in place, and the builder is prepared and executed. Preparers catch SQLException themselves, log
 * it and return, so runCustomQuery still prepares whatever the builder holds. Only SQLExceptions
 * raised while getting the DAO, preparing or querying reach runCustomQuery's handler, which
 * rethrows them as ApiException 2004.
 */
package app.dao;

import exception.ApiException;
import app.log.LogUtil;
import in.dortavik.timelybills.model.LatepaymentChargeModel;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class PurchaseQueryDao extends ApplicationDaoImpl implements BillQueryApi {

	/**
	 * A null or unrecognised name leaves the builder untouched, so the query returns every row of
	 * the table in default order.
	 */
	private void dispatchCustomQuery(QueryBuilder queryBuilder, Map queryParams, String customQueryName) {

		if (customQueryName != null) {

			switch (customQueryName) {

				case "Read_OneTime_Purchase_By_ProductCode_And_UserId":
					prepareOneTimePurchaseQuery(queryBuilder, queryParams);
					break;
				case "Read_Purchases_List":
					preparePurchasesListQuery(queryBuilder, queryParams);
					break;
				case "Read_Purchases_List_By_Status_And_UserId":
					preparePurchasesByStatusQuery(queryBuilder, queryParams);
					break;
				case "PURCHASE_X":
					prepareLatePaymentQuery(queryBuilder, queryParams);
					break;
			}
		}

	}

	/**
	 * Joins four conditions with AND: provider id and category id must equal the given values, the
	 * slab base must be at most the given base, and the slab high must be at least the given high.
	 * Each value is read from queryParams under the same column name it filters on. Example: a
	 * slab of 100 to 500 with params base 200 and high 300 matches, since 100 <= 200 and 500 >=
	 * 300.
	 */
	private void prepareLatePaymentQuery(QueryBuilder queryBuilder, Map queryParams) {

		try {

			String fieldServiceProviderId = LatepaymentChargeModel.FIELD_NAME_ServiceProviderId;
			String fieldBillCategoryId = LatepaymentChargeModel.FIELD_NAME_BillCategoryId;
			String fieldAmountSlabBase = LatepaymentChargeModel.FIELD_NAME_AmountSlabBase;
			String fieldAmountSlabHigh = LatepaymentChargeModel.FIELD_NAME_AmountSlabHigh;

			// Each no-argument and() joins the clause before it with the clause after it, so the
			// four conditions form one AND chain.
			Where where = queryBuilder.where();
			where.eq(fieldServiceProviderId, queryParams.get(fieldServiceProviderId));
			where.and();
			where.eq(fieldBillCategoryId, queryParams.get(fieldBillCategoryId));
			where.and();
			// compares the slab's lower and upper bounds with the given values
			where.le(fieldAmountSlabBase, queryParams.get(fieldAmountSlabBase));
			where.and();
			where.ge(fieldAmountSlabHigh, queryParams.get(fieldAmountSlabHigh));

		} catch (SQLException e) {

			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryBudgetX", e);
		}

	}

	/**
	 * Filters only when a non-empty product code String is given; otherwise there is no condition
	 * and only the ordering applies. A map value of another type fails the cast with
	 * ClassCastException, which this catch does not handle.
	 */
	private void prepareOneTimePurchaseQuery(QueryBuilder queryBuilder, Map queryParams) {
		try {

			String productCode = null;
			String userId = null;
			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_productCode))
				productCode = (String) queryParams.get(ProPurchaseInfo.FIELD_NAME_productCode);
			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_userId))
				userId = (String) queryParams.get(ProPurchaseInfo.FIELD_NAME_userId);

			Where where = queryBuilder.where();
			if (productCode != null && productCode.length() > 0) {
				Where where2 = where.eq(ProPurchaseInfo.FIELD_NAME_productCode, productCode);
				// With a user id, rows must also match it. Without one, the product code is paired
				// with "userId IS NOT NULL OR userId IS NULL", which every row satisfies, so only
				// the product code filters.
				if (userId != null)
					where.and(where2, where.eq(ProPurchaseInfo.FIELD_NAME_userId, userId));
				else
					where.and(where2, where.or(where.isNotNull(ProPurchaseInfo.FIELD_NAME_userId),
							where.isNull(ProPurchaseInfo.FIELD_NAME_userId)));
			}
			// false means descending, so the latest purchase comes first.
			queryBuilder.orderBy(ProPurchaseInfo.FIELD_NAME_purchaseTime, false);

		} catch (SQLException e) {

			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryBudgetX", e);
		}

	}

	/**
	 * Here the productCode key must hold a List, which is matched with IN; user handling is the
	 * same as in the one-time query.
	 */
	private void preparePurchasesListQuery(QueryBuilder queryBuilder, Map queryParams) {
		try {

			List productCodes = null;
			String userId = null;

			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_productCode))
				productCodes = (List) queryParams.get(ProPurchaseInfo.FIELD_NAME_productCode);
			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_userId))
				userId = (String) queryParams.get(ProPurchaseInfo.FIELD_NAME_userId);

			Where where = queryBuilder.where();
			if (productCodes != null && productCodes.size() > 0) {
				Where where2 = where.in(ProPurchaseInfo.FIELD_NAME_productCode, productCodes);
				if (userId != null)
					where.and(where2, where.eq(ProPurchaseInfo.FIELD_NAME_userId, userId));
				else
					where.and(where2, where.or(where.isNotNull(ProPurchaseInfo.FIELD_NAME_userId),
							where.isNull(ProPurchaseInfo.FIELD_NAME_userId)));
			}
			// Sorts by expiry time descending, and purchase time descending breaks ties between
			// equal expiry times.
			queryBuilder.orderBy(ProPurchaseInfo.FIELD_NAME_expiryTime, false);
			queryBuilder.orderBy(ProPurchaseInfo.FIELD_NAME_purchaseTime, false);

		} catch (SQLException e) {

			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryBudgetX", e);
		}

	}

	/**
	 * Applies no filter unless a non-empty product code list is given. The user condition is
	 * userId OR groupUserId when a group user is present; without one, both OR arms are the same
	 * userId test.
	 */
	private void preparePurchasesByStatusQuery(QueryBuilder queryBuilder, Map queryParams) {
		try {

			String status = null;
			String userId = null;

			String groupUserId = null;
			List productCodes = null;

			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_status))
				status = (String) queryParams.get(ProPurchaseInfo.FIELD_NAME_status);
			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_userId))
				userId = (String) queryParams.get(ProPurchaseInfo.FIELD_NAME_userId);

			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_productCode))
				productCodes = (List) queryParams.get(ProPurchaseInfo.FIELD_NAME_productCode);

			if (queryParams.containsKey(ProPurchaseInfo.FIELD_NAME_groupUserId))
				groupUserId = (String) queryParams.get(ProPurchaseInfo.FIELD_NAME_groupUserId);

			Where where = queryBuilder.where();
			if (productCodes != null && productCodes.size() > 0) {
				Where where2 = where.in(ProPurchaseInfo.FIELD_NAME_productCode, productCodes);
				// adding condition for multiple users subscribed under same group.
				// condition is (userId=<userId> OR groupUserId=<groupUserId>) when a group user is given
				Where where3 = where.or(where.eq(ProPurchaseInfo.FIELD_NAME_userId, userId),
						groupUserId != null && !groupUserId.isEmpty()
								? where.eq(ProPurchaseInfo.FIELD_NAME_groupUserId, groupUserId)
								: where.eq(ProPurchaseInfo.FIELD_NAME_userId, userId)
				);
				where.and(where2, where3);
			}
			queryBuilder.orderBy(ProPurchaseInfo.FIELD_NAME_expiryTime, false);
			queryBuilder.orderBy(ProPurchaseInfo.FIELD_NAME_purchaseTime, false);

		} catch (SQLException e) {

			LogUtil.error(TAG, "Error in prepareCustomQuery for Query: prepareQueryBudgetX", e);
		}

	}

	/**
	 * Returns null when queryParams is null, because the query runs only inside the check. The
	 * size test is true for any non-null map, so an empty map still runs the query.
	 */
	public List runCustomQuery(Class queryType, Map queryParams, String customQueryName) {

		List listResult = null;
		try {

			// The DAO is chosen by queryType, so the keys in queryParams must be columns of that
			// entity.
			Dao dao = getHelper().getDao(queryType);
			QueryBuilder queryBuilder = dao.queryBuilder();

			if (queryParams != null && queryParams.keySet() != null && queryParams.size() >= 0) {
				dispatchCustomQuery(queryBuilder, queryParams, customQueryName);
				listResult = dao.query(queryBuilder.prepare());
			}
		} catch (SQLException e) {

			LogUtil.error(TAG, "Error in queryForCustomQuery(class,Map)", e);
			throw new ApiException(2004, "Exception occurred", e);
		}

		return listResult;
	}

}
