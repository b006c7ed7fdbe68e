/*
 * Abstract base type for the account manager package; it declares no members.
 */
package in.dortavik.timelybills.accountmanager;

public abstract class AccountBaseHolder {
}
