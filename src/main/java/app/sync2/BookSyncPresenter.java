package app.sync2;

import app.base.BaseView;

public interface BookSyncPresenter extends BaseView<BookSyncView> {

    void startSync();

    void stopSync();
}
