/*
 * Closeable prepared statement: binds parameters through value binders, runs a query into a
 * DbResultSet, and reports counts and insert ids.
 */
package data.db;

import app.db2.SqlStatement;

import app.field.ValueBinder;

import java.io.Closeable;
import java.sql.SQLException;

public interface DbStatement extends Closeable {
   void bindParameter(int index, Object value, ValueBinder binder) throws SQLException;

   DbResultSet executeQuery(SqlStatement query) throws SQLException;

   int getLastInsertId() throws SQLException;

   int getUpdateCount() throws SQLException;

   void setQueryTimeout(int seconds) throws SQLException;
}
