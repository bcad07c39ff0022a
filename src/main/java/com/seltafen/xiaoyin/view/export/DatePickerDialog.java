/*
 * Bottom dialog for picking a start and an end date on three wheels (year, month, day), with
 * footerPanel as the start tab and contentPanel as the end tab. footerPanel's selected state
 * decides whether a wheel change, through updateSelectedDate, writes startDate or endDate. Both
 * are zero-padded "yyyy/MM/dd" strings, or "-1" once cleared with okText. Confirming on the end
 * tab checks the pair and passes it to OnDateSelectedListener. getBinding must assign binding
 * before bindView wires the clicks and fills the wheels through setupContent.
 */
package com.seltafen.xiaoyin.view.export;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.WheelPickerBinding;
import app.util.DateUtils;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.WheelView;
import com.haibin.calendarview.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择dialog
 */
@SuppressLint("InflateParams")
public class DatePickerDialog extends CustomBottomDialog implements View.OnClickListener {
    public final Activity activity;
    public WheelView<String> yearWheel, monthWheel, dayWheel;

    /**
     * Epoch milliseconds from setTimeRange; 0 means no preset, and setWheelsToDate ignores it.
     */
    public long startTime, endTime;
    public WheelPickerBinding binding;
    public DatePickerDialog.OnDateSelectedListener dateListener;
    /**
     * Because every part is fixed width, String.compareTo in onConfirm orders these by date, e.g.
     * "2024/03/05" sorts before "2024/11/01".
     */
    public String startDate, endDate;

    public DatePickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    /**
     * Rebuilds the day list for the newly chosen year, using the month wheel's current selection.
     * The upper bound comes from CalendarUtil.getMonthDaysCount.
     */
    private void onYearChanged(WheelView wheel, String item, int index) {
        String month = monthWheel.getSelectedItemData();
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(Integer.parseInt(item), Integer.parseInt(month)); i++) {
            days.add(String.valueOf(i));
        }
        dayWheel.setData(days);
    }

    /**
     * Rebuilds the day list from the new month and the year wheel's current value; e.g. year 2023
     * and month "2" give days 1 to 28.
     */
    private void onMonthChanged(WheelView wheel, String item, int index) {
        String year = yearWheel.getSelectedItemData();
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(Integer.parseInt(year), Integer.parseInt(item)); i++) {
            days.add(String.valueOf(i));
        }
        dayWheel.setData(days);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Makes footerPanel the selected tab, so wheel changes write startDate, and swaps the emphasis
     * of subtitleText and hintText. The label shows the cleared text when startDate is "-1",
     * otherwise the stored start date.
     */
    private void selectStartTab(View view) {
        binding.footerPanel.setShowIndex(true);
        binding.footerPanel.setSelected(true);
        binding.okText.setText("第一篇");
        binding.contentPanel.setShowIndex(false);
        binding.contentPanel.setSelected(false);
        binding.messageText.setText("下一步");

        binding.subtitleText.setTextFollowTheme(false);
        binding.subtitleText.setTextColor(ThemeUtils.getIconColor());
        binding.subtitleText.setFakeBoldText(false);

        binding.hintText.setTextFollowTheme(true);
        binding.hintText.setTextColor(ThemeUtils.getHighlightColor3());
        binding.hintText.setFakeBoldText(true);
        if ("-1".equals(startDate)) {
            binding.cancelText.setText("起始日:第一篇");
        } else {
            binding.cancelText.setText(String.format("起始日:%s", TextUtils.isEmpty(startDate) ? "" : startDate));
        }
    }

    /**
     * The wheels jump to endTime only when a preset end exists and no end date has been taken yet;
     * otherwise they keep their position.
     */
    private void selectEndTab(View view) {
        binding.contentPanel.setShowIndex(true);
        binding.contentPanel.setSelected(true);
        binding.footerPanel.setShowIndex(false);
        binding.footerPanel.setSelected(false);
        binding.okText.setText("最后一篇");
        binding.messageText.setText("确定");

        binding.hintText.setTextFollowTheme(false);
        binding.hintText.setTextColor(ThemeUtils.getIconColor());
        binding.hintText.setFakeBoldText(false);

        binding.subtitleText.setTextFollowTheme(true);
        binding.subtitleText.setTextColor(ThemeUtils.getHighlightColor3());
        binding.subtitleText.setFakeBoldText(true);

        if (endTime != 0 && TextUtils.isEmpty(endDate)) {
            setWheelsToDate(endTime);
        }
    }

    /**
     * okText works as a clear action for the active tab: it marks that date "-1" and moves the
     * wheels back to its preset time, which setWheelsToDate skips when that time is 0.
     */
    private void clearDate(View view) {
        if (binding.footerPanel.isSelected()) {
            startDate = "-1";
            binding.cancelText.setText(String.format("起始日:%s", "第一篇"));
            setWheelsToDate(startTime);
        } else {
            endDate = "-1";
            setWheelsToDate(endTime);
        }
    }

    /**
     * On the start tab, confirming clicks contentPanel so selectEndTab runs, acting as a next
     * step. On the end tab, an empty endDate shows a toast, "-1" dismisses without a callback, and
     * a start later than the end shows a toast and stays open. A cleared start "-1" sorts before
     * any date because '-' precedes the digits, so it passes this check and reaches the listener
     * as "-1".
     */
    private void onConfirm(View view) {
        if (binding.footerPanel.isSelected()) {
            binding.contentPanel.performClick();
        } else {
            if (TextUtils.isEmpty(endDate)) {
                ToastUtils.showTextToastLong(activity, "请选择结束日");
                return;
            }
            if ("-1".equalsIgnoreCase(endDate)) {
                dismiss();
                return;
            }
            if (startDate.compareTo(endDate) > 0) {
                ToastUtils.showToastLong(activity, R.string.timeRangeWrong);
                return;
            }
            if (dateListener != null) {
                dateListener.onDateSelected(startDate, endDate);
            }
            dismiss();
        }
    }

    /**
     * footerPanel is already selected by bindView, so the closing updateSelectedDate stores today
     * as startDate and shows it on the label.
     */
    public final void setupContent() {
        List<String> years = new ArrayList<>();
        // Year index = year - 1901, and every setSelectedItemPosition on yearWheel relies on this start.
        // For example, 2024 has index 123.
        for (int i = 1901; i <= 2099; i++) {
            years.add(String.valueOf(i));
        }
        yearWheel.setData(years);
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        monthWheel.setData(months);
        yearWheel.setOnItemSelectedListener((wheel, item, index) -> onYearChanged(wheel, item, index));
        monthWheel.setOnItemSelectedListener((wheel, item, index) -> onMonthChanged(wheel, item, index));
        // Calendar.MONTH is 0-based, so it serves directly as the month-wheel position and month +
        // 1 gives the day count; e.g. on 15 Feb 2024 the positions are 123, 1 and 14 and the day
        // list runs 1 to 29.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CalendarUtil.getMonthDaysCount(year, month + 1); i++) {
            days.add(String.valueOf(i));
        }
        dayWheel.setData(days);
        // These listeners replace the lambdas set above, so a year or month change both rebuilds
        // the day list and refreshes the stored date.
        yearWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheel, String item, int index) {
                onYearChanged(wheel, item, index);
                refreshDate();
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheel, String item, int index) {
                onMonthChanged(wheel, item, index);
                refreshDate();
            }
        });
        dayWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheel, String item, int index) {
                refreshDate();
            }
        });
        yearWheel.setSelectedItemPosition(year - 1901, false);
        monthWheel.setSelectedItemPosition(month, false);
        dayWheel.setSelectedItemPosition(day - 1, false);

        updateSelectedDate();
    }

    /**
     * footerPanel is selected before setupContent so its first updateSelectedDate writes
     * startDate. titleText closes, okText clears and messageText confirms.
     */
    @Override
    public void bindView(View view) {
        yearWheel = findViewById(R.id.yearWheel);
        monthWheel = findViewById(R.id.monthWheel);
        dayWheel = findViewById(R.id.dateWheel);
        binding.titleText.setOnClickListener(this::onCloseClick);
        binding.footerPanel.setSelected(true);
        binding.okText.setText("第一篇");
        binding.footerPanel.setOnClickListener(this::selectStartTab);
        binding.contentPanel.setOnClickListener(this::selectEndTab);
        binding.okText.setOnClickListener(this::clearDate);
        binding.messageText.setOnClickListener(this::onConfirm);
        setupContent();
    }

    /**
     * 0 counts as unset. The year must lie in 1901 to 2099 for its wheel position to exist; month
     * and day use the same 0-based mapping as setupContent.
     */
    public final void setWheelsToDate(long timestamp) {
        if (timestamp == 0) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        yearWheel.setSelectedItemPosition(year - 1901, false);
        monthWheel.setSelectedItemPosition(month, false);
        dayWheel.setSelectedItemPosition(day - 1, false);
    }

    /**
     * When DateUtils.isValidRange(endTime, startTime) holds, endDate is read from the wheels,
     * which show startTime's date when it is nonzero. Being non-empty, that endDate keeps
     * selectEndTab from jumping to endTime.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.endTime = endTime;
        this.startTime = startTime;
        if (startTime != 0) {
            setWheelsToDate(startTime);
        }

        if (DateUtils.isValidRange(this.endTime, this.startTime)) {
            endDate = formatDate(yearWheel.getSelectedItemData(), monthWheel.getSelectedItemData(), dayWheel.getSelectedItemData());
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void refreshDate() {
        updateSelectedDate();
    }

    public final void updateSelectedDate() {
        if (binding.footerPanel.isSelected()) {
            startDate = formatDate(yearWheel.getSelectedItemData(), monthWheel.getSelectedItemData(), dayWheel.getSelectedItemData());
            binding.cancelText.setVisibility(View.VISIBLE);
            binding.cancelText.setText(String.format("起始日:%s", startDate));
        } else {
            endDate = formatDate(yearWheel.getSelectedItemData(), monthWheel.getSelectedItemData(), dayWheel.getSelectedItemData());
        }
    }

    // 显示dialog
    @Override
    public void show() {
        super.show();
    }

    @Override
    public ViewBinding getBinding() {
        // Assigns binding as a side effect; bindView and every tab method depend on it.
        return binding = WheelPickerBinding.inflate(getLayoutInflater());
    }

    /**
     * E.g. ("2024", "3", "5") gives "2024/03/05"; each part must parse as an integer or parseInt
     * throws.
     */
    public final String formatDate(String year, String month, String day) {
        return String.format("%s/%s/%s",
                padTwoDigits(Integer.parseInt(year)),
                padTwoDigits(Integer.parseInt(month)),
                padTwoDigits(Integer.parseInt(day)));
    }

    /**
     * E.g. 7 gives "07" and 12 gives "12"; four-digit years pass through unchanged.
     */
    public final String padTwoDigits(int number) {
        return number >= 10 ? String.valueOf(number) : "0" + number;
    }

    public void setDateListener(DatePickerDialog.OnDateSelectedListener onDateSelectedListener) {
        dateListener = onDateSelectedListener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String start, String end);
    }
}
