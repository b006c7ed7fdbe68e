/*
 * Adds nothing to QuoteStrategy, so it keeps whatever that interface itself provides.
 */
package app.csv;

public class DefaultQuoteStrategy implements QuoteStrategy {
}
