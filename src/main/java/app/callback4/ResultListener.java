/*
 * Callback that receives one CashflowDateModel through onResult.
 */
package app.callback4;

import app.cashflow.CashflowDateModel;

public interface ResultListener 
{
    void onResult(CashflowDateModel cashflowDateModel);
}
