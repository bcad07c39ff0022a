package app.presenter;

import com.seltafen.xiaoyin.model.Note;

import app.mvp.ListView;

/**
 * The dustbin list as {@link DustbinLoadTask} drives it.
 */
public interface DustbinCallback extends ListView<NoteActionPresenter, Note> {

    /**
     * Every note of the dustbin was put back.
     */
    void onRestoreAll();

    /**
     * Every note of the dustbin was deleted for good.
     */
    void onClearAll();
}
