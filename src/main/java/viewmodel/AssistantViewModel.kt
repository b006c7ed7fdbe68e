package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the assistant tab fragments through their parent fragment: scrolling a tab's list
 * hides the bottom bar (down) or shows it again (up).
 */
class AssistantViewModel : ViewModel() {

    private val bottomBarVisibleData = MutableLiveData(true)
    val bottomBarVisible: LiveData<Boolean> = bottomBarVisibleData

    fun hideBottomBar() {
        if (bottomBarVisibleData.value != false) bottomBarVisibleData.value = false
    }

    fun showBottomBar() {
        if (bottomBarVisibleData.value != true) bottomBarVisibleData.value = true
    }

    fun onScrollDown() = hideBottomBar()

    fun onScrollUp() = showBottomBar()
}
