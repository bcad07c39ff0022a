/*
 * Editable tile for one paper inside the grid: a background image or solid fill, a vertical name
 * label, and a bottom "remove" bar. bind records the paper with its group and item positions, and
 * tapping the bar sends these, along with the tile itself, to the delete listener. Type-1 papers
 * hide the image and paint a rounded rectangle in the paper's color from dispatchDraw. Other types
 * load an image through Glide, cropped to the tile with rounded corners.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import cn.smssdk.gui.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.widget.AppTextView;

public class PagerItemManagerView extends FrameLayout {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ImageView imageView;
    public AppTextView nameView;
    public AppTextView deleteView;
    public float radius;
    public Pager pager;
    public PagerManagerAdapter.PagerDeleteListener deleteListener;
    public int groupPosition;
    public int itemPosition;

    public PagerItemManagerView(Context context) {
        this(context ,null);
    }

    public PagerItemManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Children are added in the order image, name, delete bar, so the name and the bar draw
        // over the image.
        imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        addView(imageView);

        nameView = new AppTextView(context);
        nameView.setDrawCustom(false);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8),
                DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8));
        nameView.setLayoutParams(lp);
        // The label is one em wide, so the name wraps to about one character per line and reads
        // vertically.
        nameView.setEms(1);
        nameView.setFakeBoldText(true);
        nameView.setTextSize(14);
        addView(nameView);

        deleteView = new AppTextView(context);
        deleteView.setTextColor(AppResources.getColorCompat(getContext(), R.color.white));
        deleteView.setFollowTheme(false);
        deleteView.setBgColor(0x1AFF6565);//1A 透明度
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        deleteView.setText("移除");
        deleteView.setLayoutParams(lp);
        deleteView.setFakeBoldText(true);
        deleteView.setTextSize(12);
        // Only the bottom corners are rounded, with the same 4dp as the tile, so the bar sits
        // flush with the tile's lower edge.
        deleteView.setBottomRadius(DeviceUtils.dpToPx(context, 4));
        deleteView.setPadding(0, DeviceUtils.dpToPx(context, 4), 0, DeviceUtils.dpToPx(context, 4));
        deleteView.setGravity(Gravity.CENTER);

        addView(deleteView);

        // The same radius serves the solid fill and the Glide rounded-corner transform, so both
        // kinds of tile get equal corners.
        radius = DeviceUtils.dpToPx(context, 4);
        fillPaint.setStyle(Paint.Style.FILL);
        // This is the default fill, seen in the layout editor or before any paper is bound.
        fillPaint.setColor(0x0FFF0000);

        deleteView.setOnClickListener(v->onDeleteClick(v));
    }

    /**
     * The listener is read at click time, so one set after bind still receives the event. The
     * positions sent are those from the last bind.
     */
    private void onDeleteClick(View view) {
        PagerManagerAdapter.PagerDeleteListener listener = deleteListener;
        if (listener == null) return;
        listener.onDelete(this, groupPosition, itemPosition);
    }

    public void bind(Pager pager,int groupPosition,int itemPosition) {
        this.groupPosition = groupPosition;
        this.itemPosition = itemPosition;
        this.pager = pager;
        nameView.setText(pager.getName());

        nameView.setTextColor(AppResources.parseThemeColor(pager.getTextColor()));

        // A type-1 paper carries a color in its type value instead of an image. invalidate makes
        // dispatchDraw repaint with the new color.
        if(pager.getType()==1) {
            imageView.setVisibility(GONE);
            fillPaint.setColor(AppResources.parseThemeColor(pager.getTypeValue()));
            invalidate();
        }
        else {
            imageView.setVisibility(VISIBLE);
            XYApplication.glideManager.load(FileUtils2.getPagerImageUrl(pager))
                    .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners((int) radius)))
                    .into(imageView);
        }
    }

    /**
     * The tile must be attached, because its parent is cast to ViewGroup. Sibling tiles keep the
     * positions given at their last bind.
     */
    public void removeFromParent() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The fill is drawn before super so it lies under the name and the delete bar.
        if(isInEditMode()||pager==null||pager.getType()==1) {
            int width=getWidth();
            int height = getHeight();
            canvas.drawRoundRect(0,0,width,height,radius,radius,fillPaint);
        }
        super.dispatchDraw(canvas);
    }

    public void setPagerDeleteListener(PagerManagerAdapter.PagerDeleteListener listener) {
        this.deleteListener = listener;
    }
}
