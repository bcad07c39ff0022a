/*
 * Declared inside Material's progressindicator package so it can override the package-private
 * hooks of IndeterminateAnimatorDelegate, which code outside that package cannot reach. Subclasses
 * in other packages implement the seven public abstract methods, and each override below only
 * forwards to one of them, passing the fraction and callback through unchanged.
 */
package com.google.android.material.progressindicator;

import android.animation.Animator;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

/**
 * Public face of Material's package-private {@link IndeterminateAnimatorDelegate}: each of its hooks
 * hands the call on to a public method that a delegate in another package implements.
 */
public abstract class PublicIndeterminateAnimatorDelegate<T extends Animator> extends IndeterminateAnimatorDelegate<T> {

    protected PublicIndeterminateAnimatorDelegate(int indicatorCount) {
        super(indicatorCount);
    }

    public abstract void start();

    public abstract void cancelAnimation();

    public abstract void onHide();

    public abstract void resetIndicator();

    public abstract void setFraction(float fraction);

    public abstract void setAnimationCallback(AnimationCallback callback);

    public abstract void clearCallbacks();

    @Override
    void startAnimator() {
        start();
    }

    @Override
    void cancelAnimatorImmediately() {
        cancelAnimation();
    }

    @Override
    void requestCancelAnimatorAfterCurrentCycle() {
        onHide();
    }

    /**
     * Both spec invalidation and the reset before a new start end in resetIndicator, so one
     * implementation has to serve both cases.
     */
    @Override
    public void invalidateSpecValues() {
        resetIndicator();
    }

    @Override
    void resetPropertiesForNewStart() {
        resetIndicator();
    }

    @Override
    void setAnimationFraction(float fraction) {
        setFraction(fraction);
    }

    @Override
    public void registerAnimatorsCompleteCallback(AnimationCallback callback) {
        setAnimationCallback(callback);
    }

    @Override
    public void unregisterAnimatorsCompleteCallback() {
        clearCallbacks();
    }
}
