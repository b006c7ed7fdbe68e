package app.ui.budget;

/**
 * Implemented by the budget detail screens that let the user step through dates; no callback of it
 * is called by the code.
 */
public interface DatePickerListener {
}
