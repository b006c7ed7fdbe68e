/*
 * Downloads a report's PDF bytes through ReportRepository and publishes the progress as LiveData
 * of ReportState. fetchReport switches to Loading at once, then a coroutine in viewModelScope
 * posts either Success with the bytes or Error with a message.
 */
package `in`.dortavik.timelybills.reports.monthlyreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.slf4j.LoggerFactory
import app.log.LogUtil
import `in`.dortavik.timelybills.network.retrofit.ReportApiRetrofit
import kotlinx.coroutines.launch
import app.report.ReportRepository

class ReportViewModel : ViewModel() {
  private val logger =  LoggerFactory.getLogger(ReportViewModel::class.java)

  private val repository = ReportRepository(ReportApiRetrofit.invoke())

  private val _state = MutableLiveData<ReportState>(ReportState.Idle)
  val state: LiveData<ReportState> = _state

  fun fetchReport(userId: String, reportS3Key: String) {
    // A call made while a fetch is running is ignored; after Success or Error a new fetch can
    // start.
    if (state.value is ReportState.Loading) {
      return
    }

    // Set synchronously so the guard above sees Loading at once; the coroutine uses postValue
    // instead.
    _state.value = ReportState.Loading
    LogUtil.info(logger, "fetchReport() - userId=$userId, key=$reportS3Key")
    viewModelScope.launch {
      try {
        val pdfBytes = repository.fetchReport(userId = userId, reportS3Key = reportS3Key)
        _state.postValue(ReportState.Success(pdfBytes))
      } catch (e: Exception) {
        LogUtil.error(logger, "fetchReport() exception: ", e)
        // An exception without a message becomes "Unknown error".
        _state.postValue(ReportState.Error(e.message ?: "Unknown error"))
      }
    }
  }

  sealed class ReportState {
    object Idle : ReportState()

    object Loading : ReportState()

    data class Success(val pdfBytes: ByteArray) : ReportState()

    data class Error(val message: String) : ReportState()
  }
}
