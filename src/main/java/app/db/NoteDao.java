package app.db;

import A7.e_2;

import in.dortavik.timelybills.model.UserNoteModel;

/**
 * Suspend-style note access. Each method takes a continuation e_2 and returns an Object as its
 * suspended result.
 */
public interface NoteDao {
    Object findNote(String note, String userId, e_2 continuation);

    Object getNotes(String userId, e_2 continuation);

    Object insertNote(UserNoteModel userNoteModel, e_2 continuation);
}
