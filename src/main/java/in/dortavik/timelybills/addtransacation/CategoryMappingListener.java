/*
 * Defines callbacks for editing or deleting a category mapping on a transaction, each of which
 * takes an EditAction. The nested static helpers emulate default arguments: a bitmask picks which
 * argument is replaced by its default before the interface method is called on the given
 * implementation.
 */
package in.dortavik.timelybills.addtransacation;

import app.selector.EditAction;

import in.dortavik.timelybills.asynchandler.model.CategoriesMapping;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.TransactionModel;

public interface CategoryMappingListener {

	void onEditCategoryMapping(
	        TransactionModel transModel,
	        CategoryModel categoryModel,
	        CategoriesMapping categoryMapping,
	        EditAction editAction
	);

	void onDeleteCategoryMapping(
	        TransactionModel transModel,
	        CategoriesMapping categoryMapping,
	        EditAction editAction
	);

	/**
	 * Static helpers that call the listener with defaults filled in according to the mask.
	 */
	abstract class CategoryMappingDefaults {

		public static void deleteMappingWithDefaults(
		        CategoryMappingListener impl,
		        TransactionModel transactionModel,
		        CategoriesMapping mapping,
		        EditAction editAction,
		        int mask,
		        Object handlerMarker
		) {
			// A non-null handlerMarker is rejected with UnsupportedOperationException before any
			// call is made.
			if (handlerMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onDeleteCategoryMapping");
			}
			// Bit 4 replaces the caller's action with DELETE. For example, mask 4 always deletes,
			// while mask 0 keeps whatever action was passed.
			if ((mask & 4) != 0) {
				editAction = EditAction.DELETE;
			}
			impl.onDeleteCategoryMapping(transactionModel, mapping, editAction);
		}

		public static void editMappingWithDefaults(
		        CategoryMappingListener impl,
		        TransactionModel transactionModel,
		        CategoryModel categoryModel,
		        CategoriesMapping mapping,
		        EditAction editAction,
		        int mask,
		        Object handlerMarker
		) {
			if (handlerMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onEditCategoryMapping");
			}
			// Bit 8 replaces the action with EDIT. Other bits leave the passed action untouched.
			if ((mask & 8) != 0) {
				editAction = EditAction.EDIT;
			}
			impl.onEditCategoryMapping(transactionModel, categoryModel, mapping, editAction);
		}
	}
}
