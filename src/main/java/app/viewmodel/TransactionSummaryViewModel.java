/*
 * Exposes an Integer result as read-only LiveData, held separately by each ViewModel instance.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TransactionSummaryViewModel extends ViewModel {

    private final MutableLiveData<Integer> result = new MutableLiveData<>();
    public LiveData<Integer> getResult() {
        return result;
    }

    public void setResult(Integer r) {
        // setValue must run on the main thread.
        result.setValue(r);

    }
}
