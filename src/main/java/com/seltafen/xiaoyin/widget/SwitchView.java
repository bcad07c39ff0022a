/*
 * A pill-shaped on/off switch drawn entirely on a Canvas, with optional text under each end. The
 * two-argument constructor reads colours, sizes, texts, animation settings and clickability from
 * XML attributes. A click passes through onClick to setCheck and then setCheckedWithAnimation,
 * which updates checked and notifies the listener first. The animation then slides animatedX
 * between the two knob centres. onDraw paints the background in the colour for the current state,
 * a stroke when its width is positive, the knob (at animatedX while animating, otherwise at the
 * end for the state) and the texts. The listener's shouldToggle can veto a click before anything
 * changes.
 */
package com.seltafen.xiaoyin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;

public class SwitchView extends View implements View.OnClickListener {
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画边框
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画背景
    public final Paint checkedBtnPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画选中按钮
    public final Paint rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画右边文字
    public final Paint leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画左边文字
    public final Paint uncheckedBtnPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画不选中按钮
    public float btnRadius; // 滑块半径(默认8dp)
    public float btnPadding; // 滑块和背景的间距(默认8dp)
    public float sidePadding; // 左右间距(默认2dp)
    public int uncheckedBgColor; // 未选中背景颜色
    public int checkedBgColor; // 选中背景颜色

    public boolean checked; // 选中状态
    public boolean animating; // 正在执行动画
    public SwitchCheckChangeListener listener; // 监听SwitchView的选中变化
    /**
     * Knob centre x while animating; onDraw ignores it once animating is false.
     */
    public float animatedX; // 动画移动位置
    public boolean animationEnabled; // 是否开启动画
    public boolean clickable; // 可点击
    public String leftText; // 左侧文字
    public String rightText; // 右侧文字
    public long animDuration; // 动画持续时间(默认320ms)
    /**
     * Kept so that a new toggle can cancel an animation still running.
     */
    private ValueAnimator currentAnimator; // 当前执行的动画

    public SwitchView(Context context) {
        // This constructor reads no attributes: radius, padding and duration stay 0, animation and
        // clickability stay false, and no click listener is set.
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the R.styleable.SwitchView array, so each index must
        // match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);

        // 绘制描边
        strokePaint.setColor(typedArray.getColor(2, Color.GRAY));
        strokePaint.setStyle(Paint.Style.STROKE);
        // A default stroke width of 0 makes strokeHalf 0 in onDraw, so no stroke is drawn.
        strokePaint.setStrokeWidth(typedArray.getDimension(3, 0));

        // 绘制背景
        bgPaint.setColor(typedArray.getColor(6, Color.GRAY));
        bgPaint.setStyle(Paint.Style.FILL);
        // Both state colours start as the same attribute colour, so the background looks the same
        // in both states until the setters change one.
        uncheckedBgColor = checkedBgColor = bgPaint.getColor();

        // 绘制选中按钮
        checkedBtnPaint.setColor(typedArray.getColor(10, Color.GRAY));

        // 绘制非选中按钮
        uncheckedBtnPaint.setColor(typedArray.getColor(7, Color.GRAY));

        // 绘制右边文字
        rightTextPaint.setColor(typedArray.getColor(17, Color.GRAY));
        rightTextPaint.setTextSize(typedArray.getDimension(18, 0));
        rightTextPaint.setFakeBoldText(typedArray.getBoolean(16, true));
        rightTextPaint.setStyle(Paint.Style.FILL);

        // 绘制左边文字
        leftTextPaint.setColor(typedArray.getColor(14, Color.GRAY));
        leftTextPaint.setTextSize(typedArray.getDimension(15, 0));
        leftTextPaint.setFakeBoldText(typedArray.getBoolean(13, true));
        leftTextPaint.setStyle(Paint.Style.FILL);

        // 其他
        btnRadius = typedArray.getDimension(11, DeviceUtils.dpToPx(context, 8));
        btnPadding = typedArray.getDimension(8, DeviceUtils.dpToPx(context, 8));
        sidePadding = typedArray.getDimension(5, DeviceUtils.dpToPx(context, 2));
        animationEnabled = typedArray.getBoolean(0, true);
        clickable = typedArray.getBoolean(4, true);
        leftText = typedArray.getString(9);
        rightText = typedArray.getString(12);
        animDuration = typedArray.getInt(1, 320);

        typedArray.recycle();

        // 设置点击事件
        if (!clickable) {
            // A switch that is not clickable gets no OnClickListener, so taps do nothing.
            return;
        }

        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheck(boolean checked) {
        // This path always notifies the listener; call setCheckedWithAnimation(checked, false) to
        // change state silently.
        setCheckedWithAnimation(checked, true);
    }

    /**
     * 设置选中状态并执行动画
     */
    public void setCheckedWithAnimation(boolean checked, boolean notify) {
        // 如果状态不变化，则舍弃
        if (this.checked == checked) {
            // Setting the current state again does nothing: no callback and no redraw.
            return;
        }

        this.checked = checked;

        // 通知选中/取消选中回调
        if (notify) {
            // The listener sees the new state before any animation starts.
            this.notifyCheckChanged();
        }

        // 执行动画
        if (animationEnabled) {
            if (currentAnimator != null) {
                // cancel fires the old animator's onAnimationEnd, which sets animating false;
                // setting it true afterwards keeps the new animation's flag in place.
                currentAnimator.cancel();
            }
            animating = true;
            // 选中动画
            ValueAnimator animator;
            if (this.checked) {
                // Runs from the left knob centre to the right one; width 120, sidePadding 6 and
                // btnPadding 24 give 30 to 90, and unchecking runs 90 to 30.
                animator = ValueAnimator.ofFloat(
                        sidePadding + btnPadding, getWidth() - sidePadding - btnPadding);
                animator.setDuration(animDuration);
                animator.addUpdateListener(this::onCheckAnimationUpdate);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                        invalidate();
                    }
                });
            } else {
                animator = ValueAnimator.ofFloat(
                        getWidth() - sidePadding - btnPadding, sidePadding + btnPadding);
                animator.setDuration(animDuration);
                animator.addUpdateListener(this::onUncheckAnimationUpdate);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                        invalidate();
                    }
                });
            }
            currentAnimator = animator;
            animator.start();
        } else {
            // Without animation the next draw puts the knob straight at its end position.
            invalidate();
        }
    }

    /**
     * 选中动画更新时
     */
    private void onCheckAnimationUpdate(ValueAnimator animation) {
        float x = (float) animation.getAnimatedValue();
        animatedX = x;
        invalidate();
    }

    /**
     * 取消选中动画更新时
     */
    private void onUncheckAnimationUpdate(ValueAnimator animation) {
        animatedX = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * 通知回调
     */
    public final void notifyCheckChanged() {
        if (listener == null) {
            return;
        }
        listener.onCheckChanged(checked);
    }

    @Override
    public void onClick(View v) {
        if (!clickable) {
            return;
        }

        if (listener != null) {
            // With a listener, a false from shouldToggle cancels the click; without one, every
            // click toggles.
            if (!listener.shouldToggle()) {
                return;
            }
        }

        setCheck(!checked);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 控件高度
        int height = getHeight();
        // 控件宽度
        int width = getWidth();

        // 描边宽度的一半
        float strokeHalf = strokePaint.getStrokeWidth() / 2;

        // 先画背景
        if (checked) {
            bgPaint.setColor(checkedBgColor);
        } else {
            bgPaint.setColor(uncheckedBgColor);
        }
        // Inset by half the stroke width so a stroke drawn on the same rectangle stays inside the
        // view, and a corner radius of height / 2 makes the ends semicircular.
        canvas.drawRoundRect(
                strokeHalf,
                strokeHalf,
                width - strokeHalf,
                height - strokeHalf,
                height / 2f,
                height / 2f,
                bgPaint);

        // 有描边宽度才画描边
        if (strokeHalf > 0) {
            // 再画描边
            canvas.drawRoundRect(
                    strokeHalf,
                    strokeHalf,
                    width - strokeHalf,
                    height - strokeHalf,
                    height / 2f,
                    height / 2f,
                    strokePaint);
        }

        float btnX, btnY;

        // 是否在动画状态
        if (animating) {
            // While animating, the knob is drawn with the unchecked paint, whichever way it is
            // moving.
            canvas.drawCircle(animatedX, height / 2f, btnRadius, uncheckedBtnPaint);
        } else {
            // 画滑块
            if (checked) {
                btnX = width - sidePadding - btnPadding;
            } else {
                btnX = sidePadding + btnPadding;
            }

            btnY = height / 2f;
            drawBtn(canvas, btnX, btnY);
        }

        // 画文字
        if (!TextUtils.isEmpty(leftText)) {
            Paint.FontMetrics fontMetrics = leftTextPaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            // Centres the text vertically: height 60, top -28, bottom 8 and descent 7 give textY =
            // 30 - 7 + 18 = 41.
            float textY = height / 2f - fontMetrics.descent + textHeight / 2f;
            float textWidth = leftTextPaint.measureText(leftText);
            // Left text is centred on the left knob's resting x; right text is centred at width -
            // btnRadius - sidePadding.
            canvas.drawText(leftText, sidePadding + btnPadding - textWidth / 2, textY, leftTextPaint);
        }
        if (!TextUtils.isEmpty(rightText)) {
            Paint.FontMetrics fontMetrics = rightTextPaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            float textY = height / 2f - fontMetrics.descent + textHeight / 2f;
            float textWidth = rightTextPaint.measureText(rightText);
            canvas.drawText(rightText, width - btnRadius - sidePadding - textWidth / 2, textY, rightTextPaint);
        }
    }

    /**
     * 画滑块
     */
    private void drawBtn(Canvas canvas, float btnX, float btnY) {
        if (checked) {
            canvas.drawCircle(btnX, btnY, this.btnRadius, checkedBtnPaint);
        } else {
            canvas.drawCircle(btnX, btnY, this.btnRadius, uncheckedBtnPaint);
        }
    }

    /**
     * 设置选中回调
     */
    public void setOnSwitchViewCheckChangeListener(SwitchCheckChangeListener l) {
        this.listener = l;
    }

    /**
     * 设置选中背景颜色
     */
    public void setSwitchCheckBgColor(int color) {
        // No invalidate is called, so the colour shows at the next redraw, such as the next
        // toggle.
        checkedBgColor = color;
    }

    /**
     * 设置选中按钮颜色
     */
    public void setSwitchCheckBtnColor(int color) {
        checkedBtnPaint.setColor(color);
    }

    /**
     * 设置未选中背景颜色
     */
    public void setSwitchUnCheckBgColor(int color) {
        uncheckedBgColor = color;
    }

    /**
     * 设置未选中按钮颜色
     */
    public void setSwitchUnCheckBtnColor(int color) {
        uncheckedBtnPaint.setColor(color);
    }

    public interface SwitchCheckChangeListener {
        /**
         * 是否要触发切换状态
         */
        boolean shouldToggle();

        /**
         * 选中状态已更新
         */
        void onCheckChanged(boolean checked);
    }
}
