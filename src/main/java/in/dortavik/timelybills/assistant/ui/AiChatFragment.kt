package `in`.dortavik.timelybills.assistant.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.assistant.AssistantVariableResolver
import `in`.dortavik.timelybills.assistant.SymphiaChatPage
import app.log.LogUtil
import app.util.LocaleHelper
import app.util.SubscriptionUtils
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets

class AiChatFragment : Fragment() {

    interface Host {
        fun onUpgradePrompt(tier: String, period: String) {}
        fun onClose()
    }

    private var webView: WebView? = null
    private var contentContainer: LinearLayout? = null
    private var loadingText: TextView? = null
    private var closeButton: ImageView? = null
    private val uiHandler = Handler(Looper.getMainLooper())
    private var dotCount = 0

    // Cycles the loading label through one to three trailing dots every 2s.
    private val dotsAnimator = object : Runnable {
        override fun run() {
            dotCount = if (dotCount >= 3) 1 else dotCount + 1
            val base = loadingText?.context?.getString(R.string.ai_loading)?.trimEnd('.') ?: "Loading"
            loadingText?.text = base + ".".repeat(dotCount)
            uiHandler.postDelayed(this, 2000)
        }
    }

    // Fallback reveal, armed in onPageFinished, for when the widget never calls onWidgetReady.
    private val revealWebViewTask = Runnable { revealWebViewFor() }

    private var host: Host? = null
    private var rootView: View? = null
    private var pendingPermissionRequest: PermissionRequest? = null
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onPermissionResult(granted)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtil.info(LOG, "onAttach()...start")
        host = parentFragment as? Host ?: activity as? Host
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtil.info(LOG, "onCreateView()...start")
        return inflater.inflate(R.layout.fragment_ai_chat_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(LOG, "onViewCreated()...start")
        rootView = view
        closeButton = view.findViewById(R.id.btn_close)
        webView = view.findViewById(R.id.web_view)
        contentContainer = view.findViewById(R.id.content_container)
        loadingText = view.findViewById(R.id.txt_loading)

        closeButton?.setOnClickListener { onCloseClick(it) }

        uiHandler.post(dotsAnimator)

        applyWindowInsets(view)
        setupWebView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info(LOG, "onDestroyView()...start")
        uiHandler.removeCallbacks(dotsAnimator)
        uiHandler.removeCallbacks(revealWebViewTask)
        rootView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        rootView = null
        contentContainer = null
        loadingText = null
        closeButton = null
        pendingPermissionRequest?.deny()
        pendingPermissionRequest = null
        webView?.apply {
            stopLoading()
            destroy()
        }
        webView = null
    }

    override fun onDetach() {
        super.onDetach()
        LogUtil.info(LOG, "onDetach()...start")
        host = null
    }

    // ==============================
    // region: click fun's (s) ...
    // ==============================

    private fun onCloseClick(v: View?) {
        host?.onClose()
    }

    // endregion

    private fun applyWindowInsets(root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            val bottomPadding = maxOf(imeBottom, navBottom)
            if (v.paddingBottom != bottomPadding) {
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomPadding)
            }
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    private fun onPermissionResult(granted: Boolean) {
        val request = pendingPermissionRequest ?: return
        pendingPermissionRequest = null
        if (granted) request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        else request.deny()
    }

    /**
     * Single place to hide the "Loading…" overlay and reveal the WebView.
     * Does nothing if the WebView is already visible, so it is safe to call from both
     * the JS bridge and the timeout. The WebView is shown only once its content has been drawn.
     */
    private fun revealWebViewFor() {
        val wv = webView ?: return
        if (wv.visibility == View.VISIBLE) return  // already revealed
        uiHandler.removeCallbacks(dotsAnimator)
        uiHandler.removeCallbacks(revealWebViewTask)

        wv.postVisualStateCallback(1L, object : WebView.VisualStateCallback() {
            override fun onComplete(requestId: Long) {
                if (requestId != 1L || webView == null) return
                wv.visibility = View.VISIBLE
                contentContainer?.visibility = View.GONE
            }
        })
        wv.invalidate()
    }

    /**
     * Configure WebView for the Symphia widget:
     *  - JS and DOM storage enabled, file and content access disabled, mixed content in compatibility mode.
     *  - JS bridge for close, limit reached and widget ready.
     *  - Mic permission requests are checked by [handleSymphiaPermissionRequest].
     * Then resolves the assistant variables off the main thread and loads the widget page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        LogUtil.info(LOG, "setupSymphiaWebView()...start")
        val wv = webView ?: return
        wv.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = false
            setSupportZoom(false)
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = false
        }
        wv.addJavascriptInterface(SymphiaBridge(), "SymphiaAndroid")
        wv.webViewClient = PageLoadClient()
        wv.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                activity?.runOnUiThread { handleSymphiaPermissionRequest(request) }
            }

            override fun onConsoleMessage(msg: ConsoleMessage?): Boolean {
                msg ?: return true
                LogUtil.info(LOG, "JS ${msg.messageLevel()}: ${msg.message()} [${msg.sourceId()}:${msg.lineNumber()}]")
                return true
            }
        }

        val prefs = TimelyBillsApplication.getPreferences()
        val authToken = UserSession.getAuthToken()
        val fullName = authToken?.let { if (it.isEmpty()) "" else it.split(" ").getOrNull(1) } ?: ""
        val firstName = prefs?.getString("firstName", "") ?: ""
        // Account language
        val userLanguage = prefs?.getString("key_language_code", LocaleHelper.defaultLanguage)
            ?: LocaleHelper.defaultLanguage
        // Map local subscription helper → widget plan
        val plan = if (SubscriptionUtils.isProUser()) "premium" else "free"
        // Detect dark mode for widget theme sync
        val isDarkMode = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        LogUtil.info(
            LOG,
            "setupSymphiaWebView() plan=$plan language=$userLanguage isDark=$isDarkMode"
        )
        val appContext = requireContext().applicationContext

        viewLifecycleOwner.lifecycleScope.launch {
            val variables = withContext(Dispatchers.IO) {
                AssistantVariableResolver.resolveVariables2(appContext)
            }
            val initialQuery = arguments?.getString("arg_user_query")

            // Re-check after async work — the fragment may have been detached or the
            // WebView destroyed while variable resolution was in flight.
            if (!isAdded || webView == null) return@launch

            val html = SymphiaChatPage.buildHtml(
                appContext,
                fullName,
                firstName,
                userLanguage,
                plan,
                isDarkMode,
                variables,
                UserSession.getSignedInUserId2(),
                initialQuery,
            )

            webView?.loadDataWithBaseURL(
                "https://embed.symphia.ai/",
                html,
                "text/html",
                StandardCharsets.UTF_8.name(),
                null
            )
        }
    }

    /**
     * Called from the [WebChromeClient.onPermissionRequest] callback. The mic is granted
     * only when both conditions hold:
     *  1. The widget requested AUDIO_CAPTURE.
     *  2. The page origin is https on symphia.ai (or a subdomain) — anything else is refused.
     * If the app does not hold RECORD_AUDIO yet, it is requested first and the answer
     * is passed on to the page.
     */
    private fun handleSymphiaPermissionRequest(request: PermissionRequest) {
        val wantsMic = request.resources.contains(
            PermissionRequest.RESOURCE_AUDIO_CAPTURE
        )
        val trustedOrigin = request.origin.let(::isTrustedOrigin)
        if (!wantsMic || !trustedOrigin) {
            LogUtil.info(
                LOG,
                "handleSymphiaPermissionRequest() denied wantsMic=$wantsMic origin=${request.origin}"
            )
            request.deny()
            return
        }
        val ctx = context ?: run {
            request.deny()
            return
        }
        val granted = ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        else {
            pendingPermissionRequest = request
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun isTrustedOrigin(origin: Uri): Boolean {
        if (!origin.toString().startsWith("https://")) return false
        val host = origin.host ?: return false
        return host.equals("symphia.ai", ignoreCase = true)
                || host.endsWith(".symphia.ai", ignoreCase = true)
    }

    // ── JS bridge ────────────────────────────────────────────────────────────
    private inner class SymphiaBridge {

        @JavascriptInterface
        fun onWidgetReady() {
            LogUtil.info(LOG, "SymphiaBridge.onWidgetReady()...start")
            activity?.runOnUiThread { revealWebViewFor() }
        }

        @JavascriptInterface
        fun onCloseRequested() {
            LogUtil.info(LOG, "SymphiaBridge.onCloseRequested()...start")
            activity?.runOnUiThread { host?.onClose() }
        }

        @JavascriptInterface
        fun onLimitReached(tier: String, period: String) {
            LogUtil.info(LOG, "SymphiaBridge.onLimitReached() tier=$tier period=$period")
            activity?.runOnUiThread { host?.onUpgradePrompt(tier, period) }
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(AiChatFragment::class.java)

        fun create(): AiChatFragment = AiChatFragment()
        /** Creates the chat fragment with [query] as its initial user query. */
        fun createWithQuery(query: String?): AiChatFragment = AiChatFragment().apply {
            arguments = Bundle().apply { putString("arg_user_query", query) }
        }
    }

    // ── WebViewClient ────────────────────────────────────────────────────────
    // The JS bridge is the primary reveal path; after each page load this arms an
    // 8s fallback reveal in case the widget never reports that it is ready.
    private inner class PageLoadClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogUtil.info(LOG, "onPageFinished url=$url")
            uiHandler.postDelayed(revealWebViewTask, 8000)
        }
    }
}
