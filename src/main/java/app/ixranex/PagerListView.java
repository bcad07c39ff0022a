/*
 * View contract that receives the loaded list of pagers from its presenter.
 */
package app.ixranex;

import com.seltafen.xiaoyin.model.Pager;

import app.base.BaseView;

import java.util.List;

public interface PagerListView extends BaseView<PagerPresenter> {

    void onPagersLoaded(List<Pager> list);
}
