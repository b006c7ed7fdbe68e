/*
 * Callback that receives a row position and that row's converted amount as a double.
 */
package app.budget.listener;

public interface CurrencyConversionListener {
    void onAmountChanged(int position, double convertedAmount);
}
