/*
 * Lists the user's devices, each row showing a platform icon, the device name, its type with a
 * short ID prefix, and when the app was last opened. bind compares each model's deviceId with the
 * app's own device ID, ignoring case, to label the current device and hide its action view. On
 * other rows a tap on the action view sends the bound position to the optional listener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemUserDeviceBinding
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.UserDeviceModel
import java.util.ArrayList

class UserDeviceAdapter(
    private val context: Context,
    private val devices: ArrayList<UserDeviceModel>,
    private val listener: OnDeviceClickListener?
) : RecyclerView.Adapter<UserDeviceAdapter.DeviceViewHolder>() {

    interface OnDeviceClickListener {
        fun onDeviceClick(position: Int)
    }

    inner class DeviceViewHolder(
        private val binding: ItemUserDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userDeviceModel: UserDeviceModel?, position: Int) {
            // A null model leaves the recycled row showing whatever it held before.
            userDeviceModel?.let { model ->
                val deviceId = TimelyBillsApplication.getDeviceId()
                val isCurrentDevice =
                    deviceId != null && deviceId.equals(model.deviceId, true)

                // The type compare ignores case; any value other than "Android" or "Iphone" gets
                // ic_ios.
                val drawableRes = when {
                    model.deviceType.equals("Android", true) ->
                        R.drawable.ic_android_icon
                    model.deviceType.equals("Iphone", true) ->
                        R.drawable.ic_iphone_icon
                    else ->
                        R.drawable.ic_ios
                }

                binding.deviceIcon.apply {
                    setImageResource(drawableRes)
                    setColorFilter(
                        ContextCompat.getColor(context, R.color.tb_checkbox)
                    )
                }

                if (isCurrentDevice) {
                    binding.deviceNameText.text = "${model.deviceName} (${context.resources.getString(R.string.this_device)})"
                } else {
                    binding.deviceNameText.text = model.deviceName
                }

                // Only IDs longer than five characters add a prefix, so type "Android" with ID
                // "abcdef12" gives "Android | abcde", and a five-character ID gives just
                // "Android".
                val deviceInfo = StringBuilder("").apply {
                    append(model.deviceType)
                    if (model.deviceId != null && model.deviceId!!.length > 5) {
                        append(" | ").append(model.deviceId!!.substring(0, 5))
                    }
                }.toString()
                binding.deviceInfoText.text = deviceInfo

                // appOpenTime is asserted non-null; zero or a negative value shows the unknown
                // text in place of a date.
                if (model.appOpenTime!! <= 0) {
                    binding.lastActiveText.text = context.resources.getString(R.string.last_active) + " " +
                            context.resources.getString(R.string.unknown)
                } else {
                    val lastOpenedTime = DateUtils.dateFromMillis(model.appOpenTime!!)
                    binding.lastActiveText.text = context.resources.getString(R.string.last_active) + " " +
                            DateUtils.formatWeekdayDateTime(lastOpenedTime)
                }

                // The action view is hidden on the current device's row, so that row offers no tap
                // action.
                binding.actionView.visibility = if (isCurrentDevice) View.GONE else View.VISIBLE

                binding.actionView.setOnClickListener {
                    // The position is the one captured at bind time; with a null listener the tap
                    // does nothing.
                    listener?.onDeviceClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ItemUserDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devices[position], position)
    }

    override fun getItemCount(): Int = devices.size
}
