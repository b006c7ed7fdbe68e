/*
 * Holds the categoriesMapping list read from a JSON results object.
 */
package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

data class Results(

	@SerializedName("categoriesMapping")
	var categoriesMapping: List<CategoriesMapping>
)
