package com.seltafen.xiaoyin.view.edit;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import app.binding.HomeBinding;
import app.binding.MainContentBinding;
import app.cache.NoteLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.ixranex.ColorPickerPopup;
import app.ixranex.EditBarPopup;
import app.note.edit.MediaActionCallback;
import app.note.edit.NoteEditPresenter;
import app.util.FileUtils2;
import app.util.ToastUtils;
import app.webbridge.EditorBridge;
import app.webbridge.EditorCallback;

import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.edit.func.DemoFontSizePopupWindow;
import com.seltafen.xiaoyin.view.edit.func.FontTypePopupWindow;
import com.seltafen.xiaoyin.view.edit.history.EditHistoryActivity;
import com.seltafen.xiaoyin.view.store.color.StoreColorActivity;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.widget.media.ImageGalleryActivity;
import com.seltafen.xiaoyin.widget.media.ImagePickerActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The note editor. It opens the note passed under "diary" (re-read from the database with its
 * content) or a new note in the book passed under "book", shows it in the RichWebView page, saves
 * through NoteEditPresenter when the page reports its content, and opens the format, paper, colour,
 * size, font, style, date, title image and more panels.
 */
public class EditActivity extends BaseActivity implements MediaActionCallback, EditorCallback,
        EditBarPopup.EditBarCallback, EditMoreInfoDialog.MoreInfoListener, View.OnClickListener {

    public MainContentBinding binding;
    public NoteEditPresenter presenter;
    public EditBarPopup editBarPopup;
    public ColorPickerPopup colorPopup;
    public DemoFontSizePopupWindow sizePopup;
    public FontTypePopupWindow fontTypePopup;
    /** When editing began, set back by the note's stored duration so that saves add this session's time to it. */
    private long editStart;

    /**
     * Opens a new note in the given book; a null book leaves the note without one.
     */
    public static void launchForBook(Context context, Book book) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    /**
     * Opens an existing note; only its localId is relied on, the rest is read again.
     */
    public static void launchForDiary(Context context, Note note) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("diary", note);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = MainContentBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {
        Note note = (Note) getIntent().getSerializableExtra("diary");
        // List rows are read without content, so the note is read again in full by localId.
        if (note != null) {
            QueryBuilder<Note> query = new NoteLoader(false);
            query.setWhereClause(String.format("localId=%s", DatabaseUtils.sqlEscapeString(note.getLocalId())));
            Note stored = AppDatabase.getInstance().queryOne(query);
            if (stored != null) {
                note = stored;
            }
        }
        // A new note counts towards the new-diary count on save.
        presenter = new NoteEditPresenter(this, note, null, (Book) getIntent().getSerializableExtra("book"), note == null);
        editStart = SystemClock.elapsedRealtime() - presenter.note.getDuration() * 1000L;

        binding.closeImage.setOnClickListener(this);
        binding.moreImage.setOnClickListener(this);
        binding.iconOne.setOnClickListener(this);
        binding.iconTwo.setOnClickListener(this);
        binding.likeImage.setOnClickListener(this);
        binding.commentImage.setOnClickListener(this);
        binding.starImage.setOnClickListener(this);
        binding.coverImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        binding.webView.setOnJavaScriptListener(this);
        // The default format from the preferences applies to new notes only.
        binding.webView.setLoadDefaultStyle(getIntent().getSerializableExtra("diary") == null);
        binding.webView.loadEditor();
        binding.webView.showNoteHeader(presenter.note);
        binding.webView.loadNote(0, presenter.note, presenter.getStyleName(), nightMode);
    }

    @Override
    public void onDestroy() {
        if (editBarPopup != null) {
            editBarPopup.dismiss();
        }
        binding.webView.releaseEditor();
        super.onDestroy();
    }

    /**
     * Unchanged notes close at once; otherwise the page is asked for its content, and onSave
     * stores it and closes.
     */
    @Override
    public void onBackPressed() {
        if (!presenter.isContentChanged()) {
            finish();
            return;
        }
        binding.webView.toHtml(true);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.closeImage) {
            onBackPressed();
        } else if (v == binding.moreImage) {
            EditMoreInfoDialog dialog = new EditMoreInfoDialog(this);
            dialog.setOnMoreInfoListener(this);
            dialog.show();
        } else if (v == binding.iconOne) {
            getEditBarPopup().showEditMode(binding.getRoot());
        } else if (v == binding.iconTwo) {
            getEditBarPopup().showPaperMode(binding.getRoot());
        } else if (v == binding.likeImage) {
            showColorPopup(v);
        } else if (v == binding.commentImage) {
            showSizePopup(v);
        } else if (v == binding.starImage) {
            showFontTypePopup(v);
        } else if (v == binding.coverImage) {
            showTitleImageDialog();
        }
    }

    public EditBarPopup getEditBarPopup() {
        if (editBarPopup == null) {
            editBarPopup = new EditBarPopup(this, HomeBinding.inflate(getLayoutInflater()), presenter.note.getPaperId());
            // The popup is made 0 px tall; its panels take the height they need.
            editBarPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            editBarPopup.setEditor(binding.webView);
            editBarPopup.setCallback(this);
        }
        return editBarPopup;
    }

    /**
     * The last entry is the add button, which opens the colour store as the edit bar does.
     */
    public void showColorPopup(View anchor) {
        if (colorPopup == null) {
            colorPopup = new ColorPickerPopup(this, presenter.note.getPaperId());
            colorPopup.setOnColorSelectedListener((view, position, id) -> {
                if (position == colorPopup.getAdapter().getDataCount() - 1) {
                    StoreColorActivity.start(this);
                    return;
                }
                UserIxraNex color = colorPopup.getAdapter().getItem(position);
                if (color == null) {
                    return;
                }
                colorPopup.selectIndex(position);
                binding.webView.setTextColor(color.getColorHex());
            });
        }
        colorPopup.showAt(anchor);
    }

    public void showSizePopup(View anchor) {
        if (sizePopup == null) {
            sizePopup = new DemoFontSizePopupWindow(this);
            sizePopup.setItemClickListener((view, position, id) -> {
                Integer size = sizePopup.getSizeAdapter().getItem(position);
                if (size == null) {
                    return;
                }
                sizePopup.selectPosition(position);
                binding.webView.setFontSize(size);
            });
        }
        sizePopup.showAtAnchor(anchor);
    }

    public void showFontTypePopup(View anchor) {
        if (fontTypePopup == null) {
            fontTypePopup = new FontTypePopupWindow(this);
            fontTypePopup.setItemClickListener((view, position, id) -> {
                fontTypePopup.selectPosition(position);
                binding.webView.setTextFontFamily(fontTypePopup.getFontPinyinAt(position));
            });
        }
        fontTypePopup.applyFontSelection(binding.webView.getCurFontFamily(), presenter.note.getInitFont());
        fontTypePopup.showAtAnchor(anchor);
    }

    /**
     * Camera, album and cancel: both sources go through the picker, whose grid offers the camera.
     */
    public void showTitleImageDialog() {
        ReplaceTitleImageDialog dialog = new ReplaceTitleImageDialog(this);
        dialog.setOnClickListener(v -> {
            dialog.dismiss();
            if (v != dialog.binding.labelThree) {
                pickImages(true);
            }
        });
        dialog.show();
    }

    /**
     * Body images are limited by the presenter's count; when none is left the VIP screen opens
     * (payFrom 3 "insert 2" for non-VIP users, 4 "insert 30" for VIP users).
     */
    public void pickImages(boolean isTitlePic) {
        if (!isTitlePic && presenter.getAvailableCount(binding.webView.getImageCount()) <= 0) {
            VIPActivity.launch(this, false, presenter.isVip() ? 4 : 3);
            return;
        }
        ImagePickerActivity.startPicker(this, paths -> presenter.insertImages(paths, isTitlePic), 1, false, false);
    }

    // MediaActionCallback

    @Override
    public void onImagesInserted(String[] files, boolean isTitlePic) {
        if (isTitlePic) {
            binding.webView.showNoteHeader(presenter.note);
        } else {
            binding.webView.insertImages(files);
        }
    }

    @Override
    public void onImagesInsertFailed(int savedCount) {
        ToastUtils.showTextToast(this, "图片插入失败");
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onNoteDeleted() {
        finish();
    }

    /**
     * A final save (the page answering toHtml(true)) closes the editor. Each save of a new note,
     * which the presenter has just counted, lets Home check whether to ask for a rating.
     */
    @Override
    public void onNoteSaved(boolean applyEffects) {
        if (presenter.notifyOnSave) {
            EventBus.getDefault().post(new Event(Event.TYPE_EVENT_SHOW_DIALOG));
        }
        if (applyEffects) {
            finish();
        }
    }

    // EditorCallback

    @Override
    public void onDataFinish() {
    }

    @Override
    public void onReady() {
        if (getIntent().getSerializableExtra("diary") == null) {
            binding.webView.firstOpenKeyboard();
        }
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void onScrollToIndex(int index) {
    }

    @Override
    public void onSelectionChange(boolean selectionChanged, boolean isSelectChanged, boolean enclosedInLink) {
    }

    @Override
    public void onTextChange(boolean addToHistory, int selectionStart, int selectionEnd) {
        presenter.setContentChanged(true);
    }

    @Override
    public void onImageChange(int count, String imageUrl) {
    }

    @Override
    public void onStyleChange(boolean isH, boolean isB, boolean isI, boolean isU, boolean isS, boolean isQ,
                              boolean isO, boolean isN, String textColor, int contentFont,
                              int contentLineHeight, boolean isC, String fontName) {
        if (editBarPopup != null) {
            EditorBridge bridge = binding.webView.getInterface();
            // Flags in the order of the bar's icons: underline, paragraph mode, bullets, to-do
            // (isQ), numbering, strike-through, indent (isC), italic, then bold.
            editBarPopup.applyStyle(isU, bridge.autoSelectAll, isN, isQ, isO, isS, isC, isI,
                    textColor, contentFont, bridge.alignMode, isB);
        }
        if (colorPopup != null) {
            colorPopup.selectColorHex(textColor);
        }
        if (sizePopup != null) {
            sizePopup.selectSize(contentFont);
        }
        if (fontTypePopup != null) {
            fontTypePopup.applyFontSelection(fontName, presenter.note.getInitFont());
        }
    }

    /**
     * Header clicks offer a new title image; body clicks open the note's images full screen,
     * fileName being their comma-separated media names.
     */
    @Override
    public void onImageClick(String attachId, int index, String fileName, boolean isHeader, boolean attachExist, boolean uploading, boolean snapshot) {
        if (isHeader) {
            showTitleImageDialog();
            return;
        }
        String[] paths = fileName.split(",");
        for (int i = 0; i < paths.length; i++) {
            paths[i] = FileUtils2.getFilePath(paths[i]);
        }
        ImageGalleryActivity.startWithPaths(this, paths, index);
    }

    @Override
    public void onImageCount(int count, String headerImage) {
    }

    /**
     * addToHistory is the page's isBtn: a save asked for by the user keeps a history version and
     * closes the editor; when the presenter finds nothing to save it closes at once.
     */
    @Override
    public void onSave(boolean addToHistory, boolean isImmediately, String title, String content, String markdown, String description, String headerImage) {
        countNote(description);
        presenter.setNeedsHistorySave(addToHistory);
        presenter.saveNote(addToHistory, title, content, markdown, description, headerImage);
        if (addToHistory && !presenter.saving) {
            finish();
        }
    }

    @Override
    public void onSaveDraft(boolean isBtn, boolean addToHistory, String title, String content, String markdown, String description, String headerImage) {
        countNote(description);
        presenter.saveNote(false, title, content, markdown, description, headerImage);
    }

    /**
     * Sets what the statistics sum before a save: the saved text's characters (wordCount), those
     * that aren't white space (plaintextCount) and the seconds spent editing the note (duration).
     */
    private void countNote(String text) {
        presenter.note.setWordCount(text.length());
        presenter.note.setPlaintextCount(text.replaceAll("\\s", "").length());
        presenter.note.setDuration((int) ((SystemClock.elapsedRealtime() - editStart) / 1000));
    }

    // EditBarPopup.EditBarCallback

    @Override
    public void dismissPaper() {
        editBarPopup.dismiss();
    }

    @Override
    public void clearPaper() {
        presenter.setPager(null);
    }

    @Override
    public void applyPaper(Pager paper) {
        presenter.setPager(paper);
    }

    @Override
    public void applyFontColor(String colorHex, boolean useThemeColor) {
        presenter.setTextColor(colorHex, useThemeColor);
    }

    // EditMoreInfoDialog.MoreInfoListener

    @Override
    public void onTakePhotoClick() {
        pickImages(false);
    }

    @Override
    public void onSelectPhotoClick() {
        pickImages(false);
    }

    @Override
    public void onTimeClick() {
        EditDiaryInfoDialog dialog = new EditDiaryInfoDialog(this);
        dialog.bindNote(presenter.note);
        dialog.setOnTimeChangeListener(time -> {
            presenter.setShowDate(time);
            binding.webView.showNoteHeader(presenter.note);
        });
        dialog.show();
    }

    @Override
    public void onEditClick() {
        EditStyleDialog dialog = new EditStyleDialog(this);
        dialog.selectStyle(presenter.getStyleName());
        dialog.setOnStyleSelectListener(key -> {
            presenter.setStyleName(key);
            binding.webView.showNoteHeader(presenter.note);
        });
        dialog.show();
    }

    @Override
    public void onDividerClick() {
        EditFontDialog dialog = new EditFontDialog(this);
        dialog.setNamePinyin(presenter.note.getInitFont());
        dialog.setOnFontSelectListener((font, pos) -> {
            presenter.setInitFont(font.getNamePinyin());
            binding.webView.setNoteFontFamily(font.getNamePinyin());
        });
        dialog.show();
    }

    @Override
    public void onMoreClick() {
        EditHistoryActivity.launch(this, presenter.note);
    }

    @Override
    public void onBottomClick() {
        presenter.removeNote(presenter.note, 0);
    }
}
