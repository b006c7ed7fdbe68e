/*
 * Runs the first step of creating or editing a crypto account: it shows a name, notes, platform
 * and account-type form, fills it in from a passed account when editing, and on Next writes the
 * form into the account model and opens the coins step. The form's state lives in fields of this
 * fragment until Next, when `saveAccount` copies it into `accountModel` and into the
 * activity-scoped `CryptoHoldingsViewModel`, which is shared with other fragments of the same
 * activity. `onCreate` must read the arguments and obtain the view model before `onCreateView`
 * binds views, because the prefill step uses both. The default currency is applied before the
 * prefill step, so an edited account's own currency replaces it.
 */
package `in`.dortavik.timelybills.crypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.log.LogUtil
import app.util.AnalyticsLogger
import app.util.CurrencyFormatter
import app.alerts.CurrencyRepository

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.CurrencyModel
import `in`.dortavik.timelybills.network.retrofit.model.PlatformData

class AddCryptoAccountFragment : AbstractFragmentV4() {

    private var accountType: AccountType? = null
    /**
     * The account being built or edited. A non-null `id` marks edit mode in `prefillDataForEdit`;
     * otherwise it is a fresh model that `saveAccount` fills in.
     */
    private lateinit var accountModel: AccountModel

    private lateinit var etAccountName: EditText
    private lateinit var etCryptoNotes: EditText

    private lateinit var tvPlatform: TextView
    private lateinit var hintPlatform: TextView

    private lateinit var tvCryptoType: TextView
    private lateinit var hintCryptoType: TextView

    private lateinit var tvCurrency: TextView
    private lateinit var tvCurrencyIcon: TextView

    private lateinit var btnNext: Button
    private lateinit var btnBack: Button

    private lateinit var iconPlatform: ImageView

    private lateinit var lvPlatform: LinearLayout
    private lateinit var lvCryptoType: LinearLayout

    private lateinit var cryptoViewModel: CryptoHoldingsViewModel

    /**
     * Currency shown on the form: first the default from `showDefaultCurrency`, then the edited
     * account's currency if the repository finds it. It stays null when no lookup matches, and
     * `saveAccount` then stores a null currency code.
     */
    private var currencyModel: CurrencyModel? = null

    /**
     * Platform name and logo URL come from the edited account or from the platform bottom sheet.
     * They stay null until one of these sets them.
     */
    private var selectedPlatform: String? = null
    private var selectedPlatformLogoUrl: String? = null

    /**
     * Null until a type is picked or restored; `saveAccount` then falls back to the exchange label
     * for the view model.
     */
    private var selectedCryptoType: String? = null

    private var menuItem: MenuItem? = null

    /**
     * Runs at construction, before any arguments are read, so `accountModel` is initialised even
     * when no `account_model` argument is passed.
     */
    init {
        accountModel = AccountModel()
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AddCryptoAccountFragment::class.java)

        /**
         * Builds the edit variant: it carries the existing account and caller name but no title,
         * so `onCreate` leaves the activity title unchanged.
         */
        @JvmStatic
        fun newEditInstance(
                accountModel: AccountModel,
                callerActivityName: String
        ): AddCryptoAccountFragment {
            val instance = AddCryptoAccountFragment()
            val b = Bundle()
            b.putSerializable("account_model", accountModel)
            b.putString("caller_activity", callerActivityName)
            instance.arguments = b
            return instance
        }

        /**
         * Builds the new-account variant with a page title and account type. No account model is
         * passed, so the blank model from `init` stays and edit prefill is skipped.
         */
        fun newTypeInstance(
                pageTitle: String,
                callerActivityName: String?,
                accountType: AccountType
        ): AddCryptoAccountFragment {
            val instance = AddCryptoAccountFragment()
            val b = Bundle()
            b.putString("caller_activity", callerActivityName)
            b.putString("caller_title", pageTitle)
            b.putSerializable("account_type", accountType)
            instance.arguments = b
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(
                requireActivity(),
                "SCREEN_ADD_CRYPTO_ACCOUNT",
                AddCryptoAccountFragment::class.java.name
        )
        LogUtil.info(logger, "onCreate()...start")
        setHasOptionsMenu(true)
        // Every argument key is optional; each value replaces the current state only when present
        // and of the expected type.
        val args = arguments
        if (args != null) {
            val callerActivityName = args.getString("caller_activity")
            if (callerActivityName != null) {
                // Only overwritten when the argument exists; `openCoinsScreen` later passes this
                // name on to the coins step.
                callbackActivityName = callerActivityName
            }
            val pageTitle = args.getString("caller_title")
            if (pageTitle != null) {
                requireActivity().title = pageTitle
            }
            // The safe cast gives null both when the key is missing and when the stored value is
            // another type, so the field keeps its previous value.
            val type = args.getSerializable("account_type") as? AccountType
            if (type != null) {
                accountType = type
            }
            val model = args.getSerializable("account_model") as? AccountModel
            if (model != null) {
                accountModel = model
            }
        }
        // Scoping the view model to the activity rather than to this fragment means any fragment
        // of the same activity that requests `CryptoHoldingsViewModel` this way gets this same
        // instance.
        cryptoViewModel = ViewModelProvider(requireActivity())[CryptoHoldingsViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_add_crypto_account, container, false)
        LogUtil.info(logger, "onCreateView()...start")
        // Views must be bound first, because every later step writes to the lateinit view fields.
        // `showDefaultCurrency` runs before `prefillDataForEdit` so that an edited account's
        // currency overwrites the default.
        bindViews(rootView)
        showDefaultCurrency()
        prefillDataForEdit()
        setupClickListeners()
        setupPlaceholderStyles(rootView)
        return rootView
    }

    private fun bindViews(rootView: View) {
        etAccountName = rootView.findViewById(R.id.et_account_name)
        etCryptoNotes = rootView.findViewById(R.id.et_notes)

        tvPlatform = rootView.findViewById(R.id.tv_platform)
        hintPlatform = rootView.findViewById(R.id.tv_platform_hint)

        tvCryptoType = rootView.findViewById(R.id.tv_crypto_type)
        hintCryptoType = rootView.findViewById(R.id.tv_crypto_type_hint)

        tvCurrency = rootView.findViewById(R.id.tv_currency)
        tvCurrencyIcon = rootView.findViewById(R.id.tv_currency_icon)

        iconPlatform = rootView.findViewById(R.id.iv_crypto_icon)

        lvPlatform = rootView.findViewById(R.id.ll_platform)
        lvCryptoType = rootView.findViewById(R.id.ll_crypto_type)

        val llFooter = rootView.findViewById<LinearLayout>(R.id.footerLayout)

        btnNext = llFooter.findViewById(R.id.btn_next)
        btnBack = llFooter.findViewById(R.id.btn_back)
    }

    private fun prefillDataForEdit() {
        // Only accounts that already have an id are treated as edits. It marks the view model as
        // loaded and copies each stored field into both the form and the view model.
        if (accountModel.id != null) {
            LogUtil.info(logger, "prefillDataForEdit()...editing account: ${accountModel.id}")
            cryptoViewModel.loaded = true
            // account name
            etAccountName.setText(accountModel.accountName ?: "")

            // restore notes
            if (!accountModel.notes.isNullOrEmpty()) {
                etCryptoNotes.setText(accountModel.notes)
            }

            // restore currency
            if (accountModel.currencyCode != null) {
                // If the code is not found, `currencyModel` becomes null here and the default
                // currency text stays on screen. However, `saveAccount` will then store a null
                // currency code.
                currencyModel = CurrencyRepository.getInstance().getCurrencyByCode(accountModel.currencyCode)
                if (currencyModel != null) {
                    tvCurrency.text = "${currencyModel!!.code} - ${currencyModel!!.name}"
                    // Uses the currency symbol if present, otherwise the first two characters of
                    // the code, otherwise "$". For example, a null symbol with code "EUR" shows
                    // "EU".
                    val symbol =
                        currencyModel!!.symbol
                            ?: currencyModel!!.code?.take(2)
                            ?: "$"
                    tvCurrencyIcon.text = symbol
                }
            }

            // restore platform
            if (!accountModel.cryptoPlatformName.isNullOrBlank()) {
                selectedPlatform = accountModel.cryptoPlatformName
                selectedPlatformLogoUrl = accountModel.cryptoPlatformLogo
                tvPlatform.text = accountModel.cryptoPlatformName
                hintPlatform.visibility = View.VISIBLE
                // Keeps the view model in step with the restored platform, so the next step sees
                // it even if the user changes nothing here.
                cryptoViewModel.setPlatform(accountModel.cryptoPlatformName!!)
                loadPlatformLogo(selectedPlatformLogoUrl)
                LogUtil.info(
                    logger,
                    "prefillDataForEdit()...loaded platform: ${accountModel.cryptoPlatformName}"
                )
            }

            // restore crypto type
            if (!accountModel.cryptoAccountType.isNullOrBlank()) {
                selectedCryptoType = accountModel.cryptoAccountType
                tvCryptoType.text = accountModel.cryptoAccountType
                hintCryptoType.visibility = View.VISIBLE
                cryptoViewModel.setType(accountModel.cryptoAccountType!!)
                LogUtil.info(
                    logger,
                    "prefillDataForEdit()...loaded cryptoType: ${accountModel.cryptoAccountType}"
                )
            }
            if (!accountModel.cryptoCoins.isNullOrBlank()) {
                // The stored coins string is passed to the view model to rebuild the holdings list
                // for the coins step.
                cryptoViewModel.loadHoldings(accountModel.cryptoCoins!!)
                LogUtil.info(
                    logger,
                    "prefillDataForEdit()...loaded holdings from coinsJson: ${accountModel.cryptoCoins}"
                )
            }
            // Hands the edited model to the view model after all its parts have been restored into
            // it.
            cryptoViewModel.setAccount(accountModel)
        }
    }
    private fun setupClickListeners() {
        lvPlatform.setOnClickListener { handlePlatformClick(it) }
        lvCryptoType.setOnClickListener { handleCryptoTypeClick(it) }
        btnBack.setOnClickListener { handleBackClick(it) }
        btnNext.setOnClickListener { handleNextClick(it) }
    }

    // --------------------------------------------------
    // PLATFORM
    // --------------------------------------------------
    private fun handlePlatformClick(view: View) {
        showPlatformPicker()
    }

    private fun handleCryptoTypeClick(view: View) {
        showCryptoTypePicker()
    }

    private fun handleBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * Order matters: validation stops on an empty name before anything is written, and saving must
     * finish before the coins screen opens so that it reads the updated view model.
     */
    private fun handleNextClick(view: View) {
        if (!validateAccountName()) return
        saveAccount()
        openCoinsScreen()
    }

    /**
     * Looks up the device or app default currency code and shows it with the same symbol fallback
     * used when editing. If the lookup fails, the views keep their layout text and `currencyModel`
     * stays null.
     */
    private fun showDefaultCurrency() {

        val defaultCode = CurrencyFormatter.getDefaultCurrencyCode()

        currencyModel = CurrencyRepository.getInstance()
            .getCurrencyByCode(defaultCode)

        if (currencyModel != null) {

            tvCurrency.text =
                "${currencyModel!!.code} - ${currencyModel!!.name}"

            val symbol =
                currencyModel!!.symbol
                    ?: currencyModel!!.code?.take(2)
                    ?: "$"

            tvCurrencyIcon.text = symbol
        }
    }
    /**
     * Styles the step indicator for step one: the active line is shown, and the step-two and
     * step-three lines are INVISIBLE, which keeps their layout space. Step two's title uses the
     * amount-text colour, while steps three and four use the placeholder colour.
     */
    private fun setupPlaceholderStyles(rootView: View) {

        val containerLayout =
            rootView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_account_container)

        val activeLine =
            containerLayout.findViewById<View>(R.id.vw_active_line)

        val line2 =
            containerLayout.findViewById<View>(R.id.vw_line2)

        val line3 =
            containerLayout.findViewById<View>(R.id.vw_line3)

        val step2Title =
            containerLayout.findViewById<TextView>(R.id.tv_step2_title)

        val step3Title =
            containerLayout.findViewById<TextView>(R.id.tv_step3_title)

        val step4Title =
            containerLayout.findViewById<TextView>(R.id.tv_step4_title)

        // --------------------------------------------------
        // Active step styles
        // --------------------------------------------------

        activeLine.visibility = View.VISIBLE

        // --------------------------------------------------
        // Future step styles
        // --------------------------------------------------

        line2.visibility = View.INVISIBLE
        line3.visibility = View.INVISIBLE

        step2Title.setTextColor(
                resources.getColor(
                        R.color.colorAmountText,
                        null
                )
        )

        step3Title.setTextColor(
                resources.getColor(
                        R.color.placeholder_text,
                        null
                )
        )

        step4Title.setTextColor(
            resources.getColor(
                    R.color.placeholder_text,
                    null
            )
        )
    }

    /**
     * Offers two localised labels. The chosen label string itself becomes the stored crypto type,
     * so the stored value depends on the device language.
     */
    private fun showCryptoTypePicker() {
        val types = listOf(
                getString(R.string.label_crypto_exchange),
                getString(R.string.label_crypto_wallet)
        )
        val title = getString(R.string.label_select_account_sub_type)
        showSelectionSheet(title, types) { selected: String ->
            applyCryptoTypeSelection(selected)
        }
    }

    private fun applyCryptoTypeSelection(selected: String) {
        selectedCryptoType = selected
        tvCryptoType.text = selected
        hintCryptoType.visibility = View.VISIBLE
    }

    /**
     * The bottom sheet reports the chosen platform through the listener; it is shown on the child
     * fragment manager so it is tied to this fragment.
     */
    private fun showPlatformPicker() {

        val bottomSheet =
            CryptoPlatformSelectionBottomSheet.newInstance()

        bottomSheet.setPlatformListener { platform: PlatformData ->
            applyPlatformSelection(platform)
        }

        bottomSheet.show(
            childFragmentManager,
            "CryptoPlatformSelectionBottomSheet"
        )
    }

    /**
     * Updates only local state and views; the view model learns of the platform when `saveAccount`
     * runs.
     */
    private fun applyPlatformSelection(platform: PlatformData) {

        selectedPlatform = platform.name
        selectedPlatformLogoUrl = platform.logoUrl
        tvPlatform.text = platform.name
        hintPlatform.visibility = View.VISIBLE
        loadPlatformLogo(platform.logoUrl)
    }

    /**
     * Loads a remote logo into a circle, using the placeholder while loading and on failure. The
     * tint is cleared only on this path so the logo keeps its own colours; the placeholder-only
     * path leaves any tint in place.
     */
    private fun loadPlatformLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            Glide.with(requireContext())
                .load(logoUrl)
                .placeholder(R.drawable.ic_crypto_platform_placeholder)
                .error(R.drawable.ic_crypto_platform_placeholder)
                .circleCrop()
                .into(iconPlatform)
            iconPlatform.imageTintList = null
        } else {
            iconPlatform.setImageResource(R.drawable.ic_crypto_platform_placeholder)
        }
    }

    /**
     * Builds a one-off bottom sheet listing `items` as rows. Tapping a row calls `onSelected` with
     * that row's text and then dismisses the sheet; the close icon dismisses it without a
     * selection.
     */
    private fun showSelectionSheet(
            title: String,
            items: List<String>,
            onSelected: (String) -> Unit
    ) {
        val sheetDialog =
                BottomSheetDialog(
                        requireContext(),
                        R.style.BottomSheetDialogTheme
                )
        val sheetView =
                layoutInflater.inflate(
                        R.layout.bottom_sheet_selection_list,
                        null
                )
        sheetDialog.setContentView(
                sheetView
        )
        val tvTitle =
                sheetView.findViewById<TextView>(
                        R.id.tv_sheet_title
                )
        val cvClose =
                sheetView.findViewById<ImageView>(
                        R.id.cv_close
                )
        val llItems =
                sheetView.findViewById<LinearLayout>(
                        R.id.ll_sheet_items
                )

        tvTitle.text = title
        cvClose.setOnClickListener { sheetDialog.dismiss() }

        items.forEach { item ->
            val row =
                    layoutInflater.inflate(
                            R.layout.view_sheet_item_common,
                            llItems,
                            false
                    )
            val tvItem = row.findViewById<TextView>(R.id.tv_sheet_item)

            tvItem.text = item
            row.setOnClickListener {
                onSelected(item)
                sheetDialog.dismiss()
            }
            llItems.addView(row)
        }
        sheetDialog.show()
    }

    /**
     * Copies the form into `accountModel` and then updates the view model. Notes that are blank
     * after trimming are saved as null. Type and icon are always set to the crypto values,
     * whatever type was passed in the arguments.
     */
    private fun saveAccount() {

        accountModel.accountName = etAccountName.text.toString().trim()

        val notes = etCryptoNotes.text.toString().trim()

        accountModel.notes = if (notes.isEmpty()) null else notes

        accountModel.accountType = AccountType.Crypto.accountTypeValue
        accountModel.icon = AccountType.Crypto.accountTypeIcon

        accountModel.currencyCode = currencyModel?.code
        accountModel.currencyModel = currencyModel

        accountModel.cryptoPlatformName = selectedPlatform
        accountModel.cryptoPlatformLogo = selectedPlatformLogoUrl

        cryptoViewModel.setAccount(accountModel)

        // The model keeps a null platform when none was chosen, but the view model receives an
        // empty string instead. A missing type falls back to the exchange label.
        cryptoViewModel.setPlatform(selectedPlatform ?: "")
        cryptoViewModel.setType(
                selectedCryptoType ?: getString(R.string.label_crypto_exchange)
        )
    }

    /**
     * A name of only spaces trims to empty and fails. The error is shown on the field, focus moves
     * there, and false is returned so Next does nothing else.
     */
    private fun validateAccountName(): Boolean {

        val value =
            etAccountName.text.toString().trim()

        if (value.isEmpty()) {

            etAccountName.setError(
                    getString(
                            R.string.error_please_enter_account_name
                    )
            )

            etAccountName.requestFocus()

            return false
        }

        return true
    }

    private fun openCoinsScreen() {

        val fragment =
                AddCryptoCoinsFragment.newInstance(
                        callbackActivityName
                )

        // Uses `add` rather than `replace`, so this fragment and its typed values stay underneath.
        // With `addToBackStack`, pressing back returns to this step.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(
                    R.id.cl_main_container,
                    fragment
            )
            .addToBackStack(null)
            .commit()
    }

    // --------------------------------------------------
    // MENU
    // --------------------------------------------------
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides the save item for this step; `findItem` returns null when the current menu has no
        // such item, so the null check avoids a crash.
        menuItem = menu.findItem(R.id.menu_item_save_bill)
        if (menuItem != null) {
            menuItem!!.isVisible = false
        }
    }


}
