package app.sync2;

import app.base.BasePresenter;

public interface BookSyncView extends BasePresenter {

}
