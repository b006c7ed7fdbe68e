/*
 * Offers two semimonthly days, the 1st or the 15th of the month, and reports the choice as a
 * semimonthly RepeatOptionData. The day travels in repeatCount. The end settings pass through
 * unchanged from the data given to the constructor, and the result goes to the callback held from
 * the constructor.
 */
package `in`.dortavik.timelybills.addtransacation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.selector.RepeatOptionListener

import app.ui.binding.ProfileHeaderBinding2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.RepeatOptionData

class SemimonthlySelectBottomSheet(
    private val repeatOptionData: RepeatOptionData,
    private val repeatOptionCallback: RepeatOptionListener
) : BottomSheetDialogFragment() {
    
    /**
     * Valid only between onCreateView and onDestroyView; outside that window, the !! in getBinding
     * throws.
     */
    private var binding: ProfileHeaderBinding2? = null
    
    companion object {
        /**
         * Day numbers sent as repeatCount; they are also compared with the incoming repeatCount to
         * decide the highlight.
         */
        private val FIRST_DAY_OF_MONTH = 1
        private val FIFTEENTH_DAY_OF_MONTH = 15
    }

    private fun getBinding(): ProfileHeaderBinding2 {
        return binding!!
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WrapContentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileHeaderBinding2.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In this sheet, badgeImage serves as the close button.
        getBinding().badgeImage.setOnClickListener {
            dismiss()
        }

        // Only the incoming repeatCount is checked, so any value other than 1 or 15 leaves both
        // choices plain.
        highlightSelection(repeatOptionData.repeatCount)

        getBinding().nameContainer.setOnClickListener {
            submitRepeatCount(FIRST_DAY_OF_MONTH)
        }

        getBinding().avatarContainer.setOnClickListener {
            submitRepeatCount(FIFTEENTH_DAY_OF_MONTH)
        }
    }

    private fun highlightSelection(repeatCount: Int?) {
        if (repeatCount == FIRST_DAY_OF_MONTH) {
            getBinding().nameContainer.setBackgroundResource(R.drawable.button_bg_transparent_round)
            getBinding().coverImage.setImageResource(R.drawable.ic_check_circle)
            getBinding().coverImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorWhite))
        } else if (repeatCount == FIFTEENTH_DAY_OF_MONTH) {
            getBinding().avatarContainer.setBackgroundResource(R.drawable.button_bg_transparent_round)
            getBinding().avatarImage.setImageResource(R.drawable.ic_check_circle)
            getBinding().avatarImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorWhite))
        }
    }

    /**
     * Builds the result with the semimonthly category, no recurringRule and the chosen day as
     * repeatCount. The end date, end count, end type and showEndSection come from the input.
     * Tapping the second choice, for example, sends repeatCount 15.
     */
    private fun submitRepeatCount(repeatCount: Int) {
        dismiss()
        val data = RepeatOptionData(repeatOptionData.date, NotificationRepeatCategory.SEMIMONTHLY.categoryValue, null, repeatCount, repeatOptionData.repeatEndsDate, repeatOptionData.repeatEndsCount, repeatOptionData.repeatEndsType, repeatOptionData.showEndSection)
        repeatOptionCallback.onRepeatOptionSelected(data)
    }
}
