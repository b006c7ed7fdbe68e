/*
 * Holds the server's reply to Google sign-in, read from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must use the same field
 * order: code, message, token, userId, newUser, then signupDateLong. The last two are each written
 * after an int flag that marks whether a value follows.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GoogleSignInResponse(
    @SerializedName("code")
    @Expose
    val code: Int,

    @SerializedName("message")
    @Expose
    val message: String,

    @SerializedName("token")
    @Expose
    val token: String? = null,

    @SerializedName("userId")
    @Expose
    val userId: String? = null,

    @SerializedName("isNewUser")
    @Expose
    val newUser: Boolean? = null,

    @SerializedName("signupDateLong")
    @Expose
    val signupDateLong: Long? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(message)
        dest.writeString(token)
        dest.writeString(userId)
        // Nullable values are written as a presence flag followed by the value
        val newUser = this.newUser
        if (newUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (newUser) 1 else 0)
        }
        val signupDateLong = this.signupDateLong
        if (signupDateLong == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(signupDateLong)
        }
    }

    class Creator : Parcelable.Creator<GoogleSignInResponse> {
        /**
         * Reads the values back in the order writeToParcel wrote them. For example, newUser = true
         * was written as 1 then 1 and is read back as true. A null was written as a single 0, so
         * the next int read is already the signupDateLong flag.
         */
        override fun createFromParcel(source: Parcel): GoogleSignInResponse {
            return GoogleSignInResponse(
                source.readInt(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readLong()
            )
        }

        override fun newArray(size: Int): Array<GoogleSignInResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleSignInResponse> = Creator()
    }
}
