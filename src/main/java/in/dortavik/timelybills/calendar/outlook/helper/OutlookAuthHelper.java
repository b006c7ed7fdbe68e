/*
 * Singleton subclass of AbstractBaseAuthHelper for Outlook sign-in, plus static helpers for
 * sign-in screens. initialize sets the context and user id and loads the stored entries. terminate
 * saves them and drops the singleton. updateToken merges partial token responses into the held
 * token before storing. The static helpers clear WebView cookies, classify WebView load errors and
 * show alert dialogs.
 */
package in.dortavik.timelybills.calendar.outlook.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;

import in.dortavik.timelybills.calendar.outlook.model.Token;

public class OutlookAuthHelper extends AbstractBaseAuthHelper {
	private static OutlookAuthHelper Instance;
	private final String TAG = getClass().getSimpleName();
	
	private OutlookAuthHelper()
	{ }
	
	public static void clearCookies(Context context) 
	{
        // Check to see if we are on Lollipop or newer and call the
        // CookieManager the correct way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // removeAllCookies runs asynchronously, and passing null means no completion callback.
            // flush then writes the cookie store to disk.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            // Otherwise use the deprecated version.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
	
	 private static void clearInstance()
	    { 
	    	synchronized (OutlookAuthHelper.class) 
	    	{
	    		// Only the reference is dropped; entries already written to preferences remain.
	    		Instance = null;
	    	}
	    }
	 
	 public static String getDeviceUserPrincipalId(Context context)
	    {
		    // Returns the same fixed id for every context, so all entries are kept under one
		    // device user id.
		    return "deviceUserIdA";
	    }


	public static OutlookAuthHelper getInstance()
	{
		synchronized (OutlookAuthHelper.class) 
		{
			if (Instance == null)
			{
				Instance = new OutlookAuthHelper();
			}
			return Instance;
		}
	}
	
	public static boolean isNetworkConnectionError(int errorCode)
    {
    	boolean isNetworkConnError = false;
    	// Connection, TLS handshake, host lookup, proxy authentication, redirect loop, timeout and
    	// unsupported scheme count as network errors. Other codes, such as ERROR_AUTHENTICATION,
    	// return false.
    	if (errorCode == WebViewClient.ERROR_CONNECT 
    			|| errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE || errorCode == WebViewClient.ERROR_HOST_LOOKUP 
    			|| errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION || errorCode == WebViewClient.ERROR_REDIRECT_LOOP
    			|| errorCode == WebViewClient.ERROR_TIMEOUT
    			|| errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME)
    	{
    		isNetworkConnError = true;
    	}
    	
    	return isNetworkConnError;
    }
	
	public static Dialog showAlertDialog(Activity activity, String title, String message, String positiveButtonText, boolean cancelable)
    {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Returns null and shows nothing when the activity is finishing, so callers must allow for
		// a null dialog.
		if (!activity.isFinishing())
		{
			dialog = builder.setCancelable(cancelable)
			        .setTitle(title)
			        .setMessage(message)
			        .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			                
			            }
			        })
			       
			        .create();
			
			dialog.show();
		}
		
		return dialog;
    }
    
    public static Dialog showDialog(Activity activity, String title, String message, String positiveButtonText, String negativeButtonText, 
    		DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener, 
    		boolean hasNegativeButton, boolean cancelable)
    {
    	Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (!activity.isFinishing())
		{
			if (hasNegativeButton)
			{
				dialog = builder.setCancelable(cancelable)
				        .setTitle(title)
				        .setMessage(message)
				        .setPositiveButton(positiveButtonText, positiveClickListener)
				        .setNegativeButton(negativeButtonText, negativeClickListener)
				        .create();
			}
			else
			{
				// Without a negative button the dialog is never cancelable, whatever the
				// cancelable argument says.
				dialog = builder.setCancelable(false)
				        .setTitle(title)
				        .setMessage(message)
				        .setPositiveButton(positiveButtonText, positiveClickListener)
				        .create();
			}
			dialog.show();
		}
		return dialog;
    }
    
	/**
	 * Initialize the OAuth helper and load the stored account info
	 * @param context		Application Context
	 * @param userId		Device user id of the active account
	 */
	
	public void initialize(Context context, String userId)
    {
		// Must run before getToken or updateToken has stored entries to work with. Calling it
		// again discards the in-memory list and token and reloads them from preferences.
		synchronized (this)
		{
	        mContext = context;
	    	mUserId = userId;
	    	loadAuthClass();
		}
    }
    
	/**
	 * Terminate the OAuth Helper Class
	 */
	
    public void terminate()
    {
    	synchronized (this)
		{
	    	// Saves before dropping the singleton. The next getInstance returns a new helper with
	    	// no context or user id, so it must be initialized again.
	    	saveAuthClass();
	    	clearInstance();
		}
    }

	/**
	 * Merge the given token into the current token and store it
	 * @param token Auth token
	 */
	
	@Override
	public void updateToken(Token token)
    {
		// Only non-null strings and positive times overwrite the held token, and token must not be
		// null. Example: held access A, refresh R, expiry E1, merged with access B, refresh null,
		// expiry E2, gives B, R, E2. With no held token, the given one is stored as is.
		Token curToken = getToken();
		if (curToken != null)
		{
			if (token.getAccess_token() != null)
				curToken.setAccess_token(token.getAccess_token());
			if (token.getRefresh_token() != null)
				curToken.setRefresh_token(token.getRefresh_token());
			if (token.getTokenImportTime() > 0)
				curToken.setTokenImportTime(token.getTokenImportTime());
			if (token.getTokenExpireDate() > 0)
				curToken.setTokenExpireDate(token.getTokenExpireDate());
			super.updateToken(curToken);
		}
		else
		{
			super.updateToken(token);
		}
    }
	
}
