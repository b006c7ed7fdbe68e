package app.db;

import androidx.lifecycle.LiveData;
import androidx.room.C_2;

import in.dortavik.timelybills.model.MerchantTypeModel;
import in.dortavik.timelybills.model.PopularMerchantTable;
import in.dortavik.timelybills.model.RecentMerchantTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q0.j_2;
import q0.n_2;

import database.b_2;
import database.d_2;

/**
 * Room DAO for merchant types, recent merchants and popular merchants. Every write runs through
 * q0.b_2.e on the shared database, and every observe method returns LiveData tied to the tables it
 * reads.
 */
public final class MerchantDao2 implements MerchantDao {
    private final C_2 __db;
    private final androidx.room.h_2 __insertionAdapterOfMerchantTypeModel;
    private final androidx.room.h_2 __insertionAdapterOfPopularMerchantTable;
    private final androidx.room.h_2 __insertionAdapterOfRecentMerchantTable;

    public MerchantDao2(C_2 __db) {
        this.__db = __db;
        // Each adapter's SQL uses INSERT OR REPLACE, so a row whose key clashes with an existing
        // row replaces it instead of failing.
        this.__insertionAdapterOfRecentMerchantTable = new androidx.room.h_2() {
            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `RecentMerchantTable` (`merchantId`,`name`,`logoUrl`,`id`,`userId`,`lastSyncTime`,`lastUsedTime`,`paymentUrl`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void a(d_2 statement, Object value) {
                bind(statement, (RecentMerchantTable) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(d_2 statement, RecentMerchantTable value) {
                // Each placeholder is bound by position, in the same order as the column list in
                // the SQL above. A null field binds SQL NULL instead of a value.
                if (value.getMerchantId() == null) {
                    statement.f(1);
                } else {
                    statement.t(1, value.getMerchantId());
                }
                if (value.getName() == null) {
                    statement.f(2);
                } else {
                    statement.t(2, value.getName());
                }
                if (value.getLogoUrl() == null) {
                    statement.f(3);
                } else {
                    statement.t(3, value.getLogoUrl());
                }
                if (value.getId() == null) {
                    statement.f(4);
                } else {
                    statement.t(4, value.getId());
                }
                if (value.getUserId() == null) {
                    statement.f(5);
                } else {
                    statement.t(5, value.getUserId());
                }
                if (value.getLastSyncTime() == null) {
                    statement.f(6);
                } else {
                    statement.t(6, value.getLastSyncTime());
                }
                if (value.getLastUsedTime() == null) {
                    statement.f(7);
                } else {
                    // lastUsedTime is the one column bound as a long rather than text.
                    // queryRecentMerchants sorts on it, so rows with NULL land at the end of the
                    // DESC order.
                    statement.d(7, value.getLastUsedTime().longValue());
                }
                if (value.getPaymentUrl() == null) {
                    statement.f(8);
                } else {
                    statement.t(8, value.getPaymentUrl());
                }
            }
        };
        this.__insertionAdapterOfPopularMerchantTable = new androidx.room.h_2() {
            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `PopularMerchantTable` (`merchantId`,`merchantName`,`logoUrl`,`merchantTypeCode`) VALUES (?,?,?,?)";
            }

            @Override
            protected void a(d_2 statement, Object value) {
                bind(statement, (PopularMerchantTable) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(d_2 statement, PopularMerchantTable value) {
                if (value.getMerchantId() == null) {
                    statement.f(1);
                } else {
                    statement.t(1, value.getMerchantId());
                }
                if (value.getName() == null) {
                    statement.f(2);
                } else {
                    statement.t(2, value.getName());
                }
                if (value.getLogoUrl() == null) {
                    statement.f(3);
                } else {
                    statement.t(3, value.getLogoUrl());
                }
                if (value.getMerchantTypeCode() == null) {
                    statement.f(4);
                } else {
                    statement.t(4, value.getMerchantTypeCode());
                }
            }
        };
        this.__insertionAdapterOfMerchantTypeModel = new androidx.room.h_2() {
            @Override
            protected String b() {
                return "INSERT OR REPLACE INTO `MerchantType` (`merchantTypeCode`,`merchantTypeName`,`description`) VALUES (?,?,?)";
            }

            @Override
            protected void a(d_2 statement, Object value) {
                bind(statement, (MerchantTypeModel) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(d_2 statement, MerchantTypeModel value) {
                if (value.getMerchantTypeCode() == null) {
                    statement.f(1);
                } else {
                    statement.t(1, value.getMerchantTypeCode());
                }
                if (value.getMerchantTypeName() == null) {
                    statement.f(2);
                } else {
                    statement.t(2, value.getMerchantTypeName());
                }
                if (value.getDescription() == null) {
                    statement.f(3);
                } else {
                    statement.t(3, value.getDescription());
                }
            }
        };
    }

    @Override
    public LiveData<List<RecentMerchantTable>> observeRecentMerchants(final String userId, final int limit) {
        return this.__db.getInvalidationTracker().l(new String[]{"RecentMerchantTable"}, false, _db -> queryRecentMerchants(userId, limit, (b_2) _db));
    }

    private static List<RecentMerchantTable> queryRecentMerchants(String userId, int limit, b_2 _db) {
        // Binding a null userId makes "userId = ?" compare against NULL, which matches no row. The
        // result is then an empty list, never a null one.
        d_2 _stmt = _db.h1("SELECT * FROM RecentMerchantTable WHERE userId = ? ORDER BY lastUsedTime DESC LIMIT ?");
        try {
            if (userId == null) {
                _stmt.f(1);
            } else {
                _stmt.t(1, userId);
            }
            // LIMIT is bound as a long. For example, limit 5 returns at most the five most
            // recently used merchants for the user.
            _stmt.d(2, limit);
            // Column positions are looked up by name once, before the loop, so the row-reading
            // code does not depend on the physical column order of SELECT *.
            int _cursorIndexOfMerchantId = j_2.c(_stmt, "merchantId");
            int _cursorIndexOfName = j_2.c(_stmt, "name");
            int _cursorIndexOfLogoUrl = j_2.c(_stmt, "logoUrl");
            int _cursorIndexOfId = j_2.c(_stmt, "id");
            int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
            int _cursorIndexOfLastSyncTime = j_2.c(_stmt, "lastSyncTime");
            int _cursorIndexOfLastUsedTime = j_2.c(_stmt, "lastUsedTime");
            int _cursorIndexOfPaymentUrl = j_2.c(_stmt, "paymentUrl");
            List<RecentMerchantTable> _result = new ArrayList<>();
            while (_stmt.e1()) {
                RecentMerchantTable _item = new RecentMerchantTable(_stmt.isNull(_cursorIndexOfMerchantId) ? null : _stmt.P0(_cursorIndexOfMerchantId), _stmt.isNull(_cursorIndexOfName) ? null : _stmt.P0(_cursorIndexOfName), _stmt.isNull(_cursorIndexOfLogoUrl) ? null : _stmt.P0(_cursorIndexOfLogoUrl), _stmt.isNull(_cursorIndexOfId) ? null : _stmt.P0(_cursorIndexOfId), _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.P0(_cursorIndexOfUserId), _stmt.isNull(_cursorIndexOfLastSyncTime) ? null : _stmt.P0(_cursorIndexOfLastSyncTime), _stmt.isNull(_cursorIndexOfLastUsedTime) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfLastUsedTime)), _stmt.isNull(_cursorIndexOfPaymentUrl) ? null : _stmt.P0(_cursorIndexOfPaymentUrl));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement is closed in finally, so it is released even when reading a row
            // throws.
            _stmt.close();
        }
    }

    @Override
    public void insertMerchantTypes(final List<MerchantTypeModel> types) {
        // Runs the batch insert through q0.b_2.e. An empty list issues no inserts, and a type code
        // that already exists is replaced by the later entry.
        q0.b_2.e(this.__db, false, true, _db -> doInsertMerchantTypes(types, (b_2) _db));
    }

    private Object doInsertMerchantTypes(List<MerchantTypeModel> types, b_2 _db) {
        this.__insertionAdapterOfMerchantTypeModel.c(_db, types);
        return null;
    }

    @Override
    public LiveData<List<MerchantTypeModel>> observeMerchantTypes() {
        return this.__db.getInvalidationTracker().l(new String[]{"MerchantType"}, false, _db -> queryMerchantTypes((b_2) _db));
    }

    private static List<MerchantTypeModel> queryMerchantTypes(b_2 _db) {
        d_2 _stmt = _db.h1("SELECT * FROM MerchantType");
        try {
            int _cursorIndexOfMerchantTypeCode = j_2.c(_stmt, "merchantTypeCode");
            int _cursorIndexOfMerchantTypeName = j_2.c(_stmt, "merchantTypeName");
            int _cursorIndexOfDescription = j_2.c(_stmt, "description");
            List<MerchantTypeModel> _result = new ArrayList<>();
            while (_stmt.e1()) {
                MerchantTypeModel _item = new MerchantTypeModel(_stmt.isNull(_cursorIndexOfMerchantTypeCode) ? null : _stmt.P0(_cursorIndexOfMerchantTypeCode), _stmt.isNull(_cursorIndexOfMerchantTypeName) ? null : _stmt.P0(_cursorIndexOfMerchantTypeName), _stmt.isNull(_cursorIndexOfDescription) ? null : _stmt.P0(_cursorIndexOfDescription));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public void insertRecentMerchant(final RecentMerchantTable merchant) {
        q0.b_2.e(this.__db, false, true, _db -> doInsertRecentMerchant(merchant, (b_2) _db));
    }

    private Object doInsertRecentMerchant(RecentMerchantTable merchant, b_2 _db) {
        // A single-row insert. A duplicate key overwrites the stored row, including its
        // lastSyncTime and lastUsedTime.
        this.__insertionAdapterOfRecentMerchantTable.d(_db, merchant);
        return null;
    }

    @Override
    public void insertPopularMerchant(final PopularMerchantTable popularMerchantTable) {
        q0.b_2.e(this.__db, false, true, _db -> doInsertPopularMerchant(popularMerchantTable, (b_2) _db));
    }

    private Object doInsertPopularMerchant(PopularMerchantTable popularMerchantTable, b_2 _db) {
        this.__insertionAdapterOfPopularMerchantTable.d(_db, popularMerchantTable);
        return null;
    }

    @Override
    public LiveData<List<PopularMerchantTable>> observePopularMerchants(final List<String> typeCodes) {
        // The SQL is built once, when observe is called, with one placeholder per element of
        // typeCodes. The placeholder count is fixed from that moment.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * FROM PopularMerchantTable WHERE merchantTypeCode IN (");
        // For example, three codes give "... IN (?,?,?)". An empty list gives "IN ()", whose
        // outcome depends on SQLite rather than on this class.
        int _inputSize = typeCodes.size();
        // One placeholder per type code in the IN (...) list.
        n_2.a(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        // typeCodes is captured by reference. If the caller later changes the size of the list,
        // the bind loop no longer matches the placeholder count fixed in _sql.
        return this.__db.getInvalidationTracker().l(new String[]{"PopularMerchantTable"}, false, _db -> queryPopularMerchants(_sql, typeCodes, (b_2) _db));
    }

    private static List<PopularMerchantTable> queryPopularMerchants(String _sql, List<String> typeCodes, b_2 _db) {
        d_2 _stmt = _db.h1(_sql);
        try {
            int _argIndex = 1;
            // Arguments are bound from index 1 upward, in list order, matching the placeholders
            // that n_2.a appended.
            for (String item : typeCodes) {
                // A null code binds NULL, and "IN" never matches NULL, so a null entry selects no
                // rows.
                if (item == null) {
                    _stmt.f(_argIndex);
                } else {
                    _stmt.t(_argIndex, item);
                }
                _argIndex++;
            }
            int _cursorIndexOfMerchantId = j_2.c(_stmt, "merchantId");
            int _cursorIndexOfName = j_2.c(_stmt, "merchantName");
            int _cursorIndexOfLogoUrl = j_2.c(_stmt, "logoUrl");
            int _cursorIndexOfMerchantTypeCode = j_2.c(_stmt, "merchantTypeCode");
            List<PopularMerchantTable> _result = new ArrayList<>();
            while (_stmt.e1()) {
                PopularMerchantTable _item = new PopularMerchantTable(_stmt.isNull(_cursorIndexOfMerchantId) ? null : _stmt.P0(_cursorIndexOfMerchantId), _stmt.isNull(_cursorIndexOfName) ? null : _stmt.P0(_cursorIndexOfName), _stmt.isNull(_cursorIndexOfLogoUrl) ? null : _stmt.P0(_cursorIndexOfLogoUrl), _stmt.isNull(_cursorIndexOfMerchantTypeCode) ? null : _stmt.P0(_cursorIndexOfMerchantTypeCode));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public void deleteRecentMerchant(final String merchantId) {
        q0.b_2.e(this.__db, false, true, _db -> doDeleteRecentMerchant(merchantId, (b_2) _db));
    }

    private static Object doDeleteRecentMerchant(String merchantId, b_2 _db) {
        // Deletes every recent-merchant row with this merchantId, regardless of userId. A null
        // merchantId matches nothing.
        d_2 _stmt = _db.h1("DELETE FROM RecentMerchantTable WHERE merchantId = ?");
        try {
            if (merchantId == null) {
                _stmt.f(1);
            } else {
                _stmt.t(1, merchantId);
            }
            // Stepping the statement once runs the delete, and its return value is ignored.
            _stmt.e1();
        } finally {
            _stmt.close();
        }
        return null;
    }

    @Override
    public LiveData<List<RecentMerchantTable>> observeUnsyncedRecentMerchants() {
        return this.__db.getInvalidationTracker().l(new String[]{"RecentMerchantTable"}, false, _db -> queryUnsyncedRecentMerchants((b_2) _db));
    }

    private static List<RecentMerchantTable> queryUnsyncedRecentMerchants(b_2 _db) {
        // Only rows whose lastSyncTime compares equal to 0 are returned. Rows with a NULL
        // lastSyncTime are excluded.
        d_2 _stmt = _db.h1("SELECT * FROM RecentMerchantTable WHERE lastSyncTime = 0");
        try {
            int _cursorIndexOfMerchantId = j_2.c(_stmt, "merchantId");
            int _cursorIndexOfName = j_2.c(_stmt, "name");
            int _cursorIndexOfLogoUrl = j_2.c(_stmt, "logoUrl");
            int _cursorIndexOfId = j_2.c(_stmt, "id");
            int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
            int _cursorIndexOfLastSyncTime = j_2.c(_stmt, "lastSyncTime");
            int _cursorIndexOfLastUsedTime = j_2.c(_stmt, "lastUsedTime");
            int _cursorIndexOfPaymentUrl = j_2.c(_stmt, "paymentUrl");
            List<RecentMerchantTable> _result = new ArrayList<>();
            while (_stmt.e1()) {
                RecentMerchantTable _item = new RecentMerchantTable(_stmt.isNull(_cursorIndexOfMerchantId) ? null : _stmt.P0(_cursorIndexOfMerchantId), _stmt.isNull(_cursorIndexOfName) ? null : _stmt.P0(_cursorIndexOfName), _stmt.isNull(_cursorIndexOfLogoUrl) ? null : _stmt.P0(_cursorIndexOfLogoUrl), _stmt.isNull(_cursorIndexOfId) ? null : _stmt.P0(_cursorIndexOfId), _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.P0(_cursorIndexOfUserId), _stmt.isNull(_cursorIndexOfLastSyncTime) ? null : _stmt.P0(_cursorIndexOfLastSyncTime), _stmt.isNull(_cursorIndexOfLastUsedTime) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfLastUsedTime)), _stmt.isNull(_cursorIndexOfPaymentUrl) ? null : _stmt.P0(_cursorIndexOfPaymentUrl));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers must not add to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
