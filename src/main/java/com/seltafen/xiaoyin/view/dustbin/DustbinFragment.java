/*
 * Lists trashed notes in a DiaryAdapter, with swiping turned off, on top of BaseListFragment and
 * NoteActionPresenter. A tap or a long press on a note opens a reused DustbinSelectActionDialog.
 * Deleting or restoring a single note calls the presenter and then removes the row locally without
 * waiting. As a DustbinCallback, the fragment empties the whole list on clear-all or restore-all
 * and signals other screens through AppRefresher and an EventBus Event. After every change to the
 * list, updateEmptyView swaps between the list and a placeholder text.
 */
package com.seltafen.xiaoyin.view.dustbin;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.RefreshListBinding2;
import app.fragment.BaseListFragment;
import app.presenter.DustbinCallback;
import app.presenter.NoteActionPresenter;
import app.note.NoteSpacingDecoration;
import app.recycler.LoadMoreAdapter;
import app.sync2.AppRefresher;
import app.util.DeviceUtils;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.home.diary.DiaryAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DustbinFragment extends BaseListFragment<NoteActionPresenter, Note> implements View.OnClickListener, LoadMoreAdapter.OnItemLongClickListener, DustbinCallback {
    public RefreshListBinding2 binding;

    public DustbinSelectActionDialog selectDialog;

    public static DustbinFragment newInstance() {
        return new DustbinFragment();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public ViewBinding getBinding() {
        binding = RefreshListBinding2.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        adapter.setItemLongClickListener(this);
        // Converts 16dp to pixels for the spacing between note cards.
        recyclerView.addItemDecoration(new NoteSpacingDecoration(DeviceUtils.dpToPx(context, 16.0F)));
    }

    @Override
    public LoadMoreAdapter<Note> createAdapter() {
        DiaryAdapter adapter = new DiaryAdapter(context);
        // Swiping is turned off so trashed rows react only to taps and long presses.
        adapter.setSwipeEnabled(false);
        return adapter;
    }

    @Override
    public void handleItemClick(View view, Note item, int position) {
        showSelectDialog(item, position);
    }

    public final void showSelectDialog(Note note, int position) {
        // The dialog and its listener are created once. Each call then stores the current note and
        // position through setNote, and the listener receives those stored values from the dialog.
        if (selectDialog == null) {
            selectDialog = new DustbinSelectActionDialog(context);
            selectDialog.setListener(new DustbinSelectActionDialog.SelectActionListener() {
                @Override
                public void onDelete(Note note, int position) {
                    presenter.deleteNote(note, position);
                    // The row is removed right after the presenter call, so the position must
                    // still match the adapter index at this moment.
                    adapter.removeItem(position);
                    ToastUtils.showTextToastLong(context, "笔记已彻底删除");
                    updateEmptyView();
                }

                @Override
                public void onRestore(Note note, int position) {
                    presenter.restoreNote(note, position);
                    adapter.removeItem(position);
                    ToastUtils.showTextToastLong(context, "笔记已恢复");
                    updateEmptyView();
                }
            });
        }
        selectDialog.setNote(note, position);
        selectDialog.show();
    }

    @Override
    public void onRestoreAll() {
        // A null recyclerView means the views are not bound. The callback then returns without
        // touching the adapter, showing a toast or posting events.
        if (recyclerView == null) return;
        adapter.clearItems();
        AppRefresher.notifyNotesChanged();
        // Posts Event(1) on the default bus so other subscribers can react to the changed note
        // set.
        EventBus.getDefault().post(new Event(1));
        ToastUtils.showTextToastLong(context, "全部笔记已恢复");
        updateEmptyView();
    }

    @Override
    public void onClearAll() {
        if (recyclerView == null) return;
        adapter.clearItems();
        AppRefresher.notifyNotesChanged();
        EventBus.getDefault().post(new Event(1));
        ToastUtils.showTextToastLong(context, "全部笔记已彻底删除");
        updateEmptyView();
    }

    @Override
    public boolean onItemLongClick(View view, int position, long id) {
        Note item = adapter.getItem(position);
        // Returning false leaves the long press unconsumed when the adapter has no note at that
        // position.
        if (item == null) return false;
        showSelectDialog(item, position);
        return true;
    }

    public final void updateEmptyView() {
        // With zero items, the refresh layout is hidden and the textFirst placeholder is shown.
        // Any other count shows the list.
        if (adapter.getItems().size() == 0) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.textFirst.setVisibility(View.VISIBLE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.textFirst.setVisibility(View.GONE);
        }
    }

    @Override
    public void showList(List<Note> list) {
        // Recomputed after the base class shows the list, so an empty result displays the
        // placeholder.
        super.showList(list);
        updateEmptyView();
    }
}
