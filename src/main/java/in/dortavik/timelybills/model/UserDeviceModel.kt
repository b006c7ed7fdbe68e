/*
 * Maps each row of the ORMLite "Devices" table to one object, with every constructor property
 * bound to a column. The companion object holds the column names and device-type strings that
 * other code can share with the annotations. Implementing Serializable lets a whole instance be
 * serialized.
 */
package `in`.dortavik.timelybills.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * deviceId is the table's id column. deviceId and userId are declared non-null columns even though
 * their Kotlin types allow null.
 */
@DatabaseTable(tableName = "Devices")
data class UserDeviceModel(
    @DatabaseField(canBeNull = false, columnName = FEILD_NAME_deviceId, id = true)
    var deviceId: String? = null,
    @DatabaseField(canBeNull = true, columnName = FEILD_NAME_deviceType)
    var deviceType: String? = null,
    @DatabaseField(canBeNull = true, columnName = FEILD_NAME_deviceName, defaultValue = "")
    var deviceName: String? = "",
    @DatabaseField(canBeNull = true, columnName = FEILD_NAME_signInIPAddress)
    var signInIPAddress: String? = null,

    @DatabaseField(canBeNull = true, columnName = FEILD_NAME_signInLocation)
    var signInLocation: String? = null,

    @DatabaseField(canBeNull = true, columnName = FEILD_NAME_appOpenTime)
    var appOpenTime: Long? = null,

    @DatabaseField(canBeNull = true, columnName = FEILD_NAME_signInTime)
    var signInTime: Long? = null,

    @DatabaseField(canBeNull = true, columnName = "signOutTime")
    var signOutTime: Long? = null,

    @DatabaseField(canBeNull = true, columnName = FEILD_NAME_lastUsedTime)
    var lastUsedTime: Long? = null,

    @DatabaseField(canBeNull = true, columnName = "createdAt")
    val createdAt: String? = null,

    @DatabaseField(canBeNull = true, columnName = "updatedAt")
    var updatedAt: String? = null,

    @DatabaseField(canBeNull = false, columnName = FEILD_NAME_userId)
    val userId: String? = null

) : Serializable{

    /**
     * Queries can use these constants to match the annotation column names. signOutTime, createdAt
     * and updatedAt are named inline and have no constant.
     */
    companion object{
        const val FEILD_NAME_deviceId = "deviceId"
        const val FEILD_NAME_deviceType = "deviceType"
        const val FEILD_NAME_deviceName = "deviceName"
        const val FEILD_NAME_signInIPAddress = "signInIPAddress"
        const val FEILD_NAME_signInLocation = "signInLocation"
        const val FEILD_NAME_appOpenTime = "appOpenTime"
        const val FEILD_NAME_signInTime = "signInTime"
        const val FEILD_NAME_lastUsedTime = "lastUsedTime"
        const val FEILD_NAME_userId = "userId"

        /**
         * These are the expected deviceType values, but the column itself accepts any string.
         */
        const val DEVICE_TYPE_ANDROID = "Android"

        const val DEVICE_TYPE_IPHONE = "Iphone"
    }
}
