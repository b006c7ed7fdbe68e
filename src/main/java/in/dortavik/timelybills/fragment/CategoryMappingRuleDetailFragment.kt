/*
 * Shows one merchant-to-category mapping rule and lets the user edit or delete it. newInstance
 * puts the CategoriesMapping into the arguments, and onCreate reads it back under the same key.
 * onViewCreated fills the layout slots and caches the merchant and category names for a formatted
 * HTML sentence. The options menu offers edit and delete. Edit replaces the content frame with the
 * edit fragment. Delete opens a bottom sheet that reports back through onTypeSelected, which sends
 * the update request and, on success, leaves the screen and starts a sync.
 */
package `in`.dortavik.timelybills.fragment

import app.ui.binding.GridLayoutBinding
import app.log.LogUtil
import app.util.CategoryHelper
import app.util.IconUtils
import app.util.UiHelper
import org.slf4j.LoggerFactory
import app.api.SyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.asynchandler.model.UpdateCategoryMappingModel
import `in`.dortavik.timelybills.view.CategoryMappingDeleteBottomSheet

class CategoryMappingRuleDetailFragment : AbstractFragmentV4(), CategoryMappingDeleteBottomSheet.TypeSelectionListener {
    /**
     * Set only in onCreate from the arguments. onViewCreated and the menu actions read it, so the
     * fragment must be built with the mapping under "CATEGORIES_MAPPING_MODEL".
     */
    private lateinit var categoriesMapping: CategoriesMapping
    /**
     * The three names start empty, so String.format in onViewCreated gets "" for any part not
     * found.
     */
    private var toCategoryName:String=""
    private var merchantName:String=""
    private var categoryName:String=""
    private var editMenuItem: MenuItem? = null
    private var saveMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null
    private lateinit var binding: GridLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        try {
            if (arguments != null && requireArguments().containsKey("CATEGORIES_MAPPING_MODEL")) {
                categoriesMapping =
                    requireArguments().getSerializable("CATEGORIES_MAPPING_MODEL") as CategoriesMapping
            }
        } catch (e: Exception) {
            // A failed read or cast is only logged, leaving categoriesMapping unset.
            LogUtil.info(logger, "onCreate CategoryMappingRuleDetailFragment loading ...")
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_detail_view, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = GridLayoutBinding.inflate(layoutInflater, container, false)

        return binding.root

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.item_edit -> {
                startEditFragment()

            }
            R.id.item_delete -> {

                // The bottom sheet gets this fragment as its listener, so the user's choice comes
                // back through onTypeSelected.
                val hostActivity = context as AppCompatActivity?
                val dialogFragment: DialogFragment = CategoryMappingDeleteBottomSheet(this, true)
                // Show the dialog.
                dialogFragment.show(hostActivity!!.supportFragmentManager, "df")

            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The transaction is added to the back stack under the edit fragment's class name, so Back
     * returns to this detail screen; any exception from building or committing it is logged.
     */
    private fun startEditFragment() {
        val categoriesMappingEditFragment =
            EditCategoryMappingRuleFragment.createInstanceWithMapping(categoriesMapping)
        try {
            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack(EditCategoryMappingRuleFragment::class.java.name)
                .replace(
                    R.id.content_frame,
                    categoriesMappingEditFragment,
                    EditCategoryMappingRuleFragment::class.java.name
                ).commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startFragment()...unknown exception.", e)
        }
    }
    companion object {

        private val logger = LoggerFactory.getLogger(CategoryMappingRuleDetailFragment::class.java)

        /**
         * The key here must match the one onCreate checks, or the mapping is never read.
         */
        fun newInstance(categoriesMapping: CategoriesMapping): CategoryMappingRuleDetailFragment {
            val fragment = CategoryMappingRuleDetailFragment()
            val args = Bundle()
            args.putSerializable("CATEGORIES_MAPPING_MODEL", categoriesMapping)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each prepare pass resets visibility: edit and delete are shown and save is hidden. findItem
     * returns null when the menu has no such item, hence the checks.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // edit menu item
        editMenuItem = menu.findItem(R.id.item_edit)
        saveMenuItem = menu.findItem(R.id.item_save)
        deleteMenuItem = menu.findItem(R.id.item_delete)
        if (editMenuItem != null) {
            editMenuItem!!.isVisible = true
        }
        if (deleteMenuItem != null) {
            deleteMenuItem!!.isVisible = true
        }
        if (saveMenuItem != null) {
            saveMenuItem!!.isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title =
            resources.getString(R.string.title_merchant_category_mapping_rule)
        // The merchant icon is drawn only when there is a merchant name and a non-empty logo URL;
        // otherwise binding.tertiary keeps its layout content.
        if (categoriesMapping?.merchantName != null && categoriesMapping?.merchantLogoUrl!=null&&categoriesMapping?.merchantLogoUrl!!.isNotEmpty()) {
            IconUtils.displayMerchantIcon2(
                categoriesMapping!!.merchantName,
                categoriesMapping!!.merchantLogoUrl,
                binding.tertiary,
                context,
                null
            )
        }

        if (categoriesMapping?.merchantName != null && !(categoriesMapping?.merchantName!!.isEmpty())) {
            // merchantName is cached only when non-empty, so the sentence below gets "" for a
            // blank merchant.
            merchantName=categoriesMapping!!.merchantName!!
            binding.slot7.text = categoriesMapping!!.merchantName
        }
        // The source category icon goes into binding.primary, and the target category icon below
        // goes into binding.secondary; both need the mapping's type as well as an id.
        if (categoriesMapping?.categoryId != null && categoriesMapping?.type != null) {
            UiHelper.setCategoryIcon(
                this.requireActivity(),
                categoriesMapping!!.type!!,
                categoriesMapping!!.categoryId!!,
                binding.primary
            )
        }
        if (categoriesMapping?.categoryId != null && categoriesMapping?.type != null){
            // If findCategory returns null, the name falls back to "", so the label keeps its
            // layout default.
            categoryName=CategoryHelper().findCategory(categoriesMapping!!.categoryId, categoriesMapping!!.type)?.name ?: ""
            if (categoryName.isNotEmpty()) {
                binding.slot2.text = categoryName
            }
        }
        if (categoriesMapping?.toCategoryId != null && categoriesMapping?.type != null) {

            UiHelper.setCategoryIcon(
                this.requireActivity(),
                categoriesMapping!!.type!!,
                categoriesMapping!!.toCategoryId!!,
                binding.secondary
            )
        }
        if (categoriesMapping?.toCategoryId != null && categoriesMapping?.type != null){

            toCategoryName=CategoryHelper().findCategory(categoriesMapping!!.toCategoryId, categoriesMapping!!.type)?.name ?: ""
            if (toCategoryName.isNotEmpty()) {
                binding.slot3.text = toCategoryName
            }
        }
        // Arguments are passed in the order merchant, source category, target category. For
        // example, with merchant "Cafe", source "Food" and a target id that findCategory cannot
        // resolve, the third argument is "". The result is parsed as HTML with paragraph
        // separators turned into single line breaks.
        val trxText=getString(R.string.transaction_text_now)
        binding.slot4.text= HtmlCompat.fromHtml(String.format(trxText,merchantName,categoryName,toCategoryName),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        val trxTextCategory=getString(R.string.transaction_text_next)
        binding.slot5.text= trxTextCategory

    }

    /**
     * The code chosen in the bottom sheet is passed through unchanged as the request type.
     */
    override fun onTypeSelected(requestTypeCode: Int) {
        sendCategoryMappingUpdate(requestTypeCode)
    }

    private fun sendCategoryMappingUpdate(requestTypeCode: Int) {
        // The coroutine runs on the main thread in GlobalScope, so it is not cancelled when the
        // fragment goes away. It uses requireActivity and the fragment's activity after the
        // request returns.
        GlobalScope.launch(Dispatchers.Main) {

                // The request always sends action 2 (delete) and startTime 0; only the mapping id
                // and the code from the bottom sheet vary.
                val updateCategoryMappingModel =
                    UpdateCategoryMappingModel(
                        trxId = categoriesMapping!!.trxId,
                        startTime = 0L,
                        categoriesMapping = arrayListOf(
                            CategoriesMapping(
                                action = 2,
                                requestType = requestTypeCode,
                                id = categoriesMapping!!.id,
                            )
                        ),
                    )
                // The progress dialog is shown before the request and hidden in both result
                // branches.
                UiHelper.showProgressDialog2(requireActivity())
                val urlFetcher = CategoriesMappingFetcher()

                val result = urlFetcher.changeCategoryMapping2(updateCategoryMappingModel)
                when (result) {
                    is ApiResult.SuccessResult -> {
                        UiHelper.hideProgressDialog2()
                        // The success value is only logged.
                        val url = result.value
                        LogUtil.info(logger, "Url : $url")
                        // On success the back stack is popped to leave this screen, and then a
                        // sync is started through SyncManager.
                        activity?.supportFragmentManager?.popBackStack()
                        SyncManager.runWithDialog(
                                null, null, true, false, false, false, null
                        )
                    }

                    is ApiResult.ErrorResult -> {
                        // On error the dialog is closed and the failure is logged, but the
                        // fragment stays on screen with the mapping unchanged.
                        UiHelper.hideProgressDialog2()

                        LogUtil.error(
                            logger,
                            result.error?.message.toString(),
                            result.error
                        )
                    }
                }


        }
    }
}
