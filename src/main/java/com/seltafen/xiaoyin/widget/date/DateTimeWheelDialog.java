/*
 * Shows a bottom sheet with a date tab (year 1901–2099, month and day wheels) and a time tab
 * (AM/PM, 12-hour hour and minute wheels), opening on the current moment. Every wheel selection
 * goes through updateSelectedText, which converts to 24-hour time, writes a yyyy/MM/dd HH:mm
 * summary and reports to the listener. Year and month changes rebuild the day list to the month's
 * length. While the now button's ignoreSelection flag is set, that rebuilding is skipped until
 * enableSelection runs 700ms later. The constructor binds every view before calling initWheels,
 * which fills the wheels, registers listeners and jumps to now.
 */
package com.seltafen.xiaoyin.widget.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.ui.sheet.BaseBottomSheetDialog;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.WheelView;

import com.haibin.calendarview.CalendarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@SuppressLint("InflateParams")
public class DateTimeWheelDialog extends BaseBottomSheetDialog implements View.OnClickListener {


    /* 夜间模式 */
    public final boolean isNight;
    /* 日期与时间滚轮 */
    public final WheelView<Integer> yearWheel, monthWheel, hourWheel;
    /**
     * Day and minute values are two-digit strings from twoDigits, and updateSelectedText parses
     * them back into ints.
     */
    public final WheelView<String> dayWheel, minuteWheel, amPmWheel;
    /* Tab 文字、“现在”按钮与选中结果文本 */
    public final TextView dateTabText, timeTabText, nowButton, selectedText;
    /* Tab 对应的滚动容器 */
    public final View datePage, timePage;
    /* 指示器 */
    public final LinearLayout dateIndicator, timeIndicator;
    /* 外部监听 */
    public DateTimeSelectListener listener;
    /* 关闭监听弹出日期自动选中事件 */

    public boolean ignoreSelection;

    public DateTimeWheelDialog(Context context) {
        // The style and isNight are both fixed from dark mode at construction, so tab colours do
        // not follow a later mode change.
        super(context, ThemeUtils.isDarkMode() ? R.style.CustomDialog : R.style.BottomSheetDialog);
        // The view is inflated with a null parent, and setContentView must run before the
        // findViewById calls below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cover_crop, null);
        isNight = ThemeUtils.isDarkMode();
        keyboardAdjust = false;
        isDraggable = true;
        setContentView(view);
        yearWheel = findViewById(R.id.yearWheel);
        monthWheel = findViewById(R.id.monthWheel);
        dayWheel = findViewById(R.id.dayWheel);
        amPmWheel = findViewById(R.id.amPmWheel);
        hourWheel = findViewById(R.id.hourWheel);
        minuteWheel = findViewById(R.id.minuteWheel);
        // Tab 点击
        findViewById(R.id.dateTab).setOnClickListener(this);
        findViewById(R.id.timeTab).setOnClickListener(this);
        dateTabText = findViewById(R.id.dateTabText);
        timeTabText = findViewById(R.id.timeTabText);
        nowButton = findViewById(R.id.button_now);
        selectedText = findViewById(R.id.selectedText);
        datePage = findViewById(R.id.wheel_date);
        timePage = findViewById(R.id.wheel_time);
        dateIndicator = findViewById(R.id.dateIndicator);
        timeIndicator = findViewById(R.id.timeIndicator);
        nowButton.setOnClickListener(this);
        // This call comes after all views are bound because the listeners it registers call
        // updateSelectedText, which reads every wheel and selectedText.
        initWheels();
    }

    /* 年或月变化时重新生成“日”列表 */
    private void onYearChanged(WheelView<Integer> wv, Integer year, int position) {
        // The month comes from the month wheel's data (1–12), not from its position.
        int month = monthWheel.getSelectedItemData();
        List<String> days = new ArrayList<>();
        // Rebuilds days 1 to getMonthDaysCount(year, month) as two-digit strings. This is skipped while
        // ignoreSelection is set, but the result text still updates.
        for (int i = 1; i <= com.haibin.calendarview.CalendarUtil.getMonthDaysCount(year, month); i++)
            days.add(twoDigits(i));
        if (!ignoreSelection) {
            dayWheel.setData(days);
        }
        updateSelectedText();
    }

    private void onMonthChanged(WheelView<Integer> wv, Integer month, int position) {
        int year = yearWheel.getSelectedItemData();
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(year, month); i++) days.add(twoDigits(i));
        if (!ignoreSelection) {
            dayWheel.setData(days);
        }
        updateSelectedText();
    }

    private void onDayChanged(WheelView<String> wv, String s, int i) {
        updateSelectedText();
    }

    private void onAmPmChanged(WheelView<String> wv, String s, int i) {
        updateSelectedText();
    }

    private void onHourChanged(WheelView<Integer> wv, Integer s, int i) {
        updateSelectedText();
    }

    private void onMinuteChanged(WheelView<String> wv, String s, int i) {
        updateSelectedText();
    }

    @SuppressLint("SetTextI18n")
    public final void updateSelectedText() {
        int year = yearWheel.getSelectedItemData();
        int month = monthWheel.getSelectedItemData();
        int day = Integer.parseInt(dayWheel.getSelectedItemData());
        int h12 = hourWheel.getSelectedItemData();
        int min = Integer.parseInt(minuteWheel.getSelectedItemData());
        // Position 0 is AM. An AM 12 becomes 0, a PM 12 stays 12, and other PM hours add 12; for
        // example, PM with 3 gives 15.
        int h24 = amPmWheel.getSelectedItemPosition() > 0 ? (h12 == 12 ? 12 : h12 + 12) : (h12 == 12 ? 0 : h12);
        selectedText.setText(year + "/" + twoDigits(month) + "/" + twoDigits(day) + " " + twoDigits(h24) + ":" + twoDigits(min));
        // Without a listener, only the summary text changes.
        if (listener == null) {
            return;
        }
        // Both callbacks fire on every wheel change, even when only one part changed; month is
        // 1-based.
        listener.onDateSelected(year, month, day);
        listener.onTimeSelected(h24, min);
    }

    /* 重置为“当前” */
    public final void resetToNow(boolean animate) {
        // Calendar.MONTH is zero-based, so it is used directly as the month wheel position and
        // plus one for the day count.
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), mon = now.get(Calendar.MONTH), d = now.get(Calendar.DAY_OF_MONTH);
        int h24 = now.get(Calendar.HOUR_OF_DAY), min = now.get(Calendar.MINUTE);
        // The year position counts from 1901, the first year in initWheels, so the current year
        // must lie in 1901–2099 for that position to exist.
        yearWheel.setSelectedItemPosition(y - 1901, animate);//数据索引
        monthWheel.setSelectedItemPosition(mon, animate);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(y, mon + 1); i++) days.add(twoDigits(i));
        // This rebuild runs regardless of ignoreSelection, so the day list matches the current
        // month even while the listeners skip rebuilding.
        dayWheel.setData(days);
        dayWheel.setSelectedItemPosition(d - 1, animate);
        // 12 点为下午 12 时，0 点为上午 12 时
        if (h24 >= 12) {
            amPmWheel.setSelectedItemPosition(1, animate);
            // Hour positions 0–11 hold 1–12, so 13:00 maps to position 0 (1 PM) and 12:00 maps to
            // position 11 (12 PM).
            hourWheel.setSelectedItemPosition(h24 == 12 ? 11 : h24 - 13, animate);
        } else {
            amPmWheel.setSelectedItemPosition(0, animate);
            // 0:00 maps to position 11 (12 AM), and 9:00 maps to position 8.
            hourWheel.setSelectedItemPosition(h24 == 0 ? 11 : h24 - 1, animate);
        }
        minuteWheel.setSelectedItemPosition(min, animate);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dateTab) {
            // The chosen tab gets the highlight colour and the other is dimmed; only the chosen
            // tab's page and indicator are shown.
            dateTabText.setTextColor(AppResources.getColorById(!isNight ? R.color.theme_1_highlight : R.color.theme_7_highlight));
            timeTabText.setTextColor(AppResources.getColorById(!isNight ? R.color.black : R.color.dim_foreground_material_dark));
            datePage.setVisibility(View.VISIBLE);
            timePage.setVisibility(View.GONE);
            dateIndicator.setVisibility(View.VISIBLE);
            timeIndicator.setVisibility(View.GONE);
        } else if (v.getId() == R.id.timeTab) {
            timeTabText.setTextColor(AppResources.getColorById(!isNight ? R.color.theme_1_highlight : R.color.theme_7_highlight));
            dateTabText.setTextColor(AppResources.getColorById(!isNight ? R.color.black : R.color.dim_foreground_material_dark));
            datePage.setVisibility(View.GONE);
            timePage.setVisibility(View.VISIBLE);
            dateIndicator.setVisibility(View.GONE);
            timeIndicator.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.button_now) {
            // 滚动到当前时间期间不重建“日”列表，700ms 后恢复
            ignoreSelection = true;
            // Listeners fired during the animated scroll would rebuild the day list for
            // intermediate years and months, replacing the list resetToNow set. The flag
            // suppresses that until enableSelection runs.
            resetToNow(true);
            // The delay must outlast the scroll animation; otherwise a late year or month callback
            // would rebuild the days again.
            datePage.postDelayed(this::enableSelection, 700);
        }
    }

    public final void initWheels() {
        // Position 0 is AM and position 1 is PM, and updateSelectedText and resetToNow both rely
        // on that order.
        amPmWheel.setData(Arrays.asList("上午", "下午"));
        /* 时：1-12 */
        List<Integer> hours = new ArrayList<>();
        for (int i = 1; i <= 12; i++) hours.add(i);
        hourWheel.setData(hours);
        /* 分：0-59 */
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++) minutes.add(twoDigits(i));
        minuteWheel.setData(minutes);
        /* 年：1901-2099 */
        List<Integer> years = new ArrayList<>();
        for (int i = 1901; i <= 2099; i++) years.add(i);
        yearWheel.setData(years);
        /* 月：1-12 */
        List<Integer> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) months.add(i);
        monthWheel.setData(months);
        /* 滚轮选中监听 */
        yearWheel.setOnItemSelectedListener(this::onYearChanged);
        monthWheel.setOnItemSelectedListener(this::onMonthChanged);
        dayWheel.setOnItemSelectedListener(this::onDayChanged);
        amPmWheel.setOnItemSelectedListener(this::onAmPmChanged);
        hourWheel.setOnItemSelectedListener(this::onHourChanged);
        minuteWheel.setOnItemSelectedListener(this::onMinuteChanged);
        /* 初始日 */
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1;
        List<String> days = new ArrayList<>();
        // This gives the day wheel data for the current month before resetToNow, which builds the
        // same list again.
        for (int i = 1; i <= com.haibin.calendarview.CalendarUtil.getMonthDaysCount(y, m); i++)
            days.add(twoDigits(i));
        dayWheel.setData(days);
        /* 重置到当前 */
        resetToNow(false);
    }

    /* 外部接口 */
    public interface DateTimeSelectListener {
        /**
         * hour24 is in the range 0–23, as converted in updateSelectedText.
         */
        void onTimeSelected(int hour24, int minute);

        void onDateSelected(int year, int month, int day);
    }

    /**
     * Runs from the now button's delayed post and turns day-list rebuilding back on.
     */
    private void enableSelection() {
        ignoreSelection = false;
    }

    /**
     * Pads 0–9 with a leading zero, so 7 gives "07" and 12 stays "12".
     */
    public static String twoDigits(int n) {
        return n >= 10 ? String.valueOf(n) : String.format("0%s", n);
    }

    /**
     * No binding is produced because the content view is inflated directly in the constructor.
     */
    @Override
    public ViewBinding createBinding() {
        return null;
    }
}
