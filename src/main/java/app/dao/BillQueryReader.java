/*
 * Adds no methods, inheriting the whole BillQueryApi contract and its query-code constants.
 */
package app.dao;

public interface BillQueryReader extends BillQueryApi {

}
