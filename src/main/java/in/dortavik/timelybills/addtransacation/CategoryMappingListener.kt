/*
 * Callback for editing or deleting a transaction's category mapping, with each method's use case
 * defaulting to its own action.
 */
package `in`.dortavik.timelybills.addtransacation

import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.TransactionModel

interface CategoryMappingListener {
    /**
     * The mapping may be null when editing, while deleting requires an existing one.
     */
    fun onEditCategoryMapping(transactionModel: TransactionModel, categoryModel: CategoryModel,  categoriesMapping: CategoriesMapping?,  mappingUseCase: MappingUseCase= MappingUseCase.EDIT)
    fun onDeleteCategoryMapping( transactionModel: TransactionModel, categoriesMapping: CategoriesMapping,  mappingUseCase: MappingUseCase= MappingUseCase.DELETE)
}
