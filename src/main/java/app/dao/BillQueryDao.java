/*
 * Final DAO joining ApplicationDaoImpl's behavior to the BillQueryReader contract; it cannot be
 * subclassed.
 */
package app.dao;

public final class BillQueryDao extends ApplicationDaoImpl implements BillQueryReader {

}
