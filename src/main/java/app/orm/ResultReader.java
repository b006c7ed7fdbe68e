/*
 * Turns the current row of a DbResultSet into one result object.
 */
package app.orm;

import java.sql.SQLException;

import data.db.DbResultSet;

public interface ResultReader {
    public Object readResult(DbResultSet resultSet) throws SQLException;
}
