/*
 * Wraps a Context without adding behavior; AlertReceiver creates one lazily while handling a
 * broadcast.
 */
package com.seltafen.xiaoyin.view.alert;

import android.content.Context;
import android.content.ContextWrapper;

public class NotificationUtils extends ContextWrapper {

    public NotificationUtils(Context base) {
        super(base);
    }
}
