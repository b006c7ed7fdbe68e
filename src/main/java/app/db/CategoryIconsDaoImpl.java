/*
 * Stores and reads category icon rows in a Room database through SQLite statements. Each public
 * method is suspending and hands a lambda to Room's DBUtil, which supplies a connection; the
 * lambda calls a private helper that either runs an adapter or prepares, binds, steps and closes a
 * query. The two adapters are built once in the constructor and kept in final fields; they bind
 * the seven columns of CategoryIconsTable in the same order, so their bind methods and SQL column
 * lists must change together.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import in.dortavik.timelybills.model.CategoryIconsTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryIconsDaoImpl implements CategoryIconsDao {
   private final RoomDatabase __db;

   // Writes one entity with INSERT OR REPLACE; reused by every insertCategoryIcon call.
   private final EntityInsertAdapter __insertionAdapterOfCategoryIconsTable;

   // Writes one entity with an UPDATE that matches the row by its id.
   private final EntityDeleteOrUpdateAdapter __updateAdapterOfCategoryIconsTable;

   public CategoryIconsDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // Parameters 1 to 7 follow the column list in createQuery. Id is a primitive and is always
      // bound; each boxed or String field that is null binds SQL NULL instead of failing on
      // unboxing.
      this.__insertionAdapterOfCategoryIconsTable = new EntityInsertAdapter<CategoryIconsTable>() {
         @Override
         protected void bind(SQLiteStatement stmt, CategoryIconsTable value) {
            stmt.bindLong(1, value.getId());
            if (value.getIconName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindText(2, value.getIconName());
            }
            if (value.getType() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getType());
            }
            if (value.getIconUrl() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindText(4, value.getIconUrl());
            }
            if (value.getLastModifyTime() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getLastModifyTime());
            }
            if (value.getStatus() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindLong(6, value.getStatus());
            }
            if (value.getGroupName() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindText(7, value.getGroupName());
            }
         }

         @Override
         protected String createQuery() {
            // nullif(?, 0) sends an id of 0 as NULL, so if id is an integer primary key SQLite
            // assigns a fresh one; an id of 12 instead replaces any existing row that conflicts
            // with it.
            return "INSERT OR REPLACE INTO `CategoryIconsTable` (`id`,`iconName`,`type`,`iconUrl`,`lastModifyTime`,`status`,`groupName`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }
      };
      this.__updateAdapterOfCategoryIconsTable = new EntityDeleteOrUpdateAdapter<CategoryIconsTable>() {
         @Override
         protected void bind(SQLiteStatement stmt, CategoryIconsTable value) {
            // Parameters 1 to 7 mirror the insert adapter, so the SET clause rewrites every
            // column, including id with its own value.
            stmt.bindLong(1, value.getId());
            if (value.getIconName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindText(2, value.getIconName());
            }
            if (value.getType() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getType());
            }
            if (value.getIconUrl() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindText(4, value.getIconUrl());
            }
            if (value.getLastModifyTime() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getLastModifyTime());
            }
            if (value.getStatus() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindLong(6, value.getStatus());
            }
            if (value.getGroupName() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindText(7, value.getGroupName());
            }
            // Parameter 8 fills WHERE id = ?; an id that matches no row updates nothing and raises
            // no error.
            stmt.bindLong(8, value.getId());
         }

         @Override
         protected String createQuery() {
            // OR ABORT makes a constraint violation fail this statement and undo its changes
            // before the error propagates.
            return "UPDATE OR ABORT `CategoryIconsTable` SET `id` = ?,`iconName` = ?,`type` = ?,`iconUrl` = ?,`lastModifyTime` = ?,`status` = ?,`groupName` = ? WHERE `id` = ?";
         }
      };
   }

   // Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
   public static List emptyList() {
      return Collections.emptyList();
   }

   // Returns Unit.INSTANCE because the DBUtil lambda must produce a value, and Unit is what the
   // suspending insert and update complete with.
   private Unit insertOnConnection(CategoryIconsTable icon, SQLiteConnection _connection) {
      __insertionAdapterOfCategoryIconsTable.insert(_connection, icon);
      return Unit.INSTANCE;
   }

   private Unit updateOnConnection(CategoryIconsTable icon, SQLiteConnection _connection) {
      __updateAdapterOfCategoryIconsTable.handle(_connection, icon);
      return Unit.INSTANCE;
   }

   // Collects every row whose type equals the argument; no match gives an empty ArrayList, not
   // null.
   private static List<CategoryIconsTable> queryByType(int type, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM CategoryIconsTable WHERE type = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, type);
         // Column positions are looked up by name once, before stepping, so SELECT * column order
         // does not matter; a missing column throws here before any row is read.
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconName");
         int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         int _cursorIndexOfIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconUrl");
         int _cursorIndexOfLastModifyTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModifyTime");
         int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _cursorIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupName");
         final List<CategoryIconsTable> _result = new ArrayList<CategoryIconsTable>();
         while (_stmt.step()) {
            final CategoryIconsTable _item;
            final int _tmpId;
            // SQLite returns 64-bit integers; the casts to int keep only the low 32 bits, so id,
            // type and status values must fit in an int.
            _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
            final String _tmpIconName;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIconName = null;
            } else {
               _tmpIconName = _stmt.getText(_cursorIndexOfIconName);
            }
            // Nullable columns are tested with isNull first, because SQLite reads NULL as 0 and an
            // absent type would otherwise become type 0.
            final Integer _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
            }
            final String _tmpIconUrl;
            if (_stmt.isNull(_cursorIndexOfIconUrl)) {
               _tmpIconUrl = null;
            } else {
               _tmpIconUrl = _stmt.getText(_cursorIndexOfIconUrl);
            }
            final Long _tmpLastModifyTime;
            if (_stmt.isNull(_cursorIndexOfLastModifyTime)) {
               _tmpLastModifyTime = null;
            } else {
               _tmpLastModifyTime = _stmt.getLong(_cursorIndexOfLastModifyTime);
            }
            final Integer _tmpStatus;
            if (_stmt.isNull(_cursorIndexOfStatus)) {
               _tmpStatus = null;
            } else {
               _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
            }
            final String _tmpGroupName;
            if (_stmt.isNull(_cursorIndexOfGroupName)) {
               _tmpGroupName = null;
            } else {
               _tmpGroupName = _stmt.getText(_cursorIndexOfGroupName);
            }
            _item = new CategoryIconsTable(_tmpId,_tmpIconName,_tmpType,_tmpIconUrl,_tmpLastModifyTime,_tmpStatus,_tmpGroupName);
            _result.add(_item);
         }
         return _result;
      } finally {
         // Closing in finally releases the prepared statement even when binding, a column lookup
         // or a row read throws.
         _stmt.close();
      }
   }

   // Returns the first row matching both name and type, or null when none matches; LIMIT 1 stops
   // after one row even if several share the pair.
   private static CategoryIconsTable queryByIconNameAndType(String iconName, int type,
                                                     SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM CategoryIconsTable WHERE iconName = ? AND type = ? LIMIT 1";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
         int _argIndex = 1;
         // A null name binds NULL, and in SQL iconName = NULL is never true, so a null name yields
         // null here even for rows whose iconName is NULL.
         if (iconName == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindText(_argIndex, iconName);
         }
         _argIndex = 2;
         _stmt.bindLong(_argIndex, type);
         int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _cursorIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconName");
         int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         int _cursorIndexOfIconUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconUrl");
         int _cursorIndexOfLastModifyTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModifyTime");
         int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _cursorIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupName");
         final CategoryIconsTable _result;
         if (_stmt.step()) {
            final int _tmpId;
            _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
            final String _tmpIconName;
            if (_stmt.isNull(_cursorIndexOfIconName)) {
               _tmpIconName = null;
            } else {
               _tmpIconName = _stmt.getText(_cursorIndexOfIconName);
            }
            final Integer _tmpType;
            if (_stmt.isNull(_cursorIndexOfType)) {
               _tmpType = null;
            } else {
               _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
            }
            final String _tmpIconUrl;
            if (_stmt.isNull(_cursorIndexOfIconUrl)) {
               _tmpIconUrl = null;
            } else {
               _tmpIconUrl = _stmt.getText(_cursorIndexOfIconUrl);
            }
            final Long _tmpLastModifyTime;
            if (_stmt.isNull(_cursorIndexOfLastModifyTime)) {
               _tmpLastModifyTime = null;
            } else {
               _tmpLastModifyTime = _stmt.getLong(_cursorIndexOfLastModifyTime);
            }
            final Integer _tmpStatus;
            if (_stmt.isNull(_cursorIndexOfStatus)) {
               _tmpStatus = null;
            } else {
               _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
            }
            final String _tmpGroupName;
            if (_stmt.isNull(_cursorIndexOfGroupName)) {
               _tmpGroupName = null;
            } else {
               _tmpGroupName = _stmt.getText(_cursorIndexOfGroupName);
            }
            _result = new CategoryIconsTable(_tmpId,_tmpIconName,_tmpType,_tmpIconUrl,_tmpLastModifyTime,_tmpStatus,_tmpGroupName);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _stmt.close();
      }
   }

   // The flags ask for a writable connection (isReadOnly false) inside a transaction
   // (inTransaction true); the returned Object is the Kotlin suspend result, Unit or the
   // suspension marker.
   @Override
   public Object insertCategoryIcon(final CategoryIconsTable icon, Continuation<? super Unit> $completion) {
      return DBUtil.performSuspending(__db, false, true, (_connection) -> {
         return insertOnConnection(icon, _connection);
      }, $completion);
   }

   @Override
   public Object updateCategoryIcon(final CategoryIconsTable icon, Continuation<? super Unit> $completion) {
      return DBUtil.performSuspending(__db, false, true, (_connection) -> {
         return updateOnConnection(icon, _connection);
      }, $completion);
   }

   @Override
   public Object insertCategoryIconAndTransact(final CategoryIconsTable icon,
       Continuation<? super Unit> $completion) {
      // Runs the DAO interface's default updateCategoryIcon body with this instance as receiver,
      // so every call it makes shares one transaction that is rolled back if it throws.
      return DBUtil.performInTransactionSuspending(__db, (__cont) -> {
         return CategoryIconsDao.DefaultImpls.updateCategoryIcon(CategoryIconsDaoImpl.this, icon, __cont);
      }, $completion);
   }

   @Override
   public Object findCategoryIconByNameAndType(final String iconName, final int type,
       Continuation<? super CategoryIconsTable> $completion) {
      // Reads use a read-only connection and no transaction; the result is the row or null from
      // queryByIconNameAndType.
      return DBUtil.performSuspending(__db, true, false, (_connection) -> {
         return queryByIconNameAndType(iconName,type,_connection);
      }, $completion);
   }

   @Override
   public Object findCategoryIconsByType(final int type,
       Continuation<? super List<CategoryIconsTable>> $completion) {
      // Completes with the possibly empty list from queryByType.
      return DBUtil.performSuspending(__db, true, false, (_connection) -> {
         return queryByType(type,_connection);
      }, $completion);
   }
}
