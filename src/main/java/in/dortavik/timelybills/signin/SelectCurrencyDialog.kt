/*
 * Shows a bottom sheet that displays the current currency and lets the user pick another one and
 * confirm it. When the view is built, setUpUI fills in the symbol and name from CurrencyFormatter.
 * Tapping the details row opens a CurrencyBottomSheet of all currencies sorted by name, and its
 * item clicks come back through onItemClick to update selectedCurrency and the row. Tapping the
 * action button hands selectedCurrency to the listener given to setSelectionListener and closes
 * the dialog.
 */
package `in`.dortavik.timelybills.signin

import listener.CurrencySelectionListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.CurrencyRepository
import app.log.LogUtil
import app.ui.binding.ItemRowBinding2
import app.util.CurrencyFormatter
import app.util.CurrencyNameComparator
import app.util.IconUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.bottomdialog.CurrencyBottomSheet
import `in`.dortavik.timelybills.model.CurrencyModel

class SelectCurrencyDialog : BottomSheetDialogFragment(),
    CurrencyBottomSheet.OnItemClickListener {
    private lateinit var binding: ItemRowBinding2
    private var selectionListener: CurrencySelectionListener? = null
    /**
     * Starts as the currency CurrencyFormatter reports and is replaced by each pick in
     * onItemClick; it stays null if setUpUI failed before assigning it and nothing was picked.
     */
    private var selectedCurrency: CurrencyModel? = null
    private lateinit var currencyBottomSheet: CurrencyBottomSheet
    private val logger: Logger = LoggerFactory.getLogger(SelectCurrencyDialog::class.java)
    fun setSelectionListener(selectionListener:CurrencySelectionListener
    ){
        this.selectionListener = selectionListener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for it to take effect.
        setStyle(
            STYLE_NORMAL,
            R.style.Base_Theme_MaterialComponents_Light_Dialog_FixedSize
        )
        LogUtil.info(logger,"onCreate()...start")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtil.info(logger,"onCreateView()...start")
        binding = ItemRowBinding2.inflate(inflater, container, false)
        // Runs after binding is assigned, since setUpUI writes into its text views.
        setUpUI()
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.detailsLayout.setOnClickListener { v: View -> onCurrencyFieldClicked(v) }
        binding.actionButton.setOnClickListener{v: View -> onConfirmClicked(v) }
    }
    private fun onCurrencyFieldClicked(view: View) {
        selectCurrency()
    }
    private fun onConfirmClicked(view: View) {
        // Null reaches the listener when no currency was read or picked; a missing listener is
        // skipped, but the dialog still closes.
        selectionListener?.onCurrencySelected(selectedCurrency)
        dismiss()
    }
    private fun setUpUI() {
        try{
            selectedCurrency = CurrencyFormatter.getSelectedCurrency2()
            with(binding) {
                // If getSelectedCurrency2 returns null, the !! throws and the general catch below
                // logs it, leaving both texts unset.
                nameText.text = selectedCurrency!!.symbol
                valueText.text = selectedCurrency!!.name
            }
        } catch (ex:ApiException){
            LogUtil.info(logger,"RuntimeException in setUpUI: " + ex)
        } catch (ex:Exception){
            LogUtil.info(logger,"Exception in setUpUI: " + ex)
        }
    }
    private fun selectCurrency() {
        try{
            val currencyList = CurrencyRepository.getInstance().allCurrencies
            // An empty list opens nothing, so the tap has no visible effect.
            if (currencyList.isNotEmpty()) {
                currencyList.sortWith(CurrencyNameComparator())
                currencyBottomSheet = CurrencyBottomSheet.newInstance(currencyList, getResources().getString(R.string.label_select_currency))
                currencyBottomSheet.setOnItemClickListener((this))
                // Because the sheet is not cancelable, it closes only when an item is picked and
                // onItemClick dismisses it.
                currencyBottomSheet.isCancelable = false
                currencyBottomSheet.show(childFragmentManager, currencyBottomSheet.tag)
            }
        }catch (ex:ApiException){
            LogUtil.info(logger,"RuntimeException in selectCurrency: " + ex)
        }catch (ex:Exception){
            LogUtil.info(logger,"Exception in selectCurrency: " + ex)
        }
    }

    companion object CurrencyDialogFactory {
        @JvmStatic
        fun newInstance(): SelectCurrencyDialog {
            return SelectCurrencyDialog()
        }
    }

    override fun onItemClick(currencyModel: CurrencyModel) {
        selectedCurrency = currencyModel;
        with(binding) {
            nameText.text = currencyModel.symbol
            valueText.text = currencyModel!!.name
            valueText.setTextColor(IconUtils.getTextColorDefault(requireContext(),logger))
        }
        if (currencyBottomSheet!= null && currencyBottomSheet!! is CurrencyBottomSheet) {
            (currencyBottomSheet!! as CurrencyBottomSheet).dismiss()
        }
    }
}
