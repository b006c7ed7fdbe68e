package repository

import app.db.CategoryIconsDao
import `in`.dortavik.timelybills.model.CategoryIconsTable

/**
 * Reads the stored category icons for the icon pickers.
 */
class CategoryIconsRepository(private val dao: CategoryIconsDao) {

    /** The icons of one type (1 expense, 2 income), in stored order. */
    suspend fun getIconsByType(type: Int): List<CategoryIconsTable> = dao.findCategoryIconsByType(type)
}
