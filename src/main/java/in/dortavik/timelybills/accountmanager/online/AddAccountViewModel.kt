/*
 * Holds one AccountModel in LiveData for observers. The setter replaces the value through
 * setValue, which must be called on the main thread.
 */
package `in`.dortavik.timelybills.accountmanager.online

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.dortavik.timelybills.model.AccountModel

class AddAccountViewModel : ViewModel() {

    private val accountViewModel = MutableLiveData<AccountModel?>()

    fun getAccountViewModel(): LiveData<AccountModel?> {
        return accountViewModel
    }

    fun setAccountViewModel(accountModel: AccountModel) {
        this.accountViewModel.value = accountModel
    }
}
