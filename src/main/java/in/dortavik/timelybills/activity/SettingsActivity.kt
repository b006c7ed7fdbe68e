/*
 * Every setting here is written through TimelyBillsApplication.getPreferences(), by the two
 * switches, the PIN dialogs and the currency picker alike. onCreate builds the screen once: it
 * takes the toolbar and content_frame from a shared layout, puts a ScrollView with the settings
 * binding into content_frame, and wires every row. The PIN path runs from onSecurityPinClicked to
 * showSetPinDialog or showDisablePinDialog and ends in savePin, which writes the preferences
 * before it sends a PinUpdateTask. Sign-out runs UserResetTask, whose listener restarts the app at
 * AppStartupActivity in a cleared task.
 */
package `in`.dortavik.timelybills.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.common.listener.PinUpdateTask
import app.common.listener.TaskListener
import app.common.listener.UserResetTask
import app.log.LogUtil
import app.ui.binding.SettingsBinding3
import app.util.CurrencyFormatter
import app.util.ThemeUtil
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.ManageAccountActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.cleanup.CleanUpActivity
import `in`.dortavik.timelybills.databinding.DialogSetStartUpPinBinding
import `in`.dortavik.timelybills.databinding.ViewSecurityPinBinding
import `in`.dortavik.timelybills.model.User
import `in`.dortavik.timelybills.signin.SelectCurrencyDialog
import listener.CurrencySelectionListener
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The app's settings screen, opened from the drawer and the menu grid: a toolbar with an up arrow
 * over content_frame, which holds the settings rows. Each row opens its own screen or runs its
 * own action; the two switches store the bill-reminder and theme preferences.
 */
class SettingsActivity : AppCompatBaseActivity() {
    private val logger: Logger = LoggerFactory.getLogger(SettingsActivity::class.java)
    private lateinit var binding: SettingsBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout supplies the toolbar and content_frame that the next lines look up; the
        // settings rows are added to it in code.
        setContentView(R.layout.help_support_activity)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The menu grid hands its title under "settings_name"; the drawer hands none.
        setTitle(intent.getStringExtra("settings_name") ?: getString(R.string.drawer_menu_settings))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The rows scroll on a small screen.
        val scroll = ScrollView(this)
        findViewById<FrameLayout>(R.id.content_frame).addView(scroll)
        // Passing true attaches the binding's root to the ScrollView, which then holds it as its
        // single child.
        binding = SettingsBinding3.inflate(layoutInflater, scroll, true)
        with(binding) {
            accountRow.setOnClickListener { open(ManageAccountActivity::class.java) }
            privacyRow.setOnClickListener { onSecurityPinClicked() }
            infoLayout.setOnClickListener { selectCurrency() }
            actionRow.setOnClickListener { open(CategoryMappingActivity::class.java) }
            // Backup and restore both open BackupRestoreActivity.
            backupRow.setOnClickListener { open(BackupRestoreActivity::class.java) }
            restoreRow.setOnClickListener { open(BackupRestoreActivity::class.java) }
            resetRow.setOnClickListener { open(CleanUpActivity::class.java) }
            dividerRow.setOnClickListener { open(UserDevicesActivity::class.java) }

            val prefs = TimelyBillsApplication.getPreferences()
            // No stored value counts as reminders on.
            notificationSwitch.isChecked = prefs.getBoolean("enable_bill_reminder", true)
            // The listener is attached after isChecked is set, so filling in the switch here
            // writes nothing; after that, one switch sets both the bill and overdue reminder keys
            // to the same value.
            notificationSwitch.setOnCheckedChangeListener { _, checked ->
                prefs.edit().putBoolean("enable_bill_reminder", checked)
                    .putBoolean("enable_overdue_bill_reminder", checked).apply()
            }
            // The switch shows the stored theme: a state restored into a screen made again (as the
            // theme change makes every open screen) would apply another theme in turn.
            darkModeSwitch.isSaveEnabled = false
            // The match ignores case. Any other stored theme, or none, shows the switch off.
            darkModeSwitch.isChecked = ThemeUtil.themeNightYes.equals(ThemeUtil.getPreferenceTheme2(this@SettingsActivity), true)
            // As with the reminder switch, the listener comes after the initial isChecked, so
            // opening the screen does not change the theme.
            darkModeSwitch.setOnCheckedChangeListener { _, checked ->
                val theme = if (checked) ThemeUtil.themeNightYes else ThemeUtil.themeNightNo
                // The choice is stored before it is applied, so the stored theme is in place when
                // the switch is read again.
                prefs.edit().putString("key_theme", theme).apply()
                ThemeUtil.setAppTheme2(theme)
            }

            // Devices and sign-out belong to a signed-in user.
            val signedIn = UserSession.isUserSignedUpOnServer()
            // For a user who is not signed in, the devices row and the sign-out button are both
            // removed from the layout (GONE).
            dividerRow.visibility = if (signedIn) View.VISIBLE else View.GONE
            cancelButton.visibility = if (signedIn) View.VISIBLE else View.GONE
            cancelButton.setOnClickListener { signOut() }
        }
    }

    /**
     * A failed start is logged and the user stays on this screen; the app does not crash.
     */
    private fun open(screen: Class<*>) {
        try {
            startActivity(Intent(this, screen))
        } catch (e: Exception) {
            LogUtil.error(logger, "open()...exception", e)
        }
    }

    /** No PIN yet: set one. A PIN set: change it or turn it off. */
    private fun onSecurityPinClicked() {
        // A null value and an empty string both count as no PIN, and both lead straight to setting
        // a new one.
        val pin = TimelyBillsApplication.getPreferences().getString("security_pin", null)
        if (pin.isNullOrEmpty()) {
            showSetPinDialog(null)
            return
        }
        // The list index picks the action: 0 changes the PIN, any other index turns it off, and
        // both receive the stored PIN to check against.
        AlertDialog.Builder(this)
            .setTitle(R.string.label_security_pin)
            .setItems(arrayOf(getString(R.string.label_change_pin), getString(R.string.label_disable_pin))) { _, which ->
                if (which == 0) showSetPinDialog(pin) else showDisablePinDialog(pin)
            }
            .show()
    }

    private fun showSetPinDialog(oldPin: String?) {
        val pinBinding = DialogSetStartUpPinBinding.inflate(layoutInflater)
        // A null oldPin means a first PIN: the old-PIN field is hidden and not checked.
        pinBinding.layoutOldPin.visibility = if (oldPin == null) View.GONE else View.VISIBLE
        val dialog = AlertDialog.Builder(this).setTitle(R.string.label_security_pin).setView(pinBinding.root).create()
        pinBinding.setPinOkButton.setOnClickListener {
            val newPin = pinBinding.enterPinEditText.text?.toString().orEmpty()
            // Checks run in order: old PIN, then a non-empty new PIN, then the repeat. The first
            // failure marks its field and leaves the dialog open. For example, with old PIN 1234,
            // new 5678 and repeat 5679, the repeat field gets err_pin_mismatch and nothing is
            // saved.
            when {
                oldPin != null && oldPin != pinBinding.enterOldPinEditText.text?.toString() ->
                    pinBinding.enterOldPinEditText.error = getString(R.string.errInvalidUserInput)
                newPin.isEmpty() -> pinBinding.enterPinEditText.error = getString(R.string.errInvalidUserInput)
                newPin != pinBinding.reEnterPinEditText.text?.toString() ->
                    pinBinding.reEnterPinEditText.error = getString(R.string.err_pin_mismatch)
                else -> {
                    savePin(newPin)
                    dialog.dismiss()
                }
            }
        }
        pinBinding.setPinCancelButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showDisablePinDialog(pin: String) {
        val pinBinding = ViewSecurityPinBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.label_disable_pin).setView(pinBinding.root).create()
        pinBinding.disableSecurityOkButton.setOnClickListener {
            // The typed text must equal the stored PIN exactly; a wrong entry marks the field and
            // keeps the dialog open.
            if (pin == pinBinding.disablePinEditText.text?.toString()) {
                savePin(null)
                dialog.dismiss()
            } else {
                pinBinding.disablePinEditText.error = getString(R.string.errInvalidUserInput)
            }
        }
        pinBinding.disableSecurityCancelButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /** Stores the PIN that the start's lock dialog reads (null turns it off) and tells the server. */
    private fun savePin(pin: String?) {
        // Passing null to putString removes the key, so turning the PIN off leaves no value, which
        // onSecurityPinClicked reads as no PIN; the enable flag follows the same null test.
        TimelyBillsApplication.getPreferences().edit()
            .putString("security_pin", pin)
            .putBoolean("enable_security_pin", pin != null)
            .apply()
        // The toast confirms the local change at once; the server call below does not undo it.
        Toast.makeText(this, if (pin != null) R.string.msg_pin_saved else R.string.msg_pin_removed, Toast.LENGTH_SHORT).show()
        try {
            // The body carries "pin" only when one is set, so turning the PIN off sends an empty
            // JSON object; the listener only logs the result.
            val task = PinUpdateTask(this, pin != null, TaskListener { result ->
                LogUtil.info(logger, "savePin()...server result: $result")
            })
            task.setShowProgress(false)
            task.execute(JSONObject().apply { if (pin != null) put("pin", pin) })
        } catch (e: Exception) {
            LogUtil.error(logger, "savePin()...exception", e)
        }
    }

    /**
     * A selection with no currency or no code is ignored. Otherwise the code is stored first and
     * the formatter's symbol is then updated from it.
     */
    private fun selectCurrency() {
        val dialog = SelectCurrencyDialog.newInstance()
        dialog.setSelectionListener(CurrencySelectionListener { currency ->
            if (currency?.code != null) {
                TimelyBillsApplication.getPreferences().edit().putString("key_currency_code", currency.code).apply()
                CurrencyFormatter.setCurrencySymbol2(currency.code)
            }
        })
        dialog.show(supportFragmentManager, SelectCurrencyDialog::class.java.simpleName)
    }

    /** The app's own sign-out (UserResetTask), then the start again for the signed-out user. */
    private fun signOut() {
        try {
            val task = UserResetTask(this)
            task.setMessage(getString(R.string.message_signout_process))
            // NEW_TASK with CLEAR_TASK removes every screen in the task, so back cannot return to
            // screens opened while signed in.
            task.listener = TaskListener {
                val intent = Intent(this, AppStartupActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
            task.execute(User())
        } catch (e: Exception) {
            LogUtil.error(logger, "signOut()...exception", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves exactly like back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
