/*
 * Shows a bottom sheet that pages through entries built from three parallel string-array
 * resources, using a ViewPager2 with a PageIndicatorView under it. onCreate loads the pages before
 * any view exists. onViewCreated sizes the sheet to 70% of the screen height and attaches the
 * adapter. It also registers a page callback that keeps the indicator and the action label in step
 * with the pager. Tapping the dots container advances one page, or dismisses on the last one; the
 * close icon always dismisses.
 */
package `in`.dortavik.timelybills.home.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.log.LogUtil
import app.ui.binding.HomePagerBinding
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import whatsnew.WhatsNewPage
import whatsnew.WhatsNewPagerAdapter

class WhatsNewDialog : AbstractBottomDialog() {

    private val logger = LoggerFactory.getLogger(WhatsNewDialog::class.java)

    private var binding: HomePagerBinding? = null
    /**
     * Copied from pages.size in onViewCreated and used by onNextClicked and the page callback. It
     * stays 0 when appContext is null.
     */
    private var pageCount: Int = 0

    /**
     * Filled in onCreate, so the adapter receives the complete list when the view is set up.
     */
    private val pages = ArrayList<WhatsNewPage>()

    /* ---------------- Lifecycle ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.info(logger,"onCreate()...starts")
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogThemeReduced
        )

        // appContext is inherited from AbstractBottomDialog; onViewCreated skips all pager setup
        // when it is null.
        appContext = activity

        loadPages()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        LogUtil.info(logger,"onCreateView()...starts")

        binding = HomePagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the bottom sheet height to 70% of screen height
        val sheet = view.parent as View
        val params = sheet.layoutParams
        val screenHeight = resources.displayMetrics.heightPixels
        // For example, a screen 2400 px tall gives a sheet 1680 px tall.
        params.height = (screenHeight * 0.7).toInt()
        sheet.layoutParams = params

        if (appContext != null) {
            pageCount = pages.size
            // Adapter
            binding?.pager?.adapter = WhatsNewPagerAdapter(
                appContext,
                pages
            )

            binding?.pageIndicator?.setPageCount(pageCount)
            // Starts the indicator at 0 to match the pager's initial item.
            binding?.pageIndicator?.setCurrentPage(0)

            // Page listener
            binding?.pager?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding?.pageIndicator?.setCurrentPage(position)

                    // With 3 pages, position 2 shows got_it, while positions 0 and 1 show next.
                    if (position == pageCount - 1) {
                        binding?.skipText?.text = resources.getString(R.string.got_it)
                    } else {
                        binding?.skipText?.text = resources.getString(R.string.next)
                    }
                }
            })
        }

        // The dots container acts as the next/finish button.
        binding?.dotsContainer?.setOnClickListener({ v -> onNextClicked() })
        binding?.closeIcon?.setOnClickListener { _ -> onCloseClicked() }
    }

    /* ---------------- Data ---------------- */

    private fun loadPages() {
        try {
            // Clearing first means a repeated call does not duplicate pages.
            pages.clear()

            val titles = resources.getStringArray(R.array.whats_new_titles).toList()
            val descriptions = resources.getStringArray(R.array.whats_new_descriptions).toList()
            val images = resources.getStringArray(R.array.whats_new_icons).toList()

            // The title count decides the page count. The description and icon arrays are read
            // with the same index and must be at least as long; a shorter one throws, which the
            // catch absorbs, keeping the pages added so far.
            for (i in titles.indices) {
                val page = WhatsNewPage(
                    title = titles[i],
                    description = descriptions[i],
                    imageRes = images[i],
                    0
                )
                pages.add(page)
            }
        } catch (e: Exception) {
            LogUtil.info(logger,"")
        }
    }

    /* ---------------- UI Actions ---------------- */

    private fun onNextClicked() {
        // Does nothing once the view or pager is gone.
        val currentItem = binding?.pager?.currentItem ?: return

        // With pageCount 3, items 0 and 1 advance and item 2 dismisses.
        if (currentItem < pageCount - 1) {
            binding?.pager?.setCurrentItem(currentItem + 1)
        } else {
            dismiss()
        }
    }

    /* ---------------- UI Actions ---------------- */

    private fun onCloseClicked() {
        dismiss()
    }

    companion object
}
