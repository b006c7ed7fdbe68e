/*
 * Contract for a column-backed field that, besides reading results, names its column and kind and
 * builds statements against a DbSession.
 */
package app.orm;

import java.sql.SQLException;

import data.db.DbSession;
import data.db.DbStatement;

public interface FieldTypeParser extends ResultReader {
    String getColumnName();
    SqlStatement.Kind getType();
    DbStatement buildQuery(DbSession session, SqlStatement.Kind kind) throws SQLException;
    DbStatement buildQueryWithIndex(DbSession session, SqlStatement.Kind kind, int i) throws SQLException;
}
