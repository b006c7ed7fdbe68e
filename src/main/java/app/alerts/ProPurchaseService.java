/*
 * Records and reads purchases through its own PurchaseQueryDao, using named custom queries.
 * addOrUpdatePurchase looks for a stored purchase with the same product code and user. It then
 * passes the new info to count with the stored id, passes it to countByKey, or does nothing when
 * the stored purchase is later on both times. The two read methods send whichever filters are
 * given and return the first row or the whole list.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.ProPurchaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.PurchaseQueryDao;
import app.log.LogUtil;

public class ProPurchaseService extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(ProPurchaseService.class);

	private static ProPurchaseService instance;

	private ProPurchaseService() {
	}

	/**
	 * Created on the first call rather than at class load.
	 */
	public static ProPurchaseService getInstance() {
		if (instance == null) {
			instance = new ProPurchaseService();
		}
		return instance;
	}

	/**
	 * Returns STATUS_UPDATED, STATUS_NEW_CREATED, or 0 for a null argument, a stored purchase that
	 * is later on both times, or an exception before any status is set.
	 */
	public int addOrUpdatePurchase(ProPurchaseInfo purchaseInfo) {
		LogUtil.info(logger, "addOrUpdatePurchase()...starts");
		int status = 0;
		if (purchaseInfo != null) {
			try {
				// The product code is sent as a one-element list, and the user filter is added
				// only together with it. With no product code the query runs with an empty
				// argument map.
				Map argsMap = new HashMap();
				List listProductId = new ArrayList();
				if (purchaseInfo.getProductCode() != null) {
					listProductId.add(purchaseInfo.getProductCode());
					argsMap.put(ProPurchaseInfo.FIELD_NAME_productCode, listProductId);
					if (purchaseInfo.getUserId() != null) {
						argsMap.put(ProPurchaseInfo.FIELD_NAME_userId, purchaseInfo.getUserId());
					}
				}

				boolean productAlreadyPresent = false;
				List<ProPurchaseInfo> purchaseList = this.createDataAccess().runCustomQuery(
						ProPurchaseInfo.class, argsMap, "Read_Purchases_List");
				if (purchaseList != null && purchaseList.size() > 0) {
					LogUtil.info(logger, "addOrUpdatePurchase()...product is already purchased");
					productAlreadyPresent = true;
					ProPurchaseInfo present = (ProPurchaseInfo) purchaseList.get(0);

					// Either time being not older than the stored one is enough, and the stored id
					// is reused. For example, against stored 100/200, incoming 90/250 is updated;
					// incoming 90/150 leaves status 0, and because a row was found nothing is
					// created either.
					if (purchaseInfo.getPurchaseTime() >= present.getPurchaseTime()
							|| purchaseInfo.getExpiryTime() >= present.getExpiryTime()) {
						purchaseInfo.setId(present.getId());
						this.createDataAccess().count(ProPurchaseInfo.class, purchaseInfo);
						status = ProPurchaseInfo.STATUS_UPDATED;
					}
				}

				if (status == 0 && !productAlreadyPresent) {
					this.createDataAccess().countByKey(ProPurchaseInfo.class, purchaseInfo);
					status = ProPurchaseInfo.STATUS_NEW_CREATED;
				}
			} catch (Exception e) {
				LogUtil.info(logger, "addOrUpdatePurchase()...exception: " + e);
			}
		}
		return status;
	}

	/**
	 * Only non-null filters are sent, and an empty productId is left out. Returns the first row,
	 * or null when none is found or the query fails.
	 */
	public ProPurchaseInfo getOneTimePurchase(String status, String productId, String userId) {
		LogUtil.info(logger, "getOneTimePurchase()...starts");
		ProPurchaseInfo purchaseInfo = null;
		try {

			Map args = new HashMap();
			if (status != null) {
				args.put(ProPurchaseInfo.FIELD_NAME_status, status);
			}
			if (productId != null && productId.length() > 0) {
				args.put(ProPurchaseInfo.FIELD_NAME_productCode, productId);
			}
			if (userId != null) {
				args.put(ProPurchaseInfo.FIELD_NAME_userId, userId);
			}

			List<ProPurchaseInfo> purchaseList = this.createDataAccess().runCustomQuery(
					ProPurchaseInfo.class, args, "Read_OneTime_Purchase_By_ProductCode_And_UserId");
			if (purchaseList != null && purchaseList.size() > 0) {
				purchaseInfo = (ProPurchaseInfo) purchaseList.get(0);
			}

		} catch (Exception e) {
			LogUtil.info(logger, "getPurchases()...exception: " + e);
		}
		return purchaseInfo;
	}

	/**
	 * Makes a new PurchaseQueryDao on each call; every query in this class goes through it.
	 */
	protected PurchaseQueryDao createDataAccess() {
		return new PurchaseQueryDao();
	}

	/**
	 * Product codes are sent as a list only when non-empty. Returns the query result unchanged, or
	 * null after an exception.
	 */
	public List<ProPurchaseInfo> getPurchases(String status, List<String> listProductId, String userId,
			String groupUserId) {
		LogUtil.info(logger, "getPurchases()...starts");
		List<ProPurchaseInfo> purchaseInfoList = null;
		try {

			Map args = new HashMap();
			if (status != null) {
				args.put(ProPurchaseInfo.FIELD_NAME_status, status);
			}
			if (listProductId != null && listProductId.size() > 0) {
				args.put(ProPurchaseInfo.FIELD_NAME_productCode, listProductId);
			}
			if (userId != null) {
				args.put(ProPurchaseInfo.FIELD_NAME_userId, userId);
			}
			if (groupUserId != null) {
				args.put(ProPurchaseInfo.FIELD_NAME_groupUserId, groupUserId);
			}

			purchaseInfoList = this.createDataAccess().runCustomQuery(ProPurchaseInfo.class, args,
					"Read_Purchases_List_By_Status_And_UserId");

		} catch (Exception e) {
			LogUtil.info(logger, "getPurchases()...exception: " + e);
		}
		return purchaseInfoList;
	}
}
