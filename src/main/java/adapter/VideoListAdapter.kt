/*
 * Builds each video row in code as a vertical LinearLayout with a title and a duration TextView,
 * then binds them from the item at the position. A tap starts VideoPlayerActivity with the video's
 * id under the "video_id" extra.
 */
package adapter

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.home.VideoPlayerActivity
import `in`.dortavik.timelybills.network.retrofit.model.VideoModel

/**
 * Rows of the help videos (title over duration); a tap plays the video in VideoPlayerActivity.
 * The list holds the VideoModel items of the server's video list.
 */
class VideoListAdapter(private val activity: Activity, private val videos: List<Any>) :
    RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {

    /**
     * Keeps the two TextViews created in onCreateViewHolder for use at bind time.
     */
    class VideoViewHolder(root: LinearLayout, val titleView: TextView, val durationView: TextView) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        /**
         * Converts 16 dp to pixels. At a density of 3.0 the sides get 48 px and the top and bottom
         * 24 px.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val root = LinearLayout(parent.context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding / 2, padding, padding / 2)
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val titleView = TextView(parent.context)
        titleView.textSize = 16f
        val durationView = TextView(parent.context)
        root.addView(titleView)
        root.addView(durationView)
        return VideoViewHolder(root, titleView, durationView)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Items are typed Any. An item that is not a VideoModel returns here, and nothing in the
        // row is written for it.
        val video = videos[position] as? VideoModel ?: return
        holder.titleView.text = video.title
        holder.durationView.text = video.duration
        holder.itemView.setOnClickListener {
            // The intent starts from the activity passed to the constructor and carries only the
            // video id.
            val intent = Intent(activity, VideoPlayerActivity::class.java)
            intent.putExtra("video_id", video.videoId)
            activity.startActivity(intent)
        }
    }

    /**
     * Counts every item in the list, including any that are not VideoModel.
     */
    override fun getItemCount(): Int = videos.size
}
