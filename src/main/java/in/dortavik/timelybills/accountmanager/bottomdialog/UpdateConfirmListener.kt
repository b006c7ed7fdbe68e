/*
 * Handles the account-added confirmation: it passes 14 to the sheet's updateListener if one is
 * set, then always dismisses the sheet.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import `in`.dortavik.timelybills.accountmanager.ConfirmActionListener

class UpdateConfirmListener(private val dialog: ConnectOnlineAccountDialog) : ConfirmActionListener {

    override fun onConfirm() {
        if (dialog.updateListener!= null) {
            dialog.updateListener!!.onUpdate(14)
        }
        dialog.dismiss()
    }
}
