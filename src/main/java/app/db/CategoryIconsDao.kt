package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import `in`.dortavik.timelybills.model.CategoryIconsTable

/**
 * Room access to the category icons (CategoryIconsTable); CategoryIconsDaoImpl implements it.
 */
@Dao
interface CategoryIconsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategoryIcon(icon: CategoryIconsTable)

    /**
     * Stores the icon under the row that already holds its name and type, or as a new row when
     * there is none.
     */
    suspend fun updateCategoryIcon(icon: CategoryIconsTable) {
        val existing = findCategoryIconByNameAndType(icon.iconName, icon.type ?: 0)
        if (existing == null) {
            insertCategoryIcon(icon)
        } else {
            insertCategoryIcon(icon.copy(id = existing.id))
        }
    }

    /** updateCategoryIcon run in one transaction. */
    @Transaction
    suspend fun insertCategoryIconAndTransact(icon: CategoryIconsTable) {
        updateCategoryIcon(icon)
    }

    @Query("SELECT * FROM CategoryIconsTable WHERE iconName = :iconName AND type = :type LIMIT 1")
    suspend fun findCategoryIconByNameAndType(iconName: String?, type: Int): CategoryIconsTable?

    @Query("SELECT * FROM CategoryIconsTable WHERE type = :type")
    suspend fun findCategoryIconsByType(type: Int): List<CategoryIconsTable>
}
