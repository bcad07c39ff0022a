package app.presenter;

import com.seltafen.xiaoyin.model.Note;

import app.mvp.DiaryModel;

/**
 * The presenter of the dustbin list: besides loading it, it deletes a note for good or puts it
 * back. position is the adapter position of the note.
 */
public interface NoteActionPresenter extends DiaryModel {

    void deleteNote(Note note, int position);

    void restoreNote(Note note, int position);
}
