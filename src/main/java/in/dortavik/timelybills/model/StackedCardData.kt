/*
 * Serializable content for one stacked card: title, time and description texts, a tinted icon, an
 * optional background and a tint level, tied to an AlertModel.
 */
package `in`.dortavik.timelybills.model

import android.graphics.drawable.Drawable

import java.io.Serializable

data class StackedCardData(
    val id:String?,
    val cardTitle: String,
    val titleText: String,
    val timeText: String,
    val descriptionText: String,
    val iconRes: Int,
    val iconTint: Int,
    val backgroundRes: Drawable? = null,
    val backgroundTint: BackgroundTint = BackgroundTint.NONE,
    val alertModel: AlertModel,
) : Serializable{
    /**
     * Background tint levels for the card; NONE is used when no tint is given.
     */
    enum class BackgroundTint {
        NONE, WARNING, ERROR, SUCCESS, INFO
    }
}
