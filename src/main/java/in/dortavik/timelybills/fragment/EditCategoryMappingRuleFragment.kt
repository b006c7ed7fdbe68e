/*
 * Edits a category mapping rule, keeping the draft in the fragment's own fields and sending it as
 * a one-rule update request. onCreate seeds the fields from the serialized mapping argument, when
 * there is one, before onViewCreated draws the three rows. The category grid and the merchant
 * bottom sheet report back through CategorySelectListener and MerchantSelectionListener; each
 * callback changes the fields and redraws only the row it touched. Save checks the fields, builds
 * the request, and sends it from a coroutine on the main thread that shows and hides a progress
 * dialog around the call.
 */
package `in`.dortavik.timelybills.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.log.LogUtil
import app.selector.CategorySelectListener
import app.util.CategoryHelper
import app.util.IconUtils
import app.util.UiHelper
import callbacks2.MerchantSelectionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.CategorySelectGridDialog
import `in`.dortavik.timelybills.addtransacation.merchant.SelectMerchantBottomDialog
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.asynchandler.model.UpdateCategoryMappingModel
import `in`.dortavik.timelybills.model.CategoryMappingRequestType
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.RecentMerchantTable

/**
 * Adds a category mapping rule (newInstance) or changes one (createInstanceWithMapping): the
 * category and/or the merchant the rule matches, and the category matching transactions move to.
 * Save sends the rule with action 0 and returns to the previous screen once the server accepts it.
 */
class EditCategoryMappingRuleFragment : AbstractFragmentV4(), CategorySelectListener, MerchantSelectionListener {

    /**
     * The rule being edited, or null when the fragment comes from newInstance. saveMapping copies
     * its trxId, id and requestType into the request it sends.
     */
    private var mapping: CategoriesMapping? = null
    /**
     * Stays 1 unless the mapping carries a type. The category lookup, the icons and the grid
     * dialog all use it, and it is sent with the rule.
     */
    private var type: Int = 1
    /**
     * Null means nothing is picked yet, and the row then shows the select-category prompt.
     */
    private var categoryId: Int? = null
    private var toCategoryId: Int? = null
    /**
     * onMerchantSelected sets these three together and onMerchantCleared clears them together. The
     * row's display depends on merchantName, but saveMapping's check uses merchantId.
     */
    private var merchantId: String? = null
    private var merchantName: String? = null
    private var merchantLogoUrl: String? = null

    // Which category row the open category grid fills.
    private var pickingToCategory = false
    /**
     * Kept so that onCategorySelected can dismiss the grid after a pick.
     */
    private var categoryDialog: CategorySelectGridDialog? = null

    /**
     * These are assigned in onCreateView, so showCategory and showMerchant can only run after it.
     * That is why the first draw happens in onViewCreated and not in onCreate.
     */
    private lateinit var fromCategoryIcon: ImageView
    private lateinit var fromCategoryName: TextView
    private lateinit var toCategoryIcon: ImageView
    private lateinit var toCategoryName: TextView
    private lateinit var merchantIcon: ImageView
    private lateinit var merchantNameText: TextView

    companion object {
        private val logger = LoggerFactory.getLogger(EditCategoryMappingRuleFragment::class.java)

        fun newInstance(): EditCategoryMappingRuleFragment = EditCategoryMappingRuleFragment()

        /**
         * The key must match the one onCreate reads back. Passing the mapping through arguments
         * lets a recreated fragment reload it.
         */
        fun createInstanceWithMapping(categoriesMapping: CategoriesMapping): EditCategoryMappingRuleFragment {
            val fragment = EditCategoryMappingRuleFragment()
            val args = Bundle()
            args.putSerializable("CATEGORIES_MAPPING_MODEL", categoriesMapping)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Missing arguments or a missing key give a null mapping, which leaves every field empty
        // for a new rule.
        mapping = arguments?.getSerializable("CATEGORIES_MAPPING_MODEL") as CategoriesMapping?
        mapping?.let {
            type = it.type ?: 1
            categoryId = it.categoryId
            toCategoryId = it.toCategoryId
            merchantId = it.merchantId
            merchantName = it.merchantName
            merchantLogoUrl = it.merchantLogoUrl
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_category_mapping_rule, container, false)
        fromCategoryIcon = view.findViewById(R.id.from_category_icon)
        fromCategoryName = view.findViewById(R.id.from_category_name)
        toCategoryIcon = view.findViewById(R.id.to_category_icon)
        toCategoryName = view.findViewById(R.id.to_category_name)
        merchantIcon = view.findViewById(R.id.merchant_icon)
        merchantNameText = view.findViewById(R.id.merchant_name)
        // Both category rows open the same grid; the flag decides which field the pick is written
        // to.
        view.findViewById<View>(R.id.from_category_row).setOnClickListener { openCategoryDialog(false) }
        view.findViewById<View>(R.id.to_category_row).setOnClickListener { openCategoryDialog(true) }
        view.findViewById<View>(R.id.merchant_row).setOnClickListener { openMerchantDialog() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = resources.getString(R.string.title_merchant_category_mapping_rule)
        // In add mode all three rows show their prompts, because the fields are still null.
        showCategory(categoryId, fromCategoryIcon, fromCategoryName)
        showCategory(toCategoryId, toCategoryIcon, toCategoryName)
        showMerchant()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_detail_view, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The ?. skips any of these items that the inflated menu lacks.
        menu.findItem(R.id.item_edit)?.isVisible = false
        menu.findItem(R.id.item_delete)?.isVisible = false
        menu.findItem(R.id.item_save)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_save) {
            saveMapping()
            return true
        }
        // Only save is handled here; every other item goes to the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun showCategory(id: Int?, icon: ImageView, name: TextView) {
        // The lookup uses the current type. For example, if id 12 is not found for that type, the
        // row shows the prompt and hides the icon, while categoryId keeps 12.
        val category = if (id != null) CategoryHelper.getInstance().findCategory(id, type) else null
        if (id != null && category != null) {
            name.text = category.name
            UiHelper.setCategoryIcon(requireActivity(), type, id, icon)
            icon.visibility = View.VISIBLE
        } else {
            name.setText(R.string.label_select_category)
            // INVISIBLE, unlike GONE, keeps the icon's space in the row.
            icon.visibility = View.INVISIBLE
        }
    }

    private fun showMerchant() {
        // A merchant with an id but a blank name shows the prompt here, yet still passes the
        // merchantId check in saveMapping.
        if (merchantName.isNullOrEmpty()) {
            merchantNameText.setText(R.string.text_mapping_select_merchant)
            merchantIcon.visibility = View.INVISIBLE
        } else {
            merchantNameText.text = merchantName
            merchantIcon.visibility = View.VISIBLE
            IconUtils.displayMerchantIcon2(merchantName, merchantLogoUrl, merchantIcon, requireContext(), null)
        }
    }

    private fun openCategoryDialog(toCategory: Boolean) {
        // This is set before the grid is shown so that the callback knows which row the pick
        // belongs to.
        pickingToCategory = toCategory
        categoryDialog = CategorySelectGridDialog.newInstance(type, false, true)
        categoryDialog?.listener = this
        categoryDialog?.show(childFragmentManager, categoryDialog?.tag)
    }

    private fun openMerchantDialog() {
        val dialog = SelectMerchantBottomDialog.newInstanceWithListener(this)
        dialog.show(childFragmentManager, dialog.tag)
    }

    override fun onCategorySelected(item: CategoryModel?, isOrderChanged: Boolean) {
        // The grid stays open after a pick, so it is closed here; a null pick only closes it.
        categoryDialog?.dismiss()
        // A null item, or an item with a null id, leaves both category fields unchanged.
        if (item?.id == null) return
        if (pickingToCategory) {
            // For example, a tap on the to-row sets pickingToCategory to true, so a pick of id 7
            // sets toCategoryId to 7 and redraws only that row.
            toCategoryId = item.id
            showCategory(toCategoryId, toCategoryIcon, toCategoryName)
        } else {
            categoryId = item.id
            showCategory(categoryId, fromCategoryIcon, fromCategoryName)
        }
    }

    override fun onMerchantSelected(recentMerchantEntry: RecentMerchantTable) {
        // All three fields are overwritten from the entry, nulls included.
        merchantId = recentMerchantEntry.merchantId
        merchantName = recentMerchantEntry.name
        merchantLogoUrl = recentMerchantEntry.logoUrl
        showMerchant()
    }

    override fun onMerchantCleared() {
        // Once the merchant is cleared, saving needs a from-category to pass the check.
        merchantId = null
        merchantName = null
        merchantLogoUrl = null
        showMerchant()
    }

    private fun saveMapping() {
        // The rule needs a target and at least one of category or merchant to match on.
        if (toCategoryId == null) {
            showShortMessage(resources.getString(R.string.select_one_category))
            return
        }
        // For example, toCategoryId 5 with neither categoryId nor merchantId set shows the
        // no-selection message and sends nothing. With only merchantId set, the rule matches on
        // the merchant alone.
        if (categoryId == null && merchantId == null) {
            showShortMessage(resources.getString(R.string.text_mapping_no_selection))
            return
        }
        // The request always holds exactly one rule. A new rule gets no trxId and no id, and it
        // gets the ALL_FUTURE request type.
        val request = UpdateCategoryMappingModel(
            trxId = mapping?.trxId,
            startTime = System.currentTimeMillis(),
            categoriesMapping = arrayListOf(
                CategoriesMapping(
                    type = type,
                    categoryId = categoryId,
                    toCategoryId = toCategoryId,
                    action = 0,
                    requestType = mapping?.requestType ?: CategoryMappingRequestType.ALL_FUTURE.code,
                    merchantId = merchantId,
                    merchantName = merchantName,
                    merchantLogoUrl = merchantLogoUrl,
                    id = mapping?.id
                )
            )
        )
        // The coroutine runs on the main thread, so it can touch the progress dialog and the views
        // directly.
        GlobalScope.launch(Dispatchers.Main) {
            UiHelper.showProgressDialog2(requireActivity())
            when (val result = CategoriesMappingFetcher().changeCategoryMapping2(request)) {
                is ApiResult.SuccessResult -> {
                    // The dialog is hidden before the isAdded check, so it closes even if the
                    // fragment left the screen while the request ran.
                    UiHelper.hideProgressDialog2()
                    // popBackStack and resources are only used while the fragment is still
                    // attached.
                    if (isAdded) {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }

                is ApiResult.ErrorResult -> {
                    UiHelper.hideProgressDialog2()
                    LogUtil.error(logger, "saveMapping()...error: " + result.error?.message, result.error)
                    if (isAdded) {
                        showShortMessage(resources.getString(R.string.errorDuringSave))
                    }
                }
            }
        }
    }
}
