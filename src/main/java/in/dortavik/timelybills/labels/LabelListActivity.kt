/*
 * The EXTRA_LABEL extra picks the mode in onCreate and fixes the detail flag for the activity's
 * life. In detail mode the activity holds only a TagDetailFragment and never builds the list. In
 * list mode it adds a RecyclerView for the shared adapter, and onResume reloads the labels, so a
 * return from a detail screen refreshes the rows. Row taps start this same class again with the
 * extra. Edits reload the list through the dialog's callback.
 */
package `in`.dortavik.timelybills.labels

import android.content.Intent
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
import `in`.dortavik.timelybills.labels.bottomsheetdialog.AddLabelsBottomSheetDialog
import `in`.dortavik.timelybills.model.LabelModel

/**
 * Lists the user's labels (tags) with LabelListAdapter (labels are added from a form's label row); a
 * row's edit opens AddLabelsBottomSheetDialog on that label, and a tap opens the label's
 * TagDetailFragment on a screen of its own (started with EXTRA_LABEL), which closes itself after an
 * edit or delete. The list is loaded again each time the screen shows.
 */
class LabelListActivity : AppCompatBaseActivity(), LabelListAdapter.LabelClickListener {
    private val logger: Logger = LoggerFactory.getLogger(LabelListActivity::class.java)
    private val adapter = LabelListAdapter(this)
    /**
     * Set once in onCreate; true stops onResume from loading labels into an adapter that has no
     * list attached.
     */
    private var detail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is only needed for its toolbar and content_frame views.
        setContentView(R.layout.help_support_activity)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setTitle(getString(R.string.drawer_menu_tags))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val label = intent.getSerializableExtra(EXTRA_LABEL) as LabelModel?
        detail = label != null
        if (label != null) {
            // After a recreation the fragment manager restores the existing TagDetailFragment;
            // replacing it again would discard that restored fragment for a fresh one.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, TagDetailFragment.newInstance(label))
                    .commit()
            }
            // Detail mode ends here, so no RecyclerView is added.
            return
        }
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<FrameLayout>(R.id.content_frame).addView(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        if (!detail) loadLabels()
    }

    private fun loadLabels() {
        // Runs in lifecycleScope, so the load is cancelled with the activity. On any Exception the
        // adapter keeps its previous rows and only a log line is written.
        lifecycleScope.launch {
            try {
                adapter.setLabels(LabelRepository.getInstance().getAllLabels2())
            } catch (e: Exception) {
                LogUtil.error(logger, "loadLabels()...loading labels failed", e)
            }
        }
    }

    override fun onItemClick(label: LabelModel, position: Int) {
        // Opens a second instance of this activity in detail mode over the list, so Back returns
        // to the list.
        startActivity(Intent(this, LabelListActivity::class.java).putExtra(EXTRA_LABEL, label))
    }

    override fun onEditClick(label: LabelModel, position: Int) {
        // A null familyShare compares unequal to true, so the dialog receives false.
        val dialog = AddLabelsBottomSheetDialog.newEditInstance(label.label, label.labelColor, label.familyShare == true)
        // Reloads after a save so the edited row shows its new values.
        dialog.setOnLabelAddedListener { loadLabels() }
        dialog.show(supportFragmentManager, "EditLabelDialog")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Makes the up arrow act like Back, returning to whatever screen lies beneath rather
            // than a declared parent.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_LABEL = "label"
    }
}
