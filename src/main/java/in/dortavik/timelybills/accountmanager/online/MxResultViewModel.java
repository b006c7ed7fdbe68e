/*
 * Shares an MxResultInfo with observers through LiveData. setMxResult uses setValue, so it must
 * run on the main thread, and observers of getMxResultInfo receive each new value.
 */
package in.dortavik.timelybills.accountmanager.online;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MxResultViewModel extends ViewModel {

    private final MutableLiveData<MxResultInfo> mxResultInfoMutableLiveData;
    public MxResultViewModel() {

        mxResultInfoMutableLiveData = new MutableLiveData<>();
    }
    public LiveData<MxResultInfo> getMxResultInfo() {

        return mxResultInfoMutableLiveData;
    }
    public void setMxResult(MxResultInfo result) {

        mxResultInfoMutableLiveData.setValue(result);
    }
}
