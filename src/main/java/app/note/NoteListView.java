/*
 * View for a note list that also learns when a note has been moved.
 */
package app.note;

import com.seltafen.xiaoyin.model.Note;

import app.mvp.ListView;

public interface NoteListView extends ListView<NoteEditContract, Note> {
    void onNoteMoved(Note note, int position);
}
