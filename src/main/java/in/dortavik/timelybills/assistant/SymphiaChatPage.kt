/*
 * Builds a complete HTML page as a string for a WebView that embeds the chat widget inline. The
 * tenant id and secret come from string resources, and the caller's values are packed into one
 * JSON config: plan, name, language and extra variables under memory.variables, the auth token
 * under memory.secrets, plus userId and initialMessage when present. The page defines a queue
 * stub, loads the widget loader script asynchronously and calls init with that config. It reports
 * widget close, chat-limit and ready events to a SymphiaAndroid JavaScript object when the host
 * has provided one.
 */
package `in`.dortavik.timelybills.assistant

import android.content.Context
import `in`.dortavik.timelybills.R
import org.json.JSONObject

/**
 * Generates inline HTML page for Symphia chatbot.
 *
 * All secrets (tenant ID, secret key) are injected from
 * strings.xml — never hardcoded.
 *
 * @param authToken User authentication token passed to chatbot.
 * @param userName Logged-in user's name.
 * @param language Preferred response language.
 * @param plan User's subscription plan.
 * @param userId User ID passed to the widget config.
 * @param extraVariables additional template variables.
 * @param context Context — used to read secrets from strings.xml.
 * @param darkTheme True for dark theme, false for light theme.
 * @param initialMessage An optional initial message to send to the chatbot as soon as the widget loads.
 * @return HTML string for WebView loading.
 */
object SymphiaChatPage {

    /**
     * Blank arguments are left out of the config instead of being sent as empty strings; darkTheme
     * and the resource values are always written.
     */
    fun buildHtml(
        context: Context,
        authToken: String,
        userName: String,
        language: String,
        plan: String,
        darkTheme: Boolean,
        extraVariables: Map<String, String>,
        userId: String,
        initialMessage: String?
    ): String {

        // Both values are read on every call and written into the page's config, so they end up in
        // the page source.
        val tenantId = context.getString(R.string.symphia_tenant_id)
        val secret   = context.getString(R.string.symphia_secret)

        // Page background matching the widget theme.
        val bgColor = if (darkTheme) "#121212" else "#FFFFFF"

        // Later puts to the same key replace earlier ones, so an extra variable named plan, name
        // or language overrides the value set above.
        val variables = JSONObject()

        if (!plan.isNullOrBlank()) {
            variables.put("plan", plan)
        }

        if (!userName.isNullOrBlank()) {
            variables.put("name", userName)
        }

        if (!language.isNullOrBlank()) {
            variables.put("language", language)
        }

        // Pairs with a blank key or blank value are dropped; e.g. {"bills": "no", "": "x"} adds
        // only bills.
        for ((key, value) in extraVariables) {
            if (!key.isNullOrBlank() && !value.isNullOrBlank()) {
                variables.put(key, value)
            }
        }

        val memory = JSONObject()

        // memory.variables is added only when at least one variable survived the blank checks.
        if (variables.length() > 0) {
            memory.put("variables", variables)
        }

        if (!authToken.isNullOrBlank()) {
            // The auth token goes in a nested secrets object, kept apart from the variables map.
            memory.put("secrets", JSONObject().put("auth_token", authToken))
        }

        // Build widget config.
        val config = JSONObject()
            .put("tenantId", tenantId)
            .put("secret", secret)
            .put("apiBaseUrl", "https://api.symphia.ai")
            .put("mode", "inline")
            .put("target", "#symphia-chat")
            .put("dark_theme", darkTheme)

        if (!userId.isNullOrBlank()) {
            config.put("userId", userId)
        }

        // Optional message sent when the widget loads; skipped when null or blank.
        if (!initialMessage.isNullOrBlank()) {
            config.put("initialMessage", initialMessage)
        }

        // With no variables and a blank token, memory stays empty and the config carries no memory
        // key at all.
        if (memory.length() > 0) {
            config.put("memory", memory)
        }

        // Escape "</" so the JSON cannot close the surrounding script tag.
        val configJson = config.toString().replace("</", "<\\/")

        // bgColor and configJson are interpolated into the raw string, and configJson lands as a
        // JavaScript object literal in symphia("init", ...). Every bridge call checks that
        // SymphiaAndroid and the method exist and swallows its exceptions, so the page runs
        // without the bridge. limit_reached passes tier and period from the event detail, or empty
        // strings if absent. onWidgetReady fires at most once because both the observer and the
        // 8000 ms fallback go through notifyOnce; e.g. mutations at 0, 100 and 200 ms settle at
        // 450 ms, and Android is told two frames later. Without MutationObserver only the fallback
        // applies.
        return """<!DOCTYPE html>
        <html>
        <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">

        <style>
        html, body {
            margin: 0;
            padding: 0;
            width: 100%;
            height: 100%;
            overflow: hidden;
            background: ${bgColor};
            font-family: -apple-system, BlinkMacSystemFont, sans-serif;
        }

        #symphia-chat {
            width: 100%;
            height: 100vh;
        }
        </style>
        </head>

        <body>

        <div id="symphia-chat"></div>

        <script>
        function notifyCloseRequested() {
            console.log('[Symphia] symphia:closed event received');
            if (window.SymphiaAndroid && typeof SymphiaAndroid.onCloseRequested === 'function') {
                try { SymphiaAndroid.onCloseRequested(); } catch (e) {}
            }
        }

        /*
         * Widget-initiated close — fired by the Symphia widget itself (e.g. an
         * in-widget close/back action), as opposed to the app's own overlaid
         * close button (handled natively). Forwarded to Android so the hosting
         * sheet/dialog dismisses in lockstep with the widget.
         */
        window.addEventListener('symphia:closed', notifyCloseRequested);

        /*
         * Free-user chat limit reached — fired by the Symphia widget when a
         * free-tier user exhausts their all-time message cap. Forwarded to
         * Android so the host can open the upgrade/paywall sheet.
         */
        window.addEventListener('symphia:limit_reached', function (e) {
            console.log('[Symphia] symphia:limit_reached event received');
            if (window.SymphiaAndroid && typeof SymphiaAndroid.onLimitReached === 'function') {
                var tier   = (e.detail && e.detail.tier)   || '';
                var period = (e.detail && e.detail.period) || '';
                try { SymphiaAndroid.onLimitReached(tier, period); } catch (err) {}
            }
        });

        (function () {
            function notifyWidgetReady() {
                if (window.SymphiaAndroid && typeof SymphiaAndroid.onWidgetReady === 'function') {
                    try { SymphiaAndroid.onWidgetReady(); } catch (e) {}
                }
            }

            var target = document.getElementById('symphia-chat');
            var notified = false;
            function notifyOnce() {
                if (notified) return;
                notified = true;
                // Two animation frames guarantee the browser has actually
                // painted the settled DOM before we tell Android it's safe
                // to swap the loading overlay for the WebView.
                requestAnimationFrame(function () {
                    requestAnimationFrame(notifyWidgetReady);
                });
            }

            if (target && window.MutationObserver) {
                // The widget's first DOM child (e.g. an empty wrapper/iframe)
                // shows up well before it's actually populated with visible
                // content — Symphia mounts in several bursts. Instead of
                // firing on the first mutation, wait for mutations to go
                // *quiet* for QUIET_MS, which reliably lands after the
                // widget's initial render has settled.
                var QUIET_MS = 250;
                var quietTimer = null;
                var observer = new MutationObserver(function () {
                    if (target.childNodes.length === 0) return;
                    if (quietTimer) clearTimeout(quietTimer);
                    quietTimer = setTimeout(function () {
                        notifyOnce();
                        observer.disconnect();
                    }, QUIET_MS);
                });
                observer.observe(target, {
                    childList: true,
                    subtree: true,
                    attributes: true,
                    characterData: true
                });
            }

            // Safety net: reveal even if the widget fails to load or the
            // observer never fires, so the user isn't stuck on the overlay.
            setTimeout(notifyOnce, 8000);
        })();

        (function (w, d, s) {
            w.symphia = w.symphia || function () {
                (w.symphia.q = w.symphia.q || []).push(arguments);
            };

            var j = d.createElement(s);
            j.async = 1;
            j.src = "https://embed.symphia.ai/loader.js";
            d.head.appendChild(j);
        })(window, document, "script");

        symphia("init", ${configJson});
        </script>

        </body>
        </html>"""
    }
}
