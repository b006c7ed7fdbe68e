/*
 * Builds a budget engagement request from four budget lists and a stored language code, then hands
 * it to the engagement API client. Callers reach it through getInstance, and each call builds and
 * sends one request. The callback only prints the response code or the error message, so the
 * caller gets no result back.
 */
package app.budget;

import android.content.SharedPreferences;

import exception.ApiException;

import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.EngagementApiClient;
import in.dortavik.timelybills.asynchandler.model.EngagementBudgetRequest;
import in.dortavik.timelybills.asynchandler.model.EngagementEventType;
import in.dortavik.timelybills.asynchandler.model.Metadata;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BudgetEngagementSender {

    protected final static Logger logger = LoggerFactory.getLogger(BudgetEngagementSender.class);

    private static BudgetEngagementSender INSTANCE = new BudgetEngagementSender();

    /**
     * The language code falls back to "en" when no preferences object is available or the key is
     * absent. The four lists go into Metadata in a fixed order (debit, credit, account, user), and
     * the event type is always BUDGET.
     */
    private EngagementBudgetRequest buildEngagementRequest(List debitBudgetList, List creditBudgetList, List accountBudgetList, List userBudgetList) {
        SharedPreferences sharedPrefs = TimelyBillsApplication.s();
        String languageCode = "en";
        if (sharedPrefs != null) {
            languageCode = sharedPrefs.getString("key_language_code", "en");
        }

        Metadata metadata = new Metadata(debitBudgetList, creditBudgetList, accountBudgetList, userBudgetList);

        EngagementBudgetRequest request = new EngagementBudgetRequest(
                EngagementEventType.BUDGET.getValue(), languageCode, metadata
        );

        return request;
    }

    public static BudgetEngagementSender getInstance() { return INSTANCE; }

    public void sendBudgetEngagement( List debitBudgetList, List creditBudgetList, List accountBudgetList, List userBudgetList) {

        EngagementBudgetRequest request = buildEngagementRequest(debitBudgetList, creditBudgetList, accountBudgetList, userBudgetList);
        // The outcome arrives only through this TaskResult callback: success prints the response
        // code to standard output and an error prints its message to standard error. This method
        // returns nothing either way.
        EngagementApiClient.getInstance().sendRequest(request, new TaskResult<Integer>() {
            @Override
            public void onSuccess(Integer responseCode) {
                System.out.println("Success! Response code: " + responseCode);
            }
            @Override
            public void onError(ApiException error) {
                System.err.println("Error: " + error.getMessage());
            }
        });
    }
}
