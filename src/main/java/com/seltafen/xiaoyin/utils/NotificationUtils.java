/*
 * Context wrapper that passes every call through to the base context it was given.
 */
package com.seltafen.xiaoyin.utils;

import android.content.Context;
import android.content.ContextWrapper;

public class NotificationUtils extends ContextWrapper {

    public NotificationUtils(Context base) {
        super(base);
    }


}
