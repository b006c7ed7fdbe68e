/*
 * Reads the launch extras from the intent and passes them to AddCategoryFragment2026.create, with
 * the toolbar set as the action bar. The fragment is placed in fragment_container only on a first
 * launch. After the activity is recreated, the fragment manager brings back the existing fragment.
 */
package `in`.dortavik.timelybills.category

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.model.CategoryModel

/**
 * Activity that hosts the 2026 "Add Category" screen ([AddCategoryFragment2026]).
 */
class AddCategoryActivity2026 : AppCompatBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_category_2026)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A non-null bundle means the fragment was restored, and replacing it again would throw
        // away its state.
        if (savedInstanceState == null) {
            val categoryType = intent.getStringExtra("category_type")
                ?: "Expense"
            val itemId = intent.getStringExtra("item_id")
            // The as? cast gives null when the extra is absent or is not a CategoryModel.
            val groupCategory = intent.getSerializableExtra("group_category_obj") as? CategoryModel
            val createGroupCategory = intent.getBooleanExtra("create_group_category", false)
            val callerActivity = intent.getStringExtra("caller_activity")
            val isSubCategory = intent.getBooleanExtra("is_subcategory", false)

            val frag = AddCategoryFragment2026.create(
                categoryType,
                itemId,
                groupCategory,
                createGroupCategory,
                callerActivity,
                isSubCategory
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, frag)
                .commit()
        }
    }
}
