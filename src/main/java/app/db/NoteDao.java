package app.db;

import kotlin.coroutines.Continuation;

import in.dortavik.timelybills.model.UserNoteModel;

/**
 * Suspend-style note access. Each method takes a continuation Continuation and returns an Object as its
 * suspended result.
 */
public interface NoteDao {
    Object findNote(String note, String userId, Continuation continuation);

    Object getNotes(String userId, Continuation continuation);

    Object insertNote(UserNoteModel userNoteModel, Continuation continuation);
}
