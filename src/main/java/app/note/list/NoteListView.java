/*
 * Screen side of the note history list, receiving the merged notes.
 */
package app.note.list;

import com.seltafen.xiaoyin.model.Note;

import app.base.BaseView;

import java.util.List;

public interface NoteListView extends BaseView<Object> {
    
    void onNotesLoaded(List<Note> notes);
}
