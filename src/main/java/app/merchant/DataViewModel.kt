package app.merchant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogUtil
import `in`.dortavik.timelybills.model.CategoryIconsTable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import repository.CategoryIconsRepository

/**
 * Holds the category icons of one type for an icon picker. The state is null while they load.
 */
class DataViewModel(private val repository: CategoryIconsRepository) : ViewModel() {
    private val logger = LoggerFactory.getLogger(DataViewModel::class.java)

    private val state = MutableStateFlow<List<CategoryIconsTable>?>(null)
    val stateFlow: StateFlow<List<CategoryIconsTable>?> = state

    /** Loads the icons of the type (1 expense, 2 income); a failed read gives an empty list. */
    fun load(type: Int) {
        state.value = null
        viewModelScope.launch {
            state.value =
                try {
                    repository.getIconsByType(type)
                } catch (e: Exception) {
                    LogUtil.error(logger, "load()...unknown exception", e)
                    emptyList()
                }
        }
    }
}
