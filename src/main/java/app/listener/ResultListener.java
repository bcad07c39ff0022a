/*
 * Single-method callback interface whose one method receives a BookFileHelper.
 */
package app.listener;

import app.core.BookFileHelper;

public interface ResultListener {
    public void onResult(BookFileHelper helper);
}
