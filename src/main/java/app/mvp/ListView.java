package app.mvp;

import java.util.List;

import app.base.BaseView;

/**
 * The view of a list screen, driven by a {@link DiaryModel}.
 *
 * @param <P> the presenter type
 * @param <M> the item type
 */
public interface ListView<P, M> extends BaseView<P> {

    /**
     * Shows the items loaded.
     */
    void showList(List<M> list);

    /**
     * Shows that loading failed.
     */
    void showError();

    /**
     * Ends the refresh and load-more states.
     */
    void onComplete();

    /**
     * Puts the list into its refreshing state.
     */
    void onRefresh();
}
