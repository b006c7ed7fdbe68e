/*
 * Keeps the AccountInfo for an account detail screen in LiveData. setAccountDetailMutableLiveData
 * uses setValue, so it must run on the main thread; it notifies active observers of
 * getAccountDetail.
 */
package in.dortavik.timelybills.accountmanager.online;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AccountDetailViewModel extends ViewModel {

    private final MutableLiveData<AccountInfo> accountDetailMutableLiveData;
    public AccountDetailViewModel() {

        accountDetailMutableLiveData = new MutableLiveData<>();
    }
    public LiveData<AccountInfo> getAccountDetail() {

        return accountDetailMutableLiveData;
    }
    public void setAccountDetailMutableLiveData(AccountInfo result) {

        accountDetailMutableLiveData.setValue(result);
    }
}
