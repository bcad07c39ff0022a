/*
 * Shows the saved versions of one note, which arrives as the "diary" extra. initViews sets up the
 * list and adapter, then builds a NotePresenter around the note and starts it. The presenter
 * reports back through onUserLoaded and onNotesLoaded, which fill the list and set the notice and
 * banners. Tapping a version opens EditHistoryPreviewActivity for VIP users and sends everyone
 * else to the VIP screen. The activity is registered on EventBus from initViews to onDestroy, so a
 * paid Order can grant VIP and switch the banners while the page is open.
 */
package com.seltafen.xiaoyin.view.edit.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.viewbinding.ViewBinding;
import app.note.list.NoteItemAdapter;
import app.note.list.NoteListView;
import app.note.list.NotePresenter;
import app.recycler.LoadMoreAdapter;
import app.model.util.VipUtils;
import app.binding.RecyclerPageBinding2;
import app.util.AppResources;
import app.util.AnalyticsUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.Order;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditHistoryActivity extends BaseActivity implements NoteListView, View.OnClickListener, LoadMoreAdapter.OnItemClickListener {

    /**
     * Assigned in getViewBinding; initViews and every callback read it, so it must be inflated
     * before initViews runs.
     */
    public RecyclerPageBinding2 binding;

    /**
     * Created in initViews; it also carries the loaded user, which onEventMainThread later grants
     * VIP to.
     */
    public NotePresenter presenter;
    public NoteItemAdapter adapter;

    /**
     * The note is put in as a Serializable under "diary", the same key initViews reads back.
     */
    public static void launch(Context context, Note note) {
        Intent intent = new Intent(context, EditHistoryActivity.class);
        intent.putExtra("diary", note);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewBinding getViewBinding() {
        binding = RecyclerPageBinding2.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onUserLoaded(User user) {
        // Presenter callbacks can arrive after the activity is gone; the guard keeps them from
        // touching a dead screen.
        if (isDestroyed()) {
            return;
        }
        presenter.user = user;
    }

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        setNavigationBarColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.color3 : R.color.color0));
    }

    @Override
    public void initViews() {
        // Paired with unregister in onDestroy; without it the Order event below would never be
        // delivered.
        EventBus.getDefault().register(this);
        binding.imageSecond.setColorFilter(ThemeUtils.getHighlightColor3());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoteItemAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.imageFirst.setOnClickListener(this);
        adapter.setItemClickListener(this);
        Note note = (Note) getIntent().getSerializableExtra("diary");
        // Built after the adapter exists, because onNotesLoaded writes straight into the adapter.
        presenter = new NotePresenter(this, note);
        // The loading indicator shown here is dismissed in onNotesLoaded.
        showLoading2();
        presenter.start();
        binding.divider.setBackgroundResource(ThemeUtils.isDarkMode() ? R.drawable.shape_day_line : R.drawable.shape_night_line);
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        // The VIP check comes before the item lookup, so non-VIP taps never reach the preview.
        if (!VipUtils.isCurrentUserVip()) {
            VIPActivity.launch(this, false, 12);
            return;
        }
        // A null item at that position ends the tap with no action.
        Note note = adapter.getItem(position);
        if (note == null) {
            return;
        }
        AnalyticsUtils.trackEventWithLabel(this, "note_more_history_choice", VipUtils.isCurrentUserVip() ? "会员" : "非会员");
        EditHistoryPreviewActivity.start(this, note);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id is ignored.
        if (v.getId() == R.id.icon) {
            onBackPressed();
        } else if (v.getId() == R.id.view_vip) {
            AnalyticsUtils.trackEvent(this, "note_more_history_vip");
            VIPActivity.launch(this, false, 12);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Order order) {
        if (isDestroyed()) {
            return;
        }
        // Grants VIP of the order's type to the user the presenter loaded, then swaps the banners:
        // the upgrade banner hides and the other one shows.
        VipUtils.grantVip(presenter.user, order.getVipType());
        binding.linearSecond.setVisibility(VipUtils.isCurrentUserVip() ? View.GONE : View.VISIBLE);
        binding.linearFirst.setVisibility(VipUtils.isCurrentUserVip() ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNotesLoaded(List<Note> notes) {
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        adapter.setItems(notes);
        AnalyticsUtils.trackEventWithLabel(this, "note_more_history_number", String.valueOf(adapter.getDataCount()));
        // The notice switches at 30 versions. With 30 the shorter notice is shown; with 31 the
        // longer one about keeping the 30 most recent versions in the cloud.
        if (adapter.getDataCount() <= 30) {
            binding.textFirst.setText("历史版本数据仅保存在本地，升级小隐会员，数据不丢失");
        } else {
            binding.textFirst.setText("历史版本数据仅保存在本地，升级小隐会员，可云端保存近期30个历史版本数据，防止丢失");
        }
        // With no versions the banners keep whatever state the layout gave them.
        if (adapter.getDataCount() == 0) {
            return;
        }
        if (!VipUtils.isCurrentUserVip()) {
            binding.linearSecond.setVisibility(View.VISIBLE);
            binding.linearFirst.setVisibility(View.GONE);
        } else {
            // For VIP users the threshold is 30 inclusive: 29 versions hide linearFirst and 30
            // show it. So at exactly 30 the shorter notice appears alongside the visible banner.
            if (adapter.getDataCount() < 30) {
                binding.linearFirst.setVisibility(View.GONE);
            } else {
                binding.linearFirst.setVisibility(View.VISIBLE);
            }
        }
    }

}
