/*
 * Runs the main screen: a drag-out side drawer, a diary tab and a statistics tab that take turns
 * in one fragment container, and a book panel whose three-column grid slides down from above the
 * page. The activity is the NotebookView for a NotebookPresenter created in initViews. The
 * presenter loads books, the user, announcements and unread counts, and reports back through the
 * on… and show… callbacks; each of these returns early once the activity is destroyed. Clicks,
 * long clicks and dialog listeners go back into the presenter and the diary fragment, which keeps
 * the adapter's selection and the fragment's current book in step. EventBus events, registered in
 * initViews and unregistered in onDestroy, reload data, reapply the theme, log out or close the
 * screen. Theme and font state kept in ThemeUtils, FontManager and SettingsStore is pushed onto
 * the views again whenever membership or theme changes.
 */
package com.seltafen.xiaoyin.view.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.binding.HomePageBinding2;
import app.font.FontManager;
import app.model.util.UserHolder;
import app.model.util.VipUtils;
import app.notebook.AnnouncementDialog;
import app.notebook.ImageAnnouncementDialog;
import app.notebook.NotebookPresenter;
import app.notebook.NotebookView;
import app.notebook.SpacingItemDecoration;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Announcement;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Order;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.account.AccountActivity;
import com.seltafen.xiaoyin.view.book.BookEditDialog;
import com.seltafen.xiaoyin.view.book.BookSortDialog;
import com.seltafen.xiaoyin.view.dustbin.DustbinActivity;
import com.seltafen.xiaoyin.view.edit.EditActivity;
import com.seltafen.xiaoyin.view.export.ExportActivity;
import com.seltafen.xiaoyin.view.home.count.CountFragment;
import com.seltafen.xiaoyin.view.home.diary.DiaryFragment;
import com.seltafen.xiaoyin.view.invite.InviteActivity;
import com.seltafen.xiaoyin.view.message.MessageActivity;
import com.seltafen.xiaoyin.view.preference.PreferenceActivity;
import com.seltafen.xiaoyin.view.setting.SettingActivity;
import com.seltafen.xiaoyin.view.theme.ThemeActivity1;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.view.welcome.WelcomeActivity;
import com.seltafen.xiaoyin.widget.DragLayout;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity implements NotebookView, View.OnClickListener {

    /**
     * Assigned in getViewBinding. Every view access in this class goes through it, so it has to be
     * set before initViews or initData touch any view.
     */
    public HomePageBinding2 binding;

    /**
     * Created in initViews and reused every time the first tab is chosen again. Many handlers use
     * it without a null check, so they rely on initViews having run.
     */
    public DiaryFragment diaryFragment;

    /*统计fragment*/
    public CountFragment countFragment;

    /**
     * Backs the three-column book grid. Its selected position is kept matched to the book that
     * diaryFragment shows.
     */
    public BookAdapter bookAdapter;

    /**
     * Created in initViews. The EventBus handler and onAppForeground test it for null before use;
     * the other callbacks assume it exists.
     */
    public NotebookPresenter presenter;

    /**
     * Shared by adding and editing a book. It is built once in ensureBookEditDialog, and onDestroy
     * dismisses and clears it if it is still showing.
     */
    public BookEditDialog bookEditDialog;

    /**
     * Built once on the first qualifying long click, together with its listener, then rebound to
     * each new book and position.
     */
    public BookSelectActionDialog bookSelectActionDialog;

    public SelectDeleteBookDialog selectDeleteBookDialog;

    public BookSortDialog bookSortDialog;

    /**
     * Time in ms of the back press that showed the exit hint. A second press within 1500 ms leaves
     * for the home screen.
     */
    public long lastBackPressTime;

    public AnnouncementDialog announcementDialog;

    public ImageAnnouncementDialog imageAnnouncementDialog;

    public MsgDialog announcementMsgDialog;

    public GuideAnnouncementDialog guideAnnouncementDialog;

    /**
     * Read from the launch intent in initViews. While it is true, the home data load is held back,
     * both in initViews and in onAppForeground. Either button of the new-user offer dialog sets it
     * back to false.
     */
    public boolean isFromNewUser;

    /**
     * 0 while the diary tab is shown, 1 while the statistics tab is shown. onClick sets it, and
     * showVipPrompt reads it to re-select the same tab after resetting the theme.
     */
    public int currentTab = 0;

    /**
     * Created on the first showVipPrompt call and reused after that; onDestroy dismisses and
     * clears it only if it is showing.
     */
    public VipDialog vipDialog;
    /**
     * Passes the new-user flag that initViews reads from the intent. startNormal always passes false.
     */
    public static void startWithNewUser(Context context, boolean isFromNewUser) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The key must match the one initViews reads with getBooleanExtra.
        intent.putExtra("isFromNewUser", isFromNewUser);
        context.startActivity(intent);
    }

    /**
     * Wired as the offer dialog's positive listener. Clearing the flag lets later onAppForeground
     * calls load home data again. The stored show-new-user mark is already set before the dialog
     * opens.
     */
    private void onNewUserOfferDismissed(View v) {
        isFromNewUser = false;
        SettingsStore.getInstance().setShowNewUser(true);
    }

    /**
     * Wired as the offer dialog's negative listener. It opens the membership screen with 9 as the
     * launch code and clears the flag just as the other button does.
     */
    private void onNewUserOfferAccepted(View v) {
        VIPActivity.launch(this, false, 9);
        isFromNewUser = false;
    }

    /**
     * Run through a post from initViews, so the views already have measured heights here. Pushes
     * the header, flag and status frames below the status bar and parks the card frame one full
     * height above its place. When the drawer menu is taller than the drawer, it shrinks the menu
     * to fit and spaces the items out again.
     */
    private void adjustLayout() {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) binding.linearOne.getLayoutParams();
        params1.topMargin = DeviceUtils.dpToPx(this, 20f) + DeviceUtils.getStatusBarHeight(this);
        binding.linearOne.setLayoutParams(params1);
        FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) binding.flagFrame.getLayoutParams();
        params3.topMargin = DeviceUtils.dpToPx(this, 80f) + DeviceUtils.getStatusBarHeight(this);
        binding.flagFrame.setLayoutParams(params3);
        // The hidden book panel is kept at translationY equal to minus its height. showBookPanel
        // animates it to 0, hideBookPanel animates it back, and onBackPressed and onClick treat
        // translationY == 0 as meaning the panel is open.
        binding.cardFrame.setTranslationY(-binding.cardFrame.getHeight());
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) binding.statusFrame.getLayoutParams();
        params2.topMargin = DeviceUtils.dpToPx(this, 80f) + DeviceUtils.getStatusBarHeight(this);
        binding.statusFrame.setLayoutParams(params2);

        // If the menu already fits inside the drawer, the layout's own spacing is kept.
        if (binding.menuLinear.getHeight() <= binding.drawerFrame.getHeight()) {
            return;
        }

        FrameLayout.LayoutParams pparams = (FrameLayout.LayoutParams) binding.menuLinear.getLayoutParams();
        pparams.height = binding.drawerFrame.getHeight();
        binding.menuLinear.setLayoutParams(pparams);

        binding.menuLinear.setMinimumHeight(binding.drawerFrame.getHeight());
        // Worked example: drawer 1600 px, item height 200 px, 19 dp = 50 px gives (1600 - 1000 -
        // 50) / 4 = 137 px of gap. Integer division drops the remainder. The formula assumes five
        // children, all as tall as menuItemOne.
        int dh = binding.menuItemOne.getHeight();
        // spread the five menu items evenly over the remaining drawer height
        int av = ((binding.drawerFrame.getHeight() - (dh * 5) - DeviceUtils.dpToPx(getApplicationContext(), 19f)) / 4);
        // The first child gets the 19 dp that the formula set aside, and each later child gets the
        // shared gap av.
        for (int i = 0; i < binding.menuLinear.getChildCount(); i++) {
            View view = binding.menuLinear.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = i == 0 ? DeviceUtils.dpToPx(getApplicationContext(), 19f) : av;
            view.setLayoutParams(params);
        }

    }

    /**
     * Tapping the dim mask closes the drawer with animation. If the drawer already reports Close,
     * the mask is only hidden, because no onClose callback will come to hide it.
     */
    private void onMaskClick(View v) {
        if (binding.dragLayout.getStatus() == DragLayout.Status.Close) {
            binding.dividerOne.setVisibility(View.GONE);
            return;
        }
        binding.dragLayout.close(true);
    }

    /**
     * Ignored while the book panel is animating, so a switch cannot start mid-slide. The adapter's
     * selected cell is moved before diaryFragment is given the book. A tap that yields no book
     * does nothing.
     */
    private void onBookClick(View v, int position, long id) {
        if (diaryFragment != null && diaryFragment.isAnimating()) {
            return;
        }

        final Book book = bookAdapter.getItem(position);

        if (book == null) {
            return;
        }

        bookAdapter.setSelectedPosition(position);
        diaryFragment.selectBook(book);
        AnalyticsUtils.trackEventWithLabel(this, "book_switch", book.getName());
    }

    /**
     * Returns false only while the panel is animating; otherwise it consumes the long click even
     * when no menu is shown. The action dialog and its listener are built once, so every callback
     * has to use the book and position passed into it, not values captured from the first call.
     */
    private boolean onBookLongClick(View v, int position, long id) {
        if (diaryFragment != null && diaryFragment.isAnimating()) {
            return false;
        }

        if (bookSelectActionDialog == null) {
            bookSelectActionDialog = new BookSelectActionDialog(this);
            bookSelectActionDialog.setListener(new BookSelectActionDialog.ActionListener() {

                @Override
                public void onCancel() {
                    // The action dialog's onCancel opens the sort dialog. It is built once, and
                    // when a sort finishes the presenter's default selection is reset and the book
                    // list reloaded.
                    AnalyticsUtils.trackEventWithLabel(HomeActivity.this, "book_menu_choice", "排序");
                    if (bookSortDialog == null) {
                        bookSortDialog = new BookSortDialog(HomeActivity.this);
                        bookSortDialog.setFinishListener(() -> refreshAfterSort());
                    }
                    bookSortDialog.show();
                }

                @Override
                public void onDelete(Book book, int position) {
                    // Both delete-dialog callbacks remove the book from the presenter,
                    // diaryFragment and the adapter; they differ only in the boolean given to
                    // deleteBook. When the removed cell is the selected one, the selection moves
                    // to position 0 before removeItem shifts the cells after it.
                    if (selectDeleteBookDialog == null) {
                        selectDeleteBookDialog = new SelectDeleteBookDialog(HomeActivity.this);
                        selectDeleteBookDialog.setListener(new SelectDeleteBookDialog.DeleteListener() {
                            @Override
                            public void onDelete(Book book, int position) {
                                presenter.deleteBook(book, true);
                                diaryFragment.removeBook(book);
                                if (position == bookAdapter.getSelectedPosition()) {
                                    bookAdapter.setSelectedPosition(0);
                                }
                                bookAdapter.removeItem(position);
                            }

                            @Override
                            public void onEdit(Book book, int position) {
                                presenter.deleteBook(book, false);
                                diaryFragment.removeBook(book);
                                if (position == bookAdapter.getSelectedPosition()) {
                                    bookAdapter.setSelectedPosition(0);
                                }
                                bookAdapter.removeItem(position);
                            }
                        });
                    }
                    // Rebinding on each call lets the single delete-dialog listener get the
                    // current book and position back in its callbacks.
                    selectDeleteBookDialog.bindBook(book, position);
                    selectDeleteBookDialog.show();
                    AnalyticsUtils.trackEventWithLabel(HomeActivity.this, "book_menu_choice", "删除");

                }

                private void refreshAfterSort() {
                    // The default selection is reset first, then the list is reloaded, and
                    // onBooksLoaded applies the position the presenter returns.
                    presenter.resetSelectDefault();
                    presenter.refreshBookList();
                }

                @Override
                public void onEdit(Book book, int position) {
                    // Binding book and position here lets the save listener's onUpdate receive the
                    // same pair, which it uses to update the right adapter cell.
                    AnalyticsUtils.trackEventWithLabel(HomeActivity.this, "book_menu_choice", "修改");
                    ensureBookEditDialog();
                    bookEditDialog.bindBook(book, position);
                    bookEditDialog.show();
                }

            });
        }

        final Book book = bookAdapter.getItem(position);

        // The menu opens only for a book with a non-empty localId other than "-1". Any other cell
        // gets no dialog, but the long click is still consumed.
        if (book != null && !TextUtils.isEmpty(book.getLocalId()) && !"-1".equals(book.getLocalId())) {
            AnalyticsUtils.trackEvent(this, "book_menu");
            bookSelectActionDialog.bindBook(book, position);
            bookSelectActionDialog.show();
        }
        return true;
    }

    /**
     * Opens the same dialog used for editing with only its title changed. Saving then goes to
     * onCreate in the listener set by ensureBookEditDialog.
     */
    private void onAddBookClick(View v) {
        if (diaryFragment != null && diaryFragment.isAnimating()) {
            return;
        }
        ensureBookEditDialog();
        bookEditDialog.setTitle("添加本子");
        bookEditDialog.show();
        AnalyticsUtils.trackEventWithLabel(this, "book_add", presenter.isVip() ? "会员" : "非会员");
    }

    /**
     * Runs 80 ms after a type-1000 event, so the activity may already be gone; in that case
     * nothing happens. Otherwise the presenter is asked to schedule an unread-count refresh.
     */
    private void refreshAfterDiaryChange() {
        if (isDestroyed()) {
            return;
        }
        if (presenter != null) {
            presenter.scheduleUnreadRefresh();
        }
    }

    /**
     * Wired as the rating dialog's negative listener. It opens the store through openMarket and
     * records markWelcomeShown in SettingsStore.
     */
    private void onRateClick(View v) {
        openMarket();
        SettingsStore.getInstance().markWelcomeShown();
    }

    /**
     * Negative button of the type-3 announcement dialog. The URL is opened only if the
     * announcement has a non-empty one.
     */
    private void onAnnouncementConfirm(Announcement announcement, View v) {
        if (!TextUtils.isEmpty(announcement.getUrl())) {
            openUrl(announcement.getUrl());
        }
    }

    /**
     * Callback of the guide dialog. Type 2 opens a customer-service chat through IWXAPI, using the
     * corp id and URL from the presenter's user, but only if the installed client reports a
     * support level at or above the threshold; otherwise it shows a toast. Type 1 opens its URL
     * when one is set. Any other type does nothing.
     */
    private void onAnnouncementAction(Announcement announcement) {
        if (announcement.getType() == 2) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            if (api.getWXAppSupportAPI() >= 671090490)
            {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                //企业ID
                req.corpId = presenter.user.getAppKFId();
                //客服URL
                req.url = presenter.user.getAppKFUrl();
                api.sendReq(req);
            }
            else
            {
                ToastUtils.showTextToastLong(this, "当前版本不支持唤起微信客服");
            }
            return;
        }
        if (announcement.getType() == 1 && !TextUtils.isEmpty(announcement.getUrl())) {
            openUrl(announcement.getUrl());
        }
    }

    /**
     * Opens the membership screen with launch code 15, then dismisses the prompt that fired this.
     */
    private void onVipDialogConfirm(View v) {
        VIPActivity.launch(this, false, 15);
        vipDialog.dismiss();
    }

    /**
     * Also used by the night-mode toggle in onClick, which finishes this screen and starts it
     * again so the new mode takes effect.
     */
    public static void startNormal(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("isFromNewUser", false);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        // Keeps the inflated binding in the field that every other method reads.
        binding = HomePageBinding2.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Opens the book panel. The nav bar and the add button frame fade out and the card frame
     * slides to translationY 0, each over 360 ms. The animating flag is set before the animations
     * start and cleared only when the card slide ends, so book clicks, long clicks and add are
     * ignored while it runs.
     */
    public void showBookPanel() {
        diaryFragment.setAnimating(true);
        binding.navBar.clearAnimation();
        // A ViewPropertyAnimator keeps its listener for later animations, so each panel method
        // sets a fresh one to replace the other method's listener.
        binding.navBar.animate().alpha(0f).setDuration(360L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.navBar.setVisibility(View.GONE);
            }
        }).start();
        binding.radiusFrame.clearAnimation();
        binding.radiusFrame.animate().alpha(0f).setDuration(360L).start();
        binding.cardFrame.setVisibility(View.VISIBLE);
        binding.cardFrame.animate().translationY(0f).setDuration(360L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                diaryFragment.setAnimating(false);
            }
        }).start();
    }

    @Override
    public void showAnnouncement(Announcement mAnnouncement) {
        if (isDestroyed()) {
            return;
        }
        if (mAnnouncement.getType() == 3) {
            if (announcementMsgDialog == null) {
                announcementMsgDialog = new MsgDialog(this);
                announcementMsgDialog.setDismissible(false);
                announcementMsgDialog.setGradientVisible(true);
            }
            // The fields are mapped across slots: the title goes to the description, the content
            // to the title, the left button text to the message slot and the right button text to
            // the positive button.
            announcementMsgDialog.setDescription(mAnnouncement.getTitle())
                    .setTitle(mAnnouncement.getContent())
                    .setMessage(mAnnouncement.getLeftButtonText())
                    .setPositiveText(mAnnouncement.getRightButtonText())
                    .setNegativeListener(v -> onAnnouncementConfirm(mAnnouncement, v))
                    .show();
            return;
        }

        if (mAnnouncement.getType() == 1 || mAnnouncement.getType() == 2) {
            if (guideAnnouncementDialog == null) {
                guideAnnouncementDialog = new GuideAnnouncementDialog(this);
                guideAnnouncementDialog.setOnActionListener(announcement -> onAnnouncementAction(announcement));
            }
            guideAnnouncementDialog.bind(mAnnouncement).show();
            return;
        }

        if (TextUtils.isEmpty(mAnnouncement.getLeftButtonText()) && TextUtils.isEmpty(mAnnouncement.getRightButtonText())) {
            if (imageAnnouncementDialog == null) {
                imageAnnouncementDialog = new ImageAnnouncementDialog(this);
            }
            imageAnnouncementDialog.bind(mAnnouncement).show();
            return;
        }
        if (announcementDialog == null) {
            announcementDialog = new AnnouncementDialog(this);
        }
        announcementDialog.bind(mAnnouncement).show();
    }

    /**
     * Moves v one width to the right, then animates it back to 0. offset is the duration in ms, so
     * onOpen staggers the drawer items from 180 to 390 ms.
     */
    public final void slideIn(View v, int offset) {
        v.clearAnimation();
        v.setTranslationX(v.getWidth());
        v.animate().translationX(0f).setDuration(offset).start();
    }

    /**
     * Closes the book panel, the reverse of showBookPanel. It also asks the presenter to reload
     * the book list, and slides the card frame back up to minus its height.
     */
    public void hideBookPanel() {
        diaryFragment.setAnimating(true);
        presenter.refreshBookList();
        binding.navBar.clearAnimation();
        binding.navBar.setVisibility(View.VISIBLE);
        binding.navBar.animate().alpha(1.0f).setDuration(360L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.navBar.setVisibility(View.VISIBLE);
            }
        }).start();
        binding.radiusFrame.animate().alpha(1f).setDuration(360L).start();
        binding.cardFrame.setVisibility(View.VISIBLE);
        binding.cardFrame.animate().translationY(-binding.cardFrame.getHeight()).setDuration(360L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                diaryFragment.setAnimating(false);
            }
        }).start();
    }

    /**
     * Reapplies the current theme to each themed text view. It runs at start-up and again in
     * showVipPrompt after the user font has been cleared.
     */
    public final void refreshTextTheme() {
        /*更新控件颜色*/
        binding.textEight.refreshTheme();
        binding.textTwo.refreshTheme();
        binding.textThree.refreshTheme();
        binding.textFour.refreshTheme();
        binding.textFive.refreshTheme();
        binding.textSix.refreshTheme();
        binding.textSeven.refreshTheme();
        /*底部按钮*/
        binding.textOne.refreshTheme();
        binding.textNine.refreshTheme();
        binding.textTen.refreshTheme();
    }

    /**
     * Marks the statistics tab as active: iconOne takes the theme color, iconTwo the highlight
     * color, and the diary tab's icons take the shadow color. tintNotebookTabIcons does the
     * opposite.
     */
    public final void tintCountTabIcons() {
        /*更新控件颜色*/
        tintImageViewsWithStateList(
                ThemeUtils.getShadowColor(),
                binding.iconSix,
                binding.iconFive
        );

        tintImageViewsWithStateList(
                AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()),
                binding.iconOne
        );

        tintImageViewsWithStateList(
                AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()),
                binding.iconTwo
        );
    }

    public final void tintNotebookTabIcons() {
        /*更新控件颜色*/
        tintImageViewsWithStateList(
                ThemeUtils.getShadowColor(),
                binding.iconOne,
                binding.iconTwo
        );

        tintImageViewsWithStateList(
                AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()),
                binding.iconFive
        );

        tintImageViewsWithStateList(
                AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()),
                binding.iconSix
        );
    }

    /**
     * Fills the drawer header from presenter.user, then styles the membership section for one of
     * three states: lifetime member, member with an end date, or non-member. The invite badge
     * shows only when the user's activity info carries a non-empty invite key.
     */
    public final void updateUserInfo() {
        XYApplication.glideManager.load(presenter.user.getAvatarUrl()).into(binding.avatarView);
        binding.textEight.setText(presenter.user.getNickname());

        if (presenter.isVip()) {

            // A current member clears the over-date flag that showVipPrompt sets.
            SettingsStore.getInstance().setVipShowOverDate(false);

            if (VipUtils.isLifetimeVip(presenter.user)) {
                binding.badgeFrame.setVisibility(View.GONE);
                binding.sectionLinear.setBackgroundResource(R.drawable.shape_bg);
                binding.textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                binding.textTwo.setFakeBoldText(true);
                binding.textTwo.setText("永久会员");
            } else {

                if (presenter.user.getActivityInfo() != null && !TextUtils.isEmpty(presenter.user.getActivityInfo().getInviteKeyValue())) {
                    binding.badgeFrame.setVisibility(View.VISIBLE);
                } else {
                    binding.badgeFrame.setVisibility(View.GONE);
                }
                binding.sectionLinear.setBackgroundResource(R.drawable.shape_bg1);
                binding.textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                binding.textTwo.setFakeBoldText(false);
                // Shows the end date as formatted by DateUtils.formatDate, followed by the expiry
                // suffix.
                binding.textTwo.setText(String.format("%s到期", DateUtils.formatDate(presenter.user.getVipEndDate())));
            }
        } else {

            if (presenter.user.getActivityInfo() != null && !TextUtils.isEmpty(presenter.user.getActivityInfo().getInviteKeyValue())) {
                binding.badgeFrame.setVisibility(View.VISIBLE);
            } else {
                binding.badgeFrame.setVisibility(View.GONE);
            }

            // A non-member whose theme has non-zero flags is moved to the default theme. The new
            // theme is saved and the root view is redrawn.
            if (ThemeUtils.getCurrentTheme().getFlags() != 0) {
                ThemeUtils.setCurrentTheme(ThemeUtils.createDefaultTheme());
                SettingsStore.getInstance().saveTheme(ThemeUtils.getCurrentTheme());
                binding.getRoot().invalidate();
            }

            binding.sectionLinear.setBackgroundResource(R.drawable.shape_bg2);
            binding.textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            binding.textTwo.setFakeBoldText(true);
            binding.textTwo.setText("开通会员");

        }

        // This final check hides the badge whenever no invite key is present, whichever branch ran
        // above.
        if (presenter.user.getActivityInfo() == null || TextUtils.isEmpty(presenter.user.getActivityInfo().getInviteKeyValue())) {
            binding.badgeFrame.setVisibility(View.GONE);
        }

    }

    @Override
    public void onUserLoaded(User user) {
        if (isDestroyed()) {
            return;
        }
        presenter.setUser(user);
        updateUserInfo();
        diaryFragment.bindUser(user);
    }

    @Override
    public void showVipPrompt(String message) {
        if (isDestroyed()) {
            return;
        }
        SettingsStore.getInstance().setVipShowOverDate(true);
        if (vipDialog == null) {
            // The message is set only when the dialog is first built; later calls show it with
            // that first message.
            vipDialog = new VipDialog(this).setMessage(message)
                    .setConfirmClickListener(v -> onVipDialogConfirm(v));
        }

        if (ThemeUtils.getCurrentTheme().getFlags() == 1) {
            ThemeUtils.setCurrentTheme(ThemeUtils.createDefaultTheme());
            SettingsStore.getInstance().saveTheme(ThemeUtils.createDefaultTheme());
            binding.themeView.setTheme(ThemeUtils.createDefaultTheme(), false);
            binding.getRoot().invalidate();
            // performClick runs the matching tab branch of onClick again, which re-tints the icons
            // and switches the fragment back in. That branch returns early while the book panel is
            // open.
            if (currentTab == 1) {
                /*当前显示的是统计界面*/
                binding.statusFrame.setVisibility(View.VISIBLE);
                binding.menuFrameOne.performClick();
            } else {
                binding.menuFrameTwo.performClick();
            }
            setNavigationBarColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getTabColor()));
            /*顶部控件*/
            binding.navBar.refreshColors();
            binding.radiusFrame.invalidate();

        }
        SettingsStore.getInstance().clearFontForUser();
        FontManager.forgetCurrentFont();
        FontManager.clearTypefaceCache();
        refreshTextTheme();
        binding.getRoot().invalidate();

        if (diaryFragment != null) {
            diaryFragment.refreshAdapter();
            diaryFragment.resetViewStates();
        }

        if (countFragment != null) {
            countFragment.resetViews();
        }

        // FontManager.endUpdating runs 20 ms later from the root view's queue. onResume follows
        // the same pattern.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                FontManager.endUpdating();
            }
        }, 20L);
        vipDialog.show();
    }

    @Override
    public void onBookChanged(Book book, int position) {
        if (isDestroyed()) {
            return;
        }
        // Redraws just the one cell at the position the presenter reports.
        bookAdapter.notifyItemChangedSafely(position);
    }

    @Override
    public void onBooksLoaded(List<Book> books, int position) {
        if (isDestroyed()) {
            return;
        }
        bookAdapter.setItems(books);
        if (position < 0) {
            return;
        }
        bookAdapter.setSelectedPosition(position);
    }

    @Override
    public void onBookAdded(Book book) {
        if (isDestroyed()) {
            return;
        }
        bookAdapter.addItem(book);
    }

    @Override
    public void onShowError(String ex) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this, ex);
    }

    @Override
    public void onShowMessage(String message) {
        if (isDestroyed()) {
            return;
        }
        ToastUtils.showTextToastLong(this, message);
    }

    @Override
    public void onUnreadCountChanged(int count) {
        if (isDestroyed()) {
            return;
        }
        diaryFragment.setCountVisible(count);
        binding.textThree.setText(String.valueOf(count));
        binding.textThree.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private void openDrawer() {
        binding.dragLayout.open(true);
    }

    /**
     * Opens the drawer 50 ms later through the avatar view's message queue.
     */
    public void openDrawerDelayed() {
        binding.avatarView.postDelayed(() -> openDrawer(), 50L);
    }

    @Override
    public void showRatingDialog() {
        if (isDestroyed()) {
            return;
        }
        new MsgDialog(this)
                .setDescription("")
                .setTitle("知音如不赏，归卧故山丘。\n即使寥寥数笔，却是我们持续完善小隐的最大动力。")
                .setDismissible(false).setGradientVisible(true).setNegativeListener(v -> onRateClick(v))
                .setPositiveListener(v -> onRateLater(v)).setPositiveText("去好评").setMessage("下次再说").show();
    }

    /**
     * Stores getAddNewDiaryCount as the count to ignore. It is static because it touches only
     * SettingsStore.
     */
    public static void onRateLater(View v) {
        SettingsStore.getInstance().setIgnoreEvaluateNoteCount(SettingsStore.getInstance().getAddNewDiaryCount());
    }

    @Override
    public void initData() {
        refreshTextTheme();
        updateUserInfo();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        // Defaults to false when the intent lacks the extra, as it does for any launch other than
        // startWithNewUser.
        isFromNewUser = getIntent().getBooleanExtra("isFromNewUser", false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "xy_android", UMConfigure.DEVICE_TYPE_PHONE, null);

        // Dark mode is worked out before the backgrounds and avatar images below are chosen from
        // it.
        ThemeUtils.initDarkMode();

        binding.menuFrameThree.setBackgroundResource(ThemeUtils.isDarkMode() ? R.drawable.item_touch_white : R.drawable.item_touch_black);
        binding.sectionFrame.setBackgroundResource(ThemeUtils.isDarkMode() ? R.drawable.item_vip_white : R.drawable.item_vip_black);
        if (ThemeUtils.isDarkMode()) {
            binding.statusFrame.setBackgroundResource(R.drawable.item_vip_warn_night);
        } else {
            binding.statusFrame.setBackgroundResource(R.drawable.item_vip_warn_day);
        }
        // Registered here and unregistered in onDestroy; both onEventMainThread overloads receive
        // events only between those two calls.
        EventBus.getDefault().register(this);
        if (ThemeUtils.isDarkMode()) {
            binding.iconThree.setImageResource(R.drawable.avatar_night);
        } else {
            binding.iconThree.setImageResource(R.drawable.avatar_day);
        }

        presenter = new NotebookPresenter(this);
        presenter.refreshBookList();

        // The offer appears once: the stored show-new-user mark is written before the dialog
        // opens. While it is up, loadHomeData is skipped; otherwise the flag is cleared and home
        // data loads at once.
        if (isFromNewUser && !SettingsStore.getInstance().isShowNewUser()) {
            SettingsStore.getInstance().setShowNewUser(true);
            new MsgDialog(this).setGradientVisible(true).setDescription("新用户优惠").setTitle("新用户限时优惠来啦～\n" +
                            "现在起[24小时]内拥有升级会员优惠：\n" +
                            "半年会员：38元-->29.0元\n" +
                            "一年会员：58元-->49.0元\n" +
                            "永久会员：99元-->79.0元\n" +
                            "心动不如行动，享受这份优惠吧~")
                    .setMessage("错过就没了").setPositiveText("马上抢购")
                    .setPositiveListener(v -> onNewUserOfferDismissed(v)).setNegativeListener(v -> onNewUserOfferAccepted(v)).setDismissible(false).show();
        } else {
            isFromNewUser = false;
            presenter.loadHomeData();
        }

        verifyLoginSession(presenter.user);

        // Removes any fragments still in the manager, then switches a fresh diaryFragment into the
        // container.
        removeAllFragments();
        setSwipeBackEnabled(false);
        diaryFragment = DiaryFragment.newInstance();
        switchFragment(R.id.fragment_container, diaryFragment);

        // Posted so that adjustLayout reads heights after the first layout pass.
        binding.avatarView.post(() -> adjustLayout());
        binding.dividerOne.setOnClickListener(v -> onMaskClick(v));

        binding.dragLayout.setDragListener(new DragLayout.DragListener() {
            @Override
            public void onOpen(DragLayout.Direction direction) {
                // The mask becomes visible, then the drawer items and badge slide in one after
                // another.
                binding.dividerOne.setVisibility(View.VISIBLE);
                slideIn(binding.menuItemOne, 180);
                slideIn(binding.menuItemTwo, 230);
                slideIn(binding.menuItemThree, 280);
                slideIn(binding.menuItemFour, 310);
                slideIn(binding.menuItemFive, 360);
                slideIn(binding.badgeFrame, 390);
            }

            @Override
            public void onClose() {
                binding.dividerOne.setVisibility(View.GONE);
            }

            @Override
            public void onDrag(float percent) {
                // The mask's alpha follows the drag but stops at 0.35; for example, 0.8 becomes
                // 0.35. onBackPressed treats any alpha above 0 as an open drawer.
                if (percent >= 0.35f) {
                    percent = 0.35f;
                }
                binding.dividerOne.setAlpha(percent);
            }

            @Override
            public void onDragStart() {

            }
        });

        // The tab buttons, membership section, drawer items and several icons all share onClick,
        // which chooses an action by view id.
        binding.radiusFrame.setOnClickListener(this);
        binding.menuFrameTwo.setOnClickListener(this);
        binding.menuFrameOne.setOnClickListener(this);
        binding.sectionLinear.setOnClickListener(this);

        binding.menuItemOne.setOnClickListener(this);
        binding.menuItemTwo.setOnClickListener(this);
        binding.menuItemThree.setOnClickListener(this);
        binding.badgeFrame.setOnClickListener(this);
        binding.menuItemFour.setOnClickListener(this);
        binding.menuItemFive.setOnClickListener(this);
        binding.iconSeven.setOnClickListener(this);
        binding.iconFour.setOnClickListener(this);
        bookAdapter = new BookAdapter(this);
        // Three columns, with spacing between cells added by SpacingItemDecoration.
        binding.listView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.listView.setAdapter(bookAdapter);
        binding.listView.addItemDecoration(new SpacingItemDecoration());
        bookAdapter.setItemClickListener((v, position, id) -> onBookClick(v, position, id));
        bookAdapter.setItemLongClickListener((v, position, id) -> onBookLongClick(v, position, id));
        binding.iconEight.setOnClickListener(v -> onAddBookClick(v));
        binding.avatarView.setOnClickListener(this);

        tintNotebookTabIcons();
    }

    /**
     * Builds the shared add/edit dialog once. onUpdate passes the change to the presenter and,
     * when the edited book equals diaryFragment's current book, copies the name and color into it
     * and refreshes. onCreate picks a sort key and asks the presenter to add the book.
     */
    public final void ensureBookEditDialog() {
        if (bookEditDialog == null) {
            bookEditDialog = new BookEditDialog(this);
            bookEditDialog.setSaveListener(new BookEditDialog.SaveListener() {
                @Override
                public void onUpdate(Book book, int pos, String bid, String name, String colorHex) {
                    presenter.updateBook(book, bid, name, colorHex, pos);
                    if (diaryFragment != null) {
                        if (book.equals(diaryFragment.getCurrentBook())) {
                            diaryFragment.getCurrentBook().setName(name);
                            diaryFragment.getCurrentBook().setColorHex(colorHex);
                            diaryFragment.refreshCurrentBook();
                        }

                    }
                }

                @Override
                public void onCreate(String bid, String name, String selectColorHex) {
                    AnalyticsUtils.trackEventWithLabel(HomeActivity.this,
                            "book_add_finish",
                            !TextUtils.isEmpty(bid) ? "有封面" : "无封面"
                    );

                    // Sort key: with no last item, or a last item whose sort is 0, the current
                    // time in ms is used. Otherwise it is the last sort minus 10000; for example,
                    // a last sort of 50000 gives 40000.
                    Book lastItem = bookAdapter.getItem(bookAdapter.getItemCount() - 1);
                    if (lastItem == null) {
                        presenter.addBook(bid, name, selectColorHex, System.currentTimeMillis());
                    } else {
                        if (lastItem.getSort() == 0L) {
                            presenter.addBook(bid, name, selectColorHex, System.currentTimeMillis());
                        } else {
                            presenter.addBook(bid, name, selectColorHex, lastItem.getSort() - 10000L);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onAppForeground() {
        if (presenter != null && !isFromNewUser) {
            presenter.loadHomeData();
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.dividerOne.getAlpha() > 0f) {
            binding.dragLayout.close(true);
            return;
        }
        if (binding.cardFrame.getTranslationY() == 0f) {
            diaryFragment.showBookPanel();
            return;
        }

        // Presses at 0 ms and 1200 ms go home; presses at 0 ms and 2000 ms show the hint again.
        // Going home keeps the activity alive, and super.onBackPressed runs only if starting the
        // home intent throws.
        if (System.currentTimeMillis() - lastBackPressTime > 1500L) {
            ToastUtils.showTextToastLong(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            try {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            } catch (Exception e) {
                e.printStackTrace();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.section_linear) {
            VIPActivity.launch(this, false, 1);
        } else if (v.getId() == R.id.menu_frame_two) {
            // Tab switches are ignored while the book panel is open.
            if (binding.cardFrame.getTranslationY() == 0f) {
                return;
            }
            currentTab = 0;
            switchFragment(R.id.fragment_container, diaryFragment);
            tintNotebookTabIcons();
            binding.statusFrame.setVisibility(View.GONE);
        } else if (v.getId() == R.id.menu_frame_one) {
            if (binding.cardFrame.getTranslationY() == 0f) {
                return;
            }
            // The statistics fragment is created on first use. After that, loadStatistics runs
            // only when arriving from the other tab, not on a repeat tap.
            if (countFragment == null) {
                countFragment = CountFragment.newInstance();
            } else {
                if (currentTab != 1) {
                    countFragment.loadStatistics();
                }
            }

            // The membership warning strip shows on the statistics tab only for non-members.
            if (presenter.isVip()) {
                binding.statusFrame.setVisibility(View.GONE);
            } else {
                binding.statusFrame.setVisibility(View.VISIBLE);
            }

            AnalyticsUtils.trackEventWithLabel(HomeActivity.this, "homepage_chart", presenter.isVip() ? "会员" : "非会员");

            currentTab = 1;
            switchFragment(R.id.fragment_container, countFragment);
            tintCountTabIcons();
        } else if (v.getId() == R.id.btn_message) {
            AnalyticsUtils.trackEvent(this, "drawer_message");
            MessageActivity.start(this);
        } else if (v.getId() == R.id.tv_export) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_export", presenter.isVip() ? "会员" : "非会员");
            ExportActivity.start(this);
        } else if (v.getId() == R.id.tv_theme) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_skin", presenter.isVip() ? "会员" : "非会员");
            ThemeActivity1.start(this);
        } else if (v.getId() == R.id.tv_perference) {
            AnalyticsUtils.trackEvent(this, "drawer_prefer");
            PreferenceActivity.start(this);
        } else if (v.getId() == R.id.menu_item_five) {
            AnalyticsUtils.trackEvent(this, "drawer_recycle");
            DustbinActivity.start(this);
        } else if (v.getId() == R.id.tv_setting) {
            AnalyticsUtils.trackEvent(this, "drawer_setting");
            SettingActivity.start(this);
        } else if (v.getId() == R.id.tv_night_mode) {
            // Stores the opposite of the current dark mode and works the mode out again. It then
            // finishes and restarts this screen so every view is built with the new mode.
            SettingsStore.getInstance().setPremiumFlag(!ThemeUtils.isDarkMode());
            ThemeUtils.initDarkMode();
            AnalyticsUtils.trackEventWithLabel(this,
                    "drawer_dark",
                    ThemeUtils.isDarkMode() ? "夜间" : "日间"
            );
            finish();
            startNormal(this);
        } else if (v.getId() == R.id.ll_sync) {
            AnalyticsUtils.trackEvent(this, "drawer_account");
            AccountActivity.launch(this);
        } else if (v.getId() == R.id.radius_frame) {
            AnalyticsUtils.trackEventWithLabel(this, "homepage_add", presenter.isVip() ? "会员" : "非会员");
            // Opens the editor for diaryFragment's current book.
            EditActivity.launchForBook(this, diaryFragment.getCurrentBook());
        } else if (v.getId() == R.id.tv_vip_1) {
            AnalyticsUtils.trackEvent(this, "chart_vip");
            VIPActivity.launch(this, false, 11);
        } else if (v.getId() == R.id.rl_gift) {
            InviteActivity.start(this);
            AnalyticsUtils.trackEvent(this, "drawer_gift");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
            vipDialog = null;
        }
        if (announcementDialog != null && announcementDialog.isShowing()) {
            announcementDialog.dismiss();
            announcementDialog = null;
        }
        if (imageAnnouncementDialog != null && imageAnnouncementDialog.isShowing()) {
            imageAnnouncementDialog.dismiss();
            imageAnnouncementDialog = null;
        }
        if (guideAnnouncementDialog != null && guideAnnouncementDialog.isShowing()) {
            guideAnnouncementDialog.dismiss();
            guideAnnouncementDialog = null;
        }
        if (announcementMsgDialog != null && announcementMsgDialog.isShowing()) {
            announcementMsgDialog.dismiss();
            announcementMsgDialog = null;
        }
        if (bookEditDialog != null && bookEditDialog.isShowing()) {
            bookEditDialog.dismiss();
            bookEditDialog = null;
        }
        if (bookSelectActionDialog != null && bookSelectActionDialog.isShowing()) {
            bookSelectActionDialog.dismiss();
            bookSelectActionDialog = null;
        }
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        if (isDestroyed() || presenter == null) {
            return;
        }
        if (event.getType() == 1 || event.getType() == 2000) {
            presenter.refreshBookList();
        } else if (event.getType() == 13) {
            onUserLoaded(UserHolder.getUser());
            if (diaryFragment != null) {
                diaryFragment.bindUser(UserHolder.getUser());
            }
        } else if (event.getType() == 1000) {
            // The refresh runs 80 ms later; refreshAfterDiaryChange checks isDestroyed again,
            // because the delay may outlast the activity.
            DeviceUtils.postDelayed(() -> refreshAfterDiaryChange(), 80L);
        } else if (event.getType() == 16) {
            finish();
        } else if (event.getType() == 404) {
            // Starts the welcome screen and logs out in SettingsStore before finishing this
            // screen.
            WelcomeActivity.start(this);
            SettingsStore.getInstance().logout();
            finish();
        } else if (event.getType() == 3000) {
            presenter.refreshUnreadCount();
        } else if (event.getType() == 500) {
            binding.getRoot().invalidate();
            // Reapplies the current theme to the theme view and the navigation bar, then re-tints
            // the icons for the diary tab.
            binding.themeView.setTheme(ThemeUtils.getCurrentTheme(), false);
            setNavigationBarColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getTabColor()));
            tintNotebookTabIcons();
        } else if (event.getType() == 14714) {
            verifyLoginSession(presenter.user);
            presenter.refreshUnreadCount();
        } else if (event.getType() == 116666) {
            binding.getRoot().invalidate();
            diaryFragment.refreshAdapter();
            if (countFragment != null) {
                countFragment.resetViews();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.dividerOne.setBackgroundColor(ThemeUtils.isDarkMode() ? 0x50FFFFFF : 0xFF000000);
        if (!FontManager.isUpdating()) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                FontManager.endUpdating();
            }
        }, 20L);
    }

    @Subscribe
    public void onEventMainThread(Order mainOrder) {
        if (isDestroyed()) {
            return;
        }
        VipUtils.grantVip(presenter.user, mainOrder.getVipType());
        binding.statusFrame.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromNewUser", false);
    }

}
