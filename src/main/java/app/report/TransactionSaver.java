package app.report;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the rows of a transaction page query into the model list the transaction screens show.
 */
public class TransactionSaver {

    protected static final Logger log = LoggerFactory.getLogger(TransactionSaver.class);
    private static TransactionSaver instance = new TransactionSaver();

    public static TransactionSaver getInstance() {
        return instance;
    }

    /**
     * Keeps the rows that are transactions, in query order. The query has already applied the
     * transaction type and the filter; a non-null categoryId keeps only that category's rows.
     * A null row list gives an empty list.
     */
    public List<TransactionModel> save(List<?> rows, Integer transactionType, FilterModel filterModel, Integer categoryId) {
        List<TransactionModel> models = new ArrayList<>();
        if (rows == null) {
            return models;
        }
        for (Object row : rows) {
            if (row instanceof TransactionModel) {
                TransactionModel model = (TransactionModel) row;
                if (categoryId == null || categoryId.equals(model.getCategoryId())) {
                    models.add(model);
                }
            }
        }
        LogUtil.debug(log, "save()...type: " + transactionType + " rows: " + rows.size() + " models: " + models.size());
        return models;
    }
}
