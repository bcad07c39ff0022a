package app.note.edit;

import app.base.BaseView;

/**
 * View callbacks for media actions.
 */
public interface MediaActionCallback extends BaseView<Object> {
    void onFilesSelected(String[] files, boolean compressed);
    void onPositionSelected(int position);
    void onCapture();
    void onCancel();
    void onRecordStart();
    void onPermissionResult(boolean granted);
}
