/*
 * Closeable cursor over query rows, read by 1-based or label-resolved column index. It offers
 * typed getters, column names and count, the owning statement, and movement with next and first.
 * wasNull takes the column index directly rather than referring to the last read.
 */
package data.db;

import app.db2.SqlStatement;

import java.io.Closeable;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

public interface DbResultSet extends Closeable {
   BigDecimal getBigDecimal(int columnIndex) throws SQLException;

   byte[] getBytes(int columnIndex);

   char getChar(int columnIndex) throws SQLException;

   int getColumnCount();

   String[] getColumnNames();

   SqlStatement getMetaData();

   SqlStatement getStatement();

   Timestamp getTimestamp(int columnIndex) throws SQLException;

   int findColumn(String label) throws SQLException;

   boolean next();

   boolean first();

   String getString(int columnIndex);

   byte getByte(int columnIndex);

   long getLong(int columnIndex);

   int getInt(int columnIndex);

   short getShort(int columnIndex);

   double getDouble(int columnIndex);

   float getFloat(int columnIndex);

   boolean getBoolean(int columnIndex);

   boolean wasNull(int columnIndex);
}
