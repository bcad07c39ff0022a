/*
 * Builds and shows the yearly statistics tab: it queries the note database for one user and year,
 * turns the results into chart, calendar and per-notebook models, and binds them to the views.
 * onResume sets the background and calls loadStatistics. That method sets the year and user, then
 * runs the four builders on an IO thread through an RxJava Observable and applies every model to
 * the views in onNext on the main thread. The builders share the fields year, user, datas and the
 * three chart models, so they need loadStatistics to have set year and user first. Sharing
 * captures the share view as a bitmap and hands it to the chosen ShareAction once the storage or
 * media permission is held.
 */
package com.seltafen.xiaoyin.view.home.count;

import app.permission2.PermissionUtils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.ScreenshotUtils;

import app.fragment.BaseFragment;
import app.binding.CountLayoutBinding;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.cache.BookQuery;
import app.cache.NoteLoader;
import app.model.util.UserHolder;
import app.model.util.VipUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import export.share.ShareAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计页
 */
public class CountFragment extends BaseFragment implements View.OnClickListener {
    public final int pageIndex = 3;
    /**
     * Assigned only in getBinding, so the methods that touch views assume getBinding has run;
     * resetViews is the one method that checks for null first.
     */
    public CountLayoutBinding binding;
    /**
     * 当前用户
     */
    public User user;
    /**
     * 正在加载
     */
    public boolean loading;
    /**
     * 笔记本统计数据
     */
    public final List<BookCountModel> datas = new ArrayList<>();
    /**
     * 字数数据
     */
    public final CountModel modelWord = new CountModel();
    /**
     * 时长数据
     */
    public final DurationModel modelTime = new DurationModel();
    /**
     * 日历数据
     */
    public final DayChartModel modelDay = new DayChartModel();
    /**
     * Set by loadStatistics just before the background load starts; every builder reads it to
     * build its date ranges.
     */
    public int year;
    /**
     * Created lazily on the first share click and then reused, so its item listener is attached
     * only once.
     */
    public ShareDialog shareDialog;

    /**
     * Registered when the field is initialised, as the Activity Result API requires the launcher
     * to be registered before the fragment is started; calling registerForActivityResult later
     * throws.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), CountFragment::onPermissionResult);

    public static CountFragment newInstance() {
        return new CountFragment();
    }

    /**
     * Inflates the layout and keeps the binding in the field, so getBinding has to run before
     * bindViews or any view access.
     */
    @Override
    public ViewBinding getBinding() {
        binding = CountLayoutBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Reads the current user once here; loadStatistics reads it again on each load, so a user who
     * changes after this point is still picked up.
     */
    @Override
    public void bindViews() {
        user = UserHolder.getUser();
        binding.text9.setOnClickListener(this);
        applyTopPadding();
    }

    @Override
    public void loadData() {

    }

    /**
     * Only text9 is wired to this listener, so the share flow is the only path through here.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.text9) {
            AnalyticsUtils.trackEvent(context, "chart_share");

            // The analytics event above is recorded even when this check stops the share.
            if (!VipUtils.isCurrentUserVip()) return;

            // The dialog needs an Activity, so context is cast; that cast throws if the fragment's
            // context is not an Activity.
            if (shareDialog == null) {
                shareDialog = new ShareDialog((Activity) context);
                shareDialog.setOnItemClickListener((view, position, status) -> {
                    checkPermissionAndShare(view, position, status);
                });
            }
            shareDialog.show();
        }
    }

    /**
     * The background is chosen every time the tab resumes, so a change in VIP status or dark mode
     * shows up without recreating the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // VIP users get no background resource; other users get the night or light gradient
        // depending on dark mode.
        if (VipUtils.isVip(user)) {
            binding.contentView.setBackgroundResource(0);
        } else {
            if (ThemeUtils.isDarkMode()) {
                binding.contentView.setBackgroundResource(R.drawable.bg_gradient_count_tab_night);
            } else {
                binding.contentView.setBackgroundResource(R.drawable.bg_gradient_count_tab_light);
            }
        }
        // Reloads on each resume; while a load is in progress the loading flag in loadStatistics
        // turns the extra call into a no-op.
        loadStatistics();
    }

    public static void onPermissionResult(Boolean aBoolean) {
        aBoolean.booleanValue();
    }

    private void requestImagePermission(View view) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void requestStoragePermission(View view) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Looks up the ShareAction at the tapped position and quits if there is none. It shares at
     * once when the permission for this API level is held; otherwise it shows a MsgDialog whose
     * negative listener launches the request through permissionLauncher. A granted request does
     * not share by itself, so the user has to tap the share item again.
     */
    private void checkPermissionAndShare(final View itemView, final int position, final long status) {
        ShareAction action = shareDialog.getAdapter().getItem(position);
        if (action == null) return;

        // android 13以上的版本不需要存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, only READ_MEDIA_IMAGES is checked.
            if (PermissionUtils.hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES)) {
                doShare(action, position);
            } else {
                new MsgDialog(context)
                        .setDescription("小隐笔记申请获取存储权限")
                        .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setNegativeListener((v) -> {
                            requestImagePermission(v);
                        })
                        .show();
            }
        } else {
            // Below API 33, WRITE_EXTERNAL_STORAGE is the permission checked before sharing.
            if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                doShare(action, position);
            } else {
                new MsgDialog(context)
                        .setDescription("小隐笔记申请获取存储权限")
                        .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setNegativeListener((v) -> {
                            requestStoragePermission(v);
                        })
                        .show();
            }
        }
    }

    /**
     * Body of the Observable, run on the IO scheduler. The builders are independent of one
     * another, but all four must finish before the emission, since onNext reads every model they
     * fill.
     */
    private void loadStatisticsData(ObservableEmitter<String> emitter) {
        buildDayChart();
        buildDurationChart();
        buildWordChart();
        buildBookCounts();
        // The emitted value carries no data; it only signals that the models are ready.
        emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * Maps the dialog position to an analytics label, captures the first child of countShare as a
     * bitmap and runs the action with it. countShare is filled in onNext of loadStatistics, so
     * before a load has finished the image holds whatever that view showed before.
     */
    public final void doShare(final ShareAction action, final int position) {
        String platform = "";
        // Positions 0 to 4 each map to a label; any other position is tracked with an empty label.
        if (position == 0) {
            platform = "微信";
        } else if (position == 1) {
            platform = "朋友圈";
        } else if (position == 2) {
            platform = "qq";
        } else if (position == 3) {
            platform = "qqzone";
        } else if (position == 4) {
            platform = "保存相册";
        }
        AnalyticsUtils.trackEventWithLabel(context, "chart_share_success", platform);
        // The capture happens on the calling thread, the main thread when called from the dialog,
        // because it draws a view.
        Bitmap bitmap = ScreenshotUtils.captureView(binding.countShare.getChildAt(0));
        action.setBitmap(bitmap);
        action.execute();
        shareDialog.dismiss();
    }

    /**
     * Refreshes the header, then loads the statistics in the background when a VIP user is signed
     * in and no load is already running.
     */
    public void loadStatistics() {
        // Returns before touching the binding when isUnavailable reports true.
        if (isUnavailable()) return;

        binding.circle.setColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getTabColor()));

        // The header title and every builder use this value, so all charts cover the same calendar
        // year.
        year = DateUtils.getCurrentYear();
        binding.titleText.setText(String.format("%s年度记录", year));

        user = UserHolder.getUser();
        // Non-VIP users and signed-out states get the title and colour refresh but no data load.
        if (user == null) return;

        if (!VipUtils.isVip(user)) return;

        // Stops overlapping loads. The flag is cleared in onNext, onError and onComplete, so a
        // failed load does not block later ones.
        if (loading) return;
        loading = true;

        // subscribeOn moves the database work to the IO pool; observeOn moves the result handling
        // to the main thread, where the views can be updated.
        Observable.create(this::loadStatisticsData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // loading is cleared before the availability check, so a later resume can
                        // start a new load even when this result is dropped.
                        loading = false;
                        dismissLoading();
                        // The views may be gone by the time the background work finishes, so
                        // nothing is bound if the fragment is no longer usable.
                        if (isUnavailable()) return;

                        // With no notebook rows, both notebook containers are hidden instead of
                        // showing an empty list.
                        if (datas.size() == 0) {
                            binding.linearContainer.setVisibility(View.GONE);
                            binding.drawableContainer.setVisibility(View.GONE);
                        } else {
                            binding.linearContainer.setVisibility(View.VISIBLE);
                            binding.drawableContainer.setVisibility(View.VISIBLE);
                        }
                        // The charts and the share view read the same model instances that the
                        // builders filled on the IO thread; they are only read here, after the
                        // emission.
                        binding.bookCountList.setBookCounts(datas);
                        // 时长
                        binding.text6.setText(modelTime.getDurationTitle());
                        binding.lineChart.setData(modelTime.getDataList(), modelTime.getDataTextList());
                        binding.lineChart.startAnimation(true, 800);
                        // 字数
                        binding.text5.setText(modelWord.getDurationTitle());
                        binding.barChart.setData(modelWord.getDataList(), modelWord.getDataTextList());
                        binding.barChart.startAnimation(true, 800);
                        // 日历
                        binding.text10.setText(modelDay.getTitle());
                        binding.dayChart.setDateValues(modelDay.getDataMap());
                        binding.dayChart.startAnimation(true, 1000);
                        // 分享界面
                        binding.countShare.showCountData(datas, modelTime, modelWord, modelDay);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is not shown; only the flag is reset, and the views keep their
                        // previous content.
                        loading = false;
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    /**
     * Called from outside to reapply theme and typeface to the text views and charts; it does
     * nothing if the view has not been inflated.
     */
    public void resetViews() {
        if (binding == null) return;
        // 重置各视图
        binding.titleText.refreshTheme();
        binding.text9.refreshTheme();
        binding.text4.refreshTheme();
        binding.text5.refreshTheme();
        binding.text10.refreshTheme();
        binding.text6.refreshTheme();
        binding.text7.refreshTheme();
        binding.text8.refreshTheme();
        binding.text1.refreshTheme();
        binding.text2.refreshTheme();
        binding.text3.refreshTheme();
        binding.dayChart.updateTypeface();
        binding.barChart.updateTypeface();
        binding.lineChart.updateTypeface();
    }

    /**
     * 构建每日日历数据
     */
    public final void buildDayChart() {
        // Builds the bounds from 1 January 00:00:00 to the last day of December 23:59:59 of the
        // field year, in local time, as epoch milliseconds compared against createDate.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long minDate = calendar.getTimeInMillis();
        // Day count for December comes from CalendarUtil; DAY_OF_MONTH and MONTH are applied
        // together when getTimeInMillis recomputes the time, so their order here does not matter.
        calendar.set(Calendar.DAY_OF_MONTH, com.haibin.calendarview.CalendarUtil.getMonthDaysCount(year, 12));
        calendar.set(Calendar.MONTH, 11);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long maxDate = calendar.getTimeInMillis();
        // 计算符合本年内条件的随笔
        QueryBuilder<Note> queryNotes = new NoteLoader(true);
        // Counts notes whose isDelete is 0 or 3, the same filter every query in this class uses.
        // The ordering has no effect on the per-day counts below.
        queryNotes.setWhereClause(String.format("userGuid='%s' and createDate>='%s' and createDate<='%s' and (isDelete='%s' or isDelete='%s')",
                user.getGuid(), minDate, maxDate, 0, 3)).setOrderDirection("desc").setOrderColumn("showDate");
        // Notes are fetched only to count how many fall on each day; the totals come from the two
        // sums below.
        List<Note> notes = AppDatabase.getInstance().query(queryNotes);
        // 按天数统计，取其中一天最大的数作为最大值
        int maxNum = 0;
        // Despite its name, dayCount holds the year's summed wordCount, shown after the slash with
        // the unit 字.
        final int dayCount = (int) AppDatabase.getInstance().sum(Note.class, "wordCount", String.format("userGuid='%s' and createDate>='%s' and createDate<='%s' and (isDelete='%s' or isDelete='%s')", user.getGuid(), minDate, maxDate, 0, 3));
        final int duration = (int) AppDatabase.getInstance().sum(Note.class, "duration", String.format("userGuid='%s' and createDate>='%s' and createDate<='%s' and (isDelete='%s' or isDelete='%s')", user.getGuid(), minDate, maxDate, 0, 3));

        // Cleared before refilling, so days from an earlier load do not survive when this year has
        // no notes.
        modelDay.getDataMap().clear();

        // The title reads as total duration, a slash, then the word total. For example, 5400
        // seconds and 1200 words give " 1 小时 30 分钟/ 1200 字", with the numbers enlarged and
        // coloured.
        SpannableStringBuilder sbDayChart = formatDurationSpan(duration);
        sbDayChart.append("/");

        // Records where the word number starts so that only that part gets the 20dp size and
        // colour spans.
        int index = sbDayChart.length();

        String dayCountString = String.format(" %s ", dayCount);

        sbDayChart.append(dayCountString);
        sbDayChart.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), index, sbDayChart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
        sbDayChart.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), index, sbDayChart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbDayChart.append("字");

        modelDay.setTitle(sbDayChart);

        // 随笔不为0的情况下再统计
        if (notes != null && notes.size() != 0) {
            // 筛选出每一天的随笔数统计
            Map<String, Integer> map = new HashMap<>();
            // Groups notes by DateUtils.formatDate of createDate; merge adds 1 per note, so three
            // notes on one day give that key the value 3.
            for (Note note : notes) {
                String day = DateUtils.formatDate(note.getCreateDate());
                map.merge(day, 1, Integer::sum);
            }
            // 确定日历中颜色取值的最大值
            for (String key : map.keySet()) {
                // Finds the busiest day's count. Every entry is at least 1, so maxNum is never 0
                // when toLevel divides by it.
                Integer count = map.get(key);
                if (count != null && count >= maxNum) {
                    maxNum = count;
                }
            }
            for (String key : map.keySet()) {
                Integer count = map.get(key);
                // Days without notes have no key at all; only days with at least one note get a
                // level from 1 to 5.
                modelDay.getDataMap().put(key, toLevel(maxNum, count));
            }
        }
    }

    /**
     * 构建笔记本统计数据
     */
    public final void buildBookCounts() {
        // 获取所有笔记本
        QueryBuilder<Book> queryBooks = new BookQuery();
        // Loads every notebook of the user except those with status 4, ordered by diaryCount as
        // stored, before the default book's count is recomputed below.
        queryBooks.setWhereClause(String.format("userGuid='%s' and status!='%s'", user.getGuid(), 4)).setOrderDirection("DESC").setOrderColumn("diaryCount");
        List<Book> books = AppDatabase.getInstance().query(queryBooks);
        // A null result is treated as no notebooks, so datas ends up empty and onNext hides the
        // notebook containers.
        if (books == null) books = new ArrayList<>();
        // Rebuilt from scratch on every load, since onNext binds this list directly.
        datas.clear();
        // 计算字数和时长
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            // 随笔本数量需另行过滤
            if (book.getLocalId().equals(user.getGuid())) {
                // The notebook whose localId equals the user's guid gets its diaryCount recounted
                // from notes whose bookId is empty or equal to that id, with the usual isDelete
                // filter.
                long count = AppDatabase.getInstance().count(Note.class, String.format("userGuid='%s' and (isDelete='%s' or isDelete='%s') and (bookId='' or bookId='%s')", user.getGuid(), 0, 3, book.getLocalId()));
                book.setDiaryCount((int) count);
            }
            // Notebooks with no notes are left out of datas and out of the ratio totals.
            if (book.getDiaryCount() == 0) continue;
            BookCountModel model = new BookCountModel();
            model.setBook(book);
            // The default book's notes are stored with an empty bookId too, as its count above takes them.
            String bookClause = book.getLocalId().equals(user.getGuid()) ? String.format("(bookId='' or bookId='%s')", book.getLocalId()) : String.format("bookId='%s'", book.getLocalId());
            // Unlike the chart builders, these sums have no createDate bounds, so the notebook
            // figures cover all years.
            int textCount = (int) AppDatabase.getInstance().sum(Note.class, "wordCount", String.format("userGuid='%s' and %s and (isDelete='%s' or isDelete='%s')", user.getGuid(), bookClause, 0, 3));
            int duration = (int) AppDatabase.getInstance().sum(Note.class, "duration", String.format("userGuid='%s' and %s and (isDelete='%s' or isDelete='%s')", user.getGuid(), bookClause, 0, 3));
            model.setTextCount(textCount);
            model.setDuration(duration);
            model.setTextCountText(String.format("%s字", textCount));
            model.setTimeText(formatDuration(duration));
            datas.add(model);
        }
        // 计算占比
        int allTextCount = 0;
        // Both totals are summed only over the notebooks kept in datas, so the ratios of the kept
        // books add up to 1 unless the total is 0.
        int allDuration = 0;
        for (BookCountModel model : datas) {
            allTextCount += model.getTextCount();
            allDuration += model.getDuration();
        }
        // A zero total duration is replaced by 1, so every duration ratio becomes 0 instead of a
        // division by zero.
        allDuration = allDuration == 0 ? 1 : allDuration;
        for (BookCountModel model : datas) {
            // Word ratios use their own zero check. For example, books with 300 and 100 words get
            // 0.75 and 0.25.
            if (allTextCount == 0) {
                model.setTextCountRatio(0);
            } else {
                model.setTextCountRatio((float) model.getTextCount() / allTextCount);
            }
            model.setTimeRatio((float) model.getDuration() / allDuration);
        }
    }

    /**
     * Maps a day's note count to one of five levels by its share of the busiest day, in steps of
     * 0.2. With maxNum 10, a count of 3 gives 0.3 and level 2, and a count of 10 gives level 5.
     * maxNum must be above 0.
     */
    public final int toLevel(int maxNum, int num) {
        float d = (float) num / maxNum;
        if (d < 0.2f) {
            return 1;
        } else if (d < 0.4f) {
            return 2;
        } else if (d < 0.6f) {
            return 3;
        } else if (d < 0.8f) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Sums note duration, in seconds, for each month of the year, scales each month against the
     * largest month for the line chart, builds four axis labels and an average title.
     */
    public final void buildDurationChart() {
        Calendar calendar = Calendar.getInstance();
        // All twelve values stay 0 when every month is 0, since scaling is skipped to avoid
        // dividing by zero.
        float[] lineData = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        String[] lineText = new String[]{"0", "1", "2", "3"};
        int total = 0;
        // 获取每个月的时长
        List<Integer> durations = new ArrayList<>();
        int maxNum = 0;
        // One sum query per month; each range runs from the 1st at 00:00:00 to the month's last
        // day at 23:59:59.
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, i);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long minDate = calendar.getTimeInMillis();
            calendar.set(Calendar.DAY_OF_MONTH, com.haibin.calendarview.CalendarUtil.getMonthDaysCount(year, i + 1));
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            long maxDate = calendar.getTimeInMillis();
            // 计算符合条件的随笔
            int duration = (int) AppDatabase.getInstance().sum(Note.class, "duration", String.format("userGuid='%s' and createDate>='%s' and createDate<='%s' and (isDelete='%s' or isDelete='%s')", user.getGuid(), minDate, maxDate, 0, 3));
            total += duration;
            if (duration >= maxNum) maxNum = duration;
            durations.add(duration);
        }
        // Each point is the month's share of the largest month, from 0 to 1. For example, 1800 and
        // 3600 seconds give 0.5 and 1.0.
        if (maxNum != 0) {
            for (int i = 0; i < 12; i++) {
                int duration = durations.get(i);
                float p = (float) duration / maxNum;
                lineData[i] = p;
            }
        }
        modelTime.setDataList(lineData);
        // 折线图顶部文字
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Label units follow the peak month: hours above 3600 seconds, minutes above 60, otherwise
        // seconds. The top label is the peak rounded up to a whole unit, and the middle labels are
        // a quarter and three quarters of it. For example, 5400 seconds becomes 2 hours, giving
        // "0", "0.5", "1.5", "2".
        if (maxNum > 3600) {
            int hour = maxNum / 3600;
            int remainder = (maxNum % 3600);
            int maxHour = remainder > 0 ? hour + 1 : hour;
            float p = (float) maxHour / 4;
            lineText[3] = String.valueOf(maxHour);
            lineText[2] = decimalFormat.format((float) maxHour - p);
            lineText[1] = decimalFormat.format(p);
        } else if (maxNum > 60) {
            int minute = maxNum / 60;
            int remainder = (maxNum % 60);
            int maxMinute = remainder > 0 ? minute + 1 : minute;
            float p = (float) maxMinute / 4;
            lineText[3] = String.valueOf(maxMinute);
            lineText[2] = decimalFormat.format((float) maxMinute - p);
            lineText[1] = decimalFormat.format(p);
        } else {
            float p = (float) maxNum / 4;
            lineText[3] = String.valueOf(maxNum);
            lineText[2] = decimalFormat.format((float) maxNum - p);
            lineText[1] = decimalFormat.format(p);
        }
        modelTime.setDataTextList(lineText);
        // 平均时长文字
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The average is the year's total divided by 12 with integer division, so months without
        // notes still count. The title shows two units, or one when the smaller unit is 0.
        int avgDuration = total / 12;
        // Span offsets count from "平均", which is 2 characters long. For example, 5430 seconds
        // gives h=1 and m=30; " 1 " spans 2 to 5, "小时" takes 5 and 6, and " 30 " starts at p_h + 4
        // = 7.
        if (avgDuration >= 3600) {
            int h = avgDuration / 3600;
            int m = (avgDuration % 3600) / 60;
            String s_h = String.format(" %s ", h);
            String s_m = String.format(" %s ", m);
            int p_h = s_h.length();
            int p_m = s_m.length();
            sb.append("平均");
            sb.append(s_h);
            sb.append("小时");
            if (m == 0) {
                // With no minutes left over, only the hour number is enlarged and coloured, and no
                // minute part is added.
                sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 2, p_h + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
                sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 2, p_h + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.append(s_m);
                sb.append("分钟");
                sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 2, p_h + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
                sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 2, p_h + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), p_h + 4, p_h + 4 + p_m, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int colorRes2 = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
                sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes2)), p_h + 4, p_h + 4 + p_m, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (avgDuration >= 60) {
            // From 60 to 3599 seconds the title shows minutes and seconds, using the same offset
            // rule as the hour branch with "分钟" as the 2-character unit.
            int m = avgDuration / 60;
            int s = avgDuration % 60;
            String s_m = String.format(" %s ", m);
            String s_s = String.format(" %s ", s);
            int p_m = s_m.length();
            int p_s = s_s.length();
            sb.append("平均");
            sb.append(s_m);
            sb.append("分钟");
            // With no seconds left over, only the minute number is styled and the seconds part is
            // left out.
            if (s == 0) {
                sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 2, p_m + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
                sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 2, p_m + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.append(s_s);
                sb.append("秒");
                sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 2, p_m + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
                sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 2, p_m + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The seconds number starts after "平均", the minute number and the 2-character
                // "分钟", hence p_m + 4.
                sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), p_m + 4, p_m + 4 + p_s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int colorRes2 = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
                sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes2)), p_m + 4, p_m + 4 + p_s, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Under 60 seconds, including 0, the average is shown in seconds only.
            int s = avgDuration;
            String s_s = String.format(" %s ", s);
            int p_s = s_s.length();
            sb.append("平均");
            sb.append(s_s);
            sb.append("秒");
            sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 2, p_s + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
            sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 2, p_s + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        modelTime.setDurationTitle(sb);
    }

    /**
     * Same monthly scheme as the duration chart, but it sums wordCount, feeds the bar chart and
     * writes word-based labels and title.
     */
    public final void buildWordChart() {
        Calendar calendar = Calendar.getInstance();
        float[] barData = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        String[] barText = new String[]{"0", "1", "2", "3"};
        int total = 0;
        // 获取每个月的字数总和
        List<Integer> counts = new ArrayList<>();
        int maxNum = 0;
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, i);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long minDate = calendar.getTimeInMillis();
            calendar.set(Calendar.DAY_OF_MONTH, com.haibin.calendarview.CalendarUtil.getMonthDaysCount(year, i + 1));
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            long maxDate = calendar.getTimeInMillis();
            // 计算符合条件的随笔
            final int wordCount = (int) AppDatabase.getInstance().sum(Note.class, "wordCount", String.format("userGuid='%s' and createDate>='%s' and createDate<='%s' and (isDelete='%s' or isDelete='%s')", user.getGuid(), minDate, maxDate, 0, 3));
            total += wordCount;
            if (wordCount >= maxNum) maxNum = wordCount;
            counts.add(wordCount);
        }
        // Bars are each month's share of the busiest month; they all stay 0 when no month has any
        // words.
        if (maxNum != 0) {
            for (int i = 0; i < 12; i++) {
                int duration = counts.get(i);
                float p = (float) duration / maxNum;
                barData[i] = p;
            }
        }
        modelWord.setDataList(barData);
        // 柱状图顶部文字
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Above 10,000 the top label uses 万 with one decimal and the middle labels are plain
        // numbers in the same unit. For example, 20,000 gives "2.0万", "1.5", "0.5".
        if (maxNum > 10_000) {
            float p = (float) maxNum / 4;
            barText[3] = decimalFormat.format((float) maxNum / 10_000) + "万";
            float pValue2 = ((float) maxNum - p) / 10_000;
            if (pValue2 < 10_000) {
                barText[2] = decimalFormat.format(pValue2);
            } else {
                barText[2] = decimalFormat.format(pValue2) + "万";
            }
            float pValue3 = p / 10_000;
            if (pValue3 < 10_000) {
                barText[1] = decimalFormat.format(pValue3);
            } else {
                barText[1] = decimalFormat.format(pValue3) + "万";
            }
        } else if (maxNum > 1000) {
            // Above 1,000 and up to 10,000 the labels use 千 the same way. For example, 4,000 gives
            // "4.0千", "3.0", "1.0".
            float p = (float) maxNum / 4;
            barText[3] = decimalFormat.format((float) maxNum / 1000) + "千";
            float pValue2 = ((float) maxNum - p) / 1000;
            if (pValue2 < 1000) {
                barText[2] = decimalFormat.format(pValue2);
            } else {
                barText[2] = decimalFormat.format(pValue2) + "千";
            }
            float pValue3 = p / 1000;
            if (pValue3 < 1000) {
                barText[1] = decimalFormat.format(pValue3);
            } else {
                barText[1] = decimalFormat.format(pValue3) + "千";
            }
        } else {
            // For 1,000 or less the labels are whole numbers with integer division. For example,
            // 100 gives "25", "75", "100".
            int p3 = maxNum / 4;
            barText[3] = String.valueOf(maxNum);
            barText[2] = String.valueOf(maxNum - p3);
            barText[1] = String.valueOf(p3);
        }
        modelWord.setDataTextList(barText);
        // 平均字数
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The monthly average uses integer division by 12. Only the number between "平均" and "字" is
        // enlarged and coloured, starting at index 2.
        int avgWordCount = total / 12;
        String s = String.format(" %s ", avgWordCount);
        sb.append("平均");
        sb.append(s);
        sb.append("字");

        sb.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 2, s.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
        sb.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 2, s.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 备注（符合条件的备注文字）
        if (avgWordCount >= 70 && avgWordCount <= 120) {
            // A comparison is appended only when the average falls within one of these ranges; an
            // average in a gap, such as 150, gets no remark.
            sb.append("，约等于一部《水调歌头》");
        } else if (avgWordCount >= 200 && avgWordCount <= 300) {
            sb.append("，约等于一部《春江花月夜》");
        } else if (avgWordCount >= 600 && avgWordCount <= 1000) {
            sb.append("，约等于一部《逍遥游》");
        } else if (avgWordCount >= 1900 && avgWordCount <= 3000) {
            sb.append("，约等于一部《离骚》");
        } else if (avgWordCount >= 4500 && avgWordCount <= 6000) {
            sb.append("，约等于一部《道德经》");
        } else if (avgWordCount >= 8000 && avgWordCount <= 14000) {
            sb.append("，约等于一部《论语》");
        }
        modelWord.setDurationTitle(sb);
    }

    /**
     * 秒数转时长字符串
     */
    public final String formatDuration(int time) {
        // Zero or negative input gives "0秒". The other branches join two whole units with a dot,
        // so 3725 seconds gives "1.2时", meaning one hour and two minutes rather than a decimal
        // fraction.
        if (time <= 0) return "0秒";
        // 86,400 seconds or more is shown as days and leftover hours. For example, 90,061 gives
        // "1.1天", and the leftover minutes and seconds are dropped.
        if (time >= 3600 * 24) {
            int day = time / (3600 * 24);
            int hour = (time % (3600 * 24)) / 3600;
            return String.format("%s.%s天", day, hour);
        } else if (time >= 3600) {
            int hour = time / 3600;
            int minute = (time % 3600) / 60;
            return String.format("%s.%s时", hour, minute);
        } else if (time >= 60) {
            int minute = time / 60;
            int second = time % 60;
            return String.format("%s.%s分", minute, second);
        } else {
            return String.format("%s秒", time);
        }
    }

    /**
     * Builds a two-unit duration such as " 1 小时 30 分钟", with each number enlarged to 20dp and
     * coloured by theme while the unit words stay plain. Smaller units are dropped; 90,061 seconds
     * gives " 1 天 1 小时".
     */
    public final SpannableStringBuilder formatDurationSpan(int time) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        // Zero or negative time shows " 00 小时 00 分钟", so the calendar title never starts empty.
        if (time <= 0) {
            strBuilder.append(" 00 ");
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("小时");

            int index = strBuilder.length();

            strBuilder.append(" 00 ");
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorResChild = !ThemeUtils.isDarkMode() ? R.color.text_note_foot : R.color.white;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorResChild)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("分钟");

            return strBuilder;
        }
        // Spans are set before the unit word is appended, and SPAN_EXCLUSIVE_EXCLUSIVE keeps them
        // from growing over the text added after them.
        if (time >= 3600 * 24) {
            int day = time / (3600 * 24);
            int hour = (time % (3600 * 24)) / 3600;

            String dayStr = String.format(" %s ", day);
            String hourStr = String.format(" %s ", hour);

            strBuilder.append(dayStr);
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("天");

            int index = strBuilder.length();

            strBuilder.append(hourStr);
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorResChild = !ThemeUtils.isDarkMode() ? R.color.text_note_foot : R.color.white;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorResChild)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("小时");

            return strBuilder;
        } else if (time >= 3600) {
            int hour = time / 3600;
            int minute = (time % 3600) / 60;

            String hourStr = String.format(" %s ", hour);
            String minuteStr = String.format(" %s ", minute);


            strBuilder.append(hourStr);
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("小时");

            int index = strBuilder.length();

            strBuilder.append(minuteStr);
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorResChild = !ThemeUtils.isDarkMode() ? R.color.text_note_foot : R.color.white;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorResChild)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("分钟");

            return strBuilder;
        } else if (time >= 60) {
            int minute = time / 60;
            int second = (time % 60);

            String minuteStr = String.format(" %s ", minute);
            String secondStr = String.format(" %s ", second);


            strBuilder.append(minuteStr);
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorRes = ThemeUtils.isDarkMode() ? R.color.white : R.color.text_note_foot;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorRes)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("分钟");

            int index = strBuilder.length();

            strBuilder.append(secondStr);
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorResChild = !ThemeUtils.isDarkMode() ? R.color.text_note_foot : R.color.white;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorResChild)), index, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("秒");

            return strBuilder;
        } else {
            // Under 60 seconds only the seconds number is shown, styled the same way as in the
            // other branches.
            String secondStr = String.format(" %s ", time);

            strBuilder.append(secondStr);
            strBuilder.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 20)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorResChild = !ThemeUtils.isDarkMode() ? R.color.text_note_foot : R.color.white;
            strBuilder.setSpan(new ForegroundColorSpan(AppResources.getColorById(colorResChild)), 0, strBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("秒");

            return strBuilder;
        }
    }
}
