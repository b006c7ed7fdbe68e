/*
 * Shows a bottom sheet that compares a transaction's current category with the category mapping it
 * was assigned from, and lists the other active mappings. loadMappings fetches mappings on an IO
 * thread and keeps those with status 0. It picks the one whose id equals the transaction's
 * categoryMappingId, hands it to updateViews, then fills the RecyclerView with the rest. Tapping
 * the matched mapping or a listed one reports it to onDeleteCategoryMapping, while tapping the
 * new-category row reports onEditCategoryMapping; both then dismiss. Arguments must come from
 * newInstance, and setMappingListener must be called before any tap, since both fill lateinit
 * fields.
 */
package `in`.dortavik.timelybills.addtransacation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.CategoryMappingAdapter
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.selector.EditAction
import app.ui.binding.ScrollRecyclerBinding
import app.util.CategoryHelper
import app.util.IconUtils
import app.util.UiHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryMappingListDialog : BottomSheetDialogFragment(), CategoryMappingAdapter.ItemClickListener {


    lateinit var binding: ScrollRecyclerBinding

    lateinit var itemClickCallback: CategoryMappingAdapter.ItemClickListener

    lateinit var transactionModel: TransactionModel
    lateinit var categoryModel: CategoryModel
    private var categoriesMappingList : List<CategoriesMapping>? = null
    private var selectedMapping: CategoriesMapping? = null
    /**
     * These three getters recompute from selectedMapping on every read, so all of them are null
     * until loadMappings matches a mapping.
     */
    private val selectedCategoryId: Int?
        get() = selectedMapping?.categoryId

    /**
     * Also null when CategoryHelper finds no category for the mapping's id and type, which hides
     * the old-category label in updateViews.
     */
    private val selectedCategoryName: String?
        get() = if (selectedMapping == null) null else
            CategoryHelper().findCategory(selectedMapping?.categoryId, selectedMapping?.type)?.name

    private val selectedMerchantName: String?
        get() = if (selectedMapping == null) null else selectedMapping!!.merchantName

   lateinit var categoryMappingListener: CategoryMappingListener

    /**
     * Stays NEW when the arguments carry no MAPPING_USE_CASE entry.
     */
    private var mappingUseCase: EditAction = EditAction.NEW

    /**
     * Kept so onDestroyView can cancel the GlobalScope coroutine, which is not tied to the
     * fragment's lifecycle.
     */
    private var loadJob: Job? = null

    fun setMappingListener(categoryMappingListener: CategoryMappingListener) {
        this.categoryMappingListener = categoryMappingListener
    }

    private fun loadMappings() {
        // The fetch runs on Dispatchers.IO; the progress dialog and all binding updates that
        // follow run on the main thread.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            UiHelper.showProgressDialog2(requireActivity())
            val result = withContext(Dispatchers.IO) { CategoriesMappingFetcher().getCategoryMappingList2() }
            when (result) {
                is ApiResult.SuccessResult -> {
                    UiHelper.hideProgressDialog2()
                    LogUtil.info(
                        LOG,
                        "Url : " + result.value
                    )
                    categoriesMappingList = result.value as List<CategoriesMapping>
                    categoriesMappingList?.let {
                        // Example: statuses [0, 1, 0] with ids 5, 6, 7 and a transaction
                        // categoryMappingId of 7 give filtered [5, 7], selected 7 and remaining
                        // [5]. With no id match, selected is null and both 5 and 7 are listed.
                        val filteredMappings = it.filter { mapping ->
                            mapping.status == 0
                        }
                        selectedMapping =
                            filteredMappings.firstOrNull { mapping -> mapping.id == transactionModel.categoryMappingId }
                        // updateViews runs first because it hides thirdText; the branch below
                        // shows it again only when there are other mappings to list.
                        updateViews()
                       val remainingMapping=  filteredMappings.toMutableList().apply {
                            remove(selectedMapping)
                        }
                        if (remainingMapping.isNotEmpty()) {
                            binding.thirdText.visibility =View.VISIBLE
                            // Row taps go to itemClickCallback, which onViewCreated sets to this
                            // dialog, so they end in onMappingSelected.
                            binding.recyclerView.adapter = CategoryMappingAdapter(requireActivity(), remainingMapping, itemClickCallback)
                        }else{
                            binding.thirdText.visibility =View.GONE
                        }
                    }
                }

                is ApiResult.ErrorResult -> {
                    // On error the sheet stays open with only what onViewCreated set up: the
                    // category panel and both texts remain hidden.
                    UiHelper.hideProgressDialog2()
                    LogUtil.error(
                        LOG,
                        result.error?.message.toString(), result.error
                    )
                }
            }
        }
    }

    private fun updateViews() {
        binding.progressPanel.categoryPanel.visibility = View.VISIBLE
        binding.secondText.visibility = View.VISIBLE
        binding.thirdText.visibility = View.GONE
        // transaction type 2 uses category type 2, any other type uses category type 1
        val categoryType: Int =
            if (transactionModel.type != null && transactionModel.type == 2) 2 else 1
        selectedCategoryName?.let {
            binding.progressPanel.oldCategoryName.text = it
            // update category icon
            UiHelper.setCategoryIcon(
                requireActivity(),
                categoryType,
                selectedCategoryId!!,
                binding.progressPanel.oldCategoryIcon
            )

        }?: kotlin.run {
            // The divider is hidden when either the old category or the merchant is missing, so it
            // shows only when both are present.
            binding.progressPanel.oldCategoryLabel.visibility = View.GONE
            binding.progressPanel.divider.visibility = View.GONE
        }
        selectedMerchantName?.let {
            binding.progressPanel.merchantName.text = it
            // The label text comes from the mapping, but the icon uses the transaction's own
            // merchant name and icon and is drawn only when both are present.
            if (transactionModel.merchantName != null && !transactionModel.merchantIcon.isNullOrEmpty()) {
                IconUtils.displayMerchantIcon2(
                    transactionModel.merchantName,
                    transactionModel.merchantIcon,
                    binding.progressPanel.merchantIcon,
                    requireActivity(),
                    null
                )
            }
        }?: kotlin.run {
            binding.progressPanel.merchantLabel.visibility = View.GONE
            binding.progressPanel.divider.visibility = View.GONE
        }

       val newCategoryId = transactionModel.categoryId
        // The transaction must carry a categoryId, or the !! throws. The name may be null if no
        // category matches, which leaves the text empty.
        val newCategoryName = CategoryHelper().findCategory(newCategoryId!!, transactionModel.type)?.name

        binding.progressPanel.newCategoryName.text = newCategoryName
        // update category icon
        UiHelper.setCategoryIcon(
            requireActivity(),
            categoryType,
            newCategoryId,
            binding.progressPanel.newCategoryIcon
        )

        // While no mapping is selected this row does nothing; otherwise it routes to
        // selectMapping, the same path as a list row.
        binding.progressPanel.oldCategoryLayout.setOnClickListener {
            selectedMapping?.let { mapping -> selectMapping(mapping) }
        }
        binding.progressPanel.newCategoryLayout.setOnClickListener {
            // selectedMapping may be null here, when no active mapping matched the transaction.
            categoryMappingListener.onEditCategoryMapping(this.transactionModel,
             categoryModel,selectedMapping)
            dismiss()
        }
    }

    private fun selectMapping(categoriesMapping: CategoriesMapping) {

        // Both the old-category row and adapter rows end here: the chosen mapping is passed to
        // onDeleteCategoryMapping and the sheet closes.
        categoryMappingListener.onDeleteCategoryMapping(this.transactionModel,
            categoriesMapping)
        dismiss()
    }

    override fun onMappingSelected(categoriesMapping: CategoriesMapping) {
        selectMapping(categoriesMapping)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialogTheme)

        // Each argument is read only if its key is present. A failed cast jumps to the catch,
        // which only logs, so later keys are not read and an unset lateinit throws when first
        // used.
        try {
            if (arguments != null) {

                if (requireArguments().containsKey(TransactionModel.ARG_NAME_transactions)) {
                    val argModel =
                        requireArguments().getSerializable(TransactionModel.ARG_NAME_transactions)
                    transactionModel = argModel as TransactionModel
                }

                if (requireArguments().containsKey(CategoryModel.ARG_NAME_categories)) {
                    val argModel =
                        requireArguments().getSerializable(CategoryModel.ARG_NAME_categories)
                    categoryModel = argModel as CategoryModel
                }

                if (requireArguments().containsKey("MAPPING_USE_CASE")) {
                    val argModel =
                        requireArguments().getSerializable("MAPPING_USE_CASE")
                    mappingUseCase = argModel as EditAction
                }
            }
        } catch (e: Exception) {
            LogUtil.info(
                LOG, "onCreate Category Mapping loading ..."
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // binding is assigned here, before onViewCreated and loadMappings read it.
        binding = ScrollRecyclerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before loadMappings so the adapter built after the fetch has a callback.
        itemClickCallback = this
        // Everything stays hidden while the fetch runs; updateViews reveals the panel once a
        // result arrives.
        binding.progressPanel.categoryPanel.visibility = View.GONE
        binding.secondText.visibility = View.GONE
        binding.thirdText.visibility = View.GONE
        loadMappings()
    }

    override fun onDestroyView() {
        // The progress dialog is shown when the coroutine starts and hidden in either result
        // branch, so it is only still up while the job is active. Cancelling then stops the
        // coroutine from touching binding after the view is gone.
        if (loadJob?.isActive == true) {
            UiHelper.hideProgressDialog2()
        }
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }


    companion object Factory {
        private val LOG: Logger = LoggerFactory.getLogger(CategoryMappingListDialog::class.java)

        /**
         * The keys here must match those read in onCreate.
         */
        fun newInstance(transactionModel: TransactionModel, selectedCategory: CategoryModel,
                        mappingUseCase: EditAction): CategoryMappingListDialog {

            val fragment = CategoryMappingListDialog()
            val args = Bundle()
            args.putSerializable(TransactionModel.ARG_NAME_transactions, transactionModel)
            args.putSerializable(CategoryModel.ARG_NAME_categories, selectedCategory)
            args.putSerializable("MAPPING_USE_CASE", mappingUseCase)
            fragment.arguments = args
            return fragment
        }

    }
}
