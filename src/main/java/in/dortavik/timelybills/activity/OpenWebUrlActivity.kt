/*
 * Shows a web page whose address arrives as the web_url intent extra. onCreate adds a nested
 * WebUrlFragment that holds the URL, loads it into a JavaScript-enabled WebView, and shows a
 * progress dialog until loading reaches 100. The fragment saves the URL in its own state. After
 * recreation the activity therefore adds no second fragment, and the restored one reloads the page
 * from the saved value. System back is redirected through goBack to AppStartupActivity.
 */
package `in`.dortavik.timelybills.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import dialog.ProgressDialog2
import `in`.dortavik.timelybills.R

class OpenWebUrlActivity : AppCompatBaseActivity() {
    private var webUrl: String? = null
    private val logger: Logger = LoggerFactory.getLogger(OpenWebUrlActivity::class.java)
    private fun goBack() {
        try {
            // CLEAR_TOP with SINGLE_TOP brings an existing AppStartupActivity forward and removes
            // the activities above it instead of stacking a new copy. auto_start=false is passed
            // along, and this activity then finishes.
            val sp = Intent(this, AppStartupActivity::class.java)
            sp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            sp.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            sp.putExtra("auto_start", false)
            startActivity(sp)
            finish()
        } catch (e: Exception) {
            LogUtil.error(logger, "goBack()...unknown exception ", e)
        }
    }

    override fun onBackPressed() {
        LogUtil.info(logger, "onBackPressed()...start ")
        // Replaces the default back handling entirely, so the WebView's own page history is never
        // stepped back through.
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_url_layout)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = getSupportActionBar()
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        if (getIntent() != null && getIntent().getStringExtra("web_url") != null) {
            webUrl = getIntent().getStringExtra("web_url")
            // Skipped when savedInstanceState exists, because the fragment manager restores the
            // earlier fragment; adding one here too would stack two.
            if (webUrl != null && webUrl!!.length > 0 && savedInstanceState == null) {
                LogUtil.info(logger, "onCreate()...WebUrl : " + webUrl)
                val fragment: WebUrlFragment = WebUrlFragment()
                fragment.setUrl(webUrl)
                getSupportFragmentManager().beginTransaction().add(R.id.id_fragment_web_url, fragment).commit()
            }
        }
    }

    class WebUrlFragment : Fragment() {
        private var url: String? = null
        private var progressDialog: ProgressDialog2? = null
        protected fun getProgressDialog(): ProgressDialog2? {
            return progressDialog
        }

        fun setUrl(url: String?) {
            this.url = url
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // Read back in onCreateView when setUrl was never called, which is the case when the
            // system recreates the fragment.
            outState.putString("web_url", url)
        }

        override fun onDestroyView() {
            // Dismissing here keeps the dialog from outliving the view whose loading it reports.
            progressDialog?.dismiss()
            progressDialog = null
            super.onDestroyView()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val webUrlLayout = inflater.inflate(R.layout.web_url_fragment, container, false)


            val webView: WebView = webUrlLayout.findViewById(R.id.id_web_url)
            val webSettings = webView.getSettings()
            webSettings.setJavaScriptEnabled(true)
            val rootActivity = getActivity()
            if (rootActivity != null) {
                // Created only while attached to an activity; otherwise the dialog stays null and
                // the null checks in the progress callback skip it.
                progressDialog = ProgressDialog2(rootActivity)
                progressDialog!!.show()
            }

            webView.setWebChromeClient(object : WebChromeClient() {
                public override fun onProgressChanged(view: WebView, progress: Int) {
                    // setProgress expects 0 to 10000, so the 0 to 100 page progress is scaled by
                    // 100; for example, 40 becomes 4000.
                    rootActivity!!.setProgress(progress * 100)
                    // The dialog is shown again for any progress below 100 and dismissed once
                    // progress reaches 100.
                    if (progress < 100 && getProgressDialog() != null) {
                        getProgressDialog()!!.show()
                    }
                    if (progress == 100) {
                        if (getProgressDialog() != null) {
                            getProgressDialog()!!.dismiss()
                        }
                    }
                }
            })

            webView.setWebViewClient(object : WebViewClient() {
                public override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    Toast.makeText(rootActivity, "Oh no! $description", Toast.LENGTH_SHORT).show()
                }
            })

            // A URL given through setUrl takes priority; otherwise the value saved by
            // onSaveInstanceState is used, and if neither exists url!! throws.
            if (url == null) url = savedInstanceState?.getString("web_url")
            webView.loadUrl(url!!)

            return webUrlLayout
        }
    }

    companion object
}
