/*
 * Draws a one-year heat map of small rounded cells, one per day and seven per column, starting in
 * January. Each cell is shaded by the level stored for its date in dateValues under a "yyyyMMdd"
 * key. onMeasure must run first: it picks the year, day count, first-column offset and January 1
 * start time, and fixes the view to the grid's exact size; until then onDraw draws nothing.
 * drawCells walks the days column by column and calls drawCell for each one to set its fill colour
 * and place month labels. startAnimation reveals cells in order by raising animatedCount, and
 * checkTheme refreshes the level colours when the theme id changes.
 */
package com.seltafen.xiaoyin.widget.chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.font.FontManager;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.haibin.calendarview.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 日历统计视图
 */
public class DayChartView extends View {
    public Theme theme;
    public final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int cellSize;
    public int cellSpacing;
    public int cellRadius;
    /**
     * Index 0 colours days with no value, indexes 1 to 5 are rising shades of the highlight
     * colour, and larger values use the last entry.
     */
    public int[] levelColors = new int[]{0x08000000, 0x33d1c9b8, 0x66d1c9b8, 0x99d1c9b8, 0xccd1c9b8, 0xffd1c9b8};
    public boolean showAnimation = true;
    /**
     * Both collections are rebuilt by generateKeys on every measure pass.
     */
    public final HashMap<String, Integer> randomKeys = new HashMap<>();
    public final List<Integer> levelValues = new ArrayList<>();
    public int dayCount = 0;
    public int firstWeekOffset;
    /**
     * Highest cell index drawn. dayCount is still 0 at this point, so the field starts at 0 until
     * startAnimation sets it.
     */
    public int animatedCount = dayCount;

    /**
     * Keys are year, two-digit month and two-digit day, e.g. "20230313" for 13 March 2023.
     */
    public Map<String, Integer> dateValues;
    /**
     * January 1, set by onMeasure; drawCell adds each cell's index in days to it.
     */
    public long startTimeMillis;
    public int year;

    public DayChartView(Context context) {
        super(context);
    }

    public DayChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cellSize = DeviceUtils.dpToPx(context, 14f);
        cellSpacing = DeviceUtils.dpToPx(context, 2f);
        cellRadius = DeviceUtils.dpToPx(context, 2f);

        cellPaint.setStyle(Paint.Style.FILL);
        // drawCell replaces this colour before every cell is drawn, so no cell is painted with it.
        cellPaint.setColor(ThemeUtils.isDarkMode() ? 0x0dffffff : 0x08000000);

        textPaint.setColor(0xff333333);
        textPaint.setTextSize(DeviceUtils.dpToPx(context, 10f));

        dateValues = new HashMap<>();
        dateValues.put("20230111", 1);
        dateValues.put("20230112", 2);
        dateValues.put("20230113", 5);
        dateValues.put("20230114", 2);
        dateValues.put("20230115", 3);
        dateValues.put("20230116", 4);
        dateValues.put("20230123", 2);
        dateValues.put("20230121", 3);
        dateValues.put("20230313", 5);
        dateValues.put("20230211", 2);
        dateValues.put("20230212", 3);
        dateValues.put("20230213", 4);
        dateValues.put("20230323", 4);
        dateValues.put("20230723", 3);
        dateValues.put("20230423", 5);
        dateValues.put("20230523", 3);
        dateValues.put("20230623", 5);

        if (!isInEditMode()) {
            textPaint.setTypeface(FontManager.getTypeface(true));
        }

        // Runs 20 ms later; the reveal range is taken from dayCount at that moment, which
        // onMeasure sets.
        postDelayed(this::startDelayedAnimation, 20);
    }

    private void startDelayedAnimation() {
        startAnimation(true, 1000);
    }

    private void updateAnimatedCount(ValueAnimator animator, ValueAnimator animation) {
        // The animator's value is the number of cells revealed so far.
        animatedCount = (int) animator.getAnimatedValue();
        invalidate();
    }

    public final void drawCells(Canvas canvas) {
        int maxHeight = getHeight() - getPaddingBottom();
        int offsetX = getPaddingLeft();
        Calendar calendar = Calendar.getInstance();

        int top = getPaddingTop();
        // Example: an offset of 3 pushes January 1 down to the fourth row of the first column.
        if (firstWeekOffset > 0) {
            // 第一列跳过一月一日之前的空位
            top += cellSize * firstWeekOffset + firstWeekOffset * cellSpacing;
        }
        for (int index = 0; index < dayCount; index++) {

            // Cells 0 through animatedCount are drawn before the loop returns, so each frame shows
            // one more cell than the animated value.
            if (index > animatedCount) {
                return;
            }

            // Must run before the drawRoundRect below, because it sets the fill colour that cell
            // uses.
            drawCell(canvas, index, calendar, offsetX);

            canvas.drawRoundRect(offsetX, top, offsetX + cellSize, top + cellSize, cellRadius, cellRadius, cellPaint);
            // Starts a new column when the next cell would end below the content bottom. With 14
            // px cells, 2 px gaps, no padding and the measured 110 px height, the seventh cell's
            // top of 96 gives 96 + 30 > 110, so each column holds seven days.
            if (top + cellSize * 2 + cellSpacing > maxHeight) {
                offsetX = offsetX + cellSize + cellSpacing;
                top = getPaddingTop();
            } else {
                top += cellSpacing + cellSize;
            }

        }
    }

    /**
     * 画小格子
     */
    public final void drawCell(Canvas canvas, int index, Calendar calendar, int offsetX) {
        // With no map, every cell gets the empty colour and no month labels are drawn.
        if (dateValues == null) {
            cellPaint.setColor(levelColors[0]);
            return;
        }
        // Adds calendar days to startTimeMillis, so clock changes do not shift the date.
        calendar.setTimeInMillis(this.startTimeMillis);
        // Example: index 71 counted from January 1, 2023 lands on March 13.
        calendar.add(Calendar.DAY_OF_YEAR, index);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month label is drawn above the column holding the 1st, 24 px above the top padding
        // edge, so it shows only if the top padding is large enough.
        if (day == 1) {

            String monthStr = formatMonth(month + 1);
            canvas.drawText(monthStr, offsetX, getPaddingTop() - 24, textPaint);

        }

        // Year 2023, month index 2 and day 13 give the key "20230313".
        String key = String.format("%s%s%s", year, padTwoDigits(month + 1), padTwoDigits(day));

        Integer value = this.dateValues.get(key);
        if (value == null) {

            cellPaint.setColor(levelColors[0]);

        } else {
            // levelColors always has six entries, so a value of 6 or more uses the darkest colour
            // and 0 uses the empty one.
            if (value >= levelColors.length) {
                //获取最大值
                cellPaint.setColor(levelColors[levelColors.length - 1]);
            } else {
                cellPaint.setColor(levelColors[value]);
            }

        }
    }

    /**
     * 生成一堆随机key，借助HashMap的无序把0-n的序号打乱
     */
    public final void generateKeys() {
        // Clears both collections and refills them, so levelValues holds the indexes 0 to dayCount
        // - 1 in the map's iteration order rather than ascending.
        this.randomKeys.clear();
        for (int i = 0; i < this.dayCount; i++) {
            this.randomKeys.put(UUID.randomUUID().toString(), i);
        }
        this.levelValues.clear();
        for (String key : this.randomKeys.keySet()) {
            this.levelValues.add(this.randomKeys.get(key));
        }
    }


    public final void updateColors() {
        String color = ThemeUtils.getCurrentTheme().getHighlightColor();
        // Level 0 depends on dark mode. Levels 1 to 4 prefix alpha bytes 0x33, 0x66, 0x99 and 0xcc
        // (20% to 80%) to the highlight colour, and the last level uses the colour string
        // unchanged.
        this.levelColors = new int[]{ThemeUtils.isDarkMode() ? 0x0dffffff : 0x08000000,
                AppResources.parseThemeColor("33" + color), AppResources.parseThemeColor("66" + color), AppResources.parseThemeColor("99" + color),
                AppResources.parseThemeColor("cc" + color), AppResources.parseThemeColor(color)
        };
    }

    public final void checkTheme() {
        // Runs at the start of each draw; the first call always replaces the default levelColors
        // with theme colours.
        if (theme == null) {
            theme = ThemeUtils.getCurrentTheme();
            updateColors();

        } else {
            if (theme.getId() != ThemeUtils.getCurrentTheme().getId()) {
                theme = ThemeUtils.getCurrentTheme();
                updateColors();
            }
        }
    }

    /**
     * 播放动画，并设置时间（毫秒）
     *
     * @param playAnimation 是否运行动画
     * @param duration      动画时间
     */
    public void startAnimation(boolean playAnimation, int duration) {
        // Setting the full count first makes the non-animated path draw every cell.
        this.animatedCount = this.dayCount;
        if (!playAnimation) {
            invalidate();
        } else {
            // Counts from 0 to dayCount over the duration. onAnimationEnd also runs after a cancel
            // and restores the full count.
            ValueAnimator anim = ValueAnimator.ofInt(0, this.animatedCount);
            anim.setDuration(duration);
            anim.addUpdateListener(animation -> {
                updateAnimatedCount(anim, animation);
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatedCount = dayCount;
                    invalidate();
                }
            });
            anim.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // year stays 0 until the first onMeasure, so nothing is drawn before layout.
        if (year == 0) {
            return;
        }
        checkTheme();
        this.textPaint.setColor(AppResources.getColorCompat(getContext(), ThemeUtils.isDarkMode() ? R.color.core_color_light_gray : R.color.core_color_gray));
        this.drawCells(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (year == 0) {
            // On the first measure the year comes from the current date; a leap year gives 366
            // cells.
            year = Calendar.getInstance().get(Calendar.YEAR);
            this.dayCount = (CalendarUtil.isLeapYear(year) ? 366 : 365);
            this.firstWeekOffset = CalendarUtil.getMonthViewStartDiff(year, 1, 2);
        }

        // Covers a year assigned to the public field directly, which skips the block above.
        if (this.dayCount == 0) {
            this.dayCount = (CalendarUtil.isLeapYear(year) ? 366 : 365);
            this.firstWeekOffset = CalendarUtil.getMonthViewStartDiff(year, 1, 2);
        }
        // Rebuilt on every measure pass.
        this.generateKeys();
        Calendar instance = Calendar.getInstance();
        // January 1 of the current calendar year, keeping the current time of day.
        instance.set(Calendar.MONTH, Calendar.JANUARY);
        instance.set(Calendar.DATE, 1);
        this.startTimeMillis = instance.getTimeInMillis();
        int row = 7;
        // Counts the columns. For example, 365 days with offset 3 fill 368 cells, which round up
        // to 53 columns of 7.
        int col = (dayCount + firstWeekOffset + 6) / 7;

        // Example with 14 px cells and 2 px gaps: 53 columns give 53 * 14 + 52 * 2 = 846 px plus
        // horizontal padding, and seven rows give 7 * 14 + 6 * 2 = 110 px plus vertical padding.
        int width =
                getPaddingLeft() +
                        getPaddingRight() +
                        cellSize * col +
                        (col - 1) * cellSpacing;
        int height =
                getPaddingTop() +
                        getPaddingBottom() +
                        cellSize * row +
                        (row - 1) * cellSpacing;

        // Both specs are EXACTLY, so the parent's constraints are ignored and the view always
        // takes the grid's full size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.
                makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public final String
    formatMonth(int month) {
        // Month 3 gives "03月" and 11 gives "11月".
        return String.format("%s月", month < 10 ? "0" + month : month);
    }


    public final String padTwoDigits(int date) {
        // 5 gives "05"; values of 10 or more come out unchanged.
        return String.format("%s", date < 10 ? "0" + date : date);
    }

    public void updateTypeface() {
        textPaint.setTypeface(FontManager.getTypeface(true));
        invalidate();
    }

    /**
     * 设置日期
     */
    public void setDateValues(Map<String, Integer> dateValues) {
        // Stores the map as given and does not redraw; a null map makes every cell empty on the
        // next draw.
        this.dateValues = dateValues;

    }
}
