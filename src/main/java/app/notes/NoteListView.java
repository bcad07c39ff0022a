/*
 * Receives NotePresenter search results: a note list or a load error.
 */
package app.notes;

import app.base.BaseView;

import com.seltafen.xiaoyin.model.Note;

import java.util.List;

public interface NoteListView extends BaseView<Object> {
    void showNotes(List<Note> list);

    void showLoadError();
}
