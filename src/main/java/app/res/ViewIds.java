package app.res;

import com.seltafen.xiaoyin.R;

/**
 * viewId 的集合
 */
public final class ViewIds {
    // tv_title
    public static final int titleId = R.id.tv_title;
    // ll_content
    public static final int contentId = R.id.ll_content;
    // tv_enter
    public static final int buttonId = R.id.tv_enter;
    // tv_cancel
    public static final int closeId = R.id.tv_cancel;
}
