/*
 * Image view that paints either the current theme or a pager background, with images loaded
 * through Glide. After construction it posts applyTheme, which shows a flat card colour in dark
 * mode and otherwise passes the built-in or current theme to setTheme. loadPager and loadTheme
 * instead decode images at original size, scale them to the view width and install them as a tiled
 * background. As a result, a view several screens tall repeats the picture vertically.
 */
package com.seltafen.xiaoyin.view.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.Theme;

import app.drawable.DrawableRequestBuilder;

import transformation.RoundCornerTransformation;

import com.bumptech.glide.request.target.Target;

public class ThemeView extends AppCompatImageView {

    /**
     * Read from the themeMode attribute, default 0. Modes 1 and 3 keep the theme in dark mode, and
     * mode 3 forces the default theme.
     */
    public int themeMode;
    /**
     * The constructor overwrites this from the themeEnabled attribute, which defaults to true.
     */
    public boolean themeEnabled = false;
    /**
     * Pending pager load, kept so the next loadPager call can cancel it.
     */
    private FutureTarget<Bitmap> pagerTarget;

    public ThemeView(Context context) {
        this(context, null);
    }

    public ThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before the edit-mode check, but the layout preview only shows the
        // bundled default background and makes no Glide requests.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeView);
        themeMode = typedArray.getInt(R.styleable.ThemeView_themeMode, 0);
        themeEnabled = typedArray.getBoolean(R.styleable.ThemeView_themeEnabled, true);
        typedArray.recycle();

        if (isInEditMode()) {
            setBackgroundResource(R.drawable.app_theme_default);
            return;
        }

        // Posting defers applyTheme to the view's message queue, so it runs after construction
        // rather than inside it.
        post(this::applyTheme);
    }

    // 根据视图高度是屏幕高度的倍数返回解码比例
    private float getDecodeRatio() {
        float ratio;

        // times counts whole screens by integer division. A view 2.5 screens tall gives times 2
        // and ratio 1, and one 12 screens tall gives times 10 and ratio 0.75. A zero screen height
        // makes the division throw.
        int screenHeight = DeviceUtils.getScreenHeight(getContext());
        int times = getHeight() / screenHeight;
        if (times >= 60) {
            ratio = 1f / 10;
        } else if (times >= 50) {
            ratio = 1f / 5;
        } else if (times >= 40) {
            ratio = (float) 0.3;
        } else if (times >= 36) {
            ratio = (float) 0.4;
        } else if (times >= 30) {
            ratio = (float) 0.5;
        } else if (times >= 25) {
            ratio = (float) 0.6;
        } else if (times >= 20) {
            ratio = (float) 0.65;
        } else if (times >= 15) {
            ratio = (float) 0.7;
        } else if (times >= 10) {
            ratio = (float) 0.75;
        } else if (times >= 8) {
            ratio = (float) 0.79;
        } else if (times >= 6) {
            ratio = (float) 0.82;
        } else if (times >= 4) {
            ratio = (float) 0.86;
        } else {
            ratio = 1;
        }

        return ratio;
    }

    // 按新宽度等比缩放，纵向比例由取整后的高度求得
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        // A 300 by 1001 bitmap scaled to width 1000 gets xScale 3.3333. Its height of 3336.67 is
        // truncated to 3336, so the y scale is 3336/1001, about 3.3327.
        float xScale = newWidth / (float) bmpWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(xScale, (int) (xScale * bmpHeight) / (float) bmpHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    public void applyTheme() {
        // Centre-crop is set before the enabled check, so it holds even when theming is turned
        // off.
        setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (!themeEnabled) {
            return;
        }

        // Dark mode swaps the theme for the card background colour except in modes 1 and 3.
        // Outside that case, mode 3 always shows the built-in default rather than the stored
        // theme.
        if (ThemeUtils.isDarkMode() && themeMode != 1 && themeMode != 3) {
            setBackgroundResource(0);
            setBackgroundColor(AppResources.getColorById(R.color.card_background));
        } else {
            setTheme(themeMode == 3 ? ThemeUtils.createDefaultTheme() : ThemeUtils.getCurrentTheme(), false);
        }
    }

    public void loadPager(RequestManager requestManager, Pager pager) {
        // Cancelling stops the previous pager's request before a new one starts.
        if (pagerTarget != null) {
            pagerTarget.cancel(true);
        }
        int screenHeight = DeviceUtils.getScreenHeight(getContext());
        int viewHeight = getHeight();
        int times = viewHeight / screenHeight;
        int remainder = viewHeight % screenHeight;

        // Types other than 1 and 4 scale the pager image to the view width and tile it. Type 4
        // tiles it unscaled, and type 1 is a flat colour taken from the type value.
        if (pager.getType() != 4 && pager.getType() != 1) {
            // Binding a new request to this view makes Glide clear the request previously attached
            // to it, before the pager image goes on as the background.
            XYApplication.glideManager.asBitmap()
                    .load("")
                    .apply(new RequestOptions().centerInside())
                    .into(this);

            // Integer.MIN_VALUE for both sizes is Glide's original-size request, and the result
            // arrives through the listener instead of through this view as a target.
            pagerTarget = requestManager.asBitmap()
                    .load(FileUtils2.getPagerImageUrl(pager))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false in these callbacks leaves Glide's own handling of
                            // the request in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Scaling happens inside the callback, and only the drawable swap is
                            // handed to DeviceUtils.post. getWidth is read when the image arrives.
                            Bitmap scaleBitmap = scaleBitmap(resource, getWidth());
                            DeviceUtils.post(() -> setBackgroundBitmap(scaleBitmap));
                            return false;
                        }

                        private void setBackgroundBitmap(Bitmap resource) {
                            // Repeating in both directions fills a view taller than the bitmap, so
                            // a 1080 by 2400 bitmap in a 1080 by 5000 view repeats a little over
                            // twice vertically.
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            // Shader.TileMode.REPEAT 水平和垂直都重复；CLAMP 重复边缘颜色；MIRROR 水平和垂直方向都重复，但是对称翻转
                            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            // 防抖动
                            drawable.setDither(false);
                            setBackground(drawable);
                        }
                    })
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else if (pager.getType() == 4) {
            XYApplication.glideManager.asBitmap()
                    .load("")
                    .apply(new RequestOptions().centerInside())
                    .into(this);

            pagerTarget = requestManager.asBitmap()
                    .load(FileUtils2.getPagerImageUrl(pager))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Type 4 installs the decoded bitmap as it is, so it tiles at its
                            // decoded pixel size rather than at the view width.
                            DeviceUtils.post(() -> setBackgroundBitmap(resource));
                            return false;
                        }

                        private void setBackgroundBitmap(Bitmap resource) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            // Shader.TileMode.REPEAT 水平和垂直都重复；CLAMP 重复边缘颜色；MIRROR 水平和垂直方向都重复，但是对称翻转
                            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            // 防抖动
                            drawable.setDither(false);
                            setBackground(drawable);
                        }
                    })
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            // Type 1 clears the colour and detaches any image by binding a new request through the
            // supplied RequestManager, then sets the colour parsed from the type value.
            setBackgroundColor(0);

            requestManager.asBitmap()
                    .load("")
                    .apply(new RequestOptions().centerInside())
                    .into(this);

            setBackgroundColor(AppResources.parseThemeColor(pager.getTypeValue()));
        }
    }

    /**
     * Applies a theme to the view's image. bgType 0 sets a flat colour from bgValue and removes
     * any image. bgType 1 loads the bundled default when localId is empty and otherwise what
     * FileUtils2.resolvePreImage returns for bgValue. Other bgType values change nothing.
     * roundCorners selects a rounded, centre-inside bitmap instead of the plain load with a 100
     * transition.
     */
    public void setTheme(Theme activity, boolean roundCorners) {
        // Uses the same dark-mode rule as applyTheme, and binding the extra request also drops any
        // image request attached earlier.
        if (ThemeUtils.isDarkMode() && themeMode != 1 && themeMode != 3) {
            setBackgroundResource(0);
            XYApplication.glideManager.asBitmap()
                    .load("")
                    .apply(new RequestOptions().centerInside())
                    .into(this);

            setBackgroundColor(AppResources.getColorById(R.color.card_background));
            return;
        }

        if (activity.getBgType() == 0) {
            setBackgroundResource(0);
            setImageDrawable(null);
            setBackgroundColor(AppResources.parseThemeColor(activity.getBgValue()));
        } else if (activity.getBgType() == 1) {
            if (roundCorners) {
                Glide.with(getContext())
                        .load(TextUtils.isEmpty(activity.getLocalId()) ? R.drawable.app_theme_default : FileUtils2.resolvePreImage(activity.getBgValue()))
                        .apply(RequestOptions.bitmapTransform(new RoundCornerTransformation(10, 1)).centerInside())
                        .into(this);
            } else {
                Glide.with(getContext())
                        .load(TextUtils.isEmpty(activity.getLocalId()) ? R.drawable.app_theme_default : FileUtils2.resolvePreImage(activity.getBgValue()))
                        .transition(DrawableRequestBuilder.of(100))
                        .into(this);
            }
        }
    }

    /**
     * Works like setTheme, except that an image background is decoded at original size, scaled to
     * the view width and tiled as the view background, the same way loadPager treats ordinary
     * pagers.
     */
    public void loadTheme(Theme activity) {
        if (ThemeUtils.isDarkMode() && themeMode != 1 && themeMode != 3) {
            setBackgroundResource(0);
            XYApplication.glideManager.asBitmap()
                    .load("")
                    .apply(new RequestOptions().centerInside())
                    .into(this);

            setBackgroundColor(AppResources.getColorById(R.color.card_background));
            return;
        }

        if (activity.getBgType() == 0) {
            setBackgroundResource(0);
            setImageDrawable(null);
            setBackgroundColor(AppResources.parseThemeColor(activity.getBgValue()));
        } else if (activity.getBgType() == 1) {
            // Binding a request here drops any image request attached earlier, for example one
            // from setTheme, before the background loads.
            XYApplication.glideManager.asBitmap()
                    .load("")
                    .apply(new RequestOptions().centerInside())
                    .into(this);

            getWidth();
            XYApplication.glideManager.asBitmap()
                    .load(TextUtils.isEmpty(activity.getLocalId()) ? R.drawable.app_theme_default : FileUtils2.resolvePreImage(activity.getBgValue()))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap scaleBitmap = scaleBitmap(resource, getWidth());
                            DeviceUtils.post(() -> setBackgroundBitmap(scaleBitmap));
                            return false;
                        }

                        private void setBackgroundBitmap(Bitmap resource) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            // Shader.TileMode.REPEAT 水平和垂直都重复；CLAMP 重复边缘颜色；MIRROR 水平和垂直方向都重复，但是对称翻转
                            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            // 防抖动
                            drawable.setDither(false);
                            setBackground(drawable);
                        }
                    })
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }
}
