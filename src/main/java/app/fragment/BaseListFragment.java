/*
 * Base for pull-to-refresh list screens backed by a presenter and a LoadMoreAdapter. bindViews
 * finds the refresh layout and recycler in the root, installs the layout manager and adapter, and
 * registers this fragment as item-click and refresh listener, with load-more turned off. A
 * pull-down calls presenter.refresh, and the presenter reports back through showList, showError
 * and onComplete. Subclasses provide the adapter and may override the layout manager, recycler
 * setup and item click handling.
 */
package app.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.fragment.AppRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.recycler.LoadMoreAdapter;

import app.mvp.DiaryModel;
import app.mvp.ListView;

import androidx.viewbinding.ViewBinding;

import app.binding.RefreshListBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class BaseListFragment<Presenter extends DiaryModel, Model> extends BaseFragment implements ListView<Presenter, Model>, OnRefreshListener, OnLoadMoreListener, LoadMoreAdapter.OnItemClickListener{
    public Presenter presenter;
    public LoadMoreAdapter<Model> adapter;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public abstract LoadMoreAdapter<Model> createAdapter();

    /**
     * Default vertical list; it uses the context stored in onAttach.
     */
    public RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(context);
    }

    /**
     * Hook that runs after the adapter is created but before it is attached to the RecyclerView,
     * so decorations or adapter settings can go here.
     */
    public void configureRecyclerView(){
    }

    @Override
    public void setPresenter(Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(){
        // Sets the adapter's load state, ends any load-more and marks that there is no more data.
        adapter.setLoadState(1, true);

        refreshLayout.finishLoadMore(1);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onRefresh(RefreshLayout param){
        // Skipped when no presenter has been set yet.
        if(presenter != null)
            presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout param){
        // Delegates to presenter.stop, and only when a presenter is set.
        if(presenter != null)
            presenter.stop();
    }

    @Override
    public void showList(List<Model> list){
        // Items are replaced first, then the load state is updated for the new list.
        adapter.setItems(list);
        adapter.setLoadState(8, true);
    }

    @Override
    public void showError(){
        adapter.setLoadState(3, true);
    }

    @Override
    public void onComplete(){
        // Ends both the refresh and the load-more indicators, whether or not the load succeeded.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(View view, int position, long id){
        Model item = adapter.getItem(position);
        // A position that yields no item is ignored, so handleItemClick always receives a non-null
        // item.
        if(item != null)
            handleItemClick(view, item, position);
    }

    @Override
    public void loadData(){
        // Called from onCreateView after bindViews, so views are bound; unlike onRefresh(layout) this
        // does not check presenter, so it must be set first.
        presenter.refresh();
        // Posted to the layout's queue so that autoRefresh runs after the current pass, once the
        // view is attached. With NotePresenter, its loading flag drops a second refresh while the
        // first load is still running.
        refreshLayout.post(new Runnable(){
            @Override
            public void run(){
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public ViewBinding getBinding(){
        // Inflates a new binding on each call; BaseFragment calls it only while rootView is still
        // null.
        return RefreshListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindViews(){
        // Both ids must exist in the inflated layout, because the next lines use the results
        // without a null check.
        refreshLayout = this.rootView.findViewById(R.id.layout_refresh);
        recyclerView = this.rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(createLayoutManager());

        adapter = createAdapter();

        configureRecyclerView();

        // The adapter is attached only after configureRecyclerView, so the hook sees the adapter
        // but not yet the attached state.
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(this);

        refreshLayout.setRefreshHeader(new AppRefreshHeader(context));
        // Load-more is off, and only the refresh listener is registered here.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    public void handleItemClick(View view, Model item, int position){
    }
}
