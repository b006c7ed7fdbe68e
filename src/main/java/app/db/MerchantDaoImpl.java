/*
 * Reads and writes merchant types, recent merchants and popular merchants in SQLite on behalf of
 * callers that hold a RoomDatabase. The constructor builds three insert adapters once, and every
 * later insert reuses them. Each write hands a small block to DBUtil.performBlocking, which runs
 * it on a connection inside a transaction. Each observe method hands a private static query helper
 * to the invalidation tracker, so the query runs when the LiveData is observed and runs again
 * whenever a table it names changes. Every helper follows the same order: prepare the statement,
 * bind arguments, look up column indices by name, step rows into new entity objects, and close the
 * statement in a finally block.
 */
package app.db;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import in.dortavik.timelybills.model.MerchantTypeModel;
import in.dortavik.timelybills.model.PopularMerchantTable;
import in.dortavik.timelybills.model.RecentMerchantTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Room DAO for merchant types, recent merchants and popular merchants. Every write runs through
 * DBUtil.performBlocking on the shared database, and every observe method returns LiveData tied to the tables it
 * reads.
 */
public final class MerchantDaoImpl implements MerchantDao {
    /**
     * The single database that every write block and every LiveData in this class runs against.
     */
    private final RoomDatabase __db;
    /**
     * Each adapter pairs an INSERT OR REPLACE statement with a bind routine. They are created once
     * in the constructor and shared by all later calls.
     */
    private final androidx.room.EntityInsertAdapter __insertionAdapterOfMerchantTypeModel;
    private final androidx.room.EntityInsertAdapter __insertionAdapterOfPopularMerchantTable;
    private final androidx.room.EntityInsertAdapter __insertionAdapterOfRecentMerchantTable;

    /**
     * Only builds the adapters. No SQL runs until a DAO method is called.
     */
    public MerchantDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentMerchantTable = new androidx.room.EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // OR REPLACE deletes any existing row that conflicts with the table's key or
                // unique constraints, then inserts the new row. The placeholder order 1 to 8 must
                // match the bind indices below.
                return "INSERT OR REPLACE INTO `RecentMerchantTable` (`merchantId`,`name`,`logoUrl`,`id`,`userId`,`lastSyncTime`,`lastUsedTime`,`paymentUrl`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                // The cast means any value handed to this adapter must be a RecentMerchantTable,
                // or a ClassCastException is thrown.
                bind(statement, (RecentMerchantTable) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(SQLiteStatement statement, RecentMerchantTable value) {
                // A null field is bound as SQL NULL through bindNull rather than being passed to
                // bindText. Every nullable field below follows the same pattern.
                if (value.getMerchantId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getMerchantId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getName());
                }
                if (value.getLogoUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, value.getLogoUrl());
                }
                if (value.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, value.getId());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, value.getUserId());
                }
                // lastSyncTime is read as a String and bound as text, while lastUsedTime below is
                // a Long and is bound as an integer.
                if (value.getLastSyncTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, value.getLastSyncTime());
                }
                if (value.getLastUsedTime() == null) {
                    statement.bindNull(7);
                } else {
                    // longValue() unboxes only after the null check above, so a null lastUsedTime
                    // never reaches it.
                    statement.bindLong(7, value.getLastUsedTime().longValue());
                }
                if (value.getPaymentUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, value.getPaymentUrl());
                }
            }
        };
        this.__insertionAdapterOfPopularMerchantTable = new androidx.room.EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // The second column is merchantName, but it is filled from getName(). The read
                // helper maps merchantName back into that same constructor argument.
                return "INSERT OR REPLACE INTO `PopularMerchantTable` (`merchantId`,`merchantName`,`logoUrl`,`merchantTypeCode`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bind(statement, (PopularMerchantTable) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(SQLiteStatement statement, PopularMerchantTable value) {
                if (value.getMerchantId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getMerchantId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getName());
                }
                if (value.getLogoUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, value.getLogoUrl());
                }
                if (value.getMerchantTypeCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, value.getMerchantTypeCode());
                }
            }
        };
        this.__insertionAdapterOfMerchantTypeModel = new androidx.room.EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // The table is named MerchantType, and its rows are MerchantTypeModel objects.
                return "INSERT OR REPLACE INTO `MerchantType` (`merchantTypeCode`,`merchantTypeName`,`description`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bind(statement, (MerchantTypeModel) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(SQLiteStatement statement, MerchantTypeModel value) {
                if (value.getMerchantTypeCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, value.getMerchantTypeCode());
                }
                if (value.getMerchantTypeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getMerchantTypeName());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, value.getDescription());
                }
            }
        };
    }

    @Override
    public LiveData<List<RecentMerchantTable>> observeRecentMerchants(final String userId, final int limit) {
        // The last argument is a lambda that captures userId and limit, so each re-query uses the
        // same filter. The false means the query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"RecentMerchantTable"}, false, _db -> queryRecentMerchants(userId, limit, _db));
    }

    private static List<RecentMerchantTable> queryRecentMerchants(String userId, int limit, SQLiteConnection _db) {
        // Returns the newest rows by lastUsedTime first, at most limit of them. For example, limit
        // 5 with eight matching rows yields the five most recently used. In SQLite a negative
        // LIMIT means no limit, and rows with NULL lastUsedTime sort last under DESC.
        SQLiteStatement _stmt = _db.prepare("SELECT * FROM RecentMerchantTable WHERE userId = ? ORDER BY lastUsedTime DESC LIMIT ?");
        try {
            // A null userId binds NULL. Because userId = NULL is never true in SQL, that case
            // yields an empty list.
            if (userId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, userId);
            }
            _stmt.bindLong(2, limit);
            // Column positions are resolved by name once, before the loop. If a column is missing
            // from the result, getColumnIndexOrThrow throws instead of reading the wrong column.
            int _cursorIndexOfMerchantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merchantId");
            int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logoUrl");
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
            int _cursorIndexOfLastSyncTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncTime");
            int _cursorIndexOfLastUsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUsedTime");
            int _cursorIndexOfPaymentUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentUrl");
            // When no rows match, the caller gets an empty list, never null.
            List<RecentMerchantTable> _result = new ArrayList<>();
            while (_stmt.step()) {
                // Each column is null-checked before it is read. lastUsedTime is boxed into a Long
                // so that a NULL column stays null instead of becoming 0.
                RecentMerchantTable _item = new RecentMerchantTable(_stmt.isNull(_cursorIndexOfMerchantId) ? null : _stmt.getText(_cursorIndexOfMerchantId), _stmt.isNull(_cursorIndexOfName) ? null : _stmt.getText(_cursorIndexOfName), _stmt.isNull(_cursorIndexOfLogoUrl) ? null : _stmt.getText(_cursorIndexOfLogoUrl), _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId), _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.getText(_cursorIndexOfUserId), _stmt.isNull(_cursorIndexOfLastSyncTime) ? null : _stmt.getText(_cursorIndexOfLastSyncTime), _stmt.isNull(_cursorIndexOfLastUsedTime) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfLastUsedTime)), _stmt.isNull(_cursorIndexOfPaymentUrl) ? null : _stmt.getText(_cursorIndexOfPaymentUrl));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally releases the statement even when binding or stepping throws.
            _stmt.close();
        }
    }

    @Override
    public void insertMerchantTypes(final List<MerchantTypeModel> types) {
        // Runs the batch insert through DBUtil.performBlocking. An empty list issues no inserts, and a type code
        // that already exists is replaced by the later entry.
        DBUtil.performBlocking(this.__db, false, true, _db -> doInsertMerchantTypes(types, _db));
    }

    /**
     * Returns null only because the block passed to performBlocking must produce a value.
     */
    private Object doInsertMerchantTypes(List<MerchantTypeModel> types, SQLiteConnection _db) {
        // All elements are inserted through the same connection, inside the transaction opened by
        // performBlocking.
        this.__insertionAdapterOfMerchantTypeModel.insert(_db, types);
        return null;
    }

    @Override
    public LiveData<List<MerchantTypeModel>> observeMerchantTypes() {
        // Reads the whole table with no ORDER BY, so the list comes back in whatever order SQLite
        // returns.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MerchantType"}, false, _db -> queryMerchantTypes(_db));
    }

    private static List<MerchantTypeModel> queryMerchantTypes(SQLiteConnection _db) {
        SQLiteStatement _stmt = _db.prepare("SELECT * FROM MerchantType");
        try {
            int _cursorIndexOfMerchantTypeCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merchantTypeCode");
            int _cursorIndexOfMerchantTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merchantTypeName");
            int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
            List<MerchantTypeModel> _result = new ArrayList<>();
            while (_stmt.step()) {
                MerchantTypeModel _item = new MerchantTypeModel(_stmt.isNull(_cursorIndexOfMerchantTypeCode) ? null : _stmt.getText(_cursorIndexOfMerchantTypeCode), _stmt.isNull(_cursorIndexOfMerchantTypeName) ? null : _stmt.getText(_cursorIndexOfMerchantTypeName), _stmt.isNull(_cursorIndexOfDescription) ? null : _stmt.getText(_cursorIndexOfDescription));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public void insertRecentMerchant(final RecentMerchantTable merchant) {
        // A single-row write in its own transaction. A row that conflicts with the new one is
        // replaced, not duplicated.
        DBUtil.performBlocking(this.__db, false, true, _db -> doInsertRecentMerchant(merchant, _db));
    }

    private Object doInsertRecentMerchant(RecentMerchantTable merchant, SQLiteConnection _db) {
        this.__insertionAdapterOfRecentMerchantTable.insert(_db, merchant);
        return null;
    }

    @Override
    public void insertPopularMerchant(final PopularMerchantTable popularMerchantTable) {
        // Same pattern as the recent-merchant insert: one row, one transaction, and replacement on
        // conflict.
        DBUtil.performBlocking(this.__db, false, true, _db -> doInsertPopularMerchant(popularMerchantTable, _db));
    }

    private Object doInsertPopularMerchant(PopularMerchantTable popularMerchantTable, SQLiteConnection _db) {
        this.__insertionAdapterOfPopularMerchantTable.insert(_db, popularMerchantTable);
        return null;
    }

    @Override
    public LiveData<List<PopularMerchantTable>> observePopularMerchants(final List<String> typeCodes) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * FROM PopularMerchantTable WHERE merchantTypeCode IN (");
        // The SQL is sized to the list when this method is called. With three codes the query ends
        // in IN (?,?,?). An empty list produces IN (), which SQLite accepts and which matches no
        // rows. A null list throws here, before any LiveData is created.
        int _inputSize = typeCodes.size();
        // One placeholder per type code in the IN (...) list.
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        // The SQL string is built once per call and reused every time the LiveData re-runs the
        // query.
        final String _sql = stringBuilder.toString();
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"PopularMerchantTable"}, false, _db -> queryPopularMerchants(_sql, typeCodes, _db));
    }

    @Override
    public LiveData<List<PopularMerchantTable>> getAllPopularMerchantsLiveData() {
        // Reuses the shared helper with no codes, so its bind loop does nothing and the unfiltered
        // query returns every popular merchant.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"PopularMerchantTable"}, false, _db -> queryPopularMerchants("SELECT * FROM PopularMerchantTable", Collections.emptyList(), _db));
    }

    /**
     * Serves both popular-merchant queries. The SQL it receives must contain exactly one
     * placeholder per element of typeCodes.
     */
    private static List<PopularMerchantTable> queryPopularMerchants(String _sql, List<String> typeCodes, SQLiteConnection _db) {
        SQLiteStatement _stmt = _db.prepare(_sql);
        try {
            int _argIndex = 1;
            // Arguments are bound from index 1 upward, in list order, matching the placeholders
            // that StringUtil.appendPlaceholders appended.
            for (String item : typeCodes) {
                if (item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, item);
                }
                _argIndex++;
            }
            int _cursorIndexOfMerchantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merchantId");
            // The column is merchantName, and its value becomes the name argument of
            // PopularMerchantTable.
            int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merchantName");
            int _cursorIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logoUrl");
            int _cursorIndexOfMerchantTypeCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merchantTypeCode");
            List<PopularMerchantTable> _result = new ArrayList<>();
            while (_stmt.step()) {
                PopularMerchantTable _item = new PopularMerchantTable(_stmt.isNull(_cursorIndexOfMerchantId) ? null : _stmt.getText(_cursorIndexOfMerchantId), _stmt.isNull(_cursorIndexOfName) ? null : _stmt.getText(_cursorIndexOfName), _stmt.isNull(_cursorIndexOfLogoUrl) ? null : _stmt.getText(_cursorIndexOfLogoUrl), _stmt.isNull(_cursorIndexOfMerchantTypeCode) ? null : _stmt.getText(_cursorIndexOfMerchantTypeCode));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public void deleteRecentMerchant(final String merchantId) {
        // Runs the delete in a write transaction. If no row has that merchantId, nothing changes
        // and no error is raised.
        DBUtil.performBlocking(this.__db, false, true, _db -> doDeleteRecentMerchant(merchantId, _db));
    }

    private static Object doDeleteRecentMerchant(String merchantId, SQLiteConnection _db) {
        // Removes every row whose merchantId matches, not just the first.
        SQLiteStatement _stmt = _db.prepare("DELETE FROM RecentMerchantTable WHERE merchantId = ?");
        try {
            // A null merchantId binds NULL. Since merchantId = NULL is never true, that call
            // deletes nothing.
            if (merchantId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, merchantId);
            }
            // A single step executes the DELETE. The statement produces no rows to read.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    @Override
    public LiveData<List<RecentMerchantTable>> observeUnsyncedRecentMerchants() {
        // Uses the same table invalidation as the user-filtered query, so any write to
        // RecentMerchantTable refreshes this list too.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"RecentMerchantTable"}, false, _db -> queryUnsyncedRecentMerchants(_db));
    }

    private static List<RecentMerchantTable> queryUnsyncedRecentMerchants(SQLiteConnection _db) {
        // Selects rows whose lastSyncTime equals 0. Rows with a NULL lastSyncTime are not
        // returned, because NULL = 0 is not true.
        SQLiteStatement _stmt = _db.prepare("SELECT * FROM RecentMerchantTable WHERE lastSyncTime = 0");
        try {
            int _cursorIndexOfMerchantId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merchantId");
            int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _cursorIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logoUrl");
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
            int _cursorIndexOfLastSyncTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncTime");
            int _cursorIndexOfLastUsedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUsedTime");
            int _cursorIndexOfPaymentUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentUrl");
            List<RecentMerchantTable> _result = new ArrayList<>();
            while (_stmt.step()) {
                RecentMerchantTable _item = new RecentMerchantTable(_stmt.isNull(_cursorIndexOfMerchantId) ? null : _stmt.getText(_cursorIndexOfMerchantId), _stmt.isNull(_cursorIndexOfName) ? null : _stmt.getText(_cursorIndexOfName), _stmt.isNull(_cursorIndexOfLogoUrl) ? null : _stmt.getText(_cursorIndexOfLogoUrl), _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId), _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.getText(_cursorIndexOfUserId), _stmt.isNull(_cursorIndexOfLastSyncTime) ? null : _stmt.getText(_cursorIndexOfLastSyncTime), _stmt.isNull(_cursorIndexOfLastUsedTime) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfLastUsedTime)), _stmt.isNull(_cursorIndexOfPaymentUrl) ? null : _stmt.getText(_cursorIndexOfPaymentUrl));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections. Calling add on it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
