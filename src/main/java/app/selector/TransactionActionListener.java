/*
 * Callback pairing a transaction with the EditAction (NEW, EDIT or DELETE) for it.
 */
package app.selector;

import in.dortavik.timelybills.model.TransactionModel;

public interface TransactionActionListener {

    void onTransactionAction(TransactionModel item, EditAction action);
}
