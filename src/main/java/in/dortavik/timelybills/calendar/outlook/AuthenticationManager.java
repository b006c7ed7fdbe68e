/*
 * Attaches a bearer access token to Microsoft Graph requests. A lazily created singleton, guarded
 * by the class lock, reads the token from the OutlookAuthHelper singleton. If fetching the token
 * throws, the request goes on with no Authorization header. resetInstance drops the singleton, so
 * the next getInstance builds a new one.
 */
package in.dortavik.timelybills.calendar.outlook;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import com.microsoft.graph.authentication.IAuthenticationProvider;
import com.microsoft.graph.http.IHttpRequest;

import in.dortavik.timelybills.calendar.outlook.helper.OutlookAuthHelper;

import java.io.IOException;

public class AuthenticationManager implements IAuthenticationProvider {
	
	private static final String TAG = AuthenticationManager.class.getSimpleName();
	
	private static AuthenticationManager INSTANCE;
	
	private AuthenticationManager ()
    {
		
    }
	
	public static AuthenticationManager getInstance()
	{
		// Holding the class lock across both the check and the assignment stops two threads from
		// each creating an instance.
		synchronized (AuthenticationManager.class) 
		{
			if (INSTANCE == null)
			{
				INSTANCE = new AuthenticationManager();
			}
			return INSTANCE;
		}
	}
	
	public static void resetInstance()
	{
		synchronized (AuthenticationManager.class) 
		{
			INSTANCE = null;
		}
	}
	
	
	
	@Override
	public void authenticateRequest(IHttpRequest request) {
		try 
		{
			String token = AuthenticationManager.getInstance().getAccessToken();
			request.addHeader("Authorization", "Bearer " + token);
		} 
		catch (AuthenticatorException | IOException | OperationCanceledException | NullPointerException e) {
			// request is left without an authorization header
		}
		
	}

    /**
     * Returns the OAuth 2.0 access token of the current user
     * @return the access token for the current user
     */
	
	public String getAccessToken() throws AuthenticatorException, IOException, OperationCanceledException
	{
		// getToken is null when no token has been loaded or set, and then this call throws a
		// NullPointerException that authenticateRequest catches.
		return OutlookAuthHelper.getInstance().getToken().getAccess_token();
	}
}
