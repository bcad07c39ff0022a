package app.mvp;

import app.base.BasePresenter;

/**
 * The presenter of a list screen (see app.fragment.BaseListFragment): it loads the items and
 * hands them to its {@link ListView}.
 */
public interface DiaryModel extends BasePresenter {

    /**
     * Loads the list again from its first item.
     */
    void refresh();

    /**
     * Stops whatever the presenter is doing; called on a load-more request.
     */
    void stop();
}
