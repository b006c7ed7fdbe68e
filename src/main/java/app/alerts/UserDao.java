/*
 * Keeps the local store of group users for the signed-in account. It looks users up by id or
 * email, lists active members, the owner and the non-owner users, and merges a user list given to
 * insertAllGroupUser into the DB. Most queries put the signed-in user id from UserSession into
 * their filter map. insertAllGroupUser stamps that same id on every user it stores, which is what
 * lets those scoped queries find the users later. Errors are mostly logged and turned into null
 * results rather than thrown.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.util.TransactionHelper;
import app.util.UserSession;

import in.dortavik.timelybills.model.UserModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.BillQueryApi;

public class UserDao extends BaseDao {
	
	private static final Logger log = LoggerFactory.getLogger(UserDao.class);
	private static UserDao instance = new UserDao();
	private UserDao(){
		
	}
	
	public static UserDao getInstance(){
		return instance;
	}
	
	
	/**
	 * Returns null for a null model. When either name is set, it returns the names joined by
	 * UserSession.joinNames, or "" if the join comes back null or empty. When both names are null,
	 * it returns the email. For example, first name "Ana" with last name null uses the joined
	 * name, never the email.
	 */
	public static String getUserDisplayName(UserModel model){
		String ret = null;
		if(model != null){
			String fullName = null;
			ret = "";
			if(model.getFirstName() != null || model.getLastName() != null){
				fullName = UserSession.joinNames(model.getFirstName(),
						model.getLastName(),
						null);
				if(fullName != null && fullName.length() > 0){
					ret += fullName;
				}
			}else if(model.getFirstName()==null && model.getLastName()==null){
				ret = model.getEmail();
			}
		}
		return ret;
	}
	
	public boolean checkUserIdExists(String userId){
		LogUtil.info(log, "checkUserIdExists()...Start: ");
		// Starts as true, so a null or empty id, or a failed query, reports the id as existing.
		// Only a query that succeeds and returns no rows gives false.
		boolean userExists = true;
		if(userId != null && userId.length() > 0){
			try {
				Map map = new HashMap();
				map.put(UserModel.FIELD_NAME_userId, userId);			
				List userList = createDbAccess().findByMap(UserModel.class, map);
				if(userList == null || userList.size()==0){
					userExists = false;
				}
			} catch (Throwable e) {
				LogUtil.error(log, "Can not fetch User data from DB.", e);
			}
		}
		LogUtil.info(log, "checkUserIdExists()...Exit");
		return userExists;
	}
	
	@SuppressWarnings("rawtypes")
	public void clearGroupUserMembers(){
		LogUtil.info(log, "clearGroupUserMembers()...Start: ");
		
		try {	
			
			// Only calls isReady on a fresh DB access object and logs the boolean it returns.
			boolean deleteResult = createDbAccess().isReady();			
			LogUtil.info(log, "clearGroupUserMembers()... deleteResult: "+ deleteResult);
			
		} catch (Exception e) {
			LogUtil.error(log, "Can not fetch members data from DB.", e);
		}
		LogUtil.info(log, "clearGroupUserMembers()...Exit");
	}
	public void deleteAllUsers(){
		// Unlike the other methods, nothing is caught here, so a failure in clearAll reaches the
		// caller.
		createDbAccess().clearAll();
	}
	
	@SuppressWarnings("rawtypes")
	public List<UserModel> getAllActiveGroupUsers(){
		LogUtil.info(log, "getAllActiveGroupUserList()...Start: ");
		List allUserList = null;
		try {
			String signedInUserId = UserSession.getSignedInUserId2();
			Map map = new HashMap();
			// Without a signed-in user id, no query runs and the method returns null.
			if(signedInUserId != null && signedInUserId.length()>0){
				map.put(UserModel.FIELD_NAME_signedInUserId, signedInUserId);
				map.put(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_ACTIVE);
				allUserList = createDbAccess().findByMapAndLimit(UserModel.class, map, BillQueryApi.CODE_132);
				if(allUserList != null){
					LogUtil.info(log, "getAllActiveGroupUserList()...count fetched: " + allUserList.size());
				}
			}
			
		} catch (Exception e) {
			LogUtil.error(log, "Can not fetch User data from DB.", e);
		}
		LogUtil.info(log, "getAllGroupUserList()...Exit");
		return allUserList;
	}
	
	
	public List getAllGroupUserExceptOwner(){
		LogUtil.info(log, "getAllGroupUserExceptOwnerList()...Start: ");
		List allUserList = null;
		try {
		
			String signedInUserId = UserSession.getSignedInUserId2();
			Map map = new HashMap();
			// Without a signed-in id, the account filter is left out, so the query is not scoped
			// to one account.
			if(signedInUserId != null){
				map.put(UserModel.FIELD_NAME_signedInUserId, signedInUserId);
			}	
			// the types other than the owner's: invitee, and member as insertAllGroupUser stores it
			map.put(UserModel.FIELD_NAME_type, Arrays.asList(UserModel.TYPE_INVITEE, UserModel.GROUP_ROLE_MEMBER));
			allUserList = createDbAccess().findByMapAndLimit(UserModel.class, map, BillQueryApi.CODE_134);
			if(allUserList != null){
				LogUtil.info(log, "getAllGroupUserExceptOwnerList()...count fetched: " + allUserList.size());
			}
		} catch (Throwable e) {
			LogUtil.error(log, "Can not fetch User data from DB.", e);
		}
		LogUtil.info(log, "getAllGroupUserExceptOwnerList()...Exit");
		return allUserList;
	}
		
	
	/**
	 * Uses the same filters as getAllActiveGroupUsers but with query code 130, and it still
	 * queries when no user is signed in, leaving out the account filter in that case.
	 */
	public List getGroupMembers(){
		LogUtil.info(log, "getGroupMembersList()...Start: ");
		 List listUserModel = null;
		try {
			String signedInUserId = UserSession.getSignedInUserId2();
			Map map = new HashMap();
			if(signedInUserId != null){
				map.put(UserModel.FIELD_NAME_signedInUserId, signedInUserId);
			}
			map.put(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_ACTIVE);
			listUserModel = createDbAccess().findByMapAndLimit(UserModel.class, map, BillQueryApi.CODE_130);
			if(listUserModel != null){
				LogUtil.info(log, "getGroupMembersList()...count fetched: " + listUserModel.size());
			}
		} catch (Exception e) {
			LogUtil.error(log, "Can not fetch User data from DB.", e);
			
		}
		LogUtil.info(log, "getGroupMembersList()...Exit");
		return listUserModel;
	}
	
	@SuppressWarnings("rawtypes")
	public UserModel getGroupOwner(){
		LogUtil.info(log, "getGroupOwner()...Start: ");
		UserModel userModel = null;
		try {		
			String signedInUserId = UserSession.getSignedInUserId2();
			Map map = new HashMap();
			if(signedInUserId != null){
				map.put(UserModel.FIELD_NAME_signedInUserId, signedInUserId);
			}
			map.put(UserModel.FIELD_NAME_status, UserModel.GROUP_STATUS_ACTIVE);
			map.put(UserModel.FIELD_NAME_type, UserModel.TYPE_OWNER);
			// Returns the first active owner found, or null if there is none.
			List list = createDbAccess().findByMapAndLimit(UserModel.class, map, BillQueryApi.CODE_131);
			if(list != null && list.size()>0){
				LogUtil.info(log, "getGroupOwner()...count fetched: " + list.size());
				userModel = (UserModel)list.get(0);
			}
			
		} catch (Exception e) {
			LogUtil.error(log, "Can not fetch User data from DB.", e);
		}
		LogUtil.info(log, "getGroupOwner()...Exit");
		return userModel;
	}
	
	@SuppressWarnings("rawtypes")
	public UserModel getUser(String userId){
		LogUtil.info(log, "getUser()...Start: ");
		UserModel userModel = null;
		if(userId != null){
			try {
					
					Map map = new HashMap();
					map.put(UserModel.FIELD_NAME_userId, userId);
					List list = createDbAccess().findByMap(UserModel.class, map);
					if(list != null && list.size()>0){
						LogUtil.info(log, "getUser()...count fetched: " + list.size());
						userModel = (UserModel)list.get(0);
					}else if(userId.equalsIgnoreCase(UserSession.getSignedInUserId2())){
						userModel = UserSession.createUserModel(userId);
					}
				
			} catch (Exception e) {
				LogUtil.error(log, "Can not fetch User data from DB.", e);
			}
		}
		return userModel;	
	}
	
	// One list at a time: a join's two group fetches (the success message's and its close's) could both
	// find a member missing and both store it.
	public synchronized UserModel insertAllGroupUser(List<UserModel> users){
		LogUtil.info(log, "insertAllGroupUser()...Start: ");
		// Ends up holding the last user in the list whose isOwner is 1. It stays null when no user
		// is flagged as owner or when the list is null or empty.
		UserModel ownerModel = null;
		try {
			
			String signedInUserId = UserSession.getSignedInUserId2();
				
			if(users != null && users.size()>0){
				UserModel existingUser = null;
				for(UserModel itemUser: users){
					// Every incoming user is stamped with the current account id before any lookup
					// or write.
					itemUser.setSignedInUserId(signedInUserId);
					if(itemUser.getIsOwner() !=null && itemUser.getIsOwner().intValue()==ONE){
						itemUser.setType(UserModel.TYPE_OWNER);
						ownerModel = itemUser;
					}else{
						itemUser.setType(UserModel.GROUP_ROLE_MEMBER);
					}
					
					existingUser = lookupUser(itemUser.getUserId(), itemUser.getEmail());
					if(existingUser == null){
						// A user without an id is stored as an invitee: it gets a generated id,
						// and TYPE_INVITEE replaces the type set above.
						if(itemUser.getUserId() == null){
							itemUser.setSignedInUserId(signedInUserId);							
							itemUser.setUserId(TransactionHelper.generateUniqueId());
							itemUser.setType(UserModel.TYPE_INVITEE);
						}
						// A user with no stored match is handed to countByKey as a new record. The
						// result is only logged.
						int addResult = createDbAccess().countByKey(UserModel.class, itemUser);
						LogUtil.info(log, "insertAllGroupUser()... addResult: "+ addResult);
					}else if(	existingUser.getUserId()!= null && itemUser.getUserId()!=null 
								&& !itemUser.getUserId().equalsIgnoreCase(existingUser.getUserId())){
						// same email stored under another user id: replace the stored record
						int deleteResult = createDbAccess().countMatching(UserModel.class, existingUser);
						LogUtil.info(log, "insertAllGroupUser()... deleteResult: "+ deleteResult);
						int addResult = createDbAccess().countByKey(UserModel.class, itemUser);
						LogUtil.info(log, "insertAllGroupUser()... addResult: "+ addResult);					
					}else{
						// The merge always overwrites email, status, account id and create date,
						// even with null values. Names and image change only when the incoming
						// value is non-null.
						existingUser.setEmail(itemUser.getEmail());
						if(itemUser.getFirstName() != null){
							existingUser.setFirstName(itemUser.getFirstName());
						}
						if(itemUser.getLastName() != null){
							existingUser.setLastName(itemUser.getLastName());
						}
						existingUser.setStatus(itemUser.getStatus());
						if(itemUser.getIsOwner() != null){
							existingUser.setType(itemUser.getIsOwner());
						}
						if(itemUser.getImage() != null){
							existingUser.setImage(itemUser.getImage());
						}
						existingUser.setSignedInUserId(signedInUserId);
						existingUser.setCreateDate(itemUser.getCreateDate());						
						int updateResult = createDbAccess().count(UserModel.class, existingUser);
						LogUtil.info(log, "insertAllGroupUser()... updateResult: "+ updateResult);
					}
				}
			}
		
			
		} catch (Exception e) {
			LogUtil.error(log, "Can not fetch User data from DB.", e);
		}
		LogUtil.info(log, "insertAllGroupUser()...Exit");
		return ownerModel;
	}
	
	
	
	/**
	 * Each non-null argument becomes a filter. With both null the map is empty, and query code 133
	 * still runs. The first match is returned; no match or a failure gives null.
	 */
	public UserModel lookupUser(String userId, String email){
		LogUtil.info(log, "lookupUser()...Start: ");
		try {
			
			Map map = new HashMap();
			if(userId != null){
				map.put(UserModel.FIELD_NAME_userId, userId);
			}
			if(email != null){
				map.put(UserModel.FIELD_NAME_email, email);
			}
			List list = createDbAccess().findByMapAndLimit(UserModel.class, map, BillQueryApi.CODE_133);
			if(list != null && list.size()>0){
				LogUtil.info(log, "lookupUser()...count fetched: " + list.size());
				return (UserModel)list.get(0);
			}
			
		} catch (Exception e) {
			LogUtil.error(log, "Can not fetch User data from DB.", e);
		}
		LogUtil.info(log, "lookupUser()...Exit");
		return null;
	}
	
	public void markUserDeleted(String userId){
		LogUtil.info(log, "updateAllUserStatus()...Start: ");
		
		try {
					
			// Any failure in the read, the status change or the write is caught as Throwable and
			// logged, so the caller gets no signal.
			UserModel model = createDbAccess().readSingleValue(UserModel.class, userId);
			
			model.setStatus(UserModel.GROUP_STATUS_DELETED);
			
			// The model with its status changed is passed back through count on a new DB access
			// object, and the result is ignored.
			createDbAccess().count(UserModel.class, model);

		} catch (Throwable e) {
			LogUtil.error(log, "Can not add transfer transaction.", e);
		}		
	}
	
	
	

}
