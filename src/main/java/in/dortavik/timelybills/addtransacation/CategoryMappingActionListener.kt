/*
 * Callback for acting on a transaction's category mapping under a given use case.
 */
package `in`.dortavik.timelybills.addtransacation

import `in`.dortavik.timelybills.model.TransactionModel

interface CategoryMappingActionListener {

    fun onActionCategoryMapping(transactionModel: TransactionModel,  mappingUseCase: MappingUseCase)

}
