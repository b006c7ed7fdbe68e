package `in`.dortavik.timelybills.labels

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.labels.LabelRepository
import app.log.LogUtil
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.model.LabelModel

/**
 * Lists the user's labels (tags) with LabelListAdapter; a tap opens the label's TagDetailFragment.
 */
class LabelListActivity : AppCompatBaseActivity(), LabelListAdapter.LabelClickListener {
    private val logger: Logger = LoggerFactory.getLogger(LabelListActivity::class.java)
    private val adapter = LabelListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_support_activity)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setTitle(getString(R.string.drawer_menu_tags))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<FrameLayout>(R.id.content_frame).addView(recyclerView)

        lifecycleScope.launch {
            try {
                adapter.setLabels(LabelRepository.getInstance().getAllLabels2())
            } catch (e: Exception) {
                LogUtil.error(logger, "onCreate()...loading labels failed", e)
            }
        }
    }

    override fun onItemClick(label: LabelModel, position: Int) {
        showLabelDetail(label)
    }

    override fun onEditClick(label: LabelModel, position: Int) {
        showLabelDetail(label)
    }

    private fun showLabelDetail(label: LabelModel) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, TagDetailFragment.newInstance(label))
            .addToBackStack(TagDetailFragment::class.java.toString())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
