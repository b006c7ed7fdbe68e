/*
 * Holds one subscription offer parsed by Gson from JSON keys of the same names, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel and the nested Creator
 * must agree on field order.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscriptionOffer(
    @SerializedName("description")
    val description: String,
    @SerializedName("offerId")
    val offerId: String,
    @SerializedName("planId")
    val planId: String,
    @SerializedName("subscriptionId")
    val subscriptionId: String,
    @SerializedName("title")
    val title: String
) : Parcelable {

    /**
     * Writes the five strings in constructor order. createFromParcel reads them back by position,
     * so reordering either side would silently swap fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(offerId)
        dest.writeString(planId)
        dest.writeString(subscriptionId)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubscriptionOffer> {
        override fun createFromParcel(parcel: Parcel): SubscriptionOffer {
            // Each readString call consumes the next string in the order writeToParcel wrote them.
            return SubscriptionOffer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubscriptionOffer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionOffer> = Creator()
    }
}
