package `in`.dortavik.timelybills.customcalendar

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.home.PlanCalendarFragment

/**
 * The plan calendar of the whole month (bills, transactions and goal contributions per day),
 * opened from the calendar card of the home screen, which shows two weeks of it.
 */
class CustomCalendarActivity : AppCompatBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_budget_new)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_plan_calendar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After recreation the fragment manager restores the calendar; it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.frame_layout,
                    PlanCalendarFragment.newInstance(PlanCalendarFragment.CalendarMode.FULL_MONTH, DateUtils.getCurrentDate())
                )
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
