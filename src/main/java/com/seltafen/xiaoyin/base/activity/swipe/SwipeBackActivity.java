package com.seltafen.xiaoyin.base.activity.swipe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompatActivity whose content can be dragged away from the screen edge to finish it (see
 * SwipeBackLayout). Swipe-back is on by default; setSwipeBackEnabled(false) turns it off.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout().attachToActivity(this);
    }

    private SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }
}
