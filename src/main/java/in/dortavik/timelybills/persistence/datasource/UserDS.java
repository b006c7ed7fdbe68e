/*
 * Reads and writes user rows for the signed-in account's group through the application DAO
 * inherited from AbstractBaseDS, using one eagerly created instance. Most queries build a
 * field-to-value search map, often keyed by the signed-in user id from UserSession, and pass it to
 * either a plain query or a named custom query type. Failures are caught and logged, so callers
 * get null, false or an unchanged store rather than an exception. insertAllGroupUser calls
 * lookupUser for each user to decide whether to add, replace or update that user's row.
 */
package in.dortavik.timelybills.persistence.datasource;

import app.log.LogUtil;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.persistence.dao.IApplicationDao;
import app.util.TransactionHelper;
import app.util.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserDS extends AbstractBaseDS {

	private static final Logger LOGGER = LoggerFactory.getLogger(UserDS.class);

	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	private static UserDS ourInstance = new UserDS();

	public static UserDS getInstance() {
		return ourInstance;
	}

	private UserDS() {
	}

	/**
	 * Returns null for a null user. When either name part is set, the result is the joined name
	 * plus a trailing space, or an empty string if the join yields nothing. Only when both names
	 * are null does it fall back to the email.
	 */
	public static String getUserName(UserModel user) {
		String userName = null;
		if (user != null) {
			userName = "";
			if (user.getFirstName() != null || user.getLastName() != null) {
				String name = UserSession.joinNames(user.getFirstName(), user.getLastName(), null);
				if (name != null && name.length() > 0) {
					userName = name + " ";
				}

			} else if (user.getFirstName() == null && user.getLastName() == null) {
				userName = user.getEmail();
			}
		}
		return userName;
	}

	public boolean checkUserIdExists(String userId) {
		LogUtil.debug(LOGGER, "checkUserIdExists()...Start: ");
		// Starts as true, so a null or empty id, or a query that throws, reports the id as
		// existing; only a successful query with no rows gives false.
		boolean isExist = true;

		try {

			if (userId != null && userId.length() > 0) {
				Map<String, Object> searchMap = new HashMap<>();
				searchMap.put(UserModel.FIELD_NAME_userId, userId);

				List<UserModel> list = getApplicationDao().query(UserModel.class, searchMap);
				if (list == null || list.size() == 0) {
					isExist = false;
				}
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		LogUtil.debug(LOGGER, "checkUserIdExists()...Exit");
		return isExist;
	}

	/**
	 * Delegates straight to the DAO with no logging or catch, so DAO failures reach the caller.
	 */
	public void deleteUserModelData() {
		getApplicationDao().deleteUserModelData();
	}

	/**
	 * Returns null when the signed-in id is null or empty or when the query throws; otherwise
	 * returns whatever the active-group-user custom query returns.
	 */
	public List<UserModel> getAllActiveGroupUserList() {
		LogUtil.debug(LOGGER, "getAllActiveGroupUserList()...Start: ");
		List<UserModel> userList = null;
		try {
			String userId = UserSession.getSignedInUserId2();
			Map<String, Object> searchMap = new HashMap<>();

			if (userId != null && userId.length() > 0) {

				searchMap.put(UserModel.FIELD_NAME_signedInUserId, userId);
				searchMap.put(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_ACTIVE);

				userList = getApplicationDao().queryForCustomQuery(UserModel.class, searchMap,
						IApplicationDao.CUSTOMQUERY_TYPE_GetAllActiveGroupUserList);

				if (userList != null) {
					LogUtil.debug(LOGGER, "getAllActiveGroupUserList()...count fetched: " + userList.size());
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		LogUtil.debug(LOGGER, "getAllGroupUserList()...Exit");
		return userList;
	}

	/**
	 * Unlike getAllActiveGroupUserList, the signed-in id is optional here: when it is null the map
	 * holds only the owner type, and the query still runs.
	 */
	public List<UserModel> getAllGroupUserExceptOwnerList() {
		LogUtil.debug(LOGGER, "getAllGroupUserExceptOwnerList()...Start: ");
		List<UserModel> userList = null;

		try {
			String userId = UserSession.getSignedInUserId2();
			Map<String, Object> searchMap = new HashMap<>();
			if (userId != null) {
				searchMap.put(UserModel.FIELD_NAME_signedInUserId, userId);
			}
			searchMap.put(UserModel.FIELD_NAME_type, UserModel.TYPE_OWNER);

			userList = getApplicationDao().queryForCustomQuery(UserModel.class, searchMap,
					IApplicationDao.CUSTOMQUERY_TYPE_GetAllGroupUsersExceptOwner);
			if (userList != null) {

				LogUtil.debug(LOGGER, "getAllGroupUserExceptOwnerList()...count fetched: " + userList.size());
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		LogUtil.debug(LOGGER, "getAllGroupUserExceptOwnerList()...Exit");
		return userList;
	}

	/**
	 * Same shape as getAllGroupUserExceptOwnerList, but it filters on active status and uses the
	 * group-member query; returns null on failure.
	 */
	public List<UserModel> getGroupMembersList() {
		LogUtil.debug(LOGGER, "getGroupMembersList()...Start: ");
		List<UserModel> userList = null;
		try {
			String userId = UserSession.getSignedInUserId2();
			Map<String, Object> searchMap = new HashMap<>();
			if (userId != null) {
				searchMap.put(UserModel.FIELD_NAME_signedInUserId, userId);
			}

			searchMap.put(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_ACTIVE);
			userList = getApplicationDao().queryForCustomQuery(UserModel.class, searchMap,
					IApplicationDao.CUSTOMQUERY_TYPE_ReadGroupMemberUserList);
			if (userList != null) {

				LogUtil.debug(LOGGER, "getGroupMembersList()...count fetched: " + userList.size());
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		LogUtil.debug(LOGGER, "getGroupMembersList()...Exit");
		return userList;
	}

	/**
	 * Filters by signed-in id (when present), active status and owner type, and returns only the
	 * first row; null when nothing matches or the query throws.
	 */
	public UserModel getGroupOwner() {
		LogUtil.debug(LOGGER, "getGroupOwner()...Start: ");
		List<UserModel> userList = null;
		UserModel user = null;
		try {
			String userId = UserSession.getSignedInUserId2();
			Map<String, Object> searchMap = new HashMap<>();
			if (userId != null) {
				searchMap.put(UserModel.FIELD_NAME_signedInUserId, userId);
			}

			searchMap.put(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_ACTIVE);
			searchMap.put(UserModel.FIELD_NAME_type, UserModel.TYPE_OWNER);

			userList = getApplicationDao().queryForCustomQuery(UserModel.class, searchMap,
					IApplicationDao.CUSTOMQUERY_TYPE_GetGroupOwnerUser);
			if (userList != null && userList.size() > 0) {
				LogUtil.debug(LOGGER, "getGroupOwner()...count fetched: " + userList.size());
				user = userList.get(0);
			}

		} catch (Exception e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		LogUtil.debug(LOGGER, "getGroupOwner()...Exit");
		return user;
	}

	/**
	 * A null id skips the query and returns null; otherwise the first row of the plain query by
	 * userId is returned.
	 */
	public UserModel getUser(String userId) {
		LogUtil.debug(LOGGER, "getUser()...Start: ");
		List<UserModel> userList = null;
		UserModel user = null;
		try {
			if (userId != null) {
				Map<String, Object> searchMap = new HashMap<>();
				if (userId != null) {
					searchMap.put(UserModel.FIELD_NAME_userId, userId);
				}

				userList = getApplicationDao().query(UserModel.class, searchMap);

				if (userList != null && userList.size() > 0) {
					LogUtil.debug(LOGGER, "getUser()...count fetched: " + userList.size());
					user = userList.get(0);
				}
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		return user;
	}

	/**
	 * Stamps each incoming user with the signed-in id, then handles each one. With no existing
	 * match from lookupUser it adds the user. A match stored under a different userId (compared
	 * ignoring case) means the stored row is deleted and the new one added. Otherwise the stored
	 * row is overwritten field by field and updated. Returns the last user whose isOwner is 1, or
	 * null. An exception ends the loop, and users already written stay written.
	 */
	public UserModel insertAllGroupUser(List<UserModel> groupUserList) {
		LogUtil.debug(LOGGER, "insertAllGroupUser()...Start: ");
		UserModel ownerUser = null;
		try {

			String currentUserId = UserSession.getSignedInUserId2();

			if (groupUserList != null && groupUserList.size() > 0) {
				for (UserModel user : groupUserList) {
					int addResult = 0;
					int deleteResult = 0;
					int updateResult = 0;
					user.setSignedInUserId(currentUserId);
					// The owner type is set before the lookup so the add and replace paths store
					// it; a later owner in the list replaces ownerUser.
					if (user.getIsOwner() != null && user.getIsOwner().intValue() == 1) {
						user.setType(UserModel.TYPE_OWNER);
						ownerUser = user;

					}
					UserModel userModel = lookupUser(user.getUserId(), user.getEmail());
					if (userModel == null) {
						// A user without an id gets a generated one and the invitee type, which
						// overrides any owner type set above.
						if (user.getUserId() == null) {
							user.setSignedInUserId(currentUserId);
							user.setUserId(TransactionHelper.generateUniqueId());
							user.setType(UserModel.TYPE_INVITEE);
						}
						addResult = getApplicationDao().add(UserModel.class, user);
						LogUtil.debug(LOGGER, "insertAllGroupUser()... addResult: " + addResult);
					} else if (userModel != null) {

						// If either id is null, control falls through to the update branch.
						if (userModel.getUserId() != null && user.getUserId() != null
								&& !user.getUserId().equalsIgnoreCase(userModel.getUserId())) {
							deleteResult = getApplicationDao().delete(UserModel.class, userModel);
							LogUtil.debug(LOGGER, "insertAllGroupUser()... deleteResult: " + deleteResult);
							addResult = getApplicationDao().add(UserModel.class, user);
							LogUtil.debug(LOGGER, "insertAllGroupUser()... addResult: " + addResult);

						} else {
							// The stored row keeps its own userId; only the fields below come from
							// the incoming user.
							userModel.setEmail(user.getEmail());
							userModel.setFirstName(user.getFirstName());
							userModel.setLastName(user.getLastName());
							userModel.setStatus(user.getStatus());
							userModel.setType(user.getIsOwner());
							userModel.setImage(user.getImage());
							userModel.setSignedInUserId(currentUserId);
							userModel.setCreateDate(user.getCreateDate());
							updateResult = getApplicationDao().update(UserModel.class, userModel);

							LogUtil.debug(LOGGER, "insertAllGroupUser()... updateResult: " + updateResult);

						}
					}

				}
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		LogUtil.debug(LOGGER, "insertAllGroupUser()...Exit");
		return ownerUser;
	}

	/**
	 * Only non-null criteria go into the map, so with both arguments null the lookup runs with an
	 * empty map. Returns the first row, or null when there is none or the query throws.
	 */
	public UserModel lookupUser(String userId, String email) {
		LogUtil.debug(LOGGER, "lookupUser()...Start: ");
		List<UserModel> userList = null;
		try {
			Map<String, Object> searchMap = new HashMap<>();
			if (userId != null) {
				searchMap.put(UserModel.FIELD_NAME_userId, userId);
			}

			if (email != null) {
				searchMap.put(UserModel.FIELD_NAME_email, email);
			}

			userList = getApplicationDao().queryForCustomQuery(UserModel.class, searchMap,
					IApplicationDao.CUSTOMQUERY_TYPE_LookupUser);
			if (userList != null && userList.size() > 0) {
				LogUtil.debug(LOGGER, "lookupUser()...count fetched: " + userList.size());
				return userList.get(0);
			}
		} catch (Exception e) {
			LogUtil.error(LOGGER, "Can not fetch User data from DB.", e);

		}
		LogUtil.debug(LOGGER, "lookupUser()...Exit");
		return null;
	}

	/**
	 * Marks the row fetched by userId with the deleted status instead of removing it; any failure
	 * in the fetch or update is caught and logged.
	 */
	public void updateUserStatusByUserId(String userId) {
		LogUtil.debug(LOGGER, "updateAllUserStatus()...Start: ");
		try {
			UserModel userModel = getApplicationDao().get(UserModel.class, userId);
			userModel.setStatus(UserModel.GROUP_STATUS_DELETED);
			getApplicationDao().update(UserModel.class, userModel);

		} catch (Throwable e) {
			LogUtil.error(LOGGER, "Can not add transfer transaction.", e);
		}

	}
}
