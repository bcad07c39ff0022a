/*
 * Callbacks a view implements to hear about image inserts and failures, loading state, and note
 * deletion or saving; it extends BaseView typed to Object.
 */
package app.note.edit;

import app.base.BaseView;

/**
 * View callbacks for media actions.
 */
public interface MediaActionCallback extends BaseView<Object> {
    void onImagesInserted(String[] files, boolean isTitlePic);
    void onImagesInsertFailed(int savedCount);
    void showLoading();
    void hideLoading();
    void onNoteDeleted();
    void onNoteSaved(boolean applyEffects);
}
