/*
 * Shows a web page, whose address arrives as the "url" intent extra, inside a WebView under a
 * toolbar whose up arrow acts as back. onCreate reads the extra, then sets up the toolbar and the
 * WebView, and only then loads the address, so the page loads into an already configured view. A
 * missing or empty address closes the screen. A progress dialog opened during setup follows the
 * page's load progress, and back presses step through the WebView's history before leaving.
 */
package `in`.dortavik.timelybills.partneroffers

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.log.LogUtil
import dialog.ProgressDialog2
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import org.slf4j.LoggerFactory

class PartnerOffersActivity : AppCompatBaseActivity() {
    private var webView: WebView? = null
    private var progressDialog: ProgressDialog2? = null
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.partner_offers_activity)
        // A missing extra leaves url null, which loadPartnerOffersUrl later treats as a reason to
        // finish.
        url = getIntent()?.getStringExtra("url")
        setupToolbar()
        setupWebView()
        loadPartnerOffersUrl()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Closes the progress dialog before the window goes away and releases the WebView; both are
     * nullable because setup may not have assigned them.
     */
    override fun onDestroy() {
        progressDialog?.dismiss()
        webView?.destroy()
        super.onDestroy()
    }

    /**
     * Back goes to the previous page while the WebView has history; otherwise, or with no WebView,
     * normal back handling closes the activity.
     */
    override fun onBackPressed() {
        webView?.let { webView ->
            if (webView.canGoBack()) webView.goBack()
            else super.onBackPressed()
        } ?: super.onBackPressed()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar_main_toolbar))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setTitle(getString(R.string.title_partner_offers))
    }

    private fun setupWebView() {
        webView = findViewById(R.id.wv_partner_offers)
        webView?.let {
            it.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            progressDialog =
                ProgressDialog2(this)
                    .apply {
                        show()
                    }
            it.webChromeClient =
                object : WebChromeClient() {
                    override fun onProgressChanged(
                        view: WebView?,
                        newProgress: Int,
                    ) {
                        // Scales WebView progress (0 to 100) to the 0 to 10000 range of
                        // Activity.setProgress, so 45 becomes 4500.
                        setProgress(newProgress * 100)
                        // Every callback below 100 shows the dialog again, so a dialog already
                        // dismissed for one page reappears when a new load reports progress. It is
                        // dismissed only at exactly 100.
                        if (newProgress < 100) {
                            progressDialog?.show()
                        }
                        if (newProgress == 100) {
                            progressDialog?.dismiss()
                        }
                    }
                }
            it.webViewClient =
                object : WebViewClient() {
                    // Reports only the description in a short toast; the page is left as it is and
                    // the activity stays open.
                    override fun onReceivedError(
                        view: WebView?,
                        errorCode: Int,
                        description: String?,
                        failingUrl: String?,
                    ) {
                        Toast
                            .makeText(
                                this@PartnerOffersActivity,
                                "Error: $description",
                                Toast.LENGTH_SHORT,
                            ).show()
                    }
                }
        }
    }

    private fun loadPartnerOffersUrl() {
        // The !! below holds because this check rules out null, and url is assigned only in
        // onCreate.
        if (!url.isNullOrEmpty()) {
            LogUtil.info(logger, "loadPartnerOffersUrl()... URL: $url")
            webView?.loadUrl(url!!)
        } else {
            LogUtil.info(logger, "loadPartnerOffersUrl()... URL is null or empty")
            finish()
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(PartnerOffersActivity::class.java)
    }
}
