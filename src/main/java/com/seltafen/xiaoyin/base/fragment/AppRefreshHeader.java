/*
 * Builds a pull-to-refresh header for SmartRefreshLayout that switches between a looping syncing
 * Lottie animation and a completion animation, with a status label. The constructor inflates the
 * layout, picks light or dark animation files from the theme, and registers listeners that recolor
 * the animations once they load. The layout then drives the header through onStateChanged while
 * the user pulls and refreshes, and through onFinish when the refresh ends. The two animation
 * views share visibility: each state shows one and hides the other.
 */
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
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Refresh header that shows Lottie animations for the syncing and completed states.
 */
@SuppressLint("RestrictedApi")
public class AppRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * At most one of the two animations is visible after a state change: the refresh one while
     * pulling or refreshing, the complete one after onFinish.
     */
    public final LottieAnimationView completeAnimation;
    public final LottieAnimationView refreshAnimation;
    public final AppTextView statusText;

    // ==================== Constructors ====================

    public AppRefreshHeader(Context context) {
        this(context, null);
    }

    /**
     * Inflation must come before the findViewById calls, because the child views exist only once
     * the layout is attached to this view.
     */
    public AppRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this, true);
        // Forced horizontal, so the layout's own orientation is replaced and the animation and
        // status text sit in a row.
        setOrientation(LinearLayout.HORIZONTAL);

        // Find views
        completeAnimation = findViewById(R.id.complete_animation);
        refreshAnimation = findViewById(R.id.refresh_animation);

        // The theme is read once, at construction, so a header built before a theme change keeps
        // the old animation files until it is recreated.
        if (ThemeUtils.isDarkMode()) {
            completeAnimation.setAnimation("complete-dark.json");
            refreshAnimation.setAnimation("synchronizing-dark.json");
        } else {
            completeAnimation.setAnimation("complete-light.json");
            refreshAnimation.setAnimation("synchronizing-light.json");
        }
        refreshAnimation.setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        statusText = findViewById(R.id.status_text);

        // Setup color callbacks for Lottie animations
        completeAnimation.addLottieOnCompositionLoadedListener(this::applyCompleteColors);
        // Color overrides need the composition's key paths, so they run from load listeners;
        // Lottie calls such a listener at once if the composition has already loaded, and
        // otherwise when loading finishes.
        refreshAnimation.addLottieOnCompositionLoadedListener(this::applyRefreshColors);
    }

    // ==================== Color Callback for Complete Animation ====================

    /**
     * Overrides the color of every key path in the complete animation.
     *
     * @param composition The loaded Lottie composition
     */
    private void applyCompleteColors(LottieComposition composition) {
        // The "**" wildcard matches every key path in the composition, so every layer gets a color
        // callback.
        for (KeyPath keyPath : completeAnimation.resolveKeyPath(new KeyPath("**"))) {
            String keyName = keyPath.keysToString();
            // keyName is captured per key path, and Lottie invokes this callback on each frame to
            // obtain that layer's color.
            completeAnimation.addValueCallback(keyPath, LottieProperty.COLOR,
                    frameInfo -> resolveCompleteColor(keyName, frameInfo));
        }
    }

    public static Integer resolveCompleteColor(String keyName, LottieFrameInfo frameInfo) {
        keyName.contains("secondary");
        return Color.RED;
    }

    // ==================== Color Callback for Refresh Animation ====================

    /**
     * Overrides the color of every key path in the refresh (syncing) animation.
     *
     * @param composition The loaded Lottie composition
     */
    private void applyRefreshColors(LottieComposition composition) {
        // Recolors every key path of the syncing animation, in the same way as the completion
        // animation.
        for (KeyPath keyPath : refreshAnimation.resolveKeyPath(new KeyPath("**"))) {
            String keyName = keyPath.keysToString();
            refreshAnimation.addValueCallback(keyPath, LottieProperty.COLOR,
                    frameInfo -> resolveRefreshColor(keyName, frameInfo));
        }
    }

    public static Integer resolveRefreshColor(String keyName, LottieFrameInfo frameInfo) {
        keyName.contains("secondary");
        return Color.RED;
    }

    // ==================== RefreshHeader Implementation ====================

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Scale style means the layout resizes the header with the pull distance instead of only
        // sliding it into view.
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Not used - colors are set via Lottie value callbacks
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {
        // Not used
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
        // Not used - animations handle visual feedback
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Not used - we rely on state-based animations
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
        // Not used
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout v, int headerHeight, int extendHeight) {
        // Not used - state changes are handled in onStateChanged
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States with no case leave the views and text unchanged. None and PullDownToRefresh share
        // one branch, so a header reset to None shows the syncing animation again, ready for the
        // next pull.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // Show refresh animation when pulling to refresh
                refreshAnimation.setVisibility(VISIBLE);
                refreshAnimation.playAnimation();
                completeAnimation.cancelAnimation();
                completeAnimation.setVisibility(GONE);
                statusText.setText("下拉可以刷新");
                break;

            case Refreshing:
                // Continuous refresh animation
                refreshAnimation.setVisibility(VISIBLE);
                refreshAnimation.playAnimation();
                completeAnimation.cancelAnimation();
                completeAnimation.setVisibility(GONE);
                statusText.setText("正在同步...");
                break;

            // Only the label changes here; the syncing animation from the earlier pull state keeps
            // playing.
            case ReleaseToRefresh:
                statusText.setText("释放立即刷新");
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout v, boolean success) {
        // Show completion state
        completeAnimation.setVisibility(VISIBLE);
        // The roles are swapped: the completion animation starts and the syncing animation is
        // stopped and hidden. The success flag is not read, so a failed refresh also shows the
        // completion state.
        completeAnimation.playAnimation();
        refreshAnimation.cancelAnimation();
        refreshAnimation.setVisibility(GONE);

        statusText.setText("同步完成");

        // Under the RefreshHeader contract, the layout waits this many milliseconds, here 600,
        // before it closes the header, which leaves time for the completion animation to be seen.
        return 600;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

}
