package com.seltafen.xiaoyin.base.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppResources;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.h0_2;
import com.airbnb.lottie.h_2;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import x1.b_2;

import y9.d_2;
import y9.e_2;
import y9.f_2;

/**
 * Refresh header that shows Lottie animations for the syncing and completed states.
 */
@SuppressLint("RestrictedApi")
public class AppRefreshHeader extends LinearLayout implements d_2 {

    public final LottieAnimationView completeAnimation;
    public final LottieAnimationView refreshAnimation;
    public final AppTextView statusText;

    // ==================== Constructors ====================

    public AppRefreshHeader(Context context) {
        this(context, null);
    }

    public AppRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this, true);
        setOrientation(LinearLayout.HORIZONTAL);

        // Find views
        completeAnimation = findViewById(R.id.complete_animation);
        refreshAnimation = findViewById(R.id.refresh_animation);

        // The theme is checked only here, so a theme change after construction does not swap these
        // assets or the tint below.
        if (ThemeUtils.isDarkMode()) {
            completeAnimation.setAnimation("complete-dark.json");
            refreshAnimation.setAnimation("synchronizing-dark.json");
        } else {
            completeAnimation.setAnimation("complete-light.json");
            refreshAnimation.setAnimation("synchronizing-light.json");
        }
        // The syncing animation takes the current theme's highlight colour as a tint on top of the
        // per-key colours applied in the callbacks.
        refreshAnimation.setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        statusText = findViewById(R.id.status_text);

        // Setup color callbacks for Lottie animations
        completeAnimation.i(this::applyCompleteColors);
        refreshAnimation.i(this::applyRefreshColors);
    }

    // ==================== Color Callback for Complete Animation ====================

    /**
     * Overrides the color of every key path in the complete animation.
     *
     * @param composition The loaded Lottie composition
     */
    private void applyCompleteColors(h_2 composition) {
        // Each matched key path keeps its own name in keyName, so its callback resolves a colour
        // for that key alone.
        for (q1.d_2 keyPath : completeAnimation.y(new q1.d_2("**"))) {
            String keyName = keyPath.g();
            completeAnimation.k(keyPath, h0_2.a,
                    frameInfo -> resolveCompleteColor(keyName, frameInfo));
        }
    }

    /**
     * This is static and public, so it keeps no per-view state.
     */
    public static Integer resolveCompleteColor(String keyName, b_2 frameInfo) {
        keyName.contains("secondary");
        return Color.RED;
    }

    // ==================== Color Callback for Refresh Animation ====================

    /**
     * Overrides the color of every key path in the refresh (syncing) animation.
     *
     * @param composition The loaded Lottie composition
     */
    private void applyRefreshColors(h_2 composition) {
        for (q1.d_2 keyPath : refreshAnimation.y(new q1.d_2("**"))) {
            String keyName = keyPath.g();
            refreshAnimation.k(keyPath, h0_2.a,
                    frameInfo -> resolveRefreshColor(keyName, frameInfo));
        }
    }

    public static Integer resolveRefreshColor(String keyName, b_2 frameInfo) {
        keyName.contains("secondary");
        return Color.RED;
    }

    // ==================== d_2 Implementation ====================

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public z9.b_2 getSpinnerStyle() {
        return z9.b_2.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Not used - colors are set via Lottie value callbacks
    }

    @Override
    public void e(@NonNull e_2 refreshKernel, int height, int maxDragHeight) {
        // Not used
    }

    @Override
    public void b(float percent, int offset, int height) {
        // Not used - animations handle visual feedback
    }

    @Override
    public void i(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Not used - we rely on state-based animations
    }

    @Override
    public void d(@NonNull f_2 layout, int headerHeight, int extendHeight) {
        // Not used
    }

    @Override
    public void h(@NonNull f_2 v, int headerHeight, int extendHeight) {
        // Not used - state changes are handled in f
    }

    @Override
    public void f(@NonNull f_2 layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh share a branch, so returning to idle after completion brings
        // back the syncing animation and hides the completion one. States not listed here change
        // nothing.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // Show refresh animation when pulling to refresh
                refreshAnimation.setVisibility(VISIBLE);
                refreshAnimation.x();
                completeAnimation.l();
                completeAnimation.setVisibility(GONE);
                statusText.setText("下拉可以刷新");
                break;

            case Refreshing:
                // Continuous refresh animation
                refreshAnimation.setVisibility(VISIBLE);
                refreshAnimation.x();
                completeAnimation.l();
                completeAnimation.setVisibility(GONE);
                statusText.setText("正在同步...");
                break;

            // Only the text changes here, so whichever animation was already showing stays
            // visible.
            case ReleaseToRefresh:
                statusText.setText("释放立即刷新");
                break;
        }
    }

    /**
     * The success flag is ignored, so a failed refresh shows the same completion animation and
     * text.
     */
    @Override
    public int g(@NonNull f_2 v, boolean success) {
        // Show completion state
        completeAnimation.setVisibility(VISIBLE);
        completeAnimation.x();
        refreshAnimation.l();
        refreshAnimation.setVisibility(GONE);

        statusText.setText("同步完成");

        // This is the same fixed value on every call, whatever success is.
        return 600;
    }

    @Override
    public boolean c() {
        return false;
    }

}
