package listener;

/**
 * Told when an account screen or sheet changed accounts, so the listener can reload; type says
 * what happened (for example 14: an online account was connected).
 */
public interface AccountUpdateListener {

    void onUpdate(int type);
}
