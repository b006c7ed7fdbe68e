/*
 * Carries the choice of which transactions an edit applies to, as three nullable flags and two
 * optional dates, and lets it travel in a Parcel. writeToParcel and createFromParcel must handle
 * the same fields in the same order, or every later field is read from the wrong position.
 */
package `in`.dortavik.timelybills.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class EditOptionType (
    var thisOnly : Boolean?,
    var isOnlyFuture : Boolean?,
    var thisAndAllFuture: Boolean?,
    val thisTnxDate: Date? = null,
    val futureTnxDate: Date? = null,

): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Boolean is written as a presence int, then a value int only when present: null
     * writes 0, true writes 1 then 1, and false writes 1 then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (thisOnly == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (thisOnly == true) 1 else 0)
        }

        if (isOnlyFuture == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOnlyFuture == true) 1 else 0)
        }

        if (thisAndAllFuture == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (thisAndAllFuture == true) 1 else 0)
        }
        // The dates follow the three flags, and a null date goes through as null.
        dest.writeSerializable(thisTnxDate)
        dest.writeSerializable(futureTnxDate)
    }
    companion object CREATOR: Parcelable.Creator<EditOptionType> {
        override fun createFromParcel(parcel: Parcel): EditOptionType {
            return EditOptionType(
                thisOnly = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                isOnlyFuture = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                thisAndAllFuture = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                thisTnxDate = parcel.readSerializable() as Date?,
                futureTnxDate = parcel.readSerializable() as Date?,
            )
        }

        override fun newArray(size: Int): Array<EditOptionType?> {
            return arrayOfNulls(size)
        }
    }
}
