/*
 * Holds the OAuth 2.0 settings for the Microsoft identity platform's common endpoint: the redirect
 * URI, the requested calendar, mailbox-settings and profile scopes, the authorize, token and
 * logout URLs, and the grant types for exchanging an authorization code and a refresh token.
 */
package in.dortavik.timelybills.calendar.outlook;

public class OutlookConstants 
{
	public static String REDIRECT_URI ="https://localhost";
	public static String SCOPE_FOR_CALENDAR = "calendars.read calendars.readwrite offline_access user.readbasic.all openid MailboxSettings.Read";

	

	public static String LOG_OUT_URL_FOR_BUSINESS = "https://login.microsoftonline.com/common/oauth2/v2.0/logout";
	public static String OAUTH_URL_FOR_BUSINESS = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize";
	public static String TOKEN_URL_FOR_BUSINESS = "https://login.microsoftonline.com/common/oauth2/v2.0/token";
	
    public static String AUTH_GRANT_TYPE = "authorization_code";
    public static String TOKEN_GRANT_TYPE = "refresh_token";

}
