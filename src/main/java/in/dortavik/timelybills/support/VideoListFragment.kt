/*
 * Shows a list of videos fetched asynchronously. onCreateView inflates the binding, starts the
 * request through DeviceAsyncHandler and binds the RecyclerView to videoList in the same pass. The
 * request reports back through a TaskResult callback that refills videoList and calls
 * setUpRecyclerView again, which then only notifies the adapter already built over that list.
 * videoList is the state shared between the callback and the adapter. The progress dialog opened
 * in loadData is closed by both the success and the error callback.
 */
package `in`.dortavik.timelybills.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import exception.ApiException
import app.log.LogUtil
import app.ui.binding.RecyclerContainerBinding
import adapter.VideoListAdapter
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.DeviceAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.network.retrofit.model.VideoDataResponse

class VideoListFragment : AbstractFragmentV4() {

    companion object {
        fun create(): VideoListFragment {
            return VideoListFragment()
        }
    }

    /**
     * Uses VideoListActivity as the logger name, so this fragment's messages appear under the
     * activity's category.
     */
    private val logger = LoggerFactory.getLogger(VideoListActivity::class.java)

    private lateinit var binding: RecyclerContainerBinding

    /**
     * Changed only in place with clear and addAll and never reassigned, so it stays the same list
     * object that setUpRecyclerView passes to VideoListAdapter.
     */
    private val videoList = arrayListOf<Any>()
    private var adapter: VideoListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "onCreateView()...start ")
        binding = RecyclerContainerBinding.inflate(
            layoutInflater
        )
        // loadData runs before setUpRecyclerView. If the result arrives first, its callback builds
        // the adapter and the following call only notifies it. Either order ends with one adapter
        // over videoList.
        loadData()
        setUpRecyclerView()
        return binding.root
    }

    private fun loadData() {
        LogUtil.info(logger, "loadData()...start ")
        try {
            // Shown before the request starts so that either callback below can close it when the
            // answer arrives.
            showProgressDialog(getString(R.string.generalRetrieveData))

            val asyncHandler = DeviceAsyncHandler.getInstance()
            asyncHandler.deliverVideoUrlDetails(
                object : TaskResult<VideoDataResponse?> {
                    override fun onSuccess(result: VideoDataResponse?) {
                        LogUtil.info(logger, "loadData()...onSuccess: $" + result?.videoModels.toString())
                        hideProgressDialog()
                        // A null result leaves the list and adapter as they were. A result with
                        // empty videoModels clears the list, and the adapter is notified of the
                        // empty list.
                        if (result != null) {
                            videoList.clear()
                            videoList.addAll(result.videoModels)
                            setUpRecyclerView()
                        }
                    }

                    override fun onError(e: ApiException) {
                        // On error the list keeps whatever it held before, and the failure appears
                        // only in the log.
                        hideProgressDialog()
                        LogUtil.error(logger, "loadData()...onError: ", e)
                    }
                }
            )
        } catch (ex: Exception) {
            // Exceptions thrown while starting the request are logged here and do not reach the
            // callbacks.
            LogUtil.error(logger, "loadData()...unknown exception: ", ex)
        }
    }

    private fun setUpRecyclerView() {
        LogUtil.info(logger, "setUpRecyclerView()...start ")
        try {
            // The adapter and layout manager are built over videoList once per view; later calls
            // only notify the existing adapter.
            if (adapter == null || binding.recyclerView.adapter == null) {
                binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
                adapter = VideoListAdapter(requireActivity(), videoList)
                binding.recyclerView.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "unknown exception: ", ex)
        }
    }
}
