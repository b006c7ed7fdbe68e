/*
 * Receives the outcome of an account search: a list of results, or a separate call when the search
 * returned no data.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import in.dortavik.timelybills.model.AccountModel;

import java.util.List;

public interface SearchAccountResponse {
    public void processSearchAccountResponseData(List<AccountModel> searchResults);
    public void processSearchAccountResponseWithNoData();
}
