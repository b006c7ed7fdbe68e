package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.util.DateUtils;
import app.util.UserSession;

import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AlertModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AlertManager extends BaseDao {
	private static final Logger LOG = LoggerFactory.getLogger(AlertManager.class);

	/**
	 * Created eagerly when the class loads. All callers share this one instance.
	 */
	private static AlertManager INSTANCE = new AlertManager();

	public static AlertManager getInstance() {
		return INSTANCE;
	}

	private AlertManager() {

	}

	/**
	 * The filter here must stay in step with isUnreadAlert. A null type counts as a plain alert,
	 * and a null status counts as unread.
	 */
	public void markAlertsAsRead() {
		try {
			List<AlertModel> alertList = getMyAlertList();
			if (alertList == null) {
				return;
			}
			for (AlertModel alert : alertList) {
				if ((alert.getType() == null || alert.getType() == AlertModel.TYPE_ALERT)
						&& (alert.getStatus() == null || alert.getStatus() == AlertModel.STATUS_NEW_CREATED)) {
					markAlertAsRead(alert.getAlertId());
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "markAlertsAsRead()...exception", e);
		}
	}

	/**
	 * Unlike alerts, insights need a non-null type. The filter must stay in step with
	 * isUnreadInsight.
	 */
	public void markInsightsAsRead() {
		try {
			List<AlertModel> alertList = getMyAlertList();
			if (alertList == null) {
				return;
			}
			for (AlertModel alert : alertList) {
				if (alert.getType() != null && alert.getType() == AlertModel.TYPE_INSIGHTS
						&& (alert.getStatus() == null || alert.getStatus() == AlertModel.STATUS_NEW_CREATED)) {
					markAlertAsRead(alert.getAlertId());
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "markInsightsAsRead()...exception", e);
		}
	}

	/**
	 * With no alert or no id, nothing is written, but the argument is still returned. Failures are
	 * logged and also return the argument unchanged.
	 */
	public AlertModel updateAlert(AlertModel alert) {
		LogUtil.info(LOG, "updateAlert()...Start: ");
		try {
			if (alert != null && alert.getAlertId() != null) {
				createDbAccess().count(AlertModel.class, alert);
			}
		} catch (Throwable e) {
			LogUtil.error(LOG, "Can not update AccountModel.", e);
		}
		LogUtil.info(LOG, "updateAlert()...Exit");
		return alert;
	}

	public void deleteAlert(String alertId) {
		LogUtil.info(LOG, "updateAlert()...Start: ");
		if (alertId != null && alertId.length() > 0) {
			try {
				AlertModel alert = createDbAccess().readSingleValue(AlertModel.class, alertId);
				alert.setStatus(AlertModel.STATUS_DELETED);
				alert.setLastModifyTime(System.currentTimeMillis());
				createDbAccess().count(AlertModel.class, alert);
			} catch (Throwable e) {
				LogUtil.error(LOG, "Can not update AccountModel.", e);
			}
		}

		LogUtil.info(LOG, "updateAlert()...Exit");
	}

	/**
	 * Any failure while loading or writing the alert is logged and not rethrown.
	 */
	public void markAlertAsRead(String alertId) {
		LogUtil.info(LOG, "updateAlert()...Start: ");
		if (alertId != null && alertId.length() > 0) {
			try {
				AlertModel alert = createDbAccess().readSingleValue(AlertModel.class, alertId);
				alert.setStatus(AlertModel.STATUS_READ);
				alert.setLastModifyTime(System.currentTimeMillis());
				createDbAccess().count(AlertModel.class, alert);
			} catch (Throwable e) {
				LogUtil.error(LOG, "Can not update AccountModel.", e);
			}
		}
		LogUtil.info(LOG, "updateAlert()...Exit");
	}

	/**
	 * Merges alerts from the server into the local store. Each alert is handled in its own try, so
	 * one failed row is logged and the rest still get merged. Rows with no id or no alert type are
	 * skipped.
	 */
	public void updateAlertsFromServer(List<AlertModel> alertsFromServer) {
		LogUtil.info(LOG, "updateAlertsFromServer()...Start ");
		AlertModel current = null;
		int result = 0;
		AlertModel am = null;
		try {
			if (alertsFromServer != null && alertsFromServer.size() > 0) {
				Iterator<AlertModel> alertIter = alertsFromServer.iterator();
				while (alertIter != null && alertIter.hasNext()) {
					am = alertIter.next();
					if (am != null && am.getAlertId() != null && am.getAlertType() != null) {
						try {
							current = createDbAccess().readSingleValue(AlertModel.class, am.getAlertId());
							// This alert is not stored locally yet. It is added unless the server
							// marks it deleted, so alerts deleted on the server are never created
							// here.
							if (current == null) {
								// add case
								if (am.getStatus() == null
										|| (am.getStatus() != null && am.getStatus() != AlertModel.STATUS_DELETED)) {
									// A null status from the server is stored as new, so the alert
									// counts as unread.
									if (am.getStatus() == null) {
										am.setStatus(AlertModel.STATUS_NEW_CREATED);
									}
									// FALSE marks the row as matching the server, so it is not
									// queued for upload again.
									am.setIsModified(Boolean.FALSE);
									result = createDbAccess().countByKey(AlertModel.class, am);
									LogUtil.info(LOG, "updateAlertsFromServer()... addResult: " + result);
								}
							} else {
								// update case
								if (am.getStatus() == null
										|| am.getStatus() != AlertModel.STATUS_DELETED) {
									// check time stamp for update
									if ((am.getLastModifyTime() != null
											&& am.getLastModifyTime().longValue() >= current.getLastModifyTime().longValue())
											|| (current.getUserId() != null && !current.getUserId().equalsIgnoreCase(am.getUserId()))
											|| current.getUserId() == null) {
										// update all fields of current model
										current.setIconColor(am.getIconColor());
										current.setIcon(am.getIcon());
										current.setMessage(am.getMessage());
										current.setTitle(am.getTitle());
										current.setUrl(am.getUrl());
										current.setImageUrl(am.getImageUrl());
										current.setCreateTime(am.getCreateTime());
										current.setLastModifyTime(am.getLastModifyTime());
										current.setLastModifyBy(am.getLastModifyBy());
										current.setIsModified(Boolean.FALSE);
										// These fields are copied only when the server sends them,
										// so a partial payload keeps the local values.
										if (am.getDateLong() != null) {
											current.setDateLong(am.getDateLong());
										}
										if (am.getSharedMessage() != null) {
											current.setSharedMessage(am.getSharedMessage());
										}
										if (am.getType() != null) {
											current.setType(am.getType());
										}
										if (am.getHtmlMessage() != null) {
											current.setHtmlMessage(am.getHtmlMessage());
										}
										if (am.getChartMetaData() != null) {
											current.setChartMetaData(am.getChartMetaData());
										}
										if (am.getUserId() != null) {
											current.setUserId(am.getUserId());
										}
										// Local status is kept; only a null status is set to new.
										// A server update does not reset a read alert to unread.
										if (current.getStatus() == null) {
											current.setStatus(AlertModel.STATUS_NEW_CREATED);
										}
										result = createDbAccess().count(AlertModel.class, current);
										LogUtil.info(LOG, "updateAccountsFromServer()... updateResult: " + result);
									}
								} else {
									// Deletion from the server is applied whatever the timestamps
									// are, and only status and modify fields change.
									if (am.getStatus() != null && am.getStatus() == AlertModel.STATUS_DELETED) {
										current.setStatus(AccountModel.STATUS_DELETED);
										current.setLastModifyTime(am.getLastModifyTime());
										current.setLastModifyBy(am.getLastModifyBy());
										current.setIsModified(Boolean.FALSE);
										result = createDbAccess().count(AlertModel.class, current);
										LogUtil.info(LOG, "updateAlertsFromServer()... updateResult: " + result);
									}
								}
							}
						} catch (Exception e) {
							LogUtil.error(LOG, "updateAlertsFromServer()...can not save AlertModel into DB.", e);
						}
					}
				}
			}
		} catch (Throwable e) {
			LogUtil.error(LOG, "updateAlertsFromServer()...unknown exception.", e);
		}
		LogUtil.info(LOG, "updateAlertsFromServer()...End ");
	}

	/**
	 * The insight id is the item id joined to the date with an underscore, for example item "x"
	 * and date 1700 give "x_1700". A row with no HTML message is treated as absent and null is
	 * returned.
	 */
	public AlertModel getInsightForDate(long date, String itemId) {
		try {
			String prevDay = itemId + "_" + date;
			AlertModel am = createDbAccess().readSingleValue(AlertModel.class, prevDay);
			if (am != null) {
				if (am.getHtmlMessage() != null) {
					return am;
				}
			}
		} catch (Throwable e) {
			LogUtil.error(LOG, "getAIInsightsForDate()...error", e);
		}
		return null;
	}

	/**
	 * Builds only the filters that are given. A null timestamp, owner or share flag leaves that
	 * condition out of the map.
	 */
	public List<AlertModel> getAlertListToUpload(Long timestamp, Boolean isShare) {
		LogUtil.info(LOG, "getAlertListToUpload()...Start: ");
		List<AlertModel> alerts = null;

		try {
			String userId = UserSession.getGroupOwnerUserId();
			Map<String, Object> argMap = new HashMap<>();
			if (userId != null) {
				argMap.put(AlertModel.ARG_NAME_userId, userId);
			}
			if (timestamp != null) {
				argMap.put(AlertModel.ARG_NAME_lastModifyTime, timestamp);
			}
			if (isShare != null) {
				argMap.put(AlertModel.ARG_NAME_familyShare, isShare);
			}
			alerts = createBudgetDao().queryForCustomQuery3(AlertModel.class, argMap, "Read_Alert_List_To_Sync");
			if (alerts != null) {
				LogUtil.info(LOG, "getAlertListToUpload()...count fetched: " + alerts.size());
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "Can not fetch AlertModel data from DB.", e);
		}
		LogUtil.info(LOG, "getAlertListToUpload()...Exit");
		return alerts;
	}

	public List<AlertModel> getLandingAlertList() {
		LogUtil.info(LOG, "getLandingAlertList()...Start: ");
		List<AlertModel> alerts = null;
		List<AlertModel> updatedAlerts = null;
		String userId = null;
		String createdUserId = null;
		try {
			userId = UserSession.getGroupOwnerUserId();
			createdUserId = UserSession.getSignedInUserId2();
			LogUtil.info(LOG, "getLandingAlertList()...myUserId: " + userId);
			Boolean isShare = null;

			// The family share filter is set only for group members whose view is not their own.
			// Otherwise alerts are not filtered by share.
			if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
				isShare = true;
			}

			Map<String, Object> argMap = new HashMap<>();
			if (userId != null) {
				argMap.put(AlertModel.ARG_NAME_userId, userId);
			} else {
				// A null owner is sent as an empty string, so the query always gets a user id
				// argument.
				argMap.put(AlertModel.ARG_NAME_userId, "");
			}
			if (createdUserId != null) {
				argMap.put(AlertModel.ARG_NAME_createdUserId, createdUserId);
			}

			if (isShare != null) {
				argMap.put(AlertModel.ARG_NAME_familyShare, isShare);
			}
			alerts = createBudgetDao().queryForCustomQuery3(AlertModel.class, argMap, "Landing_Read_Alert_List");
			if (alerts != null && !alerts.isEmpty()) {
				LogUtil.info(LOG, "getLandingAlertList()...count fetched: " + alerts.size());

				// The window starts one week before the end of today. Only alerts created strictly
				// after that point are kept.
				long fromTime = DateUtils.endOfDayAtTime(DateUtils.currentDate()).getTime() - DateUtils.WEEK_MILLIS;

				updatedAlerts = alerts.stream()
						.filter(alert -> isCreatedAfter(fromTime, alert))
						.collect(Collectors.toList());
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "Can not fetch AlertModel data from DB.", e);
		}
		LogUtil.info(LOG, "getLandingAlertList()...Exit");
		// Returns null, not an empty list, when the query finds nothing or fails.
		return updatedAlerts;
	}

	/**
	 * An alert with no create time is always excluded.
	 */
	private static boolean isCreatedAfter(long fromTime, AlertModel alert) {
		return alert.getCreateTime() != null && alert.getCreateTime() > fromTime;
	}

	/**
	 * Counts every alert the list query returns, of any status or type. This is unlike the unread
	 * counts.
	 */
	public int getMyAlertCount() {
		LogUtil.info(LOG, "getMyAlertCount()...Start");
		int alertCount = 0;

		try {
			List<AlertModel> alertList = getMyAlertList();
			if (alertList != null) {
				alertCount = alertList.size();
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "getMyAlertCount()...exception", e);
		}
		LogUtil.info(LOG, "getMyAlertCount()...count: " + alertCount);
		return alertCount;
	}

	public List<AlertModel> getMyAlertList() {
		LogUtil.info(LOG, "getMyAlertList()...Start: ");
		List<AlertModel> alerts = null;
		String userId = null;
		String createdUserId = null;

		try {
			userId = UserSession.getGroupOwnerUserId();
			createdUserId = UserSession.getSignedInUserId2();
			LogUtil.info(LOG, "getMyAlertList()...myUserId: " + userId);
			LogUtil.info(LOG, "getMyAlertList()...createdUserId: " + createdUserId);
			Map<String, Object> argMap = new HashMap<>();
			if (userId != null) {
				argMap.put(AlertModel.ARG_NAME_userId, userId);
			} else {
				argMap.put(AlertModel.ARG_NAME_userId, "");
			}
			argMap.put(AlertModel.ARG_NAME_createdUserId, createdUserId);
			alerts = createBudgetDao().queryForCustomQuery3(AlertModel.class, argMap, "Read_Alert_List");
			if (alerts != null && !alerts.isEmpty()) {
				LogUtil.info(LOG, "getMyAlertList()...count fetched: " + alerts.size());
			}

		} catch (Exception e) {
			LogUtil.error(LOG, "Can not fetch AlertModel data from DB.", e);
		}
		LogUtil.info(LOG, "getMyAlertList()...Exit");
		return alerts;
	}

	/**
	 * Paged query for alerts.
	 *
	 * @param limit  max rows to return
	 * @param offset skip this many rows
	 * @return list of AlertModel, or null if the query failed
	 */
	public List<AlertModel> getMyAlertListPaged(int limit, long offset) {
		LogUtil.info(LOG, "getMyAlertListPaged()...Start: limit=" + limit + ", offset=" + offset);
		List<AlertModel> alerts = null;
		String userId = null;
		String createdUserId = null;

		try {
			userId = UserSession.getGroupOwnerUserId();
			createdUserId = UserSession.getSignedInUserId2();
			LogUtil.info(LOG, "getMyAlertListPaged()...myUserId: " + userId);
			LogUtil.info(LOG, "getMyAlertListPaged()...createdUserId: " + createdUserId);

			Map<String, Object> argMap = new HashMap<>();
			if (userId != null) {
				argMap.put(AlertModel.ARG_NAME_userId, userId);
			} else {
				argMap.put(AlertModel.ARG_NAME_userId, "");
			}
			argMap.put(AlertModel.ARG_NAME_createdUserId, createdUserId);
			// The limit is widened to long so both paging arguments have the same type.
			argMap.put("limit", (long) limit);
			argMap.put("offset", offset);
			alerts = createBudgetDao().queryForCustomQuery3(AlertModel.class, argMap, "Read_Alert_List_Paged");
			if (alerts != null) {
				LogUtil.info(LOG, "getMyAlertListPaged()...count fetched: " + alerts.size());
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "Can not fetch AlertModel data from DB.", e);
		}
		LogUtil.info(LOG, "getMyAlertListPaged()...Exit");
		return alerts;
	}

	public List<AlertModel> getMySystemAlertList() {
		LogUtil.info(LOG, "getMySystemAlertList()...Start: ");
		List<AlertModel> alerts = null;
		String userId = null;
		try {
			userId = UserSession.getGroupOwnerUserId();
			LogUtil.info(LOG, "getMySystemAlertList()...myUserId: " + userId);

			Map<String, Object> argMap = new HashMap<>();
			if (userId != null) {
				argMap.put(AccountModel.ARG_NAME_userId, userId);
			} else {
				argMap.put(AccountModel.ARG_NAME_userId, "");
			}
			alerts = createBudgetDao().queryForCustomQuery3(AlertModel.class, argMap, "Read_SYSTEM_Alert_List");
			if (alerts != null) {
				LogUtil.info(LOG, "getMySystemAlertList()...count fetched: " + alerts.size());
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "Can not fetch AlertModel data from DB.", e);
		}
		LogUtil.info(LOG, "getMyAlertList()...Exit");
		return alerts;
	}

	public int getUnreadAlertCount() {
		int alertCount = 0;

		try {
			Collection<AlertModel> alertList = getMyAlertList();
			if (alertList == null) {
				return 0;
			}
			long count = alertList.stream()
					.filter(alert -> isUnreadAlert(alert))
					.count();

			// The stream count is a long and is narrowed to int here.
			alertCount = (int) count;
		} catch (Exception e) {
			LogUtil.error(LOG, "getUnreadAlertCount()...exception", e);
		}
		return alertCount;
	}

	private static boolean isUnreadAlert(AlertModel alert) {
		return (alert.getType() == null || alert.getType() == AlertModel.TYPE_ALERT)
				&& (alert.getStatus() == null || alert.getStatus() == AlertModel.STATUS_NEW_CREATED);
	}

	public int getUnreadInsightCount() {
		int insightCount = 0;

		try {
			Collection<AlertModel> alertList = getMyAlertList();
			if (alertList == null) {
				return 0;
			}

			long count = alertList.stream()
					.filter(alert -> isUnreadInsight(alert))
					.count();

			insightCount = (int) count;
		} catch (Exception e) {
			LogUtil.error(LOG, "getUnreadInsightCount()...exception", e);
		}
		return insightCount;
	}

	private static boolean isUnreadInsight(AlertModel alert) {
		return alert.getType() != null && alert.getType() == AlertModel.TYPE_INSIGHTS
				&& (alert.getStatus() == null || alert.getStatus() == AlertModel.STATUS_NEW_CREATED);
	}

	/**
	 * Create time, modify time and status are always overwritten, even when the caller set them.
	 * Owner and creator are filled from the session only when the alert has none.
	 */
	public void insertAlert(final AlertModel alert) {
		try {
			LogUtil.info(LOG, "insertAlert()...Start");
			if (alert.getUserId() == null) {
				String userId = UserSession.getGroupOwnerUserId();
				if (userId != null) {
					alert.setUserId(userId);
				}
			}
			if (alert.getCreatedUserId() == null) {
				String createdUserId = UserSession.getSignedInUserId2();
				if (createdUserId != null) {
					alert.setCreatedUserId(createdUserId);
				}
			}
			alert.setCreateTime(System.currentTimeMillis());
			alert.setLastModifyTime(System.currentTimeMillis());
			alert.setStatus(AlertModel.STATUS_NEW_CREATED);
			// TRUE marks the alert as changed locally, so it is picked up for upload.
			alert.setIsModified(Boolean.TRUE);
			int recordCreated = createDbAccess().countByKey(AlertModel.class, alert);
			LogUtil.info(LOG, "insertAlert()...recordCreated: " + recordCreated);
		} catch (Exception e) {
			LogUtil.error(LOG, "insertAlert()...unknown exception : ", e);
		}
	}
}
