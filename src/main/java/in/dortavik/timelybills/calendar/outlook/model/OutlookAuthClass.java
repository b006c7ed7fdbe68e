/*
 * Names the form fields and fixed values of an OAuth authorization-code token request and the keys
 * read from the responses. An instance holds the list of AccountInfo entries found under the data
 * key.
 */
package in.dortavik.timelybills.calendar.outlook.model;

import java.util.List;

public class OutlookAuthClass {

    // Request Parameter
    public static String REQUEST_NAME_client_id     = "client_id";
    public static String REQUEST_NAME_client_secret = "client_secret";
    public static String REQUEST_NAME_code          = "code";
    public static String REQUEST_NAME_grant_type    = "grant_type";
    public static String REQUEST_NAME_redirect_uri  = "redirect_uri";

    /**
     * Sent as the grant_type value; in OAuth 2.0 the authorization_code grant trades the code
     * field for tokens.
     */
    public static String REQUEST_VAL_grant_type             = "authorization_code";
    public static String REQUEST_VAL_redirect_uri           = "https://localhost";


    // Response Parameter
    public static String ARG_NAME_data                    = "data";
    public static String RESPONSE_NAME_access_token       = "access_token";


    public static String RESPONSE_NAME_userPrincipalName           = "userPrincipalName";

    public static String RESPONSE_NAME_timeZone           = "timeZone";



    /**
     * Null until setData is called, and getData hands back this same list reference with no copy.
     */
    private List<AccountInfo> data;

    public List<AccountInfo> getData() {
        return data;
    }

    public void setData(List<AccountInfo> data) {
        this.data = data;
    }
}
