package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName

/**
 * A standard category as the server sends it; CategoryHelper turns it into a CategoryModel.
 */
data class Category(
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("categoryId")
    var categoryId: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("iconUrl")
    var iconUrl: String? = null,
    @SerializedName("iconColor")
    var iconColor: String? = null,
    @SerializedName("iconBackground")
    var iconBackground: String? = null,
    @SerializedName("serviceProviderType")
    var serviceProviderType: String? = null,
    @SerializedName("serviceProviderTypes")
    var serviceProviderTypes: String? = null,
    @SerializedName("lastModifyTime")
    var lastModifyTime: Long? = null,
    @SerializedName("isEditable")
    var isEditable: Boolean? = null,
    @SerializedName("isHidden")
    var isHidden: Boolean? = null,
    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null,
    @SerializedName("standardCategory")
    var standardCategory: Boolean? = null,
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("createdUserId")
    var createdUserId: String? = null,
    @SerializedName("familyShare")
    var familyShare: Boolean? = null,
    @SerializedName("groupId")
    var groupId: Int? = null,
    @SerializedName("groupCategory")
    var groupCategory: Boolean? = null,
    @SerializedName("merchantTypeCodes")
    var merchantTypeCodes: String? = null,
    @SerializedName("budgetCategoryType")
    var budgetCategoryType: String? = null,
    @SerializedName("budgetCategoryPercentage")
    var budgetCategoryPercentage: Float? = null
)
