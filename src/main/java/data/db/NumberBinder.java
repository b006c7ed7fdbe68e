/*
 * Callback that receives a number, such as a generated key.
 */
package data.db;

import java.sql.SQLException;

public interface NumberBinder {
   void set(Number value) throws SQLException;
}
