/*
 * Lets the user pick a time of day on three wheels: a 12-hour hour, a two-digit minute and a
 * morning/afternoon choice. It turns the selection into a 24-hour hour and an epoch time dated
 * today. initWheels fills the wheels and routes every wheel change to notifySelection, which
 * reports the converted time to the listener; getTime computes the same value on demand. The
 * layout is inflated only by the two-argument constructor.
 */
package com.seltafen.xiaoyin.view.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimeView extends FrameLayout {
    public WheelView<Integer> hourWheel;
    public WheelView<String> amPmWheel;
    public WheelView<String> minuteWheel;
    public OnTimeSelectedListener listener;

    /**
     * Inflates no layout and leaves the wheels null, so getTime and notifySelection need the
     * attribute constructor.
     */
    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_wheel, this, true);
        initWheels();
    }

    public long getTime(){
        int hour = hourWheel.getSelectedItemData();
        String minuteStr = minuteWheel.getSelectedItemData();
        int minute = Integer.parseInt(minuteStr);
        int amPm = amPmWheel.getSelectedItemPosition();
        // Position 1 is the afternoon entry: 3 in the afternoon becomes 15, 12 in the afternoon
        // reaches 24 and is reset to 12, and 12 in the morning becomes 0.
        if (amPm > 0) {
            hour += 12;
            if (hour == 24) {
                hour = 12;
            }
        } else {
            if (hour == 12) {
                hour = 0;
            }
        }
        // Only hour and minute are set, so the result keeps today's date and the current second
        // and millisecond.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, hour);
        calendar1.set(Calendar.MINUTE, minute);

        return calendar1.getTimeInMillis();
    }

    public final void initWheels() {
        amPmWheel = (WheelView<String>) findViewById(R.id.am_pm_wheel);
        hourWheel = (WheelView<Integer>) findViewById(R.id.wheel_hour);
        minuteWheel = (WheelView<String>) findViewById(R.id.wheel_minute);

        amPmWheel.setData(Arrays.asList("上午", "下午"));

        List<Integer> hours = new ArrayList<>();
        // Hours run 1 to 12 as the wheel shows them; the 24-hour conversion happens only when a
        // value is read.
        for (int i = 1; i <= 12; i++) {
            hours.add(i);
        }
        hourWheel.setData(hours);

        List<String> minutes = new ArrayList<>();
        // Minutes are stored as zero-padded strings from formatTwoDigits and parsed back with
        // Integer.parseInt when read.
        for (int i = 0; i <= 59; i++) {
            minutes.add(formatTwoDigits(i));
        }
        minuteWheel.setData(minutes);

        hourWheel.setOnItemSelectedListener(this::onHourSelected);
        minuteWheel.setOnItemSelectedListener(this::onMinuteSelected);
        amPmWheel.setOnItemSelectedListener(this::onAmPmSelected);
    }

    public static String formatTwoDigits(int number) {
        // Pads a single digit with a leading zero: 7 becomes "07", while 42 stays "42".
        return number >= 10 ? String.valueOf(number) : String.format("0%s", number);
    }

    private void onHourSelected(WheelView<Integer> wheelView, Integer hour, int position) {
        notifySelection();
    }

    private void onMinuteSelected(WheelView<String> wheelView, String minute, int position) {
        notifySelection();
    }

    private void onAmPmSelected(WheelView<String> wheelView, String amPm, int position) {
        notifySelection();
    }

    public final void notifySelection() {
        if (listener == null) {
            return;
        }
        // Repeats getTime's conversion and passes the 24-hour hour, the minute and the epoch value
        // together.
        int hour = hourWheel.getSelectedItemData();
        String minuteStr = minuteWheel.getSelectedItemData();
        int minute = Integer.parseInt(minuteStr);
        int amPm = amPmWheel.getSelectedItemPosition();
        if (amPm > 0) {
            hour += 12;
            if (hour == 24) {
                hour = 12;
            }
        } else {
            if (hour == 12) {
                hour = 0;
            }
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, hour);
        calendar1.set(Calendar.MINUTE, minute);

        listener.onTimeSelected(hour, minute, calendar1.getTimeInMillis());
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute, long timeInMillis);
    }
}
