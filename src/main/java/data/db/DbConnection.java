/*
 * Closeable database connection: hands out sessions by SQL or by name, registers and unregisters
 * them, and exposes metadata.
 */
package data.db;

import app.meta.DbMetadata;

import java.io.Closeable;
import java.sql.SQLException;

public interface DbConnection extends Closeable {
   DbSession getNamed(String name);

   DbMetadata getMetadata();

   boolean isRegistered(DbSession session) throws SQLException;

   DbSession prepare(String sql) throws SQLException;

   void register(DbSession session);

   DbSession prepareNamed(String name) throws SQLException;

   void unregister(DbSession session);
}
