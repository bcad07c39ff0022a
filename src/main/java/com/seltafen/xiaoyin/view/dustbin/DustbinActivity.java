/*
 * Shows the trash screen. It puts a fresh DustbinFragment into the content frame and starts a
 * DustbinLoadTask built around that fragment. The back image closes the screen. The menu image
 * opens a DustbinMoreActionDialog, and its clear-all and restore-all choices each open a MsgDialog
 * before the matching load-task call runs. The more-action dialog is built on the first menu tap
 * and reused after that.
 */
package com.seltafen.xiaoyin.view.dustbin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.ThemeFrameBinding;
import app.presenter.DustbinLoadTask;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;

public class DustbinActivity extends BaseActivity implements View.OnClickListener {
    public ThemeFrameBinding binding;

    /**
     * Created in initViews. The confirm handlers call it, so they depend on initViews having
     * already run.
     */
    public DustbinLoadTask loadTask;

    public DustbinMoreActionDialog moreActionDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, DustbinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ThemeFrameBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {
        // Existing fragments are removed first, so only the new DustbinFragment occupies
        // frame_content.
        removeAllFragments();
        DustbinFragment fragment = DustbinFragment.newInstance();
        switchFragment(R.id.frame_content, fragment);
        binding.image.setOnClickListener(this);
        findViewById(R.id.menu_image).setOnClickListener(this);
        // The task gets the fragment, which implements DustbinCallback and so receives the
        // clear-all and restore-all results.
        loadTask = new DustbinLoadTask(fragment);
        loadTask.start();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image) {
            this.onBackPressed();
        } else if (view.getId() == R.id.menu_image) {
            // The dialog and its listener are built only on the first menu tap, and later taps
            // show the same instance. As a result, the anonymous listener is created once.
            if (moreActionDialog == null) {
                moreActionDialog = new DustbinMoreActionDialog(this);
                moreActionDialog.setListener(new DustbinMoreActionDialog.ActionListener() {
                    @Override
                    public void onClearAll() {
                        MsgDialog dialog = new MsgDialog(DustbinActivity.this);
                        dialog.setDescription(AppResources.getStringById(R.string.dustbin_clear_all_desc));
                        dialog.setTitle(AppResources.getStringById(R.string.dustbin_clear_all2));
                        // Clearing runs from the MsgDialog's negative listener, so nothing is
                        // deleted when the dialog merely appears or is dismissed some other way.
                        dialog.setNegativeListener(vv -> confirmClearAll(vv));
                        dialog.setPositiveText(AppResources.getStringById(R.string.dustbin_restore02));
                        dialog.setMessage(AppResources.getStringById(R.string.dialog_cancel));
                        dialog.setPositiveTextColor(AppResources.getColorById(R.color.global_primary_color));
                        dialog.show();
                    }

                    @Override
                    public void onRestoreAll() {
                        MsgDialog dialog = new MsgDialog(DustbinActivity.this);
                        dialog.setDescription(AppResources.getStringById(R.string.dustbin_restore_all_desc));
                        dialog.setTitle(AppResources.getStringById(R.string.dustbin_restore_all));
                        // As with clear-all, the restore runs only when the negative-listener
                        // button is pressed.
                        dialog.setNegativeListener(vv -> confirmRestoreAll(vv));
                        dialog.setPositiveText(AppResources.getStringById(R.string.dustbin_clear_all5));
                        dialog.setMessage(AppResources.getStringById(R.string.dialog_cancel));
                        dialog.setPositiveTextColor(AppResources.getColorById(R.color.global_primary_color));
                        dialog.show();
                    }

                    // The view argument comes from the MsgDialog button. Only the load task is
                    // used.
                    private void confirmRestoreAll(View view) {
                        loadTask.restoreAll();
                    }

                    private void confirmClearAll(View view) {
                        loadTask.clearAll();
                    }
                });
            }
            moreActionDialog.show();
        }
    }
}
