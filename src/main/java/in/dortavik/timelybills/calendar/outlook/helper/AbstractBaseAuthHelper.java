/*
 * Keeps one OAuth token per device user id in a list of account entries, stored as a JSON string
 * under a single shared-preferences key. loadAuthClass parses that string, copies the entries
 * through AuthClassWrapper, prunes entries that are stale or lack a token, and picks out the token
 * for mUserId. updateToken replaces or adds that user's entry, and saveAuthClass writes the whole
 * list back. Subclasses must set mContext and mUserId before loading, because while either is null
 * nothing is read or written.
 */
package in.dortavik.timelybills.calendar.outlook.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.calendar.outlook.model.AccountInfo;
import in.dortavik.timelybills.calendar.outlook.model.OutlookAuthClass;
import in.dortavik.timelybills.calendar.outlook.model.Token;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractBaseAuthHelper {
	private final String TAG = getClass().getSimpleName();
	/**
	 * An entry whose last access is this many whole days ago, or more, is dropped at load time.
	 */
	private static final int LAST_ACCESS_EXPIRES_IN_DAYS = 14;
	private SharedPreferences prefs;
	protected String mUserId;
	protected Context mContext;
	/**
	 * mAuthClass is the stored form, mAccountInfoList is the working list of copied entries, and
	 * mToken is the token of mUserId's entry, or null.
	 */
	private OutlookAuthClass mAuthClass;
	private List<AccountInfo> mAccountInfoList;
	private Token mToken;
	
	protected AbstractBaseAuthHelper()
	{}

	private void removeExpiredAccountInfo()
    {
		try
		{
			if (mAccountInfoList == null)
			{
				return;
			}
			
			int originalSize = mAccountInfoList.size();
			
			// Walks backwards so that each removal cannot shift entries not yet visited.
			for (int i = mAccountInfoList.size() - 1; i >= 0; --i)
			{
				AccountInfo authInfo = mAccountInfoList.get(i);
				long userNotAccessed = System.currentTimeMillis() - authInfo.getLastAccessedDate();
				
				if (userNotAccessed > 0)
				{
					// 86400000 ms is one day and integer division drops partial days. Example: 15
					// days gives 15, which is at least 14, so the entry is removed. 13.9 days
					// gives 13, so it is kept. An entry with no stored access time keeps 0, which
					// counts as decades old.
					long numOfdays = (userNotAccessed/(86400000L));
					if (numOfdays >= LAST_ACCESS_EXPIRES_IN_DAYS)
					{
						mAccountInfoList.remove(authInfo);
					}
				}
				else // last access time is not in the past
				{
					// A timestamp equal to now or later than now also removes the entry.
					mAccountInfoList.remove(authInfo);
				}
			}

			int newSize = mAccountInfoList.size();
			
			// Writes back only when something was removed.
			if (newSize < originalSize)
			{
				saveAuthClass();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
	
	private void removeInvalidAccountInfo()
    {
		try
		{
			if (mAccountInfoList == null)
			{
				return;
			}
			
			int originalSize = mAccountInfoList.size();
			
			for (int i = mAccountInfoList.size() - 1; i >= 0; --i)
			{
				AccountInfo authInfo = mAccountInfoList.get(i);
				Token token = authInfo.getToken();
				if (token == null)
				{
					mAccountInfoList.remove(authInfo);
				}
			}

			int newSize = mAccountInfoList.size();
			
			if (newSize < originalSize)
			{
				saveAuthClass();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Stamps only the first entry matching mUserId. Because saveAuthClass calls this method, every
	 * save refreshes the current user's access time.
	 */
	private void updateLastAccessTime()
    {
		try
		{
			if (mAccountInfoList != null && mUserId != null)
			{
				for (AccountInfo authInfo : mAccountInfoList)
				{
					if (mUserId.equals(authInfo.getDeviceUserId()))
					{
						authInfo.setLastAccessedDate(System.currentTimeMillis());
						return;
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
	
	/**
	 * Builds {data:[...]} using the key constants of AccountInfo and Token. Empty strings and zero
	 * times are left out, so after a round trip they come back as defaults. A null or empty data
	 * list, or any exception, returns null. saveAuthClass then stores null, which
	 * SharedPreferences treats as removing the key.
	 */
	public String convertObjectIntoString(OutlookAuthClass authClass){
    	 String fileStr = null;
    	 JSONObject fileJsonObj=null;
		 List<AccountInfo> listOfAccountinfo =  new ArrayList<AccountInfo>();
         try{
        	 listOfAccountinfo = authClass.getData();
        	 
        	 if(listOfAccountinfo!=null && listOfAccountinfo.size()>0){
        		 fileJsonObj = new JSONObject();
        		 JSONArray array = new JSONArray();
        		 JSONObject arrayjson;
        		 for(int i=0;i<listOfAccountinfo.size();i++){
        			 arrayjson = new JSONObject();
        			 AccountInfo info = listOfAccountinfo.get(i);
        			 
        			 if(info.getDeviceUserId()!=null && info.getDeviceUserId().length()>0){
        				 arrayjson.put(AccountInfo.ARG_NAME_deviceUserId, info.getDeviceUserId());
        			 }
        			
        			 if(info.getLastAccessedDate()>0){
        				 arrayjson.put(AccountInfo.ARG_NAME_lastAccessedDate, info.getLastAccessedDate());
        			 }
        			 
        			 if(info.getToken()!=null){
        				 Token token = info.getToken();
        				 JSONObject tokenObj = new JSONObject();
        				 if(token.getAccess_token()!=null && token.getAccess_token().length()>0){
        					 tokenObj.put(Token.ARG_NAME_access_token, token.getAccess_token());
        				 }
        				 if(token.getRefresh_token()!=null && token.getRefresh_token().length()>0){
        					 tokenObj.put(Token.ARG_NAME_refresh_token, token.getRefresh_token());
        				 }
        				 
        				 if(token.getTokenExpireDate()>0){
        					 tokenObj.put(Token.ARG_NAME_tokenExpireDate, token.getTokenExpireDate());
        				 }
        				 if(token.getTokenImportTime()>0){
        					 tokenObj.put(Token.ARG_NAME_tokenImportTime, token.getTokenImportTime());
        				 }
        				 arrayjson.put(AccountInfo.ARG_NAME_token, tokenObj);
        				 
        			 }
        			 // Uses the same index as the list, so the stored order matches the in-memory
        			 // order.
        			 array.put(i, arrayjson);
        		 }
        		 fileJsonObj.put(OutlookAuthClass.ARG_NAME_data,array);
        	 }
        	 
        	 if(fileJsonObj!=null) {
                 fileStr = fileJsonObj.toString();
             }

         }
         catch(Exception e){
        	 e.printStackTrace();
         }
        	return fileStr; 
    
    }
    
    /**
     * authClass is created only inside the loop. A null or empty string, a missing or empty data
     * array, or unparsable JSON all return null, and loadAuthClass treats that as having no stored
     * accounts.
     */
    public OutlookAuthClass convertStringIntoObject(String authClassString){
    	OutlookAuthClass authClass = null;
    	if(authClassString !=null && authClassString.length()!=0){
	    	try{
	    		JSONObject fileJsonObj=new JSONObject(authClassString);
	    		if(fileJsonObj.has(OutlookAuthClass.ARG_NAME_data)){
	    			JSONArray array = fileJsonObj.getJSONArray(OutlookAuthClass.ARG_NAME_data);
	    			List<AccountInfo> infoList = new ArrayList<AccountInfo>();
	    			for(int i=0;i<array.length();i++){
						authClass = new OutlookAuthClass();
	    				JSONObject accountJson = array.getJSONObject(i);
	    				AccountInfo info = new AccountInfo();
	    				
	    				// An absent key and an explicit JSON null both leave the field at its
	    				// default.
	    				if(accountJson.has(AccountInfo.ARG_NAME_deviceUserId) && !accountJson.isNull(AccountInfo.ARG_NAME_deviceUserId)){
	    					info.setDeviceUserId(accountJson.getString(AccountInfo.ARG_NAME_deviceUserId));
	    				}
	    				if(accountJson.has(AccountInfo.ARG_NAME_lastAccessedDate) &&  !accountJson.isNull(AccountInfo.ARG_NAME_lastAccessedDate)){
	    					info.setLastAccessedDate(accountJson.getLong(AccountInfo.ARG_NAME_lastAccessedDate));
	    				}
	    				if(accountJson.has(AccountInfo.ARG_NAME_token) && !accountJson.isNull(AccountInfo.ARG_NAME_token)){
	    					JSONObject tokenObj = accountJson.getJSONObject(AccountInfo.ARG_NAME_token);
	    					Token token = new Token();
	    					if(tokenObj.has(Token.ARG_NAME_access_token) && !tokenObj.isNull(Token.ARG_NAME_access_token)){
	    						token.setAccess_token(tokenObj.getString(Token.ARG_NAME_access_token));
	    					}
	    					if(tokenObj.has(Token.ARG_NAME_refresh_token) && !tokenObj.isNull(Token.ARG_NAME_refresh_token)){
	    						token.setRefresh_token(tokenObj.getString(Token.ARG_NAME_refresh_token));
	    					}
	    					if(tokenObj.has(Token.ARG_NAME_tokenExpireDate) && !tokenObj.isNull(Token.ARG_NAME_tokenExpireDate)){
	    						token.setTokenExpireDate(tokenObj.getLong(Token.ARG_NAME_tokenExpireDate));
	    					}
	    					if(tokenObj.has(Token.ARG_NAME_tokenImportTime) && !tokenObj.isNull(Token.ARG_NAME_tokenImportTime)){
	    						token.setTokenImportTime(tokenObj.getLong(Token.ARG_NAME_tokenImportTime));
	    					}
	    					
	    					info.setToken(token);
	    				}
	    				
	    				infoList.add(info);
	    			}
	    			authClass.setData(infoList);
	    		}
	    	}
	    	catch(Exception e){
	    		e.printStackTrace();
	    	}
    	}
    	
    	return authClass;
    }
	
	/**
	 * Null until loadAuthClass finds an entry for mUserId or updateToken sets one.
	 * removeAccountInfo replaces it with an empty Token rather than null.
	 */
	public Token getToken()
    {
    	return mToken;
	}
	
	protected void loadAuthClass()
    {
		synchronized (this)
		{
			try
			{
				// State is cleared first, so a failed or partial load leaves no stale token from
				// an earlier user.
				mAuthClass = null;
	    		mAccountInfoList = null;
	    		mToken = null;
				
				if (mContext != null && mUserId != null)
				{
					if (prefs == null) {
                        prefs = TimelyBillsApplication.getPreferences();
                    }
					
	    			// When the key is missing, the default "" makes convertStringIntoObject return
	    			// null, which leads to an empty auth object and an empty list below.
	    			String fileInstanceObjectString = prefs.getString("outlookConfigureObjectString", "");
	    			
	    			try
		    		{
	    				mAuthClass = convertStringIntoObject(fileInstanceObjectString);
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    		}
	    			
					if (mAuthClass != null)
    				{
						// The wrapper gives copies of the entries, so pruning and updates act on a
						// list separate from the parsed object.
						AuthClassWrapper authClassWrapper = new AuthClassWrapper(mContext, mAuthClass);
						mAccountInfoList = authClassWrapper.getAccountInfoList();
    				}
					else
					{
						mAuthClass = new OutlookAuthClass();
					}
											
		    			
		    		if (mAccountInfoList != null)
					{
						// Either pass may call saveAuthClass. That call takes the lock on this
						// again, which Java monitors allow, and writes the pruned list back.
						removeExpiredAccountInfo();
						removeInvalidAccountInfo();
					}
					else
					{
						mAccountInfoList = new ArrayList<AccountInfo>();
					}
					
		    		for (AccountInfo authInfo : mAccountInfoList)
	    			{
	    				// The first entry for mUserId wins. With no match, mToken stays null.
	    				if (mUserId.equals(authInfo.getDeviceUserId()))
	    				{
	    					mToken = authInfo.getToken();
	    					break;
	    				}
	    			}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
    }
	
	/**
	 * Deletes every entry for mUserId, not only the first, then saves. Holders of the old token
	 * keep that object, because mToken becomes a new empty Token.
	 */
	public void removeAccountInfo()
    {
		try
		{
			if (mAccountInfoList == null || mUserId == null)
			{
				return;
			}
			
			for (int i = mAccountInfoList.size() - 1; i >= 0; --i)
			{
				AccountInfo authInfo = mAccountInfoList.get(i);
				if (mUserId.equals(authInfo.getDeviceUserId()))
				{
					mAccountInfoList.remove(authInfo);
				}
			}
			
			mToken = new Token();
			
			saveAuthClass();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
	
	protected void saveAuthClass()
    {
		synchronized (this)
		{
			// A no-op until loadAuthClass has run, because that method is what makes mAuthClass
			// non-null.
			if (mContext != null && mUserId != null && mAuthClass != null)
			{
				prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	        	updateLastAccessTime();
				// Rebuilds the stored object from copies of the working list. The wrapper reads
				// each entry's token fields, so every entry needs a token at this point.
				AuthClassWrapper authClassWrapper = new AuthClassWrapper(mContext, mAccountInfoList);
				mAuthClass = authClassWrapper.getAuthClass();
				try
	    		{
					String authClassString = convertObjectIntoString(mAuthClass);
					prefs.edit().putString("outlookConfigureObjectString", authClassString).apply();
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
			}			
		}
    }
	
	/**
	 * When the list or mUserId is null, only mToken changes and nothing is saved. Otherwise a
	 * matching entry gets the new token and access time, and a missing one is appended; both paths
	 * save straight away.
	 */
	protected void updateToken(Token token)
    {
		mToken = token;
		
    	if (mAccountInfoList != null && mUserId != null)
    	{
	    	for (AccountInfo authInfo : mAccountInfoList)
			{
				if (mUserId.equals(authInfo.getDeviceUserId()))
				{
					authInfo.setToken(token);
					authInfo.setLastAccessedDate(System.currentTimeMillis());
					saveAuthClass();
					return;
				}
			}
	    	
			AccountInfo authInfo = new AccountInfo();
			authInfo.setDeviceUserId(mUserId);
			authInfo.setLastAccessedDate(System.currentTimeMillis());
			authInfo.setToken(token);
			mAccountInfoList.add(authInfo);
			
			saveAuthClass();
		}
    }
}
