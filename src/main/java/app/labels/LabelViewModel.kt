/*
 * Exposes label create, delete, rename and list operations to the UI through LiveData, running
 * each repository call in a coroutine on viewModelScope. Each of these operations posts busy true
 * before its call and false in its finally block, and posts either a Boolean outcome or the label
 * list. A successful create or delete triggers a list reload, but a rename does not, so callers
 * that need the new name must call fetchAllLabels or refresh.
 */
package app.labels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.slf4j.LoggerFactory
import app.log.LogUtil
import `in`.dortavik.timelybills.model.LabelModel
import `in`.dortavik.timelybills.network.retrofit.model.LabelRequest
import kotlinx.coroutines.launch

/**
 * ViewModel for managing labels.
 * Handles create, delete, update label name & fetch all labels.
 */
class LabelViewModel : ViewModel() {

    private val logger = LoggerFactory.getLogger(LabelViewModel::class.java)
    private val repository = LabelRepository.getInstance()

    // Live data for labels list
    private val labelsMutable = MutableLiveData<List<LabelModel>>()
    val labelsLive: LiveData<List<LabelModel>> = labelsMutable

    // Live data for single operation results
    private val createResultMutable = MutableLiveData<Boolean?>()
    /**
     * Null means no outcome is pending, either initially or after resetState; true or false is
     * posted once the repository call finishes or throws.
     */
    val createResultLive: MutableLiveData<Boolean?> = createResultMutable

    private val deleteResultMutable = MutableLiveData<Boolean?>()
    val deleteResultLive: MutableLiveData<Boolean?> = deleteResultMutable

    private val updateResultMutable = MutableLiveData<Boolean?>()
    val updateResultLive: MutableLiveData<Boolean?> = updateResultMutable

    // Loading & error states
    private val busyMutable = MutableLiveData<Boolean>()
    val busyLive: LiveData<Boolean> = busyMutable

    private val fetchingMutable = MutableLiveData<Boolean>()
    val fetchingLive: LiveData<Boolean> = fetchingMutable

    /**
     * Uses setValue, so it must run on the main thread and takes effect at once; a postValue still
     * queued from a running coroutine can arrive afterwards and overwrite these values.
     */
    fun resetState() {
        createResultMutable.value = null
        deleteResultMutable.value = null
        updateResultMutable.value = null
        busyMutable.value = false
        fetchingMutable.value = false
    }

    /**
     * Create one or more labels.
     */
    fun createLabels(labelRequests: List<LabelRequest>) {
        viewModelScope.launch {
            try {
                // postValue hands values to the main thread later, so observers see busy and
                // result changes after the coroutine posts them.
                busyMutable.postValue(true)
                LogUtil.info(logger, "createLabels()...start with ${labelRequests.size} labels")
                val result = repository.createLabels2(labelRequests)
                createResultMutable.postValue(result)
                if (result) {
                    // fetchAllLabels launches its own coroutine and returns at once, so the
                    // finally below posts busy false without waiting for the reload, which posts
                    // its own busy true and false.
                    fetchAllLabels()
                }
                LogUtil.info(logger, "createLabels()...result: $result")
            } catch (e: Exception) {
                LogUtil.error(logger, "createLabels()...error", e)
                // Any exception from the repository is turned into a false result instead of
                // propagating, so observers cannot tell it apart from an ordinary failure.
                createResultMutable.postValue(false)
            } finally {
                busyMutable.postValue(false)
            }
        }
    }

    /**
     * Delete a label.
     */
    fun deleteLabel(labelValue: String) {
        viewModelScope.launch {
            try {
                busyMutable.postValue(true)
                LogUtil.info(logger, "deleteLabel()...start: $labelValue")
                val result = repository.deleteLabel2(labelValue)
                deleteResultMutable.postValue(result)
                if (result) {
                    // Only a true result reloads; a false result leaves the current list as it
                    // was.
                    fetchAllLabels()
                }
                LogUtil.info(logger, "deleteLabel()...result: $result")
            } catch (e: Exception) {
                LogUtil.error(logger, "deleteLabel()...error", e)
                deleteResultMutable.postValue(false)
            } finally {
                busyMutable.postValue(false)
            }
        }
    }

    /**
     * Fetch all labels from repository.
     */
    fun fetchAllLabels() {
        viewModelScope.launch {
            try {
                busyMutable.postValue(true)
                fetchingMutable.postValue(false)
                LogUtil.info(logger, "fetchAllLabels()...start")
                val labels = repository.getAllLabels2()
                labelsMutable.postValue(labels)
                fetchingMutable.postValue(false)
                LogUtil.info(logger, "fetchAllLabels()...fetched ${labels.size} labels")
            } catch (e: Exception) {
                LogUtil.error(logger, "fetchAllLabels()...error", e)
                fetchingMutable.postValue(true)
                // On failure the list is replaced with an empty one, so observers drop the labels
                // shown before.
                labelsMutable.postValue(emptyList())
            } finally {
                busyMutable.postValue(false)
            }
        }
    }

    /**
     * Clears the repository cache and fetches the labels again.
     */
    fun refresh() {
        // The clear runs synchronously before the fetch coroutine is launched, so the fetch always
        // starts after the cache is cleared.
        repository.clearCache2()
        fetchAllLabels()
    }

    /**
     * Update label name/value.
     */
    fun updateLabelName(labelRequest: LabelRequest) {
        viewModelScope.launch {
            try {
                busyMutable.postValue(true)
                LogUtil.info(logger, "updateLabelName()...start: ${labelRequest.previousLabel} -> ${labelRequest.label}")
                val result = repository.updateLabelName2(labelRequest)
                // A successful rename leaves labelsLive unchanged, so the old name stays in the
                // list until the next fetch.
                updateResultMutable.postValue(result)
                LogUtil.info(logger, "updateLabelName()...result: $result")
            } catch (e: Exception) {
                LogUtil.error(logger, "updateLabelName()...error", e)
                updateResultMutable.postValue(false)
            } finally {
                busyMutable.postValue(false)
            }
        }
    }
}
