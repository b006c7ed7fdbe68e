/*
 * Lets the user pick a repeat schedule and hands it back as a RepeatOptionData. The incoming
 * values travel in the fragment arguments and are copied into mutable fields in onCreate. In
 * onViewCreated they decide which option is highlighted. A tapped option then overwrites those
 * fields, and submitResult packs them into a new RepeatOptionData. The semimonthly and custom
 * options instead pass the original input to SemimonthlySelectBottomSheet or
 * CustomRepeatBottomDialog on the activity's fragment manager, and those sheets produce the
 * result.
 */
package `in`.dortavik.timelybills.addtransacation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.log.LogUtil
import app.selector.RepeatOptionListener
import app.util.IconUtils
import app.util.UiHelper

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.RepeatOptionData

import java.util.Date

/**
 * Bottom sheet of fixed repeat choices. A simple choice writes the fields below and reports them
 * through repeatOptionCallback. Semimonthly and custom close this sheet and open their own sheets
 * instead. The incoming values are kept in the arguments, so a sheet that the system recreates
 * starts from them again.
 */
class RepeatBottomDialog(
    repeatOptionData: RepeatOptionData? = null,
    private var repeatOptionCallback: RepeatOptionListener? = null,
    disableDoesNotRepeat: Boolean = false
) : BottomSheetDialogFragment() {

    /**
     * Arguments are written only when data is passed in; construction without arguments leaves
     * them to be restored from the saved bundle. disableDoesNotRepeat is stored only together with
     * the data.
     */
    init {
        if (repeatOptionData != null) arguments = Bundle().apply {
            putSerializable("repeat_option_data", repeatOptionData)
            putBoolean("disable_does_not_repeat", disableDoesNotRepeat)
        }
    }

    /**
     * Read from the arguments on every access; requireArguments throws when no arguments are set,
     * so this works only after construction with data or after the arguments are restored.
     */
    private val repeatOptionData: RepeatOptionData
        get() = requireArguments().getSerializable("repeat_option_data") as RepeatOptionData
    private val disableDoesNotRepeat: Boolean
        get() = requireArguments().getBoolean("disable_does_not_repeat")

    // A sheet that the system recreated has no callback of its own; the resumed screen beside it
    // that takes repeat options gets the result.
    private val listener: RepeatOptionListener?
        get() = repeatOptionCallback ?: parentFragmentManager.fragments.lastOrNull { it.isResumed && it is RepeatOptionListener } as? RepeatOptionListener

    /**
     * Option labels from the repeat_bill_array resource; the field stays null if loading fails,
     * and then the layout's own texts remain.
     */
    private var categoryNames: Array<String>? = null
    lateinit var customView: View
    /**
     * Working copy of the selection: filled from the input in onCreate, changed by the option
     * handlers and read by submitResult.
     */
    private var repeatCategoryId: Int? = null
    private var repeatEndsDate: Date? = null
    private var repeatCount: Int? = null
    private var repeatEndsCount: Int? = null
    private var recurringRule: String? = null
    private var date: Date? = null
    private var showEndSection: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WrapContentDialogTheme)
        // Copying the input here, before the view exists, lets onViewCreated highlight the current
        // choice and lets the click handlers change the fields freely.
        date = repeatOptionData.date
        repeatCategoryId = repeatOptionData.repeatCategoryId
        recurringRule = repeatOptionData.recurringRule
        repeatCount = repeatOptionData.repeatCount
        repeatEndsDate = repeatOptionData.repeatEndsDate
        repeatEndsCount = repeatOptionData.repeatEndsCount
        showEndSection = repeatOptionData.showEndSection
        try {
            categoryNames = resources.getStringArray(R.array.repeat_bill_array)
        } catch (e: Exception) {
            LogUtil.error(UiHelper.logger, "Error in setting repeat category.", e)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the root's
        // layout parameters are resolved without attaching the view anywhere.
        customView = inflater.inflate(R.layout.selector_repeat_bottom_sheet_view, LinearLayout(activity), false)

        return customView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val btnFirstOption = customView.findViewById<View>(R.id.tv_title_daily) as TextView
            val btnSecondOption = customView.findViewById<View>(R.id.tv_title_weekly) as TextView
            val btnThirdOption = customView.findViewById<View>(R.id.tv_title_Weekly2) as TextView
            val btnFourthOption = customView.findViewById<View>(R.id.tv_title_Monthly) as TextView
            val btnFifthOption = customView.findViewById<View>(R.id.tv_title_yarly) as TextView
            val btnSixthOption = customView.findViewById<View>(R.id.tv_title_yarly_2) as TextView
            val btnSeventhOption = customView.findViewById<View>(R.id.tv_title_yarly_3) as TextView
            val btnEighthOption = customView.findViewById<View>(R.id.tv_title_custom) as TextView
            val btnNinthOption = customView.findViewById<View>(R.id.tv_title_Monthly2) as TextView
            val btnTenthOption = customView.findViewById<View>(R.id.tv_title_Monthly_last_day) as TextView

            val btnClose = customView.findViewById<View>(R.id.btn_close)
            btnClose.setOnClickListener {
                dismiss()
            }
            // The first eight labels are set whenever the array is non-empty; the ninth and tenth
            // are set only when the array is long enough, and otherwise they keep the layout's
            // text.
            if (categoryNames != null && categoryNames!!.isNotEmpty()) {
                btnFirstOption.text = categoryNames!![0]
                btnSecondOption.text = categoryNames!![1]
                btnThirdOption.text = categoryNames!![2]
                btnFourthOption.text = categoryNames!![3]
                btnFifthOption.text = categoryNames!![4]
                btnSixthOption.text = categoryNames!![5]
                btnSeventhOption.text = categoryNames!![6]
                btnEighthOption.text = categoryNames!![7]
                if (categoryNames!!.size > 8) {
                    btnNinthOption.text = categoryNames!![8]
                }
                if (categoryNames!!.size > 9) {
                    btnTenthOption.text = categoryNames!![9]
                }
            }
            // Highlight the option matching the current repeat settings
            if (repeatCategoryId == null || repeatCategoryId == 0) {
                btnFirstOption.setTextColor(resources.getColor(R.color.colorWhite))
                btnFirstOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
            } else {
                // An end date or a positive end count marks the selection as custom whatever its
                // category, so a weekly repeat with repeatEndsCount 5 highlights the custom
                // option, not a weekly one.
                if (repeatEndsDate != null || (repeatEndsCount != null && repeatEndsCount!! > 0)
                ) {
                    btnEighthOption.setTextColor(resources.getColor(R.color.colorWhite))

                    btnEighthOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                } else {
                    // With no end set, category and count pick the option; weekly with count 2,
                    // for example, highlights the fourth option. The daily, weekly, semimonthly
                    // and last-day checks come before the recurringRule check, so a rule turns
                    // only the later monthly and yearly matches into custom.
                    if ((repeatCategoryId == NotificationRepeatCategory.DAILY.categoryValue) && (repeatCount == 1)
                    ) {
                        btnSecondOption.setTextColor(resources.getColor(R.color.colorWhite))
                        btnSecondOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                    } else if ((repeatCategoryId == NotificationRepeatCategory.WEEKLY.categoryValue) && (repeatCount == 1)
                    ) {
                        btnThirdOption.setTextColor(resources.getColor(R.color.colorWhite))
                        btnThirdOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                    } else if ((repeatCategoryId == NotificationRepeatCategory.WEEKLY.categoryValue) && (repeatCount == 2)
                    ) {
                        btnFourthOption.setTextColor(resources.getColor(R.color.colorWhite))
                        btnFourthOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                    } else if ((repeatCategoryId == NotificationRepeatCategory.SEMIMONTHLY.categoryValue)) {
                        btnNinthOption.setTextColor(resources.getColor(R.color.colorWhite))
                        btnNinthOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                    } else if ((repeatCategoryId == NotificationRepeatCategory.MONTHLASTDAY.categoryValue)) {
                        btnTenthOption.setTextColor(resources.getColor(R.color.colorWhite))
                        btnTenthOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                    } else if (repeatCategoryId!! > 0 && recurringRule != null) {
                        btnEighthOption.setTextColor(resources.getColor(R.color.colorWhite))
                        btnEighthOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                    } else {
                        // Combinations that match none of these, such as monthly with count 3,
                        // leave every option without a highlight.
                        if ((repeatCategoryId == NotificationRepeatCategory.MONTHLY.categoryValue) && (repeatCount == 1)
                        ) {
                            btnFifthOption.setTextColor(resources.getColor(R.color.colorWhite))
                            btnFifthOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                        } else if ((repeatCategoryId == NotificationRepeatCategory.MONTHLY.categoryValue) && (repeatCount == 2)
                        ) {
                            btnSixthOption.setTextColor(resources.getColor(R.color.colorWhite))
                            btnSixthOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                        } else if ((repeatCategoryId == NotificationRepeatCategory.YEARLY.categoryValue) && (repeatCount == 1)
                        ) {
                            btnSeventhOption.setTextColor(resources.getColor(R.color.colorWhite))
                            btnSeventhOption.setBackgroundResource(R.drawable.button_bg_transparent_round)
                        }
                    }


                }
            }

            // When "does not repeat" is disabled, the first option is only greyed and gets no
            // click handler, so tapping it does nothing.
            if (!disableDoesNotRepeat) {
                btnFirstOption.setOnClickListener {
                    // Choosing no repeat also clears the end date and end count. The other simple
                    // options keep the ends from the input.
                    repeatCategoryId = 0
                    repeatCount = 0
                    recurringRule = null
                    repeatEndsCount = 0
                    repeatEndsDate = null
                    dismiss()
                    submitResult()
                }
            } else {
                btnFirstOption.setTextColor(
                    IconUtils.getTextColorGrey2(
                        activity, null
                    )
                )
            }

            // Each simple handler stores a category number and a repeat count, clears
            // recurringRule, then closes this sheet and submits.
            btnSecondOption.setOnClickListener{
                repeatCategoryId = 1
                repeatCount = 1
                recurringRule = null
                dismiss()
                submitResult()
            }

            btnThirdOption.setOnClickListener {
                repeatCategoryId = 2
                repeatCount = 1
                recurringRule = null
                dismiss()
                submitResult()
            }

            btnFourthOption.setOnClickListener {
                repeatCategoryId = 2
                repeatCount = 2
                recurringRule = null
                dismiss()
                submitResult()
            }

            btnFifthOption.setOnClickListener {
                repeatCategoryId = 3
                repeatCount = 1
                recurringRule = null
                dismiss()
                submitResult()
            }

            btnSixthOption.setOnClickListener {
                repeatCategoryId = 3
                repeatCount = 2
                recurringRule = null
                dismiss()
                submitResult()
            }

            btnSeventhOption.setOnClickListener {
                repeatCategoryId = 4
                repeatCount = 1
                recurringRule = null
                dismiss()
                submitResult()
            }
            // Semimonthly needs a day choice, so it moves to its own sheet instead of submitting
            // here.
            btnNinthOption.setOnClickListener {
                openSemimonthlyDialog()
            }
            btnTenthOption.setOnClickListener {
                // The last-day option uses the enum value and sets repeatCount to null, so the
                // result carries no count for it.
                repeatCategoryId = NotificationRepeatCategory.MONTHLASTDAY.categoryValue
                repeatCount = null
                recurringRule = null
                dismiss()
                submitResult()
            }

            btnEighthOption.setOnClickListener{
                openCustomRepeatDialog()
            }

        }catch (e: Exception){
            // Any failure while wiring the views is logged, and the sheet keeps whatever was set
            // up before the failure.
            LogUtil.error(UiHelper.logger, "showCustomRepeatDialog()...unknown exception.", e)
        }
    }

    /**
     * Builds a new RepeatOptionData from the working fields. It puts null where
     * SemimonthlySelectBottomSheet passes repeatEndsType and true where that sheet passes
     * showEndSection. If no listener can be found, nothing is sent.
     */
    private fun submitResult() {
        val data = RepeatOptionData(date!!, repeatCategoryId, recurringRule, repeatCount, repeatEndsDate, repeatEndsCount, null, true)
        listener?.onRepeatOptionSelected(data)
    }

    /**
     * The follow-up sheets receive the original input, not the working fields. They are shown on
     * the activity's fragment manager because this sheet has already been dismissed. If no
     * listener is found, the semimonthly sheet is not opened, although this sheet has already
     * closed.
     */
    private fun openSemimonthlyDialog() {
        dismiss()
        val activity = this.activity as AppCompatActivity
        val bottomSheet = SemimonthlySelectBottomSheet(
            repeatOptionData, listener ?: return
        )

        bottomSheet.show(activity.supportFragmentManager, "SemimonthlySelectBottomSheet")
    }

    private fun openCustomRepeatDialog() {
        dismiss()
        // The custom sheet opens even when listener is null, and it receives that null.
        val activity = this.activity as AppCompatActivity
        val bottomSheet = CustomRepeatBottomDialog(
            repeatOptionData, listener
        )
        bottomSheet.show(activity.supportFragmentManager, "df")
    }
}
