/*
 * Holds four per-kind record counts, read by Gson from the JSON keys given in SerializedName, and
 * lets them pass through an Android Parcel. writeToParcel writes each count as a flag, then its
 * value, in the order bill, income, expense, transfer. Creator reads them back in that same order,
 * so both sides must change together. CREATOR exposes the Creator as the static field the
 * Parcelable mechanism looks up.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CleanUpCountsData(
    @SerializedName("billCount")
    var billCount: Int? = 0,
    @SerializedName("incomeCount")
    var incomeCount: Int? = 0,
    @SerializedName("expenseCount")
    var expenseCount: Int? = 0,
    @SerializedName("transferCount")
    var transferCount: Int? = 0

) : Parcelable {
    override fun describeContents() = 0

    // Each nullable count is written as a presence flag followed by its value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copying into a local lets the nullable property smart-cast to Int; for example 5 writes
        // 1 then 5, while null writes a lone 0.
        val billCount = this.billCount
        if (billCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(billCount)
        }
        val incomeCount = this.incomeCount
        if (incomeCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(incomeCount)
        }
        val expenseCount = this.expenseCount
        if (expenseCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expenseCount)
        }
        val transferCount = this.transferCount
        if (transferCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(transferCount)
        }
    }

    class Creator : Parcelable.Creator<CleanUpCountsData> {
        override fun createFromParcel(parcel: Parcel): CleanUpCountsData {
            // Arguments follow constructor order, and each flag is read before its value, so a
            // flag of 0 yields null.
            return CleanUpCountsData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CleanUpCountsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CleanUpCountsData> = Creator()
    }
}
