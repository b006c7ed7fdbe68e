package `in`.dortavik.timelybills.activity

import app.adapter.UserDeviceAdapter
import app.alerts.LocalDataManager
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListContainerBinding3
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.DeviceAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.UserDevicesResponse
import `in`.dortavik.timelybills.model.UserDeviceModel
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.DateUtils
import app.util.NetworkUtils
import app.util.SharedPrefsUtil
import app.util.UserSession

/**
 * An Activity dedicated to displaying and signing out user devices. The devices are loaded
 * from the server when online and from local storage otherwise.
 */
class UserDevicesActivity : AppCompatBaseActivity(), UserDeviceAdapter.OnDeviceClickListener {
    private val logger: Logger = LoggerFactory.getLogger(SignupActivity::class.java)

    /**
     * The adapter gets this same list instance in onCreate; the list is cleared and refilled in
     * place rather than replaced.
     */
    private val devices: ArrayList<UserDeviceModel> = ArrayList<UserDeviceModel>()

    private lateinit var adapter: UserDeviceAdapter

    private lateinit var binding: ListContainerBinding3

    /**
     * Called when the activity is first created. Inflates the layout, sets up the toolbar,
     * the last sync message and the device list, and starts loading the devices.
     *
     * @param savedInstanceState If the activity is being re-initialized
     *                           after previously being shut down, this bundle contains the data it most
     *                           recently supplied. Otherwise, it's null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListContainerBinding3.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        LogUtil.info(logger, "onCreate()...starts")

        // Initialize the toolbar
        val toolbar: Toolbar = findViewById(R.id.id_125f)
        setSupportActionBar(toolbar)
        // Non-null because setSupportActionBar was just called; the up arrow is handled by
        // onSupportNavigateUp.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Initialize the last sync message.
        updateLastSyncMessage()

        // Load and update the deviceList to be displayed in UI
        loadDevices()

        binding.list.setLayoutManager(LinearLayoutManager(this))

        // Assign devices to adapter for display in the list view
        this.adapter = UserDeviceAdapter(this, devices, this)
        binding.list.setAdapter(adapter)
    }

    /**
     * Navigates back when the up button of the action bar is pressed.
     *
     * @return boolean Always true.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Loads devices for the current user.
     *
     *
     * Responsibilities:
     * - If online:
     * - Fetches the devices from the server.
     * - On success, reloads the `devices` list from local storage and stores the last
     *   synchronization timestamp.
     * - If offline:
     * - Loads device data from local storage into the `devices` list.
     * - Manages UI states, including showing/hiding progress dialogs.
     */
    private fun loadDevices() {
        LogUtil.info(
            logger,
            "loadDataAndUpdateUI()...starts"
        )
        try {
            // When online, onSuccess ignores what the response contains and rebuilds the list from
            // local storage; when offline, only local storage is read.
            if (NetworkUtils.isNetworkAvailable()) {
                // The dialog is hidden in both onSuccess and onError, so each outcome of the
                // request closes it.
                showProgressDialog(null)
                DeviceAsyncHandler.getInstance()
                    .getUserDevices3(object : TaskResult<Any?> {
                        override fun onSuccess(responseObject: Any?) {
                            handleDevicesResponse(
                                responseObject as UserDevicesResponse
                            )
                        }

                        private fun handleDevicesResponse(
                            response: UserDevicesResponse
                        ) {
                            LogUtil.info(
                                logger,
                                "getUserDevices()...onSuccess()...Start"
                            )

                            hideProgressDialog()

                            // Reload the device list from local data
                            loadLocalDevices()

                            // Store last device data sync time
                            val ibSharedPreferences: SharedPreferences? = TimelyBillsApplication.getSharedPrefs()
                            // Without preferences the time is not stored, and the previous sync
                            // message stays as it was.
                            if (ibSharedPreferences != null) {
                                val editor: SharedPreferences.Editor? = ibSharedPreferences.edit()
                                if (editor != null) {
                                    // The key must match the one read in updateLastSyncMessage.
                                    // apply() updates the in-memory preferences at once and writes
                                    // to disk in the background.
                                    editor.putLong(
                                        "user_devices_list_last_sync_time",
                                        System.currentTimeMillis()
                                    )
                                        ?.apply()
                                }
                            }

                            // Runs after the timestamp is stored so the label shows the new sync
                            // time.
                            updateLastSyncMessage()
                        }


                        override fun onError(e: ApiException) {
                            // An authentication error clears the sign-in status
                            LogUtil.error(logger, "getUserDevices()...onError()", e)
                            // Only code 1003 clears the sign-in status. Other errors just hide the
                            // dialog and leave the current list unchanged.
                            if (e.errorCode == 1003) {
                                SharedPrefsUtil.clearSignInStatus(logger)
                            }
                            hideProgressDialog()

                        }
                    })
            } else {
                loadLocalDevices()
            }
        } catch (exp: Exception) {
            // Failures are only logged; the list keeps whatever it held before.
            LogUtil.error(logger, "loadDataAndUpdateUI()...Failed", exp)
        }
    }

    /**
     * Rebuilds `devices` from local storage for the signed-in user. If no user is signed in, or
     * the stored list is null or empty, nothing changes and the old entries remain. A device whose
     * id equals this device's id, ignoring case, goes to index 0; the others keep their stored
     * order.
     */
    private fun loadLocalDevices() {
        try {
            // Read the locally stored devices
            val signedInUserId = UserSession.getSignedInUserId2()
            if (signedInUserId != null) {
                val deviceList = LocalDataManager.getUserDeviceList(signedInUserId)
                if ((deviceList != null) && !deviceList.isEmpty()) {
                    devices.clear()
                    for (deviceModel in deviceList) {
                        // The current device is listed first
                        if (deviceModel.deviceId != null && TimelyBillsApplication.getDeviceId()
                                .equals(
                                    deviceModel.deviceId,
                                    ignoreCase = true
                                )
                        ) {
                            devices.add(0, deviceModel)
                        } else {
                            devices.add(deviceModel)
                        }
                    }

                    // Notify adapter to update the data
                    adapter.notifyDataSetChanged()
                }
            }
        } catch (exp: Exception) {
            LogUtil.error(logger, "getUserDevicesFromLocal()...Failed", exp)
        }
    }

    /**
     * Updates the UI element displaying the last synchronization time.
     *
     *
     * Prerequisites:
     * - Requires shared preferences containing the synchronization timestamp.
     *
     *
     * Workflow:
     * - Retrieves the timestamp from shared preferences.
     * - If the timestamp is positive:
     * - Formats and displays the sync time with a descriptive message.
     * - Otherwise, hides the corresponding UI element.
     *
     */
    private fun updateLastSyncMessage() {
        try {
            val lastSyncDateLong = TimelyBillsApplication.getPreferenceLong(
                "user_devices_list_last_sync_time", (0).toLong()
            )
            val lastSyncInfoText: TextView = binding.title
            // The default of 0 means no sync was recorded, so the label is hidden.
            if (lastSyncDateLong > 0) {
                val lastSyncLabel: String =
                    lastSyncInfoText.getResources()
                        .getString(R.string.label_last_updated) + ": "
                val lastSyncTime = DateUtils.dateFromMillis(lastSyncDateLong)
                lastSyncInfoText.setText(
                    lastSyncLabel + DateUtils.formatWeekdayDateTime(lastSyncTime)
                )
                lastSyncInfoText.setVisibility(View.VISIBLE)
            } else {
                lastSyncInfoText.setVisibility(View.GONE)
            }
        } catch (exp: Exception) {
            LogUtil.error(logger, "setUpLastSyncMsg()...Failed", exp)
        }
    }

    /**
     * Signs out the device at the given position of the list and reloads the devices afterwards.
     */
    override fun onDeviceClick(position: Int) {
        try {
            // A position at or past the end of the list gives null, and the click does nothing.
            val deviceModel: UserDeviceModel? =
                if (devices.size > position) devices.get(position) else null
            // The sign-out call takes a list, but each click sends exactly one device id.
            val deviceList: ArrayList<String> = ArrayList<String>()

            if (deviceModel != null && deviceModel.deviceId != null) {
                deviceList.add(deviceModel.deviceId!!)
                // Show progress dialog
                showProgressDialog(getResources().getString(R.string.message_signing_out_device))
                DeviceAsyncHandler.getInstance()
                    .signOutUserDevices(
                        deviceList,
                        object : TaskResult<Any?> {
                            override fun onSuccess(responseObject: Any?) {
                                // The numeric result is passed on but never inspected; any success
                                // triggers a reload.
                                handleSignOutResult((responseObject as Number).toInt())
                            }

                            private fun handleSignOutResult(response: Int) {
                                LogUtil.info(logger, "onSignOut()...Success")

                                // Fetch & Update deviceList data after signing out from device
                                loadDevices()

                                // Hide the progress dialog
                                hideProgressDialog()
                            }

                            override fun onError(e: ApiException) {
                                LogUtil.error(logger, "onSignOut()...Failed", e)

                                // Hide the loading indicator
                                hideProgressDialog()
                            }
                        })
            }
        } catch (exp: Exception) {
            LogUtil.error(logger, "onSignOut()...Failed", exp)
        }
    }

}
