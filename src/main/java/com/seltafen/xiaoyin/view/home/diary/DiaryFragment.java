/*
 * Shows the home list of notes for one selected book, built on BaseListFragment with a
 * DiaryAdapter and a NotePresenter that holds the shown book and user. Tapping a row opens the
 * editor once the note's fonts are ready. Swipe buttons and a long-press menu lead to shared move
 * and delete flows that update the presenter first and then the adapter. A header tap slides the
 * list down, asks HomeActivity to show its book panel and flips the title views, and the animating
 * flag blocks drawer, search, row taps and long presses until the slide back ends. EventBus events
 * and a two-second network poll on a static Handler toggle linearSecond, refresh the list or reset
 * a vanished book to the "-1" all-notes view.
 */
package com.seltafen.xiaoyin.view.home.diary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.EmailUtils;
import app.util.NetworkUtils;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.book.BookMoveDialog;
import com.seltafen.xiaoyin.view.edit.EditActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.search.SearchActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.widget.swipe.SwipeLayout;

import java.util.List;

import app.font.FontListener;
import app.font.FontManager;

import app.sync2.AppRefresher;

import app.recycler.LoadMoreAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model.util.UserHolder;
import app.model.util.VipUtils;

import app.fragment.BaseListFragment;

import app.note.NoteEditContract;
import app.note.NoteListView;
import app.note.NotePresenter;
import app.note.NoteSpacingDecoration;

import app.book.BookCache;

import app.binding.UserCenterBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DiaryFragment extends BaseListFragment<NoteEditContract, Note> implements
        View.OnClickListener, LoadMoreAdapter.OnItemLongClickListener, Runnable, NoteListView {

    /**
     * Static, so every instance posts to the same Handler, and removeCallbacksAndMessages(null) in
     * onPause or onDestroy clears all of its pending posts, not just this fragment's.
     */
    public static final Handler handler = new Handler();
    public UserCenterBinding binding;
    public SelectActionDialog actionDialog;
    public BookMoveDialog moveDialog;
    public FontDownloadDialog fontDialog;
    /**
     * Set by showBookPanel and cleared when its slide ends. Click, long-click, drawer and search
     * handlers return early while it is true.
     */
    public boolean animating;

    public static DiaryFragment newInstance() {
        return new DiaryFragment();
    }

    /**
     * Only zero hides circleView; any other value shows it.
     */
    public void setCountVisible(int visible) {
        binding.circleView.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs two half-turns in sequence: out rotates 0 to 90 degrees, is hidden, and only then view
     * rotates in from -90 to 0. The whole flip takes twice time, so 300 gives 600 ms, and view
     * becomes visible only at the midpoint.
     */
    public static void flipViews(final View out, final View view, final long time) {
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(out, "rotationX", 0.0F, 90.0F);
        final ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(view, "rotationX", -90.0F, 0.0F);
        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                out.setVisibility(View.GONE);
                objectAnimator0.setDuration(time).start();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        objectAnimator1.setDuration(time).start();
    }

    @Override
    public ViewBinding getBinding() {
        // The inflated binding is kept in the field because every other method reads views through
        // it.
        binding = UserCenterBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Order matters: the presenter is started before super.bindViews, and presenter.getBook() and
     * adapter are used only after both have run. EventBus registration here is balanced by the
     * unregister in onDestroy.
     */
    public void bindViews() {
        resetViewStates();
        EventBus.getDefault().register(this);
        binding.imageBottom.setImageResource(ThemeUtils.isDarkMode() ? R.drawable.hand_dark : R.drawable.hand);
        (new NotePresenter(this)).start();
        super.bindViews();
        setBookTitle(presenter.getBook());
        adapter.setItemLongClickListener(this);
        recyclerView.addItemDecoration(new NoteSpacingDecoration(DeviceUtils.dpToPx(context, 16.0f)));
        applyTopPadding();

        binding.drawableLinear.setOnClickListener(this);
        bindUser(((NotePresenter) presenter).user);
        binding.linearThird.setOnClickListener(this);
        XYApplication.glideManager.load(UserHolder.getUser().getAvatarUrl()).into(binding.avatarView);
        binding.contentFrame.setOnClickListener(this);
        binding.appBar.setExpanded(false);

        ((DiaryAdapter) adapter).firstClickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View view, int i, long l) {
                // The tapped view is a swipe button whose grandparent is the row's SwipeLayout, so
                // the row is closed before the dialog opens.
                if (view.getParent() != null && view.getParent().getParent() instanceof SwipeLayout) {
                    ((SwipeLayout) view.getParent().getParent()).close(true);
                }

                // getItem can return null for a position that no longer holds a note, in which
                // case nothing is tracked or shown.
                final Note note = adapter.getItem(i);
                if (note == null) {
                    return;
                }
                AnalyticsUtils.trackEventWithLabel(context, "homepage_slip", "移动");
                ensureMoveDialog();
                moveDialog.setMoveTarget(note, i);
                moveDialog.show();
            }
        };

        ((DiaryAdapter) adapter).secondClickListener = new LoadMoreAdapter.ClickListener() {

            @Override
            public void dispatchClick(View view, int i, long l) {
                if (view.getParent() != null && view.getParent().getParent() instanceof SwipeLayout)
                    ((SwipeLayout) view.getParent().getParent()).close(true);

                final Note note = adapter.getItem(i);
                if (note == null) {

                    return;
                }
                AnalyticsUtils.trackEventWithLabel(context, "homepage_slip", "删除");

                (new MsgDialog(context)).setDescription("删除笔记").setTitle("确定删除该篇笔记吗？")
                        .setPositiveText("删除").setPositiveTextColor(AppResources.getColorById(R.color.red))
                        .setNegativeListener(view1 -> confirmDelete(note, i, view1)).show();
            }

            // Runs from the dialog's negative listener, with the position captured when the swipe
            // button was tapped. The presenter delete runs before the row is removed from the
            // adapter.
            private void confirmDelete(Note note, int position, View v) {
                presenter.deleteNote(note, position);
                adapter.removeItem(position);
            }
        };
    }

    /**
     * Does nothing before getBinding has inflated the views or while isUnavailable() reports the
     * fragment unusable.
     */
    public void resetViewStates() {
        if (binding == null) {
            return;
        }
        if (isUnavailable()) {
            return;
        }
        binding.textSecond.refreshTheme();
        binding.textFifth.refreshTheme();
        binding.textFourth.refreshTheme();
        binding.textThird.refreshTheme();
        binding.textFirst.refreshTheme();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @SuppressLint("SetTextI18n")
    public void bindUser(User user) {
        if (isUnavailable()) {
            return;
        }

        if (binding == null) {
            return;
        }
        ((NotePresenter) presenter).user = user;
        XYApplication.glideManager.load(user.getAvatarUrl()).into(binding.avatarView);
        if (!TextUtils.isEmpty(user.getNickname()) && user.getNickname().length() > 5) {
            binding.textThird.setText(EmailUtils.substring(user.getNickname(), 0, 5) + "...");
            return;
        }
        binding.textThird.setText(user.getNickname());
    }

    public boolean isAnimating() {
        return this.animating;
    }

    public Book getCurrentBook() {
        return this.presenter.getBook();
    }

    /**
     * Passes the presenter's own book back into setBook after updating the title text.
     */
    public void refreshCurrentBook() {
        setBookTitle(this.presenter.getBook());
        this.presenter.setBook(this.presenter.getBook());
    }

    /**
     * Besides switching book and title, this calls showBookPanel, which slides the list back up
     * unless an animation is already running.
     */
    public void selectBook(Book book) {

        setBookTitle(book);
        this.presenter.setBook(book);
        this.showBookPanel();
    }

    /**
     * Creates the move dialog once and wires its listener. Both the swipe button and the
     * long-press menu reuse it, setting the target before each show.
     */
    public final void ensureMoveDialog() {
        if (moveDialog != null) {
            return;
        }

        moveDialog = new BookMoveDialog(context);
        moveDialog.setMoveListener((note, position, book) -> onMoveConfirmed(note, position, book));
    }

    /**
     * Example: while book A is shown, moving a note to book B removes its row. While the "-1" view
     * or book B itself is shown, the row stays and only the presenter is told.
     */
    private void onMoveConfirmed(Note note, int position, Book book) {
        presenter.moveNote(book, note, position);
        // The note leaves the list only when a specific, different book is shown
        if (presenter.getBook() == null || "-1".equals(presenter.getBook().getLocalId()) || book.getLocalId().equalsIgnoreCase(presenter.getBook().getLocalId())) {
            return;
        }
        adapter.removeItem(position);
    }

    @Override
    public void loadData() {
        // The base load runs first and then AppRefresher is asked for a refresh, while onRefresh
        // does the same two steps the other way round.
        super.loadData();
        AppRefresher.requestRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout loadParam) {
        AppRefresher.requestRefresh();
        super.onRefresh(loadParam);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the run() poll, which then re-posts itself. onPause stops it.
        handler.postDelayed(this, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onEventMainThread(Event event) {

        if (isUnavailable()) {
            return;
        }

        if (presenter == null) {
            return;
        }

        // Types 2000 and 1 reload through the presenter, 4000 and 5000 show or hide linearSecond,
        // which run() also toggles, and 10000000 finishes loading and checks the shown book.
        if (event.getType() == 2000 || event.getType() == 1) {
            presenter.refresh();
        } else if (event.getType() == 4000) {
            binding.linearSecond.setVisibility(View.VISIBLE);
        } else if (event.getType() == 5000) {
            binding.linearSecond.setVisibility(View.GONE);
        } else if (event.getType() == 10000000) {
            onComplete();
            // Null, "-1" and empty local ids are not concrete books, so there is nothing to look
            // up in BookCache.
            if (presenter.getBook() == null
                    || "-1".equals(presenter.getBook().getLocalId())
                    || "".equals(presenter.getBook().getLocalId())) {
                return;
            }
            Book book = presenter.getBook();
            if (BookCache.bookExists(book.getLocalId())) {
                return;
            }
            // The shown book no longer exists, fall back to all notes
            Book book2 = new Book();
            book2.setLocalId("-1");
            book2.setName("全部笔记");
            setBookTitle(book2);
            presenter.setBook(book2);
        }
    }

    @Override
    public void showList(List<Note> list) {
        super.showList(list);
        if (isUnavailable()) {
            return;
        }

        // The sync status text is set on every list delivery, but the empty-view swap is skipped
        // while SettingsStore reports a first sync.
        binding.textFifth.setText(presenter.getSyncStatusText());
        if (SettingsStore.getInstance().isFirstSync()) {
            return;
        }
        updateEmptyView();
    }

    /**
     * With zero items the refresh layout is hidden and linearFirst shown in its place. With one or
     * more items it is the other way round.
     */
    public final void updateEmptyView() {
        if (adapter.getItems().size() == 0) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.linearFirst.setVisibility(View.VISIBLE);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.linearFirst.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        // Does nothing when no adapter has been set yet.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On first_text, a non-VIP user gets the editor and the VIP screen. A VIP user gets a loading
     * state while FontManager prepares the fonts, and the editor opens from onNoteAction. On
     * subtitle_text3 the editor opens directly. Every branch ends by dismissing the dialog, the
     * VIP path before its early return.
     */
    private void onFontDialogAction(Note note, int position, View view) {
        if (view.getId() == R.id.first_text) {

            if (!VipUtils.isCurrentUserVip()) {
                EditActivity.launchForDiary(context, note);
                VIPActivity.launch(context, false, 0x10);
                fontDialog.dismiss();
                return;
            }

            showLoading();
            FontManager.prepareNoteFonts(note, position, new FontListener() {
                @Override
                public void onFontSelected(Font font) {
                }

                @Override
                public void onNoteAction(Note note, int i) {
                    dismissLoading();
                    EditActivity.launchForDiary(context, note);
                }

                @Override
                public void onStringAction(String str) {

                }
            });
        } else if (view.getId() == R.id.subtitle_text3) {
            EditActivity.launchForDiary(context, note);
        }
        fontDialog.dismiss();
    }

    // Polls the network state every two seconds while resumed
    @Override
    public void run() {
        // Shows linearSecond while no network is reported and hides it otherwise, then schedules
        // itself again in 2000 ms.
        if (!NetworkUtils.isNetworkAvailable(XYApplication.getInstance())) {
            binding.linearSecond.setVisibility(View.VISIBLE);
        } else {
            binding.linearSecond.setVisibility(View.GONE);
        }
        handler.postDelayed(this, 2000);
    }

    @Override
    public void handleItemClick(View view, Note note, int position) {
        // Taps are ignored during the book-panel animation and while the row's SwipeLayout is open
        // on either side. The cast assumes the row root is a SwipeLayout.
        if (animating) {
            return;
        }
        SwipeLayout swipeLayout = (SwipeLayout)view;
        if (swipeLayout.isLeftOpened() || swipeLayout.isRightOpened()) {
            return;
        }
        AnalyticsUtils.trackEventWithLabel(context, "homepage_note", VipUtils.isCurrentUserVip() ? "会员" : "非会员");
        if (FontManager.isNoteFontsDownloaded(note)) {
            EditActivity.launchForDiary(context, note);
            return;
        }
        // The dialog is made once, but its listener is replaced on every tap so it acts on the
        // note and position just tapped.
        if (fontDialog == null) {
            fontDialog = new FontDownloadDialog(context);
        }
        fontDialog.setActionClickListener(view1 -> onFontDialogAction(note, position, view1));
        fontDialog.show();
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Returns the list to translationY 0 over 360 ms and flips the titles and images back.
     * animating is cleared in the slide's end listener after 360 ms, while each flip takes 600 ms
     * in total.
     */
    public void showBookPanel() {
        if (binding == null) {
            return;
        }
        if (animating) {
            return;
        }
        animating = true;
        flipViews(binding.textSecond, binding.textFirst, 300);
        flipViews(binding.imageMiddle, binding.imageTop, 300);
        ((HomeActivity) context).hideBookPanel();
        binding.coordinator.animate().translationY(0).setDuration(360).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animating = false;
            }
        }).start();
    }

    @Override
    public void onClick(View paramView) {
        // Ignored while animating, so the drawer cannot open mid-slide.
        if (paramView.getId() == R.id.drawable_linear) {
            if (animating) {
                return;
            }
            AnalyticsUtils.trackEvent(context, "homepage_drawer");
            ((HomeActivity) context).openDrawerDelayed();
        }

        if (paramView.getId() == R.id.linear_third) {
            if (animating) {
                return;
            }
            AnalyticsUtils.trackEvent(context, "homepage_search");
            SearchActivity.startSearch(this.getActivity(), this.binding.drawableLinear);
        }

        if (paramView.getId() == R.id.content_frame) {
            AnalyticsUtils.trackEventWithLabel(context, "homepage_book", VipUtils.isCurrentUserVip() ? "会员" : "非会员");
            // A translationY of 0 means the list is in place. It is then moved down by its own
            // height to uncover the book panel, and otherwise showBookPanel moves it back. This
            // branch does not check animating.
            if (binding.coordinator.getTranslationY() == 0.0F) {
                ((HomeActivity) context).showBookPanel();
                binding.coordinator.animate().translationY(binding.coordinator.getHeight())
                        .setDuration(360).start();
                flipViews(binding.textFirst, binding.textSecond, 300);
                flipViews(binding.imageTop, binding.imageMiddle, 300);
            } else {
                showBookPanel();
            }
        }
    }

    /**
     * Only when the removed book matches the shown one, ignoring case, does the view switch to a
     * new "-1" book through selectBook, which also slides the list back. With no shown book
     * nothing happens.
     */
    public void removeBook(Book book) {
        if (presenter.getBook() == null) {
            return;
        }

        if (presenter.getBook().getLocalId().equalsIgnoreCase(book.getLocalId())) {
            Book book2 = new Book();
            book2.setLocalId("-1");
            book2.setName("全部笔记");
            selectBook(book2);
        }
    }

    @Override
    public void onNoteMoved(Note note, int position) {
        if (isUnavailable()) {
            return;
        }

        // Rebinds just the moved row.
        adapter.notifyItemChangedSafely(position);
    }

    public final void setBookTitle(Book book) {
        if (book == null) {
            return;
        }
        // Names of up to five characters are shown as they are on both title views.
        if (book.getName().length() <= 5) {
            binding.textFirst.setText(book.getName());
            binding.textSecond.setText(book.getName());
            return;
        }

        // Long names: the leading characters are drawn large, the rest small
        SpannableStringBuilder ssb = new SpannableStringBuilder(book.getName());
        // The large span covers two characters, three if EmailUtils.isSplitAt(name, 2) holds, and
        // four if isSplitAt holds at that size. Example: an eight-character name where neither
        // check holds gets characters 0 to 1 at 26 dp and the other six at 14 dp. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        int size = EmailUtils.isSplitAt(book.getName(), 2) ? 3 : 2;
        if (EmailUtils.isSplitAt(book.getName(), size)) {
            size = 4;
        }
        ssb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 26f)), 0,
                size, 33);
        ssb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 14f)), size,
                ssb.length(), 33);

        binding.textFirst.setText(ssb);
        binding.textSecond.setText(ssb);
    }

    @Override
    public boolean onItemLongClick(View view, int position, long l) {
        // Returning false leaves the long press unconsumed, and it is returned when animating,
        // when the row is swiped open or when no note is at the position.
        if (animating) {
            return false;
        }
        SwipeLayout swipeLayout = (SwipeLayout)view;
        if (swipeLayout.isLeftOpened() || swipeLayout.isRightOpened()) {
            return false;
        }
        Note note = adapter.getItem(position);
        if (note == null) {
            return false;
        }
        showNoteActions(note, position);
        return true;
    }

    /**
     * The action dialog and its listener are created once. bindNote then passes the current note
     * and position, which come back as the callback arguments.
     */
    public final void showNoteActions(Note note, int position) {
        if (actionDialog == null) {
            actionDialog = new SelectActionDialog(context);
            actionDialog.setActionListener(new SelectActionDialog.SelectActionListener() {
                @Override
                public void onPrimaryAction(Note note, int position) {
                    AnalyticsUtils.trackEventWithLabel(context, "homepage_menu", "删除");

                    (new MsgDialog(context)).setDescription("删除笔记").setTitle("确定删除该篇笔记吗？")
                            .setPositiveText("删除").setPositiveTextColor(AppResources.getColorById(R.color.red))
                            .setNegativeListener(view1 -> confirmDelete(note, position, view1)).show();
                }

                @Override
                public void onSecondaryAction(Note note, int position) {
                    AnalyticsUtils.trackEventWithLabel(context, "homepage_menu", "移动");
                    ensureMoveDialog();
                    moveDialog.setMoveTarget(note, position);
                    moveDialog.show();
                }

                private void confirmDelete(Note note, int position, View v) {
                    presenter.deleteNote(note, position);
                    adapter.removeItem(position);
                }
            });
        }
        actionDialog.bindNote(note, position);
        actionDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in bindViews and clears any poll still pending
        // on the shared Handler.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public LoadMoreAdapter<Note> createAdapter() {
        // bindViews casts the adapter to DiaryAdapter to set its swipe listeners, which relies on
        // this returning a DiaryAdapter.
        return new DiaryAdapter(context);
    }
}
