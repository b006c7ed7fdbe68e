/*
 * Shows a list of insights in a bottom sheet, with each insight's HTML messages in their own
 * WebView. The two factory methods store the title and insights in the fragment arguments, with
 * the insights as JSON. onCreate reads them back, and onViewCreated sets the label and renders the
 * list, so a recreated dialog gets the same data. onStart stretches the sheet to full height and
 * opens it expanded.
 */
package `in`.dortavik.timelybills.assistant.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import app.ui.binding.ImageTextBinding
import app.ui.binding.WebViewBinding2
import app.util.HtmlThemeWrapper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.network.retrofit.model.InsightModel

class AiInsightsDialog : AbstractBottomDialog() {
    private var title: String? = null
    private var insights: List<InsightModel> = emptyList()


    // Title and insights are also kept in the arguments (the insights as JSON, as the alerts
    // store them), so a dialog that the system recreates shows them again.
    private fun setInsights(insights: List<InsightModel>) {
        this.insights = insights
        arguments = (arguments ?: Bundle()).apply { putString("insights", Gson().toJson(insights)) }
    }

    private fun setTitle2(title: String?) {
        this.title = title
        arguments = (arguments ?: Bundle()).apply { putString("dialog_title", title) }
    }

    private var binding: ImageTextBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Outside that window the binding is null
     * and the !! throws.
     */
    private fun getBinding(): ImageTextBinding {
        return binding!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        arguments?.let {
            title = it.getString("dialog_title")
            // The JSON is read as an array and then turned into a list. If the "insights" key is
            // missing, the list stays empty and nothing is rendered.
            it.getString("insights")?.let { json -> insights = Gson().fromJson(json, Array<InsightModel>::class.java).toList() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ImageTextBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = getResources().displayMetrics
        val height = displayMetrics.heightPixels

        val dialog = dialog
        if (dialog != null) {
            // The container view that the Material bottom sheet dialog puts the content in. If it
            // is not found, the sheet keeps its default sizing.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // With fitToContents off and collapse skipped, the sheet opens straight to
                // expanded. The peek height is 70% of the screen height, so a 2000px screen gives
                // 1400px.
                bottomSheetBehavior.setFitToContents(false)
                bottomSheetBehavior.setSkipCollapsed(true)
                bottomSheetBehavior.setPeekHeight((height * 0.7).toInt())
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without a title, as with the single-argument newInstance, this falls back to the
        // ai_insights string.
        getBinding().label.text =
            if (this.title != null) this.title else getString(R.string.ai_insights)
        getBinding().icon.setOnClickListener { v: View? -> dismissDialog(v) }
        renderInsights(this.insights)
    }

    private fun dismissDialog(v: View?) {
        dismiss()
    }

    private fun renderInsights(insights: List<InsightModel>) {
        // Cleared first so that a second render does not append duplicate rows.
        getBinding().container.removeAllViews()
        for (insight in insights) {
            val dialogBinding = WebViewBinding2.inflate(getLayoutInflater())

            var htmlMessages = insight.htmlMessageList
            
            // Messages are joined with no separator. A null list gives an empty page that is still
            // wrapped and shown.
            val insightHtml = htmlMessages?.joinToString("") ?: ""

            val webView = dialogBinding.webView
            webView.settings.javaScriptEnabled = false
            // The base URL is null and the HTML goes through HtmlThemeWrapper before loading.
            webView.loadDataWithBaseURL(
                null, HtmlThemeWrapper.wrapHtml(requireContext(), insightHtml),
                "text/html", "UTF-8", null
            )
            getBinding().container.addView(dialogBinding.root)
        }
    }

    companion object {
        fun newInstance(
            title: String?,
            insights: List<InsightModel>
        ): AiInsightsDialog {
            val dialog = AiInsightsDialog()
            dialog.setTitle2(title)
            dialog.setInsights(insights)
            return dialog
        }

        /**
         * No title is stored, so the dialog label uses the default string.
         */
        fun newInstance(insights: List<InsightModel>): AiInsightsDialog {
            val dialog = AiInsightsDialog()
            dialog.setInsights(insights)
            return dialog
        }
    }
}
