package `in`.dortavik.timelybills.assistant.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashflow.CashflowDateModel
import app.util.CalendarDayUtil
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.cashflow.CashflowDetailFragment
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.FreqRangeEnum
import pdfreport.PreferenceHelper
import java.util.Date

/**
 * Bottom sheet hosting the cash flow details of the range saved in the preferences (the range the
 * cash flow card on the home screen shows).
 */
class CashflowBottomDialog : AbstractBottomDialog() {

    companion object {

        /**
         * Arguments are set only when a non-empty title is given, so arguments may be null and
         * onViewCreated copes with that.
         */
        fun newInstance(title: String?): CashflowBottomDialog {
            val dialog = CashflowBottomDialog()
            if (!title.isNullOrEmpty()) {
                val args = Bundle()
                args.putString("dialog_title", title)
                dialog.arguments = args
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreenBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.bottom_dialog_cashflow,
            container,
            false
        )
        snackbarAnchorView = view
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString("dialog_title")?.let {
            if (it.isNotEmpty()) {
                view.findViewById<TextView?>(R.id.tv_dialog_title)?.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }
        }

        view.findViewById<ImageView?>(R.id.btn_close_dialog)
            ?.setOnClickListener { dismiss() }

        if (savedInstanceState == null) {
            val fragment = CashflowDetailFragment.newInstance(
                Date(),
                createDefaultCashflowModel(),
                null,
                false,
                0,
                0
            )
            childFragmentManager.beginTransaction().replace(R.id.container, fragment)
                .commit()
        }
    }

    // The saved range start (or the start of the current range of the saved frequency), the saved
    // day count and the saved frequency, as the home cash flow card builds them.
    private fun createDefaultCashflowModel(): CashflowDateModel {
        val prefs = TimelyBillsApplication.getPreferences()
        val freq = FreqRangeEnum.getFreqRangeEnum(
            prefs.getInt(
                "selectedCashflowFrequency",
                FreqRangeEnum.MONTH.value
            )
        )
            ?: FreqRangeEnum.MONTH
        val start = PreferenceHelper.getDate(prefs, "cashflowRangeStartDate")
            ?: CalendarDayUtil.getRangeStartDate(null, freq, DateUtils.now())
        val rangeDays = CalendarDayUtil.getCashflowRangeDiffDays(prefs)
        return CalendarDayUtil.getCashflowRange(rangeDays, start, freq)
    }
}
