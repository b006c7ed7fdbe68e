/*
 * Hosts the video list screen. onCreate installs the app toolbar as the action bar with an Up
 * button, then places a VideoListFragment into the container view, which fetches and shows the
 * videos. Back navigation closes the activity directly instead of first stepping back through the
 * fragment placed there.
 */
package `in`.dortavik.timelybills.support

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.log.LogUtil
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity

class VideoListActivity: AppCompatBaseActivity() {
    private val logger = LoggerFactory.getLogger(VideoListActivity::class.java)

    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger,"onCreate()...start ")
        setContentView(R.layout.support_video_list_activity)

        // toolbar
        val myToolbar = findViewById<View>(R.id.app_toolbar) as Toolbar
        setSupportActionBar(myToolbar)

        // Get a support ActionBar corresponding to this toolbar
        val ab = supportActionBar

        // Enable the Up button
        ab?.setDisplayHomeAsUpEnabled(true)

        recyclerView = findViewById<RecyclerView>(R.id.videoRecyclerView)

        startVideoListFragment()
    }

    override fun onBackPressed() {
        // finish is called before super, so a single back press closes the screen even though
        // startVideoListFragment left an entry on the fragment back stack.
        finish()
        super.onBackPressed()
    }

    private fun startVideoListFragment(){
        LogUtil.info(logger,"startVideoListFragment()...start ")
        try {
            val fragment = VideoListFragment.create()
            // replace swaps out whatever is in R.id.container, and addToBackStack(null) records
            // the transaction without a name.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit()

        } catch (ex: Exception) {
            // A failed transaction is only logged, and the screen stays open with nothing placed
            // in the container.
            LogUtil.error(logger, "startVideoListFragment()...unknown exception.", ex)
        }
    }
}
