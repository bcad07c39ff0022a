/*
 * Screen that filters notes by book, date range and sort order, exports them to a PDF and lists
 * the PDFs already exported. onClick dispatches by view id: it lazily creates the book, date and
 * sort dialogs, and their results are written into ExportPresenter, after which presenter.start
 * reloads. The presenter reports back through the ExportView callbacks onNotesLoaded,
 * onPdfsLoaded, onUserLoaded and showMessage. Export is handed to ExportManager together with the
 * page's web view; completion arrives as a PDF event on EventBus, which hides the loading
 * indicator and refreshes the PDF list.
 */
package com.seltafen.xiaoyin.view.export;

import app.model.util.VipUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.Order;
import com.seltafen.xiaoyin.model.PDF;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.export.service.ExportWebView;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import app.binding.ExportPageBinding;

import app.export.ExportManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ExportPresenter;
import presenter.ExportView;

import app.recycler.LoadMoreAdapter;

import app.util.ToastUtils;

public class ExportActivity extends BaseActivity implements View.OnClickListener, ExportView, LoadMoreAdapter.OnItemClickListener {
    public ExportPageBinding binding;
    public PdfAdapter pdfAdapter;
    public DatePickerDialog exportDialog;
    public BookMultiSelectDialog bookDialog;
    public SelectSortDialog sortDialog;
    public ExportPresenter presenter;

    /**
     * Callback from DatePickerDialog: stores the range, shows the presenter's text for it and
     * reloads notes with the new range.
     */
    private void applyRange(String startTime, String endTime) {
        presenter.setDateRange(startTime, endTime);
        binding.labelTwo.setText(presenter.getRangeText());
        presenter.start();
    }

    /**
     * Runs on every dismissal of the book dialog, including the close image, so the presenter
     * always gets the dialog's current selection. The note check below still sees the notes from
     * the previous load, because start is only called at the end.
     */
    private void onBookDialogDismissed(DialogInterface dialog) {
        presenter.setSelectedBooks(bookDialog.getSelectedBooks());
        binding.labelOne.setText(presenter.getBookText());

        if (presenter.getNotes() == null || presenter.getNotes().size() == 0) {
            binding.shareImage.setVisibility(View.GONE);
            binding.backImage.setVisibility(View.VISIBLE);
        } else {
            binding.shareImage.setVisibility(View.VISIBLE);
            binding.backImage.setVisibility(View.GONE);
        }

        presenter.start();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ExportActivity.class);
        context.startActivity(starter);
    }

    /**
     * Only the flag, the label and the dialog state change here; no reload happens, because
     * ascending is read when the export button passes it to ExportManager.
     */
    private void onSortOptionClicked(View view) {
        if (view.getId() == R.id.first_row) {
            sortDialog.updateSortState(false);
            binding.labelThree.setText("正序");
            presenter.ascending = false;
        } else if (view.getId() == R.id.second_row) {
            sortDialog.updateSortState(true);
            binding.labelThree.setText("倒序");
            presenter.ascending = true;
        }

        sortDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        if (isDestroyed()) return;

        ToastUtils.showTextToastLong(this, message);
    }

    @Override
    public void onUserLoaded(User user) {
        if (isDestroyed()) return;

        // Kept for onEventMainThread(Order), which grants VIP to this user.
        presenter.user = user;
    }

    /**
     * On Q and above the path is parsed directly as a URI string; below Q it is a file path
     * wrapped through the FileProvider authority, and getUriForFile throws if the file lies
     * outside that provider's configured paths. Any failure, including no app able to view PDFs,
     * ends in the toast.
     */
    @Override
    public void openFile(String path) {
        if (isDestroyed()) return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = Uri.parse(path);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = FileProvider.getUriForFile(this, "com.seltafen.xiaoyin.provider", new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTextToastLong(this, "没有可选择操作");
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // A null item means there is no PDF at that position, so the tap is ignored.
        PDF pdf = pdfAdapter.getItem(position);
        if (pdf == null) return;

        PdfPreviewActivity.start(this, pdf);
    }

    @Override
    public ViewBinding getViewBinding() {
        // Assigns binding as a side effect; every other method in this class reads that field.
        binding = ExportPageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setStatusBarDark(false);
        EventBus.getDefault().register(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pdfAdapter = new PdfAdapter(this);
        pdfAdapter.setItemClickListener(this);
        binding.recyclerView.setAdapter(pdfAdapter);
        binding.labelOne.setText("全部本子");
        binding.labelThree.setText("倒序");

        // PdfAdapter.onViewHolderCreated copies this field onto each row's view. It must be set before
        // rows are created, or those rows get a null listener.
        pdfAdapter.deleteClickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View view, int position, long index) {
                PDF pdf = pdfAdapter.getItem(position);
                if (pdf == null) return;

                // The row is removed locally without reloading; when the last one goes, the button
                // row is hidden to match what onPdfsLoaded would show.
                presenter.deletePdf(pdf);
                pdfAdapter.removeItem(position);

                if (pdfAdapter.getDataCount() == 0) {
                    binding.buttonRow.setVisibility(View.GONE);
                }
            }
        };

        pdfAdapter.shareClickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View view, int position, long index) {
                PDF pdf = pdfAdapter.getItem(position);
                if (pdf == null) return;

                presenter.sharePdf(pdf);
            }
        };

        // Both start and refresh run once here; after an export only refresh runs again, from the
        // PDF event.
        presenter = new ExportPresenter(this);
        presenter.start();
        presenter.refresh();
    }

    @Override
    public void onNotesLoaded(List<Note> notes) {
        if (isDestroyed()) return;

        // Shows the note count, so 12 notes give "共12篇".
        binding.titleText.setText(String.format("共%s篇", notes.size()));
        binding.labelTwo.setText(presenter.getRangeText());
    }

    @Override
    public void onPdfsLoaded(List<PDF> pdfs) {
        if (isDestroyed()) return;

        pdfAdapter.setItems(pdfs);
        // The button row appears only for a non-null, non-empty list.
        binding.buttonRow.setVisibility(pdfs != null && pdfs.size() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.leftImage) {
            finish();
        } else if (view.getId() == R.id.rightImage) {
            // Each of the three filter buttons is blocked by the same no-notes check before its
            // dialog is built.
            if (presenter.hasNoNotes()) {
                ToastUtils.showTextToastLong(this, "没有笔记能够导出哦");
                return;
            }

            // Created once and reused; the initial range from the presenter is set only at
            // creation, so later openings show whatever the dialog itself holds.
            if (exportDialog == null) {
                exportDialog = new DatePickerDialog(this);
                exportDialog.setDateListener((startTime, endTime) -> applyRange(startTime, endTime));
                exportDialog.setTimeRange(presenter.getStartTime(), presenter.getEndTime());
            }

            exportDialog.show();
        } else if (view.getId() == R.id.firstButtonText) {
            if (presenter.hasNoNotes()) {
                ToastUtils.showTextToastLong(this, "没有笔记能够导出哦");
                return;
            }

            if (bookDialog == null) {
                bookDialog = new BookMultiSelectDialog(this);
                bookDialog.setOnDismissListener(dialog -> onBookDialogDismissed(dialog));
            }

            bookDialog.show();
        } else if (view.getId() == R.id.buttonText) {
            if (presenter.hasNoNotes()) {
                ToastUtils.showTextToastLong(this, "没有笔记能够导出哦");
                return;
            }

            if (sortDialog == null) {
                sortDialog = new SelectSortDialog(this);
                sortDialog.setClickListeners(view1 -> onSortOptionClicked(view1));
            }

            sortDialog.show();
        } else if (view.getId() == R.id.backText) {
            ToastUtils.showTextToastLong(this, "更多纸张正在开发中");
        } else if (view.getId() == R.id.button) {
            // The VIP check comes first, so a user without export rights goes to the VIP screen
            // even when the selection is empty.
            if (!presenter.isExportAllowed()) {
                VIPActivity.launch(this, false, 8);
                return;
            }

            if (presenter.isSelectionEmpty()) {
                ToastUtils.showTextToastLong(this, "所选范围没有笔记能够导出哦");
                return;
            }

            // The loading indicator stays until a PDF event reaches onEventMainThread(PDF);
            // startExport itself returns no result.
            showLoading2();
            ExportWebView webView = binding.exportWebView;
            ExportPresenter exportPresenter = presenter;
            ExportManager.startExport(webView, "", exportPresenter.startTime, exportPresenter.endTime, exportPresenter.getNotes(), presenter.ascending);
        } else if (view.getId() == R.id.export_share) {
            // Resets the book filter; the dialog's selection is cleared too (if the dialog was
            // ever built) so reopening it matches the presenter.
            presenter.resetFilter();

            if (bookDialog != null) {
                bookDialog.clearSelection();
            }

            binding.shareImage.setVisibility(View.GONE);
            binding.backImage.setVisibility(View.VISIBLE);
            binding.labelOne.setText(presenter.getBookText());
            presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity, and the
        // export web view is released with the page.
        EventBus.getDefault().unregister(this);
        binding.exportWebView.destroyWebView();
    }

    @Subscribe
    public void onEventMainThread(Order order) {
        if (isDestroyed()) return;

        // Uses the user stored by onUserLoaded and the VIP type carried by the order.
        VipUtils.grantVip(presenter.user, order.getVipType());
    }

    @Subscribe
    public void onEventMainThread(PDF pdf) {
        if (isDestroyed()) return;

        // A PDF event marks the end of an export, so the loading shown by the export button is
        // dismissed and the list reloaded.
        dismissLoading();
        presenter.refresh();
    }
}
