/*
 * Presenter contract for book sync, exposing starting and stopping a sync.
 */
package app.sync2;

import app.base.BasePresenter;

public interface BookSyncPresenter extends BasePresenter {

    void startSync();

    void stopSync();
}
