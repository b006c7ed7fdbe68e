package app.merchant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.CategoryIconsRepository

/**
 * Builds the [DataViewModel] over the icon repository that the screen hands in, so the view
 * model can be kept by a ViewModelProvider.
 */
class RepositoryViewModelFactory(
    private val repository: CategoryIconsRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DataViewModel::class.java)) {
            return DataViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
