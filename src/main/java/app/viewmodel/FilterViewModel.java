/*
 * Holds the current FilterModel as LiveData. The backing field is static, so every FilterViewModel
 * instance shares and observes the same filter.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import in.dortavik.timelybills.model.FilterModel;

public class FilterViewModel extends ViewModel {
    private static final MutableLiveData<FilterModel> filter = new MutableLiveData<>();
    public LiveData<FilterModel> getFilter() {
        return filter;
    }

    public void setFilter(FilterModel f) {
        // setValue must be called on the main thread.
        filter.setValue(f);

    }
}
