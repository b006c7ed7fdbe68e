/*
 * Builds an OAuth authorization URL from the configured endpoint, client id, requested scope and
 * redirect URI, and opens it in a browser custom tab. The response type is fixed to code, so the
 * redirect is expected to carry an authorization code that a later token exchange uses.
 */
package auth;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OAuthAuthorizer {

    private static final Logger LOG = LoggerFactory.getLogger(OAuthAuthorizer.class);

    private String clientId;
    private String clientSecret;
    private String authUrl;
    private String redirectUri;

    // Constructor
    public OAuthAuthorizer (String clientId, String clientSecret, String authUrl, String redirectUri) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.authUrl = authUrl;
        this.redirectUri = redirectUri;
    }

    /**
     * Opens the authorization page for the given scope.
     * @param scope - the scope which needs to be accessed
     *
     */
    public void authorize2(Context context, String scope) {
        try {
            // The query parameters are appended to whatever query the parsed endpoint already
            // holds, and appendQueryParameter encodes each value.
            Uri authUri = Uri.parse(authUrl);
            // generate authorization URI
            Uri uri = authUri.buildUpon().appendQueryParameter("client_id", clientId)
                    .appendQueryParameter("scope", scope)
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("redirect_uri", redirectUri).build();


            LogUtil.debug(LOG, "asyncTaskCompleted()...uri: "+authUri.toString());

            // open authorization URI in a custom tab
            new CustomTabsIntent.Builder().build().launchUrl(context, uri);

        } catch (Exception e) {
            // Any exception from parsing or launching is only logged, so the caller gets no signal
            // that the page failed to open.
            LogUtil.error(LOG, "authorize()...end ", e);
        }
    }
}
