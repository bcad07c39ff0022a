package app.ixranex;

import com.seltafen.xiaoyin.model.Pager;

import mvp.BaseView;

import java.util.List;

/**
 * The view side, paired with PagerPresenter through BaseView's type parameter.
 */
public interface PagerListView extends BaseView<PagerPresenter> {

    void onPagersLoaded(List<Pager> list);
}
