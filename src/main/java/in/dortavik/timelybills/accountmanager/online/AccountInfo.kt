package `in`.dortavik.timelybills.accountmanager.online

import android.os.Parcel
import android.os.Parcelable

/**
 * The boolean travels as an int, because it is written with writeInt and read back with readInt.
 */
data class AccountInfo(
    var accountId: String?,
    var isOfflineAccount: Boolean = false
) : Parcelable {

    // Describe the contents of the Parcelable object
    override fun describeContents(): Int {
        return 0 // Return 0 for default behavior
    }

    // Write the object's fields to the Parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeInt(if (isOfflineAccount) 1 else 0) // Write 1 for true, 0 for false
    }

    // Define a CREATOR to generate instances of AccountInfo from a Parcel
    companion object CREATOR : Parcelable.Creator<AccountInfo> {
        override fun createFromParcel(parcel: Parcel): AccountInfo {
            // Reads must follow the write order in writeToParcel: the string first, then the flag.
            // Any nonzero int reads back as true.
            return AccountInfo(parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
