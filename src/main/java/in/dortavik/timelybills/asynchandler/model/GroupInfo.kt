/*
 * Describes a group's id, name, image, timestamps, user id and trial expiry, all nullable.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupInfo : Serializable {
    /**
     * JSON keys _id, created_at and updated_at map to camelCase property names.
     */
    @SerializedName(value = "_id") var id: String? = null
    @SerializedName(value = "name") var name: String? = null
    @SerializedName(value = "imageURL") var imageUrl: String? = null
    @SerializedName(value = "created_at") var createdDate: String? = null
    @SerializedName(value = "updated_at") var updatedDate: String? = null
    @SerializedName(value = "userId") var userId: String? = null
    /**
     * A Long, unlike the string timestamps above.
     */
    @SerializedName(value = "trialExpiryTime") var trialExpiryTime: Long? = null
}
