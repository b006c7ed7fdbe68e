package adapters2

/**
 * Receives a tap on a category row of [CategoryAdapter]: the category id and the row position.
 */
interface CategoryClickListener {
    fun onCategoryClicked(budgetCategoryId: Int, position: Int)
}
