package app.merchant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.MerchantDataSource

/**
 * Builds the [MerchantViewModel] over the merchant data source that the screen hands in, so the
 * view model can be kept by a ViewModelProvider.
 */
class SecondaryRepositoryViewModelFactory(
  private val repository: MerchantDataSource
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    if (modelClass.isAssignableFrom(MerchantViewModel::class.java)) {
      return MerchantViewModel(repository) as T
    }
    throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
  }
}
