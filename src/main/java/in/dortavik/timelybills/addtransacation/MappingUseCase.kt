/*
 * Names which mapping action is requested: new, edit or delete.
 */
package `in`.dortavik.timelybills.addtransacation

enum class MappingUseCase { NEW, EDIT, DELETE }
