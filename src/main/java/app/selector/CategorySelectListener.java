/*
 * Receives a chosen category; the adapters here always pass false for isOrderChanged.
 */
package app.selector;

import in.dortavik.timelybills.model.CategoryModel;

public interface CategorySelectListener {

    void onCategorySelected(CategoryModel item, boolean isOrderChanged);
}
