/*
 * Runs the note search screen: the user types a query and confirms it, the presenter searches, and
 * its callbacks showNotes or showLoadError fill a SearchDiaryAdapter. Tapping a row opens the note
 * in the editor, first offering a font download dialog when the note's fonts are missing. Long
 * press opens a move/delete menu, and swipe buttons on each row offer the same two actions.
 * Dialogs are built on first use and kept in fields for reuse. Events of certain types rerun the
 * search with the current input.
 */
package com.seltafen.xiaoyin.view.search;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.util.AppResources;
import app.util.AnalyticsUtils;
import app.util.ClickGuard;
import app.util.DeviceUtils;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

import cn.smssdk.gui.R;

import app.binding.SwipeSearchBinding;
import app.font.FontListener;
import app.font.FontManager;
import app.notes.NotePresenter;
import app.notes.NoteListView;
import app.note.NoteSpacingDecoration;
import app.recycler.LoadMoreAdapter;

import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.book.BookMoveDialog;
import com.seltafen.xiaoyin.view.edit.EditActivity;
import com.seltafen.xiaoyin.view.home.diary.FontDownloadDialog;
import com.seltafen.xiaoyin.view.home.diary.SelectActionDialog;
import com.seltafen.xiaoyin.widget.swipe.SwipeLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's NoteListView and as click, long-click and row-click listener for the
 * adapter and views.
 */
public class SearchActivity extends BaseActivity implements NoteListView, View.OnClickListener, LoadMoreAdapter.OnItemLongClickListener, LoadMoreAdapter.OnItemClickListener {
    /**
     * Set by getViewBinding; every other method reads it, so that method must run before initViews
     * or any callback.
     */
    public SwipeSearchBinding binding;
    public SearchDiaryAdapter adapter;
    /**
     * Created in initViews; besides running searches it carries user and searchKey, which this
     * class writes and reads.
     */
    public NotePresenter presenter;
    /**
     * The three dialog fields stay null until first needed, then are reused for later rows.
     */
    public FontDownloadDialog fontDownloadDialog;
    public SelectActionDialog actionDialog;
    public BookMoveDialog bookMoveDialog;

    /**
     * The input is made focusable and given focus before the soft keyboard is requested, since the
     * keyboard attaches to the focused view.
     */
    private void showKeyboard() {
        binding.searchInput.setFocusable(true);
        binding.searchInput.setFocusableInTouchMode(true);
        binding.searchInput.requestFocus();
        KeyboardUtils.showSoftInput(binding.searchInput, 0);
    }

    /**
     * Returns true for every matching action or Enter event so the input does not handle it
     * further. With a hardware Enter, the key-down returns true without searching and the key-up
     * searches, so one press gives one search.
     */
    private boolean onSearchKey(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 4 || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // IME actions arrive without a key event; hardware Enter is handled on key up only
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // Surrounding spaces are dropped, so "  rain " searches for "rain".
                String editTextTrim = binding.searchInput.getEditableText().toString().trim();
                presenter.searchNotes(editTextTrim);
                KeyboardUtils.hideKeyboard(binding.searchInput);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the font download dialog's buttons for one note; first_text prepares the note's
     * fonts behind a loading indicator before opening the editor, subtitle_text3 opens it at once.
     */
    private void onMenuItemClick(Note note, int position, View view) {
        if (view.getId() == R.id.first_text) {
            showLoading2();
            // The loading indicator stays up until onNoteAction reports the prepared note; the
            // other two callbacks do nothing here.
            FontManager.prepareNoteFonts(note, position, new FontListener() {
                @Override
                public void onNoteAction(Note preparedNote, int preparedPosition) {
                    dismissLoading();
                    EditActivity.launchForDiary(SearchActivity.this, preparedNote);
                }

                @Override
                public void onFontSelected(Font font) {

                }

                @Override
                public void onStringAction(String url) {

                }
            });
        } else if (view.getId() == R.id.subtitle_text3) {
            EditActivity.launchForDiary(SearchActivity.this, note);
        }
        // Reached for either button and for any other view id, so the dialog always closes.
        fontDownloadDialog.dismiss();
    }

    /**
     * Opens the search screen unless ClickGuard reports a rapid repeat click.
     */
    public static void startSearch(Activity activity, LinearLayout linearLayout) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        // The given layout is passed as a shared element under the transition name "search_layout"
        // for the scene transition.
        ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(linearLayout, "search_layout")).toBundle());
    }

    @Override
    public void onUserLoaded(User user) {
        // Presenter callbacks can arrive after the activity is destroyed; they are dropped then.
        if (isDestroyed()) {
            return;
        }
        presenter.user = user;
    }

    @Override
    public boolean onItemLongClick(View view, int position, long itemId) {
        SwipeLayout swipeLayout = (SwipeLayout) view;
        // Returning false leaves the long press unconsumed while the row is swiped open or being
        // dragged.
        if (swipeLayout.isOpen() || swipeLayout.isDragging()) {
            return false;
        }
        Note item = adapter.getItem(position);
        if (item == null) {
            return false;
        }
        showActionDialog(item, position);
        return true;
    }

    public final void showBookMoveDialog() {
        // Built once; its move listener forwards the chosen note, position and book to
        // moveNoteToBook.
        if (bookMoveDialog != null) {
            return;
        }
        bookMoveDialog = new BookMoveDialog(this);
        bookMoveDialog.setMoveListener((note, position, book) -> {
            moveNoteToBook(note, position, book);
        });
    }

    @Override
    public void showNotes(List<Note> list) {
        if (isDestroyed()) {
            return;
        }
        // The keyword is set before the items so rows bound from the new list highlight the
        // current search key.
        adapter.setKeyword(presenter.searchKey);
        adapter.setItems(list);
        // The result count is sent as the label, e.g. 7 notes gives "7".
        AnalyticsUtils.trackEventWithLabel(this, "search_result", String.valueOf(list.size()));
    }

    public final void showActionDialog(Note note, int position) {
        // The listener uses the note and position the dialog hands back, which bindNote sets
        // before each show.
        if (actionDialog == null) {
            actionDialog = new SelectActionDialog(this);
            actionDialog.setActionListener(new SelectActionDialog.SelectActionListener() {
                @Override
                public void onSecondaryAction(Note note, int position) {
                    AnalyticsUtils.trackEventWithLabel(SearchActivity.this, "search_result_menu", "删除");
                    new MsgDialog(SearchActivity.this).setDescription("删除日记").setTitle("确定删除该篇日记吗？").setPositiveText("删除").setPositiveTextColor(AppResources.getColorById(R.color.theme)).setNegativeListener(view -> {
                        removeNote(note, position, view);
                    }).show();
                }

                @Override
                public void onPrimaryAction(Note note, int position) {
                    AnalyticsUtils.trackEventWithLabel(SearchActivity.this, "search_result_menu", "移动");
                    // Ensures bookMoveDialog exists before setMoveTarget is called on it.
                    showBookMoveDialog();
                    bookMoveDialog.setMoveTarget(note, position);
                    bookMoveDialog.show();
                }

                private void removeNote(Note note, int position, View view) {
                    // The presenter deletes the note and the adapter removes the row at the same
                    // position straight away.
                    presenter.deleteNote(note, position);
                    adapter.removeItem(position);
                }
            });
        }
        actionDialog.bindNote(note, position);
        actionDialog.show();
    }

    @Override
    public void onItemClick(View view, int i, long j) {
        Note item = adapter.getItem(i);
        if (item == null) {
            return;
        }
        // Taps on a row that is swiped open or dragging are ignored.
        SwipeLayout swipeLayout = (SwipeLayout) view;
        if (!swipeLayout.isOpen() && !swipeLayout.isDragging()) {
            AnalyticsUtils.trackEvent(this, "search_result_note");
            // Fonts of the note are missing: let the user choose before opening the editor
            if (!FontManager.isNoteFontsDownloaded(item)) {
                if (fontDownloadDialog == null) {
                    fontDownloadDialog = new FontDownloadDialog(this);
                }
                // The listener is replaced on every tap so it captures this row's note and
                // position, while the dialog object is reused.
                fontDownloadDialog.setActionClickListener((clickedView) -> {
                    onMenuItemClick(item, i, clickedView);
                });
                fontDownloadDialog.show();
                return;
            }
            // All fonts are present, so the editor opens directly.
            EditActivity.launchForDiary(SearchActivity.this, item);
        }
    }

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        presenter = new NotePresenter(this);
        binding.emptyText.setOnClickListener(this);
        adapter = new SearchDiaryAdapter(this);
        // Adds 16 dp spacing between result rows.
        binding.swipeRecycler.addItemDecoration(new NoteSpacingDecoration(DeviceUtils.dpToPx(this, 16.0f)));
        binding.swipeRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.swipeRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        binding.clearIcon.setOnClickListener(this);
        // Both listeners must be set before any row holder is created, because onViewHolderCreated
        // copies the field value onto each button at creation time.
        adapter.moveListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View view, int position, long itemId) {
                // The swipe button's grandparent is the row's SwipeLayout; it is closed before the
                // move dialog opens.
                if (view.getParent() != null && (view.getParent().getParent() instanceof SwipeLayout)) {
                    ((SwipeLayout) view.getParent().getParent()).close(true);
                }
                Note item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                AnalyticsUtils.trackEventWithLabel(SearchActivity.this, "search_result_slip", "移动");
                showBookMoveDialog();
                bookMoveDialog.setMoveTarget(item, position);
                bookMoveDialog.show();
            }
        };
        adapter.deleteListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View view, int position, long itemId) {
                // Same row close as for the move button, done before the confirmation dialog
                // appears.
                if (view.getParent() != null && (view.getParent().getParent() instanceof SwipeLayout)) {
                    ((SwipeLayout) view.getParent().getParent()).close(true);
                }
                Note item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                AnalyticsUtils.trackEventWithLabel(SearchActivity.this, "search_result_slip", "删除");
                new MsgDialog(SearchActivity.this).setDescription("删除日记").setTitle("确定删除该篇日记吗？").setPositiveText("删除").setPositiveTextColor(AppResources.getColorById(R.color.theme)).setNegativeListener((dialogView) -> {
                    removeNote(item, position, dialogView);
                }).show();
            }

            // Deletes through the presenter and drops the row from the adapter at the same
            // position.
            private void removeNote(Note note, int position, View view) {
                presenter.deleteNote(note, position);
                adapter.removeItem(position);
            }
        };
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the input holds text; clearing the text
                // therefore hides it again.
                binding.clearIcon.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
        });
        // The keyboard request is queued on the view with an 80 ms delay instead of running during
        // setup.
        binding.searchInput.postDelayed(() -> showKeyboard(), 80L);
        binding.searchInput.setOnEditorActionListener((view, i, keyEvent) -> {
            return onSearchKey(view, i, keyEvent);
        });
    }

    @Override
    public void onClick(View view) {
        // The empty text view works as a back button that leaves the search screen.
        if (view == binding.emptyText) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_clear) {
            binding.searchInput.setText("");
        }
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        // presenter is null until initViews runs, so events arriving earlier are skipped.
        if (isDestroyed() || presenter == null) {
            return;
        }
        int t = event.getType();
        // Only these two event types rerun the search with the trimmed input; others are ignored.
        if (t == 2000 || t == 1) {
            presenter.search(binding.searchInput.getTextTrim());
        }
    }

    @Override
    public void showLoadError() {
        if (isDestroyed()) {
            return;
        }
        // Passing null empties the list before the "no matching notes" toast is shown.
        adapter.setItems(null);
        ToastUtils.showTextToastLong(this, "没有搜索到相关笔记");
        AnalyticsUtils.trackEventWithLabel(this, "search_result", "0");
    }

    private void moveNoteToBook(Note note, int position, Book book) {
        // The presenter takes the book first, then the note and its position.
        presenter.moveToBook(book, note, position);
    }

    @Override
    public void initData() {
    }

    @Override
    public ViewBinding getViewBinding() {
        // Inflates the layout and stores the binding that all other methods use.
        binding = SwipeSearchBinding.inflate(getLayoutInflater());
        return binding;
    }
}
