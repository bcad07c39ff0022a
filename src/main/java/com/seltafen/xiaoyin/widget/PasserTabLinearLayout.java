/*
 * Draws a rounded highlight behind the child at curIndex, with a small triangular arrow on its top
 * edge pointing up at the child's horizontal center, and then lets LinearLayout draw the children
 * over it. On each dispatchDraw the shared path is rebuilt from the selected child's bounds. It is
 * filled first with a blurred shadow paint and then with a theme-dependent fill paint. setCurIndex
 * stores the index and requests a redraw, which moves the highlight. Only the two-argument
 * constructor sets orientation, colors and sizes; the one-argument constructor leaves the corner
 * and arrow sizes at zero.
 */
package com.seltafen.xiaoyin.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

/**
 * 标签切换的箭头指示布局
 */
public class PasserTabLinearLayout extends LinearLayout {

    /**
     * 遮罩图形的阴影画笔
     */
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 当前水平线性布局遮罩图形的填充颜色
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 当前水平线性布局遮罩的路径，实现指向箭头
     */
    public final Path path = new Path();

    /**
     * 当前水平线性布局遮罩指示的子视图索引
     */
    public int curIndex;

    /**
     * 当前水平线性布局指示的箭头阴影颜色
     */
    public int shadowColor = 0x08000000; //设定阴影颜色为半透明黑色

    /**
     * 当前水平线性布局指示箭头的圆角尺寸
     */
    public int cornerRadius;

    /**
     * 当前水平线性布局箭头的偏离位置，未启用
     */
    public int offset;

    /**
     * 指示箭头的宽度
     */
    public int arrowWidth;

    /**
     * 指示箭头的高度
     */
    public int arrowHeight;

    /**
     * Only calls super, so orientation, paint colors, blur and the corner and arrow sizes keep
     * their field defaults.
     */
    public PasserTabLinearLayout(Context context) {
        super(context);
    }

    public PasserTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        shadowPaint.setStyle(Paint.Style.FILL); //设定绘制风格为填充
        // This white is replaced at the end of the constructor by shadowColor, once the theme has
        // been checked.
        shadowPaint.setColor(0xffffffff);
        fillPaint.setStyle(Paint.Style.FILL); //设定绘制风格为填充

        // dpToPx makes the corner and arrow sizes scale with screen density; offset converts 0 dp
        // and is not read when drawing.
        cornerRadius = DeviceUtils.dpToPx(context, 6.0F); //设定遮罩图形的圆角尺寸
        offset = DeviceUtils.dpToPx(context, 0.0F); //设定偏移位置
        arrowWidth = DeviceUtils.dpToPx(context, 16.0F); //设定箭头宽度
        arrowHeight = DeviceUtils.dpToPx(context, 8.0F); //设定箭头高度
        // Dark mode pairs a faint white shadow with the dark tab color, and light mode pairs a
        // faint black shadow with the default tab color.
        if (ThemeUtils.isDarkMode()) { //设定当前主题风格的颜色
            shadowColor = 0x0DFFFFFF;
            fillPaint.setColor(AppResources.getColorById(R.color.tab_dark_color));
        } else {
            shadowColor = 0x0D000000;
            fillPaint.setColor(AppResources.getColorById(R.color.tab_default_color));
        }
        shadowPaint.setColor(shadowColor);
        // SOLID keeps the shape opaque and adds a 10 px blur outside it, so the shadow shows only
        // as a soft rim around the fill drawn on top.
        shadowPaint.setMaskFilter(new BlurMaskFilter(10f, BlurMaskFilter.Blur.SOLID)); //设定模糊层
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) { //先绘制遮罩图形，再绘制子视图

        // With no children, super.dispatchDraw is skipped as well, since there is nothing to draw.
        if (getChildCount() == 0) { //当前水平线性布局下无任何子视图项目时，直接返回，不绘制任何实际形态
            return;
        }

        //取得当前子项视图在父级水平线性布局下的宽度和高度，用于实现遮罩图形的展示
        View selfView = getChildAt(curIndex);
        // curIndex must be a valid child index, because getChildAt returns null for other indices
        // and the size calls that follow depend on it.
        int selfWidth = selfView.getWidth();
        int selfHeight = selfView.getHeight();

        //编辑遮罩图形的绘制路径
        path.reset();
        // The top edge sits at y = arrowHeight, leaving the band above it for the arrow tip at y =
        // 0. For example, with left 100, width 200, arrowWidth 32 and arrowHeight 16, the top runs
        // to 184, rises to the tip at (200, 0), drops back at 216 and continues to the right
        // corner.
        path.moveTo(selfView.getLeft() + cornerRadius, arrowHeight); //设定顶部遮罩边线的起点位置
        path.lineTo(selfView.getLeft() + selfWidth / 2 - arrowWidth / 2, arrowHeight); //设定顶部遮罩边线的结束位置
        path.lineTo(selfView.getLeft() + selfWidth / 2, 0); //设定指示箭头的坐标位置
        path.lineTo(selfView.getLeft() + selfWidth / 2 + arrowWidth / 2, arrowHeight); //设定指示箭头的右侧位置
        path.lineTo(selfView.getLeft() + selfWidth - cornerRadius, arrowHeight); //设定顶部结束位置圆角起点位置

        //设定右上角圆角形状
        path.quadTo(selfView.getLeft() + selfWidth, selfView.getTop(), selfView.getLeft() + selfWidth, selfView.getTop() + cornerRadius);
        path.lineTo(selfView.getLeft() + selfWidth, selfView.getTop() + selfHeight - cornerRadius); //设定右边遮罩边线结束位置

        //设定右下角圆角形状
        path.quadTo(selfView.getLeft() + selfWidth, selfView.getTop() + selfHeight, selfView.getLeft() + selfWidth - cornerRadius, selfView.getTop() + selfHeight);
        // Both bottom points lie on the same y, so the bottom edge is one straight line, with no
        // arrow.
        path.lineTo(selfView.getLeft() + selfWidth / 2 + arrowWidth / 2, selfView.getTop() + selfHeight); //设定底部遮罩边线结束位置
        path.lineTo(selfView.getLeft() + cornerRadius, selfView.getTop() + selfHeight); //设定底部遮罩边线的起点位置

        //设定左下角圆角形状
        path.quadTo(selfView.getLeft(), selfView.getTop() + selfHeight, selfView.getLeft(), selfView.getTop() + selfHeight - cornerRadius);
        path.lineTo(selfView.getLeft(), selfView.getTop() + cornerRadius); //设定左边遮罩边线起点位置

        //设定左上角圆角形状
        path.quadTo(selfView.getLeft(), selfView.getTop(), selfView.getLeft() + cornerRadius, selfView.getTop());
        path.close(); //闭合当前的绘制路径

        //以编辑完成的路径绘制遮罩层面和效果
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, fillPaint);
        // Drawing the children last keeps the text and icons above the highlight.
        super.dispatchDraw(canvas); //交由其父级方法完成子视图项目绘制
    }

    /**
     * The index is not range-checked here, and invalidate makes the next dispatchDraw move the
     * highlight to the new child.
     */
    public void setCurIndex(int index) {
        this.curIndex = index;
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }
}
