/*
 * A bottom sheet that turns a category change on one transaction into a category mapping rule,
 * edits an existing rule, or undoes one. The factory methods put the transaction, the target
 * category, the use case and any existing mapping into a Bundle, and onCreate reads them back.
 * onViewCreated then fills the views from the resolve helpers, which prefer the passed
 * CategoriesMapping and fall back to the transaction, and only afterwards wires the buttons and
 * switches. The scope buttons send an UpdateCategoryMappingModel through CategoriesMappingFetcher,
 * while "this only" saves the transaction locally. The switch listeners and applyMapping share
 * selectedCategoryId and selectedMerchantId, and outcomes reach the caller through
 * CategoryMappingActionListener.
 */
package `in`.dortavik.timelybills.addtransacation

import app.alerts.TransactionQueryService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.SyncManager
import `in`.dortavik.timelybills.databinding.FragmentSelectMappingBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.asynchandler.model.UpdateCategoryMappingModel
import `in`.dortavik.timelybills.model.CategoryMappingRequestType
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.util.CategoryHelper
import app.util.IconUtils
import app.util.UiHelper

/**
 * Callers attach a listener with setCategoryMappingListener to learn about changes. Without one,
 * the transaction is still saved and the server request still runs, but nobody is told.
 */
class CategoryMappingDialog : BottomSheetDialogFragment() {

    /**
     * Read from the arguments and changed in place by updateTransactionCategory. This same
     * instance is what the listener receives.
     */
    lateinit var transactionModel: TransactionModel
    /**
     * The category the user picked as the new target. Only newInstanceWithSelectedCategory puts it
     * in the arguments. Its id becomes the rule's toCategoryId and the transaction's new
     * categoryId.
     */
    lateinit var categoryModel: CategoryModel
    /**
     * The existing rule the dialog was opened on. When it is non-null, every resolve helper looks
     * at its fields before the transaction's.
     */
    private var categoriesMapping: CategoriesMapping? = null
    lateinit var binding: FragmentSelectMappingBinding
    /**
     * The source category the rule matches on. populateViews seeds it, and
     * onCategoryCheckedChanged sets it to null when the category switch is turned off.
     */
    var selectedCategoryId: Int? = null
        private set
    /**
     * The source merchant the rule matches on. It is seeded and cleared the same way as
     * selectedCategoryId, through the merchant switch.
     */
    var selectedMerchantId: String? = null
        private set
    var categoryMappingActionListener: CategoryMappingActionListener? = null
        private set
    /**
     * Stays NEW when the arguments carry no use case.
     */
    var mappingUseCase: MappingUseCase = MappingUseCase.NEW
        private set

    companion object {
        private val logger = LoggerFactory.getLogger(CategoryMappingDialog::class.java)

        /**
         * Builds a dialog around an existing, non-null mapping. It does not put a target
         * CategoryModel into the arguments.
         */
        fun newInstance(
            transactionModel: TransactionModel,
            categoriesMapping: CategoriesMapping,
            mappingUseCase: MappingUseCase
        ): CategoryMappingDialog {
            val fragment = CategoryMappingDialog()
            val args = Bundle()
            // These keys must match the ones onCreate checks with containsKey, or the value is
            // silently not restored.
            args.putSerializable(TransactionModel.ARG_NAME_transactions, transactionModel)
            args.putSerializable("MAPPING_USE_CASE", mappingUseCase)
            args.putSerializable("ARG_NAME_CATEGORY_MAPPING", categoriesMapping)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds a dialog for a newly chosen target category. The mapping may be null here.
         */
        fun newInstanceWithSelectedCategory(
            transactionModel: TransactionModel,
            selectedCategory: CategoryModel,
            mapping: CategoriesMapping?,
            mappingUseCase: MappingUseCase
        ): CategoryMappingDialog {
            val fragment = CategoryMappingDialog()
            val args = Bundle()
            args.putSerializable(TransactionModel.ARG_NAME_transactions, transactionModel)
            args.putSerializable(CategoryModel.ARG_NAME_categories, selectedCategory)
            args.putSerializable("MAPPING_USE_CASE", mappingUseCase)
            args.putSerializable("ARG_NAME_CATEGORY_MAPPING", mapping)
            fragment.arguments = args
            return fragment
        }
    }

    fun setCategoryMappingListener(categoryMappingActionListener: CategoryMappingActionListener) {
        this.categoryMappingActionListener = categoryMappingActionListener
    }

    /**
     * Each button handler that calls this returns early when it is true, so no request is sent and
     * nothing is saved locally.
     */
    private fun isNothingChecked(): Boolean {
        return !binding.switchCategory.isChecked && !binding.switchMerchant.isChecked
    }

    /**
     * Builds one mapping entry from the switch state at click time. For example, with category on
     * and merchant off, categoryId is selectedCategoryId while merchantId and merchantName are
     * null, so the rule matches on category alone. The entry is tied to the transaction's
     * categoryMappingId.
     */
    private fun applyMapping(requestType: Int) {
        // Runs on Main for the dialogs, the listener and dismiss; changeCategoryMapping2 does its
        // request on IO.
        CoroutineScope(Dispatchers.Main).launch {
            val categoryId = if (binding.switchCategory.isChecked) selectedCategoryId else null
            val merchantId = if (binding.switchMerchant.isChecked) selectedMerchantId else null
            val merchantName = if (binding.switchMerchant.isChecked) transactionModel.merchantName else null

            val updateCategoryMappingModel = UpdateCategoryMappingModel(
                trxId = transactionModel.serverId,
                startTime = 0,
                categoriesMapping = arrayListOf(
                    CategoriesMapping(
                        type = transactionModel.type,
                        categoryId = categoryId,
                        toCategoryId = categoryModel.id,
                        action = 0,
                        requestType = requestType,
                        merchantId = merchantId,
                        merchantName = merchantName,
                        id = transactionModel.categoryMappingId
                    )
                )
            )

            // The progress dialog is shown before the suspending request and hidden in both result
            // branches.
            UiHelper.showProgressDialog2(requireActivity())
            when (val response =
                CategoriesMappingFetcher().changeCategoryMapping2(updateCategoryMappingModel)) {
                is ApiResult.SuccessResult -> {
                    UiHelper.hideProgressDialog2()

                    // Passing 0 keeps the transaction's lastModifyTime, because only values above
                    // 0 are written. This call also notifies the listener with EDIT, so a
                    // successful apply reaches the listener twice: here and just below.
                    updateTransactionCategory(0)

                    LogUtil.info(logger, "Url : ${response.value}")

                    categoryMappingActionListener?.onActionCategoryMapping(
                        transactionModel,
                        MappingUseCase.EDIT
                    )
                    // The sync starts before dismiss. triggerSync checks the activity when its
                    // coroutine starts and then waits one second.
                    triggerSync()
                    dismiss()
                }

                is ApiResult.ErrorResult -> {
                    UiHelper.hideProgressDialog2()
                    LogUtil.error(logger, "${response.error?.message}", response.error)
                }
            }
        }
    }

    /**
     * Sends a single entry with action 2 for the chosen scope. In the DELETE use case, the
     * transaction id and mapping id come from the passed mapping. Otherwise they come from the
     * transaction. Both paths send the transaction's time as startTime.
     */
    private fun deleteMapping(requestType: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val updateCategoryMappingModel = if (mappingUseCase == MappingUseCase.DELETE) {
                UpdateCategoryMappingModel(
                    trxId = categoriesMapping?.trxId,
                    startTime = transactionModel.time,
                    categoriesMapping = arrayListOf(
                        CategoriesMapping(
                            action = 2,
                            requestType = requestType,
                            id = categoriesMapping?.id
                        )
                    )
                )
            } else {
                UpdateCategoryMappingModel(
                    trxId = transactionModel.serverId,
                    startTime = transactionModel.time,
                    categoriesMapping = arrayListOf(
                        CategoriesMapping(
                            action = 2,
                            requestType = requestType,
                            id = transactionModel.categoryMappingId
                        )
                    )
                )
            }

            UiHelper.showProgressDialog2(requireActivity())
            when (val response =
                CategoriesMappingFetcher().changeCategoryMapping2(updateCategoryMappingModel)) {

                is ApiResult.SuccessResult -> {
                    UiHelper.hideProgressDialog2()
                    LogUtil.info(logger, "Url : ${response.value}")

                    // The dialog closes before the listener is notified, so the listener only sees
                    // the transaction.
                    dismiss()

                    // The listener is only told when the transaction itself is linked to the
                    // removed rule, compared case-sensitively. Deleting some other rule in DELETE
                    // mode just closes the dialog.
                    if (transactionModel.categoryMappingId != null
                        && transactionModel.categoryMappingId.equals(
                            updateCategoryMappingModel.categoriesMapping[0].id,
                            ignoreCase = false
                        )
                    ) {
                        categoryMappingActionListener?.onActionCategoryMapping(
                            transactionModel,
                            MappingUseCase.DELETE
                        )
                    }
                }

                is ApiResult.ErrorResult -> {
                    UiHelper.hideProgressDialog2()
                    LogUtil.error(logger, "${response.error?.message}", response.error)
                }
            }
        }
    }

    /**
     * Resolution order with a mapping: the mapping's categoryId first. If that is null, EDIT falls
     * back to the transaction's originalCategoryId, parsed from a String, or else its categoryId,
     * and NEW or DELETE return null. Without a mapping, originalCategoryId wins over categoryId.
     * Example: mapping categoryId null, EDIT, originalCategoryId "12" gives 12.
     */
    private fun resolveCategoryId(): Int? {
        return when {
            categoriesMapping != null -> {
                categoriesMapping?.categoryId
                    ?: if (mappingUseCase == MappingUseCase.EDIT) {
                        transactionModel.originalCategoryId?.toInt() ?: transactionModel.categoryId
                    } else null
            }

            transactionModel.originalCategoryId != null -> {
                transactionModel.originalCategoryId!!.toInt()
            }

            else -> {
                transactionModel.categoryId
            }
        }
    }

    /**
     * Follows the same order as resolveCategoryId but returns a name looked up through
     * CategoryHelper.findCategory. The lookup uses the mapping's type on the mapping path and the
     * transaction's type otherwise. A null result hides the source-category row.
     */
    private fun resolveCategoryName(): String? {
        return when {
            categoriesMapping != null -> {
                CategoryHelper()
                    .findCategory(
                        categoriesMapping?.categoryId,
                        categoriesMapping?.type
                    )?.name
                    ?: if (mappingUseCase == MappingUseCase.EDIT) {
                        val categoryId =
                            transactionModel.originalCategoryId?.toInt()
                                ?: transactionModel.categoryId!!
                        CategoryHelper()
                            .findCategory(categoryId, transactionModel.type)
                            ?.name
                    } else null
            }

            transactionModel.originalCategoryId != null -> {
                CategoryHelper()
                    .findCategory(
                        transactionModel.originalCategoryId!!.toInt(),
                        transactionModel.type
                    )?.name
            }

            else -> {
                CategoryHelper()
                    .findCategory(transactionModel.categoryId!!, transactionModel.type)
                    ?.name
            }
        }
    }

    /**
     * With a mapping, only EDIT falls back to the transaction's merchant. NEW and DELETE return
     * null when the mapping has no merchant, and that hides the merchant row.
     */
    private fun resolveMerchantId(): String? {
        return when {
            categoriesMapping != null -> {
                categoriesMapping?.merchantId
                    ?: if (mappingUseCase == MappingUseCase.EDIT) {
                        transactionModel.merchantId
                    } else null
            }

            else -> {
                transactionModel.merchantId
            }
        }
    }

    /**
     * Uses the same fallback rules as resolveMerchantId, applied to the displayed merchant name.
     */
    private fun resolveMerchantName(): String? {
        return when {
            categoriesMapping != null -> {
                categoriesMapping?.merchantName
                    ?: if (mappingUseCase == MappingUseCase.EDIT) {
                        transactionModel.merchantName
                    } else null
            }

            else -> {
                transactionModel.merchantName
            }
        }
    }

    /**
     * EDIT always targets the newly picked categoryModel. NEW and DELETE with a mapping show the
     * rule's existing target, which must be non-null.
     */
    private fun resolveToCategoryId(): Int? {
        return when {
            categoriesMapping != null -> {
                if (mappingUseCase == MappingUseCase.EDIT) {
                    categoryModel.id
                } else {
                    categoriesMapping?.toCategoryId!!
                }
            }

            else -> {
                categoryModel.id
            }
        }
    }

    /**
     * Returns the name of the target chosen by resolveToCategoryId, looked up with the mapping's
     * type when it comes from the mapping.
     */
    private fun resolveToCategoryName(): String? {
        return when {
            categoriesMapping != null -> {
                if (mappingUseCase == MappingUseCase.EDIT) {
                    categoryModel.name
                } else {
                    CategoryHelper()
                        .findCategory(
                            categoriesMapping?.toCategoryId!!,
                            categoriesMapping?.type!!
                        )?.name
                }
            }

            else -> {
                categoryModel.name
            }
        }
    }

    /**
     * Runs before setupListeners, so the isChecked changes made here do not trigger the switch
     * handlers. The selected ids keep their resolved values even when a switch is turned off here.
     * applyMapping still only sends them when their switch is checked.
     */
    private fun populateViews() {
        selectedMerchantId = resolveMerchantId()
        selectedCategoryId = resolveCategoryId()
        resolveCategoryName()
        if (mappingUseCase == MappingUseCase.DELETE) {
            binding.tvCategoryMessage.text = resources.getString(R.string.msgBoxHeadingMappingUndo)
        } else {
            binding.tvCategoryMessage.text = resources.getString(R.string.categoryMappingMessage)
        }

        // Type 2 maps to 2 and every other type maps to 1. This value is passed as the icon flag
        // for both category icons.
        val flag = when (transactionModel.type) {
            2 -> 2
            else -> 1
        }

        selectedCategoryId?.let {
            UiHelper.setCategoryIcon(requireActivity(), flag, it, binding.ivCategory)
        }

        val toCategoryId = resolveToCategoryId()
        toCategoryId?.let {
            UiHelper.setCategoryIcon(requireActivity(), flag, it, binding.ivCategoryNew)
        }

        // The merchant icon is drawn only when there is both a merchant name and a non-empty icon
        // value.
        if (transactionModel.merchantName != null
            && transactionModel.merchantIcon != null
            && transactionModel.merchantIcon.isNotEmpty()
        ) {
            IconUtils.displayMerchantIcon2(
                transactionModel.merchantName,
                transactionModel.merchantIcon,
                binding.ivMerchant,
                requireActivity(),
                null
            )
        }

        val categoryName = resolveCategoryName()
        if (categoryName != null) {
            binding.tvCategory.text = categoryName
        } else {
            // The plus sign between the rows is hidden when either the category row or the
            // merchant row is missing.
            binding.rvCategoryLayout.visibility = View.GONE
            binding.plus.visibility = View.GONE
        }

        val merchantName = resolveMerchantName()
        if (merchantName != null) {
            binding.tvMerchant.text = merchantName
        } else {
            binding.rvMerchantLayout.visibility = View.GONE
            binding.plus.visibility = View.GONE
        }

        val toCategoryName = resolveToCategoryName()
        if (toCategoryName != null) {
            binding.tvCategoryNew.text = toCategoryName
        } else {
            binding.tvCategoryNew.visibility = View.GONE
        }

        when (mappingUseCase) {
            MappingUseCase.NEW, MappingUseCase.EDIT -> {
                // Show the merchant and category checkboxes
                binding.switchMerchant.visibility = View.VISIBLE
                binding.switchCategory.visibility = View.VISIBLE
                binding.btnThisOnly.visibility = View.VISIBLE

                // When editing, each switch is turned off for any part the existing rule does not
                // match on. A rule with no merchantId therefore starts with the merchant switch
                // off.
                if (mappingUseCase == MappingUseCase.EDIT) {
                    categoriesMapping?.let {
                        if (it.categoryId == null) {
                            binding.switchCategory.isChecked = false
                        }
                        if (it.merchantId == null) {
                            binding.switchMerchant.isChecked = false
                        }
                    }
                }
            }

            // INVISIBLE keeps the switches' space in the layout. "This only" is removed because a
            // single transaction has no rule to undo.
            MappingUseCase.DELETE -> {
                binding.switchMerchant.visibility = View.INVISIBLE
                binding.switchCategory.visibility = View.INVISIBLE
                binding.btnThisOnly.visibility = View.GONE
            }

            else -> {
            }
        }
    }

    /**
     * Every button routes through the current mappingUseCase, and each switch updates its selected
     * id and the empty-selection hint.
     */
    private fun setupListeners() {
        binding.btnPastAndAllFuture.setOnClickListener {
            onPastAndFutureClick()
        }

        binding.btnThisAndAllFuture.setOnClickListener {
            onThisAndFutureClick()
        }

        binding.btnThisOnly.setOnClickListener {
            onThisOnlyClick()
        }

        binding.switchCategory.setOnCheckedChangeListener { _, isChecked ->
            onCategoryCheckedChanged(isChecked)
        }

        binding.switchMerchant.setOnCheckedChangeListener { _, isChecked ->
            onMerchantCheckedChanged(isChecked)
        }
    }

    /**
     * Runs on Default, and checks activity only once, before the one-second delay. The try block
     * covers launching the coroutine, not failures inside it.
     */
    private fun triggerSync() {
        try {
            CoroutineScope(Dispatchers.Default).launch {
                if (activity != null) {
                    delay(1000)
                    SyncManager.runWithDialog(
                        null,
                        null,
                        true,
                        false,
                        false,
                        false,
                        null
                    )
                }
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "triggerSync()...Exception : ", e)
        }
    }

    /**
     * NEW and EDIT apply a rule over past and all future transactions, and need at least one
     * switch on. Any other use case deletes with the same scope.
     */
    private fun onPastAndFutureClick() {
        if (mappingUseCase == MappingUseCase.NEW || mappingUseCase == MappingUseCase.EDIT) {
            if (isNothingChecked()) return

            applyMapping(CategoryMappingRequestType.PAST_AND_ALL_FUTURE.code)
        } else {
            deleteMapping(CategoryMappingRequestType.PAST_AND_ALL_FUTURE.code)
        }
    }

    /**
     * Same branching as onPastAndFutureClick, using the this-and-all-future scope.
     */
    private fun onThisAndFutureClick() {
        if (mappingUseCase == MappingUseCase.NEW || mappingUseCase == MappingUseCase.EDIT) {
            if (isNothingChecked()) return

            applyMapping(CategoryMappingRequestType.THIS_AND_ALL_FUTURE.code)
        } else {
            deleteMapping(CategoryMappingRequestType.THIS_AND_ALL_FUTURE.code)
        }
    }

    /**
     * Makes no server request and creates no rule. It only recategorizes this transaction and
     * stamps it with the current time, so its lastModifyTime changes.
     */
    private fun onThisOnlyClick() {
        if (isNothingChecked()) return

        // Update only this transaction locally, stamped with the current time
        updateTransactionCategory(System.currentTimeMillis())
        dismiss()
    }

    /**
     * Turning the switch back on resolves the id again rather than restoring a cached value. The
     * no-selection hint shows only while both switches are off.
     */
    private fun onCategoryCheckedChanged(isChecked: Boolean) {
        selectedCategoryId = if (isChecked) resolveCategoryId() else null
        binding.tvCategory.setTextColor(
            if (isChecked) IconUtils.getTextColorBlack2(requireActivity(), null) else IconUtils.getTextColorGrey2(
                requireActivity(), null
            )
        )

        binding.tvNoSelection.visibility =
            if (isChecked || binding.switchMerchant.isChecked) View.GONE else View.VISIBLE
    }

    /**
     * The merchant version of onCategoryCheckedChanged, with the same rules for clearing,
     * re-resolving and showing the hint.
     */
    private fun onMerchantCheckedChanged(isChecked: Boolean) {
        selectedMerchantId = if (isChecked) resolveMerchantId() else null
        binding.tvMerchant.setTextColor(
            if (isChecked) IconUtils.getTextColorBlack2(requireActivity(), null) else IconUtils.getTextColorGrey2(
                requireActivity(), null
            )
        )

        binding.tvNoSelection.visibility =
            if (isChecked || binding.switchCategory.isChecked) View.GONE else View.VISIBLE
    }

    /**
     * Keeps the previous category as a String before overwriting it. For example, categoryId 7
     * becomes originalCategoryId "7" and categoryId becomes categoryModel.id. It then marks the
     * transaction modified, persists it through TransactionQueryService and notifies the listener
     * with EDIT.
     */
    private fun updateTransactionCategory(updatedLastModifyTime: Long) {
        transactionModel.originalCategoryId = "" + transactionModel.categoryId
        transactionModel.categoryId = categoryModel.id
        transactionModel.isModified = true

        // 0 or a negative value leaves the stored lastModifyTime as it was.
        if (updatedLastModifyTime > 0) {
            transactionModel.lastModifyTime = updatedLastModifyTime
        }

        TransactionQueryService.getInstance().updateTransaction2(transactionModel)

        categoryMappingActionListener?.onActionCategoryMapping(
            transactionModel,
            MappingUseCase.EDIT
        )
    }

    /**
     * Each argument is optional and is read only when its key is present. The lateinit fields stay
     * unset when their key is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        try {
            if (arguments != null) {

                if (requireArguments().containsKey(TransactionModel.ARG_NAME_transactions)) {
                    transactionModel =
                        requireArguments().getSerializable(
                            TransactionModel.ARG_NAME_transactions
                        ) as TransactionModel
                }
                if (requireArguments().containsKey(CategoryModel.ARG_NAME_categories)) {
                    categoryModel =
                        requireArguments().getSerializable(
                            CategoryModel.ARG_NAME_categories
                        ) as CategoryModel
                }
                if (requireArguments().containsKey("MAPPING_USE_CASE")) {
                    mappingUseCase =
                        requireArguments().getSerializable("MAPPING_USE_CASE") as MappingUseCase
                }
                if (requireArguments().containsKey("ARG_NAME_CATEGORY_MAPPING")){
                    categoriesMapping =
                        requireArguments().getSerializable("ARG_NAME_CATEGORY_MAPPING") as CategoriesMapping
                }
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "onCreate Category loading ...")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here. populateViews and setupListeners both read it, so they must
        // run after this.
        binding = FragmentSelectMappingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are filled before listeners are attached, so the initial switch changes made in
        // populateViews do not run the checked-change handlers.
        populateViews()
        setupListeners()
    }
}
