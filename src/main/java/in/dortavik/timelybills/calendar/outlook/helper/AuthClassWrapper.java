/*
 * Converts between an OutlookAuthClass and a plain list of account entries, building new
 * AccountInfo and Token objects for each entry. One constructor fills the list from a stored
 * object, and the other fills a new stored object from a list. The getters then return both sides.
 * Each entry must have a non-null token, since its fields are read without a check.
 */
package in.dortavik.timelybills.calendar.outlook.helper;

import android.content.Context;

import in.dortavik.timelybills.calendar.outlook.model.AccountInfo;
import in.dortavik.timelybills.calendar.outlook.model.OutlookAuthClass;
import in.dortavik.timelybills.calendar.outlook.model.Token;

import java.util.ArrayList;
import java.util.List;

public class AuthClassWrapper {

	private Context mContext;
	private OutlookAuthClass mAuthClass;
	private List<AccountInfo> mAuthInfoList;
	
	public AuthClassWrapper(Context context, OutlookAuthClass authClass)
    {
		mContext = context;
		// The given object is kept as is, and only the list side is newly built.
		mAuthClass = authClass;
		setAccountInfoList(authClass);
    }
	
	public AuthClassWrapper(Context context, List<AccountInfo> infoList)
    {
		mContext = context;
		// The given list is kept as is, and only mAuthClass is newly built from copies.
		mAuthInfoList = infoList;
		setAuthClass(infoList);
    }
	
	private void setAccountInfoList(OutlookAuthClass oac)
    {
		mAuthInfoList = new ArrayList<AccountInfo>();
		List<AccountInfo> list = oac.getData();
		// Copies each entry's four token fields, user id and access time. Any other fields on the
		// source objects are not carried over.
		for(AccountInfo info: list){
			Token token = new Token();
			token.setTokenImportTime(info.getToken().getTokenImportTime());
			token.setTokenExpireDate(info.getToken().getTokenExpireDate());
			token.setAccess_token(info.getToken().getAccess_token());
			token.setRefresh_token(info.getToken().getRefresh_token());
			AccountInfo accountCopy = new AccountInfo();
			accountCopy.setToken(token);
			accountCopy.setDeviceUserId(info.getDeviceUserId());
			accountCopy.setLastAccessedDate(info.getLastAccessedDate());
			mAuthInfoList.add(accountCopy);
		}
    }
	
	private void setAuthClass(List<AccountInfo> infoList)
    {
		mAuthClass = new OutlookAuthClass();
		List<AccountInfo> list = new ArrayList<AccountInfo>();
		for(AccountInfo info: infoList){
			Token token = new Token();
			token.setTokenImportTime(info.getToken().getTokenImportTime());
			token.setTokenExpireDate(info.getToken().getTokenExpireDate());
			token.setAccess_token(info.getToken().getAccess_token());
			token.setRefresh_token(info.getToken().getRefresh_token());
			AccountInfo accountCopy = new AccountInfo();
			accountCopy.setToken(token);
			accountCopy.setDeviceUserId(info.getDeviceUserId());
			accountCopy.setLastAccessedDate(info.getLastAccessedDate());
			list.add(accountCopy);
		}
		
		mAuthClass.setData(list);
    }
	
	public List<AccountInfo> getAccountInfoList()
    {
    	return mAuthInfoList;
	}
	
	public OutlookAuthClass getAuthClass()
    {
    	return mAuthClass;
	}
	
}
