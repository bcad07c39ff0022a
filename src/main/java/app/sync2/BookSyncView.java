/*
 * View contract for book sync, bound to a BookSyncPresenter and adding no methods.
 */
package app.sync2;

import app.base.BaseView;

public interface BookSyncView extends BaseView<BookSyncPresenter> {

}
