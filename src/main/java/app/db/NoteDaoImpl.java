package app.db;

import A7.e_2;

import androidx.room.C_2;

import in.dortavik.timelybills.model.UserNoteModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q0.j_2;

import database.b_2;
import database.d_2;

import w7.J_2;

/**
 * Room DAO for the notes table. Reads run through q0.b_2.g with the continuation passed in, and so
 * do writes.
 */
public final class NoteDaoImpl implements NoteDao {
    private final C_2 __db;
    private final androidx.room.h_2 __insertionAdapterOfUserNoteModel;

    public NoteDaoImpl(C_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserNoteModel = new androidx.room.h_2() {
            @Override
            protected String b() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. A
                // nonzero id replaces the existing note with that id.
                return "INSERT OR REPLACE INTO `notes` (`id`,`note`,`createdAt`,`type`,`userId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void a(d_2 statement, Object value) {
                bind(statement, (UserNoteModel) value);
            }

            // Binds the entity's fields to the insert statement's placeholders.
            protected void bind(d_2 statement, UserNoteModel value) {
                // The primitive fields id, createdAt and type are always bound as numbers. Only
                // note and userId can bind NULL.
                statement.d(1, value.getId());
                if (value.getNote() == null) {
                    statement.f(2);
                } else {
                    statement.t(2, value.getNote());
                }
                statement.d(3, value.getCreatedAt());
                statement.d(4, value.getType());
                if (value.getUserId() == null) {
                    statement.f(5);
                } else {
                    statement.t(5, value.getUserId());
                }
            }
        };
    }

    @Override
    public Object insertNote(final UserNoteModel userNoteModel, e_2 continuation) {
        // The insert completes with J_2.a as its result, not with the new row id.
        return q0.b_2.g(this.__db, false, true, _db -> doInsertNote(userNoteModel, (b_2) _db), continuation);
    }

    private J_2 doInsertNote(UserNoteModel userNoteModel, b_2 _db) {
        this.__insertionAdapterOfUserNoteModel.d(_db, userNoteModel);
        return J_2.a;
    }

    @Override
    public Object findNote(final String note, final String userId, e_2 continuation) {
        // This read passes true, false to q0.b_2.g, where the writes pass false, true.
        return q0.b_2.g(this.__db, true, false, _db -> queryNote(note, userId, (b_2) _db), continuation);
    }

    private static UserNoteModel queryNote(String note, String userId, b_2 _db) {
        // The note text must match exactly, and LIMIT 1 returns at most one row even when several
        // rows share the same text.
        d_2 _stmt = _db.h1("SELECT * FROM notes WHERE note = ? AND userId = ? LIMIT 1");
        try {
            if (note == null) {
                _stmt.f(1);
            } else {
                _stmt.t(1, note);
            }
            if (userId == null) {
                _stmt.f(2);
            } else {
                _stmt.t(2, userId);
            }
            int _cursorIndexOfId = j_2.c(_stmt, "id");
            int _cursorIndexOfNote = j_2.c(_stmt, "note");
            int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
            int _cursorIndexOfType = j_2.c(_stmt, "type");
            int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
            UserNoteModel _result;
            // With no matching row, the result is null rather than an exception.
            if (_stmt.e1()) {
                // id and type are stored as integers but narrowed with an int cast. A stored value
                // beyond the int range would wrap around.
                int id = (int) _stmt.getLong(_cursorIndexOfId);
                String nt = _stmt.isNull(_cursorIndexOfNote) ? null : _stmt.P0(_cursorIndexOfNote);
                long createdAt = _stmt.getLong(_cursorIndexOfCreatedAt);
                int type = (int) _stmt.getLong(_cursorIndexOfType);
                String uid = _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.P0(_cursorIndexOfUserId);
                _result = new UserNoteModel(id, nt, createdAt, type, uid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public Object getNotes(final String userId, e_2 continuation) {
        return q0.b_2.g(this.__db, true, false, _db -> queryNotes(userId, (b_2) _db), continuation);
    }

    private static List<UserNoteModel> queryNotes(String userId, b_2 _db) {
        // Returns at most the 100 newest notes for the user, newest first. Older notes are never
        // included.
        d_2 _stmt = _db.h1("SELECT * FROM notes WHERE userId = ? ORDER BY createdAt DESC LIMIT 100");
        try {
            if (userId == null) {
                _stmt.f(1);
            } else {
                _stmt.t(1, userId);
            }
            int _cursorIndexOfId = j_2.c(_stmt, "id");
            int _cursorIndexOfNote = j_2.c(_stmt, "note");
            int _cursorIndexOfCreatedAt = j_2.c(_stmt, "createdAt");
            int _cursorIndexOfType = j_2.c(_stmt, "type");
            int _cursorIndexOfUserId = j_2.c(_stmt, "userId");
            List<UserNoteModel> _result = new ArrayList<>();
            while (_stmt.e1()) {
                UserNoteModel _item = new UserNoteModel((int) _stmt.getLong(_cursorIndexOfId), _stmt.isNull(_cursorIndexOfNote) ? null : _stmt.P0(_cursorIndexOfNote), _stmt.getLong(_cursorIndexOfCreatedAt), (int) _stmt.getLong(_cursorIndexOfType), _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.P0(_cursorIndexOfUserId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    public static List emptyList() {
        return Collections.emptyList();
    }
}
