/*
 * Closeable session that runs SQL with parameter binders, manages savepoints and commits, and
 * builds statements. Its calls return row counts, generated keys through a NumberBinder, or a
 * value produced by a ResultReader.
 */
package data.db;

import app.db2.SqlStatement;

import app.orm.ResultReader;
import app.orm.StatementOptions;

import app.field.ParamBinder;

import java.io.Closeable;
import java.sql.SQLException;
import java.sql.Savepoint;

public interface DbSession extends Closeable {
   /**
    * Interface fields are implicitly public static final, so every implementation shares this one
    * lock object.
    */
   Object LOCK = new Object();

   void setAutoCommit(boolean autoCommit);

   boolean commit() throws SQLException;

   void rollbackTo(Savepoint savepoint) throws SQLException;

   void releaseSavepoint(Savepoint savepoint) throws SQLException;

   boolean isInTransaction();

   Savepoint setSavepoint(String name) throws SQLException;

   DbStatement createStatement(String sql, StatementOptions.Kind kind, ParamBinder[] paramBinders, int queryTimeout, boolean keysRequired);

   int execute(String sql, Object[] args, ParamBinder[] paramBinders) throws SQLException;

   Object executeWithReader(String sql, Object[] args, ParamBinder[] paramBinders, ResultReader reader, SqlStatement statement) throws SQLException;

   int executeUpdate(String sql, Object[] args, ParamBinder[] paramBinders) throws SQLException;

   int executeUpdateReturningKeys(String sql, Object[] args, ParamBinder[] paramBinders, NumberBinder binder) throws SQLException;

   long executeInsert(String sql) throws SQLException;

   long executeLargeUpdate(String sql, Object[] args, ParamBinder[] paramBinders) throws SQLException;
}
