/*
 * Shows a bottom dialog with five wheels for year (1901–2099), month, day, hour and minute, plus
 * labels for a note's dates, word counts and duration. bindView fills the wheels, selects the
 * current time, and then posts a click that expands the detail frame. Every wheel selection goes
 * through updateTime, which reads all five wheels, writes the formatted date into minuteLabel and,
 * if a listener is set, reports epoch milliseconds. Year and month changes first rebuild the day
 * list to fit that month's length. bindNote fills the labels and moves the wheels to the note's
 * show date on a posted runnable.
 */
package com.seltafen.xiaoyin.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.WheelPickerBinding2;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DateUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.WheelView;
import com.haibin.calendarview.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dialog for editing diary information including time settings.
 * Provides wheel picker-based dialog for modifying note time.
 */
public class EditDiaryInfoDialog extends CustomBottomDialog {

    /**
     * Listener interface for time change events.
     */
    public interface OnTimeChangeListener {
        /**
         * Called when time is changed.
         * @param timeMillis Selected time in milliseconds
         */
        void onTimeChanged(long timeMillis);
    }

    /**
     * Assigned in getBinding. bindView and bindNote read it, so the binding must be inflated
     * first.
     */
    public WheelPickerBinding2 binding;

    /**
     * The year data starts at 1901, so a year's wheel index is year - 1901.
     */
    public WheelView<Integer> yearWheel;
    public WheelView<String> monthWheel;
    public WheelView<String> dayWheel;
    public WheelView<String> hourWheel;
    public WheelView<String> minuteWheel;

    public OnTimeChangeListener listener;

    /**
     * Set only by updateTime(true) while a listener is present, meaning after year, month or day
     * changes.
     */
    public long lastChangeTime;

    /**
     * While true, year and month changes keep the existing day list instead of rebuilding it.
     */
    public boolean suppressUpdates;

    @SuppressLint("InflateParams")
    public EditDiaryInfoDialog(Context context) {
        super(context);
    }

    /**
     * Pads values under 10 with a leading zero. For example, 7 gives "07" and 12 stays "12".
     */
    public static String twoDigits(int value) {
        return value >= 10 ? String.valueOf(value) : String.format("0%s", value);
    }

    @Override
    public ViewBinding getBinding() {
        binding = WheelPickerBinding2.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindView(View view) {
        // Tints the right icon with the highlight colour of the current theme.
        binding.rightIcon.setColorFilter(AppResources.parseThemeColor(
                ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.minuteLabel.setOnClickListener(this::onDateClick);
        binding.leftIcon.setOnClickListener(this::onToggleClick);

        yearWheel = findViewById(R.id.wheel_year);
        monthWheel = findViewById(R.id.wheel_month);
        dayWheel = findViewById(R.id.wheel_day);
        hourWheel = findViewById(R.id.wheel_hour);
        minuteWheel = findViewById(R.id.wheel_minute);

        // The index equals the hour (00–23), so an hour value can be used directly as a wheel
        // position.
        List<String> hours = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hours.add(twoDigits(i));
        }
        hourWheel.setData(hours);

        List<String> minutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minutes.add(twoDigits(i));
        }
        minuteWheel.setData(minutes);

        // 199 entries, where index 0 is 1901 and index 198 is 2099.
        List<Integer> years = new ArrayList<>();
        for (int i = 1901; i <= 2099; i++) {
            years.add(i);
        }
        yearWheel.setData(years);

        // Months are 1-based strings, so the index is month - 1.
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(twoDigits(i));
        }
        monthWheel.setData(months);

        yearWheel.setOnItemSelectedListener(this::onYearSelected);
        monthWheel.setOnItemSelectedListener(this::onMonthSelected);
        dayWheel.setOnItemSelectedListener(this::onDaySelected);
        hourWheel.setOnItemSelectedListener(this::onHourSelected);
        minuteWheel.setOnItemSelectedListener(this::onMinuteSelected);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        List<String> days = new ArrayList<>();
        // Calendar.MONTH is zero-based, hence month + 1 for getMonthDaysCount. The day list is built for the
        // current month so setCurrentTime below can select today.
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(year, month + 1); i++) {
            days.add(twoDigits(i));
        }
        dayWheel.setData(days);

        setCurrentTime(false);

        // Posting defers the click until the frame has been laid out. performClick runs
        // onDateClick and then toggleDetail, which flips contentFrame's visibility once.
        binding.contentFrame.post(new Runnable() {
            @Override
            public void run() {
                binding.minuteLabel.performClick();
            }
        });
    }

    private void onDateClick(View view) {
        toggleDetail();
    }

    private void onToggleClick(View view) {
        toggleDetail();
    }

    /**
     * The month string is parsed back to an int. For example, year 2024 with month "02" yields 29
     * days, and 2023 yields 28.
     */
    private void onYearSelected(WheelView view, Integer item, int index) {
        int currentMonth = Integer.parseInt(monthWheel.getSelectedItemData());

        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(item, currentMonth); i++) {
            days.add(twoDigits(i));
        }
        // The day wheel is replaced before updateTime reads its selected item.
        if (!suppressUpdates) {
            dayWheel.setData(days);
        }
        updateTime(true);
    }

    private void onMonthSelected(WheelView view, String item, int index) {
        int year = yearWheel.getSelectedItemData();

        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(year, Integer.parseInt(item)); i++) {
            days.add(twoDigits(i));
        }
        if (!suppressUpdates) {
            dayWheel.setData(days);
        }
        updateTime(true);
    }

    /**
     * Day changes pass true, so they record lastChangeTime, just as year and month changes do.
     */
    private void onDaySelected(WheelView view, String item, int index) {
        updateTime(true);
    }

    /**
     * Hour and minute changes pass false, so lastChangeTime is left unchanged.
     */
    private void onHourSelected(WheelView view, String item, int index) {
        updateTime(false);
    }

    private void onMinuteSelected(WheelView view, String item, int index) {
        updateTime(false);
    }

    /**
     * Posting to yearWheel delays the selection until the wheel's queued work, such as new data,
     * has been handled.
     */
    public final void setWheelPositionsLater(int year, int month, int day, int hour, int minute) {
        yearWheel.post(() -> setWheelPositions(year, month, day, hour, minute));
    }

    /**
     * Takes a 1-based month and day, so both are shifted down by one. Hour and minute are used as
     * indexes directly.
     */
    private void setWheelPositions(int year, int month, int day, int hour, int minute) {
        yearWheel.setSelectedItemPosition(year - 1901, false);
        monthWheel.setSelectedItemPosition(month - 1, false);
        dayWheel.setSelectedItemPosition(day - 1, false);
        hourWheel.setSelectedItemPosition(hour, false);
        minuteWheel.setSelectedItemPosition(minute, false);
    }

    /**
     * Calendar.MONTH is already zero-based, which equals the month wheel index. The hour wheel
     * always moves without animation, whatever smooth is.
     */
    public final void setCurrentTime(boolean smooth) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        yearWheel.setSelectedItemPosition(year - 1901, smooth);
        monthWheel.setSelectedItemPosition(month, smooth);
        dayWheel.setSelectedItemPosition(day - 1, smooth);
        hourWheel.setSelectedItemPosition(hour, false);
        minuteWheel.setSelectedItemPosition(minute, smooth);
    }

    /**
     * Binds note data to dialog.
     *
     * @param note The note containing info to display
     */
    public void bindNote(Note note) {
        // A null note leaves every label and wheel unchanged.
        if (note == null) {
            return;
        }
        binding.cancelText.setText(DateUtils.formatDate(note.getCreateDate()));
        binding.secondLabel.setText(DateUtils.formatDate(note.getUpdateDate()));
        binding.minuteLabel.setText(DateUtils.formatDate(note.getShowDate()));
        // Shows the count followed by 字, for example "120字".
        binding.titleText.setText(String.format("%s字", note.getWordCount()));
        binding.confirmText.setText(String.format("%s字", note.getPlaintextCount()));
        binding.hourLabel.setText(formatDuration(note));
        setTime(note.getShowDate());
    }

    /**
     * Formats the duration as HH:MM:SS, capped at 99:59:59 (359999 = 99·3600 + 59·60 + 59). For
     * example, 3725 becomes 1 hour with 125 left, which is 2 minutes and 5, giving "01:02:05".
     * Likewise, 75 gives "00:01:15", 9 gives "00:00:09", and values of 0 or less give "00:00:00".
     */
    public final String formatDuration(Note note) {
        int duration = note.getDuration();
        if (duration <= 0) {
            return "00:00:00";
        }
        if (duration >= 359999) {
            return "99:59:59";
        }
        if (duration >= 3600) {
            int hour = duration / 3600;
            int remainder = duration % 3600;
            int min = remainder / 60;
            int sec = remainder % 60;
            return String.format("%s:%s:%s", twoDigits(hour), twoDigits(min), twoDigits(sec));
        }
        if (duration >= 60) {
            int min = duration / 60;
            int sec = duration % 60;
            return String.format("00:%s:%s", twoDigits(min), twoDigits(sec));
        }
        return String.format("00:00:%s", twoDigits(duration));
    }

    /**
     * Converts milliseconds to calendar fields and adds 1 to the zero-based month to get the
     * 1-based month that setWheelPositions expects.
     */
    public final void setTime(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        setWheelPositionsLater(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE));
    }

    @SuppressLint("SetTextI18n")
    public final void updateTime(boolean suppressToast) {
        // The month, day, hour and minute wheels hold two-digit strings, so each is parsed back to
        // an int.
        int year = yearWheel.getSelectedItemData();
        int month = Integer.parseInt(monthWheel.getSelectedItemData());
        int day = Integer.parseInt(dayWheel.getSelectedItemData());
        int hour = Integer.parseInt(hourWheel.getSelectedItemData());
        int minute = Integer.parseInt(minuteWheel.getSelectedItemData());

        // Produces text such as "2024/03/05 09:07".
        binding.minuteLabel.setText(year + "/" + twoDigits(month) + "/" +
                twoDigits(day) + " " + twoDigits(hour) + ":" + twoDigits(minute));

        if (listener == null) {
            return;
        }

        // getInstance starts from the current moment and only five fields are set, so the reported
        // milliseconds carry the current seconds and milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Converts the 1-based wheel month back to Calendar's zero-based month.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        listener.onTimeChanged(cal.getTimeInMillis());

        // Only date-wheel changes, which pass true, record the time of the change.
        if (suppressToast) {
            System.currentTimeMillis();
            lastChangeTime = System.currentTimeMillis();
        }
    }

    public final void toggleDetail() {
        // Flips the detail frame and swaps the arrow icon. The analytics event is logged only when
        // the frame expands.
        if (binding.contentFrame.getVisibility() == View.VISIBLE) {
            binding.contentFrame.setVisibility(View.GONE);
            binding.leftIcon.setImageResource(R.mipmap.ic_next);
        } else {
            AnalyticsUtils.trackEvent(XYApplication.getInstance(), "note_more_detail_time");
            binding.contentFrame.setVisibility(View.VISIBLE);
            binding.leftIcon.setImageResource(R.mipmap.ic_previous);
        }
    }

    /**
     * Without a listener, updateTime still refreshes minuteLabel but reports nothing.
     */
    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }
}
