package features

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication

/**
 * The feature rows shown at the top of the plan-needed sheets: the icons of pro_feature_icons and
 * the string array pro_feature_items with their names, paired by index.
 */
class HttpRequest private constructor() {

    fun iconIds(): IntArray {
        val icons = TimelyBillsApplication.getAppContext().resources.obtainTypedArray(R.array.pro_feature_icons)
        try {
            return IntArray(icons.length()) { index -> icons.getResourceId(index, 0) }
        } finally {
            icons.recycle()
        }
    }

    fun labelsResId(): Int = R.array.pro_feature_items

    companion object {
        @JvmField
        val instance = HttpRequest()
    }
}
