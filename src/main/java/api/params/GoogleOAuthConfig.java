/*
 * Holds string constants naming OAuth token-request parameters (grant type, client credentials,
 * redirect URI, code) and further request and response keys such as alt, key, access and refresh
 * tokens, items and timeZone.
 */
package api.params;

public abstract class GoogleOAuthConfig {
    public static String GRANT_TYPE = "grant_type";
    public static String CLIENT_ID = "client_id";
    public static String CLIENT_SECRET = "client_secret";
    public static String REDIRECT_URI = "redirect_uri";
    public static String CODE = "code";
    /**
     * A value, not a key: the grant type sent under GRANT_TYPE when exchanging an authorization
     * code.
     */
    public static String AUTHORIZATION_CODE = "authorization_code";

    public static String ALT = "alt";
    public static String KEY = "key";
    public static String JSON = "json";
    public static String ACCESS_TOKEN = "access_token";
    public static String REFRESH_TOKEN = "refresh_token";
    public static  String ITEMS = "items";
    public static String TIME_ZONE = "timeZone";
    public static String PRIMARY = "primary";



}
