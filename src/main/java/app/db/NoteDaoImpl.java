/*
 * Stores and reads user notes through Room. One insert adapter is built in the constructor, and
 * each public method hands a block to DBUtil.performSuspending together with the caller's
 * Continuation. The insert writes through the adapter. The two reads use private static helpers
 * that prepare, bind, step and close their own statement. Whatever performSuspending returns is
 * passed straight back as the Object result that the suspend-style interface expects.
 */
package app.db;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;

import in.dortavik.timelybills.model.UserNoteModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/**
 * Room DAO for the notes table. Reads run through DBUtil.performSuspending with the continuation passed in, and so
 * do writes.
 */
public final class NoteDaoImpl implements NoteDao {
    /**
     * The database that every read and write block runs on.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insertNote call.
     */
    private final androidx.room.EntityInsertAdapter __insertionAdapterOfUserNoteModel;

    public NoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserNoteModel = new androidx.room.EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so that row is inserted without an
                // explicit id. A nonzero id is written as given, and OR REPLACE overwrites any row
                // it conflicts with.
                return "INSERT OR REPLACE INTO `notes` (`id`,`note`,`createdAt`,`type`,`userId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bind(statement, (UserNoteModel) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(SQLiteStatement statement, UserNoteModel value) {
                // id, createdAt and type are primitives, so they are bound directly with no null
                // check. Only note and userId can be NULL.
                statement.bindLong(1, value.getId());
                if (value.getNote() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, value.getNote());
                }
                statement.bindLong(3, value.getCreatedAt());
                statement.bindLong(4, value.getType());
                if (value.getUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, value.getUserId());
                }
            }
        };
    }

    @Override
    public Object insertNote(final UserNoteModel userNoteModel, Continuation continuation) {
        // The insert completes with Unit.INSTANCE as its result, not with the new row id.
        return DBUtil.performSuspending(this.__db, false, true, _db -> doInsertNote(userNoteModel, _db), continuation);
    }

    private Unit doInsertNote(UserNoteModel userNoteModel, SQLiteConnection _db) {
        // Writes one note through the adapter on the connection supplied by performSuspending.
        this.__insertionAdapterOfUserNoteModel.insert(_db, userNoteModel);
        return Unit.INSTANCE;
    }

    @Override
    public Object findNote(final String note, final String userId, Continuation continuation) {
        // This read passes true, false to DBUtil.performSuspending, where the writes pass false, true.
        return DBUtil.performSuspending(this.__db, true, false, _db -> queryNote(note, userId, _db), continuation);
    }

    private static UserNoteModel queryNote(String note, String userId, SQLiteConnection _db) {
        // Matches on exact note text for one user and stops at the first row. A null note or null
        // userId binds NULL, which matches nothing.
        SQLiteStatement _stmt = _db.prepare("SELECT * FROM notes WHERE note = ? AND userId = ? LIMIT 1");
        try {
            if (note == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, note);
            }
            if (userId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, userId);
            }
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
            int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
            UserNoteModel _result;
            if (_stmt.step()) {
                // id and type are read as long and narrowed to int by the cast. A stored value
                // outside the int range would wrap around.
                int id = (int) _stmt.getLong(_cursorIndexOfId);
                String nt = _stmt.isNull(_cursorIndexOfNote) ? null : _stmt.getText(_cursorIndexOfNote);
                long createdAt = _stmt.getLong(_cursorIndexOfCreatedAt);
                int type = (int) _stmt.getLong(_cursorIndexOfType);
                String uid = _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.getText(_cursorIndexOfUserId);
                _result = new UserNoteModel(id, nt, createdAt, type, uid);
            } else {
                // When no row matches, the lookup completes with null instead of throwing.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public Object getNotes(final String userId, Continuation continuation) {
        // Runs read-only and outside a transaction, the same way as findNote.
        return DBUtil.performSuspending(this.__db, true, false, _db -> queryNotes(userId, _db), continuation);
    }

    private static List<UserNoteModel> queryNotes(String userId, SQLiteConnection _db) {
        // Returns at most the 100 newest notes for the user, ordered by createdAt descending.
        // Older notes are left out.
        SQLiteStatement _stmt = _db.prepare("SELECT * FROM notes WHERE userId = ? ORDER BY createdAt DESC LIMIT 100");
        try {
            if (userId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, userId);
            }
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
            int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
            int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
            List<UserNoteModel> _result = new ArrayList<>();
            while (_stmt.step()) {
                UserNoteModel _item = new UserNoteModel((int) _stmt.getLong(_cursorIndexOfId), _stmt.isNull(_cursorIndexOfNote) ? null : _stmt.getText(_cursorIndexOfNote), _stmt.getLong(_cursorIndexOfCreatedAt), (int) _stmt.getLong(_cursorIndexOfType), _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.getText(_cursorIndexOfUserId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns the shared immutable empty list. Adding to it throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
