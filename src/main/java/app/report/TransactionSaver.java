package app.report;

import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import app.util.DateUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
     * A null row list gives an empty list. Each kept row carries its day's balance, which the
     * list's section headers show; it is looked up once per day, and transfers (type 6) have none.
     */
    public List<TransactionModel> save(List<?> rows, Integer transactionType, FilterModel filterModel, Integer categoryId) {
        List<TransactionModel> models = new ArrayList<>();
        if (rows == null) {
            return models;
        }
        Map<Date, Double> dailyBalances = new HashMap<>();
        for (Object row : rows) {
            if (row instanceof TransactionModel) {
                TransactionModel model = (TransactionModel) row;
                if (categoryId == null || categoryId.equals(model.getCategoryId())) {
                    Date day = DateUtils.startOfDay(new Date(model.getTime()));
                    if (!dailyBalances.containsKey(day)) {
                        dailyBalances.put(day, transactionType != null && transactionType == 6 ? 0.0
                                : TransactionQueryService.getInstance().getDailyBalance(new Date(model.getTime()), transactionType, filterModel));
                    }
                    model.setDailyBalance(dailyBalances.get(day));
                    models.add(model);
                }
            }
        }
        LogUtil.debug(log, "save()...type: " + transactionType + " rows: " + rows.size() + " models: " + models.size());
        return models;
    }
}
