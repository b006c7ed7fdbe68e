/*
 * Shows a web page in a WebView with JavaScript enabled, loading the URL taken from a
 * RequestConfig passed in the fragment's arguments. Navigation inside the page is handled by
 * MXWebViewClient, which is built from the same config. An inner chrome client shows the progress
 * bar while a page loads and hides it when loading is done. Before loading, the fragment publishes
 * the config's account id and offline flag to an activity-scoped AccountDetailViewModel. The
 * config must already be set in onCreate, so the fragment has to be created with
 * newInstance(RequestConfig).
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.HelpSupportActivity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4

class MxWebWidgetFragment : AbstractFragmentV4() {
    /**
     * Assigned only in onCreate and only when the arguments hold "request_config". Reading it
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var requestConfig: RequestConfig
    private lateinit var progressBar: ProgressBar
    private lateinit var supportLink: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if(it.containsKey("request_config")) {
                // The !! throws if the key is present but maps to null.
                requestConfig = it.getParcelable("request_config")!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mx_widget, container,false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set page title
        activity?.title = getString(R.string.mx_connect_your_account)

        val webViewClient = MXWebViewClient(
            requireActivity(),
            requestConfig.widgetURL,
            requestConfig.memberId,
            requestConfig.financialInstitutionId
        )

        // set view model
        val accountDetailViewModel = ViewModelProvider(activity as FragmentActivity).get(AccountDetailViewModel::class.java)
        // The provider is scoped to the activity, so this view model instance is shared with any
        // other fragment of the same activity.
        accountDetailViewModel.setAccountDetailMutableLiveData(AccountInfo(requestConfig.accountId, requestConfig.isOfflineAccount))
        val mWebView: WebView = view.findViewById(R.id.mx_web_page)
        progressBar = view.findViewById(R.id.mx_progress_bar)
        supportLink = view.findViewById(R.id.mx_support_link)
        val webSettings: WebSettings = mWebView.settings
        // Both clients are attached before loadUrl, so the first page's navigation and progress
        // events already reach them.
        mWebView.webViewClient = webViewClient
        // The SetJavaScriptEnabled lint warning is suppressed on this method for this line.
        webSettings.javaScriptEnabled = true
        mWebView.webChromeClient = WebViewChromeClient()

        mWebView.loadUrl(requestConfig.widgetURL)

        // Opens the help screen as a new activity on top, leaving this fragment and its WebView in
        // place.
        supportLink.setOnClickListener {
            val intent = Intent(activity, HelpSupportActivity::class.java)
            startActivity(intent)
        }
    }

    inner class WebViewChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress runs from 0 to 100, and only exactly 100 hides the bar. A later page load
            // starts below 100 again, so the bar shows once more.
            if(newProgress == 100) {
                progressBar.visibility = View.GONE
            } else {
                progressBar.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment MxWebWidgetFragment.
         */
        @JvmStatic
        fun newInstance() = MxWebWidgetFragment()

        @JvmStatic
        fun newInstance(requestConfig: RequestConfig): MxWebWidgetFragment {
            val fragment = MxWebWidgetFragment()
            val args =  Bundle()
            // Uses the same key that onCreate checks. A different key would leave requestConfig
            // unset.
            args.putParcelable("request_config", requestConfig)
            fragment.setArguments(args)
            return  fragment
        }
    }
}
