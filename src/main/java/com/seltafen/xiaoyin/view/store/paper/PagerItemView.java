/*
 * Read-only tile for one paper in the store's horizontal lists: a background image or solid fill
 * under a vertical name label. bind chooses the mode from the paper type. Type 1 paints a rounded
 * rectangle in the paper's color, and other types load a center-cropped, rounded image through
 * Glide. onMeasure derives the height from the width, whatever height the parent offers.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.widget.AppTextView;

public class PagerItemView extends FrameLayout {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ImageView imageView;
    public final AppTextView nameView;
    public final float radius;
    public Pager pager;

    public PagerItemView(Context context) {
        this(context,null);
    }

    public PagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);


        imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        addView(imageView);

        nameView = new AppTextView(context);
        nameView.setDrawCustom(false);
        lp = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8),
                DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8));
        nameView.setLayoutParams(lp);
        // The label is one em wide, so the name stacks about one character per line.
        nameView.setEms(1);
        nameView.setFakeBoldText(true);
        nameView.setTextSize(14);
        addView(nameView);

        radius = DeviceUtils.dpToPx(context, 4);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x0FFF0000);
    }

    public void bind(Pager pager) {
        this.pager = pager;
        nameView.setText(pager.getName());

        nameView.setTextColor(AppResources.parseThemeColor(pager.getTextColor()));

        // A type-1 paper uses its type value as a color rather than an image. The image is hidden,
        // and invalidate repaints the fill.
        if(pager.getType()==1) {
            imageView.setVisibility(GONE);
            fillPaint.setColor(AppResources.parseThemeColor(pager.getTypeValue()));
            invalidate();
        }
        else {
            imageView.setVisibility(VISIBLE);

            XYApplication.glideManager.load(FileUtils2.getPagerImageUrl(pager))
                    .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners((int) radius)))
                    .into(imageView);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width= MeasureSpec.getSize(widthMeasureSpec);
        // The height is always exact and taller than the width: a width of 112px gives 112 /
        // 0.4057 ≈ 276px after truncation to int.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width/0.4057f),MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The fill is also drawn in the layout editor and before the first bind, using the default
        // color. It is drawn before super so the label stays on top.
        if(isInEditMode()||pager==null||pager.getType()==1) {
            int width=getWidth();
            int height = getHeight();
            canvas.drawRoundRect(0,0,width,height,radius,radius, fillPaint);
        }
        super.dispatchDraw(canvas);
    }
}
