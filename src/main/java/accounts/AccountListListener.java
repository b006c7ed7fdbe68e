package accounts;

import java.util.List;

/**
 * Receives the account list loaded by AccountListTask: the accounts when there are any, else onEmpty.
 */
public interface AccountListListener {
    void onAccountsLoaded(List accounts);

    void onEmpty();
}
